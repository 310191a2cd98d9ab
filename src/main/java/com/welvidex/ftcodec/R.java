package com.welvidex.ftcodec;

public final class R {
	public static final class string {
		public static int app_name = com.welvidex.ftconsulttv.R.string.app_name;
	}
}
