/*
 * Holds the id of one product to fetch and delivers the result to a subclass on the main thread.
 * The constructor's main-looper Handler ignores message contents and passes the shared resObj to
 * handleResponse once DriverInfoServerTask signals it.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.DriveInfo;

public abstract class DriverInfoServer extends BaseServer {
	int id;

	public DriverInfoServer(int id) {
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
	 * Returns at once; handleResponse runs later on the main thread.
	 */
	public void excute() {
		Thread th = new Thread(new DriverInfoServerTask(this));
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

		public DriveInfo getModel() {
			return model;
		}

		public void setModel(DriveInfo model) {
			this.model = model;
		}

	}
}
