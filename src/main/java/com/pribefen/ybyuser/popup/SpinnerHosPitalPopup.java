/*
 * Builds a drop-down list of hospitals under a given view, with names laid out six to a row.
 * Clicking an entry passes its HospitalModel to the subclass's select and dismisses the popup.
 * Every dismissal also calls select with null. The popup and context are static, so every instance
 * shares the last popup built.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.fragmentpager.mode.HospitalModel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public abstract  class SpinnerHosPitalPopup implements View.OnFocusChangeListener, View.OnClickListener {
	ArrayList<HospitalModel> departmentList;
	 /**
	  * Static and shared by all instances; onDestroy dismisses it and sets it to null.
	  */
	 public static PopupWindow mPopupWindow;  
	    private int mScreenWidth;  
	    private int mScreenHeight;  
	    private int mPopupWindowHeight;  
	    private int mPopupWindowWidth;  
	  
	View view;
	/**
	 * Entries whose id equals currentId receive focus when the list is built.
	 */
	int currentId,spinnerWidth,outTime;
	static Context context;
	public Handler handler;;
	String text;
	TextView textView;
	LinearLayout Item,list,spinnerItem;
	EditText et;
	Timer timer; 
	TimerTask timertask; 
	View currentView;


	/**
	 * Needs departmentList and context set first, as getSpinnerPopup does. An empty list adds no
	 * rows to the popup.
	 */
	public void initPopuptWindow() {  
	   
	    FrameLayout  mPopupWindowView = (FrameLayout)LayoutInflater.from(context).
	    		inflate(R.layout.spinner_layout, null);
	    FrameLayout.LayoutParams parames= new  FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	    parames.gravity=Gravity.CENTER;
	    mPopupWindowView.setLayoutParams(parames);
	    list=(LinearLayout) mPopupWindowView.findViewById(R.id.list);
	    LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	    list.setLayoutParams(layoutParams);
	    // Example with 8 entries: i=0 starts row A and i=1..5 join it, i=6 adds A and starts row
	    // B, and i=7 joins B, which is added as the last entry.
	    for (int i = 0; i < departmentList.size(); i++) {
	    	Item = (LinearLayout)LayoutInflater.from(context).
	        		inflate(R.layout.spinner_item_layout, null);

	        	((TextView)Item.findViewById(R.id.textview)).
	        	setText(departmentList.get(i).getHosName());
	        	//设置点击事件监听器
	        	Item.getChildAt(0).setOnClickListener(this);
	        	// The model is kept as the tag so onClick can hand it to select.
	        	Item.getChildAt(0).setTag(departmentList.get(i));
	        	// If several entries match, the last one wins.
	        	if(currentId==departmentList.get(i).getId()){
	        		currentView=Item;
	        	}
	        	// 每6项放入一行
	        	if (i%6==0) {
	        		// i%6==0 with i>2 means i is 6, 12 and so on, so the finished previous row is
	        		// added only when there is one.
	        		if (i>2) {
						list.addView(spinnerItem);
					}
	        		spinnerItem = (LinearLayout)LayoutInflater.from(context).
	                		inflate(R.layout.spinner_item_layout_view, null);
	        		spinnerItem.addView(Item);
				}else {
					spinnerItem.addView(Item);
				}
	        	if (i==departmentList.size()-1) {
	        		list.addView(spinnerItem);
				}
	    }
	    // Focus is requested on the matching entry's wrapper layout, not on its clickable child.
	    if(null!=currentView){
    		currentView.requestFocus();
    	}
	    
	    // 获取屏幕的width和height  
	    mScreenWidth = ((Activity) context).getWindowManager().
	    				getDefaultDisplay().getWidth(); 
	 
	    mScreenHeight = ((Activity) context).getWindowManager().
	    		getDefaultDisplay().getHeight(); 
	  
	   mPopupWindow = new PopupWindow(mPopupWindowView,  
	    						FrameLayout.LayoutParams.WRAP_CONTENT,  
	            				FrameLayout.LayoutParams.WRAP_CONTENT);  
	    // 需要设置一下此参数，点击外边可消失  
	    mPopupWindow.setOutsideTouchable(true);  
	    mPopupWindow.setFocusable(true);
	    // A background is set because PopupWindow has needed one on older Android for outside
	    // touches to dismiss it.
	    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
	    	@Override
            public void onDismiss() {
	    		// Runs on every dismissal, including the one onClick triggers, so select receives
	    		// null after the chosen model.
	    		select(null);
	        }
	    });
	} 
	protected void onDestroy() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}
    
	public  void getSpinnerPopup(Context context,View view,int spinnerWidth,
			ArrayList<HospitalModel> departmentList,int currentId){
		this.spinnerWidth=spinnerWidth;
		this.currentId=currentId;
		this.view=view;
		this.departmentList=departmentList;
		SpinnerHosPitalPopup.context=context;
		initPopuptWindow();
		// Shown below the view, 10 pixels down.
		mPopupWindow.showAsDropDown(this.view, 0, 10);; //在view的下面显示
		
		
		
	}


	@Override
	public void onClick(View v) {
		// The tag set while building the list is cast back to HospitalModel; onDestroy then
		// dismisses, which calls select(null) as well.
		select((HospitalModel)v.getTag());
		onDestroy();
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// v must be a LinearLayout whose first child is a TextView. Focused entries get the first
		// ARGB colour; unfocused ones get opaque white.
		if (hasFocus) {
			((TextView)((LinearLayout)v).getChildAt(0)).setTextColor(0xfff17b01);
		}else {
			((TextView)((LinearLayout)v).getChildAt(0)).setTextColor(0xffffffff);
		}
	}
	public abstract String  select(HospitalModel departmentModel);

}
