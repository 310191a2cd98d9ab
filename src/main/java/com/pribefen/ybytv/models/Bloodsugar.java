/*
 * Blood sugar reading that extends BaseDataM with a device address, a float value and a meal-time
 * state code from state_zcq through state_sh (1 to 8), tagged type_sugar by its constructor.
 * Readings sort by timestamp.
 */
package com.pribefen.ybytv.models;

/**
 * 血糖仪
 */

public class Bloodsugar extends BaseDataM implements Comparable<Bloodsugar>  {

    public static final String tab_name="tab_Data_bloodsugar";
    public static final String f_data="data";
    public static final String f_state="_state";
    public static final String f_deviceAddress="deviceAddress";
    private String deviceAddress;
    private float data;
    /**
     * state starts at 0, outside the 1 to 8 codes, and setState stores any int without checking.
     */
    private int state;


    public static final int state_zcq=1;//1:早餐前 2:早餐后，3：午餐前，4：午餐后，5:晚餐前，6：晚餐后，7：睡前，8：睡后
    public static final int state_zch=2;
    public static final int state_wucq=3;
    public static final int state_wuch=4;
    public static final int state_wacq=5;
    public static final int state_wach=6;
    public static final int state_sq=7;
    public static final int state_sh=8;

    public Bloodsugar() {
        setType(type_sugar);
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public float getData() {
        return data;
    }

    public void setData(float data) {
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 比较时间
     * @return 比s时间晚，返1，比s时间早，返-1，一致，返回0
     */
    @Override
    public int compareTo(Bloodsugar s) {
        // Uses only the sign of the long difference, so large time gaps cannot overflow; a null
        // datetime on either side throws.
        long l = getDatetime().getTimeInMillis() - s.getDatetime().getTimeInMillis();
        return l > 0 ? 1 : (l < 0 ? -1 : 0);
    }

}
