/*
 * Maps error codes to readable messages, and in main prints one five-character slice of a sample
 * fixed-width record; both methods are static and share no state.
 */
package com.dradedor.tool;

public class SocketHelper {
	
	public static void main(String[] args){
		String record = "0000RP648002011100000121182DS001                     12001-02-0278787       ";
		// substring takes indices 64 through 68, so it throws if the record is shorter than 69
		// characters.
		System.out.println(record.substring(64, 69));
	}
	
	public static String getErrorNameByCode(String code){
		String name = "";
		if (code==null){
			return name;
		}
		if (code.equals("TLS0032")){
			name = "柜员密码不符";
		}else if (code.equals("TLS2001")){
			name = "柜员不存在";
		}else if (code.equals("TLS0011")){
			name = "柜员无效";
		}else if (code.equals("TLS0019")){
			name = "柜员不是签到状态";
		}else if (code.equals("TLS0031")){
			name = "柜员已经签退";
		}else if (code.equals("PFS0033")){
			name = "调用程序返回错误";
		}else if (code.equals("DPS0001")){
			name = "账号无效";
		}else if (code.equals("DPS0008")){
			name = "账户已销户";
		}else if (code.equals("DPS0010")){
			name = "账户已挂失";
		}else if (code.equals("BIS0014")){
			name = "网点不存在";
		}else if (code.equals("TLS0010")){
			name = "非本网点柜员";
		}else if (code.equals("TLS0023")){
			name = "网点没签到";
		}else{
			// Unknown codes fall back to the code itself, so any non-null input yields a printable
			// string.
			name = code;
		}
		return name;
		
	}

}
