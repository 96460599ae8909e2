/*
 * Holds the three slices requestUserLogin cuts from a 27-character login body, kept as raw
 * untrimmed strings.
 */
package com.dradedor.tool;

/**
* 报文体包括用户名称、用户密码以及网点编号
*/  
public class RequestUserLoginCheckBody {
	
	private String netPointNumber;
	private String userNumber;
	/**
	 * Columns 11-27, sixteen characters, padding included.
	 */
	private String userPassWord;
	public String getNetPointNumber() {
		return netPointNumber;
	}
	public void setNetPointNumber(String netPointNumber) {
		this.netPointNumber = netPointNumber;
	}
	public String getUserNumber() {
		return userNumber;
	}
	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}
	public String getUserPassWord() {
		return userPassWord;
	}
	public void setUserPassWord(String userPassWord) {
		this.userPassWord = userPassWord;
	}
	
}
