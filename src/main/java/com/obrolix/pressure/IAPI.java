/*
 * Common contract for the pressure drivers: connect with a listener, parse notification bytes into
 * a DataAdapter, and disconnect.
 */
package com.obrolix.pressure;

import android.content.Context;

import com.pribefen.ybytv.models.MyBLEDevice;

import java.util.ArrayList;
import java.util.List;

public interface IAPI {
    int FUN_SET_TIME=1;
    /**
     * Static and shared; each FmdPressureAPI construction appends FUN_SET_TIME to it.
     */
    List<Integer> FUNS=new ArrayList<>();


    MyBLEDevice getDevice();

    void connect(MyBLEDevice device, Context context, BlesListener listener, boolean isReConnect);

    void setListener(BlesListener listener);

    void disConnect();

    DataAdapter prease(byte[] datas);
    //间隔时间多久保存
    int getSaveDay();
}
