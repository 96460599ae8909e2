/*
 * Holds the 21 fields cut from a 156-character request header by
 * MessageManager.requestMessageHeader, one per contiguous column range. Every field but
 * fieldNamesLength is a String holding its raw slice, padding spaces included; fieldNamesLength is
 * an int parsed from columns 85-89. The holder checks nothing itself: setters store whatever they
 * get and getters return it, so a field never set stays null, or 0 for the int.
 */
package com.dradedor.tool;

/**
* 请求报文头
* 解释：
* 	报文全部长度为156  
*/  
public class RequestMessageHeader {
	
	/*信息类别*/
	private String informationType;
	/*原交易代码*/
	private String oldTransactionCode;
	/*交易日*/
	private String transactionsDay;
	/*系统日期*/
	private String systemDate;
	/*系统时间*/
	private String systemTime;
	/*网点号*/
	private String netNo;
	/*加密标志*/
	private String encryptFlag;
	/*柜员号*/
	private String tellerNo;
	/*交易码标志*/
	private String transctionFlag;
	/*交易码*/
	private String transctionNumber;
	/*是否有授权*/
	private String authorizeInformationFlag;
	/*是否有关键字信息*/
	private String keyWordInformationFlag;
	/*是否有签名信息*/
	private String signatureInformationFlag;
	/*是否是远程授权*/
	private String authorizationForRemoteFlag;
	/*复核员号*/
	private String reviewer;
	/*终端号*/
	private String terminalNo;
	/*字段名长度*/
	private int fieldNamesLength;
	/*字段是否有加密域的特征标志*/
	private String fieldEncrypted;
	/*主机地址*/
	private String hostAddress;
	/*保留字段*/
	private String reservedField;
	/*附加字段*/
	private String addField;
	
	
	
	/**
	 * Columns 0-2 of the header; getSendHeader writes "RQ" there.
	 */
	public String getInformationType() {
		return informationType;
	}
	public void setInformationType(String informationType) {
		this.informationType = informationType;
	}
	/**
	 * Columns 2-8, six characters, filled by dealNo in getSendHeader.
	 */
	public String getOldTransactionCode() {
		return oldTransactionCode;
	}
	public void setOldTransactionCode(String oldTransactionCode) {
		this.oldTransactionCode = oldTransactionCode;
	}
	/**
	 * Columns 8-18; getSendHeader puts the same date string here and in the system date.
	 */
	public String getTransactionsDay() {
		return transactionsDay;
	}
	public void setTransactionsDay(String transactionsDay) {
		this.transactionsDay = transactionsDay;
	}
	public String getSystemDate() {
		return systemDate;
	}
	public void setSystemDate(String systemDate) {
		this.systemDate = systemDate;
	}
	/**
	 * Columns 28-36, eight characters.
	 */
	public String getSystemTime() {
		return systemTime;
	}
	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}
	public String getNetNo() {
		return netNo;
	}
	public void setNetNo(String netNo) {
		this.netNo = netNo;
	}
	public String getEncryptFlag() {
		return encryptFlag;
	}
	public void setEncryptFlag(String encryptFlag) {
		this.encryptFlag = encryptFlag;
	}
	/**
	 * Columns 42-52, ten characters.
	 */
	public String getTellerNo() {
		return tellerNo;
	}
	public void setTellerNo(String tellerNo) {
		this.tellerNo = tellerNo;
	}
	public String getTransctionFlag() {
		return transctionFlag;
	}
	public void setTransctionFlag(String transctionFlag) {
		this.transctionFlag = transctionFlag;
	}
	public String getTransctionNumber() {
		return transctionNumber;
	}
	public void setTransctionNumber(String transctionNumber) {
		this.transctionNumber = transctionNumber;
	}
	public String getAuthorizeInformationFlag() {
		return authorizeInformationFlag;
	}
	public void setAuthorizeInformationFlag(String authorizeInformationFlag) {
		this.authorizeInformationFlag = authorizeInformationFlag;
	}
	public String getKeyWordInformationFlag() {
		return keyWordInformationFlag;
	}
	public void setKeyWordInformationFlag(String keyWordInformationFlag) {
		this.keyWordInformationFlag = keyWordInformationFlag;
	}
	public String getSignatureInformationFlag() {
		return signatureInformationFlag;
	}
	public void setSignatureInformationFlag(String signatureInformationFlag) {
		this.signatureInformationFlag = signatureInformationFlag;
	}
	public String getAuthorizationForRemoteFlag() {
		return authorizationForRemoteFlag;
	}
	public void setAuthorizationForRemoteFlag(String authorizationForRemoteFlag) {
		this.authorizationForRemoteFlag = authorizationForRemoteFlag;
	}
	public String getReviewer() {
		return reviewer;
	}
	public void setReviewer(String reviewer) {
		this.reviewer = reviewer;
	}
	public String getTerminalNo() {
		return terminalNo;
	}
	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}
	/**
	 * Parsed from columns 85-89 with Integer.parseInt, so "0013" reads as 13.
	 */
	public int getFieldNamesLength() {
		return fieldNamesLength;
	}
	public void setFieldNamesLength(int fieldNamesLength) {
		this.fieldNamesLength = fieldNamesLength;
	}
	public String getFieldEncrypted() {
		return fieldEncrypted;
	}
	public void setFieldEncrypted(String fieldEncrypted) {
		this.fieldEncrypted = fieldEncrypted;
	}
	/**
	 * Columns 97-112, fifteen characters.
	 */
	public String getHostAddress() {
		return hostAddress;
	}
	public void setHostAddress(String hostAddress) {
		this.hostAddress = hostAddress;
	}
	/**
	 * Columns 112-127, fifteen characters.
	 */
	public String getReservedField() {
		return reservedField;
	}
	public void setReservedField(String reservedField) {
		this.reservedField = reservedField;
	}
	/**
	 * Columns 127-156, the last 29 characters of the header.
	 */
	public String getAddField() {
		return addField;
	}
	public void setAddField(String addField) {
		this.addField = addField;
	}


}
