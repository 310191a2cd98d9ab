/*
 * Starts logcat on a new thread, writing timestamped log output to a file on external storage,
 * with a toast at start and on failure.
 */
package com.pribefen.ybyuser.util;

import com.pribefen.ybyuser.config.MyToast;

public class MyLogFile {

	public static void startLogFile() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					MyToast.makeText("startLogFile=start");
					Runtime.getRuntime().exec("logcat -v time -f /mnt/sdcard/ybylog.txt");
				} catch (Exception e) {
					MyToast.makeText("startLogFile=" + e.toString());
				}

			}
		}).start();

	}
}
