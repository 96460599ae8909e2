/*
 * Handles an incoming 402 message, which sets the system start-up state kept as EFFVALUE of
 * syspara code '00000001' for strcode. dealMessage2 parses the body first, then reads that
 * parameter's NEWVALUE as the current login status. It asks CheckMSGHeader to validate the header,
 * and the returned code selects a branch. Every branch that acts runs its syspara updates, the
 * 0802 status update from dealResult and a 0501 log entry in one manual transaction. Only the
 * accepted case sets result to true; both dealMessage overloads return false.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.comm.function.CheckMSGHeader;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity402;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class DealMessage402 implements IDealMessage {

	private static Logger F_logger = Logger.getLogger(DealMessage402.class);
	
	public boolean dealMessage(EntityBody0802 entity) {
		
		boolean result= false;
		
		return result;
	}

	public boolean dealMessage(Connection connold, EntityBody0802 entity) {
		boolean result= false;

		return result;
	}
	
	/**
	 * Returns false straight away when the body cannot be read, before any connection is taken.
	 * Some cases change nothing and leave the 0802 row as it was: a header result other than 1, 2
	 * or 3, or a valid processing code while the login status is not "02".
	 */
	public boolean dealMessage2(Connection connold, EntityBody0802 entity, String strcode) {
		Connection conn = null;
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ResultSet rset = null;
        String sql = "";
		boolean result= false;
		String loginStatus = "";
		MessageEntity402 entity402 = null;//新建对象entity402保存402报文body体中的消息内容
        OpenMessageBody openMessBody = new OpenMessageBody();//新建openMessBody对象，读取entity402
        LogPublic log = new LogPublic();
		try{
			InputStream is = entity.getMsgBody().getBinaryStream();	//取MSGBODY的二进制流
			entity402 = openMessBody.getEntity402(is);	//上送到openMessageBody按照规则读取
			
			
			System.out.println(entity402.getMessageDealCode());
			System.out.println(entity402.getCurrentSysStatus());
		}catch(Exception e){
			e.printStackTrace();
			return result;
		}
		
		try {

			if (connold != null) {
				conn = connold;
			}
			else {
				conn = Db2DBConnection.getConn();
			}			

			//读取当前系统登录状态，只有状态02时才处理正确的402报文
            sql = "select BLPOACODE,EFFVALUE,NEWVALUE from CISFEDB.syspara where code = '00000001' and BLPOACODE=?";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, strcode);
            stmt = pstmt;
            rs = pstmt.executeQuery();
            // loginStatus stays an empty string when no syspara row exists for strcode, and then
            // the accepted branch cannot run.
            if (rs != null && rs.next()) {
                loginStatus = rs.getString("NEWVALUE");
            }
            
            CheckMSGHeader ckHeader = new CheckMSGHeader();
            // The header result picks the branch below. Codes 2 and 3 both set EFFVALUE '03' and
            // differ only in their error code (63402501 versus 63402503) and log text.
            int i = ckHeader.checkRecvMessage(entity.getMsgHeader());
            System.out.println("i=="+i);
			
			if (i == 1){//i=1 报文验证和信头信息都OK
				//验证报文处理代码
				if ((!entity402.getMessageDealCode().equals("CC1I0000")) && (!entity402.getMessageDealCode().equals("CC2W0001"))){
					try {
						sql = "update CISFEDB.syspara set EFFVALUE = '03' where code = '00000001' and BLPOACODE=?";//处理代码错误，系统状态启动失败
						System.out.println("处理代码不符才执行 sql==="+sql);
						// Turning autocommit off first makes the syspara update, the 0802 status
						// and the 0501 log commit or roll back together.
						conn.setAutoCommit(false);//将事务的自动提交改为手动提交
		            	pstmt = conn.prepareStatement(sql);
		            	pstmt.setString(1, strcode);
		            	stmt = pstmt;
		            	pstmt.execute();
		            	stmt.close();
		            	
		            	String errorCode = "63402503";
						dealResult(conn, "2", errorCode, new Integer(entity.getId()).toString());
			
						log.insertCISFEODT0501(conn,"","402","处理来帐402报文『处理代码不符合（CC1I0000）或（CC1W0001）』",strcode);
						conn.commit();
		                conn.setAutoCommit(true);
		                result = false;
					} catch (Exception e) {
						F_logger.info("402:update CISFEDB.syspara: "+e.getMessage());
						conn.rollback();
		                conn.setAutoCommit(true);
					} finally {
						try {
							if (stmt != null) {
								stmt.close();
					            stmt = null;
							}	
						} catch (Exception e) {
							
						}
					}
				}else{ 
					//i=1 报文验证和信头信息都OK
					if (loginStatus.equals("02")){
						// Accepted case: EFFVALUE '01' is set, then the pending NEWVALUE of
						// parameter '00000003' is copied into its EFFVALUE, all within the same
						// transaction before commit.
						try {
				            sql = "update CISFEDB.syspara set EFFVALUE = '01' where code = '00000001' and BLPOACODE=?";//处理代码正确，系统状态启动成功
				            System.out.println("i=1 sql==="+sql);
				            conn.setAutoCommit(false);//将事务的自动提交改为手动提交
			            	pstmt = conn.prepareStatement(sql);
			            	pstmt.setString(1, strcode);
			            	stmt = pstmt;
			            	pstmt.execute();
			            	stmt.close();
			            	stmt = null;
			            	
			            	String sql3 = "select NEWVALUE from CISFEDB.syspara where code = '00000003'and BLPOACODE=?";
			            	pstmt = conn.prepareStatement(sql3);
			            	pstmt.setString(1, strcode);
			            	stmt = pstmt;
			            	rset = pstmt.executeQuery();
			            	// newValue starts as an empty string, so with no '00000003' row the
			            	// EFFVALUE is set to ''. Only a row whose NEWVALUE column is null
			            	// skips the copy.
			            	String newValue="";
			            	if(rset.next()){
			            			newValue = rset.getString("NEWVALUE");
			            	}
			            	
			            	if(newValue != null){
			            		stmt = null;
				            	String sql2 = "update CISFEDB.syspara set EFFVALUE =? where code = '00000003' and BLPOACODE=?";//将00000003参数的NEWVALUE生效
				            	System.out.print("i==1 sql==="+sql2);
				            	pstmt = conn.prepareStatement(sql2);
				            	pstmt.setString(1, newValue);
				            	pstmt.setString(2, strcode);
				            	stmt = pstmt;
				            	pstmt.execute();
				            	stmt.close();
				            	stmt = null;
			            	}
	
			            	// Error code 63402502 marks the accepted start-up on the 0802 row.
			            	String errorCode = "63402502";
							dealResult(conn, "2", errorCode, new Integer(entity.getId()).toString());
							
							result = true;
			            	
							log.insertCISFEODT0501(conn,"","402","处理来帐402报文",strcode);
							conn.commit();
			                conn.setAutoCommit(true);
						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("异常：===="+e);
							F_logger.info("402:update CISFEDB.syspara: "+e.getMessage());
							// Rollback undoes the syspara changes and the 0802 update together,
							// and no failure status is written to 0802 afterwards.
							conn.rollback();
			                conn.setAutoCommit(true);
						}finally {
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
				
			}else if (i == 2){ //i=2票交所号码不符
				try {
					// Sets EFFVALUE '03' as in the other rejection branches, here with error code
					// 63402501.
					sql = "update CISFEDB.syspara set EFFVALUE = '03' where code = '00000001' and BLPOACODE=?";
		            System.out.println("i=2 sql==="+sql);
		            conn.setAutoCommit(false);//将事务的自动提交改为手动提交
	            	pstmt = conn.prepareStatement(sql);
	            	pstmt.setString(1, strcode);
	            	stmt = pstmt;
	            	pstmt.execute();
	            	stmt.close();
	            	
	            	String errorCode = "63402501";
					dealResult(conn, "2", errorCode, new Integer(entity.getId()).toString());
		
					log.insertCISFEODT0501(conn,"","402","处理来帐402报文『票交所号不对』",strcode);
					conn.commit();
	                conn.setAutoCommit(true);
	                result = false;
				} catch (Exception e) {
					F_logger.info("402:update CISFEDB.syspara: "+e.getMessage());
					conn.rollback();
	                conn.setAutoCommit(true);
				} finally {
					try {
						if (stmt != null) {
							stmt.close();
				            stmt = null;
						}	
					} catch (Exception e) {
						
					}
				}
			}else if (i == 3){ //i=3分中心号不对
				try {
					// Sets EFFVALUE '03' with error code 63402503, the same code used for a wrong
					// processing code.
					sql = "update CISFEDB.syspara set EFFVALUE = '03' where code = '00000001' and BLPOACODE=?";
		            System.out.println("i=3 sql==="+sql);
		            conn.setAutoCommit(false);//将事务的自动提交改为手动提交
	            	pstmt = conn.prepareStatement(sql);
	            	pstmt.setString(1, strcode);
	            	stmt = pstmt;
	            	pstmt.execute();
	            	stmt.close();
	            	
	            	String errorCode = "63402503";
					dealResult(conn, "2", errorCode, new Integer(entity.getId()).toString());
		
					log.insertCISFEODT0501(conn,"","402","处理来帐402报文『分中心号不对』",strcode);
					conn.commit();
	                conn.setAutoCommit(true);
	                result = false;
				} catch (Exception e) {
					F_logger.info("402:update CISFEDB.syspara: "+e.getMessage());
					conn.rollback();
	                conn.setAutoCommit(true);
				} finally {
					try {
						if (stmt != null) {
							stmt.close();
				            stmt = null;
						}	
					} catch (Exception e) {
						
					}
				}
			}
		} catch (Exception e) {
			F_logger.info("402:: "+e.getMessage());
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
     */
    private void dealResult(Connection conn, String code, String errorCode,String id) throws SQLException, ClassNotFoundException {
        Connection connme = null;
        Statement stmtme = null;
        ResultSet rs = null;
        // The values are concatenated into the SQL text, and id is compared without quotes.
        String sql = "update CISFEDB.CISFEODT0802 set STATUS = '" + code
                + "',ERRCODE='" + errorCode + "' where id = " + id;
        try {
        	// Reusing the caller's connection puts the status update inside the caller's open
        	// transaction, so it is committed or rolled back with the syspara changes.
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
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw e;
		}
    }

}
