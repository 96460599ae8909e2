/*
 * Holds the fields of one reconciliation message as plain strings: a check date and node, success
 * and refusal counts and amounts for outgoing items, incoming counts and amounts, and the detail
 * list. Callers fill it through the setters and read values back through the getters. No counts or
 * amounts are parsed or checked here, so any numeric handling is up to the caller.
 */
package com.dradedor.message.entity;

/**
 * 对账报文体
 */
public class MessageEntity601 {
	/**
	 * Every field starts as the empty string rather than null, so a getter returns "" until its
	 * setter runs. A setter stores its argument unchanged, so a null passed in is returned as
	 * null.
	 */
	private String CheckDate = "";		// 对账日期
	private String CheckNode = "";		// 对账节点
	private String OutCheckBizSuccCount = "";		// 发出汇票业务成功笔数
	private String OutCheckBizSuccMCount = "";		// 发出汇票业务成功金额
	private String OutCommBizSuccCount = "";		// 发出商票业务成功笔数
	private String OutCommBizSuccMcount = "";		// 发出商票业务成功金额
	private String OutCKBizRefuseCount = "";		// 发出汇票业务拒绝笔数
	private String OutckBizRefuseMCount = "";		// 发出汇票业务拒绝金额
	private String OutCommRefuseCount = "";		// 发出商票业务拒绝笔数
	private String OutCommRefuseMCount = "";		// 发出商票业务拒绝金额
	private String InputCKCount = "";		// 提入汇票业务笔数
	private String InputCKMCount = "";		// 提入汇票业务金额
	private String CurrInputCommCount = "";		// 提入商票业务笔数
	private String CurrInputCommMCount = "";		// 提入商票业务金额
	/**
	 * The whole detail list is kept as one unsplit string; splitting it into items is up to the
	 * caller.
	 */
	private String CheckBizItemList = "";		// 对账业务明细列表
	public String getCheckDate() {
		return CheckDate;
	}
	public void setCheckDate(String checkDate) {
		this.CheckDate = checkDate;
	}
	public String getCheckNode() {
		return CheckNode;
	}
	public void setCheckNode(String checkNode) {
		this.CheckNode = checkNode;
	}
	public String getOutCheckBizSuccCount() {
		return OutCheckBizSuccCount;
	}
	public void setOutCheckBizSuccCount(String outCheckBizSuccCount) {
		this.OutCheckBizSuccCount = outCheckBizSuccCount;
	}
	public void setOutCheckBizSuccMCount(String outCheckBizSuccMCount) {
		this.OutCheckBizSuccMCount = outCheckBizSuccMCount;
	}
	public String getOutCommBizSuccCount() {
		return OutCommBizSuccCount;
	}
	public void setOutCommBizSuccCount(String outCommBizSuccCount) {
		this.OutCommBizSuccCount = outCommBizSuccCount;
	}
	public void setOutCommBizSuccMcount(String outCommBizSuccMcount) {
		this.OutCommBizSuccMcount = outCommBizSuccMcount;
	}
	public void setOutCKBizRefuseCount(String outCKBizRefuseCount) {
		this.OutCKBizRefuseCount = outCKBizRefuseCount;
	}
	public void setOutckBizRefuseMCount(String outckBizRefuseMCount) {
		this.OutckBizRefuseMCount = outckBizRefuseMCount;
	}
	public void setOutCommRefuseCount(String outCommRefuseCount) {
		this.OutCommRefuseCount = outCommRefuseCount;
	}
	public void setOutCommRefuseMCount(String outCommRefuseMCount) {
		this.OutCommRefuseMCount = outCommRefuseMCount;
	}
	public String getInputCKCount() {
		return InputCKCount;
	}
	public void setInputCKCount(String inputCKCount) {
		this.InputCKCount = inputCKCount;
	}
	public void setInputCKMCount(String inputCKMCount) {
		this.InputCKMCount = inputCKMCount;
	}
	public String getCurrInputCommCount() {
		return CurrInputCommCount;
	}
	public void setCurrInputCommCount(String currInputCommCount) {
		this.CurrInputCommCount = currInputCommCount;
	}
	public void setCurrInputCommMCount(String currInputCommMCount) {
		this.CurrInputCommMCount = currInputCommMCount;
	}
	public String getCheckBizItemList() {
		return CheckBizItemList;
	}
	public void setCheckBizItemList(String checkBizItemList) {
		this.CheckBizItemList = checkBizItemList;
	}
}
