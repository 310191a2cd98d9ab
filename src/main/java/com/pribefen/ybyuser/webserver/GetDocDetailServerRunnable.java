/*
 * Posts uid and docId as JSON through postJson, interprets the reply, and reports through
 * handleResponse and handlerMes.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.util.JsonHelper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class GetDocDetailServerRunnable implements Runnable {
	final GetDocDetailServer docServer;
	
	GetDocDetailServerRunnable(GetDocDetailServer getDocDetailServer) {
		this.docServer=getDocDetailServer;
	}

	@Override
	public void run() {
		JSONObject json=new JSONObject();
		try {
			json.put("uid",MyApplication.getUserId());
			json.put("docId",docServer.docId);
		} catch (Exception e1) {
			e1.printStackTrace();
			// If the request body can't be built, handleResponse gets resObj unchanged and no
			// handlerMes message is sent.
			docServer.handleResponse(docServer.resObj);
			return;
		}
		
		String str=docServer.postJson("GetDocDetailServer", json);
		// 11 marks no reply when postJson returns null. Otherwise the server's code replaces it,
		// and any parse failure sets 12.
		docServer.resObj.setRET_CODE(11);
		if (str != null) {
			try {
				JSONObject mJson = new JSONObject(str.toString());
				int r_code = mJson.getInt("RET_CODE");
				docServer.resObj.setRET_CODE(r_code);
				if (r_code== 1) {
					try {
						
						JSONObject docJson=mJson.getJSONObject("doctor");
						DoctorM d=JsonHelper.getObjectMapper().readValue(docJson.toString(), DoctorM.class);
						Log.i("msgt","1");
						// The id comes from the request, not the reply. Integer.parseInt throws
						// NumberFormatException, which the inner catches don't take, so the outer
						// catch sets 12, for example for docId "abc".
						d.setDocId(Integer.parseInt(docServer.docId));
						Log.i("msgt","2");
						docServer.resObj.setDoc(d);
						Log.i("msgt", d.toString()+"3");
						
					
					} catch (JSONException e) {
						// If the doctor object fails to parse, RET_CODE becomes 12 and doc keeps its
						// previous value.
						e.printStackTrace();
						docServer.resObj.setRET_CODE(12);
					} catch (IOException e) {
						e.printStackTrace();
						docServer.resObj.setRET_CODE(12);
					}
					

				} else{
					// A non-1 reply without an error key throws here and becomes RET_CODE 12.
					String error = mJson.getString("error");
					docServer.resObj.setError(error);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				docServer.resObj.setRET_CODE(12);
			}
		}
		
		// Both calls run on this worker thread, and handlerMes receives the final RET_CODE as the
		// message code.
		docServer.handleResponse(docServer.resObj);
		docServer.handlerMes.sendEmptyMessage(docServer.resObj.getRET_CODE());
		
	}

}
