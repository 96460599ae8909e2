/*
 * Runs without end as the receiving service. Once a second it queries CISFEDB.CISFEODT0802 for
 * rows with STATUS '0' whose RECVPOA equals the CCPCNodeCode from the Syspara bundle. It copies
 * the first returned row into an EntityBody0802 and hands it, with the shared DB2 connection and
 * the node code, to the DealMessage handler chosen by CMTCODE. After each row, whatever the
 * outcome, it sets that row's STATUS to '9' if it is still '0', so no row is taken twice. A
 * handler exception is logged and rolled back and polling goes on; any other exception ends the
 * loop, and the result set, statement and connection are closed.
 */
package com.dradedor.comm.main;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.process.DealMessage100;
import com.dradedor.message.process.DealMessage201;
import com.dradedor.message.process.DealMessage301;
import com.dradedor.message.process.DealMessage302;
import com.dradedor.message.process.DealMessage303;
import com.dradedor.message.process.DealMessage305;
import com.dradedor.message.process.DealMessage308;
import com.dradedor.message.process.DealMessage309;
import com.dradedor.message.process.DealMessage310;
import com.dradedor.message.process.DealMessage402;
import com.dradedor.message.process.DealMessage404;
import com.dradedor.message.process.DealMessage405;
import com.dradedor.message.process.DealMessage406;
import com.dradedor.message.process.DealMessage407;
import com.dradedor.message.process.DealMessage408;
import com.dradedor.message.process.DealMessage409;
import com.dradedor.message.process.DealMessage410;
import com.dradedor.message.process.DealMessage411;
import com.dradedor.message.process.DealMessage412;
import com.dradedor.message.process.DealMessage413;
import com.dradedor.message.process.DealMessage601;
import com.dradedor.message.process.IDealMessage;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * @description 
 * 处理日间收报所有报文主类
 * 
 */
public class ReceiveServiceMainDeal {
	
	private static Logger logger = Logger.getLogger(ReceiveServiceMainDeal.class);
	
	public static void main(String[] args) {
			Connection conn = null;
			Statement stmt = null;
			ResultSet rs = null;
			String sql = null;
			String cmtCode = "";
			EntityBody0802 entity = null;
			
			// This line and the next run outside the try, so a missing Syspara bundle or
			// CCPCNodeCode key throws straight out of main before any connection is opened.
			ResourceBundle rb = ResourceBundle.getBundle("Syspara");
			// The node code filters the query, so a value X gives "where STATUS='0' and
			// RECVPOA='X'", and it is also passed to every handler.
			String CCPCNodeCode = rb.getString("CCPCNodeCode");
			try {
				//收报表 CISFEODT0802 取出STATUS = 0 收报未处理的数据
				sql = new StringBuilder("select * from CISFEDB.CISFEODT0802 ").
						append("where STATUS='0'").append(" and RECVPOA=").append(
								"'").append(CCPCNodeCode).append("'").toString();
				conn = Db2DBConnection.getConn();
				logger.info("应用启动成功，数据库连接取得成功！");
				// One Statement serves both the polling query and the status update; executing it
				// again closes the result set from its previous execution, so rs needs no explicit
				// close inside the loop.
				stmt = conn.createStatement();
				/**
				 * 收报进程
					1.取未处理的收报数据
					2.匹配SQL语句
					3.执行SQL语句
					4.等待一秒钟
					5.循环到第一步
				 */
				while(true){
					rs = stmt.executeQuery(sql);
					boolean result = false;
					IDealMessage mess = null;
					// Only the first returned row is handled per pass, so at most one message is
					// processed per second; the query has no ORDER BY, so the database decides
					// which pending row comes first.
					if (rs.next()) {
						// A NULL CMTCODE leaves cmtCode null, and the first equals call below then
						// throws inside the inner try, so such a row is treated like a failed one
						// and marked '9'.
						cmtCode = rs.getString("CMTCODE");
						entity = new EntityBody0802();
						entity.setId(rs.getInt("id"));
						entity.setPriority(rs.getInt("PRIORITY"));
						entity.setCmtCode(rs.getString("CMTCODE"));
						entity.setRecvTime(rs.getTimestamp("RECVTIME"));
						entity.setStatus(rs.getString("STATUS"));
						entity.setProctime(rs.getTimestamp("PROCTIME"));
						entity.setProccnt(rs.getInt("PROCCNT"));
						entity.setProcpRocid(rs.getInt("PROCPROCID"));
						entity.setSendFlag(rs.getString("SENDFLAG"));
						entity.setSendTime(rs.getTimestamp("SENDTIME"));
						entity.setSendcnt(rs.getInt("SENDCNT"));
						entity.setSendpRocid(rs.getInt("SENDPROCID"));
						entity.setErrcode(rs.getString("ERRCODE"));
						entity.setMsgHeader(rs.getString("MSGHEADER"));
						entity.setMsgtail(rs.getString("MSGTAIL"));
						entity.setMsgBody(rs.getBlob("MSGBODY"));
						entity.setRecvPoa(rs.getString("RECVPOA"));
						//保存报文名称
						entity.setFileName(rs.getString("FILENAME"));
						System.out.println(rs.getString("CMTcode"));
						try {
						// A code that matches no branch leaves mess null and calls no handler, but
						// the row still falls through to the update that marks it '9'.
						if(cmtCode.equals("100")){
							mess = new DealMessage100();
							System.out.println("开始处理100");
							logger.info("开始处理100报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("201")){
							mess = new DealMessage201();
							System.out.println("开始处理201");
							logger.info("开始处理201报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("402")){
							mess = new DealMessage402();
							logger.info("开始处理402报文");
							System.out.println("开始处理402");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("404")){
							mess = new DealMessage404();
							System.out.println("开始处理404");
							logger.info("开始处理404报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("405")){
							mess = new DealMessage405();
							System.out.println("开始处理405");
							logger.info("开始处理405报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("406")){
							mess = new DealMessage406();
							System.out.println("开始处理406");
							logger.info("开始处理406报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("412")){
							mess = new DealMessage412();
							System.out.println("开始处理412");
							logger.info("开始处理412报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("407")){
							mess = new DealMessage407();
							System.out.println("开始处理407");
							logger.info("开始处理407报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("408")){
							mess = new DealMessage408();
							System.out.println("开始处理408");
							logger.info("开始处理408报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("409")){
							mess = new DealMessage409();
							System.out.println("开始处理409");
							logger.info("开始处理409报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("410")){
							mess = new DealMessage410();
							System.out.println("开始处理410");
							logger.info("开始处理410报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("411")){
							mess = new DealMessage411();
							System.out.println("开始处理411");
							logger.info("开始处理411报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("413")){
							mess = new DealMessage413();
							System.out.println("开始处理413");
							logger.info("开始处理413报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("301")){
							mess = new DealMessage301();
							System.out.println("开始处理301");
							logger.info("开始处理301报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("302")){
							mess = new DealMessage302();
							System.out.println("开始处理302");
							logger.info("开始处理302报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("303")){
							mess = new DealMessage303();
							System.out.println("开始处理303");
							logger.info("开始处理303报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("305")){
							mess = new DealMessage305();
							System.out.println("开始处理305");
							logger.info("开始处理305报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("308")){
							mess = new DealMessage308();
							System.out.println("开始处理308");
							logger.info("开始处理308报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("309")){
							mess = new DealMessage309();
							System.out.println("开始处理309");
							logger.info("开始处理309报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("310")){
							mess = new DealMessage310();
							System.out.println("开始处理310");
							logger.info("开始处理310报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}else if(cmtCode.equals("601")){
							mess = new DealMessage601();
							System.out.println("开始处理601");
							logger.info("开始处理601报文");
							result = mess.dealMessage2(conn, entity, CCPCNodeCode);
						}
						} catch (Exception e) {
							//处理中抛出异常：回滚未提交的部分，服务继续轮询
							logger.error("报文处理异常："+e.getMessage());
							// The rollback runs only when a handler left auto-commit off;
							// auto-commit is then restored so the status update and later passes
							// commit on their own. If either call throws, that exception reaches
							// the outer catch and stops the service.
							if (!conn.getAutoCommit()) conn.rollback();
							conn.setAutoCommit(true);
						}
						//未处理（报文类型不认识或处理中途失败）的收报记为失败，不再阻塞后面的收报
						stmt.execute("update CISFEDB.CISFEODT0802 set STATUS='9' where STATUS='0' and ID=" + entity.getId());
					}
					// The pause runs after every pass, whether or not a row was found.
					Thread.sleep(1000);
				}
			} catch (Exception e) {
				// Reached by any failure outside a handler, such as the query, the status update
				// or the sleep; the loop is left and the finally block closes resources.
				e.printStackTrace();
				logger.error("报文处理异常："+e.getMessage());
			}finally{
				// The result set, statement and connection are closed in that order, each in its
				// own try, so a failure closing one still lets the others close.
				if (rs != null) {
					try {
						rs.close();
						rs = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (stmt != null) {
					try {
						stmt.close();
						stmt = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					try {
						conn.close();
						conn = null;
						System.out.println("数据库关闭成功");
						
					} catch (Exception e) {
						e.printStackTrace();
						logger.error("数据库关闭异常"+e.getMessage());
					}
				}
			}
			
			
	}
}
