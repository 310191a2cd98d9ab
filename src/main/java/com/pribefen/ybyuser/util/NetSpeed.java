/*
 * Reports device-wide traffic since the previous call, in KB, and prints per-app traffic for
 * installed apps that request INTERNET. Separate received and sent baselines start at class load.
 * Each getter returns the difference from its baseline divided by count and 1024, then moves the
 * baseline, so the value is a per-second rate only when called once a second.
 */
package com.pribefen.ybyuser.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.text.format.Formatter;

import java.util.List;

/**
 * android 获得网络信息的封装类
 */
public class NetSpeed {
	private static long total_received = TrafficStats.getTotalRxBytes(); //byte
	private static long total_send = TrafficStats.getTotalTxBytes();
	private static final int count = 1;	//计算速度

	public static int getReceivedSpeed() { //kb
		int value = (int) (TrafficStats.getTotalRxBytes() - total_received)/count;
		total_received = TrafficStats.getTotalRxBytes();
		// Integer division: 3,145,728 new bytes yields 3072, and anything under 1024 bytes yields
		// 0.
		return value/1024;
	}

	public static  int getSendSpeed() {
		int value = (int) (TrafficStats.getTotalTxBytes() - total_send)/count;
		total_send = TrafficStats.getTotalTxBytes();
		return value/1024;

	}


	public static 	void Speed(Context context){
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(
				PackageManager.GET_PERMISSIONS | PackageManager.GET_UNINSTALLED_PACKAGES);
		for (PackageInfo packageInfo : packages) {
			String[] premissions = packageInfo.requestedPermissions;
			if (premissions != null && premissions.length > 0) {
				for (String premission : premissions) {
					if (Manifest.permission.INTERNET.equals(premission)) {
						//得到该应用程序的信息，主要是uid
						int uid = packageInfo.applicationInfo.uid;
						long rx = TrafficStats.getUidRxBytes(uid);
						long tx = TrafficStats.getUidTxBytes(uid);
						// TrafficStats gives a negative value when counts for the uid are
						// unavailable, so such apps are printed as having no traffic.
						if (rx < 0||tx<0) {
							System.out.println(packageInfo.packageName + "没有产生流量");
						} else {
							System.out.println(packageInfo.packageName + "的流量信息:"); 
							System.out.println("下载的流量" + Formatter.formatFileSize(context, rx)); 
							System.out.println("上传的流量" + Formatter.formatFileSize(context, tx)); 
						}
					} 
				}
				System.out.println("---------");
			} 
		}
	}
}
