/*
 * Blood pressure reading that extends BaseDataM with a device address and integer systolic,
 * diastolic and heart-rate values, tagged type_pressure by its constructor. The f_ constants name
 * its table and columns, and instances sort by their timestamps.
 */
package com.pribefen.ybytv.models;

/**
 * 血压
 */

public class BloodPressure extends BaseDataM implements Comparable<BloodPressure> {


    public static final String tab_name="tab_Data_BloodPressure";
    public static final String f_sysdata="sysdData";
    public static final String f_disdata="disData";
    public static final String f_herdata="herData";
    public static final String f_deviceAddress="deviceAddress";

    private String deviceAddress;//设备名称 或地址
    private int sysdata;//收缩压
    private int disdata;//舒张压
    private int herdata;//心率


    public BloodPressure() {
        setType(type_pressure);
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public int getSysdata() {
        return sysdata;
    }

    public void setSysdata(int sysdata) {
        this.sysdata = sysdata;
    }

    public int getDisdata() {
        return disdata;
    }

    public void setDisdata(int disdata) {
        this.disdata = disdata;
    }

    public int getHerdata() {
        return herdata;
    }

    public void setHerdata(int herdata) {
        this.herdata = herdata;
    }



    /**
     * 比较时间
     * @return 比s时间晚，返1，比s时间早，返-1，一致，返回0
     */
    @Override
    public int compareTo(BloodPressure s) {
        // The millisecond difference is reduced to its sign instead of cast to int, so gaps wider
        // than the int range still order correctly; both datetimes must be set, or getTimeInMillis
        // is called on null.
        long l = getDatetime().getTimeInMillis() - s.getDatetime().getTimeInMillis();
        return l > 0 ? 1 : (l < 0 ? -1 : 0);
    }

}
