/*
 * Answers the app's video questions from the latest server config: hardware encode for p2p and
 * multi calls, resolution and buffer size. It falls back to ConfigStore and RemoteConfigLoader
 * when no loaded config is available. fetchLatestConfig downloads the config asynchronously and
 * stores it in latestConfig. Every getter trusts latestConfig only after its configLoaded flag is
 * set, so calls made before or during a download use stored values.
 */
package im.yixin.tv.yrtc.config;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import im.yixin.tv.yrtc.endpoint.ServerEndpoints;
import im.yixin.tv.yrtc.http.HttpRequester;

import okhttp3.Call;
import okhttp3.Response;

/*
 * App获取视频配置信息
 */
public class VideoConfigFetcher {

    /**
     * -1 means unset; getBufferSize then returns 1000 * 1024 = 1,024,000.
     */
    public static int bufferSize = -1;

    public static int getBufferSize() {
        if (bufferSize == -1) {
            return 1000 * 1024;
        }
        return bufferSize;
    }

    /**
     * With a loaded config, its p2p flag, when present, decides through isMultiHwEnabled;
     * otherwise the remote check decides. Without a loaded config, a stored VoIP flag of true
     * (also the default) returns true before the remote check is consulted.
     */
    public static boolean isP2pHardwareEncode() {
        if (latestConfig != null && latestConfig.configLoaded.get()) {
            Log.i("VideoConfigHelper", "p2p info " + latestConfig.p2pHwFlag + " "
                    + latestConfig.isMultiHwEnabled() + " globalHardWareEncode"
                    + RemoteConfigLoader.isRemoteHwEncodeSupported());

            if (latestConfig.hasP2pHwFlag()) {
                return latestConfig.isMultiHwEnabled();
            } else {
                return RemoteConfigLoader.isRemoteHwEncodeSupported();
            }
        } else {
            if (ConfigStore.getInstance().isVoipSupportHw()) {
                return true;
            }
            return RemoteConfigLoader.isRemoteHwEncodeSupported();
        }
    }

    /**
     * Same order as isP2pHardwareEncode, but keyed on the multi flag, isMultiDecodeEnabled and the
     * multi VoIP preference.
     */
    public static boolean isMultiHardwareEncode() {
        if (latestConfig != null && latestConfig.configLoaded.get()) {
            Log.i("VideoConfigHelper", "multi info " + latestConfig.multiHwFlag + " "
                    + latestConfig.isMultiDecodeEnabled() + " globalHardWareEncode "
                    + RemoteConfigLoader.isRemoteHwEncodeSupported());

            if (latestConfig.hasMultiHwFlag()) {
                return latestConfig.isMultiDecodeEnabled();
            } else {
                return RemoteConfigLoader.isRemoteHwEncodeSupported();
            }
        } else {
            if (ConfigStore.getInstance().isMultiVoipSupportHw()) {
                return true;
            }
            return RemoteConfigLoader.isRemoteHwEncodeSupported();
        }
    }

    /**
     * Falls back to the stored resolution, which is 5 when nothing was saved.
     */
    public static int getResolution() {
        if (latestConfig != null && latestConfig.configLoaded.get()) {
            Log.i("VideoConfigHelper", "resolution info " + latestConfig.getResolution());
            return latestConfig.getResolution();
        } else {
            return ConfigStore.getInstance().getVoipResolution();
        }

    }

    /**
     * Written from the HTTP callback thread and read by callers. It is assigned before loadConfig
     * runs, so readers rely on configLoaded.
     */
    public static HwCodecConfig latestConfig;

    // 获取配置信息中的视频信息
    public static void fetchLatestConfig() {
        HttpRequester.getInstance().get(ServerEndpoints.getInstance().getConfNewUrl(),
                new okhttp3.Callback() {

                    // Network failures are ignored, and latestConfig keeps its previous value.
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) {

                        if (response.isSuccessful()) {
                            InputStream is = null;
                            BufferedReader reader = null;
                            try {

                                StringBuilder stringBuilder = new StringBuilder();
                                is = response.body().byteStream();
                                reader = new BufferedReader(new InputStreamReader(is));
                                String temp = "";
                                // readLine drops line breaks, so the lines are joined with no
                                // separator before parsing.
                                while ((temp = reader.readLine()) != null) {
                                    stringBuilder.append(temp);

                                }
                                // A new instance replaces the old one on every successful
                                // response, before its contents are loaded.
                                latestConfig = new HwCodecConfig();
                                latestConfig.loadConfig(stringBuilder.toString());

                            } catch (Exception e) {

                            } finally {

                                try {
                                    if (is != null) {
                                        is.close();
                                    }
                                    if (reader != null) {
                                        reader.close();
                                    }
                                } catch (Exception ex) {

                                }

                            }
                        } else {
                            response.close();
                        }

                    }
                });
    }

}
