/*
 * Fetches a playback link for one video on a worker thread and stores it in the VideoUrlServer's
 * ResObj. It posts uid, videoId, channelId and programId, then records RET_CODE 11 for no reply,
 * 12 for an unparseable one, and otherwise the server's code. It then wakes service.handler so
 * handleResponse runs on the main thread, and sends handlerMes the final code.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Message;

import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.VideoModel;

import org.json.JSONObject;

class GetVideoUrlTask implements Runnable {
	final VideoUrlServer service;

	GetVideoUrlTask(VideoUrlServer service) {
		this.service = service;
	}

	@Override
	public void run() {
		String str = null;
		try {
			JSONObject jobj = new JSONObject();
			jobj.put("uid", service.user_id);
			jobj.put("videoId", service.videoId);
			jobj.put("channelId", service.channelId);
			jobj.put("programId", service.programId);
			// Any failure while building or posting the body is swallowed here, which leaves str
			// null and the result at RET_CODE 11.
			str = service.postJson("GetVideoUrlServer", jobj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		service.resObj.setRET_CODE(11);
		if (str != null) {
			JSONObject jobj;
			try {
				jobj = new JSONObject(str.toString());

				int i = jobj.getInt("RET_CODE");
				service.resObj.setRET_CODE(i);
				// On code 1 both video_url and has_permission are required; if either is missing,
				// the catch sets the code to 12.
				if (i == 1) {
					String video_url = jobj.getString("video_url");
					boolean has_permission = jobj.getBoolean("has_permission");
					VideoModel item = new VideoModel();
					item.setPermission(has_permission);
					item.setVideo_url(video_url);
					service.resObj.setVideoModel(item);
				} else {
					String error = jobj.getString("error");
					service.resObj.setError(error);
				}
			} catch (Exception e) {
				e.printStackTrace();
				MyToast.printlog("GetVideoUrlServer", e.toString());
				service.resObj.setRET_CODE(12);
			}
		}
		Message msg = service.handler.obtainMessage(0);
		msg.sendToTarget();
		service.handlerMes.sendEmptyMessage(service.resObj.getRET_CODE());
	}
}
