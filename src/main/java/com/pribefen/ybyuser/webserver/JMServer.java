/*
 * Runs a program-list request for one user and column on a background thread and delivers the
 * parsed result on the main thread. excute starts a JMServerTask, which fills the single ResObj
 * and the jm/jmModel scratch fields, then messages the main-looper Handler. That Handler ignores
 * the message content and passes the same ResObj to the subclass's handleResponse.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.JmModel;

import java.util.ArrayList;
import java.util.List;

public abstract class JMServer extends BaseServer {
	private int user_id;
	private int columId;
	private Handler handler;
	private ResObj resObj;
	/**
	 * These hold the page being filled and the latest model; JMServerTask overwrites both while
	 * grouping results, so they are only scratch space for one run.
	 */
	JmModel[] jm;
	JmModel jmModel;
	public JMServer(int user_id ,int columId) {
		this.user_id = user_id;
		this.columId = columId;
		resObj = new ResObj();
		// Bound to the main looper, so handleResponse runs on the UI thread whichever thread sends
		// the message.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleResponse(resObj);
			}
		};
	}
	public void excute() {
		new Thread(new JMServerTask(this)).start();
	}
	// package access for JMServerTask
	ResObj getResObj() {
		return resObj;
	}
	int getUserId() {
		return user_id;
	}
	int getColumId() {
		return columId;
	}
	Handler getHandler() {
		return handler;
	}
	public class ResObj {
		private int RET_CODE = 1;
		private String error;
		private List<JmModel[]> jmModels=new ArrayList<>();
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
		public List<JmModel[]> getJmModels() {
			return jmModels;
		}
		public void setJmModels(List<JmModel[]> jmModels) {
			this.jmModels = jmModels;
		}
		
	}
	public abstract void handleResponse(ResObj resObj);
}
