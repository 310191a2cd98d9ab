/*
 * Builds a JSON body from the app id, the user id, the stored display-UI version data and
 * BaseServer.AccessIn, then reports RET_CODE 11 to the owner.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;

import org.json.JSONObject;

class GetDisplayUIDataRunnable implements Runnable {
	final GetDisplayUIData display;
	
	
	GetDisplayUIDataRunnable(GetDisplayUIData display) {
		
		this.display = display;
	}


	@Override
	public void run() {
	    JSONObject postData=new JSONObject();
	    try {
			  postData.put("appid", Constant.appID);
			   postData.put("uid",MyApplication.getUserId());
			  postData.put("version", MyApplication.instance.mDisplayUISV
						.getAlldataToJsonStr());
			  postData.put("AccessIn", BaseServer.AccessIn);
		  } catch (Exception e) {
		e.printStackTrace();
	}
		//无网络情况下默认
		display.resObj.setRET_CODE(11);
		// Called directly on this worker thread, so the subclass's handleRespone does not run on
		// the main thread. handlerMes then receives 11 as the message code.
		display.handleRespone(display.resObj);
		display.handlerMes.sendEmptyMessage(display.resObj.getRET_CODE());
	}

	

}
