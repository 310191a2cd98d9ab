/*
 * Holds the parameters of a data download request and delivers its result to a subclass on the
 * main thread. The constructor builds a main-looper Handler that ignores message contents and
 * calls handleResponse with the shared resObj. DownDataServerTask fills that resObj before sending
 * the Handler a message.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract  class DownDataServer extends BaseServer{
	int uid;
	long fid;
	int dataType;
	String startDate;
	String endDate;

	public DownDataServer(int uid,long fid,int dataType,String startDate,String endDate){
		this.uid=uid;
		this.fid=fid;
		this.dataType=dataType;
		this.startDate=startDate;
		this.endDate=endDate;
		resObj=new ResObj();

		handler=new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleResponse(resObj);
			}
		};

	}
	/**
	 * Returns at once; the result comes back through handler on the main thread.
	 */
	public void excute(){
		Thread th=new Thread(new DownDataServerTask(this));
		th.start();
	}
	public abstract void handleResponse(ResObj resObj);
	Handler handler;
	ResObj resObj;

	public class ResObj{
		private int RET_CODE;
		private int count;
		private String url;

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int RET_CODE) {
			this.RET_CODE = RET_CODE;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
