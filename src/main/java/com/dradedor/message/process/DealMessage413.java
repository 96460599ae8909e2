/*
 * Parses an incoming 413 message body and applies its fixed-width change records to one of three
 * code tables, CISFEODT0005, CISFEODT0004 or CISFEODT0006, chosen by the message's change-content
 * type. dealMessage2 does the work: it cuts the detail string into records and fields with getStr,
 * which slices by GBK byte offsets rather than by characters, then looks each record's code up and
 * either updates or inserts a row. Each record commits in its own transaction, together with a
 * status update that dealResult makes on the CISFEODT0802 message row and a log row written
 * through LogPublic. A failed record is rolled back and the message row is then marked with status
 * 9. The two dealMessage overloads do nothing and return false.
 */
package com.dradedor.message.process;

import com.dradedor.comm.dbconn.Db2DBConnection;
import com.dradedor.message.entity.EntityBody0802;
import com.dradedor.message.entity.MessageEntity413;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Holds no state except the shared logger, so one instance can serve many calls; every database
 * handle lives in local variables of dealMessage2 and dealResult.
 */
public class DealMessage413 implements IDealMessage {
    /**
     * Shared by all instances. Failures of single records are logged at info level, while a
     * failure of the whole message is logged at error level in dealMessage2.
     */
    private static Logger logger = Logger.getLogger(DealMessage413.class);

    /**
     * Does no work and always returns false. The 413 message is handled only through dealMessage2,
     * which also takes a connection and a code string.
     */
    public boolean dealMessage(EntityBody0802 entity) {
        return false;
    }

    /**
     * Returns the part of str between byte offsets start (inclusive) and end (exclusive) of its
     * GBK encoding, so a two-byte Chinese character takes two positions, which matches the byte
     * layout of the message records. Returns null for null input. When the text is shorter than
     * end, the range is clipped: with a 50-byte string, getStr(s, 46, 106) returns bytes 46 to 50
     * and getStr(s, 60, 106) returns an empty string. Callers pass start no greater than end.
     */
    public static String getStr(String str, int start, int end) {
        // len is computed before any clipping and is used only when the whole range fits; the
        // clipped path computes its own length in the recursive call.
        int len = end - start;
        if (str == null) {
            return null;

        }

        // This is the GBK byte length, not the character count; a name of ten Chinese characters
        // counts as 20 here.
        int n = str.getBytes(java.nio.charset.Charset.forName("GBK")).length;
        if (n < end) {
            // The recursive call always takes the else branch because its end equals n, so the
            // recursion is one level deep. Math.min keeps start from passing the end of the text,
            // so the copy length there is never negative.
            return getStr(str, Math.min(start, n), n);
        } else {
            byte[] oldByteStr = str.getBytes(java.nio.charset.Charset.forName("GBK"));
            byte[] newByteStr = new byte[len];
            System.arraycopy(oldByteStr, start, newByteStr, 0, len);
            // If an offset falls inside a two-byte character, the stray byte decodes as the
            // charset's replacement character, so fields come out intact only when the boundaries
            // fall between characters.
            String newStr = new String(newByteStr, java.nio.charset.Charset.forName("GBK"));
            return newStr;
        }
    }

    /**
     * Parses the 413 message held in entity and applies each change record to the table chosen by
     * the change-content type. Returns true once any record has committed; the flag is never
     * reset, so a later failed record still leaves true. It returns false when every record fails
     * or when the type is not 1, 2 or 3. A non-null conndb is used and left open; when conndb is
     * null, a connection is obtained here and closed in the outer finally. strcode passes
     * unchanged into each log entry.
     */
    @SuppressWarnings("resource")
    public boolean dealMessage2(Connection conndb, EntityBody0802 entity, String strcode) {
        // Holds either the caller's connection or one obtained here; which of the two it is
        // decides whether the outer finally closes it.
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        String status = "";
        boolean result = false;
        // A single instance writes one CISFEODT0501 row for each committed record, on the same
        // connection and inside that record's transaction.
        LogPublic log = new LogPublic();
        MessageEntity413 entity413 = null;
        OpenMessageBody openMessBody = new OpenMessageBody();
        try {
            InputStream is = entity.getMsgBody().getBinaryStream();
            // Fills the message entity from the body stream. A failure here, or in any later
            // parsing, skips every record and lands in the outer catch with result false.
            entity413 = openMessBody.getEntity413(is);
            if (conndb != null) {
                conn = conndb;
            } else {
                try {
                    // If this throws, conn stays null and the first prepareStatement below throws
                    // into the outer catch, so no record is processed.
                    conn = Db2DBConnection.getConn();
                } catch (Exception e) {
                    logger.error(e.getMessage());
                    e.printStackTrace();
                }

            }
            // MSG413返回报文内容转换
            String type = entity413.getChangeContent();
            System.out.println("type===" + type);
            // Number of records to read from the detail string. A non-numeric value throws
            // NumberFormatException before any record is read, and a count of zero or less runs no
            // loop.
            int count = Integer.parseInt(entity413.getChangeRecCount());
            // Holds all records back to back with no separator, so record i starts at byte i times
            // the record width.
            String content = entity413
                    .getChangeDetail();
            // 获取当前系统日期，提供于CISFEODT0004、CISFEODT0006表字段更新
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            // Eight digits, year then month then day, used as UPDATEDATE for tables 0004 and 0006.
            // It is computed once, so every record of one message carries the same date.
            String date = f.format(new Date());

			/*
             * 根据type的不同进行报文信息处理
			 */

            if (type.equals("1")) {
                int start = 0;
                int end = 0;
                String result25 = "";
                for (int i = 0; i < count; i++) {
                    // Byte window of record i; for i = 2 it is bytes 212 to 318.
                    start = i * 106;
                    end = start + 106;
                    System.out.println("Current Step:" + i);
                    System.out.println("Start Pos: " + start);
                    System.out.println("End Pos: " + end);
                    // If content holds fewer bytes than count records, the last windows are
                    // clipped or empty and their fields come out short or empty rather than
                    // throwing. A null content instead makes the trim calls below throw into the
                    // outer catch.
                    String newsub = getStr(content, start, end);
                    System.out.println(i + " Str :" + newsub);

                    // Record layout in bytes: code 0-4, name 4-24, type 24-25, city code 25-29,
                    // effective date 29-37, invalid date 37-45, change flag 45-46, remark 46-106,
                    // which adds up to 106.
                    String code = getStr(newsub, 0, 4);
                    String name = getStr(newsub, 4, 24).trim();
                    String type1 = getStr(newsub, 24, 25);
                    String citycode = getStr(newsub, 25, 29);
                    String effdate = getStr(newsub, 29, 37);
                    String invdate = getStr(newsub, 37, 45);
                    // Change flag. Flag 1 rewrites an existing row, flag 3 rewrites it and also
                    // moves its status, and an existing code with any other flag is left
                    // untouched, with no status written to the message row.
                    result25 = getStr(newsub, 45, 46);
                    String remark = getStr(newsub, 46, 106).trim();
                    System.out.println("result25----------->" + result25);
                    LogPublic lp = new LogPublic();
                    // The lookup decides between update and insert. The current status is read so
                    // that flag 3 can derive the new status from it.
                    sql = "select CODE,status from CISFEDB.CISFEODT0005 where CODE=?";
                    // A new select statement is prepared for each record; the previous record's
                    // statement was closed and set to null in its finally block.
                    stmt = conn.prepareStatement(sql);
                    stmt.setString(1, code);
                    rs = stmt.executeQuery();
                    if (rs.next()) {
                        status = rs.getString("status");
                        // Closing the statement also closes rs, so the status has to be read
                        // before this line; stmt is then reused for the update.
                        stmt.close();
                        if (result25.equals("1")) {
                            try {
                                // ALTDATE takes the LogPublic timestamp concatenated in as a
                                // literal, while the record fields go through parameters; CODE is
                                // set to the same value it is matched on.
                                sql = "update CISFEDB.CISFEODT0005 set "
                                        + "CODE=?,"
                                        + "NAME=?,"
                                        + "TYPE=?,"
                                        + "CITYCODE=?,"
                                        + "EFFDATE=?,"
                                        + "INVDATE=?,"
                                        + "REMARK=?,"
                                        + "ALTDATE='" + lp.getTimeStamp() + "' where code=?";
                                System.out.println("sql1--------------->" + sql);
                                // Turning autocommit off makes the row change, dealResult's status
                                // update and the log row commit or roll back together for this
                                // record.
                                conn.setAutoCommit(false);
                                stmt = conn.prepareStatement(sql);
                                stmt.setString(1, code);
                                stmt.setString(2, name);
                                stmt.setString(3, type1);
                                stmt.setString(4, citycode);
                                stmt.setString(5, effdate);
                                stmt.setString(6, invdate);
                                stmt.setString(7, remark);
                                stmt.setString(8, code);
                                stmt.execute();
                                // Marks this message's CISFEODT0802 row with status 2 and error
                                // code 63413501 inside the same transaction, so the status
                                // persists only if the commit succeeds.
                                dealResult(conn, "2", "63413501", (new Integer(entity.getId())).toString());
                                log.insertCISFEODT0501(conn, "", "413", "处理来帐413报文『分中心变更，变更类型为1』", strcode);
                                conn.commit();
                                // Autocommit is restored after each record, so the next record
                                // starts from the same state.
                                conn.setAutoCommit(true);
                                result = true;

                            } catch (Exception e) {
                                // On any failure the record's changes roll back, autocommit is
                                // restored, and status 9 is then written with autocommit on, so it
                                // takes effect at once. If that dealResult call itself throws, the
                                // exception leaves this catch, the outer catch ends processing,
                                // and the remaining records are skipped.
                                logger.info("413:" + e.getMessage());
                                conn.rollback();
                                conn.setAutoCommit(true);
                                dealResult(conn, "9", "63413501", (new Integer(entity.getId())).toString());
                            } finally {
                                // Closes the update statement whether or not it succeeded. Errors
                                // on close are ignored, so the loop goes on to the next record.
                                try {
                                    if (stmt != null) {
                                        stmt.close();
                                        stmt = null;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } else if (result25.equals("3")) {
                            // The new status comes from the current one: 2 becomes 3, 0 becomes 6
                            // and 5 becomes 7. Any other or null current status leaves stt empty,
                            // and the empty string is then written to STATUS.
                            String stt = "";
                            if (status != null) {
                                if (status.equals("2")) {
                                    stt = "3";

                                } else if (status.equals("0")) {
                                    stt = "6";
                                } else if (status.equals("5")) {
                                    stt = "7";
                                }
                            }
                            try {
                                // Matches the flag 1 update except that STATUS is the fourth
                                // parameter, so every later index shifts by one and the
                                // where-clause code is the ninth.
                                sql = "update CISFEDB.CISFEODT0005 set "
                                        + "CODE=?,"
                                        + "NAME=?,"
                                        + "TYPE=?,"
                                        + "STATUS=?,"
                                        + "CITYCODE=?,"
                                        + "EFFDATE=?,"
                                        + "INVDATE=?,"
                                        + "REMARK=?,"
                                        + "ALTDATE='" + lp.getTimeStamp() + "' where code=?";
                                System.out.println("sql2--------------->" + sql);
                                conn.setAutoCommit(false);
                                stmt = conn.prepareStatement(sql);
                                stmt.setString(1, code);
                                stmt.setString(2, name);
                                stmt.setString(3, type1);
                                stmt.setString(4, stt);
                                stmt.setString(5, citycode);
                                stmt.setString(6, effdate);
                                stmt.setString(7, invdate);
                                stmt.setString(8, remark);
                                stmt.setString(9, code);
                                stmt.execute();
                                dealResult(conn, "2", "63413501", (new Integer(entity.getId())).toString());
                                log.insertCISFEODT0501(conn, "", "413", "处理来帐413报文『分中心变更，变更类型为3』", strcode);
                                conn.commit();
                                conn.setAutoCommit(true);
                                result = true;

                            } catch (Exception e) {
                                logger.info("413:" + e.getMessage());
                                conn.rollback();
                                conn.setAutoCommit(true);
                                dealResult(conn, "9", "63413501", (new Integer(entity.getId())).toString());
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
                    } else {
                        // Code not found. The select statement is closed before stmt is reused for
                        // the insert.
                        stmt.close();

                        try {
                            // Inserts the record as a new row with STATUS fixed at 1, whatever its
                            // change flag is.
                            sql = "insert into CISFEDB.CISFEODT0005 (CODE,NAME,TYPE,STATUS,CITYCODE,EFFDATE,INVDATE,REMARK,ALTDATE) values("
                                    + "?,?,?,'1',?,?,?,?,'" + lp.getTimeStamp() + "')";
                            System.out.println("sql3--------------->" + sql);
                            conn.setAutoCommit(false);
                            stmt = conn.prepareStatement(sql);
                            stmt.setString(1, code);
                            stmt.setString(2, name);
                            stmt.setString(3, type1);
                            stmt.setString(4, citycode);
                            stmt.setString(5, effdate);
                            stmt.setString(6, invdate);
                            stmt.setString(7, remark);
                            stmt.execute();
                            // A successful insert records error code 63410502 rather than
                            // 63413501, while a failure still records 63413501 with status 9.
                            dealResult(conn, "2", "63410502", (new Integer(entity.getId())).toString());
                            log.insertCISFEODT0501(conn, "", "413", "处理来帐413报文『分中心变更，插入CISFEODT0005表一条数据』", strcode);
                            conn.commit();
                            conn.setAutoCommit(true);
                            result = true;

                        } catch (Exception e) {
                            logger.info("413:" + e.getMessage());
                            conn.rollback();
                            conn.setAutoCommit(true);
                            dealResult(conn, "9", "63413501", (new Integer(entity.getId())).toString());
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
            } else if (type.equals("2")) {
                int start = 0;
                int end = 0;
                String result1 = "";

                for (int i = 0; i < count; i++) {
                    // Byte window of record i; for i = 1 it is bytes 86 to 172.
                    start = i * 86;
                    end = start + 86;

                    System.out.println("Current Step:" + i);
                    System.out.println("Start Pos: " + start);
                    System.out.println("End Pos: " + end);
                    String newsub = getStr(content, start, end);
                    // Record layout in bytes: code 0-4, name 4-24, type 24-25, change flag 25-26,
                    // remark 26-86.
                    String code = getStr(newsub, 0, 4);
                    String name = getStr(newsub, 4, 24).trim();
                    String type1 = getStr(newsub, 24, 25);
                    result1 = getStr(newsub, 25, 26);
                    String remark = getStr(newsub, 26, 86).trim();
                    System.out.println("result1----------->" + code);
                    LogPublic lp = new LogPublic();
                    // Only existence is checked here; unlike CISFEODT0005, no status is read.
                    sql = "select CODE from CISFEDB.CISFEODT0004 where CODE=?";
                    stmt = conn.prepareStatement(sql);
                    stmt.setString(1, code);
                    rs = stmt.executeQuery();
                    if (rs.next()) {
                        stmt.close();
                        if (result1.equals("1")) {
                            try {
                                // Flag 1 sets STATUS to 2 and stores the flag itself in
                                // NEWALTTYPE. UPDATETIME takes the timestamp and UPDATEDATE the
                                // date computed once above.
                                sql = "update CISFEDB.CISFEODT0004 set "
                                        + "code=?,"
                                        + "name=?,"
                                        + "type=?,"
                                        + "STATUS='2',"
                                        + "NEWALTTYPE=?,"
                                        + "REMARK=?,"
                                        + "UPDATETIME='"
                                        + lp.getTimeStamp()
                                        + "',"
                                        + "UPDATEDATE='"
                                        + date
                                        + "' where code=?";
                                System.out.println("sql4--------------->" + sql);
                                conn.setAutoCommit(false);
                                stmt = conn.prepareStatement(sql);
                                stmt.setString(1, code);
                                stmt.setString(2, name);
                                stmt.setString(3, type1);
                                stmt.setString(4, result1);
                                stmt.setString(5, remark);
                                stmt.setString(6, code);
                                stmt.execute();
                                dealResult(conn, "2", "63413501", (new Integer(entity.getId())).toString());
                                log.insertCISFEODT0501(conn, "", "413", "处理来帐413报文『城市代码变更，变更类型为1』", strcode);
                                conn.commit();
                                conn.setAutoCommit(true);
                                result = true;

                            } catch (Exception e) {
                                logger.info("413:" + e.getMessage());
                                conn.rollback();
                                conn.setAutoCommit(true);
                                dealResult(conn, "9", "63413501", (new Integer(entity.getId())).toString());

                            } finally {
                                try {
                                    if (stmt != null) {
                                        stmt.close();
                                        stmt = null;
                                    }
                                } catch (Exception e) {
                                }
                            }

                        } else if (result1.equals("3")) {
                            try {
                                // Differs from the flag 1 update only in setting STATUS to 3. Any
                                // other flag on an existing code writes nothing.
                                sql = "update CISFEDB.CISFEODT0004 set "
                                        + "code=?,"
                                        + "name=?,"
                                        + "type=?,"
                                        + "STATUS='3',"
                                        + "NEWALTTYPE=?,"
                                        + "REMARK=?,"
                                        + "UPDATETIME='"
                                        + lp.getTimeStamp()
                                        + "',"
                                        + "UPDATEDATE='"
                                        + date
                                        + "' where code=?";
                                System.out.println("sql5--------------->" + sql);
                                conn.setAutoCommit(false);
                                stmt = conn.prepareStatement(sql);
                                stmt.setString(1, code);
                                stmt.setString(2, name);
                                stmt.setString(3, type1);
                                stmt.setString(4, result1);
                                stmt.setString(5, remark);
                                stmt.setString(6, code);
                                stmt.execute();
                                dealResult(conn, "2", "63413501", (new Integer(entity.getId())).toString());
                                log.insertCISFEODT0501(conn, "", "413", "处理来帐413报文『城市代码变更，变更类型为3』", strcode);
                                conn.commit();
                                conn.setAutoCommit(true);
                                result = true;

                            } catch (Exception e) {
                                logger.info("413:" + e.getMessage());
                                conn.rollback();
                                conn.setAutoCommit(true);
                                dealResult(conn, "9", "63413501", (new Integer(entity.getId())).toString());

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

                    } else {
                        stmt.close();

                        try {
                            // A new code is inserted with STATUS 2 whatever its flag, and the flag
                            // goes into NEWALTTYPE.
                            sql = "insert into CISFEDB.CISFEODT0004(code,name,type,STATUS,NEWALTTYPE,REMARK,UPDATETIME,UPDATEDATE) values ("
                                    + "?,?,?,'2',?,?,'"
                                    + lp.getTimeStamp() + "','" + date + "')";
                            System.out.println("sql6--------------->" + sql);
                            conn.setAutoCommit(false);
                            stmt = conn.prepareStatement(sql);
                            stmt.setString(1, code);
                            stmt.setString(2, name);
                            stmt.setString(3, type1);
                            stmt.setString(4, result1);
                            stmt.setString(5, remark);
                            stmt.execute();
                            // Unlike the insert for type 1, a successful insert here records
                            // 63413501.
                            dealResult(conn, "2", "63413501", (new Integer(entity.getId())).toString());
                            log.insertCISFEODT0501(conn, "", "413", "处理来帐413报文『城市代码变更，插入CISFEODT0004表一条数据』", strcode);
                            conn.commit();
                            conn.setAutoCommit(true);
                            result = true;
                        } catch (Exception e) {
                            logger.info("413:" + e.getMessage());
                            conn.rollback();
                            conn.setAutoCommit(true);
                            dealResult(conn, "9", "63413501", (new Integer(entity.getId())).toString());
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

            } else if (type.equals("3")) {
                int start = 0;
                int end = 0;
                String result3 = "";
                for (int i = 0; i < count; i++) {
                    // Byte window of record i; for i = 3 it is bytes 102 to 136.
                    start = i * 34;
                    end = start + 34;
                    System.out.println("Current Step:" + i);
                    System.out.println("Start Pos: " + start);
                    System.out.println("End Pos: " + end);

                    String newsub = getStr(content, start, end);
                    // Record layout in bytes: code 0-3, name 3-33, change flag 33-34. There is no
                    // type, city code, date or remark field.
                    String code = getStr(newsub, 0, 3);
                    String name = getStr(newsub, 3, 33).trim();
                    result3 = getStr(newsub, 33, 34);
                    System.out.println("result3========?>" + result3);
                    LogPublic lp = new LogPublic();
                    sql = "select code from CISFEDB.CISFEODT0006 where code=?";

                    stmt = conn.prepareStatement(sql);
                    stmt.setString(1, code);
                    rs = stmt.executeQuery();
                    // For an existing code, flag 1 or flag 3 rewrites the row and any other flag
                    // writes nothing.
                    if (rs.next()) {
                        stmt.close();
                        if (result3.equals("1")) {
                            try {
                                // The code appears only in the where clause. Name, NEWALTTYPE,
                                // status 2 and both update fields are rewritten.
                                sql = "update CISFEDB.CISFEODT0006 set "
                                        + "name=?,"
                                        + "NEWALTTYPE=?,"
                                        + "status='2',"
                                        + "UPDATEDATE='"
                                        + date
                                        + "',"
                                        + "UPDATETIME='"
                                        + lp.getTimeStamp()
                                        + "'"
                                        + " where code=?";
                                System.out.println("sql7----------------->"
                                        + sql);
                                conn.setAutoCommit(false);
                                stmt = conn.prepareStatement(sql);
                                stmt.setString(1, name);
                                stmt.setString(2, result3);
                                stmt.setString(3, code);
                                stmt.execute();
                                dealResult(conn, "2", "63413501", (new Integer(entity.getId())).toString());
                                log.insertCISFEODT0501(conn, "", "413", "处理来帐413报文『行别变更，变更类型为1』", strcode);
                                conn.commit();
                                conn.setAutoCommit(true);
                                result = true;

                            } catch (Exception e) {
                                logger.info("413:" + e.getMessage());
                                conn.rollback();
                                conn.setAutoCommit(true);
                                dealResult(conn, "9", "63413501", (new Integer(entity.getId())).toString());
                            } finally {
                                try {
                                    if (stmt != null) {
                                        stmt.close();
                                        stmt = null;
                                    }
                                } catch (Exception e) {
                                }
                            }

                        } else if (result3.equals("3")) {
                            try {
                                // Matches the flag 1 update except that status is set to 3.
                                sql = "update CISFEDB.CISFEODT0006 set "
                                        + "name=?,"
                                        + "NEWALTTYPE=?,"
                                        + "status='3',"
                                        + "UPDATEDATE='"
                                        + date
                                        + "',"
                                        + "UPDATETIME='"
                                        + lp.getTimeStamp()
                                        + "'"
                                        + " where code=?";
                                System.out.println("sql8----------------->"
                                        + sql);
                                conn.setAutoCommit(false);
                                stmt = conn.prepareStatement(sql);
                                stmt.setString(1, name);
                                stmt.setString(2, result3);
                                stmt.setString(3, code);
                                stmt.execute();
                                dealResult(conn, "2", "63413501", (new Integer(entity.getId())).toString());
                                log.insertCISFEODT0501(conn, "", "413", "处理来帐413报文『行别变更，变更类型为3』", strcode);
                                conn.commit();
                                conn.setAutoCommit(true);
                                result = true;

                            } catch (Exception e) {
                                logger.info("413:" + e.getMessage());
                                conn.rollback();
                                conn.setAutoCommit(true);
                                dealResult(conn, "9", "63413501", (new Integer(entity.getId())).toString());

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

                    } else {
                        stmt.close();

                        try {
                            // New rows get status 2, with the flag stored in NEWALTTYPE and the
                            // same date and timestamp fields as the updates.
                            sql = "insert into CISFEDB.CISFEODT0006 (code,name,NEWALTTYPE,UPDATEDATE,UPDATETIME,status)values ("
                                    + "?,?,?,'"
                                    + date
                                    + "','"
                                    + lp.getTimeStamp()
                                    + "','2')";
                            System.out.println("sql9----------------->" + sql);
                            conn.setAutoCommit(false);
                            stmt = conn.prepareStatement(sql);
                            stmt.setString(1, code);
                            stmt.setString(2, name);
                            stmt.setString(3, result3);
                            stmt.execute();
                            dealResult(conn, "2", "63413501", (new Integer(entity.getId())).toString());
                            log.insertCISFEODT0501(conn, "", "413", "处理来帐413报文『行别变更，插入CISFEODT0006表一条数据』", strcode);
                            conn.commit();
                            conn.setAutoCommit(true);
                            result = true;

                        } catch (Exception e) {
                            logger.info("413:" + e.getMessage());
                            conn.rollback();
                            conn.setAutoCommit(true);
                            dealResult(conn, "9", "63413501", (new Integer(entity.getId())).toString());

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
            }

        } catch (Exception e) {
            // Reached by failures outside a record's own try, such as parsing, a failing lookup
            // query, a null type or a dealResult call that throws inside a catch. Records already
            // committed stay committed, and result keeps its value.
            logger.error("处理413报文异常" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Closes only a connection obtained in this method; a connection passed in by the
            // caller stays open.
            if (conndb == null)
                Db2DBConnection.closeConn(conn);
        }
        return result;
    }

    /**
     * Sets STATUS and ERRCODE on the CISFEODT0802 row whose id matches. The statement is built by
     * concatenation with id unquoted, and callers pass the integer message id as text, such as
     * "1234". It runs on the given connection, so it joins any transaction open there; with a null
     * connection it uses one from Db2DBConnection. Exceptions are logged and rethrown so the
     * caller can roll back.
     */
    private void dealResult(Connection conn, String code, String errorCode,
                            String id) throws Exception {
        Connection connme = null;
        Statement stmtme = null;
        ResultSet rs = null;
        // Callers pass code 2 for a committed record and 9 for a rolled-back one.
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

        } catch (Exception e) {
            logger.info("413:" + e.getMessage());
            throw e;
        } finally {
            // The statement is closed even when execute fails, before the exception reaches the
            // caller.
            if (stmtme != null)
                stmtme.close();
        }
    }

    /**
     * Also returns false without reading the message. It is marked as an IDealMessage override,
     * while the actual processing is in dealMessage2.
     */
    @Override
    public boolean dealMessage(Connection conn, EntityBody0802 entity) {
        return false;
    }



}
