/*
 * Shows a full-screen popup with an image whose URL is read from the IMAGE_ + "6" preference, plus
 * cancel and submit buttons that appear after 150 ms. Cancel calls the abstract quxiao and submit
 * the abstract freeConsu, and each then dismisses the popup and drops the static reference. The
 * context and popup are static, so only one popup is tracked at a time. A separate balance-payment
 * path creates an order with loadQBPlay, pays it in Play and reports back through mHandler; on
 * success it updates the cached user balances and calls freeConsu.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.myview.LongButton;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.pribefen.ybyuser.webserver.YuePaybySev;

public abstract class FreeConsuPopup implements View.OnClickListener{
	View view;
	EditText et;
	View rmsg;
	int type;
	 /**
	  * Message codes: 3 carries a BusinessMode after a successful payment, 8 starts Play, 4
	  * carries an error text; any other code falls through the switch unhandled.
	  */
	 Handler mHandler= new Handler() {
			public void handleMessage(Message msg) {

				switch (msg.what) {

				case 3:// 余额支付成功
					BusinessMode qbtest = (BusinessMode) msg.obj;
					if(qbtest!=null){
						// Copies both balances into the cached user and writes it back through
						// userSV, so later screens see the new amounts.
						MyApplication.getUser().setMoneyAccount(qbtest.getMoneyAccount());
						MyApplication.getUser().setMoneyGrand(qbtest.getMoneyGrand());
						MyApplication.instance.userSV.update(MyApplication.getUser());
					}
					MyToast.makeText("余额支付成功");
					MyToast.makeText("付款成功开始跳转医生界面 ");
					freeConsu();//调转页面
					break;
				case 8:// 发起余额支付
					Play();
					break;
				case 4:// 余额支付失败
					MyToast.makeText((String) msg.obj);
					break;
				}
			}
	};
	static Context context;
	LongButton quxiao;
   LongButton submit;

    public void initPopuptWindow() {
		// 获取自定义布局文件的视图
		View popupWindow_view = LayoutInflater.from(context).inflate(
				R.layout.free_consu_popup, null);
		quxiao = (LongButton) popupWindow_view.findViewById(R.id.quxiao);
		submit = (LongButton) popupWindow_view.findViewById(R.id.submit);
		mImageView=(ImageView) popupWindow_view.findViewById(R.id.mImageView);
		// For the first 150 ms neither button shows and submit can't take focus; then both appear
		// and focus goes to cancel, which makes cancel the default choice.
		quxiao.setVisibility(View.INVISIBLE);
		submit.setVisibility(View.INVISIBLE);
		submit.setFocusable(false);
		quxiao.setOnClickListener(this);
		submit.setOnClickListener(this);
		MyToast.printlog("FreeConsuPopup", MyPreferences.getSharedPreferencesString(MyPreferences.IMAGE_+"6", ""));
		MyApplication.instance.onGlideLoading(mImageView, MyPreferences.getSharedPreferencesString(MyPreferences.IMAGE_+"6", ""));
		quxiao.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				quxiao.setVisibility(View.VISIBLE);
				submit.setVisibility(View.VISIBLE);
				quxiao.requestFocus();
				submit.setFocusable(true);
			}
		}, 150);

		mPopupWindow = new GuidePopupE(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Resets the global popup flag and drops the static context whenever the popup
				// closes, whether through onDestroy or an outside touch.
				Constant.popupWindowShow = false;
				FreeConsuPopup.context = null;
				MyToast.makeText("free=Constant.popupWindowShow="+Constant.popupWindowShow);
			}

		});

	}
    /**
     * Static, so a later call to getFreeConsuPopup replaces the reference held by an earlier
     * instance.
     */
    public static GuidePopupE mPopupWindow;
    
    /**
     * dismiss fires the OnDismissListener first; the reference is then nulled, so a second call
     * does nothing.
     */
    protected void onDestroy() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}
	/**
	 * The context has to be stored before initPopuptWindow, which inflates the layout with it; the
	 * global flag is set only after the popup is shown.
	 */
	public void getFreeConsuPopup(Context context,View view,String docId,String ProductName) {
		this.view=view;
		this.docId=docId;
		this.ProductName=ProductName;
		FreeConsuPopup.context=context;
		MyToast.printlog("FreeConsuPopup", "FreeConsuPopup="+MyPreferences.getSharedPreferencesString(MyPreferences.IMAGE_+"6", ""));
		initPopuptWindow();
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		MyToast.makeText("5=popupWindowShow="+Constant.popupWindowShow);
		Constant.popupWindowShow = true;
	}
    /***
	 * quxiao freeConsu
	 * @param arg0
	 */
	
	@Override
	public void onClick(View arg0) {
		// Each button first runs its abstract callback, then closes the popup.
		int what = arg0.getId();
		switch (what) {
		case R.id.quxiao:
			quxiao();
			onDestroy();
			break;
		case R.id.submit:
			MyToast.printlog("TdocView", "确定");
			freeConsu();
			onDestroy();
			break;
		}
	}
	String docId;
	String ProductName;
	public abstract void quxiao(); 
	public abstract void freeConsu();

	
	 private YCSPPayBySev.ResObj qbresObj1;
		ImageView mImageView;
	// 创建订单，失败时1秒后重试
	void loadQBPlay() {
		new YCSPPayBySev(MyApplication.getUserId(),docId, 3, 1,1,ProductName) {
			@Override
			public void handleResponse(YCSPPayBySev.ResObj rs) {
				// On RET_CODE 1 the order is kept in qbresObj1 and paid at once through Play.
				if (rs.getRET_CODE() == 1) {
					MyToast.makeText("创建订单成功");
					qbresObj1 = rs;
					Play();
				} else {
					// On failure, posts message 2 and retries after 1 s through submit; this
					// repeats for as long as order creation keeps failing.
					mHandler.obtainMessage(2, rs.getError())
							.sendToTarget();
					MyToast.makeText("创建订单失败" + rs.getError());
					submit.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							loadQBPlay();
						}
					}, 1000);
				}

			}
		}.excute();
	}

	/**
	 * Needs qbresObj1 from a successful loadQBPlay, since the pay id is read from it.
	 */
	void Play() {
		new YuePaybySev(qbresObj1.getPayId()) {
			@Override
			public void handleResponse(YuePaybySev.ResObj rs) {
				// RET_CODE 1 posts message 3 with the new balances; 0 posts message 4 with the
				// error text; any other code posts nothing.
				if (rs.getRET_CODE() == 1) {
					MyToast.makeText("付款成功 ");
					mHandler.obtainMessage(3, rs.getBusinessMode())
							.sendToTarget();
				} else if (rs.getRET_CODE() == 0) {
					MyToast.makeText("付款失败 ");
					mHandler.obtainMessage(4, rs.getError()).sendToTarget();

					mHandler.sendEmptyMessageDelayed(5, 1000);
				}
			}
		}.excute();
	}
}
