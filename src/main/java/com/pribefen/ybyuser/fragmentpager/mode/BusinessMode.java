/*
 * Holds one business record as an int code, two float money amounts and a text message, each read
 * and written only through its getter and setter. The fixed serialVersionUID keeps stored copies
 * readable as long as the fields stay compatible.
 */
package com.pribefen.ybyuser.fragmentpager.mode;

import java.io.Serializable;

public class BusinessMode implements Serializable {

    private static final long serialVersionUID = 1L;
    private int   business;
    /**
     * A float keeps about seven significant digits, so setting 12345678.9f stores 12345679.0.
     */
    private float moneyAccount;	//交易余额
    private float moneyGrand; //加入资产总计
    private String txtInfo;	//提示信息
    
    public int getBusiness() {
		return business;
	}
	public void setBusiness(int business) {
		this.business = business;
	}
	public float getMoneyAccount() {
		return moneyAccount;
	}
	public void setMoneyAccount(float moneyAccount) {
		this.moneyAccount = moneyAccount;
	}
	public float getMoneyGrand() {
		return moneyGrand;
	}
	public void setMoneyGrand(float moneyGrand) {
		this.moneyGrand = moneyGrand;
	}
	public String getTxtInfo() {
		return txtInfo;
	}
	public void setTxtInfo(String txtInfo) {
		this.txtInfo = txtInfo;
	}

	
	
}
