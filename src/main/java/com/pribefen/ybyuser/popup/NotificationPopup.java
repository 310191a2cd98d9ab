/*
 * Shows a full-screen notice that a doctor is calling and counts down 30 seconds on a background
 * thread. show builds the window, sets the static isShow flag and starts ClassCut, which updates
 * the text through mHandler once a second. Dismissing the window sets the countdown to -1 so the
 * thread stops. The confirm button reports to the subclass through confirm(1).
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
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.DoctorM;

public abstract class NotificationPopup {

	PopupWindow mPopupWindow;
	Activity activity;
	int screenWidth;
	int screenHeigh;
	View v;
	//医生
	DoctorM doc;
	Button confirm;
	Button confirm_cx;
	TextView notif_text_view;
	public static boolean isShow;
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	} ;
	
	/**
	 * The countdown thread and the dismiss listener both change this value while holding the
	 * popup's lock. show does not reset it, so each instance counts down from 30 only once.
	 */
	volatile int countdown = 30;
	public abstract void confirm(int i);
	
	
	public void show(View v,DoctorM doc,Activity activity){
		this.v = v;
		this.doc = doc;
		this.activity = activity;
		isShow = true;
		initView();
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		new Thread(new ClassCut()).start();
	}

	/**
	 * Each pass lowers the count by one, posts a text update and sleeps one second; the first
	 * update shows 29 unless dismissal has already changed the value. When the count reaches 0, or
	 * -1 after dismissal, the loop ends and the end-of-countdown text is posted.
	 */
	class ClassCut implements Runnable{

		@Override
		public void run() {
			while (countdown>0) {
				synchronized (NotificationPopup.this) {
					// The value is checked again under the lock because the dismiss listener may
					// have set it to -1 since the loop test.
					if (countdown > 0) countdown--;
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						String st = doc.getDocName() + activity.getResources().getString(R.string.doc_call_you)+"\n" +
								activity.getResources().getString(R.string.please_z)+countdown+activity.getResources().getString(R.string.ml_call_numb)+
								doc.getDocTel() + activity.getResources().getString(R.string.y_doc_call) ;
						notif_text_view.setText(st);
					}
				});

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					notif_text_view.setText(activity.getResources().getString(R.string.djs_end));
				}
			});
		}
	}

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		View view = LayoutInflater.from(v.getContext()).inflate(R.layout.notification_popup_layout, null);

		notif_text_view = (TextView) view.findViewById(R.id.notif_text);

		confirm = (Button) view.findViewById(R.id.confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				confirm(1);
				if(mPopupWindow!=null) mPopupWindow.dismiss();
			}
		});
		confirm_cx = (Button) view.findViewById(R.id.confirm_cx);

		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				synchronized (NotificationPopup.this) {
					countdown = -1;
				}
				isShow=false;
			}
		});
	}
}
