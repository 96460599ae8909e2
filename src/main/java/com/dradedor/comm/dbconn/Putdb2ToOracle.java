/*
 * Copies the row with ID 42 from CISFEDB.CISFEODT0801 on the DB2 connection into the table of the
 * same name on the DBConnection connection, carrying over ID, CMTCODE, MSGBODY and STATUS.
 */
package com.dradedor.comm.dbconn;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Putdb2ToOracle {

	public static void main(String[] args) {

		Connection conndb2 = null;
		Connection connorcl = null;
		Statement stmtdb2 = null;
		PreparedStatement stmtorcl = null;
		ResultSet rsdb2 = null;
		ResultSet rsorcl = null;
		String sqlorcl = "";
		String str = "";
		String sqldb2 = "select * from CISFEDB.CISFEODT0801 where id = 42";
		try {
			conndb2 = Db2DBConnection.getConn();
			connorcl = DBConnection.getConn();
			stmtdb2 = conndb2.createStatement();
			rsdb2 = stmtdb2.executeQuery(sqldb2);
			Blob blob = null;
			while (rsdb2.next()) {
				// The ID goes into the SQL text and the other three columns are bound as
				// parameters 1 to 3, so a statement is prepared per source row.
				sqlorcl = "insert into CISFEDB.CISFEODT0801(ID,CMTCODE,MSGBODY,STATUS) values("
						+ rsdb2.getInt("ID") + ",?,?,?) ";
				stmtorcl = connorcl.prepareStatement(sqlorcl);
				stmtorcl.setString(1, rsdb2.getString("CMTCODE"));
				System.out.println(rsdb2.getString("CMTCODE"));
				// Stream and length both come from the current row's MSGBODY; the blob's long
				// length is cast to the int this setBinaryStream overload takes.
				stmtorcl.setBinaryStream(2, rsdb2.getBinaryStream("MSGBODY"),
						(int) rsdb2.getBlob("MSGBODY").length());
				stmtorcl.setString(3, rsdb2.getString("STATUS"));
				stmtorcl.executeUpdate();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			Db2DBConnection.closeConn(conndb2);
			Db2DBConnection.closeConn(connorcl);
		}

	}

}
