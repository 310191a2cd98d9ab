/*
 * Requests the main message text and video for a user id on a background thread and returns them
 * on the main thread. excute starts a MainMessageGetSevTask that fills this instance's ResObj and
 * then sends an empty message to handler. The handler runs on the main looper and passes that
 * ResObj to handMesResPonse. RET_CODE holds the int default 0 until the task sets it.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class MainMessageGetSev extends BaseServer {
	String uid;
	ResObj resObj;
	Handler handler;

	public MainMessageGetSev(String uid) {
		this.uid = uid;
		resObj = new ResObj();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handMesResPonse(resObj);
			}
		};
	}

	public void excute() {
		new Thread(new MainMessageGetSevTask(this)).start();
	}

	public class ResObj {
		private int RET_CODE;
		private String dataTxt;
		private String dataVideo;
		private String error;

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

		public String getDataTxt() {
			return dataTxt;
		}

		public void setDataTxt(String dataTxt) {
			this.dataTxt = dataTxt;
		}

		public String getError() {
			return error;
		}

		public void setError(String error) {
			this.error = error;
		}

		public String getDataVideo() {
			return dataVideo;
		}

		public void setDataVideo(String dataVideo) {
			this.dataVideo = dataVideo;
		}

	}

	public abstract void handMesResPonse(ResObj resObj);
}
