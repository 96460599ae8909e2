/*
 * Holds one message record: a numeric id and priority, processing and sending counters and
 * timestamps, status and flag codes kept as strings, header and tail text, and two Blob payloads.
 * Each private field is reached only through its own getter and setter pair. No method checks or
 * relates one field to another, so whoever calls the setters must keep status, sendFlag and the
 * counters consistent.
 */
package com.dradedor.message.entity;

import java.sql.Blob;
import java.sql.Timestamp;

public class EntityBody0802 {
	/**
	 * Ints start at 0 and strings at the empty string, while Timestamp and Blob fields start null.
	 * An unset time or payload is therefore told apart by null, but an unset code only by an empty
	 * value.
	 */
	private int id = 0;													// 流水号
	private int priority = 0;											// 优先级别
	private String cmtCode = "";									// 渠道号
	private Timestamp recvTime = null;							// 接收时间
	/**
	 * Held as text, so a caller must test it with equals on a String such as "2", not with == or a
	 * char.
	 */
	private String status = "";										// '0':开始,'1':发送,'2':第一次确认,'3':第二次确认
	private Timestamp proctime = null;						// 处理时间
	private int proccnt = 0;											// 处理次数
	private int procpRocid = 0;										// 处理进程
	private String sendFlag = "";									// 发送标志,0:不发送,1:要发送,2:发送完毕
	private Timestamp sendTime = null;						// 发送时间
	private int sendcnt = 0;											// 发送次数
	private int sendpRocid = 0;										// 发送进程
	private String errcode = "";									// 错误代码
	private String msgHeader = "";								// 报文头
	private String msgtail = "";									// 报文尾
	/**
	 * Getters and setters pass the Blob reference through unchanged; reading its bytes goes
	 * through the JDBC Blob API, not through this class.
	 */
	private Blob busiData = null;									// 报文内容
	private Blob msgBody = null;									// 报文体
	private String recvPoa = "";
	private String fileName = "";
	public EntityBody0802() {
		super();
	}
	public Blob getBusiData() {
		return busiData;
	}
	public void setBusiData(Blob busiData) {
		this.busiData = busiData;
	}
	public String getCmtCode() {
		return cmtCode;
	}
	public void setCmtCode(String cmtCode) {
		this.cmtCode = cmtCode;
	}
	public String getErrcode() {
		return errcode;
	}
	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public Blob getMsgBody() {
		return msgBody;
	}
	public void setMsgBody(Blob msgBody) {
		this.msgBody = msgBody;
	}
	public String getMsgHeader() {
		return msgHeader;
	}
	public void setMsgHeader(String msgHeader) {
		this.msgHeader = msgHeader;
	}
	public String getMsgtail() {
		return msgtail;
	}
	public void setMsgtail(String msgtail) {
		this.msgtail = msgtail;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public int getProccnt() {
		return proccnt;
	}
	public void setProccnt(int proccnt) {
		this.proccnt = proccnt;
	}
	public int getProcpRocid() {
		return procpRocid;
	}
	public void setProcpRocid(int procpRocid) {
		this.procpRocid = procpRocid;
	}
	public Timestamp getProctime() {
		return proctime;
	}
	/**
	 * The Timestamp is stored without copying, so later changes the caller makes to that same
	 * object show up here too.
	 */
	public void setProctime(Timestamp proctime) {
		this.proctime = proctime;
	}
	public Timestamp getRecvTime() {
		return recvTime;
	}
	public void setRecvTime(Timestamp recvTime) {
		this.recvTime = recvTime;
	}
	public int getSendcnt() {
		return sendcnt;
	}
	public void setSendcnt(int sendcnt) {
		this.sendcnt = sendcnt;
	}
	public String getSendFlag() {
		return sendFlag;
	}
	public void setSendFlag(String sendFlag) {
		this.sendFlag = sendFlag;
	}
	public int getSendpRocid() {
		return sendpRocid;
	}
	public void setSendpRocid(int sendpRocid) {
		this.sendpRocid = sendpRocid;
	}
	public Timestamp getSendTime() {
		return sendTime;
	}
	public void setSendTime(Timestamp sendTime) {
		this.sendTime = sendTime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRecvPoa() {
		return recvPoa;
	}
	public void setRecvPoa(String recvPoa) {
		this.recvPoa = recvPoa;
	}
	

}
