/*
 * Holds one result from a device driver: a numeric tag, a success flag, an optional error text and
 * a string-keyed map of extra values, along with constant key names for temperature readings.
 */
package com.obrolix.temperature;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用数据接口
 */
public class DataAdapter {

    /**
     * 体温的key
     */
    public static final String key_temp_cal = "key_temp_cal";//temp

    /**
     * head for temp
     */
    public static final String tw_key = "tw_key";//temp

    /**
     * 体温设备的地址
     */
    public static final String key_temp_deviceAddress = "key_temp_deviceAddress";

    /**
     * 结束标志的key
     */
    public static final String key_temp_finlsh = "key_temp_finlsh";

    /**
     * Leaves what at 0, isSuccess false, errorMessage null and propertys as an empty HashMap.
     */
    public DataAdapter() {

    }

    public DataAdapter(int what) {
        this.what = what;
    }

    public DataAdapter(int what, boolean isSuccess) {
        this.what = what;
        this.isSuccess = isSuccess;
    }

    /**
     * Replaces the default map with the caller's map, kept by reference, so a null argument leaves
     * propertys null.
     */
    public DataAdapter(int what, boolean isSuccess,
                       Map<String, Object> propertys) {
        this.what = what;
        this.isSuccess = isSuccess;
        this.propertys = propertys;
    }

    public DataAdapter(int what, boolean isSuccess, String errorMessage) {
        this.what = what;
        this.isSuccess = isSuccess;
        this.errorMessage = errorMessage;
    }


    /**
     * 标识
     */
    public int what;
    /**
     * 是否成功的标识
     */
    public boolean isSuccess;

    /**
     * 错误原因
     */
    public String errorMessage;

    // 一些其他内容
    public Map<String, Object> propertys = new HashMap<String, Object>();

}
