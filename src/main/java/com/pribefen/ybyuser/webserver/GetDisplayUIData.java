/*
 * Base for a request whose result is only a code: excute runs GetDisplayUIDataRunnable on a new
 * thread, which reports through handleRespone and handlerMes. There is no main-looper handler
 * here, so handleRespone runs on that worker thread.
 */
package com.pribefen.ybyuser.webserver;

public abstract class GetDisplayUIData extends BaseServer {
	ResObj resObj=new ResObj();
	public void excute(){
		new Thread(new GetDisplayUIDataRunnable(this)).start();
	}
	public abstract void handleRespone(ResObj resObj2);
	
	
	public class ResObj{
		private int RET_CODE;

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}
		
		
	}

}
