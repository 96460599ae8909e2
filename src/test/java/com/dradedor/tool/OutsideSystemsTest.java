/*
 * Runs the project against the two stub servers. Each test starts a stub in a separate JVM, waits
 * for its start line and destroys it in a finally block, so later tests find the port free. The
 * core-banking test queues 100 messages and reads the stored account fields from CHECKTB. The
 * credit test calls SendXMLHelp.main with the stub running and again after stopping it.
 */
package com.dradedor.tool;

import static com.dradedor.comm.main.ServiceHarness.*;
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;

import com.dradedor.message.process.DealMessage100Test;

/** 核心系统账户查询（100 报文）和信贷系统，对着 stubs/ 的替身，按 README 的命令启动 */
public class OutsideSystemsTest {

	static Process stub(String file) throws Exception {
		// Under Maven, surefire.test.class.path lists the test classes. java.class.path is used
		// only when that property is absent.
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp, file)
				.redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
		String line;
		// Blocks until the stub prints its started marker. If the stub dies first, readLine
		// returns null and the test proceeds without a server.
		while ((line = out.readLine()) != null && !line.contains("已启动")) {
		}
		// Drains the remaining output in the background so the child process never stalls on a
		// full pipe.
		new Thread(() -> {
			try {
				while (out.readLine() != null) {
				}
			} catch (Exception e) {
			}
		}).start();
		return p;
	}

	private static String account(String dealNo, String payer) throws Exception {
		// Substitutes the payer account into the 100 body, expects the queued result 2 64100501,
		// then returns the stored CHECKTB columns joined by pipes.
		int id = queue("100", DealMessage100Test.body(dealNo, "").replace("0706678021120100927038", payer));
		assertEquals("2 64100501", result(id));
		return value("select ACCTTP||'|'||ACCTBUILDDT||'|'||DEPARTCD||'|'||CKSTATUS||'|'||RETURNREASON from CISFEDB.CHECKTB where DEALNO=?", dealNo);
	}

	@Test
	public void chequeGetsPayerAccountFromCoreBanking() throws Exception {
		Process p = stub("stubs/CoreBankServer.java");
		try {
			assertEquals("1|2010-09-27|01234|0|00", account("00600001", "0706678021120100927038"));
			assertEquals("r|2009-01-05|01235|6|27", account("00600002", "0706678021120100000009"));
			// An account absent from the stub's list leaves the account columns empty, with status
			// 6 and reason 27.
			assertEquals("|||6|27", account("00600003", "0706678021120100000404"));
		} finally {
			p.destroy();
			p.waitFor();
		}
	}

	@Test
	public void creditSystemAnswersET002() throws Exception {
		Process p = stub("stubs/CreditServer.java");
		try {
			String out = printed(SendXMLHelp::main);
			assertTrue(out, out.contains("<TransCode>ET002</TransCode><ReqNb>81420100504000001001</ReqNb><RspCd>0000</RspCd>"));
		} finally {
			p.destroy();
			p.waitFor();
		}
		// Once the stub is gone, SendXMLHelp must print the credit-system communication-failure
		// text.
		assertTrue(printed(SendXMLHelp::main).contains("信贷系统通讯故障"));
	}
}
