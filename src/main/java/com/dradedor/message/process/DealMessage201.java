/*
 * Turns an incoming 201 message into database rows. The body stream is parsed into a
 * MessageEntity201 and the header into a MessageInnerHeader. The cost list is then cut into
 * fixed-width records, and each record is inserted into CISFEDB.CISAODT0202 in its own
 * transaction. Totals gathered along the way go into one CISFEDB.CISAODT0203 row, written with the
 * last record together with the CISFEDB.CISFEODT0802 status and a log row.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity201;
import com.dradedor.message.entity.MessageInnerHeader;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class DealMessage201 implements IDealMessage {
	private static Logger logger = Logger.getLogger(DealMessage201.class);

	public boolean dealMessage(EntityBody0802 entity) {
		return false;
	}

	// 按字节截取 [begin, end)；字节数不足 end 时返回 begin 之后的部分
	public static String getStr(String s, int begin, int end) {
		// Offsets are byte positions in the platform default charset. For a 10-byte string,
		// getStr(s, 3, 6) copies bytes 3 to 5, and getStr(s, 8, 12) recurses as getStr(s, 8, 10)
		// and returns the last two bytes.
		int len = end - begin;
		if (s == null) {
			return null;
		}
		int n = s.getBytes().length;
		if (n < end) {
			return getStr(s, Math.min(begin, n), n);
		}
		byte[] src = s.getBytes();
		byte[] dest = new byte[len];
		System.arraycopy(src, begin, dest, 0, len);

		String result = new String(dest);
		return result;
	}

	/**
	 * The return value stays false whatever happens, so callers learn the outcome only from the
	 * STATUS written to CISFEDB.CISFEODT0802.
	 */
	public boolean dealMessage2(Connection conndb, EntityBody0802 entity, String strcode) {
		Connection conn = null;
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean result = false;
		LogPublic log = new LogPublic();
		String costList = null;
		String consignDate = null;
		String startNodeCode = null;
		String receiveTypeCode = null;
		String costMonth = null;
		String costStartDate = null;
		String costEndDate = null;
		String costUnitAllCost = null;
		double subCenterCostRate = 0d;
		int monthStartBizCount = 0;
		double monthStartBizCostRate = 0d;
		long costListCount = 0;
		String sql = null;
		String sql2 = null;
		FenGeZiFu fenGeZiFu = new FenGeZiFu();
		OpenMessageBody openMessageBody = new OpenMessageBody();
		OpenMessageHeader openHeader = new OpenMessageHeader();
		MessageEntity201 entity201 = null;
		MessageInnerHeader header = null;
		try {
			InputStream is = entity.getMsgBody().getBinaryStream(); // 将消息体转换为InputStream对象

			entity201 = openMessageBody.getEntity201(is);
			String input = entity.getMsgHeader();
			// The header's destination address becomes POACODE in both the detail rows and the
			// summary row.
			header = openHeader.getMessageInnerHeaderFromHeaderStr(input);

			String poacode = header.getDestAddr();
			// Only a connection opened here is closed in the finally block; a caller's connection
			// is left open for the caller.
			if (conndb != null) {
				conn = conndb;
			} else {
				conn = Db2DBConnection.getConn();
			}
			costList = entity201.getCostList();
			consignDate = entity201.getConsignDate();

			startNodeCode = entity201.getStartNodeCode();

			receiveTypeCode = entity201.getReceiveTypeCode();

			costMonth = entity201.getCostMonth();

			costStartDate = entity201.getCostStartDate();

			costEndDate = entity201.getCostEndDate();

			costUnitAllCost = entity201.getCostUnitAllCost();

			subCenterCostRate = entity201.getSubCenterCostRate();

			monthStartBizCount = entity201.getMonthStartBizCount();

			monthStartBizCostRate = entity201.getMonthStartBizCostRate();

			// With a count of zero the loop body never runs, so no rows are inserted and the 0802
			// status is left unchanged.
			int costListCounts = (int) entity201.getCostListCount(); // 此循环录入数据库
			int start = 0;
			int end = 0;
			int orgnRecvCount_2 = 0;
			double orgnRecvCount_1 = 0;
			int amountsum = 0;
			double chargesum = 0;
			String orgnRecv = "";
			String amounts = null;
			String charges = null;
			boolean bl = true;
			for (int i = 0; i < costListCounts; i++) {
				// 每条费用记录固定54字节
				start = i * 54;
				// Record i spans bytes [54i, 54i+54) of the cost list, so i = 2 gives bytes 108 to
				// 161.
				end = start + 54;
				System.out.println("Current Step:" + i);
				System.out.println("Start Pos: " + start);
				System.out.println("End Pos: " + end);
				String str = getStr(costList, start, end);

				System.out.println("str=======>" + str);

				// Field widths inside a record are 3, 1, 1, 4, 4, 8, 6, 6, 6 and 15 bytes, which
				// together cover all 54.
				String cisCode = getStr(str, 0, 3);
				orgnRecv = getStr(str, 3, 4);
				String scope = getStr(str, 4, 5);
				String tmBeginVal = getStr(str, 5, 9);
				String tmEndVal = getStr(str, 9, 13);
				amounts = getStr(str, 13, 21);
				String fee = getStr(str, 21, 27);
				String scopeRate = getStr(str, 27, 33);
				String tmRate = getStr(str, 33, 39);
				charges = getStr(str, 39, 54);
				// These parses sit outside the inner try, so a non-numeric amount or charge ends
				// the whole loop through the outer catch and writes no further status. The charge
				// is scaled by 100: "000000000012345" becomes 123.45.
				int amount = Integer.parseInt(amounts);
				double charge = Double.parseDouble(charges) / 100;
				LogPublic logpublic = new LogPublic();
				// 统计
				if (orgnRecv.equals("2")) {
					orgnRecvCount_2++;
					chargesum += charge;
					amountsum += amount;
				} else if (orgnRecv.equals("1")) {
					orgnRecvCount_1 += charge;// orgnrecv 1的收入统计
				}
				try {

					sql = "insert into CISFEDB.CISAODT0202 (POACODE,MONTH,CODE,CISCODE,ORGNRECV,SCOPE,TMBEGINVAL,TMENDVAL,AMOUNT,FEE,SCOPERATE,TMRATE,CHARGE)"
							+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?)";
					System.out.println("sql------>" + sql);
					// Auto-commit is switched off for each record, so each record commits or rolls
					// back on its own.
					conn.setAutoCommit(false);
					pstmt = conn.prepareStatement(sql);
					pstmt.setString(1, poacode);
					pstmt.setString(2, costMonth);
					pstmt.setString(3, receiveTypeCode);
					pstmt.setString(4, cisCode);
					pstmt.setString(5, orgnRecv);
					pstmt.setString(6, scope);
					pstmt.setString(7, tmBeginVal);
					pstmt.setString(8, tmEndVal);
					pstmt.setString(9, amounts);
					pstmt.setString(10, fee);
					pstmt.setString(11, scopeRate);
					pstmt.setString(12, tmRate);
					pstmt.setDouble(13, Double.parseDouble(charges) / 100);
					pstmt.execute();
					pstmt.close();
					pstmt = null;
					// 汇总、处理状态和日志在最后一条费用记录后写一次
					if (i == costListCounts - 1) {
					// These writes share the last record's transaction, so a failure here also
					// rolls back that record's detail row.
					sql2 = "insert into CISFEDB.CISAODT0203 (POACODE,MONTH,CODE,CHARGE,ERATE,ORGNGROSS,ORGNGROSSRATE,OCHARGE,RECVGROSS,RCHARGE,STATUSTIME) values ("
							+ "?,?,?,?,?,?,?,?,?,?,?)";
					System.out.println("sql2----------->" + sql2);
					pstmt = conn.prepareStatement(sql2);
					pstmt.setString(1, poacode);
					pstmt.setString(2, costMonth);
					pstmt.setString(3, receiveTypeCode);
					pstmt.setDouble(4, (Double.parseDouble(costUnitAllCost)) / 100);
					pstmt.setDouble(5, subCenterCostRate);
					pstmt.setInt(6, monthStartBizCount);
					pstmt.setDouble(7, monthStartBizCostRate);
					pstmt.setDouble(8, orgnRecvCount_1);
					pstmt.setInt(9, amountsum);
					pstmt.setDouble(10, chargesum);
					pstmt.setString(11, logpublic.getTimeStamp());
					pstmt.execute();
					pstmt.close();

					dealResult(conn, "2", "63201501", new Integer(entity.getId()).toString());
					log.insertCISFEODT0501(conn, "", "201", "处理来帐201报文", strcode);
					}

					conn.commit();
					conn.setAutoCommit(true);

				} catch (Exception e) {
					// A failed record is rolled back and the 0802 row is set to status "9", then
					// the loop goes on. Since the summary pass writes status "2", the stored
					// status is whichever update committed last.
					logger.info("201 报文————>CISFEDB.CISAODT0202:" + e.getMessage());
					conn.rollback();
					conn.setAutoCommit(true);
					dealResult(conn, "9", "63201501", new Integer(entity.getId()).toString());
				}
			}

		} catch (Exception e) {
			logger.info("201 报文————>:" + e.getMessage());
			e.printStackTrace();
		} finally {
			if (conndb == null)
				Db2DBConnection.closeConn(conn);
		}
		return result;
	}

	/**
	 * Builds the UPDATE by string concatenation and runs it on the given connection. With the
	 * caller's auto-commit off, it commits or rolls back with the caller's transaction and never
	 * commits by itself.
	 */
	private void dealResult(Connection conn, String code, String errorCode, String id)
			throws ClassNotFoundException, SQLException {
		Connection connme = null;
		Statement stmtme = null;
		ResultSet rs = null;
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
	}



	public boolean dealMessage(Connection conn, EntityBody0802 entity) {
		return false;
	}
}
