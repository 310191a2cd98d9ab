/*
 * Callbacks through which the pressure-device classes report parsed readings, connection results,
 * and errors carrying code_ble_enable back to the caller.
 */
package com.obrolix.pressure;

import com.pribefen.ybytv.models.MyBLEDevice;

public interface BlesListener {

    int code_ble_enable = 1;


    /**
     * 返回解析后的数据
     *
     * @param dataAdapter
     */
    void onDataBack(DataAdapter dataAdapter);


    /**
     * 当蓝牙开启错误的回调方法。
     */
    void onError(int code);


    void onConnectBack(MyBLEDevice device, boolean isConnect);

}
