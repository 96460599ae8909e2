/*
 * Holds the body of a change record message: a consign date, a record count and the record list,
 * with the list carried as a single string rather than as parsed entries.
 */
package com.dradedor.message.entity;

/**
 * 变更记录报文体
 */
public class MessageEntity407 {
	private String ConsignDate = "";		// 委托日期
	private String ChangeRecCount = "";		// 变更记录条数
	private String ChangeRecList = "";		// 变更记录列表
	public void setConsignDate(String consignDate) {
		this.ConsignDate = consignDate;
	}
	public String getChangeRecCount() {
		return ChangeRecCount;
	}
	public void setChangeRecCount(String changeRecCount) {
		this.ChangeRecCount = changeRecCount;
	}
	public String getChangeRecList() {
		return ChangeRecList;
	}
	public void setChangeRecList(String changeRecList) {
		this.ChangeRecList = changeRecList;
	}
}
