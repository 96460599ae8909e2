/*
 * Holds one verification reply message: the reply's date, book number and bank codes, the original
 * query's date and book number, and free-text detail. All fields are strings that start empty,
 * with plain getters and setters.
 */
package com.dradedor.message.entity;

/**
 * 009001003平台001通道003代码0104101系统为302的报文 信息核实业务——入库
 * */
 public class MessageEntity302 {
	
	private String queryRecDate = "";		//查询日期
	private String queryRecBookNo = "";		//质押平台委托书号
	/**
	 * The existing comments give queryRecBankNo and queryBankNo the reverse roles of the
	 * same-named fields in MessageEntity301, so map between the two classes by meaning rather than
	 * by name.
	 */
	private String queryRecBankNo = "";		//被查询机构代码
	private String orqueryRecDate = "";		//原查询日期
	private String orqueryBookNo = "";		//原质押平台委托书号
	private String queryBankNo = "";		//查询机构代码
	private String queryRecContent = "";	//详述
	public String getOrqueryBookNo() {
		return orqueryBookNo;
	}
	public void setOrqueryBookNo(String orqueryBookNo) {
		this.orqueryBookNo = orqueryBookNo;
	}
	public String getOrqueryRecDate() {
		return orqueryRecDate;
	}
	public void setOrqueryRecDate(String orqueryRecDate) {
		this.orqueryRecDate = orqueryRecDate;
	}
	public String getQueryBankNo() {
		return queryBankNo;
	}
	public void setQueryBankNo(String queryBankNo) {
		this.queryBankNo = queryBankNo;
	}
	public String getQueryRecBankNo() {
		return queryRecBankNo;
	}
	public void setQueryRecBankNo(String queryRecBankNo) {
		this.queryRecBankNo = queryRecBankNo;
	}
	public String getQueryRecBookNo() {
		return queryRecBookNo;
	}
	public void setQueryRecBookNo(String queryRecBookNo) {
		this.queryRecBookNo = queryRecBookNo;
	}
	public String getQueryRecContent() {
		return queryRecContent;
	}
	public void setQueryRecContent(String queryRecContent) {
		this.queryRecContent = queryRecContent;
	}
	public String getQueryRecDate() {
		return queryRecDate;
	}
	public void setQueryRecDate(String queryRecDate) {
		this.queryRecDate = queryRecDate;
	}

			
}
