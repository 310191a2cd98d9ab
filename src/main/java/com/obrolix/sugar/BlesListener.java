/*
 * Callbacks a device driver uses to report parsed readings, connection outcomes and numeric error
 * codes.
 */
package com.obrolix.sugar;

import com.pribefen.ybytv.models.MyBLEDevice;

/**
 * 回调接口
 *
 */
public interface BlesListener {

	public int code_ble_enable = 1;

	public void onDataBack(DataAdapter msgObj);

	public void onConnectBack(MyBLEDevice msgObj, boolean isSuccess);
	
	public void onError(int errorType);

}
