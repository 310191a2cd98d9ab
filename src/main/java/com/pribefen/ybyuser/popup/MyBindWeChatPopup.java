/*
 * Shows a full-screen popup with a QR code for binding the user's WeChat account, or for a query
 * when code is 2, and tracks the bind state over HTTP. show and TYJKshow each inflate a fresh
 * view, create a new HttpControl, draw the QR code through sweep and then display the window. The
 * HTTP callback updates the WeChat fields cached on MyApplication and closes the popup by sending
 * message 1 to mHandler. Subclasses must implement back().
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.myview.BackButton2;
import com.pribefen.ybyuser.sweep.EncodingHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract  class MyBindWeChatPopup {
	View view;
	View mView;
	PopupWindow mPopupWindow;
	public  abstract void back();

	ImageView imageView;
	TextView title,comment,hint;
	LinearLayout tyjk,zst_txt;
	BackButton2 gyszll,txyy;
	int error=0;
	Context context;
	/**
	 * Inflates the layout, binds the views and creates mPopupWindow. It must run before anything
	 * touches the views or the window, and every show call runs it again, so each showing gets a
	 * new window and new views.
	 */
	void  initView(){
		view=LayoutInflater.from(context).inflate(R.layout.my_bind_wechat, null);

		imageView=((ImageView)view.findViewById(R.id.imageview));
		title=(TextView)view.findViewById(R.id.title);
		comment=(TextView)view.findViewById(R.id.comment);
		hint=(TextView)view.findViewById(R.id.hint);
		tyjk=(LinearLayout)view.findViewById(R.id.tyjk);
		zst_txt=(LinearLayout)view.findViewById(R.id.zst_txt);
		gyszll=(BackButton2)view.findViewById(R.id.gyszll);
		txyy=(BackButton2)view.findViewById(R.id.txyy);
		// The tyjk panel is made visible only when Constant.appID equals this exact value;
		// otherwise it keeps the visibility set in the layout.
		if(Constant.appID == 1049){
			tyjk.setVisibility(View.VISIBLE);
		}
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background drawable lets outside touches and the back key dismiss the popup,
		// which then fires the listener below.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Stops the HttpControl whenever the window closes, which ends the getWxBind
				// requests. The field is read at dismiss time, so it is already set by initHttp,
				// which runs after initView.
				mHttpControl.shutdown();
			}
		});

	}

	public void dismiss() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}
	int code;
	/**
	 * When code is 2 the QR code points to the seniority query; otherwise it points to the WeChat
	 * bind page. If a is 1 the unbind button gyszll is shown; any other value sends the scheduled
	 * getWxBind request instead, and an isBind of 1 in its reply closes the popup. For example,
	 * show(ctx, anchor, 0, 1) draws the bind QR code, requests the bind state and shows the
	 * zst_txt panel.
	 */
	public void show(Context context,View view,int a,int code) {
		this.context=context;
		initView();
		initHttp();
		if(code ==2){
			title.setText("请用微信完成扫码查询");
			String url=Constant.weiXinAddress+"/ybysys/rest/myztcController/getSeniority?uid="+ MyApplication.getUserId();
			sweep(imageView, url,R.dimen.shui_300);
		}else{
			String url=Constant.weiXinAddress+"/ybysys/rest/zstController/wxBind?uid="+MyApplication.getUserId();
			sweep(imageView, url,R.dimen.shui_300);
		}
		if(a==1){
			gyszll.setVisibility(View.VISIBLE);
		}else{
			getWxBind();
		}
		if(code==1){
			zst_txt.setVisibility(View.VISIBLE);
		}else if(code==2){
			title.setText("请用微信完成扫码查询");
		}
		gyszll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unbinding takes two steps: the first click swaps the QR code for the
				// confirmation hint, and only a click made while the hint is visible sends
				// delWxBind.
				if(hint.getVisibility() == View.VISIBLE){
					delWxBind();
				}else{
					title.setText("是否要解除绑定");
					imageView.setVisibility(View.GONE);
					tyjk.setVisibility(View.INVISIBLE);
					hint.setVisibility(View.VISIBLE);
				}
			}
		});
		txyy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(1);
			}
		});
		// gyszll cannot take focus until the delayed runnable runs 200 ms later. Then it becomes
		// focusable again and txyy requests focus, so the initial focus lands on txyy rather than
		// on the unbind button.
		gyszll.setFocusable(false);
		txyy.postDelayed(new Runnable() {
			@Override
			public void run() {
				gyszll.setFocusable(true);
				txyy.requestFocus();
			}
		}, 200);
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * Same flow as show, except the bind QR code is always used and gyszll unbinds on the first
	 * click, with no confirmation step.
	 */
	public void TYJKshow(Context context,View view,int a,String code) {
		this.context=context;
		initView();
		initHttp();
		String url=Constant.weiXinAddress+"/ybysys/rest/zstController/wxBind?uid="+MyApplication.getUserId();
		sweep(imageView, url,R.dimen.shui_300);
		if(a==1){
			gyszll.setVisibility(View.VISIBLE);
		}else{
			getWxBind();
		}
		gyszll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delWxBind();
			}
		});
		txyy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(1);
			}
		});
		gyszll.setFocusable(false);
		txyy.postDelayed(new Runnable() {
			@Override
			public void run() {
				gyszll.setFocusable(true);
				txyy.requestFocus();
			}
		}, 200);
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	private HttpControl mHttpControl;


	/**
	 * Message 1 is the only close signal, sent both by the txyy button and by HTTP replies; it
	 * stops HttpControl before dismissing.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mHttpControl.shutdown();
				dismiss();
			}
		}
	};

	void delWxBind() {
		JSONObject object = new JSONObject();
		try {
			object.put("uid", MyApplication.getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/tyjkController/delWxBind", object.toString());
	}
	void getWxBind() {
		JSONObject object = new JSONObject();
		try {
			object.put("uid", MyApplication.getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl.sendScheduledTextPost("/ybysys/rest/tyjkController/getWxBind", object.toString(),1000);
	}
	/**
	 * Must run before getWxBind or delWxBind, both of which send through mHttpControl.
	 */
	private void initHttp() {
		mHttpControl = new HttpControl(Constant.serverIPserver) {
			@Override
			public void handleResponse(String url, JSONObject content,
									   String txt) {
				try {
					Log.e("网络请求",content.toString());
					if (url.equals("/ybysys/rest/tyjkController/delWxBind")) {
						// A missing status, or any other missing key, throws; the exception is
						// caught below and the popup stays open.
						int status = content.getInt("status");
						if (status ==1) {
							// Status 1 means the unbind succeeded, so the cached WeChat profile
							// fields are cleared before the popup is closed.
							MyApplication.headimgurl="";
							MyApplication.nickname="";
							MyApplication.tvName="";
							MyApplication.wxid="";
						}
						if (status ==1) {
							mHandler.sendEmptyMessage(1);
						}
					} else if(url.equals("/ybysys/rest/tyjkController/getWxBind")) {
						// The profile fields are copied before isBind is checked, so they are
						// updated even when the account is not yet bound; only an isBind of 1
						// closes the popup.
						MyApplication.headimgurl=content.getString("headimgurl");
						MyApplication.nickname=content.getString("nickname");
						MyApplication.tvName=content.getString("tvName");
						MyApplication.wxid=content.getString("wxid");
						int status=content.getInt("isBind");
						if (status ==1) {
							mHandler.sendEmptyMessage(1);
						}
					}
				}catch ( Exception e) {
					e.printStackTrace();
				}
			}
		};

	}

	public void sweep(ImageView mImageView,String content,int id){
		try {
			// The QR side length is the pixel size of dimension resource id. If encoding fails,
			// the stack trace is printed and the image view keeps its previous content.
			Bitmap qrCodeBitmap = EncodingHandler.createQRCode(content, context.getResources().getDimensionPixelSize(id), context);
			mImageView.setImageBitmap(qrCodeBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
