package com.pribefen.ybyuser.alipay;

import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;

/**
 * Shows the end of a payment as a short toast.
 */
public class TestToast {

	public static void show(String text) {
		Toast.makeText(MyApplication.instance, text, Toast.LENGTH_SHORT).show();
	}
}
