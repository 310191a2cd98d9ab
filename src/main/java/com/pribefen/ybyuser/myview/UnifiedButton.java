/*
 * Gives a Button a background and text colour chosen by its view id when built, then swaps them as
 * focus changes. Gaining focus turns the text white at once and posts message 1, so the focused
 * background is applied on a later pass of the handler's looper. Losing focus cancels any pending
 * message and applies the unfocused background straight away.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.pribefen.ybyuser.R;

public class UnifiedButton extends Button implements View.OnFocusChangeListener{
	/**
	 * The Handler is bound to the looper of the thread that builds the view. Each message removes
	 * the other's pending copy, so a late message cannot undo a newer state.
	 */
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				setBackgroundResource(R.drawable.start_zixun_false);
				setTextColor(0xffffffff);
				mHandler.removeMessages(2);
				break;
			case 2:
				setBackgroundResource(R.drawable.updata_pic_false);
				setTextColor(0xFF0565E8);
				mHandler.removeMessages(1);
				break;
			}
		}
	};
	public UnifiedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray atts = context.obtainStyledAttributes(attrs, R.styleable.ZoomButton);
		atts.getInt(0, 0);
		atts.recycle();
		this.setOnFocusChangeListener(this);
		// getId already returns the layout's android:id here, because super(context, attrs)
		// applied it. An id not in the two cases gets the default look.
		int id=getId();
		switch (id) {
		case R.id.user_info:
		case R.id.video_hz:
			setBackgroundResource(R.drawable.unified_userinfo_bg);
			setTextColor(0xffffffff);
			break;
		case R.id.back:
			setBackgroundResource(R.drawable.unified_back_bg);
			setTextColor(0xFF0565E8);
			break;
		default:
			setBackgroundResource(R.drawable.unified_button_bg);
			setTextColor(0xFF0565E8);
			break;
		}
	}
	
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Text colour changes synchronously, but the background waits for message 1 to be handled.
		if (hasFocus) {
			setTextColor(0xffffffff);
			mHandler.obtainMessage(1).sendToTarget();
		}else {
			// Both message types are cleared first, so a focus message still queued cannot restore
			// the focused background after blur.
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
			int id=getId();
			switch (id) {
			case R.id.user_info:
			case R.id.video_hz:
				setBackgroundResource(R.drawable.updata_pic_false);
				setTextColor(0xffffffff);
				break;
			default:
				setBackgroundResource(R.drawable.updata_pic_false);
				setTextColor(0xFF0565E8);
				break;
			}
		}
	}
	
}
