/*
 * Applies an incoming 601 check message: the body is parsed into a MessageEntity601, and when any
 * of its four counts is not "0", its item list is cut into 49-character records that
 * getValueFromBody splits into fields. A record with flag "1" updates CHECKOUTPUT or inserts into
 * CISFEODT0107, and flag "2" does the same with CHECKTB. Each write is committed with the
 * message's CISFEODT0802 status (via dealResult) and a CISFEODT0501 log row (via LogPublic). One
 * shared Statement variable holds the open statement; it is closed before each new prepare and
 * again in the outer finally.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity601;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Only dealMessage2 does any work; the two interface dealMessage methods return false without
 * touching the database.
 */
public class DealMessage601 implements IDealMessage {
	private static Logger logger = Logger.getLogger(DealMessage601.class);

	/**
	 * Splits one fixed-width 49-character check item into its fields (key .. key6).
	 */
	public Map getValueFromBody(String oldStr, String beginstr, String endstr) {
		Map map = new HashMap();
		int indx = oldStr.indexOf(beginstr);
		// If beginstr is not found the map is returned empty, and callers reading key1 from it
		// would get null.
		if (indx != -1) {

			String newsub = oldStr.substring(indx);
			indx = newsub.indexOf(endstr);

			// Offsets give widths 3, 1, 8, 12, 8, 15 and 2, which sum to 49. A slice shorter than
			// 49 characters from the match makes substring throw StringIndexOutOfBoundsException.
			map.put("key", newsub.substring(0, 3));
			map.put("key1", newsub.substring(3, 4));
			map.put("key2", newsub.substring(4, 12));
			map.put("key3", newsub.substring(12, 24));
			map.put("key4", newsub.substring(24, 32));
			map.put("key5", newsub.substring(32, 47));
			map.put("key6", newsub.substring(47, 49));

		}
		return map;
	}

	/**
	 * Returns true once any record's write has committed, and later record failures do not reset
	 * it. When every count is "0" it marks the message done but returns false.
	 */
	public boolean dealMessage2(Connection conndb, EntityBody0802 entity, String strcode) {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		ResultSet chkRs = null;
		boolean result = false;
		String sql = "";
		String updateOutputSql = "";
		String insertOutputSql = "";
		String queryChkSql = "";
		String updateChkSql = "";
		String insertChkSql = "";
		String currInputCommCount="";
		String outCheckBizSuccCount="";
		String outCommBizSuccCount="";
		String checkBizItemList="";
		String inputCKCount="";
		String flag="";
		
		MessageEntity601 entity601 = null;
		OpenMessageBody open = new OpenMessageBody();
		LogPublic log = new LogPublic();
		try {

			InputStream is = entity.getMsgBody().getBinaryStream();
			entity601 = open.getEntity601(is);

			// A caller-supplied connection is borrowed and left open; otherwise one is opened here
			// and closed in the outer finally.
			if (conndb != null) {
				conn = conndb;
			} else {
				conn = Db2DBConnection.getConn();
			}

			String checkDate = entity601.getCheckDate();// 对帐日期
			String checkNode = entity601.getCheckNode();// 对帐节点
			System.out.println("对帐节点(分中心或票交所)===" + checkNode);
			outCheckBizSuccCount = entity601.getOutCheckBizSuccCount();
			System.out.println("str2==" + outCheckBizSuccCount);
			outCommBizSuccCount = entity601.getOutCommBizSuccCount();
			System.out.println("str4==" + outCommBizSuccCount);
			inputCKCount = entity601.getInputCKCount();
			System.out.println("str10==" + inputCKCount);
			currInputCommCount = entity601.getCurrInputCommCount();
			System.out.println("str12==" + currInputCommCount);
			checkBizItemList = entity601.getCheckBizItemList();
			System.out.println("str14="+checkBizItemList.length()+ "  "+checkBizItemList);

				// The counts are compared as strings, so a value such as "00" counts as non-zero
				// and triggers record processing.
				if(!outCheckBizSuccCount.equals("0")||!inputCKCount.equals("0")||!outCommBizSuccCount.equals("0")||!currInputCommCount.equals("0") ){
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				System.out.println(" date ===== " + format.format(new Date()));
				int start = 0;
				int end = 0;
				// Integer division drops a trailing partial record: a list of 100 characters gives
				// count 2, and characters 98–99 are ignored.
				int count = (checkBizItemList.length() / 49) ;
				for(int i=0;i<count;i++){
					 start = i*49;
					 end = start+49;
					
					String str0 = checkBizItemList.substring(start, end);
					Map map = getValueFromBody(str0, "", "");
					
					System.out.println("key==" + map.get("key"));
					System.out.println("key1==" + map.get("key1"));
					System.out.println("key2==" + map.get("key2"));
					System.out.println("key3==" + map.get("key3"));
					System.out.println("key4==" + map.get("key4"));
					System.out.println("key5==" + map.get("key5"));
					System.out.println("key6==" + map.get("key6"));
					
					// The flag is reused as CHKFLAG in both insert branches. Records whose flag is
					// neither "1" nor "2" are skipped entirely.
					flag = (String) map.get("key1");
					System.out.println("提入提出标志=====" + flag);
                    
					if (map.get("key1").equals("1")) {// 提入提出1

						// The match key is DEALNO = key4, OUTPUTBNO = key3, CONSIGNDATE = key2;
						// only whether a row exists is used.
						sql = "select id from CISFEDB.CHECKOUTPUT " + "where DEALNO=? and OUTPUTBNO=? and CONSIGNDATE=?";

						System.out.println("sql==" + sql);
						// Closing the previous statement also closes its ResultSet under JDBC, so
						// rs from an earlier record is not reused after this.
						if (stmt != null) {
							stmt.close();
							stmt = null;
						}
						PreparedStatement queryPs = conn.prepareStatement(sql);
						stmt = queryPs;
						queryPs.setString(1, (String) map.get("key4"));
						queryPs.setString(2, (String) map.get("key3"));
						queryPs.setString(3, (String) map.get("key2"));
						rs = queryPs.executeQuery();
						if (rs.next()) {
							try {
								// Parsing through long strips leading zeros: "000000000012345" is
								// stored as "12345". A non-numeric amount throws and takes the
								// rollback path.
								String money = String.valueOf(Long.parseLong((String) map.get("key5")));
								updateOutputSql = "update CISFEDB.CHECKOUTPUT set " + "MONEY=?," + "TRANSTA=?," + "flag='1'"
										+ " where  DEALNO=? and " + "OUTPUTBNO=? and CONSIGNDATE=?";
								System.out.println("sql1==" + updateOutputSql);
								if (stmt != null) {
									stmt.close();
									stmt = null;
								}
								// The update, the status write and the log row form one
								// transaction per record, so a failure in any of them is rolled
								// back together.
								conn.setAutoCommit(false);
								PreparedStatement updatePs = conn.prepareStatement(updateOutputSql);
								stmt = updatePs;
								updatePs.setString(1, money);
								updatePs.setString(2, (String) map.get("key6"));
								updatePs.setString(3, (String) map.get("key4"));
								updatePs.setString(4, (String) map.get("key3"));
								updatePs.setString(5, (String) map.get("key2"));
								updatePs.execute();
								dealResult(conn, "2", "63601501", new Integer(entity.getId()).toString());
								// LogPublic swallows its own exceptions, so a failed log insert
								// does not cause a rollback here.
								log.insertCISFEODT0501(conn, "", "601", "处理来帐601报文『提入提出标志为1』", strcode);
								conn.commit();
								conn.setAutoCommit(true);
								result = true;
							} catch (Exception ex) {
								logger.info("601:" + ex.getMessage());
								// Autocommit is restored before dealResult, so the status "9" is
								// committed at once and survives the rollback.
								conn.rollback();
								conn.setAutoCommit(true);
								dealResult(conn, "9", "63601501", new Integer(entity.getId()).toString());
							} finally {
								try {
									if (stmt != null) {
										stmt.close();
										stmt = null;
									}
								} catch (Exception e1) {
								}
							}
						} else {
							try {
								// The 15-digit amount is in hundredths: "000000000012345" becomes
								// 123.45.
								double amount = (Double.parseDouble((String) map.get("key5")))/100;
								insertOutputSql = "insert into CISFEDB.CISFEODT0107 (" + "CHKFLAG,ABNOMLPSTATUS,APPLYSIGN,MSGTYPE,CONSIGNDATE,PAYTXSNO,"
										+ "BFDCODE,AMOUNT,RCRECDATE," + "MIGRATEDT,BFDPOACODE,TRANSTA,DUPSENDSTA" + " ) values"
										+ "(?,'05','0',?,?,?,?,?,?,?,?,?,'0')";
								System.out.println("sql2==" + insertOutputSql);
								if (stmt != null) {
									stmt.close();
									stmt = null;
								}
								conn.setAutoCommit(false);
								PreparedStatement insertPs = conn.prepareStatement(insertOutputSql);
								stmt = insertPs;
								// Columns filled in order: CHKFLAG, MSGTYPE = key, CONSIGNDATE =
								// key2, PAYTXSNO = key4 as a trimmed BigDecimal, BFDCODE = key3,
								// AMOUNT, RCRECDATE = check date, MIGRATEDT = today, BFDPOACODE =
								// check node, TRANSTA = key6.
								insertPs.setString(1, flag);
								insertPs.setString(2, (String) map.get("key"));
								insertPs.setString(3, (String) map.get("key2"));
								insertPs.setBigDecimal(4, new BigDecimal(((String) map.get("key4")).trim()));
								insertPs.setString(5, (String) map.get("key3"));
								insertPs.setDouble(6, amount);
								insertPs.setString(7, checkDate);
								// MIGRATEDT is today's date as yyyyMMdd, e.g. "20240105"-shaped,
								// from the formatter created before the loop.
								insertPs.setString(8, format.format(new Date()));
								insertPs.setString(9, checkNode);
								insertPs.setString(10, (String) map.get("key6"));
								insertPs.execute();
								dealResult(conn, "2", "63601501", new Integer(entity.getId()).toString());
								log.insertCISFEODT0501(conn, "", "601", "处理来帐601报文『提入提出标志非1』", strcode);
								conn.commit();
								conn.setAutoCommit(true);
								result = true;
							} catch (Exception e) {
								logger.info("601:" + e.getMessage());
								conn.rollback();
								conn.setAutoCommit(true);
								dealResult(conn, "9", "63601501", new Integer(entity.getId()).toString());
							} finally {
								try {
									if (stmt != null) {
										stmt.close();
										stmt = null;
									}
								} catch (Exception e2) {
								}
							}
						}
						
						rs = null;
						// This runs after every flag-"1" record, in autocommit mode. Only the
						// first unflagged CHECKOUTPUT row for the check date is read, and its
						// CISFEODT0801 row is set to status '3'.
						sql = "select id,id0801 from CISFEDB.CHECKOUTPUT where  flag='0' and sysaccepttime=?";
						System.out.println("sql==" + sql);
						if (stmt != null) {
							stmt.close();
							stmt = null;
						}
						PreparedStatement pendingPs = conn.prepareStatement(sql);
						stmt = pendingPs;
						pendingPs.setString(1, checkDate);
						rs = pendingPs.executeQuery();
						int id0801 = 0;
						if(rs.next()){
							id0801 = rs.getInt("id0801");

							sql = "update CISFEDB.CISFEODT0801 set status='3' where id=?";
							System.out.println("sql==" + sql);
							if (stmt != null) {
								stmt.close();
								stmt = null;
							}
							PreparedStatement statusPs = conn.prepareStatement(sql);
							stmt = statusPs;
							statusPs.setInt(1, id0801);
							statusPs.execute();
						}
					} else if (map.get("key1").equals("2")) {
						
						// Same lookup key as the flag-"1" branch, but against CHECKTB, and the
						// update sets no flag column.
						queryChkSql = "select id from CISFEDB.CHECKTB where DEALNO=? and OUTPUTBNO=? and CONSIGNDATE=?";
						System.out.println("sql3==" + queryChkSql);
						if (stmt != null) {
							stmt.close();
							stmt = null;
						}
						PreparedStatement queryChkPs = conn.prepareStatement(queryChkSql);
						stmt = queryChkPs;
						queryChkPs.setString(1, (String) map.get("key4"));
						queryChkPs.setString(2, (String) map.get("key3"));
						queryChkPs.setString(3, (String) map.get("key2"));
						chkRs = queryChkPs.executeQuery();
						if (chkRs.next()) {
							try {
								String money = String.valueOf(Long.parseLong((String) map.get("key5")));
								updateChkSql = "update CISFEDB.CHECKTB set " + "money=?," + "TRANSTA=?"
										+ " where  DEALNO=? and " + "OUTPUTBNO=? and CONSIGNDATE=?";
								System.out.println("sql4==" + updateChkSql);
								if (stmt != null) {
									stmt.close();
									stmt = null;
								}
								conn.setAutoCommit(false);
								PreparedStatement updateChkPs = conn.prepareStatement(updateChkSql);
								stmt = updateChkPs;
								updateChkPs.setString(1, money);
								updateChkPs.setString(2, (String) map.get("key6"));
								updateChkPs.setString(3, (String) map.get("key4"));
								updateChkPs.setString(4, (String) map.get("key3"));
								updateChkPs.setString(5, (String) map.get("key2"));
								updateChkPs.execute();
								dealResult(conn, "2", "63601501", new Integer(entity.getId()).toString());
								log.insertCISFEODT0501(conn, "", "601", "处理来帐601报文『提入提出标志为2』", strcode);
								conn.commit();
								conn.setAutoCommit(true);
								result = true;
							} catch (Exception ex) {
								logger.info("601:" + ex.getMessage());
								conn.rollback();
								conn.setAutoCommit(true);
								dealResult(conn, "9", "63601501", new Integer(entity.getId()).toString());
								ex.printStackTrace();
							} finally {
								try {
									if (stmt != null) {
										stmt.close();
										stmt = null;
									}
								} catch (Exception ex) {
								}
							}
						} else {
							try {
								double amount = (Double.parseDouble((String) map.get("key5")))/100;
								// This differs from the flag-"1" insert only in writing the check
								// node into PBYPOACODE instead of BFDPOACODE.
								insertChkSql = "insert into CISFEDB.CISFEODT0107 (" + "CHKFLAG,ABNOMLPSTATUS,APPLYSIGN,MSGTYPE,CONSIGNDATE,PAYTXSNO,"
										+ "BFDCODE,AMOUNT,RCRECDATE," + "MIGRATEDT,PBYPOACODE,TRANSTA,DUPSENDSTA "
										+ ") values" + "(?,'05','0',?,?,?,?,?,?,?,?,?,'0')";
								 System.out.println("sql5=="+insertChkSql);
								if (stmt != null) {
									stmt.close();
									stmt = null;
								}
								conn.setAutoCommit(false);
								PreparedStatement insertChkPs = conn.prepareStatement(insertChkSql);
								stmt = insertChkPs;
								insertChkPs.setString(1, flag);
								insertChkPs.setString(2, (String) map.get("key"));
								insertChkPs.setString(3, (String) map.get("key2"));
								insertChkPs.setBigDecimal(4, new BigDecimal(((String) map.get("key4")).trim()));
								insertChkPs.setString(5, (String) map.get("key3"));
								insertChkPs.setDouble(6, amount);
								insertChkPs.setString(7, checkDate);
								insertChkPs.setString(8, format.format(new Date()));
								insertChkPs.setString(9, checkNode);
								insertChkPs.setString(10, (String) map.get("key6"));
								insertChkPs.executeUpdate();
								dealResult(conn, "2", "63601501", new Integer(entity.getId()).toString());
								log.insertCISFEODT0501(conn, "", "601", "处理来帐601报文『提入提出标志为非2』", strcode);
								conn.commit();
								conn.setAutoCommit(true);
								result = true;
							} catch (Exception e) {
								logger.info("601:" + e.getMessage());
								conn.rollback();
								conn.setAutoCommit(true);
								dealResult(conn, "9", "63601501", new Integer(entity.getId()).toString());
								e.printStackTrace();
							} finally {
								try {
									if (stmt != null) {
										stmt.close();
										stmt = null;
									}
								} catch (Exception e2) {
								}
							}
						}
					}
				}
			}
			else{

					// With no counts to reconcile, the message is marked status "2" directly, in
					// autocommit mode.
					dealResult(conn, "2", "63601501", new Integer(entity.getId()).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Parse or query failures outside the per-record try blocks mark the message "9".
			// Records committed earlier stay committed.
			dealResult(conn != null ? conn : conndb, "9", "63601501", new Integer(entity.getId()).toString());
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			// The connection is closed only when this method opened it.
			if (conndb == null)
				Db2DBConnection.closeConn(conn);
		}
		
		return result;
	}

	/**
	 * Sets STATUS and ERRCODE on the CISFEODT0802 row whose id is the decimal string id. It uses
	 * the given connection, or opens one when conn is null.
	 */
	private void dealResult(Connection conn, String code, String errorCode, String id) {
		Connection connme = null;
		PreparedStatement stmtme = null;
		ResultSet rs = null;
		String sql = "";
		// 同一报文中已有条目失败（STATUS 9）时，后面条目的成功不覆盖失败
		sql = "update CISFEDB.CISFEODT0802 set STATUS = ?,ERRCODE=? where id = ? and STATUS <> '9'";
		try {
			if (conn == null) {
				connme = Db2DBConnection.getConn();
			} else {
				connme = conn;
			}
			// Example: record 1 fails and sets STATUS "9". Record 2 then succeeds, but its update
			// matches no row, so the message stays "9".
			stmtme = connme.prepareStatement(sql);
			stmtme.setString(1, code);
			stmtme.setString(2, errorCode);
			stmtme.setInt(3, Integer.parseInt(id));
			stmtme.execute();
		} catch (Exception e) {
			// Errors are only logged, so the caller cannot tell that the status was not written.
			logger.info("601:" + e.getMessage());
		} finally {
			try {
				if (stmtme != null) {
					stmtme.close();
					stmtme = null;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Both interface entry points are stubs returning false; processing goes through dealMessage2.
	 */
	@Override
	public boolean dealMessage(Connection conn, EntityBody0802 entity) {
		return false;
	}

	@Override
	public boolean dealMessage(EntityBody0802 entity) {
		return false;
	}
}
