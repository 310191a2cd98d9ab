/*
 * Shows a full-screen notice over an activity and closes it after about ten seconds unless the
 * user closes it first. show() builds the window through initView(), displays it, then starts a
 * background thread running CountDownTask. That thread shares countdown and stopped with the UI
 * callbacks and posts each text update and the final close through mHandler. The static isShow
 * flag reads true from show() until the popup is dismissed, for every instance alike.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

/**
 * Full-screen notice that counts down from 10 once a second, then calls confirm(true) and closes.
 * confirm(true) runs at most once per popup, from whichever of the button, the dismiss listener or
 * the end of the countdown comes first.
 */
public abstract class DocEndRooMPopup {
	PopupWindow mPopupWindow;
	TextView notif_text_view;
	Button confirm,confirm_cx;
	int screenWidth,screenHeigh;
	View anchorView;
	Activity activity;
	String name;
	static public boolean isShow=false;
	
	public void show(View anchorView,String name,Activity activity){
		this.anchorView=anchorView;
		this.name=name;
		this.activity=activity;
		isShow=true;
		initView();
		mPopupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		// Each call starts a new thread, but countdown, stopped and confirmed are set only at
		// construction and never reset, so one instance counts down and confirms only once.
		new Thread(new CountDownTask()).start();
	}
	private void initView(){
		DisplayMetrics outMetrics = new DisplayMetrics();  
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics); 
		screenWidth = outMetrics.widthPixels;
		screenHeigh = outMetrics.heightPixels;
		LayoutInflater inflater = LayoutInflater.from(anchorView.getContext());
		View view=inflater.inflate(R.layout.notification_popup_layout, null);
		notif_text_view=(TextView)view.findViewById(R.id.notif_text);
		confirm=(Button)view.findViewById(R.id.confirm);
		confirm.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_ad));
		confirm.setTextColor(activity.getResources().getColor(R.color.white));
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming before dismiss means the confirmOnce call in onDismiss finds the flag
				// already set.
				confirmOnce();
				if(mPopupWindow!=null){
					mPopupWindow.dismiss();
				}
			}
		});
		confirm_cx=(Button)view.findViewById(R.id.confirm_cx);
		mPopupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Setting stopped ends the loop at its next check; the loop then still posts one
				// more dismiss, and confirm(true) does not run again.
				stopped=true;
				countdown=-1;
				isShow=false;
				confirmOnce();
			}
		});
	}
	
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message handler) {
				super.handleMessage(handler);
		}
		
	};
	
	int countdown=10;
	/**
	 * volatile because onDismiss writes it on the UI thread while the countdown thread reads it.
	 */
	volatile boolean stopped;
	boolean confirmed;

	private void confirmOnce(){
		if(confirmed) return;
		confirmed=true;
		confirm(true);
	}

	class CountDownTask implements Runnable{
		
		@Override
		public void run() {
			// Each pass lowers countdown by one and sleeps a second, so starting from 10 the loop
			// runs ten times and leaves at 0 about ten seconds later.
			while(countdown>0 && !stopped){
				countdown--;
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						// countdown is read when the post runs, not when it was queued, so the
						// text shows whatever value the loop has reached by then, normally 9 on
						// the first pass.
						notif_text_view.setText(name+activity.getResources().getString(R.string.doc_nozx)+"\n"+activity.getResources().getString(R.string.jz)+countdown+activity.getResources().getString(R.string.ml_tc));
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// On a natural timeout this post is what confirms and closes; its dismiss then fires
			// onDismiss, whose confirmOnce returns early.
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					confirmOnce();
					if(mPopupWindow!=null){
						mPopupWindow.dismiss();
					}
				}
			});
			
		}
	}
	
	public abstract void confirm(boolean confirm);
}
