/*
 * Requests the playback link for one video, identified by videoId, channelId and programId, for
 * user_id. excute hands the work to GetVideoUrlTask, and the main-Looper handler forwards the
 * filled resObj to handleResponse.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.VideoModel;

/**
 * 获取某个课程的播放链接
 */
public abstract class VideoUrlServer extends BaseServer {
	int user_id;
	int videoId;
	int channelId;
	int programId;
	Handler handler;
	ResObj resObj;

	public VideoUrlServer(int user_id, int videoId, int channelId, int programId) {
		this.user_id = user_id;
		this.videoId = videoId;
		this.channelId = channelId;
		this.programId = programId;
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
		new Thread(new GetVideoUrlTask(this)).start();
	}

	/**
	 * 子类实现，处理请求结果。
	 */
	public abstract void handleResponse(ResObj resObj);

	public class ResObj {
		/**
		 * The task replaces this initial 1 with 11 as soon as it runs, so handleResponse sees 1
		 * only when the server returned it.
		 */
		private int RET_CODE = 1;
		private String error;
		/**
		 * Set only on code 1; for other codes error is set instead and this stays null.
		 */
		private VideoModel videoModel;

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

		public VideoModel getVideoModel() {
			return videoModel;
		}

		public void setVideoModel(VideoModel videoModel) {
			this.videoModel = videoModel;
		}

	}

}
