/*
 * Drives 100 messages through the service. A new cheque goes to CHECKTB with its images. A resent
 * cheque (BS4:1) is routed by the CHKFLAG of its CISFEODT0107 row, 1 to CHECKOUTPUT and 2 to
 * CHECKTB. Amounts beyond the int range are accepted, and non-digit amounts fail.
 */
package com.dradedor.message.process;

import static com.dradedor.comm.main.ServiceHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class DealMessage100Test {

	/**
	 * The amount is RMB followed by 15 digits. bs4 goes in just before the image tags, and the 72E
	 * image contains a CRLF.
	 */
	public static String body(String dealNo, String bs4) {
		return ":30A:20261210:0BC:" + dealNo + ":CC5:102100000001:59C:6222000011112222:59A:收款单位"
				+ ":D21:103100000002:D23:0706678021120100927038:D22:出票单位:32A:RMB000000012345"
				+ ":D01:10000001:D35:20261201:D36:20270301:D30:123456:D37:货款:D38:备注:D41:2:D42:甲乙"
				+ ":D34:20261210101010:BS6:20261215:DA0:1:DA9:SIGN" + bs4 + ":72E:RlJP\r\nTlQ=:72F:QkFDSw==}";
	}

	@Test
	public void newChequeIsStoredWithImages() throws Exception {
		int id = queue("100", body("00100001", ""));
		assertEquals("2 64100501", result(id));
		assertEquals("12345 RMB 0 2", value("select MONEY||' '||MONEYTYPE||' '||CKSTATUS||' '||BOBTIMES"
				+ " from CISFEDB.CHECKTB where DEALNO='00100001'"));
		// The stored front image is RlJPTlQ=, without the CRLF from the body, so the service joins
		// the Base64 lines before storing them.
		assertEquals("RlJPTlQ= QkFDSw==", new String(value_bytes("FIMAGE", "00100001")) + " "
				+ new String(value_bytes("BIAMGE", "00100001")));
	}

	@Test
	public void amountsBeyondIntAndUnreadableAmounts() throws Exception {
		// RMB003000000000 gives 3000000000, which is larger than the int maximum and is stored
		// whole.
		assertEquals("2 64100501", result(queue("100", body("00100004", "").replace("RMB000000012345", "RMB003000000000"))));
		assertEquals("3000000000", value("select MONEY from CISFEDB.CHECKTB where DEALNO='00100004'"));
		// A non-digit character in the amount makes the row fail with status 9.
		assertEquals("9 64100501", result(queue("100", body("00100005", "").replace("RMB000000012345", "RMB0000000123X5"))));
	}

	/**
	 * Reads the raw image bytes, because value() returns strings. The deal number is written
	 * straight into the SQL, and only the first row is read.
	 */
	private static byte[] value_bytes(String col, String dealNo) throws Exception {
		try (java.sql.Connection conn = conn()) {
			java.sql.ResultSet rs = conn.createStatement().executeQuery(
					"select " + col + " from CISFEDB.CHECKIMG where PAYTXSNO='" + dealNo + "'");
			rs.next();
			return rs.getBytes(1);
		}
	}

	@Test
	public void resentChequeOfOutputGoesToCheckOutput() throws Exception {
		// CHKFLAG 1 marks the original as outgoing, so the resent cheque goes to CHECKOUTPUT with
		// CKSTATUS 11 and no CHECKTB row.
		exec("insert into CISFEDB.CISFEODT0107 (PAYTXSNO,CONSIGNDATE,BFDCODE,CHKFLAG) values (100002,'20261210','102100000001','1')");
		int id = queue("100", body("00100002", ":BS4:1"));
		assertEquals("2 64100501", result(id));
		// The original CISFEODT0107 row is marked resent. It takes the D01 code and the amount
		// shown in yuan, so 12345 appears as 12345.00.
		assertEquals("1 10000001 12345.00", value("select DUPSENDSTA||' '||CHKCODE||' '||BILLACOUNT"
				+ " from CISFEDB.CISFEODT0107 where PAYTXSNO=100002"));
		assertEquals("RMB 12345 11", value("select MONEYTYPE||' '||MONEY||' '||CKSTATUS from CISFEDB.CHECKOUTPUT where DEALNO='00100002'"));
		String imageId = value("select IMAGEID from CISFEDB.CHOUTPUTIMG where PAYTXSNO='00100002'");
		assertNotNull(value("select BATCHID from CISFEDB.CHECKIMAGETB where ID=?", Integer.parseInt(imageId)));
		assertNull(value("select ID from CISFEDB.CHECKTB where DEALNO='00100002'"));
		exec("insert into CISFEDB.CISFEODT0107 (PAYTXSNO,CONSIGNDATE,BFDCODE,CHKFLAG) values (100006,'20261210','102100000001','1')");
		// An empty D41 value is stored as BOBTIMES 0.
		id = queue("100", body("00100006", ":BS4:1").replace(":D41:2", ":D41:"));
		assertEquals("2 64100501", result(id));
		assertEquals("0", value("select BOBTIMES from CISFEDB.CHECKOUTPUT where DEALNO='00100006'"));
	}

	@Test
	public void resentChequeOfInputGoesToCheckTb() throws Exception {
		// CHKFLAG 2 sends the resent cheque to CHECKTB and its images to CHECKIMG, and leaves
		// CHECKOUTPUT untouched.
		exec("insert into CISFEDB.CISFEODT0107 (PAYTXSNO,CONSIGNDATE,BFDCODE,CHKFLAG) values (100003,'20261210','102100000001','2')");
		int id = queue("100", body("00100003", ":BS4:1"));
		assertEquals("2 64100501", result(id));
		assertEquals("RMB 12345", value("select MONEYTYPE||' '||MONEY from CISFEDB.CHECKTB where DEALNO='00100003'"));
		assertNotNull(value("select BFDCODE from CISFEDB.CHECKIMG where PAYTXSNO='00100003'"));
		assertNull(value("select ID from CISFEDB.CHECKOUTPUT where DEALNO='00100003'"));
	}
}
