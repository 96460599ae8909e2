/*
 * Holds the body of message 309. It refers back to an earlier business by its original draft
 * number, bill type, consign date, deal number, message type, amount and issuing-bank number. It
 * also carries this message's own date, number, branch routing and description. Every field is a
 * string initialized to empty, so an unset value reads as "" not null, and each has a getter and
 * setter pair that stores and returns the value unchanged.
 */
package com.dradedor.message.entity;

/**
 * 309报文体
 */
public class MessageEntity309 {
	private String ConsignDate = "";		// 委托日期
	private String MessageNo = "";		// 报文编号
	private String OrCheckCode = "";		// 原汇票号码
	private String OrCheckType = "";		// 原票据类型
	private String OrConsignDate = "";		// 原委托日期
	private String OrDealNo = "";		// 原交易编号
	private String OrMessageType = "";		// 原报文类型
	/**
	 * The original amount is held as a String, so no numeric parsing, rounding or scale is applied
	 * here.
	 */
	private String OrMoneyCount = "";		// 原业务金额
	private String OrOutputBankNo = "";		// 原出票行行号
	/**
	 * The receiving and sending branch numbers together give the routing of this message between
	 * branches.
	 */
	private String ReceiveBankBranNo = "";		// 接收行分行行号
	private String StartBankBrchNo = "";		// 发起行分行行号
	private String Describe = "";		// 描述信息
	public String getConsignDate() {
		return ConsignDate;
	}
	public void setConsignDate(String consignDate) {
		this.ConsignDate = consignDate;
	}
	public String getMessageNo() {
		return MessageNo;
	}
	public void setMessageNo(String messageNo) {
		this.MessageNo = messageNo;
	}
	public String getOrCheckCode() {
		return OrCheckCode;
	}
	public void setOrCheckCode(String orCheckCode) {
		this.OrCheckCode = orCheckCode;
	}
	public String getOrCheckType() {
		return OrCheckType;
	}
	public void setOrCheckType(String orCheckType) {
		this.OrCheckType = orCheckType;
	}
	public String getOrConsignDate() {
		return OrConsignDate;
	}
	public void setOrConsignDate(String orConsignDate) {
		this.OrConsignDate = orConsignDate;
	}
	public String getOrDealNo() {
		return OrDealNo;
	}
	public void setOrDealNo(String orDealNo) {
		this.OrDealNo = orDealNo;
	}
	public String getOrMessageType() {
		return OrMessageType;
	}
	public void setOrMessageType(String orMessageType) {
		this.OrMessageType = orMessageType;
	}
	public String getOrMoneyCount() {
		return OrMoneyCount;
	}
	public void setOrMoneyCount(String orMoneyCount) {
		this.OrMoneyCount = orMoneyCount;
	}
	public String getOrOutputBankNo() {
		return OrOutputBankNo;
	}
	public void setOrOutputBankNo(String orOutputBankNo) {
		this.OrOutputBankNo = orOutputBankNo;
	}
	public String getReceiveBankBranNo() {
		return ReceiveBankBranNo;
	}
	public void setReceiveBankBranNo(String receiveBankBranNo) {
		this.ReceiveBankBranNo = receiveBankBranNo;
	}
	public String getStartBankBrchNo() {
		return StartBankBrchNo;
	}
	public void setStartBankBrchNo(String startBankBrchNo) {
		this.StartBankBrchNo = startBankBrchNo;
	}
	public String getDescribe() {
		return Describe;
	}
	public void setDescribe(String describe) {
		this.Describe = describe;
	}
}
