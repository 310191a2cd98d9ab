/*
 * Shows a list of recharge records in a centred, wrap-content popup, one inflated row per String[]
 * entry. getPopup stores the context and list, builds the window with initPopuptWindow and shows
 * it. The popup and context are static, and the dismiss listener clears them only if they still
 * belong to the window being dismissed.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

import java.util.ArrayList;

/**
 * 支付列表
 */
public abstract class GetCZListPopup implements View.OnFocusChangeListener,
		View.OnClickListener {

	// ****************************************************************************
	public static PopupWindow mPopupWindow;
	/**
	 * Each entry must hold at least three strings: [0] recharge time, [1] payment type, [2]
	 * amount.
	 */
	ArrayList<String[]> zfList;
	/**
	 * Must be an Activity, because initPopuptWindow casts it to read the screen size.
	 */
	static Context context;
	LinearLayout list;
	LinearLayout Item;
	LinearLayout spinnerItem;
	// 屏幕宽度和高度
	private int mScreenWidth;
	private int mScreenHeight;

	// PopupWindow的宽度和高度
	private int mPopupWindowHeight;
	private int mPopupWindowWidth;
	/**
	 * 初始化弹出窗口
	 * */
	public void initPopuptWindow() {
		// 获取自定义布局文件的视图
		final FrameLayout popupWindow_view = (FrameLayout) LayoutInflater.from(
				context).inflate(R.layout.getczlist_popup_layout, null);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER;
		popupWindow_view.setLayoutParams(params2);

		list = (LinearLayout) popupWindow_view.findViewById(R.id.list);
		LinearLayout.LayoutParams params2_2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		list.setLayoutParams(params2_2);

		// An empty list still shows the popup, with no rows.
		int size = zfList.size();
		for (int i = 0; i < size; i++) {
			// A row {"t", "微信", "50"} shows payment type 微信, price "￥50" followed by the yuan
			// string, and time "t".
			Item = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.cz_list_item_lay, null);

			Item.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));

			((TextView)Item.findViewById(R.id.payType)).setText(zfList.get(i)[1]);// 支付方式
			((TextView)Item.findViewById(R.id.price)).setText("￥"
					+ zfList.get(i)[2]+context.getResources().getString(R.string.yuan));// 金额
			((TextView)Item.findViewById(R.id.payTime)).setText(zfList.get(i)[0]);// 充值时间

			list.addView(Item);

		}

		// 获取屏幕宽度和高度
		mScreenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		mScreenHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();

			// Replaces the static reference; an earlier popup that is still showing is not
			// dismissed here.
			mPopupWindow = new PopupWindow(popupWindow_view,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// The content-view check keeps a late dismissal of an older popup from clearing
				// the references of a newer one.
				if (mPopupWindow != null
						&& mPopupWindow.getContentView() == popupWindow_view) {
					mPopupWindow = null;
					context = null;
				}
			}
		});
		// Set last, so the popup's content takes no touch events; it closes through onDestroy.
		mPopupWindow.setTouchable(false);
	}

	/**
	 * 关闭弹出窗口
	 */
	protected void onDestroy() {
		// dismiss runs the listener, which already clears both statics; nulling them here also
		// covers a popup that was never shown.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		context = null;
	}

	/**
	 * The arguments are stored before initPopuptWindow, which reads both; the popup is then
	 * centred over v's window.
	 */
	public void getPopup(Context c, View v, ArrayList<String[]> List) {

		context = c;
		zfList = List;
		initPopuptWindow();

		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

}
