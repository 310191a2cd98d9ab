/*
 * Fetches message records from doctors for the current user in the background. excute starts
 * GetDocRecordToUserRunnable, which fills resObj with the code and a list of DocMsg entries and
 * posts to handler. The handler's main-looper callback then passes resObj to handleRespone.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.DocMsg;

import java.util.ArrayList;

public abstract class GetDocRecordToUser extends BaseServer {

	ResObj resObj = new ResObj();

	public GetDocRecordToUser() {
		
	}

	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			handleRespone(resObj);
		};
	};


	public void excute() {
		new Thread(new GetDocRecordToUserRunnable(this)).start();
	};
	
	
	public abstract void handleRespone(ResObj resObj);
	
	public class ResObj{
		ArrayList<DocMsg> zfList;
		/**
		 * Starts as an empty string and keeps that value unless a caller sets it.
		 */
		String timeString="";
		public String getTimeString() {
			return timeString;
		}
		public void setTimeString(String timeString) {
			this.timeString = timeString;
		}
		public int getRET_CODE() {
			return RET_CODE;
		}
		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}
		/**
		 * Holds 0 until a reply is parsed, because the runnable sets no default. With no reply,
		 * the code stays 0 for a fresh instance or keeps the previous run's value.
		 */
		private int RET_CODE;

		private String error;
		
		
		public String getError() {
			return error;
		}
		public void setError(String error) {
			this.error = error;
		}
		public ArrayList<DocMsg> getZfList() {
			return zfList;
		}
		public void setZfList(ArrayList<DocMsg> zfList) {
			this.zfList = zfList;
		}
	}
	
	
}
