/*
 * Contract for a scale driver: connect with a listener, parse raw frames into DataAdapter results,
 * disconnect.
 */
package com.obrolix.weight;

import android.content.Context;

import com.pribefen.ybytv.models.MyBLEDevice;

public interface IAPI
{
     MyBLEDevice getDevice();
     void setListener(BlesListener listener);
     void connect(MyBLEDevice device,Context context,BlesListener listener);
     DataAdapter prease(byte[] data);
     void disConnect();
}
