/*
 * Holds the body of a node status change message: consign date, changed node number, completion
 * date, processing update time, status change flag and description. Each is a string that starts
 * empty and is stored unchanged by its setter.
 */
package com.dradedor.message.entity;

/**
 * 节点状态变更报文体
 */
public class MessageEntity406 {
	private String ConsignDate = "";		// 委托日期
	private String ChangeNodeNO = "";		// 变更节点号changeNodeNO
	private String ChangeDoneDate = "";		// 变更完成日期changeDoneDate
	private String ProcessUpdateTime = "";		// 处理更新时间ProcessUpdateTime
	/**
	 * The flag is free text here; this class does not check which values mark which kind of
	 * change.
	 */
	private String StatusChangeMark = "";		// 状态变更标识statusChangeMark
	private String Describe = "";		// describe描述
	public void setConsignDate(String consignDate) {
		this.ConsignDate = consignDate;
	}
	public String getChangeNodeNO() {
		return ChangeNodeNO;
	}
	public void setChangeNodeNO(String changeNodeNO) {
		this.ChangeNodeNO = changeNodeNO;
	}
	public String getChangeDoneDate() {
		return ChangeDoneDate;
	}
	public void setChangeDoneDate(String changeDoneDate) {
		this.ChangeDoneDate = changeDoneDate;
	}
	public String getProcessUpdateTime() {
		return ProcessUpdateTime;
	}
	public void setProcessUpdateTime(String processUpdateTime) {
		this.ProcessUpdateTime = processUpdateTime;
	}
	public String getStatusChangeMark() {
		return StatusChangeMark;
	}
	public void setStatusChangeMark(String statusChangeMark) {
		this.StatusChangeMark = statusChangeMark;
	}
	public void setDescribe(String describe) {
		this.Describe = describe;
	}
}
