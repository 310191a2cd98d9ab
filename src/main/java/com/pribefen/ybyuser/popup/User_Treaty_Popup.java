/*
 * Shows an agreement popup filled from a UserAgreementModel (title, content, effective and update
 * times, version), centred and sized to three fifths of the screen's width and height. Subclasses
 * supply onaffirm and ondismiss. The check button calls onaffirm and the center button calls
 * ondismiss; each then posts message 1 to mHandler, which runs the static dismiss and clears
 * mPopupWindow. The handled flag lets the dismiss listener call ondismiss only when the popup
 * closes without a button, such as by an outside touch or back. Because mPopupWindow is static,
 * dismiss() acts on the popup built most recently by any instance.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.MultiConsultationListActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.UserAgreementModel;
import com.pribefen.ybyuser.myview.BackButton2;

/**
 * 用户协议弹框
 * 
 */
public abstract class User_Treaty_Popup {
	/**
	 * Shared by every instance: each creatView overwrites it, and the handler sets it to null
	 * after a button closes the popup.
	 */
	static GuidePopupE mPopupWindow;

	int width, height;
	int error = 0;
	/**
	 * Reset to false by creatView and set to true by either button before dismissal, so the
	 * dismiss listener does not call ondismiss a second time.
	 */
	boolean handled;
	TextView comment, title, usetime, updatetime, version;
	TextView center_txt, check_txt;
	BackButton2 check, center;
	Context context;

	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

	/**
	 * Runs on the thread that created this instance, so button clicks close the popup in a later
	 * message rather than inside their own click handler.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				dismiss();
				mPopupWindow = null;
			}
		};
	};

	public User_Treaty_Popup() {
	}

	public abstract void onaffirm();

	public abstract void ondismiss();

	/**
	 * Builds and shows the popup on v's window. Worked size: a 1080 by 1920 screen gives a 648 by
	 * 1152 popup, from the integer casts of width*3/5 and height*3/5.
	 */
	public void creatView(View v, Context context, UserAgreementModel user,
			int showtype) {
		this.context = context;
		handled = false;
		LayoutInflater layoutInflater = LayoutInflater.from(v.getContext());
		View view = layoutInflater.inflate(R.layout.popup_user_treaty, null);
		height = getScreenHeight(context);
		width = getScreenWidth(context);
		center_txt = (TextView) view.findViewById(R.id.center_txt);
		check_txt = (TextView) view.findViewById(R.id.check_txt);
		title = (TextView) view.findViewById(R.id.title);
		usetime = (TextView) view.findViewById(R.id.usetime);
		updatetime = (TextView) view.findViewById(R.id.updatetime);
		version = (TextView) view.findViewById(R.id.version);
		comment = (TextView) view.findViewById(R.id.comment);
		check = (BackButton2) view.findViewById(R.id.check);
		center = (BackButton2) view.findViewById(R.id.center);

		// showtype 1 relabels the two buttons to "退出" and "已同意" and makes the center button
		// unfocusable, while leaving their callbacks unchanged.
		if (showtype == 1) {
			check_txt.setText("退出");
			center_txt.setText("已同意");
			center.setFocusable(false);
		}

		comment.setText(user.getContent());
		title.setText(user.getTittle());
		usetime.setText("生效时间：" + user.getUsetime());
		updatetime.setText("更新时间：" + user.getUpdatetime());
		version.setText("本协议版本：" + user.getVersion());
		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handled = true;
				onaffirm();
				mHandler.sendEmptyMessage(1);
			}
		});

		center.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handled = true;
				ondismiss();
				mHandler.sendEmptyMessage(1);
			}
		});

		mPopupWindow = new GuidePopupE(view,
				(int) ((width * 3.0) / 5), (int) ((height * 3.0) / 5));
		mPopupWindow.setOutsideTouchable(true);
		// 设置同意在外点击消失
		mPopupWindow.setFocusable(true);

		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Any exception from showAtLocation is swallowed, and the focus and dismiss-listener setup
		// below still runs.
		try {
			mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
		}
		// When the model's must-read value is 0, the posted runnable waits one second and then
		// moves focus to the check button.
		if (user.getIsMustRead() == 0) {
			check.post(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					check.requestFocus();
				}
			});
		}
		// This runs on every dismissal; ondismiss() is skipped when a button callback already ran.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (!handled) {
					ondismiss();
				}
				mPopupWindow.dismiss();
			}
		});
	}

	/**
	 * 跳转到多方会诊列表
	 */
	private void jump() {
		Intent i = new Intent(context, MultiConsultationListActivity.class);
		context.startActivity(i);

		dismiss();
	}

	/**
	 * 销毁弹框
	 */
	public static void dismiss() {
		// Does nothing before any creatView or after the handler has cleared the field. Otherwise
		// it also resets the shared Constant.popupWindowShow flag.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			Constant.popupWindowShow = false;
		}
	}
}
