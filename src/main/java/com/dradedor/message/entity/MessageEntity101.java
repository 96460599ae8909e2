/*
 * Holds one message as thirty-four fields, such as dates, bank and account codes, names, a bill
 * number, an amount and status marks, each with a getter and setter. Apart from the int ID every
 * field is a String that starts empty, so nothing here parses, formats or validates a value.
 * Callers must write and read each field in whatever layout the message needs. Setters store null
 * as given, replacing the empty default.
 */
package com.dradedor.message.entity;

/**
 * 009001002平台001通道002代码0007001，0008001，系统为:101
 * 板折建立
 * */

public class MessageEntity101 {
		/**
		 * This is the only numeric field and defaults to 0. Since 0 can also be a real value, 0
		 * alone does not show the field was never set.
		 */
		private int ID = 0;											// ID
		/**
		 * Dates in this class are plain strings with no format enforced, so whoever writes them
		 * and whoever reads them must use the same layout.
		 */
		private String ConsignDate = "";							// 委托日期
		private String DealNO = "";									// 业务代码
		private String OutputBNO = "";								// 出票人开户银行代码
		private String GatherNO = "";								// 收款人帐号
		private String GatherFullName = "";							// 收款人全称
		private String InputBNO = "";								// 收款人开户行
		private String PayerNO = "";								// 出票人帐号
		private String PayerFullName = "";							// 出票人全称
		private String CheckNO = "";								// 票号
		private String MoneyType = "";								// 币种
		/**
		 * Kept as text, so an amount like "1234.50" passes through exactly as given, with no
		 * decimal scaling, rounding or range check in this class.
		 */
		private String Money = "";                           		// 金额
		private String OutCKDate = "";								// 出票日期
		private String AlertPayDate = "";							// 汇票到期日
		private String BOBList = "";								// 是否可转让
		/**
		 * This count is held as a String, as is OutCHCount below, so comparing or adding to it
		 * needs parsing by the caller, and "" means not set rather than zero.
		 */
		private String BOBTimes = "";								// 转让次数
		private String Purpose = "";								// 签发单位承诺
		private String Note = "";									// 质押声明
		private String SysAcceptTime = "";							// 接收时间
		private String ResponseLimit = "";						// 响应日期
		private String BFMark = "";								// 转发标识
		private String HQStatus = "";								// 总行状态
		/**
		 * These codes are compared as strings, for example "3".equals(getIntegerSign()), not as
		 * numbers.
		 */
		private String IntegerSign = "";							// 票据状态 0:失败  1:成功  2:可疑 3:挂失
		private String CheckTypeCode = "";                         // 票据类型
		private String BankHPMY = "";								// 报抵押开户银行
		private String OutCHCount = "";							// 此次出库张数 
		private String HPArriveTime = "";							// 抵押人到场时间
		private String CHDProCode = "";							// 出库理由编码
		private String TradeCode = "";								// 交易编号
		private String PromiseTime = "";							// 承诺时间
		private String promiseBank = "";							// 托收行
		private String PromisePerson = "";							// 承诺人
		private String FImg = "";							// 正面影像
		private String BImg = "";							// 反面影像
		
		public String getAlertPayDate() {
			return AlertPayDate;
		}
		public void setAlertPayDate(String alertPayDate) {
			AlertPayDate = alertPayDate;
		}
		public String getBankHPMY() {
			return BankHPMY;
		}
		public void setBankHPMY(String bankHPMY) {
			BankHPMY = bankHPMY;
		}
		/**
		 * Under the standard JavaBeans naming rule, a getter name whose property starts with two
		 * capitals keeps them. So this property is BFMark, as are ID, BImg, FImg, HQStatus and
		 * CHDProCode, while getAlertPayDate gives alertPayDate; any mapping by property name must
		 * use those spellings.
		 */
		public String getBFMark() {
			return BFMark;
		}
		/**
		 * The parameter name differs from the field, so the bare assignment writes the field. The
		 * same holds for the other setters here whose field starts with a capital, where the
		 * parameter differs at least in case.
		 */
		public void setBFMark(String mark) {
			BFMark = mark;
		}
		public String getBImg() {
			return BImg;
		}
		public void setBImg(String img) {
			BImg = img;
		}
		public String getBOBList() {
			return BOBList;
		}
		public void setBOBList(String list) {
			BOBList = list;
		}
		public String getBOBTimes() {
			return BOBTimes;
		}
		public void setBOBTimes(String times) {
			BOBTimes = times;
		}
		public String getCHDProCode() {
			return CHDProCode;
		}
		public void setCHDProCode(String proCode) {
			CHDProCode = proCode;
		}
		public String getCheckNO() {
			return CheckNO;
		}
		public void setCheckNO(String checkNO) {
			CheckNO = checkNO;
		}
		public String getCheckTypeCode() {
			return CheckTypeCode;
		}
		public void setCheckTypeCode(String checkTypeCode) {
			CheckTypeCode = checkTypeCode;
		}
		public String getConsignDate() {
			return ConsignDate;
		}
		public void setConsignDate(String consignDate) {
			ConsignDate = consignDate;
		}
		public String getDealNO() {
			return DealNO;
		}
		public void setDealNO(String dealNO) {
			DealNO = dealNO;
		}
		public String getFImg() {
			return FImg;
		}
		public void setFImg(String img) {
			FImg = img;
		}
		public String getGatherFullName() {
			return GatherFullName;
		}
		public void setGatherFullName(String gatherFullName) {
			GatherFullName = gatherFullName;
		}
		public String getGatherNO() {
			return GatherNO;
		}
		public void setGatherNO(String gatherNO) {
			GatherNO = gatherNO;
		}
		public String getHPArriveTime() {
			return HPArriveTime;
		}
		public void setHPArriveTime(String arriveTime) {
			HPArriveTime = arriveTime;
		}
		public String getHQStatus() {
			return HQStatus;
		}
		public void setHQStatus(String status) {
			HQStatus = status;
		}
		public int getID() {
			return ID;
		}
		public void setID(int id) {
			ID = id;
		}
		public String getInputBNO() {
			return InputBNO;
		}
		public void setInputBNO(String inputBNO) {
			InputBNO = inputBNO;
		}
		public String getIntegerSign() {
			return IntegerSign;
		}
		public void setIntegerSign(String integerSign) {
			IntegerSign = integerSign;
		}
		public String getMoney() {
			return Money;
		}
		public void setMoney(String money) {
			Money = money;
		}
		public String getMoneyType() {
			return MoneyType;
		}
		public void setMoneyType(String moneyType) {
			MoneyType = moneyType;
		}
		public String getNote() {
			return Note;
		}
		public void setNote(String note) {
			Note = note;
		}
		public String getOutCHCount() {
			return OutCHCount;
		}
		public void setOutCHCount(String outCHCount) {
			OutCHCount = outCHCount;
		}
		public String getOutCKDate() {
			return OutCKDate;
		}
		public void setOutCKDate(String outCKDate) {
			OutCKDate = outCKDate;
		}
		public String getOutputBNO() {
			return OutputBNO;
		}
		public void setOutputBNO(String outputBNO) {
			OutputBNO = outputBNO;
		}
		public String getPayerFullName() {
			return PayerFullName;
		}
		public void setPayerFullName(String payerFullName) {
			PayerFullName = payerFullName;
		}
		public String getPayerNO() {
			return PayerNO;
		}
		public void setPayerNO(String payerNO) {
			PayerNO = payerNO;
		}
		public String getPromiseBank() {
			return promiseBank;
		}
		public void setPromiseBank(String promiseBank) {
			// The parameter shares the field's name, so this. is needed; without it the assignment
			// would only change the parameter.
			this.promiseBank = promiseBank;
		}
		public String getPromisePerson() {
			return PromisePerson;
		}
		public void setPromisePerson(String promisePerson) {
			PromisePerson = promisePerson;
		}
		public String getPromiseTime() {
			return PromiseTime;
		}
		public void setPromiseTime(String promiseTime) {
			PromiseTime = promiseTime;
		}
		public String getPurpose() {
			return Purpose;
		}
		public void setPurpose(String purpose) {
			Purpose = purpose;
		}
		public String getResponseLimit() {
			return ResponseLimit;
		}
		public void setResponseLimit(String responseLimit) {
			ResponseLimit = responseLimit;
		}
		public String getSysAcceptTime() {
			return SysAcceptTime;
		}
		public void setSysAcceptTime(String sysAcceptTime) {
			SysAcceptTime = sysAcceptTime;
		}
		public String getTradeCode() {
			return TradeCode;
		}
		public void setTradeCode(String tradeCode) {
			TradeCode = tradeCode;
		}
}
