/*
 * Tests a 412 message. When C37 names this node, the stored login state moves from 01 to 03 and
 * ALTTIME is set. For any other node only a log row is added.
 */
package com.dradedor.message.process;

import static com.dradedor.comm.main.ServiceHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class DealMessage412Test {

	/**
	 * The login state of this node, read from SYSPARA code 00000001.
	 */
	private static final String EFF = "select EFFVALUE from CISFEDB.SYSPARA where CODE='00000001' and BLPOACODE=?";
	/**
	 * Counts CISFEODT0501 log rows with return code 412. The tests compare the count before and
	 * after, since rows from earlier runs may already be there.
	 */
	private static final String LOGS = "select count(*) from CISFEDB.CISFEODT0501 where LOGRTNCOD='412'";

	/**
	 * Deleting first leaves exactly one login row for NODE, with the value 01.
	 */
	private void loggedIn() throws Exception {
		exec("delete from CISFEDB.SYSPARA where CODE='00000001' and BLPOACODE=?", NODE);
		exec("insert into CISFEDB.SYSPARA (CODE,BLPOACODE,EFFVALUE) values ('00000001',?,'01')", NODE);
	}

	@Test
	public void forcedLogoutOfThisNode() throws Exception {
		loggedIn();
		int logs = Integer.parseInt(value(LOGS));
		int id = queue("412", ":C37:" + NODE + ":CE4:1:72A:强制退出}");
		// The expected string matches the one the 402 login tests expect.
		assertEquals("2 63402502", result(id));
		assertEquals("03", value(EFF, NODE));
		assertNotNull(value("select ALTTIME from CISFEDB.SYSPARA where CODE='00000001' and BLPOACODE=?", NODE));
		assertEquals(logs + 1, Integer.parseInt(value(LOGS)));
	}

	@Test
	public void otherNodeOnlyLogs() throws Exception {
		loggedIn();
		int logs = Integer.parseInt(value(LOGS));
		int id = queue("412", ":C37:999999999999:CE4:1:72A:强制退出}");
		assertEquals("2 63402502", result(id));
		assertEquals("01", value(EFF, NODE));
		assertEquals(logs + 1, Integer.parseInt(value(LOGS)));
	}
}
