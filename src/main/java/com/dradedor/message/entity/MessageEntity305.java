/*
 * Holds the body of a business-status query result. It carries the query's own consign date and
 * the original query's date, bank number and query number, plus the original business's message
 * type, consign date and deal number. It then records an acceptance time and dispatch, business
 * and return statuses at three stages: the issuing bank, the center and the inbound center. Every
 * field is a string initialized to empty, so a value that was never set reads as "" rather than
 * null.
 */
package com.dradedor.message.entity;

/**
 * 业务状态查询结果报文体
 */
public class MessageEntity305 {
	/**
	 * The consign date and the original query date are kept as plain text; no date format is
	 * parsed or checked.
	 */
	private String ConsignDate = "";		// 委托日期
	private String OrQueryDate = "";		// 原查询日期
	private String QueryBankNO = "";		// 查询发起行行号
	private String OrQueryNO = "";		// 原查询编号
	private String OrMessageType = "";		// 原报文类型
	private String OrBizConsignDate = "";		// 原业务委托日期
	private String OrBizDealNo = "";		// 原业务交易编号
	/**
	 * Each of the three stages repeats the same four fields in the same order: accept time, then
	 * dispatch, business and return status.
	 */
	private String OutBankAcceptTime = "";		// 出票行受理时间
	private String OutBankDispatchStatus = "";		// 出票行发送状态
	private String OutBankBizStatus = "";		// 出票行业务处理状态
	private String OutBankReturnStatus = "";		// 出票行回执状态
	private String CenterAcceptTime = "";		// 中心受理时间
	private String CenterDiapatchStatus = "";		// 中心发送状态
	private String CenterBizStatus = "";		// 中心业务处理状态
	private String CenterReturnStatus = "";		// 中心回执状态
	/**
	 * The inbound center is the third stage, after the issuing bank and the center.
	 */
	private String InputCenterAcceptTime = "";		// 提入中心受理时间
	private String InputCenterDispatchStatus = "";		// 提入中心发送状态
	private String InputCenterBizStatus = "";		// 提入中心业务处理状态
	private String InputCenterReturnStatus = "";		// 提入中心回执状态
	/**
	 * Setters store the argument unchanged, with no trimming or length check, and a null argument
	 * replaces the empty default with null.
	 */
	public void setConsignDate(String consignDate) {
		this.ConsignDate = consignDate;
	}
	public void setOrQueryDate(String orQueryDate) {
		this.OrQueryDate = orQueryDate;
	}
	/**
	 * Returns the stored bank number, which is "" until setQueryBankNO is called.
	 */
	public String getQueryBankNO() {
		return QueryBankNO;
	}
	public void setQueryBankNO(String queryBankNO) {
		this.QueryBankNO = queryBankNO;
	}
	public String getOrQueryNO() {
		return OrQueryNO;
	}
	public void setOrQueryNO(String orQueryNO) {
		this.OrQueryNO = orQueryNO;
	}
	public void setOrMessageType(String orMessageType) {
		this.OrMessageType = orMessageType;
	}
	public String getOrBizConsignDate() {
		return OrBizConsignDate;
	}
	public void setOrBizConsignDate(String orBizConsignDate) {
		this.OrBizConsignDate = orBizConsignDate;
	}
	public void setOrBizDealNo(String orBizDealNo) {
		this.OrBizDealNo = orBizDealNo;
	}
	public String getOutBankAcceptTime() {
		return OutBankAcceptTime;
	}
	public void setOutBankAcceptTime(String outBankAcceptTime) {
		this.OutBankAcceptTime = outBankAcceptTime;
	}
	public String getOutBankDispatchStatus() {
		return OutBankDispatchStatus;
	}
	public void setOutBankDispatchStatus(String outBankDispatchStatus) {
		this.OutBankDispatchStatus = outBankDispatchStatus;
	}
	public String getOutBankBizStatus() {
		return OutBankBizStatus;
	}
	public void setOutBankBizStatus(String outBankBizStatus) {
		this.OutBankBizStatus = outBankBizStatus;
	}
	public String getOutBankReturnStatus() {
		return OutBankReturnStatus;
	}
	public void setOutBankReturnStatus(String outBankReturnStatus) {
		this.OutBankReturnStatus = outBankReturnStatus;
	}
	public String getCenterAcceptTime() {
		return CenterAcceptTime;
	}
	public void setCenterAcceptTime(String centerAcceptTime) {
		this.CenterAcceptTime = centerAcceptTime;
	}
	public String getCenterDiapatchStatus() {
		return CenterDiapatchStatus;
	}
	public void setCenterDiapatchStatus(String centerDiapatchStatus) {
		this.CenterDiapatchStatus = centerDiapatchStatus;
	}
	public String getCenterBizStatus() {
		return CenterBizStatus;
	}
	public void setCenterBizStatus(String centerBizStatus) {
		this.CenterBizStatus = centerBizStatus;
	}
	public String getCenterReturnStatus() {
		return CenterReturnStatus;
	}
	public void setCenterReturnStatus(String centerReturnStatus) {
		this.CenterReturnStatus = centerReturnStatus;
	}
	public String getInputCenterAcceptTime() {
		return InputCenterAcceptTime;
	}
	public void setInputCenterAcceptTime(String inputCenterAcceptTime) {
		this.InputCenterAcceptTime = inputCenterAcceptTime;
	}
	public String getInputCenterDispatchStatus() {
		return InputCenterDispatchStatus;
	}
	public void setInputCenterDispatchStatus(String inputCenterDispatchStatus) {
		this.InputCenterDispatchStatus = inputCenterDispatchStatus;
	}
	public String getInputCenterBizStatus() {
		return InputCenterBizStatus;
	}
	public void setInputCenterBizStatus(String inputCenterBizStatus) {
		this.InputCenterBizStatus = inputCenterBizStatus;
	}
	public String getInputCenterReturnStatus() {
		return InputCenterReturnStatus;
	}
	public void setInputCenterReturnStatus(String inputCenterReturnStatus) {
		this.InputCenterReturnStatus = inputCenterReturnStatus;
	}
}
