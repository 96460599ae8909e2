/*
 * Processes an incoming 404 message for one BLPOACODE. It parses the body from the record's binary
 * stream and reads the current EFFVALUE from syspara. It then checks the header with
 * CheckMSGHeader. Depending on that check and the message's deal code, it updates syspara, writes
 * the record's STATUS and ERRCODE through dealResult, and logs through LogPublic. Only
 * dealMessage2 does this work; the two dealMessage overloads just return false.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.comm.function.CheckMSGHeader;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity404;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class DealMessage404 implements IDealMessage {
	private static Logger logger = Logger.getLogger(DealMessage404.class);

	/**
	 * Neither interface overload reads the entity, so both return false; callers need dealMessage2
	 * to process a 404 message.
	 */
	public boolean dealMessage(EntityBody0802 entity) {
		boolean result = false;

		return result;
	}

	public boolean dealMessage(Connection connold, EntityBody0802 entity) {
		boolean result = false;

		return result;
	}
	
	/**
	 * Uses connold when it is non-null, otherwise opens a connection. Returns true only on one
	 * path: the header check returns 1, the deal code is one of the three accepted codes, the
	 * stored status is "04", and the update transaction commits.
	 */
	public boolean dealMessage2(Connection connold, EntityBody0802 entity,String blpoaCode) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		
		boolean result = false;
		String loginStatus = "";
		
		MessageEntity404 entity404 = null;
		OpenMessageBody openMessBody = new OpenMessageBody();
		LogPublic log=new LogPublic();//书写日志到数据库

		try {
			// If the body cannot be parsed, the method returns false before touching the database.
			InputStream inputStream = entity.getMsgBody().getBinaryStream();
			 entity404 = openMessBody.getEntity404(inputStream);
			 System.out.println("接收方代码==="+entity404.getReceiverCode());
			 
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}

		try {

			if (connold != null)
				conn = connold;
			else
				conn = Db2DBConnection.getConn();

			//查询当前登录状态
			sql = "select BLPOACODE,EFFVALUE from CISFEDB.syspara where code = '00000001' "
					+ " and BLPOACODE=?";

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, blpoaCode);
			rs = stmt.executeQuery();
			if (rs != null) {

				// Keeps the last matching row's EFFVALUE; with no row, loginStatus stays empty and
				// fails the "04" test below.
				while (rs.next()) {
					loginStatus = rs.getString("EFFVALUE");
				}
			}
			
			CheckMSGHeader ckHeader = new CheckMSGHeader();

			// A result of 1 goes on to the deal code check, and 2 or 3 log and record an error
			// status. Any other value records nothing.
			int checkResult = ckHeader.checkRecvMessage(entity.getMsgHeader());
			System.out.println("处理代码=="+entity404.getMessageDealCode());

			if (checkResult == 1) {
				
				// Any deal code outside the three listed counts as a rejection, so syspara is set
				// to '01' and the record is marked.
				if(!entity404.getMessageDealCode().equals("CC1I0000") && !entity404.getMessageDealCode().equals("CC2O2006") &&!entity404.getMessageDealCode().equals("CC2W0002") ){//拒绝
					try{
						sql = "update CISFEDB.syspara set EFFVALUE = '01' where code = '00000001' "
							+ " and BLPOACODE=?";
					//更新表syspara的状态
						conn.setAutoCommit(false);
						stmt = conn.prepareStatement(sql);
						stmt.setString(1, blpoaCode);
						stmt.execute();
						stmt.close();
						//更新报文处理状态
						dealResult(conn, "2", "63404505", new Integer(entity
								.getId()).toString());
					
					    log.insertCISFEODT0501(conn, "", "404", "处理来帐404报文"+ "『处理代码不符合（CC1I0000）或（CC2W0002)或（CC2O2006）』", blpoaCode);
						conn.commit();
						conn.setAutoCommit(true);
						// A rejection returns false even when its transaction commits.
						result=false;
					}catch(Exception sqle){
						logger.info("404:update CISFEDB.syspara :" + sqle.getMessage());
						conn.rollback();
						conn.setAutoCommit(true);
					}finally{
						try {
							if (stmt != null) {
								stmt.close();
								stmt = null;
							}
						} catch (Exception e) {

						}
					}
					
				}else{//同意	
					//登录状态是否为正在登录状态，如果是，更改状态为03，则改变
					if(loginStatus.equals("04")){
						try{
							sql = "update CISFEDB.syspara set EFFVALUE = '03' where code = '00000001' "
								+ " and BLPOACODE=?";
						//更新表syspara的状态
							conn.setAutoCommit(false);
							stmt = conn.prepareStatement(sql);
							stmt.setString(1, blpoaCode);
							stmt.execute();
							stmt.close();
							//更新报文处理状态
							dealResult(conn, "2", "63404507", new Integer(entity
									.getId()).toString());
						
							//书写日志
						    log.insertCISFEODT0501(conn, "", "404", "处理来帐404报文", blpoaCode);
							conn.commit();
							conn.setAutoCommit(true);
							result=true;
						}catch(Exception sqle){
							logger.info("404:update CISFEDB.syspara :" + sqle.getMessage());
							conn.rollback();
							conn.setAutoCommit(true);
						}finally{
							try {
								if (stmt != null) {
									stmt.close();
									stmt = null;
								}
							} catch (Exception e) {

							}
						}	
					}else{
						//书写日志
						log.insertCISFEODT0501(conn, "", "404", "处理来帐404报文"+ "『票交所不是正在登录状态』", blpoaCode);
						System.out.println("状态错误，非正在退出");
						
						dealResult(conn, "2", "63404502", new Integer(entity
								.getId()).toString());
					}
				}
				
			} else if (checkResult == 2) {

				result = false;
				log.insertCISFEODT0501(conn, "", "404", "处理来帐404报文"+ "『票交所号不对』", blpoaCode);
				System.out.println("'非法票交所'！");

				dealResult(conn, "2", "63404501", new Integer(entity.getId())
						.toString());
			} else if (checkResult == 3) {
				result = false;
				log.insertCISFEODT0501(conn, "", "404", "处理来帐404报文"+ "『分中心号不对』", blpoaCode);
				System.out.println("'错误的分中心识别码'！");
				dealResult(conn, "2", "63404503", new Integer(entity.getId())
						.toString());
			}

			System.out.println(entity.getMsgHeader());

		} catch (Exception e) {
			// Exceptions here are only printed, so result keeps the value it held when the error
			// occurred.
			e.printStackTrace();
		}

		return result;

	}
	
	//保存处理状态
	private void dealResult(Connection conn, String code, String errorCode,
			String id) throws ClassNotFoundException, SQLException {

		Connection connme = null;
		Statement stmtme = null;
		ResultSet rs = null;

		// Sets STATUS to code and ERRCODE to errorCode on the CISFEODT0802 row with that id; id
		// goes into the SQL unquoted.
		String sql = "update CISFEDB.CISFEODT0802 set STATUS = '" + code
				+ "',ERRCODE='" + errorCode + "' where id = " + id;

		try {

			// 连接指定数据源
			if (conn == null)
				connme = Db2DBConnection.getConn();
			else
				connme = conn;

			stmtme = connme.createStatement();
			stmtme.execute(sql);
			

		} catch (ClassNotFoundException e) {
			// Rethrowing lets the caller's catch roll back the transaction in the two
			// transactional branches.
			e.printStackTrace();
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// The statement is closed whether or not the update succeeded.
			if (stmtme != null)
				stmtme.close();
		}

	}

}
