package com.pribefen.ybytv.models;

/**
 * 体温: a thermometer's reading, stored in tab_Data_Temperature.
 */
public class TemperatureM extends BaseDataM {

    private String deviceAddress;
    private float temperaturedata;

    /**
     * Type is fixed at construction, so every instance reports type_temperature.
     */
    public TemperatureM() {
        setType(type_temperature);
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public float getTemperaturedata() {
        return temperaturedata;
    }

    public void setTemperaturedata(float temperaturedata) {
        this.temperaturedata = temperaturedata;
    }
}
