/*
 * Checks a message header against this node's codes from the Syspara bundle. Each check method
 * reloads the bundle into the shared static rb, reads MyNodeName and CCPCNodeCode through
 * getString, cuts a 12-character and a 4-character field from the header, and returns 1 when both
 * match, else 2 or 3.
 */
package com.dradedor.comm.function;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/*
 * 报文检查:
 * 检查报文头:
 * 1、接报文的报文头的发送方参与方地址码是否和本系统的参与方地址码一致
 * 2、接报文的报文头的接收方参与方地址码是否和发送方参与方地址码一致  
 * 
 */
public class CheckMSGHeader {
	private static ResourceBundle rb = null;

	
	/*
	 * 发送中心报检查合法性函数:  
 		2、接报文的报文头的发送方参与方地址码是否和本系统的参与方地址码一致
 		3、接报文的报文头的接收方参与方地址码是否和发送方参与方地址码一致
	 */
	public int checkSendMessage(String  header) {
		int result = 0;
		rb = ResourceBundle.getBundle("Syspara");
		String pjsCode = getString("MyNodeName");
		String ccpcCode = getString("CCPCNodeCode");
		System.out.println("MyNodeName===" + pjsCode);
		System.out.println("CCPCNodeCode===" + ccpcCode);
		String pjsCodeH = "";
		String ccpcCodeH = "";
		// Characters 18–29 are compared with CCPCNodeCode and 30–33 with MyNodeName, so the header
		// needs at least 34 characters or substring throws StringIndexOutOfBoundsException.
		pjsCodeH = header.substring(18);
		pjsCodeH = pjsCodeH.substring(0,12);
		ccpcCodeH = header.substring(30);
		ccpcCodeH = ccpcCodeH.substring(0,4);
		// MyNodeName is tested first, so a header failing both tests yields 2, not 3.
		if(pjsCode.equals(ccpcCodeH)){
			if(ccpcCode.equals(pjsCodeH)){
				result = 1;
			}else{
				result = 3;
			}
		}else{
			result = 2;
		}
		return result;
	}
	
	
	/*
	 * 发送中心收报检查合法性函数:  
 		2、参与方收报报文的报文头的接收方参与方地址码是否和本系统的参与方地址码一致
 		3、接报文的报文头的参与方地址码是否互为本系统的接收方地址码
	 */
	public int checkRecvMessage(String  header) {
		int result = 0;
		rb = ResourceBundle.getBundle("Syspara");
		String pjsCode = getString("MyNodeName");
		String ccpcCode = getString("CCPCNodeCode");
		System.out.println("MyNodeName===" + pjsCode);
		System.out.println("CCPCNodeCode===" + ccpcCode);
		String pjsCodeH = "";
		String ccpcCodeH = "";
		// The fields swap places here: 12 characters from offset 30 and 4 from offset 18, so the
		// header needs at least 42 characters.
		pjsCodeH = header.substring(30);
		pjsCodeH = pjsCodeH.substring(0,12);
		ccpcCodeH = header.substring(18);
		ccpcCodeH = ccpcCodeH.substring(0,4);
		if(pjsCode.equals(ccpcCodeH)){
			if(ccpcCode.equals(pjsCodeH)){
				result = 1;
			}else{
				result = 3;
			}
		}else{
			result = 2;
		}
		return result;
	}
	
	/**
	 * Relies on rb being set by a check method first; otherwise the NullPointerException is caught
	 * and "!key!" is returned.
	 */
	public static String getString(String key) {
		try {
			String str = new String(rb.getString(key).getBytes("ISO-8859-1"),
					"GBK");
			return str;
		} catch (MissingResourceException e) {
			return String.valueOf('!') + key + '!';
		} catch (Exception e) {
			e.printStackTrace();
			return String.valueOf('!') + key + '!';
		}
	}
	
	
}
