/*
 * Sleep record built on BaseDataM and tagged type_sleep. It holds the device address, start and
 * end times, total, shallow and deep durations, level and sleep_spend as strings, wake-up and
 * roll-over counts as ints, a hex dayData string, and a state code. The upper-case constants are
 * the storage keys for these values, and toString lists them for logging.
 */
package com.pribefen.ybytv.models;

/**
 * 睡眠数据
 */

public class Sleep extends BaseDataM {



    public static final String tab_name = "tab_Data_sleep";

    public static final String f_deviceAddress = "deviceAddress";
    public static final String f_state = "_state";

    public static final String SLEEP_LEVEL = "level";//睡眠等级  1：浅睡，2：深睡，3：REM睡眠
    public static final String SLEEP_SPEND = "sleep_spend";//0:睡眠，1:算法，

    public static final String END_SLEEP_TIME = "end_time";//睡眠结束时间
    public static final String DEEP_SLEEP_TIME = "deep_time";//深睡时长(min)
    public static final String SHALLOW_SLEEP_TIME = "shallow_time";//浅睡时间(min)
    public static final String START_SLEEP_TIME = "start_time";//睡眠开始时间
    public static final String TOTAL_SLEEP_TIME = "total_time";//睡眠总时长(min)
    public static final String ROLL_OVER_NUM = "roll_over_num";//翻身次数


    /**
     * Key for the wake-up count held in Wake_Up_Num.
     */
    public static final String WAKE_UP_NUM = "wake_up_num";


    /**
     * SLEEP_DATE and SLEEP_DATA differ by one letter: the first keys the date, the second the hex
     * day data held in dayData.
     */
    public static final String SLEEP_DATE = "sleep_date";
    public static final String SLEEP_DATA = "day_data";//hex字符串


    /**
     * Values for the state field; a new Sleep has state 0, which is neither of them, until
     * setState is called.
     */
    public static final int state_waiting = 1;//等待睡眠数据
    public static final int state_finished = 2;//已获取睡眠数据

    private String deviceAddress;//设备名称 或地址
    private String sleep_spend;
    /**
     * Sleep_Level starts as the string "0", none of the levels 1 to 3, so an unset level reads "0"
     * while the other String fields read null.
     */
    private String Sleep_Level = "0";
    /**
     * Times and minute durations are kept as strings, so callers must parse them before any
     * arithmetic; the setters never check their format.
     */
    private String Total_Sleep_Time;
    private String Shallow_Sleep_time;
    private String Deep_Sleep_time;
    private String Start_Sleep_Time;
    private String End_Sleep_Time;
    private String dayData;//hex字符串
    private int state;
    /**
     * Both counts start at 0 and accept any int.
     */
    private int Wake_Up_Num;//醒来次数
    private int Roll_Over_Num;//翻身次数


    public Sleep() {
        setType(type_sleep);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getSleep_spend() {
        return sleep_spend;
    }

    public void setSleep_spend(String sleep_spend) {
        this.sleep_spend = sleep_spend;
    }

    public String getDayData() {
        return dayData;
    }

    /**
     * Stores the string as given; nothing here checks that it is valid hex.
     */
    public void setDayData(String day_data) {
        this.dayData = day_data;
    }

    /***
     * 获取睡眠总时长(min)
     */
    public String getTotal_Sleep_Time() {
        return Total_Sleep_Time;
    }

    public void setTotal_Sleep_Time(String total_Sleep_Time) {
        this.Total_Sleep_Time = total_Sleep_Time;
    }

    /**
     * 睡眠开始时间
     */
    public String getStart_Sleep_Time() {
        return Start_Sleep_Time;
    }

    public void setStart_Sleep_Time(String start_Sleep_Time) {
        this.Start_Sleep_Time = start_Sleep_Time;
    }

    /**
     * 睡眠结束时间
     */
    public String getEnd_Sleep_Time() {
        return End_Sleep_Time;
    }

    public void setEnd_Sleep_Time(String end_Sleep_Time) {
        this.End_Sleep_Time = end_Sleep_Time;
    }

    /**
     * 睡眠等级  1：浅睡，2：深睡，3：REM睡眠(快速眼球睡眠)
     */
    public String getSleep_Level() {
        return Sleep_Level;
    }

    public void setSleep_Level(String sleep_Level) {
        this.Sleep_Level = sleep_Level;
    }

    /**
     * 醒来次数
     */
    public int getWake_Up_Num() {
        return Wake_Up_Num;
    }

    public void setWake_Up_Num(int wake_Up_Num) {
        this.Wake_Up_Num = wake_Up_Num;
    }

    /**
     * 深睡时长(min)
     */
    public String getDeep_Sleep_time() {
        return Deep_Sleep_time;
    }

    public void setDeep_Sleep_time(String deep_Sleep_time) {
        this.Deep_Sleep_time = deep_Sleep_time;
    }
    /**
     * 浅睡时间(min)
     */
    public String getShallow_Sleep_time() {
        return Shallow_Sleep_time;
    }

    public void setShallow_Sleep_time(String shallow_Sleep_time) {
        this.Shallow_Sleep_time = shallow_Sleep_time;
    }

    /**
     * 翻身次数
     */
    public int getRoll_Over_Num() {
        return Roll_Over_Num;
    }

    public void setRoll_Over_Num(int roll_Over_Num) {
        this.Roll_Over_Num = roll_Over_Num;
    }

    @Override
    public String toString() {

        // getDatetime() prints through Calendar.toString, which gives a long field dump rather
        // than a plain date, and any unset String field prints as "null".
        return "sleep:day:" + getDatetime()
                + "\ntotal:"+Total_Sleep_Time
                + "\nstart:" + Start_Sleep_Time
                + "\nend:" + End_Sleep_Time
                + "\nshallow:" + Shallow_Sleep_time
                + "\nDeep:" + Deep_Sleep_time
                + "\nwake_up:" + Wake_Up_Num
                + "\nroll_over:" + Roll_Over_Num
                + "\n sleepdata:" + dayData;
    }
}
