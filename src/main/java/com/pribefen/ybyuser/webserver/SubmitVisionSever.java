/*
 * Base for uploading one eye-test record. The constructor keeps uid, both eyes' sight values,
 * screen size and distance, plus a main-looper handler that calls handleResponse. excute starts
 * SubmitRunnable, which fills the one-field ResObj and messages that handler.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class SubmitVisionSever extends BaseServer {
	int uid ;
	//左眼视力
	double leftSight;
	//右眼视力
	double rightSight;
	//屏幕尺寸
	int screenSize;
	//测试距离
	double distance;
	Handler handler;
	ResObj resObj ;
	public SubmitVisionSever(int uid,double leftSight,double rightSight,int  screenSize,double distance){
		this.uid = uid;
		this.leftSight = leftSight;
		this.rightSight = rightSight;
		this.screenSize = screenSize;
		this.distance = distance;
		resObj = new ResObj();
		handler = new Handler(Looper.getMainLooper()){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleResponse(resObj);
			}

		};
	}
	public void excute(){
		new Thread(new SubmitRunnable(this)).start();
	}
	/**
	 * Runs on the main thread; the code is 1, 0, 11 or 12, as set by SubmitRunnable.
	 */
	public abstract void handleResponse(ResObj resObj);
	public class ResObj{
		private int RET_CODE;

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int RET_CODE) {
			this.RET_CODE = RET_CODE;
		}

	}
}
