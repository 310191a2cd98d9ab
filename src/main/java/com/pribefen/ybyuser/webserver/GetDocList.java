/*
 * Requests a filtered, paged list of doctors in the background. The constructor stores the filters
 * and builds a main-looper handler. excute starts GetDocListRunnable, which sends every stored
 * filter to getDocList and fills resObj with the code, error text or doctor list. It then posts to
 * handler, so handleResponse runs on the UI thread.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.DoctorM;

import java.util.List;

public abstract class GetDocList extends BaseServer{
	String uid;
	int page;
	int pageSize;
	int departId;
	int cityId;
	int hosId;
	int mine;
	ResObj resObj;
	Handler handler;
	public GetDocList(String uid, int page, int pageSize, int departId,
			int cityId, int hosId,int mine) {
		super();
		this.uid = uid;
		this.page = page;
		this.pageSize = pageSize;
		this.departId = departId;
		this.cityId = cityId;
		this.hosId = hosId;
		this.mine=mine;
		this.resObj=new ResObj();
		handler = new Handler(Looper.getMainLooper()){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleResponse(resObj);
			}
		};
	}
	
	public void excute(){
		new Thread(new GetDocListRunnable(this)).start();
	}
	
	public abstract void handleResponse(ResObj resObj);
	
	/**
	 * doctorMs is set only for code 1 and error only for code 0, so for other codes both stay null
	 * on a fresh request.
	 */
	public class ResObj{
		private int RET_CODE;
		private String error;
		private List<DoctorM> doctorMs;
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
		public List<DoctorM> getDoctorMs() {
			return doctorMs;
		}
		public void setDoctorMs(List<DoctorM> doctorMs) {
			this.doctorMs = doctorMs;
		}
		
	}

	
}
