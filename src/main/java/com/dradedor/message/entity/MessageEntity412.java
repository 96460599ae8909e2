/*
 * Holds the body of a forced-exit message: receiver type code, exit type and description, each a
 * string that starts empty.
 */
package com.dradedor.message.entity;

/**
 * 强制退出报文体
 */
public class MessageEntity412 {
	private String ReceiveTypeCode = "";		// 接收方类型代码
	private String ForceQuitType = "";		// 强制退出类型
	private String Describe = "";		// 描述信息
	public String getReceiveTypeCode() {
		return ReceiveTypeCode;
	}
	public void setReceiveTypeCode(String receiveTypeCode) {
		this.ReceiveTypeCode = receiveTypeCode;
	}
	public void setForceQuitType(String forceQuitType) {
		this.ForceQuitType = forceQuitType;
	}
	public void setDescribe(String describe) {
		this.Describe = describe;
	}
}
