/*
 * Handles an incoming 308 message whose business-status list is a run of fixed 102-character
 * records. Each record is cut into fields by getValueFromBody, and its last character picks the
 * table to update: 1 for CHECKOUTPUT, 2 for CHECKTB. Every update commits in its own transaction
 * together with a status-2 change of the source CISFEODT0802 row and a log entry. A detail count
 * of "0" just marks the source row with status 2, and a connection opened here is closed at the
 * end.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity308;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class DealMessage308 implements IDealMessage {
	private static Logger logger = Logger.getLogger(DealMessage308.class);

	public boolean dealMessage(EntityBody0802 entity) {
		return false;
	}

	/**
	 * Finds beginstr in oldStr and slices from there at fixed offsets into keys result61 to
	 * result73, e.g. characters 0 to 13 go to result61 and character 101 to result73; result72 is
	 * trimmed. An empty beginstr matches at index 0, so the whole record is used; fewer than 102
	 * characters from the match throws StringIndexOutOfBoundsException, and no match gives an
	 * empty map.
	 */
	public Map getValueFromBody(String oldStr, String beginstr, String endstr) {
		Map map = new HashMap();
		int indx = oldStr.indexOf(beginstr);
		if (indx != -1) {
			String newsub = oldStr.substring(indx);
			int indexend = newsub.indexOf(endstr);
			map.put("result61", newsub.substring(0, 14));
			map.put("result62", newsub.substring(14, 16));
			map.put("result63", newsub.substring(16, 19));
			map.put("result64", newsub.substring(19, 27));
			map.put("result65", newsub.substring(27, 35));
			map.put("result66", newsub.substring(35, 47));
			map.put("result67", newsub.substring(47, 55));
			map.put("result68", newsub.substring(55, 63));
			map.put("result69", newsub.substring(63, 71));
			map.put("result70", newsub.substring(71, 83));
			map.put("result71", newsub.substring(83, 91));
			map.put("result72", newsub.substring(91, 101).trim());
			map.put("result73", newsub.substring(101, 102));
		}
		return map;
	}

	public boolean dealMessage2(Connection conndb, EntityBody0802 entity,
			String strcode) {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		boolean result = false;
		boolean flag = true;
		String sql = "";
		String sql1 = "";
		String sql2 = "";
		MessageEntity308 entity308 = null;
		LogPublic log = new LogPublic();
		OpenMessageBody open = new OpenMessageBody();

		try {

			InputStream is = entity.getMsgBody().getBinaryStream();
			entity308 = open.getEntity308(is);
			if (conndb != null) {
				conn = conndb;
			} else {
				conn = Db2DBConnection.getConn();
			}

			String str = entity308.getBizStatusList();
			System.out.println("str==" + str);
			System.out.println(entity308.getDetailBizAllBS());
			System.out.println(entity308.getDisableDate());
			System.out.println(entity308.getReceiveCode());
			System.out.println(entity308.getStartCode());

			if (!(entity308.getDetailBizAllBS().equals("0"))) {
				int start = 0;
				int end = 0;
				// Integer division drops a trailing partial record: a 250-character list gives
				// count 2, records [0,102) and [102,204), and the last 46 characters are ignored.
				int count = str.length() / 102;
				for (int i = 0; i < count; i++) {// 不满102字长不循环
					start = i * 102;
					end = start + 102;
					String content = str.substring(start, end);
					Map map = this.getValueFromBody(content, "", "");

					System.out.println("map62==" + map.get("result62"));
					System.out.println("map64==" + map.get("result64"));
					System.out.println("map65==" + map.get("result65"));
					System.out.println("map66==" + map.get("result66"));
					System.out.println("map73==" + map.get("result73"));

					// Records whose last character is neither 1 nor 2 are skipped without any
					// write.
					if (((String) map.get("result73")).equals("1")) {

						try {

							// OPERSTATUS takes result62, recedate result68 and recetype result72;
							// the row is keyed by result65 as DEALNO, result66 as OUTPUTBNO and
							// result64 as CONSIGNDATE.
							sql1 = "update CISFEDB.CHECKOUTPUT set OPERSTATUS=?"
									+ ",recedate=?"
									+ ",recetype=?"
									+ " where DEALNO=?"
									+ " and OUTPUTBNO=?"
									+ " and CONSIGNDATE=?";

							System.out.println("sql1===" + sql1);
							// Each record gets its own transaction, so records already committed
							// stay committed if a later one fails, and the source row's status 2
							// is written again for every record that updates.
							conn.setAutoCommit(false);
							PreparedStatement ps = conn.prepareStatement(sql1);
							stmt = ps;
							ps.setString(1, (String) map.get("result62"));
							ps.setString(2, (String) map.get("result68"));
							ps.setString(3, (String) map.get("result72"));
							ps.setString(4, (String) map.get("result65"));
							ps.setString(5, (String) map.get("result66"));
							ps.setString(6, (String) map.get("result64"));
							ps.execute();
							stmt.close();

							dealResult(conn, "2", "63308501", new Integer(
									entity.getId()).toString());
							log.insertCISFEODT0501(conn, "", "308", "处理来帐308报文",
									strcode);
							conn.commit();
							conn.setAutoCommit(true);

						} catch (Exception e4) {
							logger
									.info("308: update CISFEDB.CHECKOUTPUT: "
											+ e4.getMessage());
							// Failure only rolls back and logs; no status is written for this
							// record and the loop goes on with the next one.
							conn.rollback();
							conn.setAutoCommit(true);
						} finally {
							try {
								if (stmt != null) {
									stmt.close();
									stmt = null;
								}
							} catch (Exception m1) {
							}
						}
					} // 如果状态是2 ，根据编号在 CHECKTB 表中更新数据
					else if (((String) map.get("result73")).equals("2")) {
						try {
							// Same bindings and keys as the CHECKOUTPUT update, applied to
							// CHECKTB.
							sql2 = "update CISFEDB.CHECKTB set OPERSTATUS=?"
									+ ",recedate=?"
									+ ",recetype=?"
									+ " where DEALNO=?"
									+ " and OUTPUTBNO=?"
									+ " and CONSIGNDATE=?";

							System.out.println("sql2===" + sql2);

							conn.setAutoCommit(false);
							PreparedStatement ps = conn.prepareStatement(sql2);
							stmt = ps;
							ps.setString(1, (String) map.get("result62"));
							ps.setString(2, (String) map.get("result68"));
							ps.setString(3, (String) map.get("result72"));
							ps.setString(4, (String) map.get("result65"));
							ps.setString(5, (String) map.get("result66"));
							ps.setString(6, (String) map.get("result64"));
							ps.execute();
							stmt.close();

							dealResult(conn, "2", "63308501", new Integer(
									entity.getId()).toString());
							log.insertCISFEODT0501(conn, "",
									"308", "处理来帐308报文", strcode);
							conn.commit();
							conn.setAutoCommit(true);

						} catch (Exception e5) {
							logger.info("308:update CISFEDB.CHECKTB :"
									+ e5.getMessage());
							conn.rollback();
							conn.setAutoCommit(true);
						} finally {
							try {
								if (stmt != null) {
									stmt.close();
									stmt = null;
								}
							} catch (Exception m1) {
							}

						}

					}
				}

			} else {
				// With no records to apply, the source row is marked 2 in whatever commit mode the
				// connection already has.
				dealResult(conn, "2", "63308501", new Integer(entity.getId())
						.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only a connection opened here is closed; a caller's connection is left open.
			if (conndb == null)
				Db2DBConnection.closeConn(conn);
		}

		// Returns false on every path.
		return false;
	}

	/**
	 * Sets STATUS and ERRCODE on the CISFEODT0802 row with the given id, on the passed connection
	 * or a new Db2DBConnection one when null, and rethrows any failure to the caller.
	 */
	private void dealResult(Connection conn, String code, String errorCode,
			String id) throws Exception {
		Connection connme = null;
		Statement stmtme = null;
		ResultSet rs = null;
		String sql = "update CISFEDB.CISFEODT0802 set STATUS = '" + code
				+ "',ERRCODE='" + errorCode + "' where id = " + id;
		try {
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
		} catch (Exception e) {
			throw e;
		}
	}

	public boolean dealMessage(Connection conn, EntityBody0802 entity) {
		return false;
	}

}
