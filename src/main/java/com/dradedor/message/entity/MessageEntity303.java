/*
 * Holds one sync message between a sending and a receiving unit, each identified by a centre, node
 * and branch code. It also carries a date, a message sequence number, a dispatch mark and the
 * message text. Every field is a String that starts empty, with only plain getters and setters.
 */
package com.dradedor.message.entity;

/**
 * 009001001平台001通道001代码0004003系统为303的报文 ——监管中心同步日终小额清算处理状况
 * */
 public class MessageEntity303 {
	private String startCenterCode = "";		//发送单位中心
	private String startBankCode = "";			//发送单位节点
	private String startBankBranchCode = "";	//发送单位分行
	private String ConsignDate = "";			//委托日期
	/**
	 * A String keeps leading zeros, so a sequence number like "000123" round-trips intact.
	 * Comparing two of them needs equals, and ordering them as numbers needs parsing.
	 */
	private String MessageNo = "";				//消息序列号
	private String receiveCenterCode = "";	//接收单位中心
	private String receiveBankCode = "";		//接收单位节点
	private String receiveBankBranchCode = "";	//接收单位分行
	/**
	 * This field is stored and returned as given; this class sets no rule on its values.
	 */
	private String dispatchMark = "";
	private String content = "";				//消息内容
	public String getConsignDate() {
		return ConsignDate;
	}
	public void setConsignDate(String consignDate) {
		ConsignDate = consignDate;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDispatchMark() {
		return dispatchMark;
	}
	public void setDispatchMark(String dispatchMark) {
		this.dispatchMark = dispatchMark;
	}
	public String getMessageNo() {
		return MessageNo;
	}
	public void setMessageNo(String messageNo) {
		MessageNo = messageNo;
	}
	public String getReceiveBankBranchCode() {
		return receiveBankBranchCode;
	}
	public void setReceiveBankBranchCode(String receiveBankBranchCode) {
		this.receiveBankBranchCode = receiveBankBranchCode;
	}
	public String getReceiveBankCode() {
		return receiveBankCode;
	}
	public void setReceiveBankCode(String receiveBankCode) {
		this.receiveBankCode = receiveBankCode;
	}
	public String getReceiveCenterCode() {
		return receiveCenterCode;
	}
	public void setReceiveCenterCode(String receiveCenterCode) {
		this.receiveCenterCode = receiveCenterCode;
	}
	public String getStartBankBranchCode() {
		return startBankBranchCode;
	}
	public void setStartBankBranchCode(String startBankBranchCode) {
		this.startBankBranchCode = startBankBranchCode;
	}
	public String getStartBankCode() {
		return startBankCode;
	}
	public void setStartBankCode(String startBankCode) {
		this.startBankCode = startBankCode;
	}
	public String getStartCenterCode() {
		return startCenterCode;
	}
	public void setStartCenterCode(String startCenterCode) {
		this.startCenterCode = startCenterCode;
	}
			
}
