/*
 * Fetches the column list for user_id. excute runs GetVprogramTask on a new thread, which fills
 * resObj and then wakes the main-Looper handler that calls handleResponse with it.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.VprogramM;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取栏目列表
 */
public abstract class VprogramServer extends BaseServer {
	int user_id;

	Handler handler;

	ResObj resObj;

	public VprogramServer(int user_id) {
		this.user_id = user_id;
		resObj = new ResObj();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleResponse(resObj);
			}
		};
	}

	public void excute() {
		new Thread(new GetVprogramTask(this)).start();
	}

	/**
	 * 子类实现，处理请求结果。
	 */
	public abstract void handleResponse(ResObj resObj);

	public class ResObj {
		private int RET_CODE = 1;
		private String error;
		/**
		 * Starts empty and only grows, because the task appends to whatever list is held here; a
		 * list passed to setVprogramMs receives the task's items.
		 */
		private List<VprogramM> vprogramMs = new ArrayList<VprogramM>();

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

		public List<VprogramM> getVprogramMs() {
			return vprogramMs;
		}

		public void setVprogramMs(List<VprogramM> vprogramMs) {
			this.vprogramMs = vprogramMs;
		}

	}

}
