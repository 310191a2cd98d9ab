package com.welvidex.ftchat.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a terminal signs in to the signalling server with: its token, device and app, and the
 * origin of the consultation. The account (a phone number) is optional.
 */
public class LoginParam implements JsonSerializable {
    private String account;
    private String tokenId;
    private String deviceId;
    private String channel;
    private String version;
    private String appId;
    private String deviceType;
    private String osVersion;
    private String originId;
    private int originType;
    private long id;

    @Override
    public void deserialize(JSONObject json) {
        account = json.optString("account", "");
        tokenId = json.optString("tokenId", "");
        deviceId = json.optString("deviceId", "");
        channel = json.optString("channel", "");
        version = json.optString("version", "");
        appId = json.optString("appId", "");
        deviceType = json.optString("deviceType", "");
        osVersion = json.optString("osVersion", "");
        originId = json.optString("originId", "");
        originType = json.optInt("originType", 0);
        id = json.optLong("id", 0);
    }

    @Override
    public void serialize(JSONObject json) {
        try {
            json.put("account", account).put("tokenId", tokenId).put("deviceId", deviceId)
                    .put("channel", channel).put("version", version).put("appId", appId)
                    .put("deviceType", deviceType).put("osVersion", osVersion)
                    .put("originId", originId).put("originType", originType).put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAccount() {
        return account;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public void setId(long id) {
        this.id = id;
    }
}
