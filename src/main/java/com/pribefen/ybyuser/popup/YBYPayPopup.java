/*
 * Shows a full-screen popup with six payment-method buttons and reports the chosen method as a
 * numeric pay type. show() builds the window through initPopupWindow() and displays it centred on
 * the anchor view. A click closes the popup and passes the type to back(). Closing by any route
 * uploads a browse log that spans from the construction of the instance.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class YBYPayPopup implements View.OnClickListener {
	Activity mContext;
	View v, hdplay, wxplay, alplay, xmplay, cwplay, yeplay;
	PopupWindow mPopupWindow;
	int goodsId,type;
	long hbstarttime = System.currentTimeMillis();


	/**
	 * Rebuilds the window and rebinds all six buttons on every call, so each show() gets fresh
	 * views; the instance itself is the click listener for all six.
	 */
	protected void initPopupWindow(Activity context, View v, int goodsId,int type) {
		this.mContext = context;
		this.v = v;
		this.goodsId=goodsId;
		this.type=type;
		View currentView = LayoutInflater.from(mContext).inflate(
				R.layout.ybypaypopup_layout, null);
		mPopupWindow = new PopupWindow(currentView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		hdplay = currentView.findViewById(R.id.hdplay);
		wxplay = currentView.findViewById(R.id.wxplay);
		alplay = currentView.findViewById(R.id.alplay);
		xmplay = currentView.findViewById(R.id.xmplay);
		cwplay = currentView.findViewById(R.id.cwplay);
		yeplay = currentView.findViewById(R.id.yeplay);
		hdplay.setOnClickListener(this);
		wxplay.setOnClickListener(this);
		alplay.setOnClickListener(this);
		xmplay.setOnClickListener(this);
		cwplay.setOnClickListener(this);
		yeplay.setOnClickListener(this);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				HBUploadLog.getInstance().upload("browse", "", "支付界面Popup", hbstarttime,System.currentTimeMillis());
			}
		});
	}

	/**
	 * Called with the payment type that the user chose, after the popup closes: 9 cash on
	 * delivery, 1 WeChat, 4 Alipay, 8 Xiaomi, 7 Skyworth, 3 balance.
	 */
	public abstract void back(int payType);

	public void show(Activity context, View v, int goodsId,int type,int number) {
		initPopupWindow(context, v, goodsId,type);
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	private void CwPlay(YCSPPayBySev.ResObj resObj) {
		OrderData orderData=new OrderData();
		orderData.setappcode("YOUR_APP_CODE");
		orderData.setTradeId(resObj.getSkyworthorderId());
		orderData.setProductName(resObj.getServiceName());
		orderData.setProductsubName(resObj.getServiceName());
		orderData.setProductType("虚拟");
		JSONObject object = new JSONObject();
		try {
			object.put("notify_url", "http://www.shop.example/payPage/notify.ashx");
			orderData.setSpecialType(object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		orderData.setamount(resObj.getPricePay());
		new CcApi(mContext).purchase(orderData, new CcApi.PurchaseCallBack() {
			@Override
			public void pBack(int resCode, String errCode, String resMsg, String purchaseTradeId, double payAmount, String thirdMsg, String reserve) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity; any view that matches none of the first five, yeplay
		// included, yields 3.
		int payType = v == hdplay ? 9 : v == wxplay ? 1 : v == alplay ? 4 : v == xmplay ? 8 : v == cwplay ? 7 : 3;
		// Dismissing first runs the log upload and removes this popup before back() runs, so the
		// subclass can open another screen without this one on top.
		mPopupWindow.dismiss();
		back(payType);
	}
}
