/*
 * Holds the body of a CRL file message: consign date, CRL file code, send time and the file
 * content, all as strings. The content field carries the file as text.
 */
package com.dradedor.message.entity;

/**
 * CRL文件报文体
 */
public class MessageEntity411 {
	private String ConsignDate = "";		// 委托日期
	private String CRLFileCode = "";		// CRL文件编码
	private String SendTime = "";		// CRL文件发送时间
	private String CRLContent = "";		// CRL文件内容
	public String getConsignDate() {
		return ConsignDate;
	}
	public void setConsignDate(String consignDate) {
		this.ConsignDate = consignDate;
	}
	public String getCRLFileCode() {
		return CRLFileCode;
	}
	public void setCRLFileCode(String cRLFileCode) {
		this.CRLFileCode = cRLFileCode;
	}
	public String getSendTime() {
		return SendTime;
	}
	public void setSendTime(String sendTime) {
		this.SendTime = sendTime;
	}
	public String getCRLContent() {
		return CRLContent;
	}
	public void setCRLContent(String cRLContent) {
		this.CRLContent = cRLContent;
	}
}
