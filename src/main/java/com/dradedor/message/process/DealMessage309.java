/*
 * Handles an incoming 309 message: dealMessage2 parses the stored message body into a
 * MessageEntity309 and looks up channel and node codes for the sending and receiving bank numbers.
 * It also reads the working date for strcode, then inserts one row into CISFEDB.RECE309. The
 * insert, the 0802 status update done by dealResult and the 0501 log entry share one manual
 * transaction on the same connection, so they commit or roll back together. getValueFromBody
 * splits the amount field into the parts that fill ORGMNYSMB and ORGAMT. Both dealMessage
 * overloads do no work and return false.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity309;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title: 处理来帐309报文
 * </p>
 * 
 */

public class DealMessage309 implements IDealMessage {

	private static Logger F_logger = Logger.getLogger(DealMessage309.class);

	public boolean dealMessage(EntityBody0802 entity) {
		boolean result = false;

		return result;
	}

	/**
	 * Finds the first occurrence of beginstr and, only when it is present, stores the first three
	 * characters of oldStr under "key1" and everything after that one position under "key". The
	 * stored key always runs to the end of oldStr. Example: oldStr "XYZB1234" with beginstr "B"
	 * gives indx 3, key1 "XYZ" and key "1234". Only one character is skipped, so with a longer
	 * beginstr its remaining characters stay at the front of key. When beginstr is absent the map
	 * comes back empty, and an oldStr shorter than three characters makes substring throw.
	 */
	public Map getValueFromBody(String oldStr, String beginstr, String endstr) {

		int indx = 0;
		Map map = new HashMap();
		indx = oldStr.indexOf(beginstr);
		if (indx != -1) {
			String newsub = oldStr.substring(indx + 1);
			int end = newsub.indexOf(endstr);
			map.put("key1", oldStr.substring(0, 3));
			map.put("key", newsub.substring(0));
		}
		return map;
	}

	/**
	 * Failures before the insert are only logged by the outer handler: an unreadable body, a
	 * failed lookup or an unparsable amount. In those cases nothing is written and the 0802 row
	 * keeps its status. result is never set to true, so every path returns false.
	 */
	public boolean dealMessage2(Connection conndb, EntityBody0802 entity, String strcode) {

		Connection conn = null;
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean result = false;
		boolean b = true;
		String sql = "";
		MessageEntity309 entity309 = null;
		OpenMessageBody open = new OpenMessageBody();
		LogPublic log = new LogPublic();

		try {
			InputStream is = entity.getMsgBody().getBinaryStream();
			entity309 = open.getEntity309(is);

			// A connection passed in by the caller is used as is; otherwise one is opened here and
			// the outer finally closes it.
			if (conndb != null) {
				conn = conndb;
			} else {
				conn = Db2DBConnection.getConn();
			}

			// CISFEODT0001 is queried by bank number four times: CHCODE and NODECODE for the
			// sending bank, then for the receiving bank. Only the first row is read, and each
			// value stays an empty string when no row matches.
			sql = "select CHCODE from CISFEDB.CISFEODT0001" + " where BNKCODE=?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, entity309.getStartBankBrchNo());
			// stmt tracks the newest statement so the finally block can close whichever one is
			// still open.
			stmt = pstmt;
			rs = pstmt.executeQuery();
			String chcode = "";
			if (rs.next()) {
				chcode = rs.getString("CHCODE");
			}
			pstmt.close();

			sql = "select CHCODE from CISFEDB.CISFEODT0001" + " where BNKCODE=?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, entity309.getReceiveBankBranNo());
			stmt = pstmt;
			rs = pstmt.executeQuery();
			String chcode2 = "";
			if (rs.next()) {
				chcode2 = rs.getString("CHCODE");
			}
			pstmt.close();

			sql = "select NODECODE from  CISFEDB.CISFEODT0001" + " where BNKCODE=?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, entity309.getStartBankBrchNo());
			stmt = pstmt;
			rs = pstmt.executeQuery();
			String NODECODE = "";

			if (rs.next()) {
				NODECODE = rs.getString("NODECODE");
			}
			pstmt.close();

			sql = "select NODECODE from  CISFEDB.CISFEODT0001" + " where BNKCODE=?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, entity309.getReceiveBankBranNo());
			stmt = pstmt;
			rs = pstmt.executeQuery();
			String NODECODE2 = "";
			if (rs.next()) {
				NODECODE2 = rs.getString("NODECODE");
			}
			pstmt.close();

			// The working date is PARVALUE of the 0403 parameter with PARDESC '000003' for
			// strcode. It fills ACCEPTDATE in the insert and the date of the 0501 log entry.
			sql = "select PARVALUE from CISFEDB.CISFEODT0403 where PARDESC='000003' and POACODE=?";
			System.out.println("sql====" + sql);
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, strcode);
			stmt = pstmt;
			rs = pstmt.executeQuery();

			String date = "";
			if (rs.next()) {

				date = rs.getString("PARVALUE");

			}
			pstmt.close();
			System.out.println(entity309.getConsignDate());

			System.out.println(entity309.getStartBankBrchNo());
			System.out.println(entity309.getMessageNo());
			System.out.println(entity309.getReceiveBankBranNo());
			System.out.println(entity309.getOrMessageType());
			System.out.println(entity309.getOrConsignDate());
			System.out.println(entity309.getOrDealNo());
			System.out.println(entity309.getOrOutputBankNo());
			System.out.println(entity309.getOrMoneyCount());
			System.out.println(entity309.getOrCheckType());
			System.out.println(entity309.getOrCheckCode());
			System.out.println(entity309.getDescribe());

			// Both splits read the same amount field: the "B" split supplies the amount text, and
			// the "R" split supplies the three leading characters for ORGMNYSMB. If "R" is absent,
			// key1 is null and a null is bound for that column. If "B" is absent, map.get("key")
			// is null and parseDouble throws, which the outer handler only logs.
			String s = entity309.getOrMoneyCount();
			Map map = getValueFromBody(s, "B", ".");
			Map map1 = getValueFromBody(s, "R", "M");

			System.out.println(map1.get("key1"));
			System.out.println(Double.parseDouble((String) map.get("key")) / 100);

			LogPublic lp = new LogPublic();

			try {
				// PROCSTATUS '0', APLYSTA '06', an empty APLYUSER and PRINTNO 0 are fixed in the
				// SQL text, leaving 19 bound parameters.
				sql = "insert into CISFEDB.RECE309 (APLYDATE,APLYNO,APLYBKNO,APLYCHNO,APLYNODECODE,RSPBKNO,RSPCHCODE,RSPNODECODE,BUSTYPE,ORGCDATE,ORGSN,ORGSBKNO,ORGBILLTYPE,ORGBILLNO,ORGMNYSMB,ORGAMT,ACCEPTDATE,ACCEPTTIME,PROCSTATUS,APLYSTA,APLYUSER,PRINTNO,APLYRMK)"
						+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'0','06','',0,?)";
				System.out.println("sql==" + sql);
				// Autocommit is turned off before the insert so the RECE309 row, the 0802 status
				// '2' and the 0501 log entry become visible only together at commit.
				conn.setAutoCommit(false);
				pstmt = conn.prepareStatement(sql);
				stmt = pstmt;
				pstmt.setString(1, entity309.getConsignDate());
				pstmt.setString(2, entity309.getMessageNo());
				pstmt.setString(3, entity309.getStartBankBrchNo());
				pstmt.setString(4, chcode);
				pstmt.setString(5, NODECODE);
				pstmt.setString(6, entity309.getReceiveBankBranNo());
				pstmt.setString(7, chcode2);
				pstmt.setString(8, NODECODE2);
				pstmt.setString(9, entity309.getOrMessageType());
				pstmt.setString(10, entity309.getOrConsignDate());
				pstmt.setString(11, entity309.getOrDealNo());
				pstmt.setString(12, entity309.getOrOutputBankNo());
				pstmt.setString(13, entity309.getOrCheckType());
				pstmt.setString(14, entity309.getOrCheckCode());
				pstmt.setString(15, (String) map1.get("key1"));
				// The amount text is divided by 100, e.g. "1234" is stored as 12.34.
				pstmt.setDouble(16, Double.parseDouble((String) map.get("key")) / 100);
				pstmt.setString(17, date);
				pstmt.setString(18, lp.getTimeStamp());
				pstmt.setString(19, entity309.getDescribe());
				pstmt.executeUpdate();
				stmt.close();
				//更新0802表报文处理状态
				String errorCode = "63309501";
				dealResult(conn, "2", errorCode, new Integer(entity.getId()).toString());
				// 写入0501日志
				log.insertCISFEODT0501(conn, date, "309", "处理来帐309报文", strcode);
				conn.commit();
				conn.setAutoCommit(true);
			} catch (Exception e4) {
				F_logger.info("309: insert into CISFEDB.RECE309: "+e4.getMessage());
				// The rollback discards the partial work. Autocommit is restored before
				// dealResult, so the status '9' update commits on its own. An exception from that
				// update escapes to the outer handler and is only logged.
				conn.rollback();
				conn.setAutoCommit(true);
				String errorCode = "63309501";
				dealResult(conn, "9", errorCode, new Integer(entity.getId()).toString());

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

		catch (Exception e) {
			F_logger.info("309: : "+e.getMessage());

		}
		finally {
			// Only a connection opened by this method is closed; a caller's connection stays open.
			if (conndb == null)
				Db2DBConnection.closeConn(conn);
		}

		return result;
	}

	public boolean dealMessage(Connection conn, EntityBody0802 entitybody0802) {
		return false;
	}

	/**
	 * 根据处理结果更新0802表报文处理状态
	 * 
	 * @param conn
	 * @param code
	 *            处理结果
	 * @param errorCode
	 *            错误码
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	private void dealResult(Connection conn, String code, String errorCode, String id) throws ClassNotFoundException,
			SQLException {
		Connection connme = null;
		Statement stmtme = null;
		ResultSet rs = null;
		// code, errorCode and id are concatenated into the SQL text, and id is compared without
		// quotes. On the caller's connection the update runs inside whatever transaction is open
		// there, so it commits or rolls back with the caller's work.
		String sql = "update CISFEDB.CISFEODT0802 set STATUS = '" + code + "',ERRCODE='" + errorCode + "' where id = "
				+ id;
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
