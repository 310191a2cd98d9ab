/*
 * A focusable tab button that, when focused, places the root's shared frame view (R.id.fouse_view)
 * around itself and makes it blink. It also places an underline bar (R.id.bg_view) beneath itself,
 * and tells the subclass which page to show through selectPage and setEd. onFocusChange and
 * setFoucTrue store the view to measure in view, and setParams and setParamsTwo read it, so one of
 * them must run first. setVisInvisible and the blink handler use fouse_view, which only setParams
 * looks up. isSelected marks focus reached through a key or setFoucTrue rather than plain
 * navigation.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

public abstract class MainTextView extends Button implements View.OnFocusChangeListener,View.OnClickListener{

	private View view;
	private View fouse_view;
	private TranslateAnimation tranAni;
	private ScaleAnimation scaleAni;
	private AnimationSet as;
	/**
	 * Extra pixels the focus frame grows by in each dimension; the constructor replaces this start
	 * value with Constant.MainTextView_add_size plus Constant.size_variate.
	 */
	private int add_size=Constant.size_variate+60;
	private Rect mRect=new Rect();
	private ScaleAnimation scaleAni_two;
	private TranslateAnimation tranAni_two;
	private AnimationSet as_two;
	private View bg_view;
	private boolean isSelected;//点击了 控制按键或者触屏操作
	private boolean hasfocus;//			焦点就会设置为true
	public MainTextView(Context context,int index) {
		super(context);
		setFocusable(true);
		setOnClickListener(this);
		setOnFocusChangeListener(this);
		setBackgroundResource(R.color.lucency);
		setTextColor(getResources().getColor(R.color.gray));
		// index is also the view tag and is passed to selectPage and setEd so the subclass knows
		// which tab acted.
		this.index=index;
		setTag(index);
		LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(30, 0, 0, 0);
		setLayoutParams(layoutParams);
		setTextSize(25);
		add_size=Constant.MainTextView_add_size+Constant.size_variate;
	}

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		hasfocus=hasFocus;
		if(hasFocus){
			view=v;
			if(MyApplication.isPad(getContext())){
				setTextColor(getResources().getColor(R.color.main_tab_txt_color));	
			}
			// selectPage sees isSelected before it is cleared below, so the subclass can tell a
			// selection from ordinary focus.
			selectPage(index,isSelected);
			// When isSelected is set, the underline is left where it is.
			if(!isSelected){
				
				setParamsTwo();
			}
			// Cleared so the next focus gain counts as ordinary unless a key or setFoucTrue sets
			// it again.
			isSelected=false;
			setParams();
		}else{
			// On pads a selected tab keeps its highlight color after losing focus; other tabs go
			// back to gray.
			if(!isSelected && MyApplication.isPad(getContext())){
				setTextColor(getResources().getColor(R.color.gray));
			}
			setVisInvisible();
		}
	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Down or page-down marks this tab selected and calls setEd before the default handling
		// moves focus; left does so only on the first tab, index 0.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_PAGE_DOWN:
			isSelected=true;
			setEd(index);
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if(index==0){
				isSelected=true;
				setEd(index);
			}
			
			break;
			default:
			break;
		}
		// Returning the superclass result keeps normal focus navigation for every key.
		return super.onKeyDown(keyCode, event);
	}
	
	

	private int index;

	/**对应的界面	 */
	public abstract void selectPage(int index,boolean b);
	public abstract void setEd(int index);
	
	/** 焦点框闪烁：1 显示，2 隐藏，交替进行 */
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each case removes the pending message of the other kind first, so only one show/hide
			// chain runs, with steps 500 ms apart.
			switch (msg.what) {
			case 1:
				mHandler.removeMessages(2);
				// 当前popupWindow显示时不显示焦点框
				if(!Constant.popupWindowShow){
					fouse_view.setVisibility(View.VISIBLE);
				}
				mHandler.sendEmptyMessageDelayed(2, 500);
				break;
			case 2:
				mHandler.removeMessages(1);
				fouse_view.setVisibility(View.GONE);
				mHandler.sendEmptyMessageDelayed(1, 500);
				break;
			default:
				break;
			}
		}
	};
	/**开启动画	 */
	public void setParams(){
		// Target frame is the tab's on-screen rect grown by add_size+20 each way. For a 100x50
		// rect at (200,30) with add_size 40: size 160x110, left 200-30=170, top 30-25=5.
		view.getGlobalVisibleRect(mRect);
		
		RelativeLayout.LayoutParams layoutParams_two= new RelativeLayout.LayoutParams(mRect.width()+add_size+20,mRect.height()+add_size+20);
		layoutParams_two.leftMargin=mRect.left-(add_size+20)/2;
		layoutParams_two.topMargin=mRect.top-(add_size+10)/2;
		
		fouse_view=view.getRootView().findViewById(R.id.fouse_view);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fouse_view.getLayoutParams();
		// Translate and scale run from the frame's old margins and size to the new ones; with zero
		// duration the frame lands on the tab at once.
		tranAni=new TranslateAnimation(layoutParams.leftMargin-layoutParams_two.leftMargin, 
										0,
										layoutParams.topMargin-layoutParams_two.topMargin, 
										0);
		tranAni.setDuration(0);
		scaleAni=new ScaleAnimation((float)layoutParams.width/layoutParams_two.width, 1.0f, (float)layoutParams.height/layoutParams_two.height, 1.0f);
		scaleAni.setDuration(0);
		as=new AnimationSet(true);
		as.addAnimation(scaleAni);
		as.addAnimation(tranAni);
		
		fouse_view.setLayoutParams(layoutParams_two);
		fouse_view.setVisibility(View.VISIBLE);
		fouse_view.setAnimation(as);
 
		// Message 1 starts the blink loop.
		mHandler.obtainMessage(1).sendToTarget();
	}

	

	public void setParamsTwo() {
		// Underline is a 10 px bar 10 px wider than the tab, 5 px to its left and 7 px above its
		// bottom: left 200, width 100, bottom 80 gives a 110-wide bar at (195,73).
		view.getGlobalVisibleRect(mRect);

		RelativeLayout.LayoutParams layoutParams_two = new RelativeLayout.LayoutParams(mRect.width() + 10, 10);
		layoutParams_two.leftMargin = mRect.left - 5;
		layoutParams_two.topMargin = mRect.bottom - 7;

		bg_view = view.getRootView().findViewById(R.id.bg_view);
		// A layout without R.id.bg_view gets no underline.
		if(bg_view != null){
			
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bg_view.getLayoutParams();
		tranAni_two = new TranslateAnimation(layoutParams.leftMargin - layoutParams_two.leftMargin, 0,
				layoutParams.topMargin - layoutParams_two.topMargin, 0);

		tranAni_two.setDuration(0);
		// Only the width scales because the bar's height is fixed.
		scaleAni_two = new ScaleAnimation((float) layoutParams.width
				/ layoutParams_two.width, 1.0f, 1.0f, 1.0f);
		scaleAni_two.setDuration(0);
		as_two = new AnimationSet(true);
		as_two.addAnimation(scaleAni_two);
		as_two.addAnimation(tranAni_two);
		bg_view.setLayoutParams(layoutParams_two);
		bg_view.setVisibility(View.VISIBLE);
		bg_view.setAnimation(as_two);
		}
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// When bounds change while focused, the blink is cancelled and frame and underline are
		// re-placed on the new rect; setParams restarts the blink.
		if(changed){
			if(hasfocus){
				mHandler.removeMessages(1);
				mHandler.removeMessages(2);
				fouse_view.setVisibility(View.VISIBLE);
				setParams();
				setParamsTwo();
			}
			}
	}
	/**隐藏焦点	 */
	public void setVisInvisible(){
		// Pending messages go first, otherwise a queued show would make the frame visible again.
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
		fouse_view.setVisibility(View.INVISIBLE);
	}
	/**显示焦点	 */
	public void setVisVisible(){
		fouse_view.setVisibility(View.VISIBLE);
		mHandler.obtainMessage(1).sendToTarget();
	}
	/**取消选择	 */
	public void setFoucFalse() {
		// Only a selected tab is deselected; it also stops taking focus until setFoucTrue.
		if(isSelected){
			isSelected=false;
			setFocusable(false);
			setTextColor(getResources().getColor(R.color.gray));
		}
	}
	/**设置选择	 */
	 public void setFoucTrue(){
		isSelected=true;
		setFocusable(true);
		if(MyApplication.isPad(getContext())){
			setTextColor(getResources().getColor(R.color.main_tab_txt_color));	
		}
		// view points at this tab so setParamsTwo measures it without a focus change.
		view=this;
		setParamsTwo() ;
	}
	@Override
	public void onClick(View v) {
		selectPage(index,isSelected);
		isSelected=false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropping pending messages stops the blink loop once the tab leaves the window.
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
	}
}
