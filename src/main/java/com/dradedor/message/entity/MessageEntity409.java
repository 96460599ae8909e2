/*
 * Holds the body of message 409: consign date, starting node code, the count of branches already
 * processed, and the business list as one string. All fields start empty.
 */
package com.dradedor.message.entity;

/**
 * 409报文体
 */
public class MessageEntity409 {
	private String ConsignDate = "";		// 委托日期
	private String StartNodeCode = "";		// 发起节点代码
	private String DonePriBrCount = "";		// 已处理的分行机构个数
	private String BizPriConList = "";		// 业务列表
	public void setConsignDate(String consignDate) {
		this.ConsignDate = consignDate;
	}
	public void setStartNodeCode(String startNodeCode) {
		this.StartNodeCode = startNodeCode;
	}
	public String getDonePriBrCount() {
		return DonePriBrCount;
	}
	public void setDonePriBrCount(String donePriBrCount) {
		this.DonePriBrCount = donePriBrCount;
	}
	public String getBizPriConList() {
		return BizPriConList;
	}
	public void setBizPriConList(String bizPriConList) {
		this.BizPriConList = bizPriConList;
	}
}
