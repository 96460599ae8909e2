/*
 * End-to-end tests for bank-data messages. Each test seeds tables with exec, queues a body for the
 * running service, then checks result(id) and the rows the service wrote. Bodies are made of
 * tagged fields such as :30A: followed by fixed-width records built from digits and GBK-padded
 * text, so every width must match what the service parses. All tests share one database for the
 * run, so they keep apart by using distinct bank codes, ids and deal numbers rather than by
 * cleaning up.
 */
package com.dradedor.message.process;

import static com.dradedor.comm.main.ServiceHarness.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;

/** 410、411、413、601 */
public class BankDataMessagesTest {

	/**
	 * With a 12-digit bank code the record is 12+2+4+4+60+20+60+20+16+6+30+8+1+60 = 303 GBK bytes.
	 * type is the one-character change type near the end.
	 */
	static String branch410(String bank, String name, String type) throws Exception {
		return bank + "01" + "0001" + "1000" + pad(name, 60) + pad("简称", 20) + pad("地址", 60) + pad("010-1", 20)
				+ pad("联系人", 16) + "100000" + pad("a@b.c", 30) + "20261215" + type + pad("备注", 60);
	}

	/**
	 * With a 12-digit bank code the record is 420 GBK bytes, and type sits just before the final
	 * 60-byte remark.
	 */
	static String bank410(String bank, String name, String type) throws Exception {
		return bank + "001" + "02" + "410000000000" + "410000000000" + "20271231" + pad("", 70) + "0001"
				+ "410000000000" + "1000" + pad(name, 60) + pad("行简称", 20) + pad("行地址", 60) + pad("010-2", 20)
				+ pad("联系人", 16) + "100000" + pad("x@y.z", 30) + "20261215" + type + pad("备注", 60);
	}

	/**
	 * Deleting before inserting leaves exactly one BOOKCODE row for NODE, whatever earlier tests
	 * stored.
	 */
	private static void bookCode(String value) throws Exception {
		exec("delete from CISFEDB.SYSPARA where CODE='BOOKCODE' and BLPOACODE=?", NODE);
		exec("insert into CISFEDB.SYSPARA (CODE,BLPOACODE,EFFVALUE) values ('BOOKCODE',?,?)", NODE, value);
	}

	@Test
	public void bankCodeChanges410() throws Exception {
		// 20261201 is earlier than the D81 date 20261210, so this message is applied. The
		// pre-seeded bank 410000000002 is the target of the type-3 record.
		bookCode("20261201");
		exec("insert into CISFEDB.CISFEODT0001 (BNKCODE,STATUS) values ('410000000002','2')");
		String d84 = branch410("410000000001", "北京分行营业部", "1") + branch410("410000000002", "上海分行", "3");
		// 最后一条记录的尾部空格已去掉
		int id = queue("410", ":30A:20261210:72A:行名行号变更:D81:20261210:D83:2:D85:1:D84:" + d84.trim()
				+ ":D86:" + bank410("410000000003", "中国某某银行股份有限公司", "2") + "}");
		assertEquals("2 64410501", result(id));
		// The type-1 branch record lands in CISFEODT0002 with its padding trimmed, shown by the
		// trim() calls in the query.
		assertEquals("1 01 0001 北京分行营业部 简称 20261215 1 备注", value("select STATUS||' '||CATEGORY||' '||NODECODE||' '||trim(LNAME)"
				+ "||' '||trim(SNAME)||' '||EFFDATE||' '||ALTTYPE||' '||trim(REMARK) from CISFEDB.CISFEODT0002 where BNKCODE='410000000001'"));
		// The type-3 record updates the existing CISFEODT0001 row to status 3, and ALTISSNO takes
		// the D81 date.
		assertEquals("3 20261215 3 20261210", value("select STATUS||' '||EFFDATE||' '||ALTTYPE||' '||ALTISSNO"
				+ " from CISFEDB.CISFEODT0001 where BNKCODE='410000000002'"));
		assertEquals("1 001 02 中国某某银行股份有限公司 行简称 20261215 2 20261210", value("select STATUS||' '||CLSCODE||' '||CATEGORY||' '"
				+ "||trim(LNAME)||' '||trim(SNAME)||' '||EFFDATE||' '||ALTTYPE||' '||ALTISSNO from CISFEDB.CISFEODT0001 where BNKCODE='410000000003'"));
		// After the message is applied, BOOKCODE moves forward to the D81 date.
		assertEquals("20261210", value("select EFFVALUE from CISFEDB.SYSPARA where CODE='BOOKCODE' and BLPOACODE=?", NODE));
	}

	@Test
	public void oldBankCodeChanges410ChangeNothing() throws Exception {
		// BOOKCODE already equals the message's D81 date, so the message is still marked 2 but no
		// branch row appears.
		bookCode("20261210");
		int id = queue("410", ":30A:20261210:72A:旧期:D81:20261210:D83:1:D85:0:D84:" + branch410("410000000011", "旧行", "1") + ":D86:}");
		assertEquals("2 64410501", result(id));
		assertNull(value("select BNKCODE from CISFEDB.CISFEODT0002 where BNKCODE='410000000011'"));
		// A null body ends in status 9 but carries the same error code as a handled 410.
		assertEquals("9 64410501", result(queue("410", null)));
	}

	@Test
	public void revocationListRotates411() throws Exception {
		// Three messages with serials 1 to 3 fill the three file names in turn. Round i sends
		// 100+i bytes, all set to i+1, so each file's content is distinct.
		String[] files = { "BlackList1", "BlackList2", "BlackList3" };
		for (int i = 0; i < 3; i++) {
			byte[] crl = new byte[100 + i];
			Arrays.fill(crl, (byte) (i + 1));
			// MIME Base64 breaks the content into lines of 20 characters joined by CRLF, so the
			// file matches only if the service strips the line breaks before decoding.
			String content = Base64.getMimeEncoder(20, "\r\n".getBytes()).encodeToString(crl);
			int id = queue("411", ":30A:20261210:DA2:0000000" + (i + 1) + ":CK4:2026121010101" + i + ":DA3:" + content + "}");
			assertEquals("2 64411501", result(id));
			assertArrayEquals(crl, Files.readAllBytes(Paths.get("/CISFE/crl", files[i])));
			// value() reads only the first row, so this passes only if that row holds the latest
			// serial, file name and CK4 time.
			assertEquals((i + 1) + " " + files[i] + " 2026121010101" + i, value("select SN||' '||FILENAME||' '||DOWNTIME from CISFEDB.CISFEODT0404"));
		}
	}

	@Test
	public void centreChanges413() throws Exception {
		exec("insert into CISFEDB.CISFEODT0005 (CODE,STATUS,NAME) values ('4131','2','旧中心')");
		// Each record is 4+20+1+4+8+8+1+60 = 106 GBK bytes. The code 4132 with type 1 adds a new
		// centre, and 4131 with type 3 cancels the seeded one.
		String records = "4132" + pad("新的分中心", 20) + "1" + "1000" + "20261201" + "20271201" + "1" + pad("新增", 60)
				+ "4131" + pad("改名中心", 20) + "1" + "1000" + "20261201" + "20271201" + "3" + pad("注销", 60);
		int id = queue("413", ":30A:20261210:D82:1:B6A:2:D88:" + records + "}");
		assertEquals("2 63413501", result(id));
		assertEquals("1 新的分中心 1000 新增", value("select STATUS||' '||NAME||' '||CITYCODE||' '||REMARK from CISFEDB.CISFEODT0005 where CODE='4132'"));
		// The cancelled centre is renamed, and INVDATE takes the second date field, 20271201.
		assertEquals("3 改名中心 20271201", value("select STATUS||' '||NAME||' '||INVDATE from CISFEDB.CISFEODT0005 where CODE='4131'"));
	}

	@Test
	public void cityAndBankClassChanges413() throws Exception {
		// With D82 set to 2, each record is 4+20+1+1+60 = 86 bytes and goes to CISFEODT0004.
		int id = queue("413", ":30A:20261210:D82:2:B6A:1:D88:" + "4133" + pad("城市名", 20) + "2" + "1" + pad("新城市", 60) + "}");
		assertEquals("2 63413501", result(id));
		assertEquals("2 城市名 2 1 新城市", value("select STATUS||' '||NAME||' '||TYPE||' '||NEWALTTYPE||' '||REMARK from CISFEDB.CISFEODT0004 where CODE='4133'"));
		exec("insert into CISFEDB.CISFEODT0006 (CODE,STATUS) values ('414','2')");
		// With D82 set to 3, each record is 3+30+1 = 34 bytes and goes to CISFEODT0006. The
		// trailing 3 cancels the seeded class 414.
		id = queue("413", ":30A:20261210:D82:3:B6A:2:D88:" + "413" + pad("某某银行", 30) + "1" + "414" + pad("撤销行别", 30) + "3" + "}");
		assertEquals("2 63413501", result(id));
		assertEquals("2 某某银行", value("select STATUS||' '||NAME from CISFEDB.CISFEODT0006 where CODE='413'"));
		assertEquals("3 撤销行别", value("select STATUS||' '||NAME from CISFEDB.CISFEODT0006 where CODE='414'"));
	}

	static String item601(String flag, String dealNo, String amount) {
		// Each item is 3+1+8+12+8+15+2 = 49 characters. Long.parseLong lets amounts above the int
		// range through. For example, "12345" becomes 000000000012345.
		return "100" + flag + "20261210" + "102100000001" + dealNo + String.format("%015d", Long.parseLong(amount)) + "03";
	}

	@Test
	public void reconciliation601() throws Exception {
		// Seeds: 00000601 exists as an outgoing row (flag 1), 00000602 as an incoming row (flag
		// 2), 00000603 exists nowhere, and 00000604 is outgoing with a stored amount of 1. Row
		// 9602 links CISFEODT0801 row 601 to acceptance time 20261211.
		exec("insert into CISFEDB.CHECKOUTPUT (ID,DEALNO,OUTPUTBNO,CONSIGNDATE,MONEY) values (9601,'00000601','102100000001','20261210','1')");
		exec("insert into CISFEDB.CHECKTB (ID,DEALNO,OUTPUTBNO,CONSIGNDATE,MONEY) values (9601,'00000602','102100000001','20261210','1')");
		exec("insert into CISFEDB.CHECKOUTPUT (ID,DEALNO,OUTPUTBNO,CONSIGNDATE,MONEY) values (9603,'00000604','102100000001','20261210','1')");
		exec("insert into CISFEDB.CHECKOUTPUT (ID,FLAG,SYSACCEPTTIME,ID0801) values (9602,'0','20261211',601)");
		exec("insert into CISFEDB.CISFEODT0801 (ID,CMTCODE,STATUS) values (601,'100','2')");
		String items = item601("1", "00000601", "12345") + item601("2", "00000602", "500") + item601("1", "00000603", "250")
				+ item601("1", "00000604", "3000000000");
		int id = queue("601", ":B11:20261211:B10:0001:D1A:1:D1B:100:D1E:0:D1F:0:D2A:0:D2B:0:D2E:0:D2F:0"
				+ ":D1C:1:D1D:100:D1G:0:D1H:0:D89:" + items + "}");
		assertEquals("2 63601501", result(id));
		// The matched outgoing row takes the message amount 12345 unscaled, along with status 03
		// and flag 1.
		assertEquals("12345 03 1", value("select MONEY||' '||TRANSTA||' '||FLAG from CISFEDB.CHECKOUTPUT where ID=9601"));
		assertEquals("500 03", value("select MONEY||' '||TRANSTA from CISFEDB.CHECKTB where ID=9601"));
		// Item 00000603 matches no row, so it is recorded in CISFEODT0107 under PAYTXSNO 603. Its
		// amount 250 is stored as 2.50, the receive date comes from B11 and the node from B10.
		assertEquals("1 05 100 20261210 2.50 20261211 0001 03", value("select CHKFLAG||' '||ABNOMLPSTATUS||' '||MSGTYPE||' '||CONSIGNDATE"
				+ "||' '||AMOUNT||' '||RCRECDATE||' '||BFDPOACODE||' '||TRANSTA from CISFEDB.CISFEODT0107 where PAYTXSNO=603"));
		// Row 601 reaches status 3. In the seed data its only link is CHECKOUTPUT 9602, whose
		// SYSACCEPTTIME equals the B11 date.
		assertEquals("3", value("select STATUS from CISFEDB.CISFEODT0801 where ID=601"));
		// 3000000000 is larger than the int maximum, so the stored value shows the amount was
		// carried without overflow.
		assertEquals("3000000000", value("select MONEY from CISFEDB.CHECKOUTPUT where ID=9603"));
	}
}
