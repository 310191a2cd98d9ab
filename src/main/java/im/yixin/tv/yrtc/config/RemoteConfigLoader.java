/*
 * Decides whether hardware video encoding is allowed, using a server-supplied codec config with a
 * stored preference as fallback. Loading the class scans the device codec list once, recording
 * OMX.hisi codec names and every encoder whose name lacks "google". fetchRemoteConfig downloads
 * the config asynchronously and hands the text to parseConfig, which installs a new HwCodecConfig
 * in remoteConfig. It then saves the string parseConfig returns to the path from
 * ConfigStore.getConfigFilePath. isRemoteHwEncodeSupported reads remoteConfig once its
 * configLoaded flag is set and otherwise falls back to ConfigStore.
 */
package im.yixin.tv.yrtc.config;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.TextUtils;
import android.util.Log;

import com.a.a.a_2;
import com.a.a.e;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import im.yixin.tv.yrtc.buffer.BufferPool;
import im.yixin.tv.yrtc.endpoint.ServerEndpoints;
import im.yixin.tv.yrtc.http.HttpRequester;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RemoteConfigLoader {
    static private String tag = "RemoteVideoConfigHelper";

    public static String                             hisiDecoderName;
    public static String                             hisiEncoderName;
    public static HwCodecConfig                      remoteConfig;
    public static List<String>                       encoderNames;

    static {
        // Runs once at class load. When several hisi decoders or encoders exist, the last one
        // listed wins because each match overwrites the field. A name containing both words is
        // treated as a decoder.
        int numOfCodecs = MediaCodecList.getCodecCount();
        encoderNames = new ArrayList();
        for (int i = 0; i < numOfCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            String codecName = codecInfo.getName();
            if (codecName.startsWith("OMX.hisi")) {
                if (codecName.contains("decoder")) {
                    hisiDecoderName = codecName;
                } else {
                    if (codecName.contains("encoder")) {
                        hisiEncoderName = codecName;
                    }
                }
            }
            if (codecInfo.isEncoder() && !codecName.contains("google")) {
                encoderNames.add(codecName);
            }
        }
    }

    public static void fetchRemoteConfig() {

        // Without a config path there is nowhere to save the result, so no request is made.
        final String configPath = ConfigStore.getConfigFilePath();
        if (TextUtils.isEmpty(configPath)) {
            return;
        }

        final File configFile = new File(configPath);

        HttpRequester.getInstance().get(ServerEndpoints.getInstance().getConfUrl(),
                new Callback() {

                    public void onFailure(Call call, IOException e) {
                        Log.i(tag, "get nrtc config fail");
                    }

                    // Runs on the HTTP client's background thread. A non-success status closes the
                    // response and leaves the saved file untouched.
                    public void onResponse(Call call, Response response) {

                        if (!response.isSuccessful()) {
                            response.close();
                            return;
                        }
                        InputStream is = null;
                        FileOutputStream os = null;
                        try {
                            Reader reader = response.body().charStream();
                            StringBuffer buffer = new StringBuffer();
                            // The body is read fully in 8192-char chunks before being passed to
                            // a_2.b.
                            char[] buf = new char[8192];

                            int len = 0;

                            while ((len = reader.read(buf)) != -1) {
                                buffer.append(buf, 0, len);
                            }
                            e c = a_2.b(buffer.toString());
                            String json = parseConfig(c);
                            Log.i(tag, json);
                            // Only a non-empty result replaces the saved file. An existing file is
                            // deleted and recreated before the bytes are copied in 2048-byte
                            // pooled chunks.
                            if (!TextUtils.isEmpty(json)) {

                                if (configFile.exists()) {
                                    configFile.delete();
                                    configFile.createNewFile();
                                }
                                is = new ByteArrayInputStream(json.getBytes());
                                os = new FileOutputStream(configFile);

                                byte[] b = BufferPool.obtain(2048);
                                while ((len = is.read(b)) != -1) {
                                    os.write(b, 0, len);
                                }
                                os.flush();
                                BufferPool.release(b);
                            }

                        } catch (Exception e) {
                            Log.e(tag, "load nrtc config fail", e);
                        } finally {
                            // Runs on every outcome: it logs the file's current length and closes
                            // both streams and the response, ignoring errors while closing.
                            Log.i(tag, "file exist " + configFile.getAbsolutePath() + "  fileLength"
                                    + configFile.length());
                            try {
                                if (is != null) {
                                    is.close();

                                }
                                if (os != null) {

                                    os.close();
                                }
                                response.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    private static String parseConfig(e resultJsonObject) {
        // remoteConfig is replaced before the null check, so even a null input discards the
        // previous config.
        remoteConfig = new HwCodecConfig();
        e object = null;
        if (resultJsonObject == null) {
            return null;
        }

        object = resultJsonObject.c("default");

        return remoteConfig.getConfigJson(object);

    }

    public static boolean isRemoteHwEncodeSupported() {
        // Example: before any fetch, remoteConfig is null, so the stored flag decides, and that
        // flag defaults to true.
        if (remoteConfig != null && remoteConfig.configLoaded.get()) {
            return remoteConfig.matched;
        }
        return ConfigStore.getInstance().isRemoteConfigSupportHw();
    }

}
