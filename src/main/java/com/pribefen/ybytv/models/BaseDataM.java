/*
 * Base record for stored health data. The f_ constants are column or key names, and each instance
 * carries an id, owning user, timestamp, sync flag, upload-failure count, a data type and an fId.
 * Subclasses set their type code in their constructors, and getDataTypeName turns a single type
 * code into a display label.
 */
package com.pribefen.ybytv.models;

import java.io.Serializable;
import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 所有数据表的基类
 */
//如果有json key在此找不到配置的时候，忽略掉
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseDataM implements Serializable {

    private static final long serialVersionUID = 1567278405279878891L;

    public static final String f_id="_id";
    public static final String f_userId="userId";
    public static final String f_fId="fId";
    public static final String f_datetime="_datetime";
    /**
     * The sync flag takes flag_uploading or flag_finished; a new record holds 0, which is neither.
     */
    public static final String f_flag="flag";//数据同步状态
    public static final String f_flag_uploadError="f_flag_uploadError";//数据同步失败计数器


    public static final int flag_uploading=1;//同步中
    public static final int flag_finished=2;//如果数据已同步完
    public static final int flag_uplodadError_max=300;//同步失败最大纪录

    /**
     * Most type codes are single bits (1, 2, 4, 8, 0x10, 0x20) so they can be combined into a
     * mask; type_device is the plain number 11 rather than one bit.
     */
    public static final int  type_steps=1; //计步
    public static final int type_sleep=2;//睡眠
    public static final int type_sugar=4;//血糖
    public static final int type_pressure=8;//血压
    public static final int type_weight=0x10;//体重
    public static final int type_temperature=0x20;//体温
    public static final int type_device=11;//设备信息表
    /**
     * type_all is 0x0f, the union 1|2|4|8 of steps, sleep, sugar and pressure; it does not include
     * weight (0x10) or temperature (0x20).
     */
    public static final int type_all=0x0f;

    private String id;
    private int userId;
    private Calendar datetime;
    private int flag;
    private int flag_uplodadError;
    private int type;
    private long fId;

    @Override
    public String toString() {
        return "BaseDataM{" +
                "id='" + id + '\'' +
                ", userId=" + userId +
                ", fId=" + fId +
                ", datetime=" + datetime +
                ", flag=" + flag +
                ", flag_uplodadError=" + flag_uplodadError +
                ", type=" + type +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Calendar getDatetime() {
        return datetime;
    }

    public void setDatetime(Calendar datetime) {
        this.datetime = datetime;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
    public int getFlag_uplodadError() {
        return flag_uplodadError;
    }

    public void setFlag_uplodadError(int flag_uplodadError) {
        this.flag_uplodadError = flag_uplodadError;
    }
    public long getfId() {
        return fId;
    }

    public void setfId(long fId) {
        this.fId = fId;
    }

    /**
     * 得到数据类型名称
     * @param dataType Data表中的数据类型
     */
    public static String getDataTypeName(int dataType) {
        String s = "";
        switch (dataType) {
            case type_temperature:
                s = "体温";
                break;
            case type_steps:
                s = "运动";
                break;
            case type_sleep:
                s = "睡眠";
                break;
            case type_pressure:
                s = "血压、心率";
                break;
            case type_sugar:
                s = "血糖";
                break;
            case type_weight:
                s = "体重";
                break;
        }
        return s;
    }
}
