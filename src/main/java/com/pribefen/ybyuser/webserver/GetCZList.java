/*
 * Fetches a user's paged list of records over SOAP in the background and reports back on the main
 * thread. Callers construct a subclass and then call excute, which starts a thread running
 * GetCZListRunnable. That runnable fills the shared resObj and posts to handler, whose main-looper
 * callback passes resObj to handleResponse.
 */
package com.pribefen.ybyuser.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public abstract class GetCZList extends BaseServer{
	int uid;
	int page;
	int pageSize;
	int version;
	int style;
	Context context;
	Handler handler;
	ResObj resObj;
	public GetCZList(Context context,int uid,int page,int pageSize)
	{
		this.uid = uid;
		this.page = page;
		this.pageSize = pageSize;
		this.context = context;
		this.resObj = new ResObj();
		// Bound to the main looper, so handleResponse runs on the UI thread even though the
		// runnable posts from a worker thread.
		handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				
				super.handleMessage(msg);
				handleResponse(resObj);
			}
		};
	}

	public void excute(){
		new Thread(new GetCZListRunnable(this)).start();
	}
	public abstract void handleResponse(ResObj resobj);
	
	public class ResObj
	{
		private int RET_CODE;
		
		ArrayList<String[]> zfList;

		public ArrayList<String[]> getZfList() {
			return zfList;
		}

		public void setZfList(ArrayList<String[]> zfList) {
			this.zfList = zfList;
		}

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}
	
		
	}
	
	
	
}
