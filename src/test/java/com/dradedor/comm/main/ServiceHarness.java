/*
 * A shared test fixture for every message test in the run. start() is guarded by a static flag and
 * each database helper goes through conn(), which calls start(), so whichever test touches the
 * database first brings up the server, the schemas and the service, once per JVM. queue() inserts
 * a received row and then polls its STATUS until the service thread changes it. This makes each
 * test wait in step with a service that runs on its own thread. Tests then read outcomes back
 * through result(), value() and exec().
 */
package com.dradedor.comm.main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ResourceBundle;

import org.hsqldb.cmdline.SqlFile;
import org.hsqldb.server.Server;

/**
 * 测试用：在本机起 HSQLDB（DB2 替身和 Oracle 替身两个库，按 DBConn.properties 的地址），
 * 载入 stubs/ 和库表结构，再在后台线程里跑收报服务自己的 main。
 * 测试往 CISFEODT0802 放一行收报，等服务取走。
 */
public class ServiceHarness {

	/**
	 * Both values are read from the Syspara bundle when the class loads, so a missing bundle or
	 * key stops the class from initialising and every test that uses it fails.
	 */
	public static final String NODE = ResourceBundle.getBundle("Syspara").getString("CCPCNodeCode");
	public static final String PJS = ResourceBundle.getBundle("Syspara").getString("MyNodeName");
	private static boolean started = false;
	/**
	 * Queued row ids start at 1000 and only go up for the life of the JVM, so no two queued rows
	 * in a run share an id.
	 */
	private static int nextId = 1000;

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		Server server = new Server();
		server.setAddress("127.0.0.1");
		server.setPort(9001);
		server.setDatabaseName(0, "cisfedb");
		server.setDatabasePath(0, "mem:cisfedb");
		server.setDatabaseName(1, "oracle");
		server.setDatabasePath(1, "mem:oracle");
		server.setLogWriter(null);
		server.setErrWriter(null);
		// With setNoSystemExit(true), shutting down the HSQLDB server does not exit the test JVM.
		server.setNoSystemExit(true);
		server.start();
		// Each database gets its own stub script followed by the same shared schema; see load().
		load("jdbc:hsqldb:hsql://127.0.0.1:9001/cisfedb", "stubs/db2.sql");
		load("jdbc:hsqldb:hsql://127.0.0.1:9001/oracle", "stubs/oracle.sql");
		Thread service = new Thread(() -> ReceiveServiceMainDeal.main(new String[0]));
		// As a daemon thread, the service loop does not keep the JVM alive once the tests end.
		service.setDaemon(true);
		service.start();
		// The flag is set only after every step has succeeded, so if a step throws, the next call
		// runs the whole start-up again.
		started = true;
	}

	private static void load(String url, String stub) throws Exception {
		try (Connection conn = DriverManager.getConnection(url, "SA", "")) {
			// The stub script runs before cisfedb.sql, so whatever the stub creates already exists
			// when the schema script runs.
			for (String f : new String[] { stub, "src/main/resources/cisfedb.sql" }) {
				SqlFile sql = new SqlFile(new File(f), "UTF-8");
				sql.setConnection(conn);
				sql.execute();
			}
		}
	}

	public static Connection conn() throws Exception {
		start();
		return DriverManager.getConnection("jdbc:hsqldb:hsql://127.0.0.1:9001/cisfedb", "SA", "");
	}

	/** 138 位报文头：发起节点在 18 位，接收节点在 30 位 */
	public static String header(String start, String dest) {
		// The prefix is 18 characters long, so start fills positions 18 to 29 and dest fills 30 to
		// 41. Each is space-padded to 12 but not cut, so a longer value shifts every later field.
		// Zeros then fill up to 137 characters, and the closing brace makes 138.
		StringBuilder h = new StringBuilder("{H:2000000CMT00000");
		h.append(String.format("%-12s%-12s", start, dest));
		while (h.length() < 137) {
			h.append('0');
		}
		return h.append('}').toString();
	}

	/** 按 GBK 字节数右补空格（定长记录） */
	public static String pad(String s, int bytes) throws Exception {
		StringBuilder b = new StringBuilder(s);
		// Length is measured in GBK bytes, so a Chinese character counts as two. For example,
		// pad("简称", 20) adds 16 spaces. A string already at or over the width comes back
		// unchanged, not cut short.
		for (int i = s.getBytes("GBK").length; i < bytes; i++) {
			b.append(' ');
		}
		return b.toString();
	}

	/** 放一行收报（STATUS 0，RECVPOA 为本节点），等服务处理完，返回 STATUS */
	public static int queue(String cmtCode, String body) throws Exception {
		// By default the sender is this node's name followed by eight zeros, and the receiver is
		// NODE. Tests pass their own header to exercise the other cases.
		return queue(cmtCode, header(PJS + "00000000", NODE), body);
	}

	/**
	 * Synchronized, so the id counter and the wait-for-processing loop serve one caller at a time.
	 */
	public static synchronized int queue(String cmtCode, String header, String body) throws Exception {
		int id = nextId++;
		try (Connection conn = conn()) {
			PreparedStatement ps = conn.prepareStatement("insert into CISFEDB.CISFEODT0802 "
					+ "(ID,CMTCODE,STATUS,RECVTIME,MSGHEADER,MSGBODY,RECVPOA) values (?,?,'0',CURRENT_TIMESTAMP,?,?,?)");
			ps.setInt(1, id);
			ps.setString(2, cmtCode);
			ps.setString(3, header);
			// A null body is stored as SQL NULL, which tests use for rows that must fail.
			ps.setBytes(4, body == null ? null : body.getBytes("GBK"));
			ps.setString(5, NODE);
			ps.executeUpdate();
			// Polls every 200 ms for up to 30 seconds. Any STATUS other than '0' counts as
			// handled. On timeout an AssertionError is thrown, so the test fails instead of
			// hanging.
			long until = System.currentTimeMillis() + 30000;
			while (System.currentTimeMillis() < until) {
				if (!"0".equals(value(conn, "select STATUS from CISFEDB.CISFEODT0802 where ID=?", id))) {
					return id;
				}
				Thread.sleep(200);
			}
		}
		throw new AssertionError("收报 " + cmtCode + " 未被处理");
	}

	/** 收报处理结果：STATUS 和 ERRCODE */
	public static String result(int id) throws Exception {
		// Gives a string such as "2 64410501", or null if there is no row with that id.
		return value("select STATUS||' '||ERRCODE from CISFEDB.CISFEODT0802 where ID=?", id);
	}

	public static String value(String sql, Object... params) throws Exception {
		try (Connection conn = conn()) {
			return value(conn, sql, params);
		}
	}

	public static String value(Connection conn, String sql, Object... params) throws Exception {
		ResultSet rs = prepare(conn, sql, params).executeQuery();
		// Returns the first column of the first row as a string, or null when the query returns no
		// rows.
		return rs.next() ? rs.getString(1) : null;
	}

	public static void exec(String sql, Object... params) throws Exception {
		try (Connection conn = conn()) {
			prepare(conn, sql, params).executeUpdate();
		}
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object... params) throws Exception {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			// Parameters are bound in order, starting at JDBC index 1.
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

	public interface Main {
		void run(String[] args) throws Exception;
	}

	/** 跑一个 main，返回它打印到标准输出和标准错误的内容 */
	public static String printed(Main main) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		PrintStream out = System.out;
		PrintStream err = System.err;
		PrintStream capture = new PrintStream(b, true, "UTF-8");
		// Standard output and standard error are replaced for the whole process, so anything the
		// service thread prints during the run is captured as well.
		System.setOut(capture);
		System.setErr(capture);
		try {
			main.run(new String[0]);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return b.toString("UTF-8");
	}
}
