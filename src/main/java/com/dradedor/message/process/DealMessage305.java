/*
 * Handles an incoming 305 status reply: the body is parsed into a MessageEntity305 and its status
 * fields for the sending bank, sending centre and receiving centre are written onto the SEND304
 * row matched by query number, bank number and original business date. Two update shapes exist:
 * when both centre acceptance times are empty only the bank time column is set, otherwise the
 * centre time columns are set too. Each update shares one transaction with the status change of
 * the source CISFEODT0802 row and a log entry, and a failure rolls back and marks that row with
 * status 9.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity305;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class DealMessage305 implements IDealMessage {
	  private static Logger logger      = Logger.getLogger(DealMessage305.class);
	public boolean dealMessage(EntityBody0802 entity) {
		return false;
	}
	/**
	 * Returns false on every path. Exceptions raised before either update, such as a non-numeric
	 * query number or an unparseable outBankAcceptTime, are printed by the outer catch and write
	 * no status for the source row.
	 */
	public boolean dealMessage2(Connection conndb, EntityBody0802 entity,String strcode) {
		Connection conn = null;
		Statement stmt = null;
		
        String sql  = "";
        String sql1 = "";
        String sql2 = "";
        String sql3 = "";
		
		
        String centerAcceptTime    ="";
        String inputCenterAcceptTime ="";
        Date date     = null;
        Date date1    = null;
        Date date2    = null;
		ResultSet rs = null;
		boolean result = false;
		boolean bol    = true;
		OpenMessageBody open = new OpenMessageBody();
		MessageEntity305 entity305 = null;
		try {
			InputStream is = entity.getMsgBody().getBinaryStream();

			entity305 = open.getEntity305(is);
			System.out.println(entity305.getOrBizConsignDate()+"/t"+entity305.getOrQueryNO()+"\t"+entity305.getQueryBankNO());
			if (conndb !=null){
				conn = conndb;
			}else{								
				conn = Db2DBConnection.getConn();
			}
			LogPublic log= new LogPublic();
			
		    String queryBankNo=entity305.getQueryBankNO();  //查询业务机构编号
		    String orQueryNO=entity305.getOrQueryNO();
            // Parsing then reformatting with String.valueOf drops leading zeros, so an OrQueryNO
            // of "00012" is matched against QRSN as "12"; text that is not an int throws here.
            int queryNo=Integer.parseInt(orQueryNO);   //查询状态报文编号 
		    String orBizConsignDate=entity305.getOrBizConsignDate(); // 原业务日期YYYYMMDD
		    
		    String outBankBizStatus = entity305.getOutBankBizStatus(); // 发起行业务处理状态
			String outBankAcceptTime = entity305.getOutBankAcceptTime();// 发起行业务受理时间
			String outBankDispatchStatus = entity305.getOutBankDispatchStatus(); // 发起行交换系统传输状态
			String outBankReturnStatus = entity305.getOutBankReturnStatus();// 发起行交换系统反馈状态
			
			String centerBizStatus = entity305.getCenterBizStatus(); // 发起中心业务处理状态
			centerAcceptTime = entity305.getCenterAcceptTime();// 发起中心业务受理时间
			String centerDiapatchStatus = entity305.getCenterDiapatchStatus();// 发起中心交换系统传输状态
			String centerReturnStatus = entity305.getCenterReturnStatus();// 发起中心交换系统反馈状态
			
			String inputCenterBizStatus = entity305.getInputCenterBizStatus(); // 接收中心业务处理状态
			inputCenterAcceptTime = entity305.getInputCenterAcceptTime();// 接收中心业务受理时间
			String inputCenterDispatchStatus = entity305.getInputCenterDispatchStatus();// 接收中心交换系统传输状态
			String inputCenterReturnStatus = entity305.getInputCenterReturnStatus();// 接收中心交换系统反馈状态
            
			// Acceptance times arrive as 14-digit yyyyMMddHHmmss text and are stored as yyyy-MM-dd
			// HH:mm:ss; SimpleDateFormat is lenient by default, so out-of-range parts roll over
			// instead of failing.
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
			date=f.parse(outBankAcceptTime);
			
			SimpleDateFormat fu = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String ss=fu.format(date);
			System.out.println("date------------->"+fu.format(date));
			
			
			  // When both centre times are empty, NCCDT and RCCDT are left out of the SET list, so
			  // their stored values are kept.
			  if(centerAcceptTime.equals("")&&inputCenterAcceptTime.equals("")){
				  try {
					    

			        sql = "update CISFEDB.SEND304 set PROCSTATE='01',SCCBIZSTA=?"+
			        ",SCCDT=?,SCCRETSTA=?,SCCTRANSTA=?,"+
			        "NCCTRANSTA=?,NCCRETSTA=?,NCCBIZSTA=?,RCCBIZSTA=?"+
			                ","+"RCCTRANSTA=?,RCCRETSTA=?"+
			                " where QRSN=? and QRBNKCODE=? and QRSORGDAT=?";
			        System.out.println("sql==---------------->"+sql);
			        
			        // Auto-commit is off so the SEND304 update, the status change and the log row
			        // commit together. The updated row count is not checked, so a reply matching
			        // no SEND304 row still marks the source row with status 2.
			        conn.setAutoCommit(false);
			        PreparedStatement ps = conn.prepareStatement(sql);
			        stmt = ps;
			        ps.setString(1, outBankBizStatus);
			        ps.setString(2, fu.format(date));
			        ps.setString(3, outBankReturnStatus);
			        ps.setString(4, outBankDispatchStatus);
			        ps.setString(5, centerDiapatchStatus);
			        ps.setString(6, centerReturnStatus);
			        ps.setString(7, centerBizStatus);
			        ps.setString(8, inputCenterBizStatus);
			        ps.setString(9, inputCenterDispatchStatus);
			        ps.setString(10, inputCenterReturnStatus);
			        ps.setString(11, String.valueOf(queryNo));
			        ps.setString(12, queryBankNo);
			        ps.setString(13, orBizConsignDate);
					 ps.execute();
			        
					 
					 dealResult(conn,"2", "63407502" ,new Integer(entity.getId()).toString());					 
					 log.insertCISFEODT0501(conn, "","305", "处理来帐305报文", strcode);
					 conn.commit();
					 conn.setAutoCommit(true);
					
				  }catch (Exception e1) {logger.info("305 :update CISFEDB.SEND304 "+e1.getMessage());
					  	conn.rollback();
				        conn.setAutoCommit(true);
					 	// Runs after rollback with auto-commit back on, so status 9 commits on its
					 	// own; if this write throws, the exception reaches the outer catch.
					 	dealResult(conn,"9", "63407502" ,new Integer(entity.getId()).toString());
				  }finally{
						try{
							if(stmt!=null){
								stmt.close();
								stmt=null;
							}
						}catch(Exception e1){}
				  }
			  }else{

				  SimpleDateFormat fe = new SimpleDateFormat("yyyyMMddHHmmss");
				     // At least one centre time is present in this branch; an empty one becomes
				     // null and that null is what setString receives for its column.
				     date1=centerAcceptTime.equals("") ? null : fe.parse(centerAcceptTime);
					 date2=inputCenterAcceptTime.equals("") ? null : fe.parse(inputCenterAcceptTime);
					 
				    SimpleDateFormat fud = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					 String s1=date1 == null ? null : fud.format(date1);
					 String s2=date2 == null ? null : fud.format(date2);
			
					
					 try {
						 

				        // Same as the first update plus NCCDT at parameter 5 and RCCDT at
				        // parameter 10, which moves the key parameters to 13 through 15.
				        sql = "update CISFEDB.SEND304 set PROCSTATE='01',SCCBIZSTA=?"+
				        ",SCCDT=?,SCCRETSTA=?,SCCTRANSTA=?,"+
				        "NCCDT=?,NCCTRANSTA=?,NCCRETSTA=?"+
				                ",NCCBIZSTA=?,RCCBIZSTA=?,"+
				                "RCCDT=?,RCCTRANSTA=?,RCCRETSTA=?"+
				                " where QRSN=? and QRBNKCODE=? and QRSORGDAT=?";
				        System.out.println("sql==---------------->"+sql);

				        conn.setAutoCommit(false);
				        PreparedStatement ps = conn.prepareStatement(sql);
				        stmt = ps;
				        ps.setString(1, outBankBizStatus);
				        ps.setString(2, fu.format(date));
				        ps.setString(3, outBankReturnStatus);
				        ps.setString(4, outBankDispatchStatus);
				        ps.setString(5, s1);
				        ps.setString(6, centerDiapatchStatus);
				        ps.setString(7, centerReturnStatus);
				        ps.setString(8, centerBizStatus);
				        ps.setString(9, inputCenterBizStatus);
				        ps.setString(10, s2);
				        ps.setString(11, inputCenterDispatchStatus);
				        ps.setString(12, inputCenterReturnStatus);
				        ps.setString(13, String.valueOf(queryNo));
				        ps.setString(14, queryBankNo);
				        ps.setString(15, orBizConsignDate);
						ps.execute();
				        stmt.close();
						
						
						dealResult(conn,"2", "63407502" ,new Integer(entity.getId()).toString());
						log.insertCISFEODT0501(conn,"", "305", "处理来帐305报文", strcode);
						conn.commit();
						conn.setAutoCommit(true);
					
					}catch (Exception e3) {logger.info("305 :update CISFEDB.SEND304: "+e3.getMessage());
					    conn.rollback();
						conn.setAutoCommit(true);
						dealResult(conn,"9", "63407502" ,new Integer(entity.getId()).toString());
						bol = false;
				    }finally{
					try{
						if(stmt!=null){
							stmt.close();
							stmt=null;
						}
					}catch(Exception e1){}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Sets STATUS and ERRCODE on the CISFEODT0802 row with the given id, using the passed
	 * connection, or a new Db2DBConnection one when it is null; with a passed connection the write
	 * belongs to its open transaction.
	 */
	private void dealResult(Connection conn,String code,String errorCode,String id) throws ClassNotFoundException,
			SQLException {
		Connection connme = null;
		Statement stmtme = null;
		ResultSet rs = null;
		String sql = "update CISFEDB.CISFEODT0802 set STATUS = '"+code+"',ERRCODE='"+errorCode+"' where id = "+id;
		if(conn==null)
		{
			connme=Db2DBConnection.getConn();
		}
		else{connme = conn;}
		stmtme = connme.createStatement();
		stmtme.execute(sql);
		stmtme.close();
	}
	public boolean dealMessage(Connection conn, EntityBody0802 entity) {
		return false;
	}

}
