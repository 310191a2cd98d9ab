/*
 * Stores codec-related settings in the private SharedPreferences file "Config" and works out the
 * file path where RemoteConfigLoader saves its downloaded config. getInstance builds the shared
 * instance lazily from YXRtc.applicationContext, so that context has to be set before the first
 * call; getConfigFilePath reads it the same way. Setters go through putBoolean2 and putInt2, which
 * commit each write synchronously. When nothing is stored, getters fall back to true for every
 * hardware flag and to 5 for the resolution.
 */
package im.yixin.tv.yrtc.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import im.yixin.tv.yrtc.YXRtc;

import java.io.File;

public class ConfigStore {

    private static ConfigStore instance;

    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore(YXRtc.applicationContext);
        }
        return instance;
    }

    /**
     * Prefers the external files directory for type. If that is null, it uses a "/log" subfolder
     * of the internal files directory, and it returns null only when both are unavailable.
     */
    public static String resolveDir(Context context, String type) {
        String logDir = null;

        File externalDir = context.getExternalFilesDir(type);
        if (externalDir != null) {
            logDir = externalDir.getAbsolutePath();
        }
        if (TextUtils.isEmpty(logDir)) {
            File cacheDir = context.getFilesDir();
            if (cacheDir != null) {
                logDir = cacheDir.getAbsolutePath() + "/log";
            }
        }
        return logDir;
    }

    public static String getConfigFilePath() {
        Context context = YXRtc.applicationContext;

        String filePath = null;
        String fileDir = ConfigStore.resolveDir(context, "file");

        if (TextUtils.isEmpty(fileDir)) {
            return null;
        }

        filePath = fileDir + "/nrtc_config2";

        return filePath;
    }

    private SharedPreferences prefs;

    public ConfigStore(Context context) {

        prefs = context.getSharedPreferences("Config", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultVal) {
        return prefs.getInt(key, defaultVal);
    }

    private static final String VOIP_SUPPORT_HW = "key_voip_support_hw";
    private static final String VOIP_RESOLUTION = "key_voip_resolution";

    private static final String MULTI_VOIP_SUPPORT_HW                       = "key_mulit_voip_support_hw";

    private static final String KEY_REMOTE_CONFIG_SUPPORT_HW                = "KEY_REMOTE_CONFIG_SUPPORT_HW";

    public void setMultiVoipSupportHw(boolean value) {
        putBoolean2(MULTI_VOIP_SUPPORT_HW, value);
    }

    public void setVoipSupportHw(boolean value) {
        putBoolean2(VOIP_SUPPORT_HW, value);
    }

    public void setVoipResolution(int resolution) {
        putInt2(VOIP_RESOLUTION, resolution);
    }

    public void setRemoteConfigSupportHw(boolean support) {
        putBoolean2(KEY_REMOTE_CONFIG_SUPPORT_HW, support);
    }

    public boolean isVoipSupportHw() {
        return getBoolean(VOIP_SUPPORT_HW, true);
    }

    public boolean isMultiVoipSupportHw() {
        return getBoolean(MULTI_VOIP_SUPPORT_HW, true);
    }

    public boolean isRemoteConfigSupportHw() {
        return getBoolean(KEY_REMOTE_CONFIG_SUPPORT_HW, true);
    }

    public int getVoipResolution() {
        return getInt(VOIP_RESOLUTION, 5);
    }

    /**
     * val is unboxed for putBoolean, so passing null throws NullPointerException; commit blocks
     * until the write has been stored.
     */
    public void putBoolean2(String key, Boolean val) {
        prefs.edit().putBoolean(key, val).commit();
    }

    public void putInt2(String key, Integer val) {
        // A null value is stored as 0 rather than failing.
        if (val == null) {
            val = 0;
        }
        prefs.edit().putInt(key, val).commit();
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return prefs.getBoolean(key, defaultVal);
    }
}
