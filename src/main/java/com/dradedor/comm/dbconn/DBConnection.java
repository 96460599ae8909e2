/*
 * Opens a new JDBC connection using the driver class, URL, user and password read from the DBConn
 * resource bundle.
 */
package com.dradedor.comm.dbconn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * @description 连接目标库（Oracle）的数据库信息
 * 
 */

public class DBConnection {

	/**
	 * Each call returns a fresh connection that the caller must close. A missing bundle or key
	 * throws MissingResourceException.
	 */
	public static Connection getConn() throws ClassNotFoundException,
			SQLException {

		ResourceBundle rb = ResourceBundle.getBundle("DBConn");

		String className = rb.getString("orclClassName");
		String url = rb.getString("orclurl");
		System.out.println(url);
		String user = rb.getString("orcluser");
		String password = rb.getString("orclpassword");

		Class.forName(className);
		Connection conn = DriverManager.getConnection(url, user, password);
		System.out.println("数据库连接成功！");
		return conn;
	}
}
