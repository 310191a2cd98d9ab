/*
 * Shows the current date and time as "yyyy/MM/dd  HH:mm:ss", refreshed once a second. A background
 * thread records the time in date and posts message 0; the handler formats it on the view's
 * thread. Detaching clears isGo to stop that loop, and reattaching sets it again and starts a new
 * thread if the old one has ended.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeShowTextView  extends TextView {

	public Thread thread;
	long time ;
	Date date;
	private boolean isGo=true;
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				setText(simpleDateFormat.format(date));
				break;
			default:
				break;
			}
			
		};
	};
	SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");
	public TimeShowTextView(Context context,  AttributeSet attrs) {
		super(context, attrs);
		startTime();
	}
	
	
	public void startTime() {
		thread=new Thread(new Runnable() {
			
			@Override
			public void run() {
				while(isGo){
					time=System.currentTimeMillis();
					date=new Date(time);
					handler.obtainMessage(0).sendToTarget();
					try {
						// The thread sleeps to the next whole second; at a time ending in 1234 ms
						// it sleeps 766 ms, so the display ticks on second boundaries.
						Thread.sleep(1000-(time%1000));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
			}
		});
		thread.start();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!isGo) {
			isGo = true;
			// A new loop starts only when no thread is still running, so a quick detach and
			// reattach does not leave two threads updating the text.
			if (thread == null || !thread.isAlive()) {
				startTime();
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		isGo=false;
	}
	
	
}
