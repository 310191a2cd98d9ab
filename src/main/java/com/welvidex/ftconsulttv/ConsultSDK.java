/*
 * Starts a consultation from a host app. start checks its five arguments and then login asks the
 * token service at path:port for a user token on a background thread. Back on the main thread it
 * opens ConsultTempActivity with the doctor account and app key, or shows a toast with the error
 * message. The broadcast and result constants are declared here for callers.
 */
package com.welvidex.ftconsulttv;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvidex.ftconsulttv.http.GopharPCClient;

import java.util.List;

/**
 * 问询SDK
 */
public class ConsultSDK {
    /**
     * 状态广播名称
     */
    public static final String ACTION_STATUS = "com.welvidex.ftconsult.action.STATUS";
    /**
     * 请求ID参数名称
     */
    public static final String EXTRA_BUSIID = "com.welvidex.ftconsult.extra.BUSIID";
    /**
     * 结果参数名称
     */
    public static final String EXTRA_RESULT = "com.welvidex.ftconsult.extra.RESULT";
    /**
     * 成功
     */
    public static final int SUCCESS = 0;
    /**
     * 取消
     */
    public static final int CANCLE = 1;
    /**
     * 失败
     */
    public static final int FAIL = 2;

    public static String path = System.getProperty("ftconsult.path", "127.0.0.1");

    /**
     * Integer.getInteger falls back to 8090 when the ftconsult.port property is missing or not a
     * number.
     */
    public static int port = Integer.getInteger("ftconsult.port", 8090);

    /**
     * 开始问询
     *
     * @param context 上下文参数
     * @param account 医生账号
     */
    public static synchronized void start(Context context, String appKey, String userId, String appId, String account) {

        // Arguments are checked in order, and the first null or empty one throws
        // IllegalArgumentException before any network work starts.
        if (context == null)
            throw new IllegalArgumentException("context is null");
        if (TextUtils.isEmpty(appKey))
            throw new IllegalArgumentException("appKey is empty");
        if (TextUtils.isEmpty(userId))
            throw new IllegalArgumentException("userId is empty");
        if (TextUtils.isEmpty(appId))
            throw new IllegalArgumentException("appId is empty");
        if (TextUtils.isEmpty(account))
            throw new IllegalArgumentException("account is empty");

        login(context, appKey, userId, appId, account);
    }

    /**
     * AsyncTask runs doInBackground off the main thread and onPostExecute on it; the e field
     * carries a failure from the first to the second.
     */
    private static AsyncTask login(final Context context,final String appKey,final String userId,final String appId,final String account) {
        AsyncTask execute = new AsyncTask<Void, Void, List<String>>() {

            Exception e;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<String> doInBackground(Void... params) {
                try {
                    // The current static path and port are read each time the task runs, so
                    // changes made before start take effect.
                    return GopharPCClient.getInstance(path, port)
                            .getUserToken(appKey, userId, appId);

                } catch (Exception e) {
                    // The exception is kept rather than rethrown so onPostExecute can report it,
                    // and null is returned in its place.
                    this.e = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<String> result) {
                // Success is decided only by whether an exception was stored, not by the contents
                // of the returned list.
                if (e == null) {
                    //跳转到问询的中转Activity，校验摄像头权限
                    context.startActivity(new Intent(context, ConsultTempActivity.class)
                            .putExtra(ConsultTempActivity.START_PARAMS_ACCOUNT, account)
                            .putExtra(ConsultTempActivity.START_PLATFORMKEY, appKey));
                } else {
                    Toast.makeText(context, "登录失败>" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
        return execute;

    }


}
