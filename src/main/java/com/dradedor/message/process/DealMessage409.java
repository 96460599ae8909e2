/*
 * Applies an incoming 409 message to the CISFEODT0402 table, keyed by 12-character bank number.
 * dealMessage2 reads the message body, cuts the list into variable-length records and passes each
 * one to getValueFromBody. getValueFromBody updates or inserts the row for that bank, marks the
 * CISFEODT0802 message row through dealResult and writes a log row, all in one transaction per
 * record. The connection passed in is shared by all of these steps; when it is null,
 * getValueFromBody opens and closes its own.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity409;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class DealMessage409 implements IDealMessage {
	private static Logger logger = Logger.getLogger(DealMessage409.class);

	/**
	 * Returns false without doing anything; 409 processing goes through dealMessage2.
	 */
	public boolean dealMessage(Connection conn, EntityBody0802 entity) {
		return false;
	}

	public boolean dealMessage(EntityBody0802 entity) {
		return false;
	}

	/**
	 * Writes one record into CISFEODT0402. The third argument is the CISFEODT0802 id passed to
	 * dealResult.
	 */
	public boolean getValueFromBody(
			String oldStr,
			Connection conndb,
			String entity,                          //======>id
			int itemCount,
			int itemCount1,
			String strcode) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String result1 = "";
		String result2 = "";
		String result3 = "";
		String sql = null;
		LogPublic log = new LogPublic();
		// A caller's connection is reused and left open; otherwise one is opened here and closed
		// in the finally block.
		if (conndb != null)
		{
			conn = conndb;
		}
		else
		{
			try
			{
				conn = Db2DBConnection.getConn();
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
		String newsub = oldStr;
		// Bytes 12 to 20 hold the two counts that dealMessage2 has already read, so they are
		// skipped. For example, itemCount=12 and itemCount1=8 give result2 = chars 20..32 and
		// result3 = chars 32..40.
		result1 = newsub.substring(0, 12);
		result2 = newsub.substring(20, 20 + itemCount);
		result3 = newsub.substring(20 + itemCount, 20 + itemCount + itemCount1);
		LogPublic lp = new LogPublic();
		try
		{
			sql = "select BANKNO from CISFEDB.CISFEODT0402 where BANKNO=?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, result1);
			rs = stmt.executeQuery();
			// An existing BANKNO row is overwritten; a new one is inserted. Either way the same
			// three values are stored.
			if (rs.next())
			{
				try {
					sql = "update CISFEDB.CISFEODT0402 set ORIRIGHTLIST=?"
							+ ",RECRIGHTLIST=?"
							+ ",UPDTDATE=?"
							+ " where BANKNO=?";
					// Turning auto-commit off groups the row write, the status mark and the log
					// row, so that rollback undoes all three together.
					conn.setAutoCommit(false);
					stmt = conn.prepareStatement(sql);
					stmt.setString(1, result2);
					stmt.setString(2, result3);
					stmt.setString(3, lp.getTimeStamp());
					stmt.setString(4, result1);
					if(stmt.execute()){
					}
					stmt.close();
					dealResult(conn, "2", "64409501", entity);
					log.insertCISFEODT0501(conn, "", "409",
							"处理来帐409报文", 
							strcode);
					conn.commit();
					conn.setAutoCommit(true);
				}
				catch (Exception e){
					logger.info("409:update CISFEDB.CISFEODT0402:" + e.getMessage());
					// After the rollback, the status mark "9" is written with auto-commit back on,
					// so it persists on its own.
					conn.rollback();
					conn.setAutoCommit(true);
					dealResult(conn, "9", "64409501", entity);
				}
				finally{
					try {
						if (stmt != null) {
							stmt.close();
							stmt = null;
						}
					} catch (Exception e) {
					}
				}
			}
			else
			{
				try {
					sql = "insert into "
							+ " CISFEDB.CISFEODT0402 (BANKNO,ORIRIGHTLIST,RECRIGHTLIST,UPDTDATE) "
							+ "values (?,?,?,?)";
					conn.setAutoCommit(false);
					stmt = conn.prepareStatement(sql);
					stmt.setString(1, result1);
					stmt.setString(2, result2);
					stmt.setString(3, result3);
					stmt.setString(4, lp.getTimeStamp());
					if(stmt.execute()){
					}
					stmt.close();
					dealResult(conn, "2", "64409501", entity);
					log.insertCISFEODT0501(conn, "", "409",
							"处理来帐409报文", strcode);
					conn.commit();
					conn.setAutoCommit(true);
				}
				catch (Exception e){
					logger.info("409:insert into "
							+ " CISFEDB.CISFEODT0402:" + e.getMessage());
					conn.rollback();
					conn.setAutoCommit(true);
					dealResult(conn, "9", "64409501", entity);
				}
				finally{
					try {
						if (stmt != null) {
							stmt.close();
							stmt = null;
						}
					} catch (Exception e) {
					}
				}
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (conndb == null)
				Db2DBConnection.closeConn(conn);
		}
		// Returns true even when the write failed; the outcome is recorded only in the
		// CISFEODT0802 status.
		return true;
	}

	public boolean dealMessage2(Connection conndb, EntityBody0802 entity,
			String strcode) {
		boolean result = false;
		String pjsCodeSys = "";
		String loginStatus = "";
		MessageEntity409 entity409 = null;
		OpenMessageBody openMessBody = new OpenMessageBody();
		try {
			InputStream is = entity.getMsgBody().getBinaryStream();
			entity409 = openMessBody.getEntity409(is);

			// Number of records in the list; a non-numeric value throws and leads to status "9".
			int count =  Integer.parseInt(entity409.getDonePriBrCount());
			String st = entity409.getBizPriConList();
			System.out.println(st);
			System.out.println("st.length()=="+st.length());

			int untCount=4;    //每项长度为4
			String newsub = st;
			int count1;
			int count2;
			int itemCount=0;
			int itemCount1=0;

			// Each record is a 12-character bank number, two 4-digit counts, and then count*4
			// characters for each list. For example, counts "0003" and "0002" give 12 + 8 list
			// characters, so size = 40.
			for (int i = 0; i < count; i++) {
				String result1 = newsub.substring(0, 12);  //12
				String result4 = newsub.substring(12, 16);   //4
				System.out.println("result4="+result4);

				count1=Integer.parseInt(result4);
				String result5 = newsub.substring(16, 20);   //4
				System.out.println("result5="+result5);

				count2=Integer.parseInt(result5);
				itemCount=count1*untCount;
				itemCount1=count2*untCount;
				System.out.println("itemCount="+itemCount);
				System.out.println("itemCount1="+itemCount1);
				int size = 20 + itemCount + itemCount1;

				String str = null;
				int istart = 0;
				int iend = size;
				str = newsub.substring(istart, iend);
				// The remaining text begins at the next record.
				newsub = newsub.substring(size);  //newsub为从第size个元素后面的元素组成的片段
				System.out.println("str=" + str);
				// Every record marks the same CISFEODT0802 row, so the status left behind is the
				// one from the last record processed.
				getValueFromBody(
						str,
						conndb,
						new Integer(entity.getId()).toString(),
						itemCount,
						itemCount1,
						strcode);               
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			dealResult(conndb, "9", "64409501", new Integer(entity.getId()).toString());
		}
		return false;
	}

	/**
	 * Sets the STATUS and ERRCODE of the CISFEODT0802 row with this id. The id is inserted into
	 * the SQL unquoted, so it must be numeric.
	 */
	private void dealResult(Connection conn, String code, String errorCode,
			String id) {
		Connection connme = null;
		Statement stmtme = null;
		ResultSet rs = null;
		String sql = "update CISFEDB.CISFEODT0802 set STATUS = '" + code
				+ "',ERRCODE='" + errorCode + "' where id = " + id;
		try {
			if (conn == null) {
				connme = Db2DBConnection.getConn();
			} else {
				connme = conn;
			}
			stmtme = connme.createStatement();
			stmtme.execute(sql);
			if (stmtme != null) {
				stmtme.close();
				stmtme = null;
			}
		} catch (Exception e) {
			logger.info("409:" + e);
			e.printStackTrace();
		}
	}

}
