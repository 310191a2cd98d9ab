/*
 * Asks the server, on a background thread, for the doctors of one type, filtered by the online
 * flag, and reports the outcome through handleResponse. The constructor creates the result holder
 * and a Handler bound to the main looper. excute starts NewDYListRunnable, which fills the shared
 * resObj and then messages that Handler, so handleResponse runs on the main thread.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.DoctorM;

import java.util.List;

/**
 * 获取队医信息通过某一类型，实时和不实时队医 mType 类型 online true 实时 false 不实时
 */
public abstract class NewDYList extends BaseServer {
    String TAG="NewDYList";
	String mType;
	boolean online;
	ResObj resObj;
	Handler handler;

	public abstract void handleResponse(ResObj resObj);

	public NewDYList(String mType, boolean isOnlineValue) {
		super();
		this.mType = mType;
		this.online = isOnlineValue;
		resObj = new ResObj();
		// The Handler is bound to the main looper, so handleResponse runs on the UI thread no
		// matter which thread sends the message.
		handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleResponse(resObj);
			}
		};

	}

	@Override
	public void excute() {
		new Thread(new NewDYListRunnable(this)).start();
	}

	public class ResObj {
		private List<DoctorM> mDYList;
		private int RET_CODE;
		private String error;

		public List<DoctorM> getmDYList() {
			return mDYList;
		}

		public void setmDYList(List<DoctorM> mDYList) {
			this.mDYList = mDYList;
		}

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

		public String getError() {
			return error;
		}

		public void setError(String error) {
			this.error = error;
		}

	}

}
