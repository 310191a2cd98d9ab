/*
 * Posts uid, programId and channelId as JSON via postJson and turns the reply into one JmModel
 * with its list of videos on the owning JMinfoServer. RET_CODE is 11 when no text came back, 12
 * when parsing fails or a key is missing, and otherwise the server's code. An error string is read
 * only for codes other than 1. After that, the JMinfoServer main-thread Handler is messaged, and
 * then the inherited handlerMes with RET_CODE as the message what.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.JmModel;
import com.pribefen.ybyuser.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class JMinfoServerTask implements Runnable {
	final JMinfoServer server;

	JMinfoServerTask(JMinfoServer jminfoserver) {
		server = jminfoserver;
	}

	@Override
	public void run() {
		String str = null;
		try {
			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("uid", server.getUserId());
			localJSONObject.put("programId", server.getProgramId());
			localJSONObject.put("channelId", server.getChannelId());
			str = server.postJson("JMInfoServer", localJSONObject);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		// Preset so that a null reply, or an exception inside postJson, still reports 11 to both
		// handlers.
		server.getResObj().setRET_CODE(11);

		if (str != null) {
			try {
				JSONObject localJSONObject = new JSONObject(str.toString());
				int retCode = localJSONObject.getInt("RET_CODE");
				server.getResObj().setRET_CODE(retCode);
				if (retCode == 1) {
					JSONObject jsonObject = localJSONObject.getJSONObject("data");
					String dec=jsonObject.getString("programDescription");
					int Id=jsonObject.getInt("programId");
					String image = jsonObject.getString("programImage");
					String name = jsonObject.getString("programName");
					int type=jsonObject.getInt("programType");
					String progress=jsonObject.getString("palyProgress");
					String videoId=jsonObject.getString("videoId");
					// Set before videoList is read. If parsing fails after this point, the image
					// stays on ResObj while RET_CODE becomes 12 and no JmModel is set.
					server.getResObj().setProgramImage(image);
					JSONArray jsonArray = jsonObject.getJSONArray("videoList");
					List<VideoModel> list=new ArrayList<>();
					// Each entry must carry videoId, videoName and icon, or the whole reply counts
					// as a parse failure; an empty videoList gives an empty list.
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						int videoid=jsonObject2.getInt("videoId");
						String videoname = jsonObject2.getString("videoName");
						String videoimg = jsonObject2.getString("icon");
						VideoModel videoModel=new VideoModel();
						videoModel.setVideoId(videoid);
						videoModel.setVideoName(videoname);
						videoModel.setIcon(videoimg);
						list.add(videoModel);
					}
					JmModel jmModel=new JmModel();
					jmModel.setProgramId(Id);
					// The channel id comes from the request rather than from the reply, unlike
					// every other field set here.
					jmModel.setChannelId(server.getChannelId());
					jmModel.setImage(image);
					jmModel.setName(name);
					jmModel.setType(type);
					jmModel.setProgramDescription(dec);
					jmModel.setVideoIdls(videoId);
					jmModel.setPalyProgress(progress);
					jmModel.setVideoModels(list);
					server.getResObj().setJmModel(jmModel);

				} else {
					String error = localJSONObject.getString("error");
					server.getResObj().setError(error);
				}

			} catch (Exception e) {
				e.printStackTrace();
				MyToast.printlog("JMInfoServer", e.toString());
				server.getResObj().setRET_CODE(12);

			}
		}
		server.getHandler().obtainMessage(0).sendToTarget();
		server.handlerMes.sendEmptyMessage(server.getResObj().getRET_CODE());
	}

}
