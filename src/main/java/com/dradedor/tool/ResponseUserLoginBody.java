/*
 * Holds the body of a user login response: branch number and name, paying bank number, teller type
 * and level, and two spare fields. Unlike the message entities, the string fields start as null
 * rather than empty, and the teller type is an int that defaults to 0.
 */
package com.dradedor.tool;

/**
 * 用户登录响应报文体
 */
public class ResponseUserLoginBody {
	//网点号
	private String netPointNumber;
	//网点名
	private String netPointName;
	//支付行行号
	private String payBankNumber;
	//柜员类别
	private int userType;
	//柜员级别
	private String userLevel;

	private String bak1;

	private String bak2;

	public String getNetPointNumber() {
		return netPointNumber;
	}
	public void setNetPointNumber(String netPointNumber) {
		this.netPointNumber = netPointNumber;
	}
	public String getNetPointName() {
		return netPointName;
	}
	public void setNetPointName(String netPointName) {
		this.netPointName = netPointName;
	}
	public String getPayBankNumber() {
		return payBankNumber;
	}
	public void setPayBankNumber(String payBankNumber) {
		this.payBankNumber = payBankNumber;
	}
	/**
	 * Returns 0 when setUserType was never called.
	 */
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public String getBak1() {
		return bak1;
	}
	public void setBak1(String bak1) {
		this.bak1 = bak1;
	}
	public String getBak2() {
		return bak2;
	}
	public void setBak2(String bak2) {
		this.bak2 = bak2;
	}
}
