/*
 * Shows a full-screen confirm dialog whose question text is chosen by a type code. The matching
 * button passes that type and a caller-supplied object to the subclass's confirm or quxiao
 * callback. showPopup takes the context from the anchor view, stores the type and the object, then
 * builds and shows the window. The window is static, so it is shared across instances, and each
 * button handler clears it with onDestroy after its callback returns.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.myview.LongButton;

public abstract class TextTipPopup implements View.OnClickListener {
	public static PopupWindow mPopupWindow;
	View view;
	Context context;
	TextView tiptext;
	LongButton quxiao, submit;
	int type;
	Object mObject;

	public void initPopuptWindow() {
		// 获取自定义布局文件text_tip_popup_layout的视图
		View layout = LayoutInflater.from(context).inflate(
				R.layout.text_tip_popup_layout, null);

		quxiao = (LongButton) layout.findViewById(R.id.quxiao);
		submit = (LongButton) layout.findViewById(R.id.submit);
		tiptext = (TextView) layout.findViewById(R.id.tiptext);
		// Types 0, 1 and 2 each pick a preset message. Any other value keeps the layout's default
		// text.
		if (type == 0) {
			tiptext.setText("      由于你的咨询时间过短，我们将让导医重新为你安排医生?");
		} else if (type == 1) {
			tiptext.setText("      您咨询的医生正忙，我们将让导医重新为你安排医生?");
		} else if (type == 2) {
			tiptext.setText("      由于让你等待时间过长，我们将让导医重新为你安排医生?");
		}
		quxiao.setOnClickListener(this);
		submit.setOnClickListener(this);

		// 创建全屏的PopupWindow实例
		mPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		mPopupWindow.setOutsideTouchable(true);// 触摸popupwindow外部，popupwindow消失
		mPopupWindow.setFocusable(true);// 获取焦点

		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {// 弹窗消失时
				
			}
		});
		mPopupWindow.setTouchable(true);
	}

	
	/**
	 * Dismisses and nulls the shared window. The null check makes a second call do nothing.
	 */
	protected void onDestroy() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	public void showPopup(View view, int type, Object obj) {
		this.view = view;
		this.type = type;
		this.context = view.getContext();
		this.mObject = obj;
		initPopuptWindow();
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Each callback runs before the window is dismissed, so the window is still open while it
		// runs. The submit branch also shows a toast before calling confirm.
		switch (v.getId()) {
		case R.id.quxiao:
			quxiao(type, mObject);
			onDestroy();
			break;
		case R.id.submit:
			MyToast.makeText("点击确定按钮");
			confirm(type, mObject);
			onDestroy();
			break;
		default:
			break;

		}

	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;

			switch (what) {

			default:
				break;
			}
		}
	};

	public abstract void confirm(int type, Object obj);

	public abstract void quxiao(int type, Object obj);
}
