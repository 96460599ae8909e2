/*
 * Carries a business-status detail message body: sender and receiver codes, a cut-off date, and a
 * record count and record list, all kept as strings that default to empty.
 */
package com.dradedor.message.entity;

/**
 * 业务状态明细报文体
 */
public class MessageEntity308 {
	private String StartCode = "";		// 发起方代码
	private String ReceiveCode = "";		// 接收方代码
	private String DisableDate = "";		// 截止日期
	/**
	 * The count and the list are set independently, so keeping them consistent is left to the code
	 * that fills them.
	 */
	private String DetailBizAllBS = "";		// 业务状态明细记录总个数
	private String BizStatusList = "";		// 业务状态明细记录列表
	public String getStartCode() {
		return StartCode;
	}
	public void setStartCode(String startCode) {
		this.StartCode = startCode;
	}
	public String getReceiveCode() {
		return ReceiveCode;
	}
	public void setReceiveCode(String receiveCode) {
		this.ReceiveCode = receiveCode;
	}
	public String getDisableDate() {
		return DisableDate;
	}
	public void setDisableDate(String disableDate) {
		this.DisableDate = disableDate;
	}
	public String getDetailBizAllBS() {
		return DetailBizAllBS;
	}
	public void setDetailBizAllBS(String detailBizAllBS) {
		this.DetailBizAllBS = detailBizAllBS;
	}
	public String getBizStatusList() {
		return BizStatusList;
	}
	public void setBizStatusList(String bizStatusList) {
		this.BizStatusList = bizStatusList;
	}
}
