/*
 * Holds the body of a bank information change message: consign date, description, an overall
 * change count, separate head-office and branch change counts, and a change list for each level.
 * All are kept as strings that start empty.
 */
package com.dradedor.message.entity;

/**
 * 行信息变更报文体
 */
public class MessageEntity410 {
	private String ConsignDate = "";		// 委托日期
	private String Describe = "";		// 报文描述
	private String ChangeCount = "";		// 变更数量
	/**
	 * The two per-level counts sit beside the overall count as separate strings; nothing here adds
	 * them up or checks them against the lists.
	 */
	private String BankNodeChCount = "";		// 总行节点变更的条目数
	private String BankBrchNodeChCount = "";		// 分行节点变更的条目数
	private String BankInfoChangeList = "";		// 总行信息变更列表
	private String BankBrchInfoChList = "";		// 分行信息变更列表
	public void setConsignDate(String consignDate) {
		this.ConsignDate = consignDate;
	}
	public void setDescribe(String describe) {
		this.Describe = describe;
	}
	public String getChangeCount() {
		return ChangeCount;
	}
	public void setChangeCount(String changeCount) {
		this.ChangeCount = changeCount;
	}
	public String getBankNodeChCount() {
		return BankNodeChCount;
	}
	public void setBankNodeChCount(String bankNodeChCount) {
		this.BankNodeChCount = bankNodeChCount;
	}
	public String getBankBrchNodeChCount() {
		return BankBrchNodeChCount;
	}
	public void setBankBrchNodeChCount(String bankBrchNodeChCount) {
		this.BankBrchNodeChCount = bankBrchNodeChCount;
	}
	public String getBankInfoChangeList() {
		return BankInfoChangeList;
	}
	public void setBankInfoChangeList(String bankInfoChangeList) {
		this.BankInfoChangeList = bankInfoChangeList;
	}
	public String getBankBrchInfoChList() {
		return BankBrchInfoChList;
	}
	public void setBankBrchInfoChList(String bankBrchInfoChList) {
		this.BankBrchInfoChList = bankBrchInfoChList;
	}
}
