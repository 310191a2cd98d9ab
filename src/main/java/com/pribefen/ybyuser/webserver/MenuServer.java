/*
 * Prepares a home-menu request. The constructor reads the last saved menu version and styleId from
 * the private functionBox preferences and echoes the inputs through MyToast. excute runs
 * MenuServerTask on a new thread; the task fills resObj, may update version and the preferences,
 * and calls handleResponse directly on that thread.
 */
package com.pribefen.ybyuser.webserver;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribefen.ybyuser.config.MyToast;

public abstract class MenuServer extends BaseServer {

	ResObj resObj;
	int version;
	int menueVersion;//版本号
	String styleId;
	int appVersionCode;//版本号
	Context context;
	int appID;//应用ID
	
	public MenuServer(Context context ,int appVersionCode ,int appID) {
		this.appVersionCode=appVersionCode;
		this.context=context;
		this.appID=appID;
		resObj = new ResObj();
		// On first run, before MenuServerTask has saved anything, the defaults 0 and the empty
		// string apply.
		SharedPreferences sharedPreferences = context.getSharedPreferences("functionBox", Context.MODE_PRIVATE);
		menueVersion = sharedPreferences.getInt("MenueVersion", 0);
		styleId=sharedPreferences.getString("styleId", "");
		MyToast.makeText(appVersionCode+"="+appID+"="+appID+"="+menueVersion+"="+styleId);
	}
	
	public void excute() {
		new Thread(new MenuServerTask(this)).start();
	}
	
	public abstract void handleResponse(ResObj resObj);

	public class ResObj {
		public String getTipname() {
			return tipname;
		}

		public void setTipname(String tipname) {
			this.tipname = tipname;
		}

		public String getStylebg() {
			return stylebg;
		}

		public void setStylebg(String stylebg) {
			this.stylebg = stylebg;
		}

		private int RET_CODE;
		public String tipname,stylebg;
        String toUrl;
		public String getToUrl() {
			return toUrl;
		}

		public void setToUrl(String toUrl) {
			this.toUrl = toUrl;
		}

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int paramInt) {
			this.RET_CODE = paramInt;
		}


		
	}
}
