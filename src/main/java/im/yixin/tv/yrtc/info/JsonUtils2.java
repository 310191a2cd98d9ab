/*
 * Null-tolerant helpers over org.json: each getter returns the given default, or null, when the
 * object is null or lacks the key. parseJson turns empty or malformed text into null, which
 * getJsonArrayFromString then passes through as a null array.
 */
package im.yixin.tv.yrtc.info;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {

    public static int getInt(JSONObject json, String k, int df) {
        if (json == null) {
            return df;
        }
        // optInt also returns df when the value exists but cannot be read as a number.
        return !json.has(k) ? df : json.optInt(k, df);
    }

    public static String getString(JSONObject json, String k) {
        return getString(json, k, null);
    }

    public static String getString(JSONObject json, String k, String df) {
        if (json == null) {
            return df;
        }
        return!json.has(k) ? df : json.optString(k, df);
    }

    public static JSONArray getJsonArrayFromString(String json, String arrayName) {
        return getJsonArray(parseJson(json), arrayName);
    }

    public static JSONObject parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject net = null;
        try {
            net = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return net;
    }

    public static JSONArray getJsonArray(JSONObject json, String arrayName) {
        if (json == null) {
            return null;
        }
        return json.optJSONArray(arrayName);
    }
}
