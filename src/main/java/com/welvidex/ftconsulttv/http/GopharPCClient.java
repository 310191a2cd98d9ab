/*
 * Talks to the sdkService HTTP backend through one shared client. Each public call builds a JSON
 * body, and postRequest sends it to "<action>/<requestId>", checks the response status and returns
 * the "result" value. A non-zero status becomes an ErrorCode carrying the server's msg, and an
 * unreadable response becomes a generic exception. getUserToken fills the token and deviceID
 * fields from the login response. getDoctorDetail and getServerAddress turn their results into
 * model objects via deserialize.
 */
package com.welvidex.ftconsulttv.http;

import android.text.TextUtils;
import android.util.Log;

import com.welvidex.ftconsulttv.model.DoctorDetail;
import com.welvidex.ftconsulttv.model.ServerAddress;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GopharPCClient extends DataClient {

    private static final String TAG = "GopharPCClient";
    private static GopharPCClient instance = null;
    private static final String SERVER_NAME = "sdkService";
    private static final String SERVER_ACTION_USER = "YBUser";
    private static final String SERVER_ACTION_BUSI = "YBBusi";
    private static final String SERVER_ACTION_HDS = "YBHds";
    /**
     * token and deviceID are written by getUserToken; userID and phone change only through their
     * setters.
     */
    private String token;
    private String deviceID;
    private String userID;
    private String phone;
    private String path;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public GopharPCClient(String host, int port) {
        super(host, port, SERVER_NAME, 0);
    }

    /**
     * Creates the single client lazily, and is synchronized so two threads cannot both build one.
     * Only the first call's ip and port are used; later calls ignore their arguments.
     */
    public synchronized static GopharPCClient getInstance(String ip, int port) {
        if (instance == null) {
            instance = new GopharPCClient(ip, port);
        }
        return instance;
    }

    /**
     * Example: requestId "getDocInfo" with path "YBHds" posts to "YBHds/getDocInfo", and a null
     * body is sent as "{}". An empty response and JSON without an integer status both end in the
     * same "解析数据失败" exception. The return is null when "result" is absent.
     */
    private Object postRequest(String requestId, String path, JSONObject requestsData) throws Exception {
        if (requestsData == null) {
            requestsData = new JSONObject();
        }
        path = String.format("%s/%s", path, requestId);
        String responseText = super.postRequest(path, requestsData.toString());
        if (TextUtils.isEmpty(responseText)) {
            throw new Exception("解析数据失败");
        }
        JSONObject responseBody;
        int status;
        String msg;
        try {
            responseBody = new JSONObject(responseText);

            // the dispatch address service reports its status under a different key
            if (TextUtils.equals("getDispatchAddr", requestId)) {
                status = responseBody.getInt("resultCode");
            } else {
                status = responseBody.getInt("status");
            }
            // optString yields an empty string when msg is missing, so ErrorCode always gets a
            // non-null server message.
            msg = responseBody.optString("msg");
        } catch (Exception e) {
            throw new Exception("解析数据失败");
        }
        if (status != ErrorCode.SUCC) {
            Log.e(TAG, String.format("error:%d path:%s", status, path));
            throw new ErrorCode(status, msg);
        }
        return responseBody.opt("result");
    }

    public List<String> getUserToken(String platformKey, String tvID, String appkey) throws Exception {
        JSONObject jsonObject = new JSONObject();
        //给第二级参数对象放值
        jsonObject.put("yUserId", tvID);
        jsonObject.put("appId", appkey);
        jsonObject.put("platformKey", platformKey);
        Object result = postRequest("loginAndValidateUser", SERVER_ACTION_USER, jsonObject);
        // The fields are set before the checks below, so an empty tokenId or imei still overwrites
        // token and deviceID before the exception is thrown.
        String tokenId = ((JSONObject) result).optString("tokenId");
        setToken(tokenId);
        String imei = ((JSONObject) result).optString("imei");
        setDeviceID(imei);
        // Callers read index 0 as the token and index 1 as the device id.
        List<String> tokenList = new ArrayList<>();
        tokenList.add(tokenId);
        tokenList.add(imei);
        if (tokenId == null || !(tokenId instanceof String) || TextUtils.isEmpty(tokenId)) {
            throw new Exception("获取token失败");
        }
        if (imei == null || !(imei instanceof String) || TextUtils.isEmpty(imei)) {
            throw new Exception("获取deviceId失败");
        }
        return tokenList;
    }

    public DoctorDetail getDoctorDetail(String admincode, String platformKey) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", admincode);
        jsonObject.put("platformKey", platformKey);
        Object result = postRequest("getDocInfo", SERVER_ACTION_HDS, jsonObject);
        // Rejects a missing or non-object result before deserializing, since postRequest can
        // return null or another JSON type.
        if (!(result instanceof JSONObject)) {
            throw new Exception("解析失败");
        }
        DoctorDetail doctorDetail = new DoctorDetail();
        doctorDetail.deserialize((JSONObject) result);
        return doctorDetail;
    }

    public ServerAddress getServerAddress(String platformKey) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("platformKey", platformKey);
        // This id must match the literal tested in postRequest, which decides whether the status
        // is read from resultCode.
        Object result = postRequest("getDispatchAddr", SERVER_ACTION_BUSI, jsonObject);
        if (!(result instanceof JSONObject)) {
            throw new Exception("解析失败");
        }
        ServerAddress serverAddress = new ServerAddress();
        serverAddress.deserialize((JSONObject) result);
        return serverAddress;
    }

    public static String getTAG() {
        return TAG;
    }
}
