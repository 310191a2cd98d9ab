/*
 * Fetches the detail of one program for a user and channel on a background thread and hands the
 * parsed result to the main thread. excute starts a JMinfoServerTask, which fills this instance's
 * single ResObj and then messages the main-looper Handler. That Handler ignores the message and
 * calls the subclass's handleResponse with the same ResObj. RET_CODE starts at 1, but the task
 * overwrites it before any message is sent.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.JmModel;

public abstract class JMinfoServer extends BaseServer {

	private int user_id;
	private int programId;
	private int channelId;
	private Handler handler;
	private ResObj resObj;

	public JMinfoServer(int user_id, int programId, int channelId) {
		this.user_id = user_id;
		this.programId = programId;
		this.channelId = channelId;
		resObj = new ResObj();
		// Created on the main looper, so the callback lands on the UI thread regardless of which
		// thread called excute.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleResponse(resObj);
			}
		};
	}

	public void excute() {
		new Thread(new JMinfoServerTask(this)).start();
	}

	// package access for JMinfoServerTask
	ResObj getResObj() {
		return resObj;
	}

	int getUserId() {
		return user_id;
	}

	int getProgramId() {
		return programId;
	}

	int getChannelId() {
		return channelId;
	}

	Handler getHandler() {
		return handler;
	}

	public class ResObj {
		private int RET_CODE = 1;
		private String error;
		private JmModel jmModel;
		/**
		 * Filled from the reply's programImage; the same value is also set on the JmModel.
		 */
		String programImage;

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

		public String getError() {
			return error;
		}

		public String getProgramImage() {
			return programImage;
		}

		public void setProgramImage(String programImage) {
			this.programImage = programImage;
		}

		public void setError(String error) {
			this.error = error;
		}

		public JmModel getJmModel() {
			return jmModel;
		}

		public void setJmModel(JmModel jmModel) {
			this.jmModel = jmModel;
		}

	}

	public abstract void handleResponse(ResObj resObj);
}
