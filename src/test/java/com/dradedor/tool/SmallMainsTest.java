/*
 * Runs several small main methods through ServiceHarness.printed and checks their captured
 * standard output. Most are compared exactly, and the rest only by pattern or by prefix.
 */
package com.dradedor.tool;

import static com.dradedor.comm.main.ServiceHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.dradedor.comm.main.TEST;
import com.dradedor.comm.main.aa;
import com.dradedor.message.process.OpenMessageBody;

/** README 所列的小 main */
public class SmallMainsTest {

	@Test
	public void mainsPrint() throws Exception {
		assertEquals(NODE + "\nbbbb==false\n", printed(TEST::main));
		assertTrue(printed(aa::main).matches(" date ===== \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}\n"));
		assertEquals("78787\n", printed(SocketHelper::main));
		assertEquals("str=081000190010003013\n", printed(OpenMessageBody::main));
		assertTrue(printed(MessageManager::main).startsWith("RQ648002"));
	}
}
