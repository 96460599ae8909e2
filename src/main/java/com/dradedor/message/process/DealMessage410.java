/*
 * Applies an incoming 410 message that changes bank directory data in CISFEODT0001 and
 * CISFEODT0002. dealMessage2 parses the body and compares the message's yyyyMMdd date with the
 * BOOKCODE value stored in SYSPARA. Only when the message date is later does it store the new
 * date, apply every 420-byte branch record and then every 303-byte bank record, mark the
 * CISFEODT0802 row and log, all in one transaction. getStr cuts fields by GBK byte offsets, and
 * setParams binds them in order.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity410;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class DealMessage410 implements IDealMessage {
	private static Logger logger = Logger.getLogger(DealMessage410.class);

	public boolean dealMessage(EntityBody0802 entity) {
		return false;
	}

	// 按字节截取子串
	public static String getStr(String src, int start, int end) {
		int len = end - start;
		if (src == null)
			return null;
		int n = src.getBytes(java.nio.charset.Charset.forName("GBK")).length;
		// Clamping start to n keeps arraycopy within bounds when the source is shorter than start.
		if (n < end) {
			return getStr(src, Math.min(start, n), n);
		}
		byte[] s = src.getBytes(java.nio.charset.Charset.forName("GBK"));
		byte[] d = new byte[len];
		System.arraycopy(s, start, d, 0, len);
		String sa = new String(d, java.nio.charset.Charset.forName("GBK"));
		return sa;
	}

	// 按顺序绑定语句参数
	private static void setParams(PreparedStatement ps, String... values) throws SQLException {
		for (int i = 0; i < values.length; i++) {
			ps.setString(i + 1, values[i]);
		}
	}

	/**
	 * Returns false without doing anything; 410 processing goes through dealMessage2.
	 */
	public boolean dealMessage(Connection conndb, EntityBody0802 entity) {
		boolean result = false;
		return result;
	}

	public boolean dealMessage2(Connection conndb, EntityBody0802 entity,
			String blpoaCode) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		String date2 = "";
		LogPublic log = new LogPublic();
		MessageEntity410 entity410 = null;
		boolean result = false;
		OpenMessageBody openMessBody = new OpenMessageBody();
		try {
			InputStream is = entity.getMsgBody().getBinaryStream();
			entity410 = openMessBody.getEntity410(is);
			if (conndb != null) {
				conn = conndb;
			} else {
				conn = Db2DBConnection.getConn();
			}
			int count1 = Integer.parseInt(entity410.getBankNodeChCount());
			int count2 = Integer.parseInt(entity410.getBankBrchNodeChCount());
			String bankInfoChangeList = entity410.getBankInfoChangeList();
			String bankBrchInfoChList = entity410.getBankBrchInfoChList();
			// This field is parsed below as a yyyyMMdd date.
			String date = entity410.getChangeCount();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			String time = format.format(new Date()); // 取当前日期
			sql = "select EFFVALUE from CISFEDB.SYSPARA where code='BOOKCODE' and BLPOACODE=?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, blpoaCode);
			rs = stmt.executeQuery();
			// If no SYSPARA row matches, date2 stays empty, the parse below throws, and the
			// message ends in the catch block.
			if (rs.next()) {
				date2 = rs.getString("EFFVALUE");
			}
			stmt.close();
			Date begin = format.parse(date);
			Date end1 = format.parse(date2);
			// Date.compareTo returns 1 only when the message date is strictly later than the
			// stored one; an equal or earlier date takes the else branch.
			int in = begin.compareTo(end1);
			System.out.println("in==========>" + in);
			System.out.println("count1==========>" + count1);
			System.out.println("count2==========>" + count2);
			if (in == 1) {
				sql = "update CISFEDB.SYSPARA set EFFVALUE=?"
						+ " where code='BOOKCODE' and BLPOACODE=?";
				// The SYSPARA date is updated first, inside the transaction, so a later failure
				// rolls it back together with the directory writes.
				conn.setAutoCommit(false);
				stmt = conn.prepareStatement(sql);
				setParams(stmt, date, blpoaCode);
				if (stmt.execute()) {
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				int start = 0;
				int end = 0;
				String newsub;
				// count2是次数
				String result22 = "";
				// Branch record i spans bytes 420*i to 420*i+420; for example, i=2 covers
				// 840..1260.
				for (int i = 0; i < count2; i++) {
					start = 0 + (420 * i);
					end = start + 420;
					System.out.println("Current Step:" + i);
					System.out.println("Start Pos: " + start);
					System.out.println("End Pos: " + end);
					newsub = getStr(bankBrchInfoChList, start, end);
					String result4 = getStr(newsub, 0, 12);
					String result5 = getStr(newsub, 12, 15);
					String result6 = getStr(newsub, 15, 17);
					String result7 = getStr(newsub, 17, 29);
					String result8 = getStr(newsub, 29, 41);
					String result9 = getStr(newsub, 41, 49);
					String result10 = getStr(newsub, 49, 119);
					String result11 = getStr(newsub, 119, 123);
					String result12 = getStr(newsub, 123, 135);
					String result13 = getStr(newsub, 135, 139);
					String result14 = getStr(newsub, 139, 199);
					String result15 = getStr(newsub, 199, 219);
					String result16 = getStr(newsub, 219, 279);
					String result17 = getStr(newsub, 279, 299);
					String result18 = getStr(newsub, 299, 315);
					String result19 = getStr(newsub, 315, 321);
					String result20 = getStr(newsub, 321, 351);
					String result21 = getStr(newsub, 351, 359);// 生效日期
					// A change type other than "1", "2" or "3" makes the record be skipped
					// silently.
					result22 = getStr(newsub, 359, 360);// 变更类型
					String result23 = getStr(newsub, 360, 420);// 备注信息
					System.out.println("result22==" + result22);
					// Type "1" inserts into CISFEODT0002 and type "2" inserts into CISFEODT0001.
					// Both use the same 22 values, with STATUS fixed at '1'.
					if (result22.equals("1")) {
						sql = "insert into "
								+ " CISFEDB.CISFEODT0002 (BNKCODE,STATUS,CLSCODE,CATEGORY,ABICODE,AGENTBNKCODE,AGBKINVDT,SUPRLIST,NODECODE,CHCODE,CITYCODE,LNAME,SNAME,ADDR,TEL,PERSON,POSTCODE,EMAIL,EFFDATE,ALTISSNO,REMARK,ALTDATE,ALTTYPE) "
								+ "values (?,'1',"
								+ "?,?,?,?,?,?,?,?,?,?,"
								+ "?,?,?,?,?,?,?,?,?,?,"
								+ "?)";
						System.out.println("sql1==" + sql);
						stmt = conn.prepareStatement(sql);
						// The mapping is EFFDATE=result21, ALTISSNO=message date, REMARK=result23,
						// ALTDATE=today and ALTTYPE=result22.
						setParams(stmt, result4, result5, result6, result7,
								result8, result9, result10, result11,
								result12, result13, result14, result15,
								result16, result17, result18, result19,
								result20, result21, date, result23, time,
								result22);
						if (stmt.execute()) {
						}
						if (stmt != null) {
							stmt.close();
							stmt = null;
						}
					} 
					else if (result22.equals("2")) {
						sql = "insert into "
								+ " CISFEDB.CISFEODT0001 (BNKCODE,STATUS,CLSCODE,CATEGORY,ABICODE,AGENTBNKCODE,AGBKINVDT,SUPRLIST,NODECODE,CHCODE,CITYCODE,LNAME,SNAME,ADDR,TEL,PERSON,POSTCODE,EMAIL,EFFDATE,ALTISSNO,REMARK,ALTDATE,ALTTYPE) "
								+ "values (?,'1',"
								+ "?,?,?,?,?,?,?,?,?,?,"
								+ "?,?,?,?,?,?,?,?,?,?,"
								+ "?)";
						System.out.println("sql2==" + sql);
						stmt = conn.prepareStatement(sql);
						setParams(stmt, result4, result5, result6, result7,
								result8, result9, result10, result11,
								result12, result13, result14, result15,
								result16, result17, result18, result19,
								result20, result21, date, result23, time,
								result22);
						if (stmt.execute()) {
						}
						if (stmt != null) {
							stmt.close();
							stmt = null;
						}
					} 
					else if (result22.equals("3")) {
						sql = "update CISFEDB.CISFEODT0001 set status='3',EFFDATE=?"
								+ ",ALTTYPE=?"
								+ ",ALTISSNO=?"
								+ ",ALTDATE=?"
								+ " where BNKCODE=?";
						System.out.println("sql3==" + sql);
						stmt = conn.prepareStatement(sql);
						setParams(stmt, result21, result22, date, time, result4);
						if (stmt.execute()) {
						}
						if (stmt != null) {
							stmt.close();
							stmt = null;
						}
					}
				}
				start = 0;
				end = 0;
				// count1是次数
				String result13 = "";
				// Bank record i spans bytes 303*i to 303*i+303; for example, i=1 covers 303..606.
				for (int i = 0; i < count1; i++) {
					start = 0 + (303 * i);
					end = start + 303;
					System.out.println("Current Step:" + i);
					System.out.println("Start Pos: " + start);
					System.out.println("End Pos: " + end);
					newsub = getStr(bankInfoChangeList, start, end);
					String result1 = getStr(newsub, 0, 12);
					String result2 = getStr(newsub, 12, 14); // 分行分类
					String result3 = getStr(newsub, 14, 18);
					String result4 = getStr(newsub, 18, 22); // 分行地市号
					String result5 = getStr(newsub, 22, 82); // 分行名称
					String result6 = getStr(newsub, 82, 102); // 分行中文缩写
					String result7 = getStr(newsub, 102, 162);
					String result8 = getStr(newsub, 162, 182); // 分行联系电话
					String result9 = getStr(newsub, 182, 198); // 分行联系人
					String result10 = getStr(newsub, 198, 204);
					String result11 = getStr(newsub, 204, 234);
					String result12 = getStr(newsub, 234, 242); // 生效日期
					// The change type byte sits at offset 242 and is dispatched the same way as
					// the branch records.
					result13 = getStr(newsub, 242, 243); // 变更类型
					String result14 = getStr(newsub, 243, 303); // 备注
					System.out.println("result13==" + result13);
					if (result13.equals("1")) {
						sql = "insert into "
								+ " CISFEDB.CISFEODT0002"
								+ "(BNKCODE,CATEGORY,NODECODE,CITYCODE,LNAME,SNAME,ADDR,TEL,PERSON,POSTCODE,EMAIL,EFFDATE,ALTTYPE,REMARK,status,ALTDATE) "
								+ "values ("
								+ "?,?,?,?,?,?,?,?,?,?,"
								+ "?,?,?,?,'1',?)";
						System.out.println("sql4==" + sql);
						stmt = conn.prepareStatement(sql);
						// The 15 values fill the columns in order, ending with REMARK=result14 and
						// ALTDATE=today. ALTISSNO is not set on these inserts.
						setParams(stmt, result1, result2, result3, result4,
								result5, result6, result7, result8, result9,
								result10, result11, result12, result13,
								result14, time);
						if (stmt.execute()) {
						}
						if (stmt != null) {
							stmt.close();
							stmt = null;
						}
					}
					else if (result13.equals("2")) {
						sql = " insert into "
								+ " CISFEDB.CISFEODT0001"
								+ "(BNKCODE,CATEGORY,NODECODE,CITYCODE,LNAME,SNAME,ADDR,TEL,PERSON,POSTCODE,EMAIL,EFFDATE,ALTTYPE,REMARK,status,ALTDATE) "
								+ "values ("
								+ "?,?,?,?,?,?,?,?,?,?,"
								+ "?,?,?,?,'1',?)";
						System.out.println("sql5==" + sql);
						stmt = conn.prepareStatement(sql);
						setParams(stmt, result1, result2, result3, result4,
								result5, result6, result7, result8, result9,
								result10, result11, result12, result13,
								result14, time);
						if (stmt.execute()) {
						}
						if (stmt != null) {
							stmt.close();
							stmt = null;
						}
					} 
					else if (result13.equals("3")) {
						sql = "update CISFEDB.CISFEODT0001 set status='3',EFFDATE=?"
								+ ",ALTTYPE=?"
								+ ",ALTISSNO=?"
								+ ",ALTDATE=?"
								+ " where BNKCODE=?";
						System.out.println("sql6===" + sql);
						stmt = conn.prepareStatement(sql);
						// EFFDATE=result12, ALTTYPE=result13, ALTISSNO=message date and
						// ALTDATE=today, matched by BNKCODE=result1.
						setParams(stmt, result12, result13, date, time, result1);
						if (stmt.execute()) {
						}
						if (stmt != null) {
							stmt.close();
							stmt = null;
						}
					}
				}
				// The status "2" and the log row join the same transaction, so they commit only
				// with the data changes.
				dealResult(conn, "2", "64410501", new Integer(entity.getId())
						.toString());
				log.insertCISFEODT0501(conn, "", "410",
						"处理来帐410报文", blpoaCode);
				conn.commit();
				conn.setAutoCommit(true);
				result = true;
			} 
			else {
				// Auto-commit is still on in this branch, so the log row and the status "2" are
				// committed immediately, and the tables stay unchanged.
				log.insertCISFEODT0501(conn, "", "410",
						"处理来帐410报文『变更期小于行名行号变更当前期数』",
						blpoaCode);
				dealResult(conn, "2", "64410501", new Integer(entity.getId())
						.toString());
			}
		} catch (Exception e) {
			// Any failure, including parse errors before a connection exists, ends here and tries
			// to mark the message "9".
			logger.info("410:" + e.getMessage());
			try {
				// A connection is obtained when the failure came before one was assigned.
				if (conn == null) conn = conndb != null ? conndb : Db2DBConnection.getConn();
				conn.rollback();
				conn.setAutoCommit(true);
				dealResult(conn, "9", "64410501",
						new Integer(entity.getId()).toString());
			} catch (SQLException e1) {
				e1.printStackTrace();
			} catch (ClassNotFoundException e3) {
				e3.printStackTrace();
			}
		} finally {
			// Only a connection this method opened is closed; a caller's is left open.
			if (conndb == null)
				Db2DBConnection.closeConn(conn);
		}
		return result;
	}

	/**
	 * Unlike the 409 version, this one throws database errors to the caller.
	 */
	private void dealResult(Connection conn, String code, String errorCode,
			String id) throws ClassNotFoundException, SQLException {
		Connection connme = null;
		Statement stmtme = null;
		ResultSet rs = null;
		String sql = "update CISFEDB.CISFEODT0802 set STATUS = '" + code
				+ "',ERRCODE='" + errorCode + "' where id = " + id;
		if (conn == null) {
			connme = Db2DBConnection.getConn();
		} else {
			connme = conn;
		}
		stmtme = connme.createStatement();
		if (stmtme.execute(sql)) {
		}
		if (stmtme != null) {
			stmtme.close();
			stmtme = null;
		}
	}
}
