/*
 * Shows provinces in a dropdown PopupWindow below an anchor view, laid out in rows of six, with
 * the entry whose code equals currentId focused. Callers open it through getSpinnerPopup, which
 * stores the list, current code and Activity context that initPopuptWindow reads, then shows the
 * window. A subclass implements select: a tap passes the chosen Province, and every dismissal,
 * including the one that follows a tap, passes null.
 */
package com.pribefen.ybyuser.fragmentpager.yuyuegh;

import android.app.Activity;
import android.content.Context;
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
import com.pribefen.ybyuser.fragmentpager.mode.Province;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract  class selectProvincePopup extends PopupWindow implements View.OnClickListener,View.OnFocusChangeListener{

	LinearLayout list;
	/**
	 * Static and shared by every instance, so only the most recently built popup is held and
	 * closed by onDestroy.
	 */
	public static PopupWindow mPopupWindow;

	
	LinearLayout spinnerItem;//Item行
	LinearLayout Item;//Item 
	List<Province> departmentList;
	Context context;
	int spinnerWidth;
	View currentView;
	String currentId;
	
	View view;
public abstract String select(Province e);

	private int mPopupWindowWidth;
	TextView textView;
	private int mPopupWindowHeight;
	private int mScreenWidth;
	private int mScreenHeight;
	EditText et;
	TimerTask timertask;
	Timer timer;
	String text;
	int outTime;
	public  Handler handler;

	protected void onDestroy() {
		//释放资源
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow=null;
		}
	}

	public void initPopuptWindow() { 

		FrameLayout spinner=(FrameLayout)LayoutInflater.from(context).inflate(R.layout.spinner_layout, null);
		FrameLayout.LayoutParams layouts=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layouts.gravity=Gravity.CENTER;
		spinner.setLayoutParams(layouts);
		list=(LinearLayout) spinner.findViewById(R.id.list);
		LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		list.setLayoutParams(layout);
		// Every Province is inflated into an item; its first child gets the click and focus
		// listeners and the Province as tag for onClick.
		for (int i = 0; i < departmentList.size(); i++) {
			Item=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.spinner_item_layout, null);
			Item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			((TextView) Item.findViewById(R.id.textview)).setText(departmentList.get(i).getProvinceName());
			Item.getChildAt(0).setOnClickListener(selectProvincePopup.this);
			Item.getChildAt(0).setOnFocusChangeListener(selectProvincePopup.this);
			Item.getChildAt(0).setTag(departmentList.get(i));
			/*
			 * 表明选中的是当前项
			 * 
			 */
			if(currentId.equals(departmentList.get(i).getProvinceCode())){
				currentView=Item;
			}
			// A row holds six items: indexes 0, 6, 12 start rows, each start past 0 adds the
			// finished row. With 13 provinces, row 0-5 is added at 6, row 6-11 at 12, and the row
			// holding only 12 is added because 12 is the last index.
			if(i%6==0){
				if(i>2)
					list.addView(spinnerItem);
				spinnerItem = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.spinner_item_layout_view, null);
				spinnerItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				spinnerItem.addView(Item);
			}else spinnerItem.addView(Item);

			if(i==departmentList.size()-1)
				list.addView(spinnerItem);
		}
		//设置焦点项
		if(currentView!=null)
			currentView.requestFocus();
		mScreenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();

		list.measure(0, 0);
		// measure(0, 0) gives an unspecified measure, so the width is the list's natural width
		// plus 100 pixels; the height wraps its content.
		mPopupWindow = new PopupWindow(spinner, list.getMeasuredWidth()+100, -2);


		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true); 
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Runs on every dismissal, whether from an outside touch, the back key or onDestroy after
		// a click.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				select(null);
			}
		});

	}

	/**
	 * @param mcontext 
	 * @param mview 相对view，用来设置popupWindow弹出位置
	 * @param Width 弹出框宽度
	 */
	public void getSpinnerPopup(Context mcontext,View mview, int Width, List<Province> department,String currentId) {
		this.spinnerWidth = Width;
		this.currentId=currentId;
		this.view = mview;
		this.departmentList = department;
		context=mcontext;
		initPopuptWindow();
		mPopupWindow.showAsDropDown(mview , 0, 10);
	}

	@Override
	public void onFocusChange(View arg0, boolean arg1) {
		// Expects a LinearLayout whose first child is a TextView; its text becomes orange on focus
		// and white when focus leaves.
		if(arg1){
			((TextView) ((LinearLayout)arg0).getChildAt(0)).setTextColor(0xfff17b01);
		}else
		{
			((TextView) ((LinearLayout)arg0).getChildAt(0)).setTextColor(0xffffffff);
		}


	}

	@Override
	public void onClick(View v) {
		select((Province) v.getTag());
		onDestroy();
	}

}
