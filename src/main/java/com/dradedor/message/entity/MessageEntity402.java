/*
 * Holds the body of a processing-result query reply: current system status and work date, a
 * message processing code, receiver code, return information and return time, all strings
 * defaulting to empty.
 */
package com.dradedor.message.entity;

/**
 * 处理结果查询报文体
 */
public class MessageEntity402 {
	private String CurrentSysStatus = "";		// 当前系统状态
	private String CurrentSysWorkDate = "";		// 当前系统工作日期
	private String MessageDealCode = "";		// 报文处理码
	private String ReceiverCode = "";		// 接收方代码
	private String ReturnInfo = "";		// 报文返回信息
	/**
	 * The return time is stored as given; no time format is parsed or checked.
	 */
	private String ReturnTime = "";		// 报文返回时间
	public String getCurrentSysStatus() {
		return CurrentSysStatus;
	}
	public void setCurrentSysStatus(String currentSysStatus) {
		this.CurrentSysStatus = currentSysStatus;
	}
	public void setCurrentSysWorkDate(String currentSysWorkDate) {
		this.CurrentSysWorkDate = currentSysWorkDate;
	}
	public String getMessageDealCode() {
		return MessageDealCode;
	}
	public void setMessageDealCode(String messageDealCode) {
		this.MessageDealCode = messageDealCode;
	}
	public void setReceiverCode(String receiverCode) {
		this.ReceiverCode = receiverCode;
	}
	public void setReturnInfo(String returnInfo) {
		this.ReturnInfo = returnInfo;
	}
	public void setReturnTime(String returnTime) {
		this.ReturnTime = returnTime;
	}
}
