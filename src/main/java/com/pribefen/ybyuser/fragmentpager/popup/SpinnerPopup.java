/*
 * Abstract drop-down picker for DepartmentMode entries, shown in rows of six, that reports the
 * chosen department through the subclass's select. getSpinnerPopup stores its arguments, with the
 * context kept in a static field, calls initPopuptWindow, then shows the window 10 px below the
 * anchor view. A tap calls select with the department and dismisses the window. The dismiss
 * listener then calls select(null), so callers see the choice followed by null. Dismissing by
 * outside touch or Back yields only null.
 */
package com.pribefen.ybyuser.fragmentpager.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.fragmentpager.mode.DepartmentMode;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public  abstract  class SpinnerPopup implements View.OnFocusChangeListener,View.OnClickListener {
	
	public static PopupWindow mPopupWindow;
	int spinnerWidth;
	private int mScreenWidth;
	  private int mScreenHeight;
	  private int mPopupWindowWidth;
	  private int mPopupWindowHeight;
	  static Context context;
	  View view;
	  EditText et;
	  int outTime,currentId;
	  TextView textView;
	  LinearLayout list,spinnerItem,Item;
	  ArrayList<DepartmentMode> departmentList;
	  /**
	   * Gets the tapped department, or null whenever the window is dismissed. The returned String
	   * is not used here.
	   */
	  public abstract String select(DepartmentMode departmentMode);
	  public Handler handler;
	  TimerTask timertask;
	  String text;
	  Timer timer;
	  View currentView;
	public void initPopuptWindow() {
		FrameLayout layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.spinner_layout, null);
		// 创建并显示popWindow
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity=Gravity.CENTER;
		layout.setLayoutParams(lp);	
		
		list=(LinearLayout) layout.findViewById(R.id.list);
		LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		list.setLayoutParams(imageLayoutParams);
		
		// 每行最多6项
		for (int i = 0; i < departmentList.size(); i++) {
			Item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.spinner_item_layout, null);
			TextView textView=(TextView) Item.findViewById(R.id.textview);
			textView.setText(departmentList.get(i).getDepartName());
			// The first child of each item carries both the click listener and the DepartmentMode
			// tag that onClick casts back.
			Item.getChildAt(0).setOnClickListener(this);
			Item.getChildAt(0).setTag(departmentList.get(i));
			// The department whose getDepartNameId equals currentId becomes the focused item once
			// all rows are built.
			if (currentId == departmentList.get(i).getDepartNameId()) {
				currentView=Item;
			}
		// Rows start at indices 0, 6, 12 and so on. The i>2 test keeps i=0 from adding a row that
		// does not exist yet. With 13 entries, i=6 and i=12 add the earlier rows, and i=12, the
		// last, adds its own row too.
		if(i%6==0)
		{if(i>2)
			list.addView(spinnerItem);
			spinnerItem = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.spinner_item_layout_view, null);
			spinnerItem.addView(Item);
		}else{
			spinnerItem.addView(Item);
		}
		if (i==departmentList.size()-1) {
			list.addView(spinnerItem);
		} 
		}
		if (currentView!=null) {
			currentView.requestFocus();
		}
		mScreenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		// 创建ＰｏｐｕｐＷｉｎｄｏｗ
		mPopupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置触摸外面时消失
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// 设置ＰｏｐｕｐＷｉｎｄｏｗ的背景
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 设置ＰｏｐｕｐＷｉｎｄｏｗ的消失监听
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				select(null);
			}
		});
	}
	
	/**
	 * Does nothing when no window exists. The static context is left as it is.
	 */
	protected void onDestroy() {
	    if (null != mPopupWindow) {
	        mPopupWindow.dismiss();
	        mPopupWindow = null;
	    }
	}

	/**
	 * Sets every field initPopuptWindow reads before calling it, then anchors the window 10 px
	 * under view.
	 */
	public void getSpinnerPopup(Context context, View view, int spinnerWidth, ArrayList<DepartmentMode> departmentList,int currentId) {
		this.spinnerWidth=spinnerWidth;
		this.currentId=currentId;
		this.view = view;
		this.departmentList = departmentList;
		SpinnerPopup.context = context;

		initPopuptWindow();

		mPopupWindow.showAsDropDown(view, 0, 10);
	}
	@Override
	public void onClick(View v) {
		select((DepartmentMode) v.getTag());
		onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			((TextView)((LinearLayout)v).getChildAt(0)).setTextColor(-951551);
		} else {
			((TextView)((LinearLayout)v).getChildAt(0)).setTextColor(Color.WHITE);
		}
	}
}
