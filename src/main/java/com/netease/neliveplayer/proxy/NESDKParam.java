/*
 * Builds the JSON body that both request managers send, and turns server replies into
 * NEServer2SDKParam objects. getRequestJSON describes the stream URL, the SDK and the device.
 * getServerParam reads the GSLB reply, which nests a result code, a rules string and a pullUrls
 * array. getDownServerParam reads the flatter reply of the standalone rules request. In both
 * parsers the rules arrive as a JSON string inside the reply, which is parsed a second time and
 * mapped field by field.
 */
package com.netease.neliveplayer.proxy;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.netease.neliveplayer.util.sys.AndroidDeviceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NESDKParam {

    private static final String TAG = NESDKParam.class.getSimpleName();

    /**
     * Sent as sdk_type in every request body.
     */
    private static final int SDK_TYPE_PULL = 1;

    /**
     * Returns the request body with domainUrl, sdk_type, sdk_version, a network code, platform,
     * the OS API level as sys_version, and the device model as device_id.
     */
    public static JSONObject getRequestJSON(Context ctx, String url) {
        JSONObject sdkParams = new JSONObject();
        try {
            sdkParams.put("domainUrl", url);
            sdkParams.put("sdk_type",  SDK_TYPE_PULL);
            sdkParams.put("sdk_version", "A-1.2.0");


            // The network type string becomes a numeric code: WIFI gives 1, 2G gives 2, 3G gives
            // 3, 4G gives 4, and any other string gives 0.
            String networkType = new AndroidDeviceUtil(ctx).getNetWorkType();
            Log.i(TAG, "networkType = " + networkType);
            if (networkType.contentEquals("WIFI")) {
                sdkParams.put("network", 1);
            }
            else if (networkType.contentEquals("2G")) {
                sdkParams.put("network", 2);
            }
            else if (networkType.contentEquals("3G")) {
                sdkParams.put("network", 3);
            }
            else if (networkType.contentEquals("4G")) {
                sdkParams.put("network", 4);
            }
            else {
                sdkParams.put("network", 0);
            }

            sdkParams.put("platform", 2);
            sdkParams.put("sys_version", Build.VERSION.SDK_INT);

            sdkParams.put("device_id", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sdkParams;
    }





    /**
     * Returns null for a null root, a code other than 200, or a missing ret object. Otherwise it
     * fills requestID, cdnType, pullUrl and every rule field; structural JSON errors propagate to
     * the caller as JSONException.
     */
    public static NEServer2SDKParam getServerParam(JSONObject root) throws JSONException {
        if (root==null) {
            return null;
        }

        JSONObject obj = root.optJSONObject("sdkParasRet");

        // optInt yields 0 for a missing code, which also fails the 200 check and returns null.
        int sdkParasRetCode = obj.optInt("code");
        if(sdkParasRetCode != 200) {
            return null;
        }

        JSONObject sdkParasRetParam = obj.optJSONObject("ret");
        if(sdkParasRetParam == null) {
            return null;
        }

        // The rules are a JSON object encoded as a string inside ret, so they are parsed again. A
        // missing key yields an empty string, and new JSONObject then throws JSONException.
        String sdkParas = sdkParasRetParam.optString("rules");

        JSONObject rules = new JSONObject(sdkParas);

        // Only the first pull entry is used. getJSONArray and getJSONObject throw JSONException if
        // pullUrls is missing or empty.
        JSONArray pullUrls = root.getJSONArray("pullUrls");
        JSONObject pullUrl = pullUrls.getJSONObject(0);


        NEServer2SDKParam param = new NEServer2SDKParam();

        param.requestID = root.optString("requestId");
        param.cdnType = pullUrl.optString("cdnType");
        param.pullUrl = pullUrl.optString("url");

        // Each rule uses optInt, so an absent or non-numeric key becomes 0 instead of failing the
        // parse.
        param.m_launch_delay = rules.optInt("launch_delay");
        param.m_buffer_time = rules.optInt("buffer_time");
        param.m_jitter_buffer_size = rules.optInt("jitter_buffer_size");
        param.m_jitter_buffer_min = rules.optInt("jitter_buffer_min");
        param.m_jitter_buffer_max = rules.optInt("jitter_buffer_max");
        param.m_jitter_buffer_up_duration = rules.optInt("jitter_buffer_up_duration");
        param.m_jitter_buffer_down_duration = rules.optInt("jitter_buffer_down_duration");
        param.m_jitter_buffer_up_h = rules.optInt("jitter_buffer_up_h");
        param.m_jitter_buffer_up_l = rules.optInt("jitter_buffer_up_l");
        param.m_jitter_buffer_down = rules.optInt("jitter_buffer_down");
        param.m_flush_buffer_size = rules.optInt("flush_buffer_size");
        param.m_flush_buffer_duration_h = rules.optInt("flush_buffer_duration_h");
        param.m_flush_buffer_duration_m = rules.optInt("flush_buffer_duration_m");
        param.m_flush_buffer_duration_l = rules.optInt("flush_buffer_duration_l");

        param.m_a_buffer_time = rules.optInt("a_buffer_time");
        param.m_a_jitter_buffer_size = rules.optInt("a_jitter_buffer_size");
        param.m_a_jitter_buffer_min = rules.optInt("a_jitter_buffer_min");
        param.m_a_jitter_buffer_max = rules.optInt("a_jitter_buffer_max");
        param.m_a_jitter_buffer_up_duration = rules.optInt("a_jitter_buffer_up_duration");
        param.m_a_jitter_buffer_down_duration = rules.optInt("a_jitter_buffer_down_duration");
        param.m_a_jitter_buffer_up_h = rules.optInt("a_jitter_buffer_up_h");
        param.m_a_jitter_buffer_up_l = rules.optInt("a_jitter_buffer_up_l");
        param.m_a_jitter_buffer_down = rules.optInt("a_jitter_buffer_down");
        param.m_a_flush_buffer_size = rules.optInt("a_flush_buffer_size");
        param.m_a_flush_buffer_duration_h = rules.optInt("a_flush_buffer_duration_h");
        param.m_a_flush_buffer_duration_m = rules.optInt("a_flush_buffer_duration_m");
        param.m_a_flush_buffer_duration_l = rules.optInt("a_flush_buffer_duration_l");

        return param;
    }


    /**
     * Parses the standalone rules reply, whose code and ret sit at the top level. It returns null
     * for a null root or a code other than 200. It fills only the rule fields and the success
     * flag, leaving requestID, cdnType and pullUrl unset.
     */
    public static NEServer2SDKParam getDownServerParam(JSONObject root) throws JSONException {
        if (root==null) {
            return null;
        }

        int sdkParasRetCode = root.optInt("code");
        if(sdkParasRetCode != 200) {
            return null;
        }

        JSONObject obj = root.optJSONObject("ret");

        String sdkParas = obj.optString("rules");
        if(sdkParas == null)
            return null;

        // Same double parse as in getServerParam: an empty rules string makes this throw
        // JSONException to the caller.
        JSONObject rules = new JSONObject(sdkParas);

        NEServer2SDKParam param = new NEServer2SDKParam();

        // Among this class's parsers only this one sets the flag, so it marks values that came
        // from the standalone rules request.
        param.m_down_tactics_success = true;

        // As above, missing or non-numeric rule keys become 0.
        param.m_launch_delay = rules.optInt("launch_delay");
        param.m_buffer_time = rules.optInt("buffer_time");
        param.m_jitter_buffer_size = rules.optInt("jitter_buffer_size");
        param.m_jitter_buffer_min = rules.optInt("jitter_buffer_min");
        param.m_jitter_buffer_max = rules.optInt("jitter_buffer_max");
        param.m_jitter_buffer_up_duration = rules.optInt("jitter_buffer_up_duration");
        param.m_jitter_buffer_down_duration = rules.optInt("jitter_buffer_down_duration");
        param.m_jitter_buffer_up_h = rules.optInt("jitter_buffer_up_h");
        param.m_jitter_buffer_up_l = rules.optInt("jitter_buffer_up_l");
        param.m_jitter_buffer_down = rules.optInt("jitter_buffer_down");
        param.m_flush_buffer_size = rules.optInt("flush_buffer_size");
        param.m_flush_buffer_duration_h = rules.optInt("flush_buffer_duration_h");
        param.m_flush_buffer_duration_m = rules.optInt("flush_buffer_duration_m");
        param.m_flush_buffer_duration_l = rules.optInt("flush_buffer_duration_l");

        param.m_a_buffer_time = rules.optInt("a_buffer_time");
        param.m_a_jitter_buffer_size = rules.optInt("a_jitter_buffer_size");
        param.m_a_jitter_buffer_min = rules.optInt("a_jitter_buffer_min");
        param.m_a_jitter_buffer_max = rules.optInt("a_jitter_buffer_max");
        param.m_a_jitter_buffer_up_duration = rules.optInt("a_jitter_buffer_up_duration");
        param.m_a_jitter_buffer_down_duration = rules.optInt("a_jitter_buffer_down_duration");
        param.m_a_jitter_buffer_up_h = rules.optInt("a_jitter_buffer_up_h");
        param.m_a_jitter_buffer_up_l = rules.optInt("a_jitter_buffer_up_l");
        param.m_a_jitter_buffer_down = rules.optInt("a_jitter_buffer_down");
        param.m_a_flush_buffer_size = rules.optInt("a_flush_buffer_size");
        param.m_a_flush_buffer_duration_h = rules.optInt("a_flush_buffer_duration_h");
        param.m_a_flush_buffer_duration_m = rules.optInt("a_flush_buffer_duration_m");
        param.m_a_flush_buffer_duration_l = rules.optInt("a_flush_buffer_duration_l");

        return param;
    }
}
