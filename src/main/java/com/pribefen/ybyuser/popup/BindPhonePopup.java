/*
 * Full-screen popup that asks for a phone number and binds it to the current user with an HTTP
 * post. creatView inflates the layout, creates the HttpControl and wires the buttons. The gyszll
 * button checks the entry and calls doTelBind; on success the response handler posts message 1 to
 * mHandler, which calls back with the number and then dismisses. dismiss is the single teardown
 * path: it closes the window, clears Constant.popupWindowShow, shuts down the HttpControl and,
 * when the anchor view belongs to WelcomeActivity, finishes that activity.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.WelcomeActivity;
import com.pribefen.ybyuser.activity.MultiConsultationListActivity;
import com.pribefen.ybyuser.config.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BindPhonePopup {
	Button gyszll, txyy;
	int height, width;
	GuidePopupE mPopupWindow;
	Context context;
	EditText edit;
	private  HttpControl mHttpControl;
	View mView;
	public static int getScreenWidth(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		return display.getWidth();
	}

	public static int getScreenHeight(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		return display.getHeight();
	}

	private void initHttp()
	{
		mHttpControl = new HttpControl()
		{

			// Only a doTelBind reply with status 1 counts as success. A missing status or an
			// unparsable reply falls into the catch and nothing else happens. Success is relayed
			// through mHandler instead of being acted on here.
			@Override
			public void handleResponse(String mothedPath, JSONObject jsonObject, String sendText)
			{

				try {
					Log.e("网络请求",""+jsonObject.toString());
					int status = jsonObject.getInt("status");
					if(mothedPath.equals("/ybysys/rest/singleCallController/doTelBind")){
						//绑定手机成功
						if(status==1){
							mHandler.sendEmptyMessage(1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}
	/**
	 * Holds the number last accepted by gyszll; doTelBind sends it and back receives it.
	 */
	String values="";
	public void creatView(View v, Context context) {
		this.context = context;
		this.mView =v;
		View view = LayoutInflater.from(v.getContext()).inflate(
				R.layout.bind_phone_popup, null);
		height = getScreenHeight(context);
		width = getScreenWidth(context);
		// Must run before the buttons can trigger doTelBind, which uses mHttpControl.
		initHttp();
		edit = (EditText) view.findViewById(R.id.edit);
		gyszll = (Button) view.findViewById(R.id.gyszll);
		txyy = (Button) view.findViewById(R.id.txyy);
		edit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		gyszll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (edit.getText().toString().equals("")) {
					Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
					return;
				} else if (edit.getText().toString().length() == 11) {
					values = edit.getText().toString();
					doTelBind();
					
				} else {
					Toast.makeText(context, "您输入正确的手机号码~", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		txyy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mPopupWindow = new GuidePopupE(view, width, height);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Any close of the window, including an outside touch, goes through dismiss, so the HTTP
		// shutdown and the activity finish happen then as well.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				dismiss();
			}
		});
		try {
			mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
		}
		// Focus is requested 200 ms later so that the window has been shown first.
		txyy.postDelayed(new Runnable() {

			@Override
			public void run() {
				edit.requestFocus();
			}
		}, 200);
	}

	void doTelBind() {
		JSONObject json = new JSONObject();

		try {
			// The number is sent under the openid key, next to the user id.
			json.put("uid",MyApplication.getUser().getId());
			json.put("openid", values);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/singleCallController/doTelBind",
				json.toString());
	}
	
	
	
	public static boolean isMobile(String str) {
		if (TextUtils.isEmpty(str))
			return false;
		// Matches the whole string: a 1, then 3, 4, 5, 7, 8 or 9, then nine digits, 11 digits in
		// all. For example, 13912345678 passes and 12912345678 fails. Empty or null input returns
		// false before the match.
		String regex = "[1][345789]\\d{9}";
		return str.matches(regex);
	}
	public abstract void back(String values);
	private void jump() {
		Intent intent = new Intent(context, MultiConsultationListActivity.class);
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		dismiss();
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				
				back(values);
				dismiss();
			}
		}
	};

	public void dismiss() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			Constant.popupWindowShow = false;
		}
		if(mHttpControl!=null){
			mHttpControl.shutdown();
		}
		finishCurrentActivity();
	}
	/**
	 * Posting to the view's queue lets finish run after the current callback returns; an anchor in
	 * any other context leaves its activity open.
	 */
	public void finishCurrentActivity(){
		if(mView !=null){
			if(mView.getContext() instanceof WelcomeActivity){
				mView.post(new Runnable() {
					
					@Override
					public void run() {
						((Activity)mView.getContext()).finish();
					}
				});
			}
		}
		
	}
}
