/*
 * 核心系统（socket 账户查询，交易 648004）的替身：本机没有核心系统。
 * 在 Syspara.properties 的 SocketServer:port 上监听，收 SendXMLHelp.sendXML 发来的请求
 * （4 位长度 + 156 位报文头 + 22 位账号 + 12 位行号），用本项目的 MessageManager 解析，
 * 到 stubs/accounts.txt 查账号，用本项目的 responseMessageHeader / responseAccountQueryBody 组回复（GBK）。
 * 查不到的账号回交易信息类型 3 和错误码 DPS0001（账号无效）。
 * 启动：java -cp "target/classes:target/lib/*" stubs/CoreBankServer.java
 */

import com.dradedor.tool.MessageManager;
import com.dradedor.tool.RequestMessageHeader;
import com.dradedor.tool.ResponseAccountQueryBody;
import com.dradedor.tool.ResponseMessageHeader;
import com.dradedor.tool.StreamUtil;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.ResourceBundle;

public class CoreBankServer {

	public static void main(String[] args) throws Exception {
		ResourceBundle rb = ResourceBundle.getBundle("Syspara");
		int port = Integer.parseInt(rb.getString("port"));
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(rb.getString("SocketServer")));
		System.out.println("核心系统替身已启动，端口 " + port);
		while (true) {
			try (Socket socket = server.accept()) {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] len = new byte[4];
				in.readFully(len);
				byte[] request = new byte[Integer.parseInt(new String(len, "GBK").trim())];
				in.readFully(request);
				OutputStream out = socket.getOutputStream();
				out.write(answer(new String(request, "GBK")).getBytes("GBK"));
				out.flush();
			} catch (Exception e) {
				System.out.println("请求处理失败：" + e.getMessage());
			}
		}
	}

	static String answer(String request) throws Exception {
		RequestMessageHeader header = MessageManager.requestMessageHeader(request.substring(0, 156));
		String account = MessageManager.requestAccountQueryBody(request.substring(156, 178)).getAccount().trim();
		System.out.println("交易 " + header.getOldTransactionCode() + " 查询账号 " + account);
		String[] found = null;
		List<String> lines = Files.readAllLines(Paths.get("stubs/accounts.txt"), java.nio.charset.StandardCharsets.UTF_8);
		for (String line : lines) {
			String[] f = line.split(",");
			if (!line.startsWith("#") && f.length == 4 && f[0].equals(account)) {
				found = f;
			}
		}
		ResponseMessageHeader rh = new ResponseMessageHeader();
		rh.setInformationType("RP");
		rh.setInformationDefineSequence(header.getOldTransactionCode());
		rh.setEndFlag("1");
		rh.setDealInformationType(found == null ? "3" : "1");
		rh.setReturnRequire("0");
		rh.setDealSuccessFlag(found == null ? "0" : "1");
		rh.setOldTransctionNumber("1");
		rh.setInformationFormatType("1");
		rh.setExportFixtureCode1("");
		rh.setFormatNumber1("");
		rh.setExportFixtureCode2("");
		rh.setFormatNumber2("");
		rh.setExportFixtureCode3("");
		rh.setFormatNumber3("");
		rh.setExportFixtureCode4("");
		rh.setFormatNumber4("");
		rh.setExportFixtureCode5("");
		rh.setFormatNumber5("");
		rh.setKeep("");
		String body;
		if (found == null) {
			body = StreamUtil.getNullStrLength("", 2, " ", false) + "DPS0001";
		} else {
			ResponseAccountQueryBody ab = new ResponseAccountQueryBody();
			ab.setAccountProperty(found[1]);
			ab.setOpenAccountDate(java.sql.Date.valueOf(found[2]));
			ab.setNetPointNumber(found[3]);
			ab.setBak1("");
			ab.setBak2("");
			body = MessageManager.responseAccountQueryBody(ab);
		}
		String reply = MessageManager.responseMessageHeader(rh) + body;
		return StreamUtil.getNullStrLength(String.valueOf(reply.length()), 4, "0", true) + reply;
	}
}
