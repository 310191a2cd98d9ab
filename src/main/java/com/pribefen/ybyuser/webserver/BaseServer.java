package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.callcenter.im.ReceivedMsg;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the server's call classes. BASE_URL is where the SOAP services ("X.asmx?op=...") and
 * the JSON calls live (Constant.serverIPserver); postJson posts a JSON body to BASE_URL + name,
 * postText1 a body to one of the server's REST paths.
 * handlerMes receives each call's final RET_CODE as the message what.
 */
public abstract class BaseServer {
    public static final String TAG = "BaseServer";
    public static String BASE_URL = Constant.serverIPserver;
    /** The access key sent with the logs, the same one the IM messages carry. */
    public static String AccessIn = ReceivedMsg.AccessIn;
    /** The HTTP proxy that appID 1047 goes through; system properties ybyuser.proxyIP/proxyPort set it. */
    public static String proxyIP = System.getProperty("ybyuser.proxyIP", "127.0.0.1");
    public static int proxyPort = Integer.getInteger("ybyuser.proxyPort", 8080);

    /** 11: the server gave no answer; 12: the answer could not be read. */
    public Handler handlerMes = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 11) {
                MyToast.makeText(MyApplication.instance, "服务器繁忙（无响应）");
            } else if (msg.what == 12) {
                MyToast.makeText(MyApplication.instance, "返回数据错误");
            }
        }
    };

    public void excute() {
    }

    /** Posts json to BASE_URL + name and gives the answer's text, or null when none came. */
    public String postJson(String name, JSONObject json) {
        return post(BASE_URL + name.trim(), json.toString(), "application/json; charset=utf-8");
    }

    /** Posts text to the server's path (Constant.serverIP + path) and gives the answer, or null. */
    public String postText1(String path, String text) {
        return post(Constant.serverIP + path, text, "text/plain; charset=utf-8");
    }

    private String post(String url, String body, String contentType) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", contentType);
            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes("UTF-8"));
            os.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, url + " answered " + conn.getResponseCode());
                return null;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            is.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, url + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
