/*
 * Holds the fields of a fixed-width message header, from the start marker through the final-block
 * flag, each as a string that starts empty. The widths noted beside the fields add up to 138 bytes
 * (3+1+6+8+12+12+1+1+20+20+8+14+4+6+1+20+1). No padding, truncation or width check happens here,
 * so a value longer or shorter than its noted width is stored as given.
 */
package com.dradedor.message.entity;

/**
 * 报文头
 */
public class MessageInnerHeader {
	private String BlockMark = "";		// 报文起始符 占位3字节
	private String VerID = "";		// 协议版本号 占位1字节
	/**
	 * At the noted width of six characters, the largest total length this field can record is
	 * 999999.
	 */
	private String MesgLen = "";		// 总报文长度 占位6字节
	private String AppTradeCode = "";		// 应用交易码 占位8字节
	private String StartAddr = "";		// 发起节点ID	占位12字节
	private String DestAddr = "";		// 接收节点ID	占位12字节
	private String MesgPurp = "";		// 报文用途 占位1字节
	private String OutForm = "";		// 输出格式 占位1字节
	private String MesgID = "";		// 报文流水号 占位20字节
	private String MesgReqNo = "";		// 关联报文流水 占位20字节
	private String WorkDate = "";		// 工作日期 占位8字节
	private String SentTime = "";		// 发送时间 占位14字节
	private String ExpTime = "";		// 有效时间 占位4字节
	private String DeliTime = "";		// 回执时间 占位6字节
	private String MesgPRI = "";		// 报文优先级 占位1字节
	private String Reserve = "";		// 保留域 占位20字节
	private String FinalMark = "";		// 报文尾块标志 占位1字节
	public void setBlockMark(String blockMark) {
		this.BlockMark = blockMark;
	}
	public void setVerID(String verID) {
		this.VerID = verID;
	}
	public void setMesgLen(String mesgLen) {
		this.MesgLen = mesgLen;
	}
	public void setAppTradeCode(String appTradeCode) {
		this.AppTradeCode = appTradeCode;
	}
	public String getStartAddr() {
		return StartAddr;
	}
	public void setStartAddr(String startAddr) {
		this.StartAddr = startAddr;
	}
	public String getDestAddr() {
		return DestAddr;
	}
	public void setDestAddr(String destAddr) {
		this.DestAddr = destAddr;
	}
	public void setMesgPurp(String mesgPurp) {
		this.MesgPurp = mesgPurp;
	}
	public void setOutForm(String outForm) {
		this.OutForm = outForm;
	}
	public void setMesgID(String mesgID) {
		this.MesgID = mesgID;
	}
	public void setMesgReqNo(String mesgReqNo) {
		this.MesgReqNo = mesgReqNo;
	}
	public void setWorkDate(String workDate) {
		this.WorkDate = workDate;
	}
	public void setSentTime(String sentTime) {
		this.SentTime = sentTime;
	}
	public void setExpTime(String expTime) {
		this.ExpTime = expTime;
	}
	public void setDeliTime(String deliTime) {
		this.DeliTime = deliTime;
	}
	public void setMesgPRI(String mesgPRI) {
		this.MesgPRI = mesgPRI;
	}
	public void setReserve(String reserve) {
		this.Reserve = reserve;
	}
	public void setFinalMark(String finalMark) {
		this.FinalMark = finalMark;
	}
}
