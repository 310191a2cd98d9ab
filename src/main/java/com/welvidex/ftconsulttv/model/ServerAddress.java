/*
 * Describes one server endpoint: a kind from the TYPE_* constants, an IP address, a domain name
 * and a port. It maps to JSON with address under "ip" and domainName under "domain", and serialize
 * writes the same keys that deserialize reads.
 */
package com.welvidex.ftconsulttv.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器地址
 */
public class ServerAddress implements JsonSerializable {
    public static final int TYPE_DATA_SERVER = 0;
    public static final int TYPE_DISPATCH_SERVER = 1;
    public static final int TYPE_UDP_TALKER = 2;
    public static final int TYPE_MESSAGE_SERVER = 3;
    public static final int TYPE_PENETRATION_SERVER = 4;
    public static final int TYPE_PROXY_SERVER = 5;
    public static final int TYPE_DFS_SERVER = 6;
    public static final int TYPE_DISPATCH_SERVER_NEW = 7;
    public static final int TYPE_TEXT_CONSULT_SERVER = 8;
    public static final int TYPE_WEEX_SERVER = 9;

    private int type;
    private String address;
    private String domainName;
    private int port;

    @Override
    public void deserialize(JSONObject jsonObject) {
        // Missing keys give type 0 (TYPE_DATA_SERVER), empty strings and port 0, so an empty
        // object yields a data-server entry without an address.
        this.type = jsonObject.optInt("type", 0);
        this.address = jsonObject.optString("ip", "");
        this.domainName = jsonObject.optString("domain", "");
        this.port = jsonObject.optInt("port", 0);
    }

    @Override
    public void serialize(JSONObject jsonObject) {
        // A null address or domain removes its key instead of writing null, and deserialize then
        // restores it as "". A JSONException is printed, and the keys after it are not written.
        try {
            jsonObject.put("type", type);
            jsonObject.put("ip", address);
            jsonObject.put("domain", domainName);
            jsonObject.put("port", port);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
