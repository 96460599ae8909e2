/*
 * Handles an incoming 303 message: the body stream is parsed into a MessageEntity303, a parameter
 * value keyed by the caller's code is looked up, and the parsed fields are inserted as one RECE303
 * row. The insert, the status change of the source CISFEODT0802 row and a log entry share one
 * transaction on the caller's connection or on a new Db2DBConnection one. On failure that
 * transaction is rolled back and the source row gets status 9 instead of 2; dealMessage2 does the
 * work, the other overloads just return false.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity303;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class DealMessage303 implements IDealMessage {
	  private static Logger logger      = Logger.getLogger(DealMessage303.class);
	public boolean dealMessage(EntityBody0802 entity) {
		return false;
	}
	/**
	 * Returns false on every path; the outcome shows only in the STATUS written by dealResult. An
	 * exception before the inner try, such as a body parse or lookup failure, is printed by the
	 * outer catch and writes no status.
	 */
	public boolean dealMessage2(Connection conndb, EntityBody0802 entity,String strcode) {
		Connection conn = null;
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String loginStatus = "";
		String sqlstr = "";
		String sql = "";
	    String parValue    = "";
		boolean result = false;
		boolean flag = true;
		OpenMessageBody openMessageBody = new OpenMessageBody();
		MessageEntity303 entity303 = null;
		try {
			InputStream is = entity.getMsgBody().getBinaryStream();

			entity303 = openMessageBody.getEntity303(is);
			
			
			// With a caller's connection the transaction below runs on it; otherwise a connection
			// comes from Db2DBConnection.
			if (conndb !=null){
				conn = conndb;
			}else{								
				conn = Db2DBConnection.getConn();
			}
			
			
			//获取参数编号
    		sql = "select PARVALUE from CISFEDB.CISFEODT0403 where PARDESC='000003' and POACODE=?";
    		
    		System.out.println("sql===="+sql);
    		PreparedStatement qstmt = conn.prepareStatement(sql);
    		stmt = qstmt;
    		qstmt.setString(1, strcode);
    		rs = qstmt.executeQuery();
    		// Only the first matching row is read; with no row parValue stays empty and is stored
    		// as ACCEPTDATE.
    		if (rs.next()){
    			parValue = rs.getString("PARVALUE");
    		}	
    		qstmt.close();
    		
    		SimpleDateFormat f =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	String stateTime=f.format(new Date());
        	
            System.out.println(entity303.getStartBankBranchCode());
            System.out.println(entity303.getConsignDate());
            System.out.println(entity303.getMessageNo());
            System.out.println(entity303.getStartCenterCode());
            System.out.println(entity303.getReceiveBankCode());
            System.out.println(entity303.getReceiveBankBranchCode());
            System.out.println(entity303.getDispatchMark());
            System.out.println("内容=="+entity303.getContent());
            System.out.println(entity303.getStartBankCode());
            System.out.println(entity303.getReceiveCenterCode());
			
			try {
				//插入报文体信息
				sqlstr = "insert into CISFEDB.RECE303 (INFSCCODE,INFOSTBKNO,INFOBKNO,INFRGDAT,INFRNUMBER,INFRCCODE,INFRSTBKNO,INFRBKNO,SENDFLAG,INFRMK,PROCSTATE,ACCEPTDATE,STATETIME,PRINTNO) values ("
                    +"?,?,?,?,?,?,?,?,?,?,"
                    +"'06',"
                    +"?,?," +1+")";
			   System.out.println(" sql== " + sqlstr);
			   //添加事务
			   
			   conn.setAutoCommit(false);	
			   
			   pstmt=conn.prepareStatement(sqlstr);
			   pstmt.setString(1, entity303.getStartCenterCode());
			   pstmt.setString(2, entity303.getStartBankCode());
			   pstmt.setString(3, entity303.getStartBankBranchCode());
			   pstmt.setString(4, entity303.getConsignDate());
			   pstmt.setString(5, entity303.getMessageNo());
			   pstmt.setString(6, entity303.getReceiveCenterCode());
			   pstmt.setString(7, entity303.getReceiveBankCode());
			   pstmt.setString(8, entity303.getReceiveBankBranchCode());
			   pstmt.setString(9, entity303.getDispatchMark());
			   pstmt.setString(10, entity303.getContent());
			   pstmt.setString(11, parValue);
			   pstmt.setString(12, stateTime);
			   pstmt.execute();
			   
			   pstmt.close();
			   
			   //更改状态位
			   
			   dealResult(conn,"2", "64303502",new Integer(entity.getId()).toString());
			   
			   LogPublic log= new LogPublic();
			   log.insertCISFEODT0501(conn, parValue,"303", "处理来帐303报文", strcode);
			   
			   	conn.commit();
	            // Restoring auto-commit keeps a shared connection from staying inside an open
	            // transaction.
	            conn.setAutoCommit(true);
					
		      } catch (Exception e) {
				System.out.println(e);
				// Auto-commit is back on after rollback, so the status-9 write below commits by
				// itself.
				conn.rollback();
	            conn.setAutoCommit(true);
	            dealResult(conn,"9", "64303502",new Integer(entity.getId()).toString());
		        logger.info("303 :insert into CISFEDB.RECE303 :"+e.getMessage());  
					
			}finally{
									
				try{
					if(pstmt!=null){
						pstmt.close();
						pstmt=null;
					}
				}catch(Exception e4){
					System.out.println(e4);
				}
			   }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Sets STATUS and ERRCODE on the CISFEODT0802 row with the given id, running on the passed
	 * connection so it joins any transaction open there.
	 */
	private void dealResult(Connection conn,String code,String errorCode,String id) throws SQLException,
	ClassNotFoundException {
Connection connme = null;
PreparedStatement pstmt = null;
Statement stmtme = null;
ResultSet rs = null;
String sql = "update CISFEDB.CISFEODT0802 set STATUS = '"+code+"',ERRCODE='"+errorCode+"' where id = "+id;
if(conn==null)
{
	connme=Db2DBConnection.getConn();
}
else{connme = conn;}
pstmt = conn.prepareStatement(sql);
pstmt.execute();
pstmt.close();
pstmt=null;

}
	
	
	public boolean dealMessage(Connection conn, EntityBody0802 entity) {
		return false;
	}

}
