/*
 * Holds the consultation-record JSON to upload and the ResObj that UpdateUserConsulTask fills with
 * RET_CODE and data. Nothing is sent until excute starts the task on a new thread.
 */
package com.pribefen.ybyuser.webserver;

public abstract class UpdateUserConsul extends BaseServer {

	String QRecordListJson;
	/**
	 * Invoked from the worker thread, not the main thread.
	 */
	public abstract void handleRespone(ResObj resObj);
	public UpdateUserConsul(String QRecordListJson){
		this.QRecordListJson=QRecordListJson;
	}
	public void excute(){
		new Thread(new UpdateUserConsulTask(this)).start();
	}
	ResObj resObj=new ResObj();
	public class ResObj{
		private int RET_CODE;
		/**
		 * Set only when RET_CODE is 1.
		 */
		String data;
		public int getRET_CODE() {
			return RET_CODE;
		}
		public void setRET_CODE(int RET_CODE) {
			this.RET_CODE = RET_CODE;
		}
		public String getData() {
			return data;
		}
		public void setData(String data) {
			this.data = data;
		}
		
		
	}
}
