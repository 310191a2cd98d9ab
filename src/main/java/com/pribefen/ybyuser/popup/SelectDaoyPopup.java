/*
 * Shows a full-screen popup for picking one DaoYiM, with each entry drawn as a DaoyiView card.
 * show stores the anchor and activity, builds the window in initView, shows it, then calls
 * loadDyList. mHandler reacts to message 1 by filling the list from daoYiMs, or by failing out,
 * and to message 2 by showing a string and closing. Every path that closes the popup also reports
 * daoYiM through confirm.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.DaoYiM;
import com.pribefen.ybyuser.myview.DaoyiView;
import com.pribefen.ybyuser.util.DBUtil;

import java.util.List;

public abstract class SelectDaoyPopup {
	PopupWindow mPopupWindow;
	Activity activity;
	int screenWidth;
	int screenHeigh;
	private View v;
	/**
	 * A loading view that is hidden once data arrives, while layout_show is revealed in its place.
	 */
	private View load;
	private LinearLayout layout_daoy;
	private View layout_show;
	private List<DaoYiM> daoYiMs;
	/**
	 * Set only by a card click and null until then, so the failure and message-2 paths may report
	 * null.
	 */
	private DaoYiM daoYiM;//已选择的导医
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:// 数据加载成功
				// A null or empty list is treated as a load failure.
				if (daoYiMs != null && daoYiMs.size() > 0) {
					load.setVisibility(View.GONE);
					layout_show.setVisibility(View.VISIBLE);
					addDaoyiM();
				}else{
					//数据加载失败
					Toast.makeText(activity, activity.getString(R.string.load_sb), Toast.LENGTH_SHORT).show();
					if (mPopupWindow != null)
						mPopupWindow.dismiss();
					// confirm is still called on failure, so the caller always gets a result, here
					// possibly null.
					confirm(daoYiM);
				}
				break;
			case 2://确定
				// msg.obj must be a String; it is shown as a toast before closing.
				String beans = (String) msg.obj;
				Toast.makeText(activity, beans, Toast.LENGTH_SHORT).show();
				if (mPopupWindow != null)
					mPopupWindow.dismiss();
				confirm(daoYiM);
				break;
			}

		};

	};

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
		LayoutInflater mLayoutInflater = LayoutInflater.from(v.getContext());
		View viewContent = mLayoutInflater.inflate(
				R.layout.selectdaoy_popup_layout, null);

		mPopupWindow = new PopupWindow(viewContent,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		load = viewContent.findViewById(R.id.load);
		layout_daoy = (LinearLayout) viewContent.findViewById(R.id.layout_daoy);
		layout_show = viewContent.findViewById(R.id.layout_show);
		

		

	}

	private void addDaoyiM() {
		// Clears old cards so that refilling does not duplicate them.
		layout_daoy.removeAllViews();
		for (int i = 0; i < daoYiMs.size(); i++) {
			DaoyiView daoyiView = new DaoyiView(activity, daoYiMs.get(i));
			// Width is half the screen minus 40dp, split three ways (integer division); for
			// example, with screenWidth 1920 and 40dp as 80 px, (960 − 80) / 3 = 293. Height is
			// half the screen minus 60dp; for example, with 1080 and 120 px, 540 − 120 = 420.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					(screenWidth / 2 - DBUtil.dip2px(activity, 40)) / 3,
					screenHeigh / 2 - DBUtil.dip2px(activity, 60));
			if (i == 0) {
				// Only the first card gets a left margin, so the row has 10 px on both outer edges
				// and 10 px between cards.
				param.setMargins(10, 0, 10, 0);
			} else {
				param.setMargins(0, 0, 10, 0);
			}
			daoyiView.setLayoutParams(param);
			daoyiView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The selection is read from the clicked view's tag, not from daoYiMs, and
					// reported before dismissing.
					daoYiM = (DaoYiM) v.getTag();
					confirm(daoYiM);
					if (mPopupWindow != null)
						mPopupWindow.dismiss();
				}
			});
			layout_daoy.addView(daoyiView);
		}
	}

	public void show(View v, Activity activity) {
		this.v = v;
		this.activity = activity;
		initView();
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		// Loading starts after the window is shown, so the load view is visible first.
		loadDyList();

	}


	private void loadDyList() {
	}

	public abstract void confirm(DaoYiM daoYiM);

}
