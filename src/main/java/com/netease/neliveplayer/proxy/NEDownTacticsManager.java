/*
 * Fetches playback tuning rules from a fixed HTTP endpoint and blocks the calling thread until a
 * reply arrives or 3000 ms pass. makeRequest posts the JSON body built by
 * NESDKParam.getRequestJSON, then waits on mLock. The connection's callbacks run on another
 * thread: an error, or a parsed or unparseable response, sets mReplied and notifies the lock.
 * makeRequest then returns whatever mOutParams holds at that moment.
 */
package com.netease.neliveplayer.proxy;

import android.content.Context;
import android.util.Log;

import com.netease.neliveplayer.NELogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NEDownTacticsManager {

    private static final String TAG = NEDownTacticsManager.class.getSimpleName();
    private static final String S_URL = "http://rules.vendor.example/sdk/metadata";
    private static final int TIME_OUT = 3000;

    /**
     * Zero-length array used only as a monitor: the callback thread notifies it and makeRequest
     * waits on it.
     */
    private final byte[] mLock = new byte[0];
    /**
     * Written on the callback thread by roomHttpResponseParse; it holds a value only after a reply
     * with code 200 and a rules entry has been parsed.
     */
    private NEServer2SDKParam mOutParams;


    private boolean timeOut = false;
    /**
     * Set by every callback path before notifying, so makeRequest can skip the wait when the reply
     * came in before it took the lock.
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
     * Static, so one setInfo call changes the threshold for every instance. A message is forwarded
     * only when this value is at or below the message's level: 3 lets both debug and error
     * through, while 6 passes only error.
     */
    static private int mLogLevel = NELP_LOG_DEBUG;
    private NELogUtils mNELogUtil;


    /**
     * The callbacks read both values on another thread, so call this before makeRequest if its
     * messages should use them.
     */
    public void setInfo(int i, NELogUtils log)
    {
        mLogLevel = i;
        mNELogUtil = log;
    }

    public NEServer2SDKParam makeRequest(String cur_url, Context ctx)
    {
        AsyncHttpURLConnection conn;

        String url = S_URL;
        Log.i(TAG, "Connecting to Server : " + url);

        JSONObject sdkParams = NESDKParam.getRequestJSON(ctx, cur_url);
        Log.i(TAG, "sdkParams = " + sdkParams );


        conn = new AsyncHttpURLConnection("POST", url, sdkParams.toString(),
                new AsyncHttpURLConnection.AsyncHttpEvents() {
            @Override
            public void onHttpError(String errorMessage) {

                Log.i(TAG, "test: in makeRequest, recv code is error: " + errorMessage);
                if(mNELogUtil != null &&  mLogLevel <= NELP_LOG_ERROR){
                    mNELogUtil.logUtil(NELP_LOG_ERROR,"test: in makeRequest, recv code is error: " + errorMessage, "error");
                }
                synchronized (mLock) {
                    Log.i(TAG, "down tactics onHttpError notify ");
                    mReplied = true;
                    if(mNELogUtil != null &&  mLogLevel <= NELP_LOG_DEBUG){
                        mNELogUtil.logUtil(NELP_LOG_DEBUG,"down tactics onHttpError notify","debug");
                    }

                    mLock.notify();
                }
            }

            @Override
            public void onHttpComplete(String response) {
                roomHttpResponseParse(response);

            }
        });


        // Cleared before send so that a reply arriving between send and the wait still counts;
        // clearing it after send could erase that reply and force the full timeout.
        mReplied = false;
        conn.send();


        try {
            synchronized (mLock) {
                if(mNELogUtil != null &&  mLogLevel <= NELP_LOG_DEBUG){
                    mNELogUtil.logUtil(NELP_LOG_DEBUG,"down tactics request wait", "debug");
                }

                // Waits at most TIME_OUT (3000 ms), and only once; whether a reply came or the
                // time ran out, the method goes on and returns the current mOutParams.
                if (!mReplied) mLock.wait(TIME_OUT);
                timeOut = true;
                if(mNELogUtil != null &&  mLogLevel <= NELP_LOG_DEBUG){
                    mNELogUtil.logUtil(NELP_LOG_DEBUG,"down tactics request wait timeout: " + TIME_OUT, "debug");
                }
            }
        }catch (InterruptedException e) {
            e.printStackTrace();
        }


        return mOutParams;
    }


    /**
     * Runs on the callback thread. A JSON error is logged and still marks the request replied and
     * notifies, so the caller does not sit out the full timeout on a malformed body.
     */
    private void roomHttpResponseParse(String response) {
        Log.i(TAG, "down tactics response = " + response );
        JSONObject root = null;
        try {
            root = new JSONObject(response);


            mOutParams = NESDKParam.getDownServerParam(root);

            // the server may answer with a non-200 code, leaving no parameters
            if (mOutParams != null) {
                Log.i(TAG, "lannch_delay : " + mOutParams.m_launch_delay);
                Log.i(TAG, "buffer_time : " + mOutParams.m_buffer_time);
                Log.i(TAG, "jitter_buffer : " + mOutParams.m_jitter_buffer_size);
            }

            synchronized (mLock) {
                if(mNELogUtil != null &&  mLogLevel <= NELP_LOG_DEBUG){
                    mNELogUtil.logUtil(NELP_LOG_DEBUG,"down tactics onHttpComplete notify", "debug");
                }
                mReplied = true;
                mLock.notify();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if(mNELogUtil != null &&  mLogLevel <= NELP_LOG_ERROR){
                mNELogUtil.logUtil(NELP_LOG_ERROR, "parse down tactics error: " + e.getMessage(), "error");
            }
            synchronized (mLock) {
                if(mNELogUtil != null &&  mLogLevel <= NELP_LOG_DEBUG){
                    mNELogUtil.logUtil(NELP_LOG_DEBUG,"down tactics onHttpComplete notify 2","debug");
                }
                mReplied = true;
                mLock.notify();
            }
        }
    }

}
