/*
 * Opens and closes a DB2 JDBC connection configured by the DBConn resource bundle: getConn loads
 * the bundle into rb, reads driver, URL, user and password through getString, registers the driver
 * and connects.
 */
package com.dradedor.comm.dbconn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * @description 连接Db2 的数据库信息
 * 
 */

public class Db2DBConnection {
	private static ResourceBundle rb = null;

	public static Connection getConn() throws ClassNotFoundException,
			SQLException {

		rb = ResourceBundle.getBundle("DBConn");

		String className = getString("db2className");
		System.out.println(className);
		String url = getString("db2url");
		System.out.println(url);
		String user = getString("db2user");
		System.out.println(user);
		String password = getString("db2password");

		Class.forName(className);
		Connection conn = DriverManager.getConnection(url, user, password);
		System.out.println("数据库连接成功！");
		return conn;
		
	}
	
	/**
	 * Re-decodes the bundle text from ISO-8859-1 bytes as GBK; a missing key, or any other failure
	 * such as rb still null before getConn runs, yields "!key!", e.g. "!db2url!".
	 */
	public static String getString(String key) {
		try {
			String str = new String(rb.getString(key).getBytes("ISO-8859-1"),
					"GBK");
			return str;
		} catch (MissingResourceException e) {
			return String.valueOf('!') + key + '!';
		} catch (Exception e) {
			e.printStackTrace();
			return String.valueOf('!') + key + '!';
		}
	}
	/**
	 * A null connection is ignored; a close failure is printed, not thrown.
	 */
	public static void closeConn(Connection conn){
		if(conn != null){
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	
}
