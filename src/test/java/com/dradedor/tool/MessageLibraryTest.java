/*
 * Tests for the fixed-width message library: MessageManager request headers and bodies are built
 * and parsed back, and response headers and bodies are assembled to exact widths. Further tests
 * cover StreamUtil padding, SocketHelper error names, CheckMSGHeader address checks and
 * OpenMessageHeader/OpenMessageBody parsing. Every error case goes through fails, which needs a
 * MessageException whose message matches the expected text exactly. Some inputs come from
 * ServiceHarness and DealMessage100Test helpers, so these tests also depend on the formats those
 * helpers produce.
 */
package com.dradedor.tool;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import com.dradedor.comm.function.CheckMSGHeader;
import com.dradedor.comm.main.ServiceHarness;
import com.dradedor.message.entity.MessageEntity100;
import com.dradedor.message.entity.MessageEntity101;
import com.dradedor.message.entity.MessageInnerHeader;
import com.dradedor.message.process.OpenMessageBody;
import com.dradedor.message.process.OpenMessageHeader;

public class MessageLibraryTest {

	/**
	 * If call returns normally, fail throws an AssertionError. That error is not a
	 * MessageException, so it escapes the catch and the test fails. A MessageException with any
	 * other text fails at assertEquals, and an unchecked exception propagates as a test error.
	 */
	private static void fails(String message, Callable call) {
		try {
			call.run();
			fail("应抛出 " + message);
		} catch (MessageException e) {
			assertEquals(message, e.getMessage());
		}
	}

	/**
	 * A void lambda target that may throw MessageException, so the checked-throwing MessageManager
	 * calls can be written inline in fails.
	 */
	interface Callable {
		void run() throws MessageException;
	}

	@Test
	public void sendHeaderParsesBack() throws Exception {
		// The header built for transaction 648004 is parsed straight back, so this checks that
		// building and parsing agree field by field.
		String header = MessageManager.getSendHeader("648004");
		RequestMessageHeader h = MessageManager.requestMessageHeader(header);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals("RQ 648004 " + today + " " + today, h.getInformationType() + " " + h.getOldTransactionCode() + " "
				+ h.getTransactionsDay() + " " + h.getSystemDate());
		// The system time uses two-digit groups separated by dots, for example 14.05.09.
		assertTrue(h.getSystemTime().matches("\\d\\d\\.\\d\\d\\.\\d\\d"));
		assertEquals(13, h.getFieldNamesLength());
		// The terminal number is right-padded with spaces to ten characters: seven for pts_149
		// plus three blanks.
		assertEquals("pts_149   ", h.getTerminalNo());
	}

	@Test
	public void requestHeaderLengthErrors() {
		String header = MessageManager.getSendHeader("648004");
		// Both a header one character short and null give the same length error rather than a
		// NullPointerException.
		fails("传入的数据长度不正确!", () -> MessageManager.requestMessageHeader(header.substring(1)));
		fails("传入的数据长度不正确!", () -> MessageManager.requestMessageHeader(null));
		// Blanking the four characters at offsets 85 to 88 keeps the total length unchanged. The
		// parser must still report the separate field-length error, so that region is checked
		// after the overall length.
		fails("上传字段长度不正确!", () -> MessageManager.requestMessageHeader(header.substring(0, 85) + "    " + header.substring(89)));
	}

	@Test
	public void requestBodies() throws Exception {
		RequestUserLoginCheckBody login = MessageManager.requestUserLogin(MessageManager.getSendLoginBody("01234", "900001", "secret"));
		// Net point and user number come back unpadded, but the password returns padded to 16
		// characters: six for secret plus ten spaces.
		assertEquals("01234 900001 secret          ", login.getNetPointNumber() + " " + login.getUserNumber() + " " + login.getUserPassWord());
		fails("传入的数据长度不正确!", () -> MessageManager.requestUserLogin("0123490000"));
		// A 22-character account parses back unchanged, while 21 characters (next line) is
		// rejected.
		assertEquals("0706678021120100927038", MessageManager.requestAccountQueryBody("0706678021120100927038").getAccount());
		fails("传入的数据长度不正确!", () -> MessageManager.requestAccountQueryBody("070667802112010092703"));
	}

	/**
	 * Builds a header with only the first fixture/format pair filled and every other optional
	 * field empty. Each test gets a fresh instance, so it can change one field without affecting
	 * other tests.
	 */
	static ResponseMessageHeader responseHeader() {
		ResponseMessageHeader h = new ResponseMessageHeader();
		h.setInformationType("RP");
		h.setInformationDefineSequence("648004");
		h.setEndFlag("1");
		h.setDealInformationType("3");
		h.setReturnRequire("0");
		h.setDealSuccessFlag("0");
		h.setOldTransctionNumber("42");
		h.setInformationFormatType("1");
		h.setExportFixtureCode1("DS");
		h.setFormatNumber1("001");
		h.setExportFixtureCode2("");
		h.setFormatNumber2("");
		h.setExportFixtureCode3("");
		h.setFormatNumber3("");
		h.setExportFixtureCode4("");
		h.setFormatNumber4("");
		h.setExportFixtureCode5("");
		h.setFormatNumber5("");
		h.setKeep("");
		return h;
	}

	@Test
	public void responseHeaderIsFixedWidth() throws Exception {
		ResponseMessageHeader h = responseHeader();
		// The expected string is built as follows. RP comes first, then 648004 padded with two
		// spaces to eight characters, then the flags 1, 3, 0 and 0. Next is 42 left-filled with
		// zeros to 00000042, then format type 1, then DS001. Twenty-one blanks stand for the empty
		// pairs and keep field.
		assertEquals("RP648004  1300" + "00000042" + "1DS001" + String.format("%21s", ""), MessageManager.responseMessageHeader(h));
		// A four-character format number is rejected rather than truncated to three.
		h.setFormatNumber1("0001");
		fails("组装报文头出错!格式号#1的长度超过3位!", () -> MessageManager.responseMessageHeader(h));
	}

	@Test
	public void responseBodiesAreFixedWidth() throws Exception {
		ResponseUserLoginBody login = new ResponseUserLoginBody();
		login.setNetPointNumber("01234");
		login.setNetPointName("net");
		login.setPayBankNumber("102100000001");
		login.setUserType(3);
		login.setUserLevel("1");
		login.setBak1("");
		login.setBak2("");
		// The layout is net point (5), then the name left-aligned in 20, then the bank number
		// (12). User type 3 is zero-filled to 03, followed by level 1 and 41 blanks for the empty
		// backup fields.
		assertEquals(String.format("01234%-20s102100000001031 %40s", "net", ""), MessageManager.responseUserLoginBody(login));
		// Thirteen digits exceed the 12-character bank-number width, so assembly throws instead of
		// cutting the value.
		login.setPayBankNumber("1021000000010");
		fails("组装报文头出错!支付行行号长度超过12位", () -> MessageManager.responseUserLoginBody(login));

		ResponseAccountQueryBody account = new ResponseAccountQueryBody();
		account.setAccountProperty("1");
		account.setOpenAccountDate(java.sql.Date.valueOf("2010-09-27"));
		account.setNetPointNumber("0123");
		account.setBak1("");
		account.setBak2("");
		// The layout is property 1, the date as yyyy-MM-dd (10 characters), net point 0123 and
		// then 41 blanks.
		assertEquals(String.format("12010-09-270123 %40s", ""), MessageManager.responseAccountQueryBody(account));
		// A java.util.Date with a time of day, unlike the java.sql.Date above, is rejected as
		// longer than 10 characters.
		account.setOpenAccountDate(new Date());
		fails("组装报文头出错!开户日期长度超过10位", () -> MessageManager.responseAccountQueryBody(account));
	}

	@Test
	public void nullStrLengthPads() {
		// When the flag is false the fill goes on the right; when it is true, as in the next line,
		// it goes on the left. Null becomes all fill, and a value longer than the width comes back
		// unchanged, not cut.
		assertEquals("ab   ", StreamUtil.getNullStrLength("ab", 5, " ", false));
		assertEquals("00042", StreamUtil.getNullStrLength("42", 5, "0", true));
		assertEquals("   ", StreamUtil.getNullStrLength(null, 3, " ", false));
		assertEquals("abcdef", StreamUtil.getNullStrLength("abcdef", 5, " ", false));
	}

	@Test
	public void errorNames() {
		// A known code maps to its name, an unknown code is returned as given, and null gives an
		// empty string.
		assertEquals("账号无效", SocketHelper.getErrorNameByCode("DPS0001"));
		assertEquals("XYZ0001", SocketHelper.getErrorNameByCode("XYZ0001"));
		assertEquals("", SocketHelper.getErrorNameByCode(null));
	}

	@Test
	public void headerNodeChecks() {
		CheckMSGHeader check = new CheckMSGHeader();
		String pjs = ServiceHarness.PJS + "00000000";
		String node = ServiceHarness.NODE;
		// The result is 1 when both addresses match, 2 when the start address is wrong and 3 when
		// the destination is wrong. checkSendMessage expects the roles swapped, with NODE as the
		// start address.
		assertEquals(1, check.checkRecvMessage(ServiceHarness.header(pjs, node)));
		assertEquals(2, check.checkRecvMessage(ServiceHarness.header("999900000000", node)));
		assertEquals(3, check.checkRecvMessage(ServiceHarness.header(pjs, "999999999999")));
		assertEquals(1, check.checkSendMessage(ServiceHarness.header(node, pjs)));
		assertEquals(2, check.checkSendMessage(ServiceHarness.header(node, "999900000000")));
		assertEquals(3, check.checkSendMessage(ServiceHarness.header("999999999999", pjs)));
	}

	@Test
	public void innerHeaderFromHeaderString() {
		OpenMessageHeader open = new OpenMessageHeader();
		String header = ServiceHarness.header("000100000000", ServiceHarness.NODE);
		// The one-argument form returns a new header. The two-argument form fills the caller's
		// object and returns 0, or returns -1 when the header is one character short.
		MessageInnerHeader h = open.getMessageInnerHeaderFromHeaderStr(header);
		assertEquals("000100000000 " + ServiceHarness.NODE, h.getStartAddr() + " " + h.getDestAddr());
		MessageInnerHeader own = new MessageInnerHeader();
		assertEquals(0, open.getMessageInnerHeaderFromHeaderStr(header, own));
		assertEquals("000100000000 " + ServiceHarness.NODE, own.getStartAddr() + " " + own.getDestAddr());
		assertEquals(-1, open.getMessageInnerHeaderFromHeaderStr(header.substring(1), new MessageInnerHeader()));
	}

	@Test
	public void entity101FromBody() throws Exception {
		// The GBK body uses colon-delimited tags and ends with a closing brace. The 72F value
		// itself contains a colon and still comes back whole, so the parser does not split the
		// value on every colon.
		String body = ":30A:20261210:0BC:00211342:CC5:102100000001:32A:RMB000000012345:D32:AC01:D36:20270301:D30:123456:D63:02:D65:承诺银行:72E:RlJPTlQ=:72F:QkFD:Sw==}";
		MessageEntity101 e = new OpenMessageBody().getEntity101(new java.io.ByteArrayInputStream(body.getBytes("GBK")));
		assertEquals("20261210 00211342 AC01 02 承诺银行 RlJPTlQ= QkFD:Sw== 20270301", e.getConsignDate() + " " + e.getDealNO() + " "
				+ e.getCheckTypeCode() + " " + e.getTradeCode() + " " + e.getPromiseBank() + " " + e.getFImg() + " " + e.getBImg()
				+ " " + e.getAlertPayDate());
	}

	@Test
	public void entity100KeepsDueDateAndPassword() throws Exception {
		// DealMessage100Test.body with an empty second argument gives a body whose due date and
		// payment password must survive parsing into MessageEntity100.
		String body = com.dradedor.message.process.DealMessage100Test.body("00211342", "");
		MessageEntity100 e = new OpenMessageBody().getEntity100(new java.io.ByteArrayInputStream(body.getBytes("GBK")));
		assertEquals("20270301 123456", e.getAlertPayDate() + " " + e.getPayPW());
	}
}
