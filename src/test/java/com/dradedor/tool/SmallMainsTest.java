package com.dradedor.tool;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Consumer;

import org.junit.Test;

import com.dradedor.comm.main.ServiceHarness;
import com.dradedor.comm.main.TEST;
import com.dradedor.comm.main.aa;
import com.dradedor.message.process.OpenMessageBody;

/** README 所列的小 main */
public class SmallMainsTest {

	private static String out(Consumer<String[]> main) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(b, true, "UTF-8"));
		try {
			main.accept(new String[0]);
		} finally {
			System.setOut(old);
		}
		return b.toString("UTF-8");
	}

	@Test
	public void mainsPrint() throws Exception {
		assertEquals(ServiceHarness.NODE + "\nbbbb==false\n", out(TEST::main));
		assertTrue(out(aa::main).matches(" date ===== \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{6}\n"));
		assertEquals("78787\n", out(SocketHelper::main));
		assertEquals("str=081000190010003013\n", out(OpenMessageBody::main));
		assertTrue(out(a -> {
			try {
				MessageManager.main(a);
			} catch (MessageException e) {
				throw new RuntimeException(e);
			}
		}).startsWith("RQ648002"));
	}
}
