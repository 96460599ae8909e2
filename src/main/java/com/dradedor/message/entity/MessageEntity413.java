/*
 * Holds the body of a change content message: consign date, a description of the change, the count
 * of changed entries and the change details, all strings that default to empty.
 */
package com.dradedor.message.entity;

/**
 * 变更内容报文体
 */
public class MessageEntity413 {
	private String ConsignDate = "";		// 委托日期
	private String ChangeContent = "";		// 变更内容描述
	private String ChangeRecCount = "";		// 变更条目个数
	private String ChangeDetail = "";		// 变更详情
	public void setConsignDate(String consignDate) {
		this.ConsignDate = consignDate;
	}
	public String getChangeContent() {
		return ChangeContent;
	}
	public void setChangeContent(String changeContent) {
		this.ChangeContent = changeContent;
	}
	public String getChangeRecCount() {
		return ChangeRecCount;
	}
	public void setChangeRecCount(String changeRecCount) {
		this.ChangeRecCount = changeRecCount;
	}
	public String getChangeDetail() {
		return ChangeDetail;
	}
	public void setChangeDetail(String changeDetail) {
		this.ChangeDetail = changeDetail;
	}
}
