/*
 * Holds the body of a system work-date change message: old and new work dates, a holiday flag, the
 * day-switch time, the current system status and a text description. All are strings that start
 * empty, so dates and the flag stay in whatever text form the setter receives.
 */
package com.dradedor.message.entity;

/**
 * 系统工作日期变更报文体
 */
public class MessageEntity405 {
	private String OrWorkDate = "";		// 原系统工作日期
	private String NewWorkDate = "";		// 新系统工作日期
	private String FeastDay = "";		// 假日标识
	private String DateChangeTime = "";		// 日切时间
	private String CurrentSysStatus = "";		// 当前系统状态
	private String Describe = "";		// 文本描述
	public String getOrWorkDate() {
		return OrWorkDate;
	}
	public void setOrWorkDate(String orWorkDate) {
		this.OrWorkDate = orWorkDate;
	}
	public String getNewWorkDate() {
		return NewWorkDate;
	}
	public void setNewWorkDate(String newWorkDate) {
		this.NewWorkDate = newWorkDate;
	}
	public void setFeastDay(String feastDay) {
		this.FeastDay = feastDay;
	}
	public String getDateChangeTime() {
		return DateChangeTime;
	}
	public void setDateChangeTime(String dateChangeTime) {
		this.DateChangeTime = dateChangeTime;
	}
	public String getCurrentSysStatus() {
		return CurrentSysStatus;
	}
	public void setCurrentSysStatus(String currentSysStatus) {
		this.CurrentSysStatus = currentSysStatus;
	}
	public void setDescribe(String describe) {
		this.Describe = describe;
	}
}
