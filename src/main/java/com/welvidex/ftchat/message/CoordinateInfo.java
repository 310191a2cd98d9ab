package com.welvidex.ftchat.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A position sent to the server (FT_PROTO_GPS_INFO): longitude, latitude, address and, for a
 * drug store, its id.
 */
public class CoordinateInfo implements JsonSerializable {
    private double longitude;
    private double latitude;
    private String address;
    private String storeId;

    @Override
    public void deserialize(JSONObject json) {
        longitude = json.optDouble("longitude", 0);
        latitude = json.optDouble("latitude", 0);
        address = json.optString("address", "");
        storeId = json.optString("storeId", "");
    }

    @Override
    public void serialize(JSONObject json) {
        try {
            json.put("longitude", longitude).put("latitude", latitude).put("address", address);
            if (storeId != null) {
                json.put("storeId", storeId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
