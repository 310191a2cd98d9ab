/*
 * Shows a text message in a full-screen popup centred over a view and closes it after two seconds.
 * showPopuptWindow builds and shows the window and schedules onDestroy, which other code can also
 * call directly. The dismiss listener resets Constant.popupWindowShow.
 */
package com.pribefen.ybyuser.popup;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;

/**
 * 自定义toast popup 居中显示 自动隐藏
 */

public class MyToastPopup {

	View mView;

	String toast_text;
	
	public GuidePopupE mPopupWindow;

	public MyToastPopup(View view, String toast_text) {
		mView = view;
		this.toast_text = toast_text;
	}


	public void showPopuptWindow() {
		View root = LayoutInflater.from(mView.getContext()).inflate(R.layout.toast_popup_layout,null);

		root.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				MyToast.makeText("===setOnSystemUiVisibilityChangeListener");
			}
		});
		
		TextView content = (TextView) root.findViewById(R.id.toast_text);
		content.setText(toast_text);
		
		mPopupWindow = new GuidePopupE(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Constant.popupWindowShow = false;
				MyToast.makeText("MyToastPopup=Constant.popupWindowShow="+Constant.popupWindowShow);
			}
		});
		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
		// The 2000 ms timer is posted on the popup's root view and calls onDestroy, which does
		// nothing if the popup has already been closed.
		root.postDelayed(new Runnable() {
			@Override
			public void run() {
				onDestroy();
			}
		}, 2000);
	}
	
	public void onDestroy() {
		try {
			if (mPopupWindow != null) {
				Log.i("msgt", "popu销毁");
				mPopupWindow.dismiss();
				// Nulling the field makes a second onDestroy call a no-op, for example when the
				// timer fires after a manual close.
				mPopupWindow = null;
			}
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}
}
