/*
 * Reads a 406 message body from an inbound CISFEODT0802 record and applies its status change to
 * the CISFEDB.CISFEODT0005 row whose code equals the change node number. The status-change mark
 * picks which column is set and to what value. Each recognised mark runs one transaction that
 * updates that row, marks the 0802 record through dealResult and inserts a CISFEODT0501 log row,
 * then commits all three or rolls them back together.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity406;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * 处理406报文：变更的状态记录
 * @Title: DealMessage406.java
 */
public class DealMessage406 implements IDealMessage {
	private static Logger logger = Logger.getLogger(DealMessage406.class);

	/**
	 * Does no processing and returns false; 406 handling runs through dealMessage2.
	 */
	public boolean dealMessage(EntityBody0802 entity) {
	
		return false;
	}

	/**
	 * 处理406报文，更新CISFEDB.CISFEODT0005的状态
	 */
	public boolean dealMessage2(Connection conndb, EntityBody0802 entity,String strcode) {

		
		// Uses conndb when one is given, otherwise opens a connection through Db2DBConnection.
		// Every path returns the false it starts with, so callers learn the outcome only from the
		// rows written.
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = null;
		String changmark = "";
		boolean result = false;
		
		LogPublic log = new LogPublic();
		
		MessageEntity406 entity406 = new MessageEntity406();
		OpenMessageBody open = new OpenMessageBody();
		InputStream is = null;
		try {
			is = entity.getMsgBody().getBinaryStream();
			entity406 = open.getEntity406(is);
			if (conndb != null) {
				conn = conndb;
			} else {
				conn = Db2DBConnection.getConn();
			}
		
			// The code selects the CISFEODT0005 row. The done date goes to EFFDATE and the process
			// update time to RCPROCTIME, while ALTDATE gets the current timestamp from LogPublic.
			// A null mark throws at the first equals and lands in the outer catch; a mark outside
			// 0 to 4 matches no branch, so nothing is written.
			String code = entity406.getChangeNodeNO();
			changmark = entity406.getStatusChangeMark();
			String updatetime = entity406.getProcessUpdateTime();
			String donedate = entity406.getChangeDoneDate();
			LogPublic lp = new LogPublic();
			
			//变更状态变更为0时：
			if (changmark.equals("0")) {
				// Mark 0 sets STATUS to '2', and mark 3 writes the same values. Marks 1 and 4 set
				// NEWSTATUS to '1' and '0' instead, and mark 2 sets STATUS to '0'.
				try {
					sql = "update CISFEDB.CISFEODT0005 set STATUS='2',EFFDATE=?,RCPROCTIME=?,ALTDATE=? where code=?";
					System.out.println("sql1--------------->"+sql);
					// Auto-commit goes off before any statement so that the row update, the 0802
					// status and the log insert commit or roll back as one unit.
					conn.setAutoCommit(false);
					stmt = conn.prepareStatement(sql);
					stmt.setString(1, donedate);
					stmt.setString(2, updatetime);
					stmt.setString(3, lp.getTimeStamp());
					stmt.setString(4, code);
					stmt.execute();
					if(stmt !=null)
					{
						stmt.close();
						stmt = null;
					}
					// Marks the inbound 0802 record with status 2 and code 63406501 on this same
					// connection, so the mark is part of this transaction.
					dealResult(conn,"2","63406501",new Integer(entity.getId()).toString());
					
					// 处理来帐406报文的日志记录表，状态变更为0
					log.insertCISFEODT0501(conn,"", "406", "处理来帐406报文『状态变更标志为0』", strcode);
					
					// Commits, then restores auto-commit, since the connection may be the caller's
					// and is reused afterwards.
					conn.commit();
					conn.setAutoCommit(true);
				}catch (Exception e) {
					logger.info("406 报文————>CISFEDB.CISFEODT0005:"+e.getMessage());
					// A failure in any of the three writes undoes all of them, so the 0802 record
					// keeps its earlier status and the error is only logged.
					conn.rollback();
					conn.setAutoCommit(true);
				}
			} 
			else if (changmark.equals("1")) {
                try {
                	sql = "update CISFEDB.CISFEODT0005 set NEWSTATUS='1',EFFDATE=?,RCPROCTIME=?,ALTDATE=? where code=?";
                	System.out.println("sql2--------------->"+sql);
                	conn.setAutoCommit(false);
                	stmt = conn.prepareStatement(sql);
                	stmt.setString(1, donedate);
                	stmt.setString(2, updatetime);
                	stmt.setString(3, lp.getTimeStamp());
                	stmt.setString(4, code);
                	stmt.execute();
                	if(stmt !=null)
    				{
    					stmt.close();
    					stmt = null;
    				}
                	dealResult(conn,"2","63406501",new Integer(entity.getId()).toString());
                	// 处理来帐406报文的日志记录表，状态变更为1
                	log.insertCISFEODT0501(conn,"", "406", "处理来帐406报文『状态变更标志为1』", strcode);
                	
                	conn.commit();
                	conn.setAutoCommit(true);
                }catch (Exception e) {
                	logger.info("406 报文————>CISFEDB.CISFEODT0005:"+e.getMessage());
                	conn.rollback();
                	conn.setAutoCommit(true);
             	}
            }
			else if (changmark.equals("2"))
            {
                try {
                	sql = "update CISFEDB.CISFEODT0005 set STATUS='0',EFFDATE=?,RCPROCTIME=?,ALTDATE=? where code=?";
                	System.out.println("sql3--------------->"+sql);
                	conn.setAutoCommit(false);
                	stmt = conn.prepareStatement(sql);
                	stmt.setString(1, donedate);
                	stmt.setString(2, updatetime);
                	stmt.setString(3, lp.getTimeStamp());
                	stmt.setString(4, code);
                	stmt.execute();
                	
                	if(stmt !=null)
    				{
    					stmt.close();
    					stmt = null;
    				}
                	dealResult(conn,"2","63406501",new Integer(entity.getId()).toString());
                	// 处理来帐406报文的日志记录表，状态变更为2
                	log.insertCISFEODT0501(conn,"", "406", "处理来帐406报文『状态变更标志为2』", strcode);
                	conn.commit();
                	conn.setAutoCommit(true);
                }catch (Exception e) {
                	e.printStackTrace();
                	logger.info("406 报文————>CISFEDB.CISFEODT0005:"+e.getMessage());
                	conn.rollback();
                	conn.setAutoCommit(true);
             	}
            }
			else if (changmark.equals("3"))
            {
                try{
                	sql = "update CISFEDB.CISFEODT0005 set STATUS='2',EFFDATE=?,RCPROCTIME=?,ALTDATE=? where code=?";
                	System.out.println("sql4--------------->"+sql);
                	conn.setAutoCommit(false);
                	stmt = conn.prepareStatement(sql);
                	stmt.setString(1, donedate);
                	stmt.setString(2, updatetime);
                	stmt.setString(3, lp.getTimeStamp());
                	stmt.setString(4, code);
                	stmt.execute();
                	if(stmt !=null)
    				{
    					stmt.close();
    					stmt = null;
    				}
                	dealResult(conn,"2","63406501",new Integer(entity.getId()).toString());
                	// 处理来帐406报文的日志记录表，状态变更为3
                	log.insertCISFEODT0501(conn,"", "406", "处理来帐406报文『状态变更标志为3』", strcode);
                	conn.commit();
                	conn.setAutoCommit(true);
                }catch (Exception e) {
                	logger.info("406 报文————>CISFEDB.CISFEODT0005:"+e.getMessage());
                	conn.rollback();
                	conn.setAutoCommit(true);
                	e.printStackTrace();
             	}
            }
			else if (changmark.equals("4"))
            {
            	try{
            		sql = "update CISFEDB.CISFEODT0005 set NEWSTATUS='0',EFFDATE=?,RCPROCTIME=?,ALTDATE=? where code=?";
                	System.out.println("sql5--------------->"+sql);
                	conn.setAutoCommit(false);
                	stmt = conn.prepareStatement(sql);
                	stmt.setString(1, donedate);
                	stmt.setString(2, updatetime);
                	stmt.setString(3, lp.getTimeStamp());
                	stmt.setString(4, code);
                	stmt.execute();
                	if(stmt !=null)
    				{
    					stmt.close();
    					stmt = null;
    				}
                	dealResult(conn,"2","63406501",new Integer(entity.getId()).toString());
                	// 处理来帐406报文的日志记录表，状态变更为4
                	log.insertCISFEODT0501(conn,"", "406", "处理来帐406报文『状态变更标志为4』", strcode);
            		
                	conn.commit();
                	conn.setAutoCommit(true);
                }catch (Exception e) {
                	logger.info("406 报文————>CISFEDB.CISFEODT0005:"+e.getMessage());
                	conn.rollback();
                	conn.setAutoCommit(true);
                	e.printStackTrace();
             	}
            }
		} catch (Exception e) {
			// Catches parse and connection errors, plus a rollback that itself fails; processing
			// just ends after logging.
			logger.info("406 报文————>"+e.getMessage());
			e.printStackTrace();

		}
		return result;
	}
	
	/**
	 * Sets STATUS and ERRCODE on the CISFEODT0802 row with the given id, with the values spliced
	 * into the SQL text. With a connection it runs there and joins that connection's open
	 * transaction; with null it opens its own. SQL errors propagate to the caller's catch.
	 */
	private void dealResult(Connection conn,String code, String errorCode,
			String id) throws ClassNotFoundException, SQLException {
		Connection connme = null;
		Statement stmtme = null;
		String sql = "update CISFEDB.CISFEODT0802 set STATUS = '" + code
				+ "',ERRCODE='" + errorCode + "' where id = " + id + "";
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
	}

	/**
	 * Does no processing and returns false.
	 */
	public boolean dealMessage(Connection conn, EntityBody0802 entity) {
		
		return false;
	}

}
