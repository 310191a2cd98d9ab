/*
 * Reports playback statistics to a remote collector by building a flat JSON object and POSTing it
 * over HttpURLConnection, then telling the player whether the upload succeeded. Session and device
 * details live in static fields filled by setStaticsInfo, setCodecType and setInfo, so every
 * instance reads whatever values any instance set last. sendConnStatus sends a one-off connection
 * report with zero placeholders for the rate counters and remembers the player it is given.
 * sendLog sends a batch of samples joined into comma-separated strings and reports through that
 * same remembered player, so sendConnStatus must run on an instance before its sendLog. Both
 * methods block the calling thread for the whole request, turn every failure into the player's
 * error callback, and write diagnostic lines through the optional NELogUtils only when the
 * configured level allows.
 */
package com.netease.neliveplayer;

import android.os.Build;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class NEStatisticsLog {

    /**
     * Levels form an ascending scale from most verbose to silent. The send methods log a message
     * of level L only when mLogLevel <= L: for example DEBUG (3) lets INFO (4) and ERROR (6)
     * through, while WARN (5) keeps only errors.
     */
    public static final int NELP_LOG_UNKNOWN = 0;
    public static final int NELP_LOG_DEFAULT = 1;
    public static final int NELP_LOG_VERBOSE = 2;
    public static final int NELP_LOG_DEBUG   = 3;
    public static final int NELP_LOG_INFO    = 4;
    public static final int NELP_LOG_WARN    = 5;
    public static final int NELP_LOG_ERROR   = 6;
    public static final int NELP_LOG_FATAL   = 7;
    public static final int NELP_LOG_SILENT  = 8;

    private String mLogPath;
    /**
     * Set only by sendConnStatus, and used by the callbacks of both send methods.
     */
    private NEMediaPlayer mPlayer;
    /**
     * Optional; every log call checks it for null first, so a null logger silences logging but
     * never the player callbacks.
     */
    private NELogUtils mNELogUtil;
    private final static String TAG = "NEStaticsLog";

    /**
     * These fields are static even though the setters below write them through this, so their
     * values are shared by every NEStatisticsLog and feed both JSON payloads.
     */
    public static String mCreateTime;
    public static String mSDKVersion;
    public static String mMediaFileName;
    public static String mCDNType;
    public static String mRequestID;
    public static String mIsp;
    public static String mDeviceID;
    public static String mSessionID;
    public static String mNetworkType;
    /**
     * Sent as the string "true" or "false" under the hardware key.
     */
    public static boolean mHardware = false; // true - hardware; false - software
    public static String mCustomerID;
    /**
     * Also static, so setInfo on one instance changes the gate for all of them; the default DEBUG
     * lets both info and error messages through.
     */
    private static int mLogLevel = NELP_LOG_DEBUG;

    public void setInfo(String mLogPath, int logLevel, NELogUtils mNELogUtil) {
        this.mLogPath = mLogPath;
        this.mLogLevel = logLevel;
        this.mNELogUtil = mNELogUtil;
    }

    public void setCodecType(boolean hardware) {
        this.mHardware = hardware;
    }

    /**
     * Fills the shared session fields in one call; call it before either send method. org.json's
     * put removes a key whose value is null, so any field left null is simply missing from the
     * payload.
     */
    public void setStaticsInfo(String createTime, String sdkVersion, String mediaFileName, String cdnType,
                               String requestID, String isp, String deviceId, String networkType, String sessionID, boolean hardware) {
        this.mCreateTime = createTime;
        this.mSDKVersion = sdkVersion;
        this.mMediaFileName = mediaFileName;
        this.mCDNType = cdnType;

        // A null request id is replaced so that the request_id key is always present in the
        // reports.
        if(null == requestID) {
            this.mRequestID = "unknown";
        }else {
            this.mRequestID = requestID;
        }

        this.mIsp = isp;
        this.mDeviceID = deviceId;
        this.mSessionID = sessionID;
        this.mNetworkType = networkType;
        this.mHardware = hardware;
    }

    public void sendLogOnce(String url) {
        String recvTime = Long.toString(System.currentTimeMillis());
    }

    /**
     * Sends a single connection-status report. nReqPlayerRet goes under connectStats, print_time
     * and phone_power as decimal strings, and every rate or counter field as "0" with resolution
     * "0x0", so the key set matches sendLog's. The player receives sendConnectionStatusFinished
     * only on HTTP 200; any other status, I/O failure or JSON error calls
     * sendConnectionStatusError.
     */
    public void sendConnStatus(NEMediaPlayer player, long print_time, int phone_power,int nReqPlayerRet) {
        // Assigned first so that every callback below, including those in the catch blocks, and
        // later sendLog calls have a player to report to.
        mPlayer = player;
        String recvTime = Long.toString(System.currentTimeMillis());

        try {

            if(true) {
                URL postUrl = new URL("http://stats.example/sdkstats/report/type=4?version=1");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("device_id", mDeviceID);
                jsonObject.put("session_id", mSessionID);

                jsonObject.put("platform", "Android-" + android.os.Build.VERSION.RELEASE);
                jsonObject.put("manufacturer", android.os.Build.MODEL);

                jsonObject.put("network", mNetworkType);
                jsonObject.put("isp", mIsp);
                jsonObject.put("sdk_version", mSDKVersion);
                jsonObject.put("pull_url", mMediaFileName);
                jsonObject.put("cdn_type", mCDNType);

                jsonObject.put("request_id", mRequestID);
                jsonObject.put("create_time", mCreateTime);

                jsonObject.put("real_v_res", "0x0");

                if(mHardware) {
                    jsonObject.put("hardware", "true");
                }else {
                    jsonObject.put("hardware", "false");
                }

                // The player request result is sent as its decimal string; for example -1 becomes
                // "-1".
                jsonObject.put("connectStats", Integer.toString(nReqPlayerRet));

                jsonObject.put("print_time", Long.toString(print_time));

                jsonObject.put("real_v_fps", Long.toString(0));
                jsonObject.put("real_p_v_fps", Integer.toString(0));
                jsonObject.put("real_v_kbps", Integer.toString(0));
                jsonObject.put("real_a_kbps", Integer.toString(0));
                jsonObject.put("real_block_num", Integer.toString(0));
                jsonObject.put("real_flush_buf_num", Integer.toString(0));

                jsonObject.put("app_upstream", Integer.toString(0));
                jsonObject.put("app_downstream", Integer.toString(0));
                jsonObject.put("phone_downstream", Integer.toString(0));
                jsonObject.put("phone_power", Integer.toString(phone_power));

                // Android's org.json escapes each forward slash as \/ when serialising. This turns
                // them back into plain slashes, which is still valid JSON, so pull_url reads as an
                // ordinary address.
                String out = jsonObject.toString().replace("\\/", "/");

                // A new connection is opened on each call. openConnection does not contact the
                // server yet, and setDoOutput must be true before getOutputStream is called.
                HttpURLConnection connection = (HttpURLConnection) postUrl.openConnection();

                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");

                connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                int code;
                try {
                    // The stream is closed before getResponseCode, which completes the request and
                    // blocks until the server answers. A failure here skips the status check: the
                    // finally block disconnects, then the IOException catch handles it.
                    try (OutputStream os = connection.getOutputStream()) {
                        // getBytes uses the platform default charset, which is UTF-8 on Android,
                        // matching the declared Content-Type.
                        os.write(out.getBytes());
                    }
                    code = connection.getResponseCode();
                } finally {
                    // Runs whether the exchange succeeded or not, so the connection is released
                    // before any callback fires.
                    connection.disconnect();
                }
                // Only 200 counts as success; any other code, even another 2xx, takes the error
                // branch.
                if (code == HttpURLConnection.HTTP_OK) {
                    if(null != mNELogUtil) {
                        // With mLogLevel at WARN (5) or above, this info line is skipped, but the
                        // finished callback still runs.
                        if(mLogLevel <= NELP_LOG_INFO) {
                            String strLog = "test: in sendConnstatus finished";
                            mNELogUtil.logUtil(NELP_LOG_INFO, strLog, "info");
                        }
                    }

                    mPlayer.sendConnectionStatusFinished();
                } else {
                    if(null != mNELogUtil) {
                        if(mLogLevel <= NELP_LOG_ERROR) {
                            String strLog = "test: in sendConnstatus, response: " + code;
                            mNELogUtil.logUtil(NELP_LOG_ERROR, strLog, "error");
                        }
                    }
                    mPlayer.sendConnectionStatusError();
                }
            }
        } catch (IOException e) {
            // Covers a malformed URL, a connection failure, or an error while writing the body or
            // reading the response code. Non-200 HTTP statuses do not arrive here, because
            // getResponseCode returns them.
            mPlayer.sendConnectionStatusError();

            if(null != mNELogUtil) {
                if(mLogLevel <= NELP_LOG_ERROR) {
                    String strLog = "test: in sendConnstatus, recv code is error: " + e.getMessage();
                    mNELogUtil.logUtil(NELP_LOG_ERROR, strLog, "error");
                }
            }
        } catch (Exception e) {
            // Any other exception, such as a JSONException from put, is reported the same way. The
            // callback runs before the optional log line.
            mPlayer.sendConnectionStatusError();

            if(null != mNELogUtil) {
                if(mLogLevel <= NELP_LOG_ERROR) {
                    String strLog = "test: in sendConnstatus, recv code is error2: " + e.getMessage();
                    mNELogUtil.logUtil(NELP_LOG_ERROR, strLog, "error");
                }
            }
        }
    }

    /**
     * Sends one batch of sampled statistics: each array becomes a comma-and-space separated string
     * under its key, and real_v_res is passed through unchanged. The arrays are joined
     * independently, so they need not share a length, but each must hold at least one element. An
     * empty array makes the final index -1, and the resulting ArrayIndexOutOfBoundsException lands
     * in the generic catch and is reported through onStatisticsLogError. Results go to mPlayer,
     * which only sendConnStatus sets.
     */
    public void sendLog(long[] array_print_time, String real_v_res, int[] array_real_v_fps,
                        int[] array_real_p_v_fps, int[] array_real_v_kbps,
                        int[] array_real_a_kbps, int[] array_real_block_num,
                        int[] array_real_flush_num, int[] array_app_upstream, int[] array_app_downstream,
                        int[] array_phone_downstream, int[] array_phone_power) {
        try {

            if(true) {
                URL postUrl = new URL("http://stats.example/sdkstats/report/type=4?version=1");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("device_id", mDeviceID);
                jsonObject.put("session_id", mSessionID);

                jsonObject.put("platform", "Android-" + android.os.Build.VERSION.RELEASE);
                jsonObject.put("manufacturer", android.os.Build.MODEL);

                jsonObject.put("network", mNetworkType);
                jsonObject.put("isp", mIsp);
                jsonObject.put("sdk_version", mSDKVersion);
                jsonObject.put("pull_url", mMediaFileName);
                jsonObject.put("cdn_type", mCDNType);

                jsonObject.put("request_id", mRequestID);
                jsonObject.put("create_time", mCreateTime);
                jsonObject.put("real_v_res", real_v_res);

                if(mHardware) {
                    jsonObject.put("hardware", "true");
                }else {
                    jsonObject.put("hardware", "false");
                }

                // print_time
                String print_time_string = array_print_time.length > 1 ? Long.toString(array_print_time[0]) + ", " : "";
                // With two or more elements, the first is written before this loop and the last one after it. For
                // example, [5, 6, 7] becomes "5, 6, 7".
                for(int i = 1; i < array_print_time.length - 1; i++) {
                    print_time_string += Long.toString(array_print_time[i]) + ", ";
                }
                // With a single element the prefix is empty and the loop does not run, so [9]
                // becomes "9". With two elements, [5, 6] gives "5, " and then "6".
                print_time_string += Long.toString(array_print_time[array_print_time.length - 1]);

                jsonObject.put("print_time", print_time_string);

                // real_v_fps
                String real_v_fps_string = array_real_v_fps.length > 1 ? Integer.toString(array_real_v_fps[0]) + ", " : "";
                // Same join as print_time, applied to int samples; each of the following keys
                // repeats it with its own array.
                for(int i = 1; i < array_real_v_fps.length - 1; i++) {
                    real_v_fps_string += Integer.toString(array_real_v_fps[i]) + ", ";
                }
                real_v_fps_string += Integer.toString(array_real_v_fps[array_real_v_fps.length - 1]);

                jsonObject.put("real_v_fps", real_v_fps_string);

                // real_p_v_fps
                String real_p_v_fps_string = array_real_p_v_fps.length > 1 ? Integer.toString(array_real_p_v_fps[0]) + ", " : "";
                for(int i = 1; i < array_real_p_v_fps.length - 1; i++) {
                    real_p_v_fps_string += Integer.toString(array_real_p_v_fps[i]) + ", ";
                }
                real_p_v_fps_string += Integer.toString(array_real_p_v_fps[array_real_p_v_fps.length - 1]);

                jsonObject.put("real_p_v_fps", real_p_v_fps_string);

                // real_v_kbps
                String real_v_kbps_string = array_real_v_kbps.length > 1 ? Integer.toString(array_real_v_kbps[0]) + ", " : "";
                for(int i = 1; i < array_real_v_kbps.length - 1; i++) {
                    real_v_kbps_string += Integer.toString(array_real_v_kbps[i]) + ", ";
                }
                real_v_kbps_string += Integer.toString(array_real_v_kbps[array_real_v_kbps.length - 1]);

                jsonObject.put("real_v_kbps", real_v_kbps_string);

                // real_a_kbps
                String real_a_kbps_string = array_real_a_kbps.length > 1 ? Integer.toString(array_real_a_kbps[0]) + ", " : "";
                for(int i = 1; i < array_real_a_kbps.length - 1; i++) {
                    real_a_kbps_string += Integer.toString(array_real_a_kbps[i]) + ", ";
                }
                real_a_kbps_string += Integer.toString(array_real_a_kbps[array_real_a_kbps.length - 1]);

                jsonObject.put("real_a_kbps", real_a_kbps_string);

                // real_block_num
                String real_block_num_string = array_real_block_num.length > 1 ? Integer.toString(array_real_block_num[0]) + ", " : "";
                for(int i = 1; i < array_real_block_num.length - 1; i++) {
                    real_block_num_string += Integer.toString(array_real_block_num[i]) + ", ";
                }
                real_block_num_string += Integer.toString(array_real_block_num[array_real_block_num.length - 1]);

                jsonObject.put("real_block_num", real_block_num_string);

                // real_flush_buf_num
                String real_flush_buf_num_string = array_real_flush_num.length > 1 ? Integer.toString(array_real_flush_num[0]) + ", " : "";
                for(int i = 1; i < array_real_flush_num.length - 1; i++) {
                    real_flush_buf_num_string += Integer.toString(array_real_flush_num[i]) + ", ";
                }
                real_flush_buf_num_string += Integer.toString(array_real_flush_num[array_real_flush_num.length - 1]);

                jsonObject.put("real_flush_buf_num", real_flush_buf_num_string);

                // app_up_stream
                String app_up_stream_string = array_app_upstream.length > 1 ? Integer.toString(array_app_upstream[0]) + ", " : "";
                for(int i = 1; i < array_app_upstream.length - 1; i++) {
                    app_up_stream_string += Integer.toString(array_app_upstream[i]) + ", ";
                }
                app_up_stream_string += Integer.toString(array_app_upstream[array_app_upstream.length - 1]);

                jsonObject.put("app_upstream", app_up_stream_string);

                // app_down_stream
                String app_down_stream_string = array_app_downstream.length > 1 ? Integer.toString(array_app_downstream[0]) + ", " : "";
                for(int i = 1; i < array_app_downstream.length - 1; i++) {
                    app_down_stream_string += Integer.toString(array_app_downstream[i]) + ", ";
                }
                app_down_stream_string += Integer.toString(array_app_downstream[array_app_downstream.length - 1]);

                jsonObject.put("app_downstream", app_down_stream_string);

                // phone_down_stream
                String phone_down_stream_string = array_phone_downstream.length > 1 ? Integer.toString(array_phone_downstream[0]) + ", " : "";
                for(int i = 1; i < array_phone_downstream.length - 1; i++) {
                    phone_down_stream_string += Integer.toString(array_phone_downstream[i]) + ", ";
                }
                phone_down_stream_string += Integer.toString(array_phone_downstream[array_phone_downstream.length - 1]);

                jsonObject.put("phone_downstream", phone_down_stream_string);

                // phone_power
                String phone_power_string = array_phone_power.length > 1 ? Integer.toString(array_phone_power[0]) + ", " : "";
                for(int i = 1; i < array_phone_power.length - 1; i++) {
                    phone_power_string += Integer.toString(array_phone_power[i]) + ", ";
                }
                phone_power_string += Integer.toString(array_phone_power[array_phone_power.length - 1]);

                jsonObject.put("phone_power", phone_power_string);

                // Same slash unescaping as in sendConnStatus, applied after all sample strings are
                // in place.
                String out = jsonObject.toString().replace("\\/", "/");

                HttpURLConnection connection = (HttpURLConnection) postUrl.openConnection();

                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");

                connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                int code;
                try {
                    try (OutputStream os = connection.getOutputStream()) {
                        os.write(out.getBytes());
                    }
                    code = connection.getResponseCode();
                } finally {
                    connection.disconnect();
                }
                // Success and failure notify the player through onStatisticsLogFinished and
                // onStatisticsLogError, which are separate from the connection-status callbacks.
                if (code == HttpURLConnection.HTTP_OK) {
                    if(null != mNELogUtil) {
                        if(mLogLevel <= NELP_LOG_INFO) {
                            String strLog = "send statistics log finished";
                            mNELogUtil.logUtil(NELP_LOG_INFO, strLog, "info");
                        }
                    }

                    mPlayer.onStatisticsLogFinished();
                } else {
                    if(null != mNELogUtil) {
                        if(mLogLevel <= NELP_LOG_ERROR) {
                            String strLog = "test: in sendStatisticLog, response: " + code;
                            mNELogUtil.logUtil(NELP_LOG_ERROR, strLog, "error");
                        }
                    }

                    mPlayer.onStatisticsLogError();
                }
            }
        } catch (IOException e) {
            // Reached on network failures. The callback fires before the optional log, so the
            // player hears of the error even when logging is off.
            mPlayer.onStatisticsLogError();

            if(null != mNELogUtil) {
                if(mLogLevel <= NELP_LOG_ERROR) {
                    String strLog = "test: in sendLog, recv code is error: " + e.getMessage();
                    mNELogUtil.logUtil(NELP_LOG_ERROR, strLog, "error");
                }
            }
        } catch (Exception e) {
            // Catches JSONException and the index error from an empty sample array; both are
            // reported like network failures.
            mPlayer.onStatisticsLogError();

            if(null != mNELogUtil) {
                if(mLogLevel <= NELP_LOG_ERROR) {
                    String strLog = "test: in sendLog, recv code is error2: " + e.getMessage();
                    mNELogUtil.logUtil(NELP_LOG_ERROR, strLog, "error");
                }
            }
        }
    }

}
