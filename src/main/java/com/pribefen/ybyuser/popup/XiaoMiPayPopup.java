/*
 * Shows a full-screen payment popup that loads two payment quotes in turn and lets the user either
 * pay from the wallet balance or hand off to Xiaomi payment. show() stores the product name and
 * calls onCreate(), which inflates the views and starts loadXMPlay(). The success message from
 * that request makes handler fill the price fields and start loadQBPlay(), and that request's
 * success reveals the price layout. Play() needs the wallet quote in qbresObj and sends its pay
 * id; on success, handler updates the stored user balance, dismisses the popup and calls
 * setResult(true). Server callbacks reach the views only through handler messages 1 to 4.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.pribefen.ybyuser.webserver.YuePaybySev;

/**
 * Subclasses supply setResult, which is called after a successful wallet payment, and XMBack,
 * which receives the Xiaomi quote when its button is pressed.
 */
public abstract class XiaoMiPayPopup implements View.OnClickListener,View.OnFocusChangeListener{
	private TextView play_docNamme;
	private TextView play_ze;
	private TextView play_yh;
	private TextView play_yf;
	private TextView play_msg;
	private Button btn_fk;
	private Button xm_play;
	private Button btn_qx;
	private boolean isPlay=false;
	private String docId;
	private View layout_show;
	private  View layout_load;
	Activity mContext;
	PopupWindow mPopupWindow;
	View rootView;
	int pay_rr;
	int type;
	View requestView;
	YCSPPayBySev.ResObj xmresObj;
	YCSPPayBySev.ResObj qbresObj;
	/**
	 * Must run before the popup is shown, because show() anchors mPopupWindow, which this method
	 * creates; docId is kept as a decimal string for the requests.
	 */
	protected void onCreate(Activity context,View v,int docId,int type){
		this.type=type;
		requestView=v;
		this.mContext=context;
		this.docId=docId+"";
		
		rootView=LayoutInflater.from(v.getContext()).inflate(R.layout.xiaomipayby_layout, null);
		play_docNamme=(TextView) rootView.findViewById(R.id.play_docNamme);
		play_ze=(TextView) rootView.findViewById(R.id.play_ze);
		play_yh=(TextView) rootView.findViewById(R.id.play_yh);
		play_yf=(TextView) rootView.findViewById(R.id.play_yf);
		play_msg=(TextView) rootView.findViewById(R.id.play_msg);
		btn_fk=(Button) rootView.findViewById(R.id.btn_fk);
		btn_qx=(Button) rootView.findViewById(R.id.btn_qx);
		xm_play=(Button) rootView.findViewById(R.id.xm_play);
		xm_play.setOnClickListener(this);
		btn_fk.setOnClickListener(this);
		btn_qx.setOnClickListener(this);
		btn_qx.setOnFocusChangeListener(this);
		layout_load=rootView.findViewById(R.id.layout_load);
		layout_show=rootView.findViewById(R.id.layout_show);
		// The request starts before the window exists; its delayed retries check mPopupWindow,
		// which is assigned a few lines below.
		loadXMPlay();
		btn_fk.requestFocus();
		mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// A non-null background lets outside touches and the back key dismiss the popup on older
		// platform versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// hbstarttime is set when the instance is constructed, so the logged span runs
				// from construction to dismissal.
				HBUploadLog.getInstance().upload("browse", "", "小米支付页面", hbstarttime,System.currentTimeMillis());
			}
		});
	}

	public void show(Activity context,View v,int docId,int type,String productName) {
		// Assigned before onCreate() because loadXMPlay() sends ProductName with the first
		// request.
		ProductName = productName;
		onCreate(context, v, docId, type);
		mPopupWindow.showAtLocation(v, Gravity.CENTER,0,0);
	}
	String ProductName;

	public abstract void setResult(boolean isPlay);
			
	//加载小米支付
	void loadXMPlay(){
		// These arguments select pay type 8; the wallet request below uses 3 with the same user,
		// document, type and product name.
		new YCSPPayBySev(MyApplication.getUserId(), this.docId, 8,type,1,ProductName) {
			@Override
			public void handleResponse(ResObj resobj) {
				if(resobj.getRET_CODE()==1){				    	
					// Posting to handler moves the view updates onto the thread whose looper
					// created it.
					handler.obtainMessage(1,resobj).sendToTarget();
				}else if(resobj.getRET_CODE()==0){
					handler.obtainMessage(4,resobj.getError()).sendToTarget();
					// Each failure shows the error and then retries after 3 s while the popup is
					// showing. pay_rr counts failures, so the fifth failed request (the first plus
					// four retries) dismisses the popup instead of retrying.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!mPopupWindow.isShowing()) {
								return;
							}
							pay_rr++;
							if(pay_rr<5){
							loadXMPlay();
							}else{
							mPopupWindow.dismiss();
							}
						}
					}, 3000);
				}
			}
		}.excute();
	}
	//加载钱包支付
	String error="";
	/**
	 * RET_CODE 0 with an empty error retries every 3 s while the error stays empty and the popup
	 * shows. A non-empty error stops the retries and is kept in error for Play() to show.
	 */
	void	loadQBPlay(){
		new YCSPPayBySev(MyApplication.getUserId(), this.docId, 3,type,1,ProductName) {
			@Override
			public void handleResponse(ResObj resobj) {
				if(resobj.getRET_CODE()==1){             
					error="";
					handler.obtainMessage(2,resobj).sendToTarget();
				}else if(resobj.getRET_CODE()==0){
					 error = resobj.getError();
					 //如果错误为空。3秒后重试
					 if(StringUtils.strIsNull(error)){
					 rootView.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!mPopupWindow.isShowing()) {
								return;
							}
							loadQBPlay();
						}
					}, 3000);
					 }
				}
			}
		}.excute();
	}
	//确认支付
	 void Play(){
		 // Without a wallet quote there is nothing to pay: a stored non-empty error from
		 // loadQBPlay() is shown, otherwise the tap does nothing.
		 if(qbresObj==null){
			 //如果错误不为空则提示
			 if(!StringUtils.strIsNull(error)){
					Toast.makeText(mContext, error, 0).show();
			 }
			 return;
		 }
		 // Blocks repeat taps while the payment request is in flight; the callback re-enables the
		 // button for either result.
		 btn_fk.setClickable(false);
		 new YuePaybySev(qbresObj.getPayId()) {
				@Override
				public void handleResponse(ResObj resobj) {
					btn_fk.setClickable(true);
					if(resobj.getRET_CODE()==1){
						handler.obtainMessage(3,resobj.getBusinessMode()).sendToTarget();
					}else if(resobj.getRET_CODE()==0){
						handler.obtainMessage(4,resobj.getError()).sendToTarget();
					}
				}
			}.excute();
	 }
	 
	 Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			//小米支付
			case 1:
				xmresObj=(YCSPPayBySev.ResObj) msg.obj;
				// The fields are filled only for a quote of type 8, but loadQBPlay() starts either
				// way, so the wallet request always follows a successful Xiaomi one.
				if(xmresObj.getPayType()==8){
					play_docNamme.setText(xmresObj.getServiceName());
					play_ze.setText(xmresObj.getTotlePrice()+mContext.getResources().getString(R.string.yuan));
					play_yh.setText(xmresObj.getMoneyGrand()+mContext.getResources().getString(R.string.yuan));
	                play_yf.setText(xmresObj.getPricePay()+mContext.getResources().getString(R.string.yuan));
				}
				loadQBPlay();
				break;
					//钱包支付
			case 2:
				qbresObj=(YCSPPayBySev.ResObj) msg.obj;
				if(qbresObj.getPayType()==3){
					play_docNamme.setText(qbresObj.getServiceName());
					play_ze.setText(qbresObj.getTotlePrice()+mContext.getResources().getString(R.string.yuan));
					play_yh.setText(qbresObj.getMoneyGrand()+mContext.getResources().getString(R.string.yuan));
	                play_yf.setText(qbresObj.getPricePay()+mContext.getResources().getString(R.string.yuan));
				}
				// Only the wallet quote swaps the loading layout for the price layout; if that
				// request never succeeds, the loading view stays.
				layout_load.setVisibility(View.GONE);
				layout_show.setVisibility(View.VISIBLE);
				break;
					//支付成功
			case 3:
				// The button keeps focus but no longer accepts clicks, so a paid order cannot be
				// sent twice.
				isPlay=true;
				btn_fk.setText(mContext.getResources().getString(R.string.play_info));
				btn_fk.setClickable(false);
				btn_fk.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_fkcgx));
				btn_fk.setFocusable(true);
				BusinessMode busi=(BusinessMode)(msg.obj);
				// The new balance and grant are written to the in-memory user and persisted
				// through userSV before the message text is set.
				if(busi!=null){
				MyApplication.getUser().setMoneyAccount(busi.getMoneyAccount());
				MyApplication.getUser().setMoneyGrand(busi.getMoneyGrand());
				MyApplication.instance.userSV.update(MyApplication.getUser());
				play_msg.setText(busi.getTxtInfo());
				}
				Toast.makeText(mContext, "支付成功", 0).show();
				try {
					mPopupWindow.dismiss();
					setResult(isPlay);
				} catch (Exception e) {
				}
				break;
				//错误提示
			case 4:
				// This local shadows the field error, which stays unchanged here.
				String error=(String) msg.obj;
				play_msg.setText(error);
				break;
			}
		}
	};
	long hbstarttime = System.currentTimeMillis();
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_fk:
			Play();
			break;
		case R.id.btn_qx:
			mPopupWindow.dismiss();
			break;
	case R.id.xm_play:
			// Ignored until the Xiaomi quote has arrived; the popup is closed before control
			// passes to XMBack.
			if(xmresObj!=null){
				if(mPopupWindow!=null)
				mPopupWindow.dismiss();
				XMBack(xmresObj);
			}
			break;
		}
	}
	//小米支付回调
	public abstract void XMBack(YCSPPayBySev.ResObj xmresObj2);

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int id = v.getId();
		if(id==R.id.btn_qx){
			// Only btn_qx registers this listener; its text turns white when it gains focus and
			// returns to the default colour when it loses focus.
			if(hasFocus){		
				btn_qx.setTextColor(mContext.getResources().getColor(R.color.white));
			}else{
				btn_qx.setTextColor(mContext.getResources().getColor(R.color.play_qx_moren_color));
			}
		}
	}
}
