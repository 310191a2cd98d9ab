/*
 * Derives device match keys from the board, manufacturer and model at construction, then uses them
 * to pick this device's entry out of a remote codec config. getConfigJson tries the keys from most
 * to least specific, falls back to the "special" encoder list, and returns a reduced config under
 * "default" that holds only the matched entry plus "common". loadConfig reads the per-device
 * multihwflag, p2phwflag and resolution values instead and pushes them to ConfigStore. Both paths
 * share the match keys and both set configLoaded.
 */
package im.yixin.tv.yrtc.config;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.a.a.a_2;
import com.a.a.e;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HwCodecConfig {
    /**
     * Reset to false at the start of each buildConfigJson call and set true when a device key or a
     * "special" encoder name matched; the result is also passed to ConfigStore.
     */
    public boolean matched;
    /** 匹配1：制造商+主板+型号 */
    private String fullMatchKey;
    /** 匹配2：主板+型号 */
    private String boardModelKey;
    /** 匹配3：制造商+主板 */
    private String boardManufacturerKey;
    /** 匹配4：主板 */
    private String boardKey;
    /** 匹配5：型号 */
    private String modelKey;
    /** 匹配6：制造商 */
    private String manufacturerKey;
    /** 硬件设备的主板 */
    private String board;
    /** 硬件设备的制造商 */
    private String manufacturer;
    /** 硬件设备的型号 */
    private String model;
    /** 系统属性 hw.decoder.multi 的值 */
    private String multiDecoderFlag;

    /** -1 表示配置中没有该项 */
    public int multiHwFlag = -1;
    /**
     * Keeps its last loaded value: a later load whose entry lacks p2phwflag does not put it back
     * to -1.
     */
    public int p2pHwFlag = -1;
    public int resolution = -1;

    /**
     * Set by getConfigJson and by a parsed loadConfig and never cleared here, so it only tells
     * that some config pass has run.
     */
    public AtomicBoolean configLoaded = new AtomicBoolean(false);

    public HwCodecConfig() {
        initDeviceInfo();
    }

    /**
     * Joins the parts with "#", e.g. ("m", "b", "x") gives "m#b#x". Any null or empty part makes
     * the whole key null, so a device missing a field simply skips that match level.
     */
    private String joinKey(String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            sb.append(key);
            sb.append("#");
        }
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return null;
    }

    /**
     * When either RemoteConfigLoader name is non-empty, the matched entry's encoder and decoder
     * names are replaced. A name is replaced only if the entry already has that key and the
     * override for it is non-empty; otherwise the entry is taken as is. Either way it is stored in
     * deviceConfig under the same match key.
     */
    private void applyHwOverride(e deviceConfig, String matchKey, e config) {
        Object deviceVal;
        if (!TextUtils.isEmpty(RemoteConfigLoader.hisiEncoderName)
                || !TextUtils.isEmpty(RemoteConfigLoader.hisiDecoderName))
        {
            e hwConfig = config.c(matchKey);
            deviceVal = hwConfig;
            if (hwConfig.containsKey("video.hw_encoder.name") && !TextUtils.isEmpty(RemoteConfigLoader.hisiEncoderName)) {
                hwConfig.a("video.hw_encoder.name", RemoteConfigLoader.hisiEncoderName);
            }
            if (hwConfig.containsKey("video.hw_decoder.name") && !TextUtils.isEmpty(RemoteConfigLoader.hisiDecoderName)) {
                hwConfig.a("video.hw_decoder.name", RemoteConfigLoader.hisiDecoderName);
            }
        } else {
            deviceVal = config.get(matchKey);
        }
        deviceConfig.a(matchKey, deviceVal);
    }

    /**
     * Only the first key present in root is used, so key order sets priority; later, less specific
     * keys are ignored even when present.
     */
    private String buildConfigJson(e root, String... keys) {
        final e out = new e();
        if (root == null) {
            return null;
        }
        matched = false;
        final e deviceConfig = new e();
        int count = keys.length;
        boolean matchNone = true;
        for (int i = 0; i < count; i++) {
            final String key = keys[i];
            if (root.containsKey(key)) {
                applyHwOverride(deviceConfig, key, root);
                matched = true;
                matchNone = false;
                break;
            }
        }
        // Fallback when no device key matched: the first name from RemoteConfigLoader.encoderNames
        // found under "special" wins and is stored under boardKey.
        if (matchNone && root.containsKey("special")) {
            e specialConfig = root.c("special");
            List<String> encoderNames = RemoteConfigLoader.encoderNames;
            if (encoderNames != null) {
                for (String name : encoderNames) {
                    if (specialConfig.containsKey(name)) {
                        deviceConfig.a(boardKey, specialConfig.c(name));
                        matched = true;
                        break;
                    }
                }
            }
        }
        // Reported even when false, so ConfigStore reflects the latest build.
        ConfigStore.getInstance().setRemoteConfigSupportHw(matched);
        if (root.containsKey("common_new")) {
            deviceConfig.a("common", root.get("common_new"));
        }
        out.a("default", deviceConfig);
        String configJson = out.toString();
        Log.i("VideoConfigInfo", configJson);
        configLoaded.compareAndSet(false, true);
        return configJson;
    }

    /**
     * Calls android.os.Build's getString through reflection; each of the four reflective failures
     * is logged and yields null.
     */
    private String getBuildProperty(String key) {
        String str = null;
        try {
            Class classType = Class.forName("android.os.Build");
            Method method = classType.getDeclaredMethod("getString", String.class);
            method.setAccessible(true);
            return (String) method.invoke(null, key);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return str;
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            return str;
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
            return str;
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
            return str;
        }
    }

    private void initDeviceInfo() {
        board = Build.BOARD;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        multiDecoderFlag = getBuildProperty("hw.decoder.multi");
        fullMatchKey = joinKey(manufacturer, board, model);
        boardModelKey = joinKey(board, model);
        boardManufacturerKey = joinKey(manufacturer, board);
        boardKey = joinKey(board);
        modelKey = joinKey(model);
        manufacturerKey = joinKey(manufacturer);

        Log.i("VideoConfigInfo", "match1 " + fullMatchKey);
        Log.i("VideoConfigInfo", "match2 " + boardModelKey);
        Log.i("VideoConfigInfo", "match3 " + boardManufacturerKey);
        Log.i("VideoConfigInfo", "match4 " + boardKey);
        Log.i("VideoConfigInfo", "match5 " + modelKey);
        Log.i("VideoConfigInfo", "match6 " + manufacturerKey);
    }

    /**
     * The order here is the match priority: manufacturer+board+model first, manufacturer alone
     * last.
     */
    public String getConfigJson(e root) {
        return buildConfigJson(root, new String[] {
                fullMatchKey,
                boardModelKey,
                boardManufacturerKey,
                boardKey,
                modelKey,
                manufacturerKey});
    }

    /**
     * The first non-empty key present in jsonConfig decides. The method returns after that key
     * even if its entry carries none of the three flags, so less specific keys are never
     * consulted.
     */
    public void applyConfig(e jsonConfig, String... keys) {
        if (jsonConfig == null) {
            return;
        }
        if (jsonConfig.containsKey("common")) {
            e common = jsonConfig.c("common");
            if (common.containsKey("KEY_VIDEO_MAX_BITRATE")) {
                VideoConfigFetcher.bufferSize = common.d("KEY_VIDEO_MAX_BITRATE");
            }
        }
        for (String key : keys) {
            if (TextUtils.isEmpty(key) || !jsonConfig.containsKey(key)) {
                // keep looking ...
            } else {
                e keyConfig = jsonConfig.c(key);
                if (keyConfig.containsKey("multihwflag")) {
                    multiHwFlag = keyConfig.d("multihwflag");
                    ConfigStore.getInstance().setMultiVoipSupportHw(multiHwFlag == 1);
                }
                if (keyConfig.containsKey("p2phwflag")) {
                    p2pHwFlag = keyConfig.d("p2phwflag");
                    ConfigStore.getInstance().setVoipSupportHw(p2pHwFlag == 1);
                }
                if (keyConfig.containsKey("resolution")) {
                    resolution = keyConfig.d("resolution");
                    ConfigStore.getInstance().setVoipResolution(resolution);
                }
                return;
            }
        }
    }

    /**
     * A null result from a_2.b ends the load without touching configLoaded.
     */
    public void loadConfig(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        Log.i("VideoConfigInfo", jsonString);
        final e jsonConfig = a_2.b(jsonString);
        if (jsonConfig == null) {
            return;
        }

        applyConfig(jsonConfig,
                fullMatchKey,
                boardModelKey,
                boardManufacturerKey,
                boardKey,
                modelKey,
                manufacturerKey);
        configLoaded.compareAndSet(false, true);
    }

    boolean isMultiHwEnabled() {
        return p2pHwFlag == 1;
    }

    /**
     * Flag 1 enables directly. Flag 2 defers to the hw.decoder.multi property, which must parse to
     * 1; a null or non-numeric property gives false. -1 or any other value gives false.
     */
    boolean isMultiDecodeEnabled() {
        if (multiHwFlag == 1) {
            return true;
        }
        if (multiHwFlag == 2) {
            try {
                return Integer.parseInt(multiDecoderFlag) == 1;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    int getResolution() {
        return resolution;
    }

    boolean hasMultiHwFlag() {
        return multiHwFlag != -1;
    }

    boolean hasP2pHwFlag() {
        return p2pHwFlag != -1;
    }
}
