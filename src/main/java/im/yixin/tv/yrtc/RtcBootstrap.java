/*
 * Prepares an RTC session. It picks a server line (int or pub), derives the channel-info URL from
 * a cached server list, and requests a token over a signed HTTP POST on a background thread. It
 * then creates the engine on the session's handler and applies codec settings before passing the
 * token and channel name to the callback. Static fields carry state between steps: serverLine
 * picks the endpoint for every request, rtcKey from the token response gates engine creation, and
 * channelInfoUrl from selectServer is applied when the engine is created. Server lists refresh
 * asynchronously and are read and written under the class lock.
 */
package im.yixin.tv.yrtc;

import android.text.TextUtils;

import com.netease.nrtc.engine.api.f;

import im.yixin.tv.yrtc.config.RemoteConfigLoader;
import im.yixin.tv.yrtc.config.VideoConfigFetcher;
import im.yixin.tv.yrtc.endpoint.ServerEndpoints;
import im.yixin.tv.yrtc.info.Checksum;
import im.yixin.tv.yrtc.info.JsonUtils2;
import im.yixin.tv.yrtc.info.PingUtils;
import im.yixin.tv.yrtc.info.SdkVersion;
import im.yixin.tv.yrtc.logging.LogFacade;
import im.yixin.tv.yrtc.network.proxy.NetProxy;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

class RtcBootstrap {

    //0：尚未探测，1：int线路，2：pub线路
    private static int serverLine;
    /**
     * Base addresses from the last int-line list fetch; only the first entry is used, and access
     * happens under the class lock.
     */
    private static List<String> intServers = new ArrayList<>();
    /**
     * Same as intServers but for the pub line.
     */
    private static List<String> pubServers = new ArrayList<>();

    /**
     * appKey and appSecret are set by init and read by addAuthHeaders to sign every request.
     */
    private static String appKey;
    private static String appSecret;
    /**
     * Built by selectServer and applied to the engine either immediately or later in createRtc.
     */
    private static String channelInfoUrl;
    /**
     * Overwritten from each token response; while empty, the POST body adds rtc=true and createRtc
     * does not build an engine.
     */
    public static String rtcKey;

    /**
     * Returns the cached line when nonzero; otherwise pings both hosts on parallel threads and
     * returns serverLine after the wait, which stays 0 if neither host answers in time.
     */
    static final int detectLine() {
        int line = serverLine;
        // init stores its line argument first, so a nonzero line returns here and no ping runs.
        if (line != 0) {
            return line;
        }
        final Object lock = new Object();
        //同时探测两条线路，任一线路连通即唤醒，最多等待1秒
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only a result of 0 counts as reachable; any other value leaves serverLine
                // unchanged and wakes nobody.
                int result = PingUtils.parsePacketLoss("link-int.example");
                if (result == 0) {
                    serverLine = 1;
                    synchronized (lock) {
                        lock.notify();
                    }
                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = PingUtils.parsePacketLoss("link-pub.example");
                if (result == 0) {
                    serverLine = 2;
                    synchronized (lock) {
                        lock.notify();
                    }
                }
            }
        }).start();
        synchronized (lock) {
            try {
                // Waits at most about one second, so selectServer, and through it init, can block
                // up to that long when the line is unknown.
                lock.wait(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return serverLine;
    }

    /**
     * 配置编解码参数
     */
    public static void configureCodec(YXRtc nrtc) {
        // Builds a fresh parameter set, unlike applyParameters which starts from the engine's
        // current one, and pushes it to the engine at the end.
        f parameters = new f();
        boolean supportHw = VideoConfigFetcher.isP2pHardwareEncode();

        LogFacade.info("YXRtcConfigManager", "supportHw result " + supportHw);

        f.a<String> key;
        int value;

        parameters.a();
        int recomd = VideoConfigFetcher.getResolution();
        value = recomd;

        key = f.c;

        // With hardware encoding the recommended resolution is kept only within 0..6; for example,
        // -1 or 7 becomes 5. Software encoding ignores the recommendation and uses 4.
        if (supportHw) {
            parameters.a(key, "media_codec_hardware");
            parameters.a(f.d, "media_codec_hardware");
            if (value < 0 || value > 6) {
                value = 5;
            }
        } else {
            parameters.a(key, "media_codec_software");
            parameters.a(f.d, "media_codec_software");
        }

        parameters.a(f.n, supportHw ? value : 4);
        parameters.a(f.m, false);
        parameters.a(f.F, 0);
        parameters.a(f.s, false);
        parameters.a(f.D, 6);
        parameters.a(f.J, false);
        parameters.a(f.C, true);
        parameters.a(f.t, VideoConfigFetcher.getBufferSize());

        // The p2p flag is set only when that call returns an object.
        if (parameters.b() != null) {
            parameters.b().setBoolean("key_net_p2p", false);
        }

        nrtc.setParameters(parameters);
    }

    /**
     * Stores credentials and the line, then selects the server before the token thread starts,
     * because engine creation reads channelInfoUrl. Returns before the token arrives; the outcome
     * reaches the callback on the handler.
     */
    public static void init(YXRtc yxRtc, YXRtcCallBack yxRtcCallBack, String appKey, String appSecret, int line) {
        RtcBootstrap.appKey = appKey;
        RtcBootstrap.appSecret = appSecret;
        RtcBootstrap.serverLine = line;
        //selectServer要在fetchToken之前执行，创建引擎时会用到channelInfoUrl
        selectServer(yxRtc);
        fetchToken(yxRtc, yxRtcCallBack);

        NetProxy proxy = NetProxy.getInstance();
        proxy.networkMode = line;
        VideoConfigFetcher.fetchLatestConfig();
        RemoteConfigLoader.fetchRemoteConfig();
    }

    /**
     * Signs a request with a nonce, the Unix time in seconds, and a checksum over appSecret, nonce
     * and that time; the same seconds value also seeds the generator. Client type 6 is sent as 1
     * and any other type as 2.
     */
    private static void addAuthHeaders(HttpURLConnection httpConnection, int clientType) {
        //传递AppKey
        httpConnection.setRequestProperty("AppKey", appKey);

        // 传递生成的随机字符串
        SecureRandom random = new SecureRandom();
        long current = System.currentTimeMillis() / 1000;
        random.setSeed(current);
        String nonce = randomNonce(random);
        httpConnection.setRequestProperty("Nonce", nonce);

        // 传递当前UTC时间
        httpConnection.setRequestProperty("CurTime", "" + current);
        // 传递校验和计算结果
        httpConnection.setRequestProperty("CheckSum", Checksum.compute(appSecret, nonce, current + ""));
        // 传递版本
        httpConnection.setRequestProperty("YxVersion", SdkVersion.versionCode + "");
        //传递client类型
        httpConnection.setRequestProperty("YxClientType", (clientType == 6 ? 1 : 2) + "");
    }

    /**
     * Returns the body only for HTTP 200; an exception or another status yields null, which
     * callers treat as empty. Passing a null yxRtc sends no body, as fetchServerList does.
     */
    private static String postRequest(YXRtc yxRtc, String addr, int platformType) {
        HttpURLConnection httpConnection = null;
        try {
            URL url = new URL(addr);

            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestMethod("POST");
            addAuthHeaders(httpConnection, platformType);

            // The form body always has userId, adds rtc=true while rtcKey is empty, and adds cn
            // only for the callee; for example, a callee with no key sends userId=…&rtc=true&cn=….
            if (yxRtc != null) {
                httpConnection.setDoOutput(true);
                StringBuilder sb = new StringBuilder();
                sb.append("userId=" + yxRtc.userId);
                if (TextUtils.isEmpty(rtcKey)) {
                    sb.append("&rtc=true");
                }
                if (!yxRtc.isCaller) {
                    sb.append("&cn=" + yxRtc.channelName);
                }

                httpConnection.setRequestProperty("charset", "utf-8");
                byte[] body = sb.toString().getBytes("UTF-8");
                // The length is the UTF-8 byte count, not the character count.
                httpConnection.setRequestProperty("Content-Length", Integer.toString(body.length));
                DataOutputStream out = new DataOutputStream(httpConnection.getOutputStream());
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }

            // HttpURLConnection throws from getInputStream on an error status, so such responses
            // end in the catch and return null.
            BufferedInputStream httpinput = new BufferedInputStream(httpConnection.getInputStream());
            int code = httpConnection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                return readStream(httpinput);
            }
            httpinput.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // On success the return value is read before this disconnect runs.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * Reads to end of stream in 1 KB chunks and decodes with the platform default charset; a null
     * stream gives an empty string. Closing the wrapper also closes the given stream.
     */
    public static String readStream(InputStream is) throws IOException {
        if (is == null) {
            return "";
        }
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(is);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte buffer[] = new byte[1024];
            for (; ; ) {
                int len;
                len = inputStream.read(buffer);
                if (len < 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, len);
            }
            return byteArrayOutputStream.toString();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Starts from the engine's current parameters and chooses codecs by isMultiHardwareEncode
     * rather than the p2p flag used by configureCodec.
     */
    public static void applyParameters(YXRtc yxRtc) {
        f parameters = yxRtc.getParameters(new f());
        parameters.a();
        parameters.a(f.n, 0);

        if (VideoConfigFetcher.isMultiHardwareEncode()) {
            parameters.a(f.c, "media_codec_hardware");
            parameters.a(f.d, "media_codec_hardware");
        } else {
            parameters.a(f.c, "media_codec_software");
            parameters.a(f.d, "media_codec_software");
        }

        parameters.a(f.n, 0);
        parameters.a(f.r, true);
        parameters.a(f.q, 0);
        parameters.a(f.A, true);
        parameters.a(f.s, false);
        parameters.a(f.p, true);
        parameters.a(f.m, true);

        parameters.a(f.o, true);
        parameters.a(f.J, false);
        parameters.a(f.C, true);

        parameters.a(f.t, VideoConfigFetcher.getBufferSize());

        yxRtc.setParameters(parameters);
    }

    /**
     * Length is 64 to 127, and each char code is 65 plus 0..26, giving codes 65 through 91. For
     * example, nextInt(64) returning 10 yields 74 characters.
     */
    private static String randomNonce(Random s) {
        int length = 64 + s.nextInt(64);
        StringBuilder builder = new StringBuilder(length);

        for (int i = 0; i < length; i++) {
            int c = 65 + s.nextInt(27);
            builder.append((char) c);
        }

        return builder.toString();
    }

    /**
     * Runs on its own thread and posts to the pub server when serverLine is 2, otherwise (0 or 1)
     * to the int server. Every outcome reaches the callback through the handler: 13050 for a
     * failed or empty response, a mapped code for a non-200 body code, and 13051 for a missing
     * token.
     */
    private static void fetchToken(final YXRtc yxRtc, final YXRtcCallBack yxRtcCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                if (serverLine == 2) {
                    url = ServerEndpoints.pubServer + "/tv/token/get";
                } else {
                    url = ServerEndpoints.intServer + "/tv/token/get";
                }
                String result = postRequest(yxRtc, url, yxRtc.platformType);
                if (TextUtils.isEmpty(result)) {
                    reportError(yxRtc, yxRtcCallBack, 13050);
                    return;
                }
                JSONObject object = JsonUtils2.parseJson(result);
                // A body without a code field counts as success, because the default is 200.
                int code = JsonUtils2.getInt(object, "code", 200);
                if (code != 200) {
                    reportError(yxRtc, yxRtcCallBack, mapErrorCode(code));
                    return;
                }

                final String tokenStr = JsonUtils2.getString(object, "token");
                if (TextUtils.isEmpty(tokenStr)) {
                    reportError(yxRtc, yxRtcCallBack, 13051);
                    return;
                }
                final String channelName = JsonUtils2.getString(object, "cn");
                rtcKey = JsonUtils2.getString(object, "rtcKey");

                // createRtc posts engine creation to the same handler before the task below, so it
                // runs first and nrtc is set when the check runs. If rtcKey is empty, nothing is
                // created and the check reports 13052.
                createRtc(yxRtc, yxRtcCallBack);
                yxRtc.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (yxRtc.nrtc == null) {
                            yxRtcCallBack.getRtcInfoError(13052);
                        } else {
                            configureCodec(yxRtc);
                            yxRtcCallBack.getRtcInfo(tokenStr, channelName);
                        }
                    }
                });
            }
        }).start();
    }

    private static void reportError(final YXRtc yxRtc, final YXRtcCallBack yxRtcCallBack, final int error) {
        yxRtc.handler.post(new Runnable() {
            @Override
            public void run() {
                yxRtcCallBack.getRtcInfoError(error);
            }
        });
    }

    /**
     * Turns a server code into a callback error: 401→13054, 402→13055, 403→13056, 414→13057;
     * anything else, such as 500, becomes 13050.
     */
    private static int mapErrorCode(int code) {
        switch (code) {
            case 401:
                return 13054;
            case 402:
                return 13055;
            case 403:
                return 13056;
            case 414:
                return 13057;
            default:
                return 13050;
        }
    }

    /**
     * Runs on a background thread and sends no request body. It keeps the non-empty strings from
     * the nrtc array and replaces the cached list for the line. A failed fetch or an empty array
     * leaves the cache unchanged.
     */
    public static void fetchServerList(final YXRtc yxRtc) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //服务器列表接口使用http
                String url = null;
                if (serverLine == 2) {
                    url = ServerEndpoints.pubServer + "/lbs/itv-pub-new.jsp";
                } else {
                    url = ServerEndpoints.intServer + "/lbs/itv-int-new.jsp";
                }
                String result = postRequest(null, url, yxRtc.platformType);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONArray jsonArray = JsonUtils2.getJsonArrayFromString(result, "nrtc");
                if (jsonArray == null || jsonArray.length() == 0) {
                    return;
                }
                List<String> servers = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String item = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(item)) {
                        servers.add(item);
                    }
                }

                synchronized (RtcBootstrap.class) {
                    // serverLine is read again here, so the list is stored for whichever line is
                    // current when the fetch finishes.
                    if (serverLine == 2) {
                        pubServers.clear();
                        pubServers.addAll(servers);
                    } else {
                        intServers.clear();
                        intServers.addAll(servers);
                    }
                }
            }
        }).start();
    }

    /**
     * Does nothing when rtcKey is empty. Otherwise it creates the engine on the handler thread,
     * applies channelInfoUrl, and reports onCreateRtcSuccess. rtcKey is read when the task runs,
     * not when it is posted.
     */
    private static void createRtc(final YXRtc yxRtc, final YXRtcCallBack yxRtcCallBack) {
        if (TextUtils.isEmpty(rtcKey)) {
            return;
        }
        yxRtc.handler.post(new Runnable() {
            @Override
            public void run() {
                YXRtc yxRtc1 = yxRtc;
                yxRtc1.nrtc = com.netease.nrtc.c.a_2.a(yxRtc1.context, rtcKey, yxRtc.logDirectory, new NRtcCallbackExImpl(yxRtcCallBack));
                f.a<String> key = f.a.a("key_session_private_server");
                yxRtc.setParameter(key, channelInfoUrl);
                yxRtcCallBack.onCreateRtcSuccess();
            }
        });
    }

    /**
     * Uses the first cached server for the current line. While that list is empty it falls back to
     * the default endpoint and starts a background refresh that only helps later calls; for
     * example, the pub line with no list gives ServerEndpoints.pubServer +
     * "/nrtc/getChannelInfos.action".
     */
    private static void selectServer(YXRtc yxRtc) {
        f.a<String> key = f.a.a("key_session_private_server");
        detectLine();
        String url;
        synchronized (RtcBootstrap.class) {
            if (serverLine == 2) {
                if (pubServers.size() == 0) {
                    //列表为空时重新拉取，本次先使用默认服务器
                    fetchServerList(yxRtc);
                    url = ServerEndpoints.pubServer;
                } else {
                    url = pubServers.get(0);
                }
            } else {
                if (intServers.size() == 0) {
                    //列表为空时重新拉取，本次先使用默认服务器
                    fetchServerList(yxRtc);
                    url = ServerEndpoints.intServer;
                } else {
                    url = intServers.get(0);
                }
            }
        }
        channelInfoUrl = url + "/nrtc/getChannelInfos.action";
        // Without an engine yet, createRtc applies the stored URL once the engine exists.
        if (yxRtc.nrtc != null) {
            yxRtc.setParameter(key, channelInfoUrl);
        }
    }

}
