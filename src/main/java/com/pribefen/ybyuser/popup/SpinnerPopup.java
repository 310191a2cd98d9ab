/*
 * Builds and shows a centered, focusable popup that lists departments in rows of up to six, and
 * reports the one the user picks through the abstract select callback. getSpinnerPopup stores its
 * arguments, then initPopuptWindow inflates one item per Depart, tags the item's clickable first
 * child with that Depart, groups the items into rows, and creates the window. The context and the
 * window are static, so all instances share them, and onDestroy clears the shared window. A click
 * calls select with the tagged Depart and then dismisses, and the dismiss listener calls
 * select(null) after that.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.Depart;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public abstract class SpinnerPopup implements View.OnFocusChangeListener, View.OnClickListener {
	View view;
	LinearLayout list;
	static Context context;
	public static PopupWindow mPopupWindow;
	public Handler handler;
	LinearLayout Item, spinnerItem;
	private int mScreenWidth;
	private int mScreenHeight;
	private int mPopupWindowWidth;
	private int mPopupWindowHeight;
	String text;
	TextView textView;
	EditText et;
	Timer timer;
	TimerTask timertask;
	int currentId;
	View currentView;
	int spinnerWidth;
	int outTime;
	ArrayList<Depart> departmentList;

	/**
	 * Must run after getSpinnerPopup has set context, departmentList and currentId. The cast to
	 * Activity below also requires that the context is an Activity.
	 */
	public void initPopuptWindow() {
		// 获取自定义布局文件spinner_layout的视图
		FrameLayout layout = (FrameLayout) LayoutInflater.from(context)
				.inflate(R.layout.spinner_layout, null);

		LayoutParams layouts = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layouts.gravity = Gravity.CENTER;
		layout.setLayoutParams(layouts);

		list = (LinearLayout) layout.findViewById(R.id.list);
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		list.setLayoutParams(listParams);

		// Rows are built as follows: each index that is a multiple of six starts a new row, and
		// the last item adds the open row. With 8 departments, row one holds items 0-5 and is
		// added at i=6. Row two holds items 6-7 and is added at i=7. An empty list adds no rows.
		for (int i = 0; i < departmentList.size(); i++) {
			// 获取自定义布局文件item的视图
			Item = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.spinner_item_layout, null);

			TextView tv = (TextView) Item.findViewById(R.id.textview);
			tv.setText(departmentList.get(i).getDepartName());
			Item.getChildAt(0).setOnClickListener(this);
			Item.getChildAt(0).setTag(departmentList.get(i));
			// Remembers the item whose Depart id matches currentId, so that item can take focus
			// once the list is built.
			if (currentId == departmentList.get(i).getId()) {
				currentView = Item;
			}
			// 每6项为一行
			if (i % 6 == 0) {
				// For multiples of six, i > 2 is true only from i=6 on. So a full row is added
				// when the next row starts, and the final row is added at the last item.
				if (i > 2) {
					list.addView(spinnerItem);
				}
				spinnerItem = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.layout.spinner_item_layout_view, null);
				spinnerItem.addView(Item);
			} else {
				spinnerItem.addView(Item);
			}
			if (i == departmentList.size() - 1) {
				list.addView(spinnerItem);
			}
		}
		if (currentView != null) {
			currentView.requestFocus();
		}
		mScreenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();// 屏幕宽度
		mScreenHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();// 屏幕高度
		mPopupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		mPopupWindow.setOutsideTouchable(true);// 触摸popupwindow外部，popupwindow消失
		mPopupWindow.setFocusable(true);// 获取焦点

		// Setting a background drawable lets the outside-touch setting above dismiss the window.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Constant.popupWindowShow is a shared flag that other code can read. It is raised here
		// and lowered by the dismiss listener.
		Constant.popupWindowShow = true;
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {// 弹窗消失时
				Constant.popupWindowShow = false;
				// Reports a null selection on every dismissal, including the one that follows a
				// click in onClick.
				select(null);
			}
		});

	}

	/**
	 * Dismisses the shared static window and clears it, so a later showing must rebuild it through
	 * initPopuptWindow.
	 */
	protected void onDestroy() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	public void getSpinnerPopup(Context context, View view, int spinnerWidth,
			ArrayList<Depart> departmentList, int currentId) {
		this.spinnerWidth = spinnerWidth;
		this.currentId = currentId;
		this.view = view;
		this.departmentList = departmentList;
		SpinnerPopup.context = context;
		initPopuptWindow();
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);// 在屏幕水平和垂直都居中
	}

	@Override
	public void onClick(View v) {

		// The tag is the Depart set on the item's first child while the list was built.
		this.select((Depart) v.getTag());
		onDestroy();

	}

	public abstract String select(Depart parent);

	/**
	 * Sets the first child's text color to 0xfff17b01 on gaining focus and to 0xffffffff on losing
	 * it. v must be a LinearLayout whose first child is a TextView.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			((TextView) ((LinearLayout) v).getChildAt(0))
					.setTextColor(0xfff17b01);
		} else {
			((TextView) ((LinearLayout) v).getChildAt(0))
					.setTextColor(0xffffffff);
		}
	}
}
