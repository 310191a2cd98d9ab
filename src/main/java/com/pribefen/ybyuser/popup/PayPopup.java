/*
 * Shows a full-screen payment popup for one goods id, lets the user pick a pay type, and steps
 * through loading, result, failure and finished panels inside one inflated layout. Each pay-type
 * click starts an SCPayBySev request, and its callback posts a message to handler, which is the
 * only place that reads the replies and switches panels. The reply kept in resObj is later needed
 * by btn_zf, whose YuePaybySev request posts the final outcome. show must run before any click,
 * since onCreate is what binds every view field and builds the PopupWindow.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.webserver.SCPayBySev;
import com.pribefen.ybyuser.webserver.YuePaybySev;

/**
 * Serves as the click listener for every button and pay-type image in the popup, and dispatches on
 * the view id.
 */
public class PayPopup implements View.OnClickListener {
	
	PopupWindow mPopupWindow;
	View rootView; 
	
	/**
	 * Taken when the object is constructed, not in show; onDismiss reports it with the dismissal
	 * time as the span of the browse log entry.
	 */
	long hbstarttime=System.currentTimeMillis();
	Context mContext;
	private View view_wxpay;
	private View view_aliyunpay;
	
	private ImageView weix_bayby;
	private ImageView yuerbayby;
	private ImageView aliyunpay;
	private TextView weiewm_text;
	private Button btn_zf;
	private Button btn_cx;
	private View select_payby;
	private View load;
	

	private View layout_fk;
	private View layout_sb;
	private View layout_fkuan;
	private View layout_erwma;
	private TextView fk_msg;
	private Button btn_qued;
	private TextView tv_msg;
	private TextView tv_name;
	
	
	private TextView fw_name;
	private TextView fw_totlePrice;
	private TextView fw_moneyGrand;
	private TextView fw_pricePay;
	private ImageView erwma;
	
	
	private TextView ererr_msg;
	private int goodsId;
	/**
	 * Last SCPayBySev reply, set by messages 1 and 2; btn_zf reads its pay id, so that button only
	 * works after a reply has arrived.
	 */
	private SCPayBySev.ResObj resObj;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs PayPopup, so the
	 * service callbacks change views only by posting what/obj messages here: 1 and 2 carry an
	 * SCPayBySev.ResObj, 3 a BusinessMode, and 4 a String.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				select_payby.setVisibility(View.GONE);
				load.setVisibility(View.GONE);

				layout_fk.setVisibility(View.VISIBLE);
				layout_fkuan.setVisibility(View.GONE);
				btn_zf.requestFocus();
				
				 resObj= (SCPayBySev.ResObj) msg.obj;
				// Pay type 1 draws a bitmap from the reply's URL into erwma and hides btn_zf; type
				// 3 shows a fixed drawable with btn_zf visible; type 4 hands the order and sign to
				// aliPay. Any other type leaves only the layout_fk changes above.
				if(resObj.getPayType()==1){
					layout_erwma.setVisibility(View.VISIBLE);
					erwma.setVisibility(View.VISIBLE);
					btn_zf.setVisibility(View.GONE);
					sweep(erwma, resObj.getWeiXinPayUrl());

				
					fw_name.setText(resObj.getServiceName());
					// Each amount is shown as the reply value followed by the yuan string
					// resource, e.g. a price of 12 becomes "12" plus that suffix.
					fw_totlePrice.setText(resObj.getTotlePrice()+mContext.getResources().getString(R.string.yuan));
					fw_moneyGrand.setText(resObj.getMoneyGrand()+mContext.getResources().getString(R.string.yuan));
					fw_pricePay.setText(resObj.getPricePay()+mContext.getResources().getString(R.string.yuan));
				}else if (resObj.getPayType()==3) {
					layout_erwma.setVisibility(View.VISIBLE);
					erwma.setVisibility(View.VISIBLE);
					btn_zf.setVisibility(View.VISIBLE);
					weiewm_text.setVisibility(View.GONE);

					fw_name.setText(resObj.getServiceName());
					
					fw_totlePrice.setText(resObj.getTotlePrice()+mContext.getResources().getString(R.string.yuan));
					fw_moneyGrand.setText(resObj.getMoneyGrand()+mContext.getResources().getString(R.string.yuan));
					fw_pricePay.setText(resObj.getPricePay()+mContext.getResources().getString(R.string.yuan));
					
					 String endPoint = Constant.serverIP;
					 resObj.getIco();
					 erwma.setImageResource(R.drawable.yuer_payby);
					
				}else if (resObj.getPayType()==4) {
					aliPay(resObj.getAliOrder(), resObj.getAliSign());
				}
					
				
				
				
				break;
			case 2:
				
				resObj= (SCPayBySev.ResObj) msg.obj;
				select_payby.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				
				layout_fk.setVisibility(View.GONE);
				layout_sb.setVisibility(View.VISIBLE);
				layout_fkuan.setVisibility(View.GONE);
				
				// A null or empty error falls back to the fuwuq_mang string, so the failure panel
				// never shows a blank message.
				if(resObj.getError()!=null && !resObj.getError().isEmpty()){
					ererr_msg.setText(resObj.getError());
				}else {
					ererr_msg.setText(mContext.getResources().getString(R.string.fuwuq_mang));
				}
				
				btn_cx.requestFocus();
				break;
			case 3:
				select_payby.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				
				layout_fk.setVisibility(View.GONE);
				layout_sb.setVisibility(View.GONE);
				layout_fkuan.setVisibility(View.VISIBLE);
				
			
				BusinessMode mode=(BusinessMode) msg.obj;
				// With a null mode the finished panel still appears, but fk_msg keeps its old text
				// and focus does not move.
				if(mode!=null){
					MyApplication.getUser().setMoneyAccount(mode.getMoneyAccount());
					MyApplication.getUser().setMoneyGrand(mode.getMoneyGrand());
					// The new balances are written to the shared user object first, then persisted
					// through userSV, so the rest of the app sees them after payment.
					MyApplication.instance.userSV.update(MyApplication.getUser());
					fk_msg.setText(mode.getTxtInfo());
					btn_qued.requestFocus();
				}
				
				
				break;
				case 4:
					select_payby.setVisibility(View.GONE);
					load.setVisibility(View.GONE);
					
					layout_fk.setVisibility(View.GONE);
					layout_sb.setVisibility(View.GONE);
					layout_fkuan.setVisibility(View.VISIBLE);
					// Carries either the error text from YuePaybySev or the aliPay task result,
					// both shown in the same finished panel.
					String result=(String) msg.obj;
					
					fk_msg.setText(result);
					
					btn_qued.requestFocus();
					
					
					break;

			default:
				break;
			}
		}
		
	};
	/**
	 * Re-inflates the layout and creates a new PopupWindow on every call, so views and listeners
	 * from an earlier show are not reused.
	 */
	protected void onCreate(View v, int goodsId) {
		this.requestView = v;
		this.mContext = v.getContext();
		this.goodsId=goodsId;
		LayoutInflater pop_view = LayoutInflater.from(mContext);
		rootView = pop_view.inflate(R.layout.pay_popup, null);
		view_wxpay=rootView.findViewById(R.id.view_wxpay);
		view_aliyunpay=rootView.findViewById(R.id.view_aliyunpay);
		// When Constant.appID is 99, the view_aliyunpay option is shown in place of view_wxpay;
		// the two are never visible together after this.
		if(Constant.appID==99){
			view_wxpay.setVisibility(View.GONE);
			view_aliyunpay.setVisibility(View.VISIBLE);
		}else{
			view_wxpay.setVisibility(View.VISIBLE);
			view_aliyunpay.setVisibility(View.GONE);
		}
		weix_bayby=(ImageView) rootView.findViewById(R.id.weix_bayby);
		yuerbayby=(ImageView) rootView.findViewById(R.id.yuerbayby);
		aliyunpay=(ImageView) rootView.findViewById(R.id.aliyunpay);
		weix_bayby.setOnClickListener(this);
		yuerbayby.setOnClickListener(this);
		aliyunpay.setOnClickListener(this);
		
		
		select_payby=rootView.findViewById(R.id.select_payby);
		load=rootView.findViewById(R.id.load);
		
		
		layout_fk=rootView.findViewById(R.id.layout_fk);
		layout_sb=rootView.findViewById(R.id.layout_sb);
		layout_fkuan=rootView.findViewById(R.id.layout_fkuan);
	
		
		fw_name=(TextView) rootView.findViewById(R.id.fw_name);
		fw_totlePrice=(TextView) rootView.findViewById(R.id.fw_totlePrice);
		fw_moneyGrand=(TextView) rootView.findViewById(R.id.fw_moneyGrand);
		fw_pricePay=(TextView) rootView.findViewById(R.id.fw_pricePay);
		
		erwma=(ImageView) rootView.findViewById(R.id.erwma);
		btn_zf= (Button) rootView.findViewById(R.id.btn_zf);
		btn_zf.setOnClickListener(this);
		btn_cx= (Button) rootView.findViewById(R.id.btn_cx);
		btn_cx.setOnClickListener(this);
		
		ererr_msg=(TextView) rootView.findViewById(R.id.ererr_msg);
		layout_erwma=rootView.findViewById(R.id.layout_erwma);
		tv_msg=(TextView) rootView.findViewById(R.id.tv_msg);
		
		fk_msg=(TextView) rootView.findViewById(R.id.fk_msg);
		btn_qued= (Button) rootView.findViewById(R.id.btn_qued);
		btn_qued.setOnClickListener(this);
		
		weiewm_text=(TextView) rootView.findViewById(R.id.weiewm_text);
		
		
		tv_name=(TextView) rootView.findViewById(R.id.tv_name);
		tv_name.setText(mContext.getResources().getString(R.string.sp_name));

		mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// A background drawable is set alongside outside-touchable so that touches outside the
		// window dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Runs on every dismissal, whether from btn_qued or an outside touch.
				HBUploadLog.getInstance().upload("browse", "", "支付界面popup", hbstarttime, System.currentTimeMillis());
			}
		});
	}

	/**
	 * Must be called before any click is handled, because onCreate assigns every view field used
	 * by onClick and handler.
	 */
	public void show(View v, int goodsId) {
		// 创建PopupWindow

		onCreate(v, goodsId);
		
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	
	View requestView;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The three pay-type cases differ only in the log label and the pay type passed to
		// SCPayBySev (1, 3 or 4); each shows the load panel and leaves the rest to the callback.
		case R.id.weix_bayby:
			HBUploadLog.getInstance().upload("click", "选择微信支付", "支付界面popup", System.currentTimeMillis(),0 );
			select_payby.setVisibility(View.GONE);
			load.setVisibility(View.VISIBLE);
			
			layout_fk.setVisibility(View.GONE);
			layout_sb.setVisibility(View.GONE);
			layout_fkuan.setVisibility(View.GONE);
			
			tv_msg.setText(mContext.getResources().getString(R.string.please_zz_js));
			 SCPayBySev sev=new SCPayBySev(Constant.appID,MyApplication.getUserId(),goodsId,1) {
				
				@Override
				public void handleResponse(com.pribefen.ybyuser.webserver.SCPayBySev.ResObj obj) {
					// A RET_CODE of 1 is success (message 1); every other code, including 0, goes
					// to the failure panel (message 2).
					if(obj.getRET_CODE()==1){
						handler.obtainMessage(1, obj).sendToTarget();
					}else{
						handler.obtainMessage(2, obj).sendToTarget();
					}
					
				}
			 };
			 sev.excute();
			 break;
		case R.id.yuerbayby:
			HBUploadLog.getInstance().upload("click", "选择余额支付", "支付界面popup", System.currentTimeMillis(),0);
			select_payby.setVisibility(View.GONE);
			load.setVisibility(View.VISIBLE);
			
			layout_fk.setVisibility(View.GONE);
			layout_sb.setVisibility(View.GONE);
			layout_fkuan.setVisibility(View.GONE);
			
			tv_msg.setText(mContext.getResources().getString(R.string.please_zz_js));
			SCPayBySev sev2=new SCPayBySev(Constant.appID,MyApplication.getUserId(),goodsId,3) {
				
				@Override
				public void handleResponse(com.pribefen.ybyuser.webserver.SCPayBySev.ResObj obj) {
					if(obj.getRET_CODE()==1){
						handler.obtainMessage(1, obj).sendToTarget();
					}else{
						handler.obtainMessage(2, obj).sendToTarget();
					}				
				}
			 };
			 sev2.excute();	
			break;
			case R.id.aliyunpay:
				HBUploadLog.getInstance().upload("click", "选择阿里云支付", "支付界面popup", System.currentTimeMillis(),0);
				select_payby.setVisibility(View.GONE);
				load.setVisibility(View.VISIBLE);
				
				layout_fk.setVisibility(View.GONE);
				layout_sb.setVisibility(View.GONE);
				layout_fkuan.setVisibility(View.GONE);
				
				tv_msg.setText(mContext.getResources().getString(R.string.please_zz_js));
				SCPayBySev sev3=new SCPayBySev(Constant.appID,MyApplication.getUserId(),goodsId,4) {
					
					@Override
					public void handleResponse(com.pribefen.ybyuser.webserver.SCPayBySev.ResObj obj) {
						if(obj.getRET_CODE()==1){
							handler.obtainMessage(1, obj).sendToTarget();
						}else{
							handler.obtainMessage(2, obj).sendToTarget();
						}				
					}
				 };
				 sev3.excute();	
				break;	
		case R.id.btn_zf:
			select_payby.setVisibility(View.GONE);
			load.setVisibility(View.VISIBLE);
			
			layout_fk.setVisibility(View.GONE);
			layout_sb.setVisibility(View.GONE);
			layout_fkuan.setVisibility(View.GONE);
			
			tv_msg.setText(mContext.getResources().getString(R.string.zz_zf_ing));
			 // Uses the pay id from the reply stored by message 1, so a null resObj here would
			 // throw.
			 YuePaybySev sev1=new YuePaybySev(resObj.getPayId()) {
				
				@Override
				public void handleResponse(com.pribefen.ybyuser.webserver.YuePaybySev.ResObj obj) {
					// Only codes 1 and 0 post a message; any other code posts nothing, and the
					// load panel stays up.
					if(obj.getRET_CODE()==1){
						handler.obtainMessage(3, obj.getBusinessMode()).sendToTarget();
					}else if(obj.getRET_CODE()==0){
						handler.obtainMessage(4, obj.getError()).sendToTarget();
					}
					
					
				}
			 };
			 sev1.excute();
			
			break;
		case R.id.btn_cx:
			// Returns to the pay-type choice by showing select_payby and hiding the load and
			// result panels.
			select_payby.setVisibility(View.VISIBLE);
			load.setVisibility(View.GONE);
			
			layout_fk.setVisibility(View.GONE);
			layout_sb.setVisibility(View.GONE);
			layout_fkuan.setVisibility(View.GONE);
			break;

		case R.id.btn_qued:
			// Closing the window also fires the dismiss listener set in onCreate.
			mPopupWindow.dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a 400-pixel bitmap from the URL with EncodingHandler.createQRCode; if that throws,
	 * the trace is printed and the image keeps its previous content.
	 */
	public void sweep(ImageView iv_image,String weixinurl){
		Bitmap bitmap;
		try {
			bitmap = EncodingHandler.createQRCode(weixinurl,400,mContext);
			iv_image.setImageBitmap(bitmap);  
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	public void aliPay(final String aliOrder,final String aliSign){
		new AsyncTask<Integer, Object, String>(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				select_payby.setVisibility(View.GONE);
				load.setVisibility(View.VISIBLE);
				
				layout_fk.setVisibility(View.GONE);
				layout_sb.setVisibility(View.GONE);
				layout_fkuan.setVisibility(View.GONE);
				
				tv_msg.setText(mContext.getResources().getString(R.string.please_zz_zfb));
			}

			@Override
			protected void onPostExecute(String result) {
				// Whatever doInBackground returns is posted as message 4, so it ends up as fk_msg
				// text in the finished panel.
				handler.obtainMessage(4, result).sendToTarget();
			}

			@Override
			protected String doInBackground(Integer... params) {
				return "";
			}
		}.execute();
		
	}
}
