/*
 * Describes a delivery: the consultation location, the store that delivers, a delivery type and an
 * online status. Two formats fill it. A pipe-separated string sets only the store fields, type and
 * status. A JSON object read through JsonSerializable covers every field. serialize writes the
 * same keys that the JSON deserialize reads, with the store id under "storeId", so the two
 * round-trip.
 */
package com.welvidex.ftconsulttv.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送信息数据类
 */
public class DeliveryInfo implements JsonSerializable {

    public static final int CODE_TYPE_VIRTUAL = 0;//虚拟配送
    public static final int CODE_TYPE_ENTITY = 1;//通用配送
    public static final int CODE_TYPE_STORE_END = 2;
    public static final int CODE_STATUS_OFFLINE = 0;//离线
    public static final int CODE_STATUS_ONLINE = 1;//在线

    private int type;
    private int status;
    //问诊位置的信息
    private double counsultLongitude;//经度
    private double counsultLatitude;//纬度
    private String counsultAddress;//位置

    //配送点信息
    private double drogStoreLongitude;//配送点经度
    private double drogStoreLatitude;//配送点纬度
    private String drogStoreName;//配送点名称
    private String drogStoreAddress;//配送点地址
    private long drogStoreId;//配送点id

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getCounsultLongitude() {
        return counsultLongitude;
    }

    public void setCounsultLongitude(double counsultLongitude) {
        this.counsultLongitude = counsultLongitude;
    }

    public double getCounsultLatitude() {
        return counsultLatitude;
    }

    public void setCounsultLatitude(double counsultLatitude) {
        this.counsultLatitude = counsultLatitude;
    }

    public String getCounsultAddress() {
        return counsultAddress;
    }

    public void setCounsultAddress(String counsultAddress) {
        this.counsultAddress = counsultAddress;
    }

    public double getDrogStoreLongitude() {
        return drogStoreLongitude;
    }

    public void setDrogStoreLongitude(double drogStoreLongitude) {
        this.drogStoreLongitude = drogStoreLongitude;
    }

    public double getDrogStoreLatitude() {
        return drogStoreLatitude;
    }

    public void setDrogStoreLatitude(double drogStoreLatitude) {
        this.drogStoreLatitude = drogStoreLatitude;
    }

    public long getDrogStoreId() {
        return drogStoreId;
    }

    public void setDrogStoreId(long drogStoreId) {
        this.drogStoreId = drogStoreId;
    }

    public String getDrogStoreName() {
        return drogStoreName;
    }

    public void setDrogStoreName(String drogStoreName) {
        this.drogStoreName = drogStoreName;
    }

    public String getDrogStoreAddress() {
        return drogStoreAddress;
    }

    public void setDrogStoreAddress(String drogStoreAddress) {
        this.drogStoreAddress = drogStoreAddress;
    }

    /**
     * 反序列化
     */
    public void deserialize(String str) {
        // Null or empty input leaves every field unchanged.
        if (str == null || str.length() == 0) {
            return;
        }
        // Positions: 0 id, 1 name, 2 latitude, 3 longitude, 4 address, 5 type, 6 status. split
        // drops trailing empty parts, so "12|Main||" yields two fields. Example:
        // "12|Main|30.5|114.3" sets id 12, name Main, latitude 30.5 and longitude 114.3, and keeps
        // the old address, type and status.
        String[] fields = str.split("\\|");
        if (fields == null || fields.length < 2) {
            return;
        }
        // The id is parsed without a fallback, so a non-numeric id throws NumberFormatException
        // before any field changes.
        drogStoreId = Long.parseLong(fields[0]);
        drogStoreName = fields[1];
        if (fields.length > 3) {
            drogStoreLongitude = parseDouble(fields[3]);
        }
        if (fields.length > 2) {
            drogStoreLatitude = parseDouble(fields[2]);
        }
        if (fields.length > 4) {
            drogStoreAddress = fields[4];
        }
        if (fields.length > 5) {
            type = parseInt(fields[5]);
        }
        if (fields.length > 6) {
            status = parseInt(fields[6]);
        }
    }

    /**
     * Returns 0 for null or unparsable text, which equals CODE_TYPE_VIRTUAL for type and
     * CODE_STATUS_OFFLINE for status.
     */
    int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Unparsable or null text gives 0.0 instead of an exception.
     */
    double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void deserialize(JSONObject jsonObject) {
        // Missing keys fall back to 0 or an empty string; optLong and optInt without an explicit
        // fallback also yield 0.
        counsultLongitude = jsonObject.optDouble("counsultLongitude", 0);
        counsultLatitude = jsonObject.optDouble("counsultLatitude", 0);
        counsultAddress = jsonObject.optString("counsultAddress", "");
        drogStoreLongitude = jsonObject.optDouble("drogStoreLongitude", 0);
        drogStoreLatitude = jsonObject.optDouble("drogStoreLatitude", 0);
        drogStoreName = jsonObject.optString("drogStoreName", "");
        drogStoreAddress = jsonObject.optString("drogStoreAddress", "");
        drogStoreId = jsonObject.optLong("storeId");
        type = jsonObject.optInt("type");
        status = jsonObject.optInt("status");
    }

    @Override
    public void serialize(JSONObject jsonObject) {
        // put rejects NaN or infinite doubles with JSONException; the exception is printed and the
        // remaining keys are skipped, leaving the object partly filled. A null string value
        // removes its key, and the JSON deserialize then reads it back as "".
        try {
            jsonObject.put("counsultLongitude", counsultLongitude);
            jsonObject.put("counsultLatitude", counsultLatitude);
            jsonObject.put("counsultAddress", counsultAddress);
            jsonObject.put("drogStoreLongitude", drogStoreLongitude);
            jsonObject.put("drogStoreLatitude", drogStoreLatitude);
            jsonObject.put("drogStoreName", drogStoreName);
            jsonObject.put("drogStoreAddress", drogStoreAddress);
            jsonObject.put("storeId", drogStoreId);
            jsonObject.put("type", type);
            jsonObject.put("status", status);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
