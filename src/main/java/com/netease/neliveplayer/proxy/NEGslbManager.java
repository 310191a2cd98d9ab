/*
 * Resolves a pull URL and its CDN type through a GSLB HTTP lookup, and waits at most 3000 ms for
 * the answer. makeRequest records the caller's NEGslbOutParam as the current request, presets its
 * url to the original one, posts the URL together with NESDKParam.getRequestJSON, and waits on
 * mLock. The asynchronous callbacks compare their captured outParam with mOutParam and check
 * mReplied, so only the current, still-waiting request is filled in by roomHttpResponseParse.
 * Ending the wait by reply, error, timeout or interrupt sets mReplied, and from then on late
 * responses are dropped.
 */
package com.netease.neliveplayer.proxy;

import android.content.Context;
import android.util.Log;

import com.netease.neliveplayer.NELogUtils;
import com.netease.neliveplayer.util.string.StringUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NEGslbManager {

    private static final String TAG = NEGslbManager.class.getSimpleName();

    private static final String GSLB_URL = "http://gslb.vendor.example/getpullurl";
    private static final String PULL_URL = "pullUrl";
    private static final String SDKPARAS = "sdkParas";
    private static final int TIME_OUT = 3000;

    /**
     * Zero-length array used only as a monitor; it guards mOutParam and mReplied across the caller
     * and the callback threads.
     */
    private final byte[] mLock = new byte[0];
    private JSONArray mRoomServerArray;
    private int mIndex;
    /**
     * Output object of the request now in flight. The callbacks compare their own captured
     * outParam with it, so replies from an earlier, superseded request are discarded.
     */
    private NEGslbOutParam mOutParam;

    private boolean timeOut = false;
    /**
     * True once the current request has ended by a parsed reply, an error, a timeout or an
     * interrupt. onHttpComplete parses only while it is false, so a late reply cannot change
     * outParam after makeRequest has returned.
     */
    private boolean mReplied = false;

    public static final int NELP_LOG_UNKNOWN = 0;
    public static final int NELP_LOG_DEFAULT = 1;
    public static final int NELP_LOG_VERBOSE = 2;
    public static final int NELP_LOG_DEBUG = 3;
    public static final int NELP_LOG_INFO = 4;
    public static final int NELP_LOG_WARN = 5;
    public static final int NELP_LOG_ERROR = 6;
    public static final int NELP_LOG_FATAL = 7;
    public static final int NELP_LOG_SILENT = 8;
    /**
     * Static threshold shared by all instances; a message is forwarded only when this value is at
     * or below its level. For example, 3 lets debug and error through.
     */
    static private int mLogLevel = NELP_LOG_DEBUG;
    private NELogUtils mNELogUtil;


    public void setInfo(int i, NELogUtils log)
    {
        mLogLevel = i;
        mNELogUtil = log;
    }

    public void makeRequest(String cur_url, final NEGslbOutParam outParam, Context ctx)
    {
        AsyncHttpURLConnection conn;

        // Registering the new output and clearing the flag under the lock makes any older
        // request's callbacks see a different mOutParam, so they leave this request alone.
        synchronized (mLock) {
            mOutParam = outParam;
            mReplied = false;
        }
        // Default result: if the lookup fails, times out or returns no pull URL, the caller keeps
        // the URL it passed in.
        outParam.url = cur_url;

        String url = GSLB_URL;

        JSONObject all = new JSONObject();
        JSONObject sdk_para = NESDKParam.getRequestJSON(ctx, cur_url);

        // A failed put is only printed, so the request is still sent with whatever fields were
        // added before it.
        try {
            all.put(PULL_URL, cur_url);
            all.put(SDKPARAS, sdk_para);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        conn = new AsyncHttpURLConnection("POST", url, all.toString(),
                new AsyncHttpURLConnection.AsyncHttpEvents() {
                    @Override
                    public void onHttpError(String errorMessage) {

                        if(mNELogUtil != null &&  mLogLevel <= NELP_LOG_ERROR){
                            mNELogUtil.logUtil(NELP_LOG_ERROR,"test: in makeRequest, recv code is error: " + errorMessage, "error");
                        }
                        synchronized (mLock) {
                            if(mNELogUtil != null &&  mLogLevel <= NELP_LOG_DEBUG){
                                mNELogUtil.logUtil(NELP_LOG_DEBUG,"gslb onHttpError notify","debug");
                            }

                            // Only the current request's error ends its wait. A stale error still
                            // notifies, and the waiting loop then resumes with its remaining time.
                            if (mOutParam == outParam) {
                                mReplied = true;
                            }
                            mLock.notify();
                        }
                    }

                    @Override
                    public void onHttpComplete(String response) {
                        // Parsing runs while mLock is held; the nested synchronized block inside
                        // roomHttpResponseParse re-enters the same monitor.
                        synchronized (mLock) {
                            if (mOutParam == outParam && !mReplied) {
                                roomHttpResponseParse(response);
                            }
                        }

                    }
                });


        conn.send();


        try {
            synchronized (mLock) {
                if(mNELogUtil != null &&  mLogLevel <= NELP_LOG_DEBUG){
                    mNELogUtil.logUtil(NELP_LOG_DEBUG,"gslb request wait", "debug");
                }

                // The deadline loop copes with wakeups that are not this request's reply. If woken
                // after 1200 ms with mReplied still false, left becomes 1800 and it waits again;
                // it leaves the loop once left is 0 or less.
                long deadline = System.currentTimeMillis() + TIME_OUT;
                long left = TIME_OUT;
                while (!mReplied && left > 0) {
                    mLock.wait(left);
                    left = deadline - System.currentTimeMillis();
                }
                // Marking the request replied even on timeout shuts out onHttpComplete, so a
                // response arriving after this point is ignored.
                mReplied = true;
                timeOut = true;
                if(mNELogUtil != null &&  mLogLevel <= NELP_LOG_DEBUG){
                    mNELogUtil.logUtil(NELP_LOG_DEBUG,"gslb request wait timeout: " + TIME_OUT, "debug");
                }
            }
        }catch (InterruptedException e) {
            synchronized (mLock) {
                // Same closing step when the wait is interrupted, so a later response is also
                // discarded.
                mReplied = true;
            }
            e.printStackTrace();
        }
    }


    /**
     * Called with mLock held. It copies the server's answer into mOutParam: requestID every time,
     * the returned pull URL only when it is non-empty, and cdnType mapped from the first pull
     * entry's string.
     */
    private void roomHttpResponseParse(String response) {

        JSONObject root = null;
        try {
            root = new JSONObject(response);

            mOutParam.retSDKParam = NESDKParam.getServerParam(root);

            mOutParam.requestID = mOutParam.retSDKParam.requestID;
            // With no pull URL, outParam keeps the caller's URL, but the two recognised cdnType
            // strings still set cdnType. "Unknown" maps to SERVER_AUTO only in the branch below,
            // where a URL was returned; any other string leaves cdnType unchanged.
            if(StringUtil.isEmpty(mOutParam.retSDKParam.pullUrl)) {
                if ("CNC".equals(mOutParam.retSDKParam.cdnType)) {
                    mOutParam.cdnType = NEGslbOutParam.CND_TYPE.WANGSU;
                } else if ("dnion".equals(mOutParam.retSDKParam.cdnType)) {
                    mOutParam.cdnType = NEGslbOutParam.CND_TYPE.DILIAN;
                }
            }else {
                mOutParam.url = mOutParam.retSDKParam.pullUrl;
                if ("CNC".equals(mOutParam.retSDKParam.cdnType)) {
                    mOutParam.cdnType = NEGslbOutParam.CND_TYPE.WANGSU;
                } else if ("dnion".equals(mOutParam.retSDKParam.cdnType)) {
                    mOutParam.cdnType = NEGslbOutParam.CND_TYPE.DILIAN;
                }else if ("Unknown".equals(mOutParam.retSDKParam.cdnType)) {
                    mOutParam.cdnType = NEGslbOutParam.CND_TYPE.SERVER_AUTO;
                }
            }
            synchronized (mLock) {
                if(mNELogUtil != null &&  mLogLevel <= NELP_LOG_DEBUG){
                    mNELogUtil.logUtil(NELP_LOG_DEBUG,"gslb onHttpComplete notify", "debug");
                }

                mReplied = true;
                mLock.notify();
            }
        } catch (Exception e) {
            if(mNELogUtil != null &&  mLogLevel <= NELP_LOG_ERROR){
                mNELogUtil.logUtil(NELP_LOG_ERROR, "parse gslb error: " + e.getMessage(), "error");
            }
            synchronized (mLock) {
                if(mNELogUtil != null &&  mLogLevel <= NELP_LOG_DEBUG){
                    mNELogUtil.logUtil(NELP_LOG_DEBUG,"gslb onHttpComplete notify 2","debug");
                }
                mReplied = true;
                mLock.notify();
            }
        }
    }

    private void testConnectRoomServer(final String roomServerAddr, final String token) {
        Thread thread = new Thread() {
            @Override
            public void run() {

                Socket client = null;
                try {
                    synchronized (mLock) {
                        if(timeOut) {
                            Log.d(TAG, "because timeout so gslb testRoomServer cancel  " + mIndex + " " + roomServerAddr);
                            return;
                        }
                        URI roomServer = new URI(roomServerAddr);
                        InetSocketAddress address = new InetSocketAddress(roomServer.getHost(), roomServer.getPort());
                        client = new Socket();
                        client.connect(address, 1000);
                        if (client.isConnected()) {
                            Log.d(TAG, "gslb testRoomServer success:  " + mIndex + " " + roomServerAddr);
                            mLock.notify();
                        } else {
                            if (mIndex < mRoomServerArray.length() - 1) {
                                testConnectRoomServer(mRoomServerArray.optString(mIndex++), token);
                            }
                        }
                    }
                } catch (Exception e) {
                    // try the next server, or wake the waiting request when none is left
                    if (mIndex < mRoomServerArray.length() - 1) {
                        testConnectRoomServer(mRoomServerArray.optString(mIndex++), token);
                    } else {
                        synchronized (mLock) {
                            mLock.notify();
                        }
                    }
                } finally {
                    if (client != null) {
                        try {
                            client.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        thread.start();
    }

}
