/*
 * Offers departments as a dropdown PopupWindow under an anchor view, in rows of six items, with
 * the department whose code equals currentId focused. getSpinnerPopup stores its arguments, builds
 * the window with initPopuptWindow and shows it; the context passed in must be an Activity. The
 * subclass's select receives the tapped Department and then null, since closing after a tap also
 * fires the dismiss listener.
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
import com.pribefen.ybyuser.fragmentpager.mode.Department;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract  class selectdepartPopup extends PopupWindow implements View.OnClickListener,View.OnFocusChangeListener{

	LinearLayout list;
	/**
	 * Static, so all instances share one window reference; a newer popup overwrites it.
	 */
	public static PopupWindow mPopupWindow;

	
	LinearLayout spinnerItem;//Item行
	LinearLayout Item;//Item 
	List<Department> departmentList;
	Context context;
	int spinnerWidth;
	View currentView;
	String currentId;
	
	View view;
public abstract String select(Department e);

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

	/**
	 * Dismissing fires the dismiss listener, so select(null) runs here too; when no popup is held
	 * the call does nothing.
	 */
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
		// Each Department becomes an item whose first child has the department as tag and both
		// listeners set, tying a tap back to its data.
		for (int i = 0; i < departmentList.size(); i++) {
			Item=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.spinner_item_layout, null);
			Item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			((TextView) Item.findViewById(R.id.textview)).setText(departmentList.get(i).getDeptName());
			Item.getChildAt(0).setOnClickListener(selectdepartPopup.this);
			Item.getChildAt(0).setTag(departmentList.get(i));
			Item.getChildAt(0).setOnFocusChangeListener(selectdepartPopup.this);
			/*
			 * 表明选中的是当前项
			 * 
			 */
			if(currentId.equals(departmentList.get(i).getDeptCode())){
				currentView=Item;
			}
			// Rows hold six items. With 7 departments, i = 0 starts row one and items 1-5 join it;
			// i = 6 adds row one and starts row two, which is added at once since 6 is the last
			// index. With exactly 6, the single row is added at i = 5.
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

		// Both measure specs are zero, meaning unspecified, so the list reports its natural size;
		// 100 pixels are added to that width.
		list.measure(0, 0);
		mPopupWindow = new PopupWindow(spinner, list.getMeasuredWidth()+100, -2);


		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true); 
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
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
	public void getSpinnerPopup(Context mcontext,View mview, int Width, List<Department> department,String currentId) {
		this.spinnerWidth = Width;
		this.currentId=currentId;
		this.view = mview;
		this.departmentList = department;
		context=mcontext;
		initPopuptWindow();
		// Anchors the window below mview, shifted 10 pixels down and not sideways.
		mPopupWindow.showAsDropDown(mview , 0, 10);
	}

	@Override
	public void onFocusChange(View arg0, boolean arg1) {
		// The focused view's first child must be a TextView. It turns orange when focused and
		// white otherwise.
		if(arg1){
			((TextView) ((LinearLayout)arg0).getChildAt(0)).setTextColor(0xfff17b01);
		}else
		{
			((TextView) ((LinearLayout)arg0).getChildAt(0)).setTextColor(0xffffffff);
		}


	}

	@Override
	public void onClick(View v) {
		// Passes the department stored as this view's tag, then closes the popup, after which the
		// dismiss listener calls select(null).
		select((Department) v.getTag());
		onDestroy();
	}

}
