/*
 * Declares one callback taking a page index and a push flag.
 */
package com.pribefen.ybyuser.activity;

/**
 * 首页界面的接口回调
 * 
 */
public interface OnHomeBuilderInterface {
	void selectPage(int index, boolean push);
}
