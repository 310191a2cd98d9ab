/*
 * Builds a request from the user id, app id, record JSON and BaseServer.AccessIn, then posts it.
 * It copies RET_CODE, and data when RET_CODE is 1, into the owner's resObj. Finally it calls
 * handleRespone directly on this worker thread and sends RET_CODE to handlerMes.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;

import org.json.JSONObject;

	/**
	 * 上传用户问诊记录并取回返回数据
	 */
	class UpdateUserConsulTask implements Runnable {
		final UpdateUserConsul consul;
		UpdateUserConsulTask(UpdateUserConsul consul) {
			this.consul = consul;
		}
		@Override
		public void run() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uid", MyApplication.getUserId());
				jsonObject.put("appid", Constant.appID);
				jsonObject.put("QRecordListJson", consul.QRecordListJson);
				jsonObject.put("AccessIn", BaseServer.AccessIn);
			} catch (Exception e) {
				e.printStackTrace();
				// Early exit: resObj still holds its defaults (RET_CODE 0, data null), and
				// handlerMes gets no message.
				consul.handleRespone(consul.resObj);
				return;
			}
			Object obj = consul.postJson("UpdateUserConsul   ", jsonObject);
			// Stays 11 if the post returns null or RET_CODE can't be read; if only data is
			// missing, the parsed code stays and data remains null.
			consul.resObj.setRET_CODE(11);
			if (obj != null) {
				try {
					JSONObject jsonObj = new JSONObject(obj.toString());
					int ret_code = jsonObj.getInt("RET_CODE");
					consul.resObj.setRET_CODE(ret_code);
					if (ret_code == 1) {
						String data=jsonObj.getString("data");
						consul.resObj.setData(data);
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			consul.handleRespone(consul.resObj);
			consul.handlerMes.sendEmptyMessage(consul.resObj.getRET_CODE());
		}
	}
