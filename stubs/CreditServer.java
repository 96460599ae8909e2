/*
 * 信贷系统的 HTTP 服务的替身：本机没有信贷系统。
 * 在 Syspara.properties 的 xdServerURL（本机）上监听，收 SendXMLHelp.sendToXD 发来的 UTF-8 XML（POST 到
 * xdServerURL + 交易码 + "/"），按请求的 TransCode 和 ReqNb 回一个应答 XML。
 * 启动：java -cp "target/classes:target/lib/*" stubs/CreditServer.java
 */

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreditServer {

	public static void main(String[] args) throws Exception {
		URL url = new URL(ResourceBundle.getBundle("Syspara").getString("xdServerURL"));
		HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(url.getPath(), exchange -> {
			String request = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			String path = exchange.getRequestURI().getPath().substring(url.getPath().length()).replace("/", "");
			String transCode = tag(request, "TransCode");
			System.out.println("收到 " + path + " 请求：" + request);
			String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Document><Response><MsgInfo><TransCode>" + transCode
					+ "</TransCode><ReqNb>" + tag(request, "ReqNb") + "</ReqNb><RspCd>"
					+ (transCode.equals(path) ? "0000</RspCd><RspInf>交易成功" : "9999</RspCd><RspInf>交易码不符")
					+ "</RspInf></MsgInfo></Response></Document>";
			byte[] b = reply.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, b.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(b);
			}
		});
		server.start();
		System.out.println("信贷系统替身已启动：" + url);
	}

	static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : "";
	}
}
