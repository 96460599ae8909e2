/*
 * Holds the body of a reply to a request to stop a business. It carries the reply's own consign
 * date and message number, the consign date and number of the original stop request, the receiving
 * and sending branch numbers, the answer itself and a description. All eight fields are strings
 * that start empty, and each has a getter and setter that pass the value through unchanged.
 */
package com.dradedor.message.entity;

/**
 * 终止业务申请应答报文体
 */
public class MessageEntity310 {
	private String ConsignDate = "";		// 委托日期
	private String MessageNo = "";		// 报文编号
	private String OrStopAppConsignDate = "";		// 原终止业务申请委托日期
	private String OrStopAppNo = "";		// 原终止业务申请编号
	private String ReceiveBankBrchNo = "";		// 接收行分行行号
	private String StartBankBrchNo = "";		// 发起行分行行号
	/**
	 * The answer is kept as free text; no set of allowed values is enforced here.
	 */
	private String StopAnswer = "";		// 终止业务申请应答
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
	public String getOrStopAppConsignDate() {
		return OrStopAppConsignDate;
	}
	public void setOrStopAppConsignDate(String orStopAppConsignDate) {
		this.OrStopAppConsignDate = orStopAppConsignDate;
	}
	public String getOrStopAppNo() {
		return OrStopAppNo;
	}
	public void setOrStopAppNo(String orStopAppNo) {
		this.OrStopAppNo = orStopAppNo;
	}
	public String getReceiveBankBrchNo() {
		return ReceiveBankBrchNo;
	}
	public void setReceiveBankBrchNo(String receiveBankBrchNo) {
		this.ReceiveBankBrchNo = receiveBankBrchNo;
	}
	public String getStartBankBrchNo() {
		return StartBankBrchNo;
	}
	public void setStartBankBrchNo(String startBankBrchNo) {
		this.StartBankBrchNo = startBankBrchNo;
	}
	public String getStopAnswer() {
		return StopAnswer;
	}
	public void setStopAnswer(String stopAnswer) {
		this.StopAnswer = stopAnswer;
	}
	public String getDescribe() {
		return Describe;
	}
	public void setDescribe(String describe) {
		this.Describe = describe;
	}
}
