/*
 * Holds the body of a request-result reply with three string fields, the processing code, the
 * receiver code and the returned result, each starting as an empty string.
 */
package com.dradedor.message.entity;

/**
 * 请求结果返回报文体
 */
public class MessageEntity404 {
	private String MessageDealCode = "";		// 报文处理码
	private String ReceiverCode = "";		// 接收方代码
	private String ReturnInfo = "";		// 报文处理结果返回
	public String getMessageDealCode() {
		return MessageDealCode;
	}
	public void setMessageDealCode(String messageDealCode) {
		this.MessageDealCode = messageDealCode;
	}
	public String getReceiverCode() {
		return ReceiverCode;
	}
	public void setReceiverCode(String receiverCode) {
		this.ReceiverCode = receiverCode;
	}
	public void setReturnInfo(String returnInfo) {
		this.ReturnInfo = returnInfo;
	}
}
