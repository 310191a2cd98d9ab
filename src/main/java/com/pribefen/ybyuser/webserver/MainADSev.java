/*
 * Holds the version, iptvInfo and result object for a welcome-ad request that MainADSevTask runs
 * on a new thread. No Handler is involved, so the task calls handleResponse directly on that
 * worker thread, and implementations must move to the UI thread themselves.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.model.MainAD;

public abstract class MainADSev extends BaseServer{
	ResObj resObj;
	int version;
	String iptvInfo;
	public MainADSev(int paramInt, String paramiptvInfo) {
		this.iptvInfo=paramiptvInfo;
		this.version = paramInt;
		this.resObj = new ResObj();
		
	}
	public void excute() {
		new Thread(new MainADSevTask(this)).start();
	}
	
	public abstract void handleResponse(ResObj resObj);

	public class ResObj {
		private int RET_CODE;
		private MainAD ad;

		public int getRET_CODE() {
			return this.RET_CODE;
		}

		public void setRET_CODE(int paramInt) {
			this.RET_CODE = paramInt;
		}

		public MainAD getAd() {
			return this.ad;
		}

		public void setAd(MainAD paramMainAD) {
			this.ad = paramMainAD;
		}

		
	}
}
