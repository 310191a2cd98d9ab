/*
 * Serializable holder for an int business value, two float money amounts and a text note, with
 * serialVersionUID fixed at 1 so the serialized version does not change from one build to the
 * next.
 */
package com.pribefen.ybyuser.model;

import java.io.Serializable;

public class BusinessMode implements Serializable {
    private static final long serialVersionUID = 1L;
    private int business;
    /**
     * Both amounts are floats, so a value such as 0.1 is stored only approximately and repeated
     * sums can drift by small fractions.
     */
    private float moneyAccount;
    private float moneyGrand;
    private String txtInfo;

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
