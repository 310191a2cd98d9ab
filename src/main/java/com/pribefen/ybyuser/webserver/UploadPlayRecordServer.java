/*
 * Holds a play-record id and progress for the uploadPlayRecord SOAP call. The caller must call
 * excute, which runs UploadPlayRecordTask on a new thread; the main-Looper handler then passes the
 * filled resObj to handleResponse.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;

public abstract class UploadPlayRecordServer extends BaseServer {
	String playRecordId;
	String palyProgress;
	Handler handler;
	public UploadPlayRecordServer(String playRecordId,String palyProgress){
		this.playRecordId=playRecordId;
		this.palyProgress=palyProgress;
		resObj=new ResObj();
		handler=new Handler(Looper.getMainLooper()){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				handleResponse(resObj);
			};
		};
	};
	public void excute(){
		new Thread(new UploadPlayRecordTask(this)).start();
	};
	public abstract void handleResponse(ResObj resObj);
	ResObj resObj;
	public class ResObj{
		public int getRET_CODE() {
			return RET_CODE;
		}
		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}
		/**
		 * The default 1 is overwritten with 11 by the task before any reply is parsed, so
		 * handleResponse never sees it.
		 */
		private int RET_CODE=1;
		/**
		 * Set only when the reply's RET_CODE is not 1.
		 */
		private String error;
		public String getError() {
			return error;
		}
		public void setError(String error) {
			this.error = error;
		}
	}
}
