/*
 * Performs the getSevCategory2 SOAP call for a FuWuServer on a worker thread. It sends the app id,
 * category version and app version code, and turns each returned entry into a FuWuMode for the
 * ResObj. When the list is non-empty, it saves the returned version to shared preferences and
 * passes the raw array to FuWuModeSV.addAll. It then posts to the server's Handler.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.util.Log;

import com.pribefen.ybytv.db.FuWuModeSV;
import com.pribefen.ybyuser.fragmentpager.mode.FuWuMode;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class GetSevCategoryRunnable implements Runnable {
	final FuWuServer server;

	GetSevCategoryRunnable(FuWuServer server) {
		this.server = server;
	}

	@Override
	public void run() {
		HttpTransportSE transport = new HttpTransportSE(
				BaseServer.BASE_URL+"JKServiceSev.asmx?op=getSevCategory2");
		// SOAP 1.1 版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);

		SoapObject rpc = new SoapObject("http://jiankang.com/",
				"getSevCategory2");

		// 在设置setOutputSoapObject之前要先调用addProperty增加相应的存根参数
		rpc.addProperty("appId", server.appId);
		rpc.addProperty("categoryVersion", server.version);
		rpc.addProperty("appVersionCode", server.appVersionCode);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);

		FuWuServer.resObjOf(server).setRET_CODE(0);
		try {
			transport.call("http://jiankang.com/getSevCategory2",
					envelope);
		} catch (Exception e) {
			Log.e("FuWuServer", e.toString());
			FuWuServer.resObjOf(server).setRET_CODE(2);
		}

		// 获取返回结果
		SoapPrimitive response = null;
		try {
			response = (SoapPrimitive) envelope.getResponse();
		} catch (Exception e) {
			Log.e("FuWuServer", e.toString());
		}

		if (response != null) {
			try {
				final JSONObject json = new JSONObject(
						response.toString());
				int RET_CODE = json.getInt("RET_CODE");
				// Read before the code check, so a reply's version replaces server.version even
				// when RET_CODE is 0; a reply without version throws here before RET_CODE is
				// stored, which ends with code 0.
				server.version = json.getInt("version");
				FuWuServer.resObjOf(server).setRET_CODE(RET_CODE);
				if (RET_CODE != 0) {
					// 转换成功开始import

					JSONArray jsonArray = json.getJSONArray("data");

					ArrayList<FuWuMode> fblist = new ArrayList<FuWuMode>();
					FuWuMode fuWuMode1 = new FuWuMode();

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray
								.getJSONObject(i);

						FuWuMode fuWuMode = new FuWuMode();

						fuWuMode.setCateName(jsonObject
								.getString("cateName"));
						fuWuMode.setFuwu_id(jsonObject.getInt("id"));
						fuWuMode.setFeature(jsonObject
								.getString("feature"));
						fuWuMode.setPic(jsonObject.getString("pic"));
						// Semicolons in tips become line breaks, e.g. "a;b" turns into "a" and "b"
						// on separate lines.
						fuWuMode.setTips(jsonObject.getString("tips")
								.replaceAll(";", "\n"));

						fblist.add(fuWuMode);

					}
					
					FuWuServer.resObjOf(server).setFblist(fblist);
					// For an empty list this runnable neither writes categoryVersion nor calls
					// FuWuModeSV.addAll; commit writes synchronously on this worker thread.
					if (jsonArray.length() > 0) {
						server.context.getSharedPreferences("functionBox",
								Context.MODE_PRIVATE).edit()
								.putInt("categoryVersion", server.version)
								.commit();

						FuWuModeSV.addAll(jsonArray);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				FuWuServer.resObjOf(server).setRET_CODE(0);
			}
		}
		// 通知主线程
		FuWuServer.handlerOf(server).sendEmptyMessage(0);

	}
}
