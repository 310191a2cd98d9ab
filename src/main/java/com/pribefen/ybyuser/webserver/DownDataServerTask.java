/*
 * Posts the download parameters to the DownloadDataServer endpoint and records one outcome code.
 * The code is 11 when there is no response, 1 with count and url on success, 0 when the server
 * answers with any other code, and 12 when the reply cannot be parsed. If building the body fails,
 * the partly built body is still posted.
 */
package com.pribefen.ybyuser.webserver;

import org.json.JSONObject;

class DownDataServerTask implements Runnable {
	final DownDataServer server;

	DownDataServerTask(DownDataServer server) {
		this.server = server;
	}

	@Override
	public void run() {
			JSONObject jb=new JSONObject();
		try {
			jb.put("uid",server.uid);
			jb.put("fid",server.fid);
			jb.put("dataType",server.dataType);
			jb.put("start",server.startDate);
			jb.put("end",server.endDate);
			
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		String response = server.postJson("DownloadDataServer", jb);
		
		server.resObj.setRET_CODE(11);
		
		if (null != response) {
			JSONObject jb2;
			try {
				jb2 = new JSONObject(response.toString());
				int ret_code=jb2.getInt("RET_CODE");
				if(ret_code==1){
					server.resObj.setRET_CODE(1);
					int c=jb2.getInt("count");
					String url=jb2.getString("url");
					server.resObj.setCount(c);
					server.resObj.setUrl(url);
				}else{
					server.resObj.setRET_CODE(0);
				}
			} catch (Exception e) {
				// Also reached when RET_CODE is 1 but count or url is missing, so the 1 becomes
				// 12.
				server.resObj.setRET_CODE(12);
			}
		}

		server.handler.obtainMessage(0).sendToTarget();
		server.handlerMes.sendEmptyMessage(server.resObj.getRET_CODE());
	}
	}
