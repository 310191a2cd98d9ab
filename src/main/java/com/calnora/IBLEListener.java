/*
 * Callback that BluetoothHelper's handler calls on the main thread for each device it finds.
 */
package com.calnora;

import android.bluetooth.BluetoothDevice;

/**
 * [蓝牙回调]
 */

public interface IBLEListener
{

    public void onBLEDeviceFound(BluetoothDevice device);

}
