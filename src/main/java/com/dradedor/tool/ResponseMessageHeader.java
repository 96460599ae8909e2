package com.dradedor.tool;

public class ResponseMessageHeader {
	//信息类别           
    private String informationType;
    //信息定义顺序号
	private String informationDefineSequence;
	//结束标志
	private String endFlag;
	//处理信息类别
	private String dealInformationType;
	//返回要求
	private String returnRequire;
	//处理成功标志
	private String dealSuccessFlag;
	//原交易序号
	private String oldTransctionNumber;
	//导出信息格式类型
	private String informationFormatType;
	//导出装置代码1
	private String exportFixtureCode1;
	//导出电文格式序号1
	private String formatNumber1;
	//导出装置代码2
	private String exportFixtureCode2;
	//导出电文格式序号2
	private String formatNumber2;
	//导出装置代码3
	private String exportFixtureCode3;
	//导出电文格式序号3
	private String formatNumber3;
	//导出装置代码4
	private String exportFixtureCode4;
	//导出电文格式序号4
	private String formatNumber4;
	//导出装置代码5
	private String exportFixtureCode5;
	//导出电文格式序号5
	private String formatNumber5;
	//保留
	private String keep;
	//导出信息体
	private String exportInformationBody;
	
	/**
	 * @return the informationType
	 */
	public String getInformationType() {
		return informationType;
	}
	/**
	 * @param informationType the informationType to set
	 */
	public void setInformationType(String informationType) {
		this.informationType = informationType;
	}
	/**
	 * @return the informationDefineSequence
	 */
	public String getInformationDefineSequence() {
		return informationDefineSequence;
	}
	/**
	 * @param informationDefineSequence the informationDefineSequence to set
	 */
	public void setInformationDefineSequence(String informationDefineSequence) {
		this.informationDefineSequence = informationDefineSequence;
	}
	/**
	 * @return the endFlag
	 */
	public String getEndFlag() {
		return endFlag;
	}
	/**
	 * @param endFlag the endFlag to set
	 */
	public void setEndFlag(String endFlag) {
		this.endFlag = endFlag;
	}
	/**
	 * @return the dealInformationType
	 */
	public String getDealInformationType() {
		return dealInformationType;
	}
	/**
	 * @param dealInformationType the dealInformationType to set
	 */
	public void setDealInformationType(String dealInformationType) {
		this.dealInformationType = dealInformationType;
	}
	/**
	 * @return the returnRequire
	 */
	public String getReturnRequire() {
		return returnRequire;
	}
	/**
	 * @param returnRequire the returnRequire to set
	 */
	public void setReturnRequire(String returnRequire) {
		this.returnRequire = returnRequire;
	}
	/**
	 * @return the dealSuccessFlag
	 */
	public String getDealSuccessFlag() {
		return dealSuccessFlag;
	}
	/**
	 * @param dealSuccessFlag the dealSuccessFlag to set
	 */
	public void setDealSuccessFlag(String dealSuccessFlag) {
		this.dealSuccessFlag = dealSuccessFlag;
	}
	/**
	 * @return the oldTransctionNumber
	 */
	public String getOldTransctionNumber() {
		return oldTransctionNumber;
	}
	/**
	 * @param oldTransctionNumber the oldTransctionNumber to set
	 */
	public void setOldTransctionNumber(String oldTransctionNumber) {
		this.oldTransctionNumber = oldTransctionNumber;
	}
	/**
	 * @return the informationFormatType
	 */
	public String getInformationFormatType() {
		return informationFormatType;
	}
	/**
	 * @param informationFormatType the informationFormatType to set
	 */
	public void setInformationFormatType(String informationFormatType) {
		this.informationFormatType = informationFormatType;
	}
	/**
	 * @return the exportFixtureCode1
	 */
	public String getExportFixtureCode1() {
		return exportFixtureCode1;
	}
	/**
	 * @param exportFixtureCode1 the exportFixtureCode1 to set
	 */
	public void setExportFixtureCode1(String exportFixtureCode1) {
		this.exportFixtureCode1 = exportFixtureCode1;
	}
	/**
	 * @return the formatNumber1
	 */
	public String getFormatNumber1() {
		return formatNumber1;
	}
	/**
	 * @param formatNumber1 the formatNumber1 to set
	 */
	public void setFormatNumber1(String formatNumber1) {
		this.formatNumber1 = formatNumber1;
	}
	/**
	 * @return the exportFixtureCode2
	 */
	public String getExportFixtureCode2() {
		return exportFixtureCode2;
	}
	/**
	 * @param exportFixtureCode2 the exportFixtureCode2 to set
	 */
	public void setExportFixtureCode2(String exportFixtureCode2) {
		this.exportFixtureCode2 = exportFixtureCode2;
	}
	/**
	 * @return the formatNumber2
	 */
	public String getFormatNumber2() {
		return formatNumber2;
	}
	/**
	 * @param formatNumber2 the formatNumber2 to set
	 */
	public void setFormatNumber2(String formatNumber2) {
		this.formatNumber2 = formatNumber2;
	}
	/**
	 * @return the exportFixtureCode3
	 */
	public String getExportFixtureCode3() {
		return exportFixtureCode3;
	}
	/**
	 * @param exportFixtureCode3 the exportFixtureCode3 to set
	 */
	public void setExportFixtureCode3(String exportFixtureCode3) {
		this.exportFixtureCode3 = exportFixtureCode3;
	}
	/**
	 * @return the formatNumber3
	 */
	public String getFormatNumber3() {
		return formatNumber3;
	}
	/**
	 * @param formatNumber3 the formatNumber3 to set
	 */
	public void setFormatNumber3(String formatNumber3) {
		this.formatNumber3 = formatNumber3;
	}
	/**
	 * @return the exportFixtureCode4
	 */
	public String getExportFixtureCode4() {
		return exportFixtureCode4;
	}
	/**
	 * @param exportFixtureCode4 the exportFixtureCode4 to set
	 */
	public void setExportFixtureCode4(String exportFixtureCode4) {
		this.exportFixtureCode4 = exportFixtureCode4;
	}
	/**
	 * @return the formatNumber4
	 */
	public String getFormatNumber4() {
		return formatNumber4;
	}
	/**
	 * @param formatNumber4 the formatNumber4 to set
	 */
	public void setFormatNumber4(String formatNumber4) {
		this.formatNumber4 = formatNumber4;
	}
	/**
	 * @return the exportFixtureCode5
	 */
	public String getExportFixtureCode5() {
		return exportFixtureCode5;
	}
	/**
	 * @param exportFixtureCode5 the exportFixtureCode5 to set
	 */
	public void setExportFixtureCode5(String exportFixtureCode5) {
		this.exportFixtureCode5 = exportFixtureCode5;
	}
	/**
	 * @return the formatNumber5
	 */
	public String getFormatNumber5() {
		return formatNumber5;
	}
	/**
	 * @param formatNumber5 the formatNumber5 to set
	 */
	public void setFormatNumber5(String formatNumber5) {
		this.formatNumber5 = formatNumber5;
	}
	/**
	 * @return the keep
	 */
	public String getKeep() {
		return keep;
	}
	/**
	 * @param keep the keep to set
	 */
	public void setKeep(String keep) {
		this.keep = keep;
	}
	/**
	 * @return the exportInformationBody
	 */
	public String getExportInformationBody() {
		return exportInformationBody;
	}
	/**
	 * @param exportInformationBody the exportInformationBody to set
	 */
	public void setExportInformationBody(String exportInformationBody) {
		this.exportInformationBody = exportInformationBody;
	}
}
