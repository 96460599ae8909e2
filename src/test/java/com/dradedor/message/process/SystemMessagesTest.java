/*
 * Tests system messages through the running service. Most of them reset SYSPARA or other tables
 * for NODE first, then check the state left after one message. Replies 402 and 404 are judged by
 * the sender and receiver in the header and by the C42 code. Each outcome is checked against the
 * error code and the login value in SYSPARA 00000001. 405 applies pending changes that fall due on
 * the new work date, and 406 to 409 change node, parameter, processing-state and rights rows. The
 * last test checks that malformed rows fail with 9 and that the service keeps handling rows
 * afterwards.
 */
package com.dradedor.message.process;

import static com.dradedor.comm.main.ServiceHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** 402、404、405、406、407、408、409 */
public class SystemMessagesTest {

	/**
	 * The login state of this node, read from SYSPARA code 00000001.
	 */
	private static final String EFF = "select EFFVALUE from CISFEDB.SYSPARA where CODE='00000001' and BLPOACODE=?";

	/**
	 * Both the login row and row 00000003 are rebuilt for NODE, so each call starts from a known
	 * state. Row 00000003 begins with EFFVALUE A and NEWVALUE B.
	 */
	private static void login(String effValue, String newValue) throws Exception {
		exec("delete from CISFEDB.SYSPARA where CODE in ('00000001','00000003') and BLPOACODE=?", NODE);
		exec("insert into CISFEDB.SYSPARA (CODE,BLPOACODE,EFFVALUE,NEWVALUE) values ('00000001',?,?,?)", NODE, effValue, newValue);
		exec("insert into CISFEDB.SYSPARA (CODE,BLPOACODE,EFFVALUE,NEWVALUE) values ('00000003',?,'A','B')", NODE);
	}

	static String body402(String code) {
		return ":CI5:1:CJ2:20261210:C42:" + code + ":C37:" + NODE + ":CNK:登录成功:CK8:101010}";
	}

	@Test
	public void loginReply402() throws Exception {
		// CC1I0000 with the default header sets the login state to 01, and row 00000003 takes its
		// NEWVALUE B.
		login("02", "02");
		assertEquals("2 63402502", result(queue("402", body402("CC1I0000"))));
		assertEquals("01", value(EFF, NODE));
		assertEquals("B", value("select EFFVALUE from CISFEDB.SYSPARA where CODE='00000003' and BLPOACODE=?", NODE));
	}

	@Test
	public void loginReply402Refused() throws Exception {
		// login() runs before each case because every one of these replies leaves the state at 03.
		// An unknown sender gives 63402501, another receiver gives 63402503, and the code CC1E0001
		// gives 63402503.
		login("02", "02");
		assertEquals("2 63402501", result(queue("402", header("999900000000", NODE), body402("CC1I0000"))));
		assertEquals("03", value(EFF, NODE));
		login("02", "02");
		assertEquals("2 63402503", result(queue("402", header(PJS + "00000000", "999999999999"), body402("CC1I0000"))));
		assertEquals("03", value(EFF, NODE));
		login("02", "02");
		assertEquals("2 63402503", result(queue("402", body402("CC1E0001"))));
		assertEquals("03", value(EFF, NODE));
	}

	static String body404(String code) {
		return ":C42:" + code + ":C37:" + NODE + ":CNK:退出}";
	}

	@Test
	public void logoutReply404() throws Exception {
		// Starting from 04, code CC2W0002 ends at 03.
		login("04", "");
		assertEquals("2 63404507", result(queue("404", body404("CC2W0002"))));
		assertEquals("03", value(EFF, NODE));
	}

	@Test
	public void logoutReply404OtherBranches() throws Exception {
		login("04", "");
		// From 04, CC1E0001 gives 63404505 and sets the state to 01. None of the three later
		// replies moves it off 01, whether it is CC1I0000, comes from an unknown sender or goes to
		// another receiver.
		assertEquals("2 63404505", result(queue("404", body404("CC1E0001"))));
		assertEquals("01", value(EFF, NODE));
		assertEquals("2 63404502", result(queue("404", body404("CC1I0000"))));
		assertEquals("2 63404501", result(queue("404", header("999900000000", NODE), body404("CC1I0000"))));
		assertEquals("2 63404503", result(queue("404", header(PJS + "00000000", "999999999999"), body404("CC1I0000"))));
		assertEquals("01", value(EFF, NODE));
	}

	@Test
	public void workDateChange405() throws Exception {
		// The four work-date parameters of NODE are reset to x, so the checks below can only see
		// values written by the 405 message.
		exec("delete from CISFEDB.CISFEODT0403 where POACODE=?", NODE);
		for (String par : new String[] { "000002", "000003", "000004", "000007" }) {
			exec("insert into CISFEDB.CISFEODT0403 (PARDESC,POACODE,PARVALUE) values (?,?,'x')", par, NODE);
		}
		// P0000405 is due on the new date 20261210 and should switch to its new value with EFFTYPE
		// 2. P0000406 has no date and P0000415 is due a day later, so both should keep old.
		exec("insert into CISFEDB.SYSPARA (CODE,BLPOACODE,EFFVALUE,NEWVALUE,EFFDATE,EFFTYPE) values ('P0000405',?,'old','new','20261210','1')", NODE);
		exec("insert into CISFEDB.SYSPARA (CODE,BLPOACODE,EFFVALUE,NEWVALUE,EFFTYPE) values ('P0000406',?,'old','new','1')", NODE);
		exec("insert into CISFEDB.SYSPARA (CODE,BLPOACODE,EFFVALUE,NEWVALUE,EFFDATE,EFFTYPE) values ('P0000415',?,'old','new','20261211','1')", NODE);
		// Bank rows for CISFEODT0001, with outcomes checked below: ...001, effective 20261201,
		// goes from 1 to 2. ...002, invalid from 20261210, goes from 3 to 4. ...003 and ...005 are
		// pending type 2 and type 1 changes, due the day before, that are copied across. ...004
		// has a type 3 change with no date and stays as it is.
		exec("insert into CISFEDB.CISFEODT0001 (BNKCODE,STATUS,EFFDATE) values ('405000000001','1','20261201')");
		exec("insert into CISFEDB.CISFEODT0001 (BNKCODE,STATUS,INVDATE) values ('405000000002','3','20261210')");
		exec("insert into CISFEDB.CISFEODT0002 (BNKCODE,STATUS,EFFDATE,ALTTYPE,LNAME) values ('405000000003','1','20261209','2','新行')");
		exec("insert into CISFEDB.CISFEODT0001 (BNKCODE,STATUS) values ('405000000004','2')");
		exec("insert into CISFEDB.CISFEODT0002 (BNKCODE,STATUS,ALTTYPE) values ('405000000004','1','3')");
		exec("insert into CISFEDB.CISFEODT0001 (BNKCODE,STATUS,LNAME) values ('405000000005','2','旧名')");
		// The doubled quote stores the address St. John's Road, and the check at 780 shows the
		// service copies it intact.
		exec("insert into CISFEDB.CISFEODT0002 (BNKCODE,STATUS,EFFDATE,ALTTYPE,LNAME,ADDR) values ('405000000005','1','20261209','1','新名','St. John''s Road')");
		exec("insert into CISFEDB.CISFEODT0005 (CODE,STATUS,EFFDATE,INVDATE) values ('4051','1','20261201','20271201')");
		exec("insert into CISFEDB.CISFEODT0005 (CODE,STATUS,NEWSTATUS) values ('4052','2','1')");
		exec("insert into CISFEDB.CISFEODT0005 (CODE,STATUS) values ('4053','1')");
		int id = queue("405", ":CJ6:20261209:CJ2:20261210:BSC:0:BSO:1700:CI5:1:72A:日切}");
		assertEquals("2 64405501", result(id));
		// 000002 takes CJ6, 000003 takes CJ2, 000004 takes CI5 and 000007 takes BSO, so the
		// expected result is 20261209 20261210 1 1700.
		assertEquals("20261209 20261210 1 1700", value("select max(case PARDESC when '000002' then PARVALUE end)||' '||"
				+ "max(case PARDESC when '000003' then PARVALUE end)||' '||max(case PARDESC when '000004' then PARVALUE end)||' '||"
				+ "max(case PARDESC when '000007' then PARVALUE end) from CISFEDB.CISFEODT0403 where POACODE=?", NODE));
		assertEquals("new 2", value("select EFFVALUE||' '||EFFTYPE from CISFEDB.SYSPARA where CODE='P0000405'"));
		assertEquals("old 1", value("select EFFVALUE||' '||EFFTYPE from CISFEDB.SYSPARA where CODE='P0000415'"));
		assertEquals("old 1", value("select EFFVALUE||' '||EFFTYPE from CISFEDB.SYSPARA where CODE='P0000406'"));
		assertEquals("2", value("select STATUS from CISFEDB.CISFEODT0001 where BNKCODE='405000000001'"));
		assertEquals("4", value("select STATUS from CISFEDB.CISFEODT0001 where BNKCODE='405000000002'"));
		assertEquals("2 新行", value("select STATUS||' '||LNAME from CISFEDB.CISFEODT0001 where BNKCODE='405000000003'"));
		// Change type 2 copies the new name but leaves ADDR, which is null in the seed, as null.
		assertNull(value("select ADDR from CISFEDB.CISFEODT0001 where BNKCODE='405000000003'"));
		assertEquals("新名 St. John's Road", value("select LNAME||' '||ADDR from CISFEDB.CISFEODT0001 where BNKCODE='405000000005'"));
		assertEquals("2 1", value("select a.STATUS||' '||b.STATUS from CISFEDB.CISFEODT0001 a, CISFEDB.CISFEODT0002 b"
				+ " where a.BNKCODE='405000000004' and b.BNKCODE=a.BNKCODE"));
		assertEquals("2", value("select STATUS from CISFEDB.CISFEODT0002 where BNKCODE='405000000003'"));
		assertEquals("2", value("select STATUS from CISFEDB.CISFEODT0005 where CODE='4051'"));
		// NEWSTATUS 1 becomes STATUS 5 and resets NEWSTATUS to 0. Centre 4053 has neither dates
		// nor NEWSTATUS and keeps STATUS 1.
		assertEquals("5 0", value("select STATUS||' '||NEWSTATUS from CISFEDB.CISFEODT0005 where CODE='4052'"));
		assertEquals("1", value("select STATUS from CISFEDB.CISFEODT0005 where CODE='4053'"));
	}

	@Test
	public void nodeStatus406() throws Exception {
		exec("insert into CISFEDB.CISFEODT0005 (CODE,STATUS,NEWSTATUS) values ('4061','0','0')");
		// BSF 0 moves the node to STATUS 2. EFFDATE takes B16 and RCPROCTIME takes CK4.
		int id = queue("406", ":30A:20261210:C41:4061:B16:20261211:CK4:20261210101010:BSF:0:72A:启用}");
		assertEquals("2 63406501", result(id));
		assertEquals("2 0 20261211 20261210101010", value("select STATUS||' '||NEWSTATUS||' '||EFFDATE||' '||RCPROCTIME from CISFEDB.CISFEODT0005 where CODE='4061'"));
		// BSF 1 sets NEWSTATUS 1 and leaves STATUS at 2.
		queue("406", ":30A:20261210:C41:4061:B16:20261212:CK4:20261210111111:BSF:1:72A:暂停}");
		assertEquals("2 1 20261212", value("select STATUS||' '||NEWSTATUS||' '||EFFDATE from CISFEDB.CISFEODT0005 where CODE='4061'"));
	}

	static String record407(String altType, String effType, String code, String name, String value) throws Exception {
		// With an 8-character code each record is 1+1+8+8+8+40+250+60 = 376 bytes. The first date
		// becomes EFFDATE.
		return altType + effType + "20261220" + "20261221" + code + pad(name, 40) + pad(value, 250) + pad("", 60);
	}

	@Test
	public void parameterChange407() throws Exception {
		exec("insert into CISFEDB.SYSPARA (CODE,BLPOACODE,EFFVALUE) values ('P0000407',?,'old')", NODE);
		exec("insert into CISFEDB.SYSPARA (CODE,BLPOACODE,EFFVALUE) values ('P0000417',?,'old')", NODE);
		// Change type 1 adds P0000427. Type 2 with EFFTYPE 0 replaces EFFVALUE at once. Type 2
		// with EFFTYPE 1 leaves EFFVALUE as old and stores the value as NEWVALUE, due on 20261220.
		String list = record407("1", "0", "P0000427", "新增的公共数据参数名称", "新值")
				+ record407("2", "0", "P0000407", "立即生效", "now") + record407("2", "1", "P0000417", "定时生效", "later");
		int id = queue("407", ":30A:20261210:B68:3:B88:" + list + "}");
		assertEquals("2 63407502", result(id));
		assertEquals("新增的公共数据参数名称 新值 1 0 20261220", value("select NAME||' '||EFFVALUE||' '||ALTTYPE||' '||EFFTYPE||' '||EFFDATE"
				+ " from CISFEDB.SYSPARA where CODE='P0000427' and BLPOACODE=?", NODE));
		assertEquals("now 2 0", value("select EFFVALUE||' '||ALTTYPE||' '||EFFTYPE from CISFEDB.SYSPARA where CODE='P0000407'"));
		assertEquals("old later 1 20261220", value("select EFFVALUE||' '||NEWVALUE||' '||EFFTYPE||' '||EFFDATE from CISFEDB.SYSPARA where CODE='P0000417'"));
	}

	static String body408(String type, String dealNo) {
		// The 02D type selects the table that is updated. The row is found by the 0BB number, the
		// 30I date and the CC1 bank.
		return ":D34:20261210:30A:20261210:C42:CC1I0000:0BB:" + dealNo + ":30I:20261209:02D:" + type
				+ ":CC1:102100000001:BS6:20261215:C36:0001:72A:处理成功}";
	}

	@Test
	public void processingReply408ForCheque() throws Exception {
		exec("insert into CISFEDB.CHECKOUTPUT (ID,DEALNO,CONSIGNDATE,OUTPUTBNO) values (9408,'00000408','20261209','102100000001')");
		assertEquals("2 63408501", result(queue("408", body408("100", "00000408"))));
		// For type 100 the CHECKOUTPUT row gets CKSTATUS 8 and the C42 code.
		assertEquals("8 CC1I0000", value("select CKSTATUS||' '||PROCESSCODE from CISFEDB.CHECKOUTPUT where ID=9408"));
	}

	@Test
	public void processingReply408ForQuery() throws Exception {
		exec("insert into CISFEDB.SEND301 (QRSORGSN,QRSORGDAT,QRSORGSBKNO) values ('00000418','20261209','102100000001')");
		assertEquals("2 63408501", result(queue("408", body408("301", "00000418"))));
		// For type 301 the SEND301 row gets QRSQSFLG 09 and the C42 code.
		assertEquals("09 CC1I0000", value("select QRSQSFLG||' '||PROCESSCODE from CISFEDB.SEND301 where QRSORGSN='00000418'"));
	}

	@Test
	public void branchRights409() throws Exception {
		exec("insert into CISFEDB.CISFEODT0402 (BANKNO,ORIRIGHTLIST) values ('409000000002','old')");
		// A record has a 12-digit bank, two 4-digit counts, and then that many 4-character items
		// for each list. For example, 0002 0001 1001 101B 301C gives the original list 1001101B
		// and the received list 301C. The seeded list old is replaced.
		int id = queue("409", ":30A:20261210:C30:0001:B69:2:B89:409000000001000200011001101B301C"
				+ "409000000002000100012001302D}");
		assertEquals("2 64409501", result(id));
		assertEquals("1001101B 301C", value("select ORIRIGHTLIST||' '||RECRIGHTLIST from CISFEDB.CISFEODT0402 where BANKNO='409000000001'"));
		assertEquals("2001 302D", value("select ORIRIGHTLIST||' '||RECRIGHTLIST from CISFEDB.CISFEODT0402 where BANKNO='409000000002'"));
		// B69 declares 2 records, but the list holds one record whose second list is missing, and
		// the row fails with status 9.
		id = queue("409", ":30A:20261210:C30:0001:B69:2:B89:409000000003000100011001}");
		assertEquals("9 64409501", result(id));
	}

	@Test
	public void rowsThatCannotBeDealtWithAreMarkedFailed() throws Exception {
		String status = "select STATUS from CISFEDB.CISFEODT0802 where ID=?";
		// An unknown code, a null body and an empty B68 count each end in status 9. The valid 404
		// afterwards shows the service still handles rows after those failures.
		assertEquals("9", value(status, queue("999", ":72A:未知报文}")));
		assertEquals("9", value(status, queue("402", null)));
		assertEquals("9", value(status, queue("407", ":30A:20261210:B68::B88:}")));
		assertEquals("2 63404501", result(queue("404", header("999900000000", NODE), body404("CC1I0000"))));
	}
}
