/*
 * Worker for SubmitVisionSever that sends the vision-test result as JSON text to the sight-record
 * insert path through postText1. It reduces the reply to a single code in ResObj, then signals the
 * main-thread handler and handlerMes.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitRunnable implements Runnable{
	final SubmitVisionSever r;
	
	SubmitRunnable(SubmitVisionSever r){
		this.r = r;
	}
	
	@Override
	public void run() {
		JSONObject json = new JSONObject();
		String message;
		try {
			json.put("uid", r.uid);
			json.put("sight_l", r.leftSight);
			json.put("sight_r", r.rightSight);
			json.put("screen_size", r.screenSize);
			json.put("distance", r.distance);
			message = r.postText1("/ybysys/rest/sightController/insertSightRecord", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or posting makes message null, which keeps code 11.
            message = null;
        }
		
		r.resObj.setRET_CODE(11);
		Log.d("submit",String.valueOf(message));
		if (message!=null) {
			try {
				JSONObject obj = new JSONObject(message.toString());
				Log.d("submit",obj.toString());
				int RESULT_CODE = obj.getInt("RET_CODE");
				// Only 1 counts as success, and every other server code is stored as 0; a reply
				// with RET_CODE 2, for example, gives 0.
				if (RESULT_CODE == 1) {
					r.resObj.setRET_CODE(1);
				} else {
					r.resObj.setRET_CODE(0);
				}
			} catch (JSONException e) {
				r.resObj.setRET_CODE(12);
			}
		}
		
		r.handler.obtainMessage(0).sendToTarget();
		r.handlerMes.sendEmptyMessage(r.resObj.getRET_CODE());
	}

}
