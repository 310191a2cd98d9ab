/*
 * Posts the user id and column id as JSON through postJson, then turns the reply into RET_CODE and
 * pages of programs on the owning JMServer. RET_CODE ends as 11 when no reply text came back, 12
 * when the reply is malformed or lacks a key, and otherwise the server's own code. An error string
 * is copied only when that code is not 1. Two notifications follow in order: first the JMServer
 * main-thread Handler, then the inherited handlerMes with RET_CODE as the message what.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.model.JmModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class JMServerTask implements Runnable {
	final JMServer server;
	
	JMServerTask(JMServer jmserver) {
		server = jmserver;
	}

	@Override
	public void run() {
		String str = null;
		try {
			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("uid", server.getUserId());
			localJSONObject.put("columId", server.getColumId());
			str = server.postJson("JMServer",localJSONObject);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		// Preset so that a null reply, including one left by an exception in postJson, reports 11.
		server.getResObj().setRET_CODE(11);
		if (str != null) {
			try {
				JSONObject localJSONObject = new JSONObject(str.toString());
				int retCode = localJSONObject.getInt("RET_CODE");
				server.getResObj().setRET_CODE(retCode);
				if (retCode == 1) {
					JSONArray jsonArray = localJSONObject.getJSONArray("data");
					List<JmModel[]> list=new ArrayList<JmModel[]>();
					// programs are grouped into pages of 8
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						int Id=jsonObject.getInt("programId");
						int clumid=jsonObject.getInt("channelId");
						String img = jsonObject.getString("programImage");
						String name = jsonObject.getString("programName");
						int type=jsonObject.getInt("programType");
						server.jmModel=new JmModel();
						server.jmModel.setProgramId(Id);
						server.jmModel.setImage(img);
						server.jmModel.setName(name);
						server.jmModel.setType(type);
						server.jmModel.setChannelId(clumid);
						// An index divisible by 8 starts a new page and, past the first page,
						// files the previous one; the last index always files the current page.
						// Example: 10 programs give pages 0–7 and 8–9, the second with six null
						// slots; exactly 8 give one full page; an empty array gives an empty list.
						if(i%8==0){
							if(i>7){
								list.add(server.jm);
							}
							server.jm=new JmModel[8];
							server.jm[0]=server.jmModel;
						}else{
							server.jm[i%8]=server.jmModel;
						}
						
					 if(i==jsonArray.length()-1){
						list.add(server.jm);
					 }
					}
					server.getResObj().setJmModels(list);
					
				} else {
					String error = localJSONObject.getString("error");
					server.getResObj().setError(error);
				}

			} catch (Exception e) {
				// Any missing key or malformed JSON lands here, including a missing error field
				// when the code is not 1, and replaces whatever code was set above.
				server.getResObj().setRET_CODE(12);

			}
		} 
		server.getHandler().obtainMessage(0).sendToTarget();
		server.handlerMes.sendEmptyMessage(server.getResObj().getRET_CODE());
	}

}
