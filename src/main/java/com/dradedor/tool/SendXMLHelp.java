package com.dradedor.tool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

/**
 * 与第三方进行socket通信
 */
public class SendXMLHelp {
	
	/**
	 * Any configuration failure, including a non-numeric port, becomes MessageException before a
	 * connection is attempted.
	 */
	public static String sendXML(String message) throws MessageException{
		// 服务器IP地址
		String serverIp = "127.0.0.1";
		
		// 服务器端口号
		int portNo = 5678;
		
		String socketServer = "";
		String port = "";
		String returnString = "";
		
		try{
			// getBundle and getString throw MissingResourceException when the bundle or key is
			// absent, and the catch below reports that as a config error.
			ResourceBundle rb = ResourceBundle.getBundle("Syspara");
			socketServer = rb.getString("SocketServer");
			port = rb.getString("port");
			if(socketServer.equals("")||socketServer==null){
				socketServer = serverIp;
			}
			if(port.equals("")||port==null){
				port = portNo+"";
			}
			// For example, port "8080" gives 8080, and "" is first replaced by "5678". A value
			// like "abc" throws NumberFormatException, which is caught below.
			portNo = Integer.parseInt(port);
			System.out.println("端口号=" + portNo + " ip" +socketServer);
		}catch (Exception e){
			throw new MessageException("读取配置文件错误");
		}
		
		try {
			// 建立连接
			Socket socket = new Socket(socketServer, portNo);
			// 设置读取超时60秒
			socket.setSoTimeout(60000);
			System.out.println("socket connected successful!");
			// 输入输出流
			DataInputStream in = new DataInputStream(new BufferedInputStream(
					socket.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
					socket.getOutputStream()));
			// The array is replaced on the next line, so its size has no effect. getBytes uses the
			// platform default charset.
			byte[] outb = new byte[message.length()];
			outb = message.getBytes();
			// 发送报文
			System.out.println("send data =" + message);
			out.write(outb);
			// BufferedOutputStream keeps bytes until its buffer fills. Without this flush the
			// server might never see the request while this side blocks reading.
			out.flush();
			// 接收报文，读到对方关闭连接为止
			ByteArrayOutputStream inb = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			// Reads until the server closes its side. A single read blocking past the 60-second
			// timeout throws SocketTimeoutException, an IOException.
			while ((n = in.read(buf)) != -1) {
				inb.write(buf, 0, n);
			}
			// Decoding only after every chunk is collected keeps multi-byte GBK characters that
			// straddle a 1024-byte boundary intact.
			returnString = new String(inb.toByteArray(),"GBK");
			System.out.println("recieved server data :"
					+ returnString.trim());
			// 关闭流
			try {
				in.close();
				out.close();
				socket.close();
			} catch (IOException e) {
				// A close failure is reported even though the reply has already been read.
				throw new MessageException("关闭流出现错误");
			}
		}catch (UnknownHostException e){
			throw new MessageException("未知socket服务主机");
		}catch (IOException e){
			// Every other IOException, including a refused connection and a read timeout, gets the
			// same timeout message.
			e.printStackTrace();
			throw new MessageException("连接超时,请稍后重试");
		}
		
		return returnString ;

	}
	/**
	 * Builds the target by concatenation, so base B and code "ET002" give B + "ET002/".
	 */
	public static String sendToXD(String xmlmsg, String xdTransCode) throws MessageException
	{
		
	   // This lookup sits outside the try, so a missing bundle or key escapes as
	   // MissingResourceException instead of MessageException.
	   ResourceBundle rb = ResourceBundle.getBundle("Syspara");	
	   String xdServerURL = rb.getString("xdServerURL");
	   String recMsg = "";
	   int count = 0 ;
		try{
	      URL url = new URL(xdServerURL+xdTransCode+"/");
	     HttpURLConnection urlCon = (HttpURLConnection)url.openConnection();
	      urlCon.setRequestProperty("Content-type", "application/x-java-serialized-object"); 
	      //设置接口连接超时时间
	      urlCon.setConnectTimeout(30 * 1000);
	      System.out.println("connection is success");
	      urlCon.setDoInput(true);
	      // Output must be enabled before getOutputStream. Writing a body then makes
	      // HttpURLConnection send a POST.
	      urlCon.setDoOutput(true);
	      OutputStream out = urlCon.getOutputStream();
	      System.out.println("send data is :"+xmlmsg);
	      out.write(xmlmsg.getBytes("UTF-8"));
	      out.close();
	      // getInputStream completes the exchange and throws IOException for HTTP status 400 or
	      // higher. The catch turns that into the communication-failure message.
	      InputStream input = urlCon.getInputStream();
	      byte[] buf = new byte[1024];
	      ByteArrayOutputStream received = new ByteArrayOutputStream();
	 
	      // 读到流结束为止，再整体按UTF-8解码
	      while((count=input.read(buf))!=-1)
	      {
	         received.write(buf,0,count);
	      }
	      // Decoding the whole body at once keeps UTF-8 characters split across chunk reads from
	      // being corrupted.
	      recMsg = new String(received.toByteArray(),"UTF-8");
	      System.out.println("receive from cmis message is:"+recMsg);
	      input.close();
		}catch (Exception e){
			e.printStackTrace();
			throw new MessageException("信贷系统通讯故障，请检测信贷服务系统是否开启！");
		}
	      return recMsg;
	}


	/**
	 * Manual driver that sends the ET002 sample through sendToXD and prints the reply.
	 */
	public static void main(String[] args) {
		String xmlUtf8Request = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Document><Request><MsgInfo><TransCode>ET002</TransCode><Sd>20100423161211</Sd><ReqNb>66780120100320000006001</ReqNb><Stas>00</Stas></MsgInfo><ComrclDrft><IdNb>131430540002320100920001131284</IdNb><Tp>AC01</Tp><IsseAmt>20001.01</IsseAmt><IsseDt>2010-09-20</IsseDt><DueDt>2010-11-15</DueDt><BanEndrsmtMk>EM00</BanEndrsmtMk></ComrclDrft><Drwr><Nm>示例出票单位一</Nm><Acct><Id>0706678021120100927038</Id><AcctSvcr>314305400023</AcctSvcr></Acct></Drwr><Accptr><Nm>示例承兑单位一</Nm><Acct><Id>0</Id><AcctSvcr>314305400023</AcctSvcr></Acct></Accptr><Pyee><Nm>示例收款单位一</Nm><Acct><Id>0706678021120100016702</Id><AcctSvcr>314305400023</AcctSvcr></Acct></Pyee></Request></Document>";
		String xmlGbkRequest = "<?xml version=\"1.0\" encoding=\"GBK\"?><Document><Request><MsgInfo><TransCode>ET001</TransCode><Sd>20100423145615</Sd><ReqNb>66780120100320000006001</ReqNb></MsgInfo><ComrclDrft><IsseAmt>20001.01</IsseAmt><IsseDt>2010-09-20</IsseDt><DueDt>2010-11-15</DueDt></ComrclDrft><Drwr><Nm>示例出票单位一</Nm><Acct><Id>0706678021120100927038</Id></Acct></Drwr></Request></Document>";
		
		String xmlQueryRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Document><Request><MsgInfo><TransCode>ET004</TransCode><Sd>20100423162533</Sd><IdNb>131430540002320100920001131284</IdNb><Stas>00</Stas></MsgInfo></Request></Document>";

		String ET002 ="<?xml version=\"1.0\" encoding=\"UTF-8\"?><Document><Request><MsgInfo><TransCode>ET002</TransCode><Sd>20100505105944</Sd><ReqNb>81420100504000001001</ReqNb><Stas>00</Stas></MsgInfo><ComrclDrft><IdNb>131430540014620100628001214234</IdNb><Tp>AC01</Tp><IsseAmt>117.00</IsseAmt><IsseDt>2010-06-28</IsseDt><DueDt>2010-10-04</DueDt><BanEndrsmtMk>EM00</BanEndrsmtMk></ComrclDrft><Drwr><Nm>示例出票单位二</Nm><Acct><Id>0706678141120100657608</Id><AcctSvcr>314305400146</AcctSvcr></Acct></Drwr><Accptr><Nm>示例承兑单位二</Nm><Acct><Id>0</Id><AcctSvcr>314305400015</AcctSvcr></Acct></Accptr><Pyee><Nm>示例收款单位二</Nm><Acct><Id>1102022109001062602</Id><AcctSvcr>102305402201</AcctSvcr></Acct></Pyee></Request></Document>";
		try {
			System.out.println(sendToXD(ET002,"ET002"));
		} catch (MessageException e) {
			e.printStackTrace();
		}

	}
}
