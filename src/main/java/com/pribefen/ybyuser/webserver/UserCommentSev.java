/*
 * Submits a user's comment on one consultation queue entry through the userComment SOAP call.
 * After construction the caller starts UserCommentTask with excute. The task fills resObj on its
 * own thread, and the main-Looper handler then delivers it to handleResponse.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;

/**
 * 功能：用户对单次会诊进行点评
 */
public abstract class UserCommentSev extends BaseServer {
	String queueId;
	String uComment;
	Handler handler;
	ResObj resObj;
	/**
	 * 功能：用户对单次会诊进行点评
	 * @param queueId 排队ID
	 * @param uComment 点评
	 */
	public UserCommentSev(String queueId,String uComment){
		this.queueId=queueId;
		this.uComment=uComment;
		resObj=new ResObj();
		// The main Looper keeps handleResponse on the UI thread.
		handler=new Handler(Looper.getMainLooper()){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				handleResponse(resObj);
			}
		};
	}
	public void excute(){
		new Thread(new UserCommentTask(this)).start();
	};
	public class ResObj{
		/**
		 * The task sets mess when RET_CODE is 1 and sets error for any other code.
		 */
		private String mess;
		private String error;
		private int RET_CODE;
		public String getMess() {
			return mess;
		}
		public void setMess(String mess) {
			this.mess = mess;
		}
		public String getError() {
			return error;
		}
		public void setError(String error) {
			this.error = error;
		}
		public int getRET_CODE() {
			return RET_CODE;
		}
		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}
	}
	public abstract void handleResponse(ResObj resObj);
}
