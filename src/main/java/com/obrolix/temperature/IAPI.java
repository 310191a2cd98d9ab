/*
 * Contract for a device driver: connect to a device with a listener, change the listener, return
 * the device, disconnect, turn a raw packet into a DataAdapter and give a day count.
 */
package com.obrolix.temperature;

import android.content.Context;

import com.pribefen.ybytv.models.MyBLEDevice;

import java.util.ArrayList;
import java.util.List;

public interface IAPI {


    /**
     * 开始功能
     */

    public static final int FUN_SET_TIME = 1;
    /**
     * Static, mutable and empty here; anything added to it is shared by every user of the
     * interface.
     */
    public static final List<Integer> FUNS = new ArrayList<Integer>();

    /**
     * 连接某一个设备
     */
    void connect(MyBLEDevice device, Context context,
                 BlesListener callBackListener);

    /**
     * 设置监听
     */
    void setListener(BlesListener callBackListener);

    /**
     * 获取设备属性
     */
    MyBLEDevice getDevice();

    /**
     * 断开连接
     */
    void disConnect();

    /**
     * 解析包
     */
    DataAdapter prease(byte[] bytes);

    /**
     * 获取应测天数
     */
    int getSaveDay();
}
