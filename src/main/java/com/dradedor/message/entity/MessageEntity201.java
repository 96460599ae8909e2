/*
 * Holds one cost-statistics message, with a getter and setter for each field. Dates, node and type
 * codes, the total cost and the cost list are text. The two cost rates and the two counts are
 * numeric.
 */
package com.dradedor.message.entity;

/**
 * 009001009平台001通道009代码0005001系统为201的报文
 * 实时成本
 * */
 public class MessageEntity201 {
	private String ConsignDate = "";				// 统计日期
	private String StartNodeCode = "";				// 子系统节点码
	private String ReceiveTypeCode = "";			// 接收方类型码
	private String CostMonth = "";					// 统计月份
	private String CostStartDate = "";				// 起始日期
	private String CostEndDate = "";				// 结束日期
	/**
	 * The total cost stays text while the rates below are double, so any arithmetic joining them
	 * needs the caller to parse this value first.
	 */
	private String CostUnitAllCost = "";			// 模式单位总成本
	/**
	 * As a double, a decimal rate is only a binary approximation: 0.1 stored here is not exactly
	 * one tenth, so exact money arithmetic needs BigDecimal.
	 */
	private double SubCenterCostRate = 0;			// 子系统中心成本比例
	private int MonthStartBizCount = 0;				// 月度交易起点量
	private double MonthStartBizCostRate = 0;		// 月度交易起点量成本
	/**
	 * Setting this count does not change CostList, and setting CostList does not update this
	 * count. A caller that needs the two to agree must set both.
	 */
	private long CostListCount = 0;					// 成本列表总数
	private String CostList = "";					// 成本列表
	public String getConsignDate() {
		return ConsignDate;
	}
	public void setConsignDate(String consignDate) {
		ConsignDate = consignDate;
	}
	public String getCostEndDate() {
		return CostEndDate;
	}
	public void setCostEndDate(String costEndDate) {
		CostEndDate = costEndDate;
	}
	public String getCostList() {
		return CostList;
	}
	public void setCostList(String costList) {
		CostList = costList;
	}
	public long getCostListCount() {
		return CostListCount;
	}
	public void setCostListCount(long costListCount) {
		CostListCount = costListCount;
	}
	public String getCostMonth() {
		return CostMonth;
	}
	public void setCostMonth(String costMonth) {
		CostMonth = costMonth;
	}
	public String getCostStartDate() {
		return CostStartDate;
	}
	public void setCostStartDate(String costStartDate) {
		CostStartDate = costStartDate;
	}
	public String getCostUnitAllCost() {
		return CostUnitAllCost;
	}
	public void setCostUnitAllCost(String costUnitAllCost) {
		CostUnitAllCost = costUnitAllCost;
	}
	public double getMonthStartBizCostRate() {
		return MonthStartBizCostRate;
	}
	public void setMonthStartBizCostRate(double monthStartBizCostRate) {
		MonthStartBizCostRate = monthStartBizCostRate;
	}
	public int getMonthStartBizCount() {
		return MonthStartBizCount;
	}
	public void setMonthStartBizCount(int monthStartBizCount) {
		MonthStartBizCount = monthStartBizCount;
	}
	public String getReceiveTypeCode() {
		return ReceiveTypeCode;
	}
	public void setReceiveTypeCode(String receiveTypeCode) {
		ReceiveTypeCode = receiveTypeCode;
	}
	public String getStartNodeCode() {
		return StartNodeCode;
	}
	public void setStartNodeCode(String startNodeCode) {
		StartNodeCode = startNodeCode;
	}
	public double getSubCenterCostRate() {
		return SubCenterCostRate;
	}
	public void setSubCenterCostRate(double subCenterCostRate) {
		SubCenterCostRate = subCenterCostRate;
	}
 
}
