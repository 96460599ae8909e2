/*
 * Applies an incoming 302 reply to the CISFEDB.SEND301 row of the query it answers. The body is
 * parsed into a MessageEntity302, and the row is matched on the original query book number, the
 * original query date and the bank number. Its reply columns and flags are then set. That update,
 * the CISFEDB.CISFEODT0802 status "2" and a log row share one transaction, and a failure rolls
 * back and sets status "9".
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity302;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class DealMessage302 implements IDealMessage{
	private static Logger logger  = Logger.getLogger(DealMessage302.class);
	public boolean dealMessage(EntityBody0802 entity) {
		return false;
	}

	public boolean dealMessage2(Connection conndb, EntityBody0802 entity,String strcode) {
		Connection conn = null;
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean result= false;
		boolean b=true;
		String sql=null;
		OpenMessageBody openmessagbody = new OpenMessageBody();
		MessageEntity302 entity302 = null;
		try{
			InputStream is = entity.getMsgBody().getBinaryStream();  //将消息体转换为InputStream对象

			entity302 = openmessagbody.getEntity302(is);

			if(conndb!=null)
				conn = conndb;
			else
				conn = Db2DBConnection.getConn();
		    String recContent=entity302.getQueryRecContent();
		    System.out.println("g=="+recContent);
		    String recBankNo=entity302.getQueryRecBankNo();
		    System.out.println("h=="+recBankNo);
		    String orQueryBookNo = entity302.getOrqueryBookNo();
		    System.out.println("j=="+orQueryBookNo);
	        // parseInt fails on a non-numeric book number before the transaction starts, so the
	        // outer catch only prints the trace and no status is written. For example, "00012345"
	        // is matched as "12345".
	        int bookNumber= Integer.parseInt(orQueryBookNo);
	        System.out.println("in=="+bookNumber);
	        // 去掉原查询书号的前导零
	        String inText=String.valueOf(bookNumber);
	        String recDate=entity302.getQueryRecDate();
	        System.out.println("k=="+recDate);
	        String bankNo=entity302.getQueryBankNo();
	        System.out.println("d=="+bankNo);
	        String recBookNo=entity302.getQueryRecBookNo();
	        System.out.println("e=="+recBookNo);
	        String orRecDate=entity302.getOrqueryRecDate();
	        System.out.println("s=="+orRecDate);
			try {
				// 回写对应的已发301查询记录
				sql = "update CISFEDB.SEND301 set QRSRFLG='1',QRSQSFLG='01',QRSRRMK=?,"+
				"QRSRDAT=?,QRSQBKNO=?,QRSRBKNO=?,QRSRSNO=? where QRSQSNO=? and QRSQDAT=? and QRSQBKNO=?";
				System.out.println("sql=="+sql);
				conn.setAutoCommit(false);
				pstmt =conn.prepareStatement(sql);
				pstmt.setString(1, recContent);
				pstmt.setString(2, recDate);
				pstmt.setString(3, bankNo);
				pstmt.setString(4, recBankNo);
				pstmt.setString(5, recBookNo);
				pstmt.setString(6, inText);
				pstmt.setString(7, orRecDate);
				pstmt.setString(8, bankNo);
				pstmt.execute();
				pstmt.close();
			

				dealResult(conn, "2", "63302503", new Integer(entity.getId()).toString());
				LogPublic log = new LogPublic();
				log.insertCISFEODT0501(conn,"","302","处理来帐302报文",strcode);
				conn.commit();
				conn.setAutoCommit(true);
			} catch (Exception e) {
				logger.info("302 :update CISFEDB.SEND301:  "+e.getMessage()); 
				conn.rollback();
				conn.setAutoCommit(true); //恢复
				dealResult(conn, "9", "63302503", new Integer(entity.getId()).toString());
			}
			result=false;
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(conndb==null)
				Db2DBConnection.closeConn(conn);
		}
		return result;
	}
	
	
	/**
	 * Runs on the caller's connection when one is given, so within dealMessage2 it belongs to the
	 * open transaction. SQL errors propagate to the caller.
	 */
	private void dealResult(Connection conn, String code, String errorCode, String id) throws ClassNotFoundException, SQLException{
		Connection connme = null;
		Statement stmtme = null;
		ResultSet rs = null;
		String sql = "update CISFEDB.CISFEODT0802 set STATUS = '" + code + "',ERRCODE='" + errorCode + "' where id = " + id;
		
		if(conn == null)
			connme = Db2DBConnection.getConn();
		else
			connme = conn;
		stmtme = connme.createStatement();
		stmtme.execute(sql);
		stmtme.close();
	}

	public boolean dealMessage(Connection conn, EntityBody0802 entity) {
		return false;
	}

}
