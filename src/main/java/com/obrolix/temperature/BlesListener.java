/*
 * Callbacks through which a device driver reports parsed readings, found devices, connection
 * results and numeric error codes to its user.
 */
package com.obrolix.temperature;

import com.pribefen.ybytv.models.MyBLEDevice;

public interface BlesListener {

    public static final int code_ble_enable = 1;

    public void onDataBack(DataAdapter dataAdapter);

    public void onFindBack(MyBLEDevice device);

    public void onConnectBack(MyBLEDevice device, boolean isSuc);

    public void onError(int code);
}
