package com.pribefen.callcenter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.pribefen.callcenter.im.IManager;

public class NetConnectIMUtil {
	/**
	 * Process-wide state shared by every isChangeConnected caller. iswifi holds the Wi-Fi
	 * connected state seen on the last call.
	 */
	static boolean iswifi= false;
	static boolean isChange= false;
	static boolean first= true;
	static String TAG ="NetConnectIMUtil";
	/*
	 * 检测网络
	 */
	public static boolean isNetworkConnected() {

		// Needs IManager.getContext() to return a context. Logs isAvailable but returns
		// isConnected.
		ConnectivityManager connectivityManager = (ConnectivityManager) IManager
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connectivityManager.getActiveNetworkInfo();

		if (info != null) {
			Log.i(TAG,info.getTypeName()+"="+info.toString() + "isNetworkConnected="
					+ info.isAvailable());

			return info.isConnected();
		}

		Log.i(TAG,"isNetworkConnected=" + false);
		return false;
	}

	/*
	 * 获取当前连接的WIFI网络的名称
	 */
	public static String getWifiNetworkName() {
		WifiManager wifiManager = (WifiManager) IManager.getContext()
				.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		wifiManager.getWifiState();
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo != null) {
			// Returned exactly as WifiInfo reports it. The result is null only when there is no
			// WifiInfo.
			return wifiInfo.getSSID();
		}
		return null;
	}

	/**
	 * 判断WIFI网络是否可用
	 */
	public static boolean isWifiConnected(Context context) {
		// A null context, or no Wi-Fi network info, yields false. The Ethernet and mobile checks
		// below follow the same rule.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo mWiFiNetworkInfo = mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWiFiNetworkInfo != null) {
				return mWiFiNetworkInfo.isConnected();
			}
		}
		return false;
	}
	/**
	 * 判断以太网是否可用
	 */
	public static boolean isTYPE_ETHERNETConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo mWiFiNetworkInfo = mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
			if (mWiFiNetworkInfo != null) {
				return mWiFiNetworkInfo.isConnected();
			}
		}
		return false;
	}
	/**
	 * 判断移动数据是否可用
	 */
	public static boolean isMobileConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mMobileNetworkInfo = mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mMobileNetworkInfo != null) {
				return mMobileNetworkInfo.isConnected();
			}
		}
		return false;
	}
	/**
	 * Reports whether the Wi-Fi connected state flipped since the previous call. Only Wi-Fi is
	 * tracked, so a move between mobile and Ethernet reads as no change. Example: calls that see
	 * Wi-Fi on, on, off return false, false, true.
	 */
	public static boolean isChangeConnected() {

		ConnectivityManager  connectivityManager = (ConnectivityManager) IManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	     NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		  boolean isw = false;
		  if(wifiInfo!=null) {
			  isw = wifiInfo.isConnected();
		  }

			Log.i(TAG,iswifi+"=isChange="+isw);

			if(iswifi == true &&isw==true){
				isChange= false;
			}else if(iswifi ==false && isw==false){
				isChange= false;
			}else{
				iswifi = isw;
				isChange= true;
			}
			Log.i(TAG,"isChange="+isChange);
			// the first call only records the state
			if(first){
				first= false;
				return false;
			}

		return isChange;

	}
}
