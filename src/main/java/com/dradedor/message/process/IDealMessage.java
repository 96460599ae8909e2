/*
 * Declares boolean-returning handlers for an EntityBody0802 message, with or without a JDBC
 * Connection; one variant also takes a code string.
 */
package com.dradedor.message.process;

import com.dradedor.message.entity.EntityBody0802;

import java.sql.Connection;

public interface IDealMessage {
	public boolean dealMessage(EntityBody0802 entity);
	public boolean dealMessage(Connection conn,EntityBody0802 entity);
	public boolean dealMessage2(Connection conn,EntityBody0802 entity,String strcode);
}
