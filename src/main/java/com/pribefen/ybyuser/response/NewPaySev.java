/*
 * Binds a payment-options reply: three order fields (goodsName, orderId, goodsType) and eight
 * payment-type beans, each under the key its setter derives, such as "payType_WX_SM" from
 * setPayType_WX_SM. Each bean is independent and stays null when the reply omits it, so code
 * reading this response must null-check each one before use. Keys without a setter are dropped.
 */
package com.pribefen.ybyuser.response;

import com.pribefen.ybyuser.model.PayTypeDalsaRiaBean;
import com.pribefen.ybyuser.model.PayTypeHBGDBean;
import com.pribefen.ybyuser.model.PayTypeWXAPPBean;
import com.pribefen.ybyuser.model.PayTypeWXSMBean;
import com.pribefen.ybyuser.model.PayTypeYBYBalanceBean;
import com.pribefen.ybyuser.model.PayTypeZFBAPPBean;
import com.pribefen.ybyuser.model.PayTypeZFBSMBean;
import com.pribefen.ybyuser.model.PayType_New_Ali_TV;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewPaySev extends BaseResponse {
	String goodsName;
	String orderId;
	/**
	 * Primitive, so an absent key reads as 0 rather than null.
	 */
	int goodsType;
    /**
     * The underscores in these names carry into the JSON keys: Jackson lowercases only the leading
     * P of the setter suffix, so setPayType_HB_GD binds "payType_HB_GD". Renaming a setter to
     * camel case would change the key and, with ignoreUnknown, silently drop the value.
     */
    PayTypeWXSMBean payType_WX_SM;
    PayTypeZFBAPPBean payType_ZFB_APP;
    PayTypeYBYBalanceBean payType_YBY_Balance;
    PayTypeWXAPPBean payType_WX_APP;
    PayTypeHBGDBean payType_HB_GD;
    PayTypeZFBSMBean payType_ZFB_SM;
    /**
     * The bean's class name does not echo this key; binding follows the setter setPayType_DB_TV,
     * so the key is "payType_DB_TV" whatever the class is called.
     */
    PayTypeDalsaRiaBean payType_DB_TV;
    PayType_New_Ali_TV payType_New_Ali_TV;

    public PayType_New_Ali_TV getPayType_New_Ali_TV() {
        return payType_New_Ali_TV;
    }

    public void setPayType_New_Ali_TV(PayType_New_Ali_TV payType_New_Ali_TV) {
        this.payType_New_Ali_TV = payType_New_Ali_TV;
    }

    public PayTypeZFBSMBean getPayType_ZFB_SM() {
        return payType_ZFB_SM;
    }

    public void setPayType_ZFB_SM(PayTypeZFBSMBean payType_ZFB_SM) {
        this.payType_ZFB_SM = payType_ZFB_SM;
    }

    public PayTypeDalsaRiaBean getPayType_DB_TV() {
        return payType_DB_TV;
    }

    public void setPayType_DB_TV(PayTypeDalsaRiaBean payType_DB_TV) {
        this.payType_DB_TV = payType_DB_TV;
    }

    public PayTypeWXSMBean getPayType_WX_SM() {
        return payType_WX_SM;
    }

    public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public void setPayType_WX_SM(PayTypeWXSMBean payType_WX_SM) {
		this.payType_WX_SM = payType_WX_SM;
	}

	public PayTypeZFBAPPBean getPayType_ZFB_APP() {
		return payType_ZFB_APP;
	}

	public void setPayType_ZFB_APP(PayTypeZFBAPPBean payType_ZFB_APP) {
		this.payType_ZFB_APP = payType_ZFB_APP;
	}

    public PayTypeYBYBalanceBean getPayType_YBY_Balance() {
        return payType_YBY_Balance;
    }

    public void setPayType_YBY_Balance(PayTypeYBYBalanceBean payType_YBY_Balance) {
        this.payType_YBY_Balance = payType_YBY_Balance;
    }

    public PayTypeWXAPPBean getPayType_WX_APP() {
        return payType_WX_APP;
    }

    public void setPayType_WX_APP(PayTypeWXAPPBean payType_WX_APP) {
        this.payType_WX_APP = payType_WX_APP;
    }

    public PayTypeHBGDBean getPayType_HB_GD() {
        return payType_HB_GD;
    }

    public void setPayType_HB_GD(PayTypeHBGDBean payType_HB_GD) {
        this.payType_HB_GD = payType_HB_GD;
    }
}
