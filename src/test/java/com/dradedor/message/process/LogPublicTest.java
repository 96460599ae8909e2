/*
 * Calls LogPublic.insertCISFEODT0501 directly and checks the row it writes. The work date comes
 * from the CISFEODT0403 parameter 000003 of the given node, and the user id is system.
 */
package com.dradedor.message.process;

import static com.dradedor.comm.main.ServiceHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class LogPublicTest {

	@Test
	public void logTakesWorkDateOfNode() throws Exception {
		exec("insert into CISFEDB.CISFEODT0403 (PARDESC,POACODE,PARVALUE) values ('000003','LOG000000001','20261210')");
		new LogPublic().insertCISFEODT0501(null, "", "999", "日志", "LOG000000001");
		assertEquals("20261210 system 999 日志", value("select LOGWKDT||' '||LOGUSRID||' '||LOGRTNCOD||' '||LOGRMRK"
				+ " from CISFEDB.CISFEODT0501 where POACODE='LOG000000001'"));
	}
}
