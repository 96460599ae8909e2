/*
 * Handles an incoming 310 message: dealMessage2 parses the body into a MessageEntity310 and reads
 * the working date for strcode. It then updates the CISFEDB.SEND309 row matching the original
 * application the message refers to, writing the answer, dates and remark. That update, the 0802
 * status change made by dealResult and the 0501 log entry share one manual transaction on one
 * connection. Only a completed commit makes dealMessage2 return true; both dealMessage overloads
 * return false.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity310;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title: 处理来帐310报文
 * </p>
 *  
 */


public class DealMessage310 implements IDealMessage {

    private static Logger F_logger = Logger.getLogger(DealMessage310.class);

    public boolean dealMessage(EntityBody0802 entitybody0802) {
        return false;
    }

	public boolean dealMessage(Connection conn, EntityBody0802 entitybody0802) {
		boolean result = false;
		 return result;
	}
	
	  /**
	   * Uses conndb when given, otherwise opens a connection from Db2DBConnection. The outer
	   * handler logs any failure before the update: an unreadable body, a failed date lookup or an
	   * unparsable application number. Such a failure returns false and leaves the 0802 row
	   * untouched.
	   */
	  public boolean dealMessage2(Connection conndb, EntityBody0802 entity,
	            String strcode) {
		  
		  Connection conn = null;
	    	Statement stmt = null;
	    	PreparedStatement pstmt = null;
	        ResultSet rs = null;
	        boolean result = false;
	        boolean b = true;
	        String sql = "";
	        String workDate = "";
	        MessageEntity310 entity310 = null;
	        OpenMessageBody open = new OpenMessageBody();
	        LogPublic log = new LogPublic();	        
	        
	        try {
				InputStream is = entity.getMsgBody().getBinaryStream();	
				entity310 = open.getEntity310(is);
				if (conndb != null) {
	                conn = conndb;
				}
				else {
					conn = Db2DBConnection.getConn();
				}
			       	
				// The working date is PARVALUE of the 0403 parameter with PARDESC '000003' for
				// strcode, and stays empty when no row exists. It becomes RSPDATE and the 0501 log
				// date.
				sql = "select PARVALUE from CISFEDB.CISFEODT0403 where PARDESC='000003' and POACODE=?";
				System.out.println("sql===="+sql);
		       	pstmt=conn.prepareStatement(sql);
		       	pstmt.setString(1, strcode);
		       	stmt=pstmt;
		       	rs=pstmt.executeQuery();

		       	
		       	if(rs.next()){
		       		workDate=rs.getString("PARVALUE");
		       		
		       	}
		       	pstmt.close();
		       	
		       	String receiveBankBrchNo=entity310.getReceiveBankBrchNo();
		       	String orStopAppConsignDate=entity310.getOrStopAppConsignDate();//原申请委托日期
		       	String startBankBrchNo=entity310.getStartBankBrchNo();
		       	String messageNo=entity310.getMessageNo();
		       	String orStopAppNo=entity310.getOrStopAppNo();//原申请号
		       	
		       	System.out.println("s===="+receiveBankBrchNo);
		       	System.out.println("str===="+workDate);
		       	System.out.println("str1===="+orStopAppConsignDate);
		       	System.out.println("str2===="+startBankBrchNo);
		       	System.out.println("str3===="+messageNo);
		       	System.out.println("str4===="+orStopAppNo);
		       	
		       	// Parsing to int and back strips leading zeros so the number is matched against
		       	// APLYNO without them, e.g. "00012345" becomes "12345". Non-digit text or a value
		       	// beyond the int range throws NumberFormatException.
		       	int in=Integer.parseInt(orStopAppNo);//去掉申请号的前导零

		       	 String aplyno=String.valueOf(in);

		       	 System.out.println("aplyno===="+aplyno);
		        try{
		        	// The row is located by the receiving bank number as APLYBKNO, the stripped
		        	// application number and the original application date. The SET part
		        	// overwrites APLYDATE with this message's own consign date and PROCSTATUS with
		        	// its stop answer. If no row matches, execute still succeeds and the 0802
		        	// status is set to '2' all the same.
		        	sql="update CISFEDB.SEND309 set " +
		        	  "RSPDATE=?," +
		        	  "ORGCDATE=?," +
		        	  "APLYDATE=?," +
		        	  "PROCSTATUS=?," +
		        	  "RSPRMK=? where " +
		        	  "APLYBKNO=? and APLYNO=? and APLYDATE=?";
		        	System.out.println("sql==="+sql);
		        	// With autocommit off, the SEND309 update, the 0802 status and the 0501 log
		        	// commit as one unit; result turns true only after that commit.
		        	conn.setAutoCommit(false);
					pstmt = conn.prepareStatement(sql);
					stmt = pstmt;
					pstmt.setString(1, workDate);
					pstmt.setString(2, entity310.getOrStopAppConsignDate());
					pstmt.setString(3, entity310.getConsignDate());
					pstmt.setString(4, entity310.getStopAnswer());
					pstmt.setString(5, entity310.getDescribe());
					pstmt.setString(6, receiveBankBrchNo);
					pstmt.setString(7, aplyno);
					pstmt.setString(8, orStopAppConsignDate);
					pstmt.execute();
					stmt.close();
					String errorCode = "63310501";
					dealResult(conn, "2", errorCode, new Integer(entity.getId()).toString());
					//写入0501日志
					log.insertCISFEODT0501(conn,workDate,"310","处理来帐310报文",strcode);
					conn.commit();
					conn.setAutoCommit(true);
					result = true;
		        }catch(Exception e){
		        	System.out.println(e);
		        	F_logger.info("310 :update CISFEDB.RECE309 :"+e.getMessage());
		        	// After rollback no 0802 status is written, so the message row keeps whatever
		        	// status it had before.
		        	conn.rollback();
		        	conn.setAutoCommit(true);
		        	
		        }finally {
		   			try {
		   				if (stmt != null) {
		   					stmt.close();
		   		            stmt = null;
		   		        }
		   			}catch (Exception e ){ }
		   		}
		        
	 	        
	        }catch(Exception e){
	        	F_logger.info("310 : :"+e.getMessage());
	        	e.printStackTrace();
	        }        
	 	        
		return result;
	}

    /**
     * 根据处理结果更新0802表报文处理状态
     * 
     * @param conn
     * @param code 处理结果
     * @param errorCode 错误码
     * @throws ClassNotFoundException
     * @throws SQLException
     */
    private void dealResult(Connection conn, String code, String errorCode,String id)
            throws ClassNotFoundException, SQLException {
        Connection connme = null;
        Statement stmtme = null;
        ResultSet rs = null;
        // The values are concatenated into the SQL, and the caller's connection is reused so the
        // update belongs to its open transaction.
        String sql = "update CISFEDB.CISFEODT0802 set STATUS = '" + code
                + "',ERRCODE='" + errorCode + "' where id = " + id;
        if (conn == null) {
            connme = Db2DBConnection.getConn();
        } else {
            connme = conn;
        }

        stmtme = connme.createStatement();
        stmtme.execute(sql);
        stmtme.close();
        stmtme = null;
    }
}
