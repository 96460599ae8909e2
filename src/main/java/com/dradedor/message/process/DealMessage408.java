/*
 * Handles a received 408 reply that is stored as a CISFEODT0802 row. dealMessage2 parses the
 * binary message body into a MessageEntity408 and reads the original message type from it. That
 * type chooses which table holds the original outgoing record, and the method updates that
 * record's status and process code. In each branch, the update, a dealResult write of status "2"
 * to the 0802 row and a workflow insert through LogPublic run on one connection with auto-commit
 * off, and all three are committed together. If a branch fails, it rolls back, turns auto-commit
 * back on and has dealResult mark the 0802 row with status "9".
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity408;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * @describe 处理表 CISFEODT0802 中message_type 为“408”的报文
 *
 */
public class DealMessage408 implements IDealMessage{
	/**
	 * Receives the exception messages from each failed branch and from the outer handler; progress
	 * traces go to standard output instead.
	 */
	private static Logger logger = Logger.getLogger(DealMessage408.class);

	/**
	 * Does no work and returns false; 408 processing happens in dealMessage2.
	 */
	public boolean dealMessage(EntityBody0802 entity) {
		return false;
	}
	
	/**
	 * conndb may be null, in which case the method opens its own DB2 connection and closes it at
	 * the end. strcode is only passed through to the workflow insert. Original message types with
	 * no branch below update nothing and leave the 0802 row's status unchanged.
	 */
	public boolean dealMessage2(Connection conndb, EntityBody0802 entity, String strcode) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int messageType = 0;
		String sql = "";
		boolean result = false;
		boolean flag = true;
		MessageEntity408 entity408 = null;
		OpenMessageBody openmessagebody = new OpenMessageBody();
		LogPublic log = new LogPublic();
		try {
			// The body is read and parsed before any connection is obtained, so a body that fails
			// to parse goes straight to the outer catch without a database write.
			InputStream is = entity.getMsgBody().getBinaryStream();//读取表CISFEODT0802  MSG_BODY字段中 存入的数据
			entity408 = openmessagebody.getEntity408(is);//放入408实体类里面
			if (conndb == null) {
				conn = Db2DBConnection.getConn();
			} else {
				conn = conndb;
			}
			String string=entity408.getOrMessageType();//原报文类型
			// parseInt throws NumberFormatException on null, blank, space-padded or non-numeric
			// text. That exception lands in the outer catch, so neither the target table nor the
			// 0802 status is updated. For example, "100" gives 100 and selects the first branch.
			messageType = Integer.parseInt(string);//转换成 int 类型
			
			
			System.out.println("报文类型=="+messageType);
			
			String orDealNo=entity408.getOrDealNo();//原交易序号
			
			System.out.println("原交易序号"+orDealNo);
			
			String consignDate=entity408.getConsignDate();//委托日期
			
			System.out.println("委托日期===="+consignDate);
			
			String orMessageConsignDate=entity408.getOrMessageConsignDate();//原报文委托日期
			
			System.out.println("原报文委托日期=="+orMessageConsignDate);
			
			String orOutputBankNo=entity408.getOrOutputBankNo();//原提出行行号
			
			System.out.println("原提出行行号=="+orOutputBankNo);
			
			String acceptDate=entity408.getAcceptdate();//受理日期
			
			System.out.println("受理日期=="+acceptDate);
			
			String starterCode =entity408.getStarterCode();//发起方代码
			
			System.out.println("发起方代码=="+starterCode);
			
			String messageproCode=entity408.getMessageproCode();//报文处理码
			
			System.out.println("报文处理码=="+messageproCode);
			
			String code="";
			
			// The result code is the process code from index 3 onward; for example, "CC2I0000"
			// yields "I0000". A process code of three characters or fewer leaves code empty, which
			// the branches below treat as a non-matching code. A null process code throws here
			// into the outer catch.
			if(messageproCode.length()>3){
				code=messageproCode.substring(3);
			}
			
			System.out.println("code==="+code);
			
			/* 报文格式校验 */
			int i = 0;
			if (i != -1) {
				// 根据不同的报文类型有具体的报文数据库处理
				if (messageType == 100) {
					try {
						int ct = 0;
						// 根据返回的处理码判断来更新
						if (code.trim().equals("I0000")) {
							// The status is written into the SQL as a number literal: 8 when the
							// trimmed result code is exactly "I0000", and 9 for anything else,
							// including an empty code.
							ct = 8;
						} else {
							ct = 9;
						}
						sql = "update CISFEDB.CHECKOUTPUT set CKSTATUS=" + ct
								+ ",PROCESSCODE=?"
								+ " where DEALNO=?"
								+ " and CONSIGNDATE=?"
								+ " and OUTPUTBNO=?";
						System.out.println("sql====" + sql);
						// With auto-commit off, the CHECKOUTPUT update, the 0802 status write and
						// the workflow insert stay pending until the commit below, and the catch
						// can roll back whatever is still uncommitted.
						conn.setAutoCommit(false);
						stmt = conn.prepareStatement(sql);
						stmt.setString(1, messageproCode);
						stmt.setString(2, orDealNo);
						stmt.setString(3, orMessageConsignDate);
						stmt.setString(4, orOutputBankNo);
						stmt.execute();
						// stmt is not set to null here, so finally closes it a second time;
						// closing an already closed JDBC statement has no effect.
						stmt.close();
						// 更新处理结果TABLE CISFEODT0802 DATA
						dealResult(conn, "2", "63408501",new Integer(entity.getId()).toString());
						// 将处理完成的408报文写入workflow
						log.insertCISFEODT0501(conn, "", "408",
								"处理来帐408报文『处理报文类型为100』", strcode);
						conn.commit();
						// Auto-commit is restored so that a caller-supplied connection is returned
						// in its default mode.
						conn.setAutoCommit(true);
					} catch (Exception e) {
						logger.info("408:update CISFEDB.CHECKOUTPUT:"
								+ e.getMessage());
						// The rollback comes before auto-commit is turned back on, so the status
						// "9" write below commits on its own. If the rollback or that write
						// throws, the exception escapes to the outer catch.
						conn.rollback();
						conn.setAutoCommit(true);
						dealResult(conn, "9", "63408501",new Integer(entity.getId()).toString());
					} finally {
						try {
							if (stmt != null) {
								stmt.close();
								stmt = null;
							}
						} catch (Exception e) {
						}
					}
				} else if (messageType == 101) {
					// Type 101 runs the same CHECKOUTPUT update and status logic as type 100,
					// differing only in the workflow text.
					try {
						int ct = 0;
						// 根据返回的处理码判断来更新
						if (code.trim().equals("I0000")) {
							ct = 8;
						} else {
							ct = 9;
						}
						sql = "update CISFEDB.CHECKOUTPUT set CKSTATUS=" + ct
								+ ",PROCESSCODE=?"
								+ " where DEALNO=?"
								+ " and CONSIGNDATE=?"
								+ " and OUTPUTBNO=?";
						conn.setAutoCommit(false);
						stmt = conn.prepareStatement(sql);
						stmt.setString(1, messageproCode);
						stmt.setString(2, orDealNo);
						stmt.setString(3, orMessageConsignDate);
						stmt.setString(4, orOutputBankNo);
						stmt.execute();
						stmt.close();
						// 更新处理结果TABLE CISFEODT0802 DATA
						dealResult(conn, "2", "63408501",new Integer(entity.getId()).toString());

						// 将处理完成的408报文写入workflow
						log.insertCISFEODT0501(conn, "", "408",
								"处理来帐408报文『处理报文类型为101』", strcode);
						conn.commit();
						conn.setAutoCommit(true);
					} catch (Exception e) {
						logger.info("408:update CISFEDB.CHECKOUTPUT:"
								+ e.getMessage());
						conn.rollback();
						conn.setAutoCommit(true);
						dealResult(conn, "9", "63408501",new Integer(entity.getId()).toString());
					} finally {
						try {
							if (stmt != null) {
								stmt.close();
								stmt = null;
							}
						} catch (Exception e) {
						}
					}
				} else if (messageType == 301) {
					try {
						// The SEND301 row is matched by the original deal number, original consign
						// date and original output bank number, and it gets QRSQSFLG '09' whatever
						// the result code is.
						sql = "update CISFEDB.SEND301 set QRSQSFLG='09',PROCESSCODE=?"
								+ " where QRSORGSN=?"
								+ " and QRSORGDAT=?"
								+ " and QRSORGSBKNO=?";
						conn.setAutoCommit(false);
						stmt = conn.prepareStatement(sql);
						stmt.setString(1, messageproCode);
						stmt.setString(2, orDealNo);
						stmt.setString(3, orMessageConsignDate);
						stmt.setString(4, orOutputBankNo);
						stmt.execute();
						stmt.close();

						// 更新处理结果TABLE CISFEODT0802 DATA
						dealResult(conn, "2", "63408501",new Integer(entity.getId()).toString());

						// 将处理完成的408报文写入workflow
						log.insertCISFEODT0501(conn, "", "408",
								"处理来帐408报文『处理报文类型为301』", strcode);
						conn.commit();
						conn.setAutoCommit(true);
					} catch (Exception e) {
						logger.info("408:update CISFEDB.SEND301:"
								+ e.getMessage());
						conn.rollback();
						conn.setAutoCommit(true);
						dealResult(conn, "9", "63408501",new Integer(entity.getId()).toString());
					} finally {
						try {
							if (stmt != null) {
								stmt.close();
								stmt = null;
							}
						} catch (Exception e) {
						}
					}
				} else if (messageType == 302) {
					try {
						// Type 302 performs the same SEND301 update as type 301.
						sql = "update CISFEDB.SEND301 set QRSQSFLG='09',PROCESSCODE=?"
								+ " where QRSORGSN=?"
								+ " and QRSORGDAT=?"
								+ " and QRSORGSBKNO=?";
						conn.setAutoCommit(false);
						stmt = conn.prepareStatement(sql);
						stmt.setString(1, messageproCode);
						stmt.setString(2, orDealNo);
						stmt.setString(3, orMessageConsignDate);
						stmt.setString(4, orOutputBankNo);
						stmt.execute();
						stmt.close();
						// 更新处理结果TABLE CISFEODT0802 DATA
						dealResult(conn, "2", "63408501",new Integer(entity.getId()).toString());

						// 将处理完成的408报文写入workflow
						log.insertCISFEODT0501(conn, "", "408",
								"处理来帐408报文『处理报文类型为302』", strcode);
						conn.commit();
						conn.setAutoCommit(true);
					} catch (Exception e) {
						logger.info("408:update CISFEDB.SEND301:"
								+ e.getMessage());
						conn.rollback();
						conn.setAutoCommit(true);
						dealResult(conn, "9", "63408501",new Integer(entity.getId()).toString());
					} finally {
						try {
							if (stmt != null) {
								stmt.close();
								stmt = null;
							}
						} catch (Exception e) {
						}
					}
				} else if (messageType == 303) {
					try {
						// Unlike most branches, SEND303 is matched partly by fields of the 408
						// itself: its consign date, accept date and starter code, plus the
						// original output bank number.
						sql = "update CISFEDB.SEND303 set PROCSTATE='09',PROCESSCODE=?"
								+ " where INFOBKNO=?"
								+ " and INFRGDAT=?"
								+ " and ACCEPTDATE=?"
								+ " and INFOSTBKNO=?";

						conn.setAutoCommit(false);
						stmt = conn.prepareStatement(sql);
						stmt.setString(1, messageproCode);
						stmt.setString(2, orOutputBankNo);
						stmt.setString(3, consignDate);
						stmt.setString(4, acceptDate);
						stmt.setString(5, starterCode);
						stmt.execute();
						stmt.close();
						// 更新处理结果TABLE CISFEODT0802 DATA
						dealResult(conn, "2", "63408501",new Integer(entity.getId()).toString());

						// 将处理完成的408报文写入workflow
						log.insertCISFEODT0501(conn, "", "408",
								"处理来帐408报文『处理报文类型为303』", strcode);
						conn.commit();
						conn.setAutoCommit(true);
					} catch (Exception e) {
						logger.info("408:update CISFEDB.SEND303:"
								+ e.getMessage());
						conn.rollback();
						conn.setAutoCommit(true);
						dealResult(conn, "9", "63408501",new Integer(entity.getId()).toString());
					} finally {
						try {
							if (stmt != null) {
								stmt.close();
								stmt = null;
							}
						} catch (Exception e) {
						}
					}
				} else if (messageType == 304) {
					try {
						// The WHERE order differs from SEND301, so the original output bank number
						// binds to BFDCODE in slot 3 and the original consign date binds to
						// QRSORGDAT in slot 4.
						sql = "update CISFEDB.SEND304 set PROCSTATE='09',PROCESSCODE=?"
								+ " where QRSORGSN=?"
								+ " and BFDCODE=?"
								+ " and QRSORGDAT=?";
						conn.setAutoCommit(false);
						stmt = conn.prepareStatement(sql);
						stmt.setString(1, messageproCode);
						stmt.setString(2, orDealNo);
						stmt.setString(3, orOutputBankNo);
						stmt.setString(4, orMessageConsignDate);
						stmt.execute();
						stmt.close();
						// 更新处理结果TABLE CISFEODT0802 DATA
						dealResult(conn, "2", "63408501",new Integer(entity.getId()).toString());

						// 将处理完成的408报文写入workflow
						log.insertCISFEODT0501(conn, "", "408",
								"处理来帐408报文『处理报文类型为304』", strcode);
						conn.commit();
						conn.setAutoCommit(true);
					} catch (Exception e) {
						logger.info("408:update CISFEDB.SEND304:"
								+ e.getMessage());
						conn.rollback();
						conn.setAutoCommit(true);
						dealResult(conn, "9", "63408501",new Integer(entity.getId()).toString());
					} finally {
						try {
							if (stmt != null) {
								stmt.close();
								stmt = null;
							}
						} catch (Exception e) {
						}
					}
				} else if (messageType == 306) {
					try {
						// SEND306 is keyed by the 408's consign date as WORKDATE, the original
						// output bank number as BLPOACODE and the 408's accept date as DEALTIME.
						sql = "update CISFEDB.SEND306 set TRANSTA='09',PROCESSCODE=?"
								+ " where WORKDATE=?"
								+ " and BLPOACODE=?"
								+ " and DEALTIME=?";
						conn.setAutoCommit(false);
						stmt = conn.prepareStatement(sql);
						stmt.setString(1, messageproCode);
						stmt.setString(2, consignDate);
						stmt.setString(3, orOutputBankNo);
						stmt.setString(4, acceptDate);
						// From this branch on there is no close inside the try; the finally block
						// alone closes the statement.
						stmt.execute();
						// 更新处理结果TABLE CISFEODT0802 DATA
						dealResult(conn, "2", "63408501",new Integer(entity.getId()).toString());

						// 将处理完成的408报文写入workflow
						log.insertCISFEODT0501(conn, "", "408",
								"处理来帐408报文『处理报文类型为306』", strcode);
						conn.commit();
						conn.setAutoCommit(true);
					} catch (Exception e) {
						logger.info("408:update CISFEDB.SEND306:"
								+ e.getMessage());
						conn.rollback();
						conn.setAutoCommit(true);
						dealResult(conn, "9", "63408501",new Integer(entity.getId()).toString());
					} finally {
						try {
							if (stmt != null) {
								stmt.close();
								stmt = null;
							}
						} catch (Exception e) {
						}
					}
				} else if (messageType == 309) {
					try {
						// Types 309 and 310 both update SEND309, matched by the original deal
						// number, original consign date and original output bank number.
						sql = "update CISFEDB.SEND309 set APLYSTA='09',PROCESSCODE=?"
								+ " where ORGSN=?"
								+ " and ORGCDATE=?"
								+ " and ORGSBKNO=?";
						conn.setAutoCommit(false);
						stmt = conn.prepareStatement(sql);
						stmt.setString(1, messageproCode);
						stmt.setString(2, orDealNo);
						stmt.setString(3, orMessageConsignDate);
						stmt.setString(4, orOutputBankNo);
						stmt.execute();
						// 更新处理结果TABLE CISFEODT0802 DATA
						dealResult(conn, "2", "63408501",new Integer(entity.getId()).toString());
						// 将处理完成的408报文写入workflow
						log.insertCISFEODT0501(conn, "", "408",
								"处理来帐408报文『处理报文类型为309』", strcode);
						conn.commit();
						conn.setAutoCommit(true);
					} catch (Exception e) {
						logger.info("408:update CISFEDB.SEND309:"
								+ e.getMessage());
						conn.rollback();
						conn.setAutoCommit(true);
						dealResult(conn, "9", "63408501",new Integer(entity.getId()).toString());
					} finally {
						try {
							if (stmt != null) {
								stmt.close();
								stmt = null;
							}
						} catch (Exception e) {
						}
					}
				} else if (messageType == 310) {
					try {
						// This update is identical to the type 309 branch.
						sql = "update CISFEDB.SEND309 set APLYSTA='09',PROCESSCODE=?"
								+ " where ORGSN=?"
								+ " and ORGCDATE=?"
								+ " and ORGSBKNO=?";
						conn.setAutoCommit(false);
						stmt = conn.prepareStatement(sql);
						stmt.setString(1, messageproCode);
						stmt.setString(2, orDealNo);
						stmt.setString(3, orMessageConsignDate);
						stmt.setString(4, orOutputBankNo);
						stmt.execute();
						// 更新处理结果TABLE CISFEODT0802 DATA
						dealResult(conn, "2", "63408501",new Integer(entity.getId()).toString());

						// 将处理完成的408报文写入workflow
						log.insertCISFEODT0501(conn, "", "408",
								"处理来帐408报文『处理报文类型为310』", strcode);
						conn.commit();
						conn.setAutoCommit(true);
					} catch (Exception e) {
						logger.info("408:update CISFEDB.SEND309:"
								+ e.getMessage());
						conn.rollback();
						conn.setAutoCommit(true);
						dealResult(conn, "9", "63408501",new Integer(entity.getId()).toString());
					} finally {
						try {
							if (stmt != null) {
								stmt.close();
								stmt = null;
							}
						} catch (Exception e) {
						}
					}
				} else if (messageType == 602) {
				      String no="";
					// APPLYSIGN becomes "2" only when the whole process code equals "CC2O1016";
					// any other code gives "3".
					if("CC2O1016".equals(messageproCode)){
						no="2";
					}else{
						no="3";//调账成功
				     }
					try {
						// The CISFEODT0107 row is matched on the 408's own consign date, not the
						// original message's consign date.
						sql = "update CISFEDB.CISFEODT0107 set APPLYSIGN=? where PAYTXSNO=? and CONSIGNDATE=? and BFDCODE=? "; 
						System.out.println("sql===="+sql);
						conn.setAutoCommit(false);
						stmt = conn.prepareStatement(sql);
						stmt.setString(1, no);
						stmt.setString(2, orDealNo);
						stmt.setString(3, consignDate);
						stmt.setString(4, orOutputBankNo);
						stmt.execute();
						// 更新处理结果TABLE CISFEODT0802 DATA
						dealResult(conn, "2", "63408602",new Integer(entity.getId()).toString());

						// 将处理完成的408报文写入workflow
						log.insertCISFEODT0501(conn, "", "602","处理来帐408报文『处理报文类型为602』", strcode);
						conn.commit();
						conn.setAutoCommit(true);
						System.out.println("处理来帐408报文『处理报文类型为602』 成功 ！");
					} catch (Exception e) {
						logger.info("408:" + "『处理报文类型为602』"+ e.getMessage());
						conn.rollback();
						conn.setAutoCommit(true);
						dealResult(conn, "9", "63408602",new Integer(entity.getId()).toString());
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
			}
		} catch (Exception e) {
			// Catches failures outside the branch handlers: body parsing, obtaining a connection,
			// an unparseable message type, a null process code, and exceptions that escape a
			// branch's catch.
			logger.info("408:" + e.getMessage());
			 e.printStackTrace();
		} finally {
			// Only a connection opened by this method is closed; a connection supplied by the
			// caller stays open.
			if (conndb == null)
				Db2DBConnection.closeConn(conn);
		}
		return result;
	}
	/**
	 * 更新CISFEODT0802的状态和错误码
	 * 
	 * @param conn
	 * @param code
	 * @param errorCode
	 * @param id
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	private void dealResult(Connection conn, String code, String errorCode,
			String id) throws SQLException, ClassNotFoundException {
		// The SQL is built by concatenation with id unquoted, so id must be numeric text, as the
		// callers' entity.getId() values are. On the caller's connection, the write follows its
		// current mode: it stays pending while auto-commit is off and commits at once while
		// auto-commit is on.
		Connection connme = null;
		Statement stmtme = null;
		ResultSet rs = null;
		String sql = "update CISFEDB.CISFEODT0802 set STATUS = '"			
			+ code + "',ERRCODE='" + errorCode + "' where id = " + id;
		// With a null conn, a new connection is obtained for this single update.
		if (conn == null) {
			connme = Db2DBConnection.getConn();
		} else {
			connme = conn;
		}
		stmtme = connme.createStatement();
		try {
		stmtme.execute(sql);
		} finally {
		// The statement is closed even when execute throws, and the exception still propagates to
		// the caller's catch.
		stmtme.close();
		}
	}

	/**
	 * Like the single-argument overload, this does nothing and returns false.
	 */
	public boolean dealMessage(Connection conn, EntityBody0802 entity) {
		return false;
	}
}
