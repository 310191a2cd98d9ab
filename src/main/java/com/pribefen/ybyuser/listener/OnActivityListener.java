/*
 * Lets an object receive four Activity lifecycle events: create with its saved state, destroy,
 * pause and resume.
 */
package com.pribefen.ybyuser.listener;

import android.os.Bundle;

public interface OnActivityListener {

	/**
	 * 创建监听
	 */
	public void onCreate(Bundle savedInstanceState);

	/**
	 * 销毁监听
	 */
	public void onDestroy();

	/**
	 * 暂停监听
	 */
	public void onPause();

	/**
	 * 唤醒监听
	 */
	public void onResume();
}
