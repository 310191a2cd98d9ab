/*
 * Looks up a user by phone number through UserGetByPhoneTask, which excute starts on a new thread.
 * The result code in resObj reaches handleResponse through a handler bound to the main Looper.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;

public abstract class UserGetByPhoneSev extends BaseServer{
	
	/**
	 * Sent as the phone property of the request.
	 */
	String phone;// 电话号码
	ResObj resObj;
	Handler handler;

	public UserGetByPhoneSev(String phone) {
		this.phone = phone;
		resObj = new ResObj();
		handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				handleResponse(resObj);
			}
		};
	};

	public void excute() {
		new Thread(new UserGetByPhoneTask(this)).start();
	};
	public abstract void handleResponse(ResObj resObj);

	public class ResObj {
	
		public int getRET_CODE() {
			return RET_CODE;
		}
		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}
		public ResObj() {
			super();
		}
		/**
		 * Only the code is kept; the reply's other fields are not stored.
		 */
		int RET_CODE;
	}
	
}
