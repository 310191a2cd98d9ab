/*
 * Requests one doctor's details by docId in the background. excute starts
 * GetDocDetailServerRunnable, which fills resObj with the result code and either the parsed
 * DoctorM or an error text. The runnable then calls handleResponse itself from that worker thread,
 * since this class has no main-looper handler.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.model.DoctorM;

public abstract class GetDocDetailServer extends BaseServer {
	/**
	 * Must hold a decimal integer, because the runnable parses it into the DoctorM id; a
	 * non-numeric value ends in RET_CODE 12.
	 */
	String docId;
	String uid;
	ResObj resObj;
	public GetDocDetailServer(String docId, String uid) {
		super();
		this.docId = docId;
		this.uid = uid;
		this.resObj=new ResObj();
	}
	
	public void excute(){
		new Thread(new GetDocDetailServerRunnable(this)).start();
	}
	
	public abstract void handleResponse(ResObj resObj);
	
	public class ResObj{
		private DoctorM doc;
		private String error;
		private int RET_CODE;
		
		
		public DoctorM getDoc() {
			return doc;
		}
		public void setDoc(DoctorM doc) {
			this.doc = doc;
		}
		
		public String getError() {
			return error;
		}
		public void setError(String error) {
			this.error = error;
		}
		public int getRET_CODE() {
			return RET_CODE;
		}
		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}
		
	}

}
