/*
 * Holds the body of message 408. It points back at an earlier message through its consign date,
 * type, deal number and issuing-bank number. It adds its own accept date, consign date, processing
 * code, response limit, starter code and description. Every field is a string initialized to
 * empty, and its setter stores the argument unchanged, null included.
 */
package com.dradedor.message.entity;

/**
 * 408报文体
 */
public class MessageEntity408 {
	private String Acceptdate = "";		// 报文受理日期
	private String ConsignDate = "";		// 委托日期
	/**
	 * This field is named MessageproCode, while the 402 and 404 bodies call their processing-code
	 * field MessageDealCode, so lookups by name differ between them.
	 */
	private String MessageproCode = "";		// 报文处理码
	private String OrDealNo = "";		// 原交易编号
	private String OrMessageConsignDate = "";		// 原报文委托日期
	private String OrMessageType = "";		// 原报文类型
	private String OrOutputBankNo = "";		// 原出票行行号
	/**
	 * The response limit is kept as text; no unit or range is applied here.
	 */
	private String ReturnLimt = "";		// 响应期限
	private String StarterCode = "";		// 发起方代码
	private String Describe = "";		// 描述信息
	public String getAcceptdate() {
		return Acceptdate;
	}
	public void setAcceptdate(String acceptdate) {
		this.Acceptdate = acceptdate;
	}
	public String getConsignDate() {
		return ConsignDate;
	}
	public void setConsignDate(String consignDate) {
		this.ConsignDate = consignDate;
	}
	public String getMessageproCode() {
		return MessageproCode;
	}
	public void setMessageproCode(String messageproCode) {
		this.MessageproCode = messageproCode;
	}
	public String getOrDealNo() {
		return OrDealNo;
	}
	public void setOrDealNo(String orDealNo) {
		this.OrDealNo = orDealNo;
	}
	public String getOrMessageConsignDate() {
		return OrMessageConsignDate;
	}
	public void setOrMessageConsignDate(String orMessageConsignDate) {
		this.OrMessageConsignDate = orMessageConsignDate;
	}
	public String getOrMessageType() {
		return OrMessageType;
	}
	public void setOrMessageType(String orMessageType) {
		this.OrMessageType = orMessageType;
	}
	public String getOrOutputBankNo() {
		return OrOutputBankNo;
	}
	public void setOrOutputBankNo(String orOutputBankNo) {
		this.OrOutputBankNo = orOutputBankNo;
	}
	public void setReturnLimt(String returnLimt) {
		this.ReturnLimt = returnLimt;
	}
	public String getStarterCode() {
		return StarterCode;
	}
	public void setStarterCode(String starterCode) {
		this.StarterCode = starterCode;
	}
	public void setDescribe(String describe) {
		this.Describe = describe;
	}
}
