package com.pribefen.ybytv.models;

/**
 * 体重: a body scale's reading, stored in tab_Data_Weight.
 */
public class Weight extends BaseDataM {

    private String deviceAddress;
    private float weightdata;
    private float fatdata;
    private float bonedata;
    private float moisturedata;
    private float muscledata;
    private float visceralfatdata;
    private float heatdata;
    private float bmidata;

    /**
     * Type is fixed at construction, so every instance reports type_weight.
     */
    public Weight() {
        setType(type_weight);
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public float getWeightdata() {
        return weightdata;
    }

    public void setWeightdata(float weightdata) {
        this.weightdata = weightdata;
    }

    public float getFatdata() {
        return fatdata;
    }

    public void setFatdata(float fatdata) {
        this.fatdata = fatdata;
    }

    public float getBonedata() {
        return bonedata;
    }

    public void setBonedata(float bonedata) {
        this.bonedata = bonedata;
    }

    public float getMoisturedata() {
        return moisturedata;
    }

    public void setMoisturedata(float moisturedata) {
        this.moisturedata = moisturedata;
    }

    public float getMuscledata() {
        return muscledata;
    }

    public void setMuscledata(float muscledata) {
        this.muscledata = muscledata;
    }

    public float getVisceralfatdata() {
        return visceralfatdata;
    }

    public void setVisceralfatdata(float visceralfatdata) {
        this.visceralfatdata = visceralfatdata;
    }

    public float getHeatdata() {
        return heatdata;
    }

    public void setHeatdata(float heatdata) {
        this.heatdata = heatdata;
    }

    public float getBmidata() {
        return bmidata;
    }

    public void setBmidata(float bmidata) {
        this.bmidata = bmidata;
    }
}
