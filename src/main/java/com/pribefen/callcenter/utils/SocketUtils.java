/*
 * Probes whether a host and port accept TCP connections, returning 5 after the first successful
 * connect and 0 after three failed attempts.
 */
package com.pribefen.callcenter.utils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketUtils {
	static String TAG = "YBYIMLOG_SocketUtils";

	public static int checkNetAvailable(String urlstr) {
		String ip = "";
		int port = 80;
		// 获取IP和端口号
		if (urlstr.contains("//")) {
			String[] arry = urlstr.split("/");
			if (arry[2].contains(":")) {
				ip = arry[2].split(":")[0];
				port = Integer.parseInt(arry[2].split(":")[1]);
			} else {
				// Without an explicit port, any occurrence of "https" in the string selects 443.
				if (urlstr.contains("https")) {
					port = 443;
					ip = arry[2];
				} else {
					port = 80;
					ip = arry[2];
				}
			}
		} else {
			if (urlstr.contains(":")) {
				String[] arry = urlstr.split(":");
				ip = arry[0];
				port = Integer.parseInt(arry[1]);
			} else {
				ip = urlstr;
			}
		}
		// 最多尝试连接3次，每次失败后等待2秒
		for (int i = 3; i > 0; i--) {
			try {
				String address = InetAddress.getByName(ip).getHostAddress();
				Socket soc = new Socket();
				// Each attempt can block for up to 3 seconds plus the 2-second pause, so callers
				// run this off the Android main thread.
				soc.connect(new InetSocketAddress(address, port), 3000);
				soc.close();
				return 5;
			} catch (Exception e1) {
				e1.printStackTrace();
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	}
}
