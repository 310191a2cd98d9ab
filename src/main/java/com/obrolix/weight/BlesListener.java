/*
 * Callbacks a scale driver uses to report connection results, parsed readings, errors and found
 * devices.
 */
package com.obrolix.weight;

import com.pribefen.ybytv.models.MyBLEDevice;

public interface BlesListener
{
	public static final int code_ble_enable=1;
	void onConnectBack(MyBLEDevice  device,boolean ret);
    void onDataBack(DataAdapter data);
    void onError(int type);
    void onFindBack(MyBLEDevice  device);
}
