/*
 * Saved Bluetooth LE device record built on BaseDataM and tagged type_device. It keeps a name,
 * device address, last connect time, a commen flag, model and type ids and a BLEModel object, and
 * the f_ constants name its table and columns.
 */
package com.pribefen.ybytv.models;

import com.obrolix.BLEModel;

public class MyBLEDevice extends BaseDataM {

    public static final String tab_name="tab_Data_BLEDevice3";
    public static final String f_lastConnectTime="lastConnectTime";
    public static final String f_deviceAddress="deviceAddress";
    public static final String f_commen="_commen";//是否为常用设备

    /**
     * f_model and f_type are the column names for modelId and typeId; bleModel has no column
     * constant here.
     */
    public static final String f_model="_model";
    public static final String f_type="_type";



    private String name;
    private long lastConnectTime;//最近的最后一次同步时间
    private int commen;
    private int modelId;
    private int typeId;
    private BLEModel bleModel;
    private String deviceAddress;

    public MyBLEDevice() {
        // Sets type 11, for which getDataTypeName has no case, so its display name is the empty
        // string.
        setType(type_device);
    }

    public BLEModel getBleModel() {
        return bleModel;
    }

    public void setBleModel(BLEModel bleModel) {
        this.bleModel = bleModel;
    }

    public int getCommen() {
        return commen;
    }

    public void setCommen(int commen) {
        this.commen = commen;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }


    public long getLastConnectTime() {
        return lastConnectTime;
    }

    public void setLastConnectTime(long lastConnectTime) {
        this.lastConnectTime = lastConnectTime;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
