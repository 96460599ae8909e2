/*
 * Carries one account number for an account query request; it stays null until it is set.
 */
package com.dradedor.tool;

/**
 * 账户查询请求报文体
 */
public class RequestAccountQueryBody {
	//帐号
	private String account;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
