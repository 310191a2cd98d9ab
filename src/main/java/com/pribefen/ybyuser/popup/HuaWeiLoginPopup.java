/*
 * Full-screen popup for entering account credentials and starting a login. show stores the anchor
 * view and its Activity. initView builds a new PopupWindow on every call and stores it in a static
 * field, and the window is shown centered. The login button saves trimmed, non-empty input into
 * Constant and logs in with the Constant values, so if either field is empty, the previously
 * stored credentials are used. A flag reset after 3000 ms ignores further taps in between.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.huawei.LoginOnHUAWEI;

public class HuaWeiLoginPopup {

	View v;
	int screenWidth;
	int screenHeigh;
	View r_msg;
	Button close;
	Activity activity;
	/**
	 * Each show replaces this static window, so the close button dismisses whichever window was
	 * created last.
	 */
	public static PopupWindow mPopupWindow = null;
	// 登陆界面的账户密码
	EditText pswEd, nameEd;
	// 登陆
	Button login;
	String docName;
	/**
	 * Set when a login starts and cleared by the delayed task posted on the login button.
	 */
	boolean tur = false;

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
		View layoutView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.hwlogin_layout, null);
		pswEd = (EditText) layoutView.findViewById(R.id.psw);
		nameEd = (EditText) layoutView.findViewById(R.id.name);
		close = (Button) layoutView.findViewById(R.id.close);
		login = (Button) layoutView.findViewById(R.id.login);
		login.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String name = nameEd.getText().toString();
				String psw = pswEd.getText().toString();
				if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(psw)) {
					// Both values are updated together, and only when both fields are non-empty.
					// Otherwise the Constant values are left as they were.
					Constant.huaweiTel = name.trim();
					Constant.huaweiPsw = psw.trim();
				}
				// 3秒内防止重复登录
				if (!tur) {
					tur = true;
					LoginOnHUAWEI.loginOnHUAWEI(v.getContext(),
							Constant.huaweiTel, Constant.huaweiPsw);
					login.postDelayed(new Runnable() {

						public void run() {
							tur = false;
						}
					}, 3000);
				}
			}
		});
		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow = new PopupWindow(layoutView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// A non-null background lets touches outside the window and the back key dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
			}
		});
	}

	/**
	 * 显示登录界面
	 * 
	 * @param v
	 */
	public void show(View v) {
		this.v = v;
		// The anchor's context must be an Activity, or this cast throws.
		activity = (Activity) v.getContext();
		initView();
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

}
