package com.pribefen.ybyuser.activity;

import java.util.List;

/**
 * 权限申请回调监听
 * 
 */
public interface PermissionListener {
	/**
	 * 申请成功
	 */
	void onGranted();

	/**
	 * 申请失败
	 * 
	 * @param deniedPermissions
	 *            失败的权限
	 */
	void onDenied(List<String> deniedPermissions);
}
