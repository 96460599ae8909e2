package com.dradedor.tool;

import java.util.Date;

public class ResponseAccountQueryBody {
	//账户性质              
    private String accountProperty;
    //开户日期
	private Date openAccountDate;
	//入账网点号
	private String netPointNumber;
	
	private String bak1;
	
	private String bak2;

	/**
	 * @return the accountProperty
	 */
	public String getAccountProperty() {
		return accountProperty;
	}

	/**
	 * @param accountProperty the accountProperty to set
	 */
	public void setAccountProperty(String accountProperty) {
		this.accountProperty = accountProperty;
	}

	/**
	 * @return the openAccountDate
	 */
	public Date getOpenAccountDate() {
		return openAccountDate;
	}

	/**
	 * @param openAccountDate the openAccountDate to set
	 */
	public void setOpenAccountDate(Date openAccountDate) {
		this.openAccountDate = openAccountDate;
	}

	/**
	 * @return the netPointNumber
	 */
	public String getNetPointNumber() {
		return netPointNumber;
	}

	/**
	 * @param netPointNumber the netPointNumber to set
	 */
	public void setNetPointNumber(String netPointNumber) {
		this.netPointNumber = netPointNumber;
	}

	/**
	 * @return the bak1
	 */
	public String getBak1() {
		return bak1;
	}

	/**
	 * @param bak1 the bak1 to set
	 */
	public void setBak1(String bak1) {
		this.bak1 = bak1;
	}

	/**
	 * @return the bak2
	 */
	public String getBak2() {
		return bak2;
	}

	/**
	 * @param bak2 the bak2 to set
	 */
	public void setBak2(String bak2) {
		this.bak2 = bak2;
	}
}
