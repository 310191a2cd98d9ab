/*
 * Sends the same request as DriverInfoServer, but exposes the result through getDriverM, filled by
 * DriverInfoSevTask. The constructor's main-looper Handler ignores message contents and passes the
 * shared resObj to handleResponse on the main thread.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.DriveInfo;

public abstract class DriverInfoSev extends BaseServer {

	int id;

	public DriverInfoSev(int id) {
		this.id = id;
		resObj = new ResObj();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleResponse(resObj);
			}
		};
	}

	/**
	 * Returns at once; the result arrives through handler.
	 */
	public void excute() {
		Thread th = new Thread(new DriverInfoSevTask(this));
		th.start();
	}

	public abstract void handleResponse(ResObj resObj);

	Handler handler;
	ResObj resObj;

	public class ResObj {
		private int RET_CODE;
		private DriveInfo model;

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

		public DriveInfo getDriverM() {
			return model;
		}

		public void setDriverM(DriveInfo model) {
			this.model = model;
		}
	}
}
