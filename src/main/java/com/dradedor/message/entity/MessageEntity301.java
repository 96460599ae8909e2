/*
 * Holds one information-verification query message. It records the querying and queried bank
 * codes, the query date and book number, the earlier message's type, date, business code, bank,
 * amount and bill details, and free text. Each field is a String that starts empty and has only a
 * plain getter and setter.
 */
package com.dradedor.message.entity;

/**
 * 009001003平台001通道003代码0104100系统为301的报文 信息核实业务_出库
 * */
 public class MessageEntity301 {
	
	/**
	 * The query date is held as text; the setter checks no format.
	 */
	private String queryDate = "";		//查询日期
	private String queryBookNo = "";	//质押平台委托书号
	private String queryBankNo = "";	//被查询机构代码
	private String queryRecBankNo = "";	//查询机构代码
	/**
	 * The fields from here to orCheckCode carry the earlier message's values as text, so a
	 * zero-padded code keeps its exact characters.
	 */
	private String orMessageType = "";	//原报文类型代码
	private String orConsignDate = "";	//原委托日期
	private String orDealNo = "";		//原业务代码
	private String orOutputBKNO = "";	//原出票人开户银行代码
	/**
	 * The amount is a String, so no rounding or scaling is done here.
	 */
	private String orMoney = "";		//原报文金额
	private String orCheckType = "";	//原票据种类，结算介质类型代码
	private String orCheckCode = "";	//原票号，结算单据号码
	private String queryContent = "";	//详述
		
	public String getOrCheckCode() {
		return orCheckCode;
	}
	public void setOrCheckCode(String orCheckCode) {
		this.orCheckCode = orCheckCode;
	}
	public String getOrCheckType() {
		return orCheckType;
	}
	public void setOrCheckType(String orCheckType) {
		this.orCheckType = orCheckType;
	}
	public String getOrConsignDate() {
		return orConsignDate;
	}
	public void setOrConsignDate(String orConsignDate) {
		this.orConsignDate = orConsignDate;
	}
	public String getOrDealNo() {
		return orDealNo;
	}
	public void setOrDealNo(String orDealNo) {
		this.orDealNo = orDealNo;
	}
	public String getOrMessageType() {
		return orMessageType;
	}
	public void setOrMessageType(String orMessageType) {
		this.orMessageType = orMessageType;
	}
	public String getOrMoney() {
		return orMoney;
	}
	public void setOrMoney(String orMoney) {
		this.orMoney = orMoney;
	}
	public String getOrOutputBKNO() {
		return orOutputBKNO;
	}
	public void setOrOutputBKNO(String orOutputBKNO) {
		this.orOutputBKNO = orOutputBKNO;
	}
	public String getQueryBankNo() {
		return queryBankNo;
	}
	public void setQueryBankNo(String queryBankNo) {
		this.queryBankNo = queryBankNo;
	}
	public String getQueryBookNo() {
		return queryBookNo;
	}
	public void setQueryBookNo(String queryBookNo) {
		this.queryBookNo = queryBookNo;
	}
	public String getQueryContent() {
		return queryContent;
	}
	public void setQueryContent(String queryContent) {
		this.queryContent = queryContent;
	}
	public String getQueryDate() {
		return queryDate;
	}
	public void setQueryDate(String queryDate) {
		this.queryDate = queryDate;
	}
	public String getQueryRecBankNo() {
		return queryRecBankNo;
	}
	public void setQueryRecBankNo(String queryRecBankNo) {
		this.queryRecBankNo = queryRecBankNo;
	}


}
