/*
 * End-to-end tests for the query, answer and status messages listed above. Bodies are tagged
 * fields with some fixed-width record lists. Several answers locate the row they update by a
 * number sent with leading zeros, while the seeded key has none: 00000302 finds QRSQSNO '302',
 * 00000305 finds '305' and 00000310 finds '310'.
 */
package com.dradedor.message.process;

import static com.dradedor.comm.main.ServiceHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** 201、301、302、303、305、308、309、310 */
public class QueryMessagesTest {

	@Test
	public void costRecordsAndTotals201() throws Exception {
		// Two cost records, with the first field 100 and 101 becoming CISCODE. The record with
		// CISCODE 100 ends in 12345 and is stored as CHARGE 123.45.
		String records = "100210800170000000010000150000100000100000000000012345"
				+ "101110800170000000005000150000100000100000000000005000";
		int id = queue("201", ":30A:20261210:C30:0001:C37:110000000009:B21:202611:B22:20261101:B23:20261130"
				+ ":DB7:1234500:DB8:0.5:DB9:10:DC1:0.25:DC2:2:B8R:" + records + "}");
		assertEquals("2 63201501", result(id));
		assertEquals("2", value("select count(*) from CISFEDB.CISAODT0202 where CODE='110000000009'"));
		assertEquals("123.45", value("select CHARGE from CISFEDB.CISAODT0202 where CODE='110000000009' and CISCODE='100'"));
		// A single totals row is written for the node named in C37.
		assertEquals("1 12345.00 10 123.45 50.00", value("select count(*)||' '||max(CHARGE)||' '||max(RECVGROSS)||' '||max(RCHARGE)"
				+ "||' '||max(OCHARGE) from CISFEDB.CISAODT0203 where CODE='110000000009'"));
	}

	/**
	 * money is a three-letter currency followed by 15 digits.
	 */
	static String body301(String money) {
		return ":01D:103100000002:CJ9:20261210:056:00000301:01C:102100000001:CC1:102100000001:CND:" + money
				+ ":02D:100:005:00211342:051:20261209:D33:01:D08:10000001:053:请核实}";
	}

	@Test
	public void query301StoresAmountInYuan() throws Exception {
		int id = queue("301", body301("RMB000000012345"));
		assertEquals("2 63301503", result(id));
		// RMB000000012345 is stored as currency RMB with amount 123.45.
		assertEquals("RMB 123.45 请核实", value("select QRSOMONEY||' '||QRSOAMOUNT||' '||QRSQRMK from CISFEDB.RECE301 where QRSQSNO='00000301'"));
	}

	@Test
	public void query301InOtherCurrencyRollsBack() throws Exception {
		// A non-RMB currency fails with status 9, and no RECE301 row remains.
		int id = queue("301", body301("USD000000012345").replace("00000301", "00000311"));
		assertEquals("9 63301503", result(id));
		assertNull(value("select QRSQSNO from CISFEDB.RECE301 where QRSQSNO='00000311'"));
	}

	@Test
	public void answer302UpdatesSentQuery() throws Exception {
		exec("insert into CISFEDB.SEND301 (QRSQSNO,QRSQDAT,QRSQBKNO) values ('302','20261209','102100000001')");
		int id = queue("302", ":CP1:00000302:CJA:20261209:01C:102100000001:01D:103100000002:043:00000456:CJ1:20261210:054:已核实}");
		assertEquals("2 63302503", result(id));
		// QRSRFLG becomes 1, QRSQSFLG becomes 01, and the answer's remark, date, bank and number
		// are copied in.
		assertEquals("1 01 已核实 20261210 103100000002 00000456", value("select QRSRFLG||' '||QRSQSFLG||' '||QRSRRMK||' '"
				+ "||QRSRDAT||' '||QRSRBKNO||' '||QRSRSNO from CISFEDB.SEND301 where QRSQSNO='302'"));
	}

	@Test
	public void additionalInfo303() throws Exception {
		int id = queue("303", ":30A:20261210:BS7:1:0BA:00000303:D05:103100000002:D03:103100000000:D07:0002"
				+ ":D04:102100000001:D02:102100000000:D06:0001:055:附加信息}");
		assertEquals("2 64303502", result(id));
		// SENDFLAG takes the BS7 value, and PROCSTATE is set to 06.
		assertEquals("0001 102100000000 102100000001 1 附加信息 06", value("select INFSCCODE||' '||INFOSTBKNO||' '||INFOBKNO"
				+ "||' '||SENDFLAG||' '||INFRMK||' '||PROCSTATE from CISFEDB.RECE303 where INFRNUMBER='00000303'"));
	}

	@Test
	public void statusResult305() throws Exception {
		exec("insert into CISFEDB.SEND304 (QRSN,QRBNKCODE,QRSORGDAT) values ('305','102100000001','20261209')");
		String body = ":30A:20261210:CJA:20261209:01C:102100000001:0BB:00000305:02D:100:051:20261209:005:00211342"
				+ ":D73:20261209101010:D74:01:DB1:02:DB4:03:D75:20261209111111:D76:04:DB2:05:DB5:06"
				+ ":D77:20261209121212:D78:07:DB3:08:DB6:09}";
		int id = queue("305", body);
		assertEquals("2 63407502", result(id));
		// Each 14-digit time is stored as yyyy-MM-dd HH:mm:ss. Within each stage, the code right
		// after the time goes to TRANSTA, the DB1 to DB3 code goes to BIZSTA and the DB4 to DB6
		// code goes to RETSTA. PROCSTATE repeats the first stage's D74 value.
		assertEquals("01 2026-12-09 10:10:10 02 03 01 2026-12-09 11:11:11 04 06 05 2026-12-09 12:12:12 08 07 09",
				value("select PROCSTATE||' '||SCCDT||' '||SCCBIZSTA||' '||SCCRETSTA||' '||SCCTRANSTA||' '||NCCDT||' '"
						+ "||NCCTRANSTA||' '||NCCRETSTA||' '||NCCBIZSTA||' '||RCCDT||' '||RCCBIZSTA||' '||RCCTRANSTA||' '"
						+ "||RCCRETSTA from CISFEDB.SEND304 where QRSN='305'"));
		exec("insert into CISFEDB.SEND304 (QRSN,QRBNKCODE,QRSORGDAT) values ('315','102100000001','20261209')");
		// Clearing the D75 time leaves NCCDT null, while the RCC stage is still stored.
		id = queue("305", body.replace("00000305", "00000315").replace("20261209111111", ""));
		assertEquals("2 63407502", result(id));
		assertEquals("2026-12-09 12:12:12", value("select RCCDT from CISFEDB.SEND304 where QRSN='315' and NCCDT is null"));
	}

	static String record308(String dealNo, String flag) {
		// Each record is 14+2+3+8+8+12+8+8+8+12+8+10+1 = 101 characters. Empty strings become runs
		// of spaces. The final flag decides the table: 2 for CHECKTB and 1 for CHECKOUTPUT.
		return String.format("%-14s%2s%3s%8s%8s%12s%8s%8s%8s%12s%8s%-10s%s", "20261210101010", "03", "100", "20261210",
				dealNo, "102100000001", "", "20261211", "", "", "", "T1", flag);
	}

	@Test
	public void statusDetails308UpdateInputAndOutput() throws Exception {
		exec("insert into CISFEDB.CHECKTB (ID,DEALNO,OUTPUTBNO,CONSIGNDATE) values (9308,'00000308','102100000001','20261210')");
		exec("insert into CISFEDB.CHECKOUTPUT (ID,DEALNO,OUTPUTBNO,CONSIGNDATE) values (9308,'00000318','102100000001','20261210')");
		int id = queue("308", ":C36:0001:C37:" + NODE + ":D79:20261210:B63:2:D80:"
				+ record308("00000308", "2") + record308("00000318", "1") + "}");
		assertEquals("2 63308501", result(id));
		// Both rows take status 03, the 20261211 date and type T1 from their records.
		assertEquals("03 20261211 T1", value("select OPERSTATUS||' '||RECEDATE||' '||RECETYPE from CISFEDB.CHECKTB where ID=9308"));
		assertEquals("03 20261211 T1", value("select OPERSTATUS||' '||RECEDATE||' '||RECETYPE from CISFEDB.CHECKOUTPUT where ID=9308"));
	}

	@Test
	public void statusDetails308WithNoRecordsUpdatesNothing() throws Exception {
		exec("insert into CISFEDB.CHECKTB (ID,DEALNO,OUTPUTBNO,CONSIGNDATE) values (9309,'00000309','102100000001','20261210')");
		// B63 is 0, so the record that follows is ignored and the seeded row keeps a null status.
		int id = queue("308", ":C36:0001:C37:" + NODE + ":D79:20261210:B63:0:D80:" + record308("00000309", "2") + "}");
		assertEquals("2 63308501", result(id));
		assertNull(value("select OPERSTATUS from CISFEDB.CHECKTB where ID=9309"));
	}

	@Test
	public void stopRequest309() throws Exception {
		int id = queue("309", ":30A:20261210:0BA:00000309:D08:10000001:D33:01:051:20261209:005:00211342:02D:100"
				+ ":CND:RMB000000012345:CC1:102100000001:D05:103100000002:D04:102100000001:72A:申请终止}");
		assertEquals("2 63309501", result(id));
		// CND RMB000000012345 gives amount 123.45, and APLYSTA is set to 06.
		assertEquals("RMB 123.45 100 申请终止 06", value("select ORGMNYSMB||' '||ORGAMT||' '||BUSTYPE||' '||APLYRMK||' '||APLYSTA"
				+ " from CISFEDB.RECE309 where APLYNO='00000309'"));
	}

	@Test
	public void stopAnswer310UpdatesSentRequest() throws Exception {
		exec("insert into CISFEDB.SEND309 (APLYBKNO,APLYNO,APLYDATE) values ('103100000002','310','20261209')");
		int id = queue("310", ":30A:20261210:0BA:00000666:CK9:20261209:BSM:00000310:D05:103100000002:D04:102100000001:BSB:1:72A:同意}");
		assertEquals("2 63310501", result(id));
		// APLYDATE is replaced by the 30A date, ORGCDATE takes CK9, and PROCSTATUS takes BSB.
		assertEquals("20261210 20261209 1 同意", value("select APLYDATE||' '||ORGCDATE||' '||PROCSTATUS||' '||RSPRMK"
				+ " from CISFEDB.SEND309 where APLYNO='310'"));
	}
}
