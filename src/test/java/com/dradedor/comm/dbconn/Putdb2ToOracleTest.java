/*
 * Puts one CISFEODT0801 row into the cisfedb HSQLDB database, runs Putdb2ToOracle.main, and checks
 * that the oracle database now holds the same row with the same code, status and message bytes.
 */
package com.dradedor.comm.dbconn;

import static com.dradedor.comm.main.ServiceHarness.*;
import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

public class Putdb2ToOracleTest {

	@Test
	public void copiesRow42ToOracle() throws Exception {
		// The body is stored as GBK bytes, so the byte-array check at the end proves the copy
		// keeps the Chinese text byte for byte.
		byte[] body = ":B11:20261210:72A:对账}".getBytes("GBK");
		try (Connection conn = conn()) {
			PreparedStatement ps = conn.prepareStatement("insert into CISFEDB.CISFEODT0801 (ID,CMTCODE,MSGBODY,STATUS) values (42,'601',?,'1')");
			ps.setBytes(1, body);
			ps.executeUpdate();
		}
		// conn() above has already started the server and loaded both schemas, so main runs
		// against tables that exist in both databases.
		Putdb2ToOracle.main(new String[0]);
		try (Connection orcl = DriverManager.getConnection("jdbc:hsqldb:hsql://127.0.0.1:9001/oracle", "SA", "")) {
			ResultSet rs = orcl.createStatement().executeQuery("select CMTCODE,MSGBODY,STATUS from CISFEDB.CISFEODT0801 where ID=42");
			assertTrue(rs.next());
			assertEquals("601", rs.getString(1));
			assertArrayEquals(body, rs.getBytes(2));
			assertEquals("1", rs.getString(3));
		}
	}
}
