/*
 * Checks for a newer app version. excute runs GetNewVersionTask on a new thread, which posts
 * appId, apVersionId and the user id and fills resObj. It then wakes the main-Looper handler,
 * which passes resObj to handleResponse.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.VersionM;

/**
 * 获取版本的
 */
public abstract class VersionSev extends BaseServer {
	int appId;
	int apVersionId;
	Handler handler;
	ResObj resObj;

	public VersionSev(int appId, int apVersionId) {
		this.appId = appId;
		this.apVersionId = apVersionId;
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
		new Thread(new GetNewVersionTask(this)).start();
	}

	/**
	 * 子类实现，处理请求结果。
	 */
	public abstract void handleResponse(ResObj resObj);

	/**
	 * RET_CODE, msg and mstatic come straight from the reply; versionM is set only when the reply
	 * has a "data" object and otherwise stays null.
	 */
	public class ResObj {
		private int RET_CODE;
		private String msg;
		private VersionM versionM;
		private int mstatic;

		public int getMstatic() {
			return mstatic;
		}

		public void setMstatic(int mstatic) {
			this.mstatic = mstatic;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

		public VersionM getVersionM() {
			return versionM;
		}

		public void setVersionM(VersionM versionM) {
			this.versionM = versionM;
		}

	}

}
