package com.welvidex.ftconsulttv.http;

import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 提供访问服务器的基类
 */
public class DataClient {
    private static final String TAG = "DataClient";

    /**
     * Nothing is checked here; ip and port are checked each time a URL is built.
     */
    public DataClient(String ip, int port, String context, int addressType) {
        this.ip = ip;
        this.port = port;
        this.context = context;
        this.addressType = addressType;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    private String createHostUrl() {
        // Only ports 1 to 65534 with a non-empty ip pass; anything else throws
        // IllegalArgumentException.
        if (TextUtils.isEmpty(ip) || port <= 0 || port >= 65535) {
            throw new IllegalArgumentException("数据服务地址错误");
        }

        return "http://" + ip + ":" + port;
    }

    private String createContextUrl() {
        if (TextUtils.isEmpty(ip) || port <= 0 || port >= 65535) {
            throw new IllegalArgumentException("数据服务地址错误");
        }

        StringBuilder builder = new StringBuilder();
        builder.append("http://");
        builder.append(ip);
        builder.append(":");
        builder.append(port);
        if (!TextUtils.isEmpty(context)) {
            builder.append("/");
            builder.append(context);
        }
        return builder.toString();
    }

    public String getContextAbsoluteUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return createContextUrl();
        }

        if (path.trim().startsWith("http://")) {
            return path;
        }

        if (path.codePointAt(0) == '/') {
            return createContextUrl() + path;
        }

        return createContextUrl() + "/" + path;
    }

    public String getHostAbsoluteUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return createHostUrl();
        }

        if (path.trim().startsWith("http://")) {
            return path;
        }

        if (path.codePointAt(0) == '/') {
            return createHostUrl() + path;
        }

        return createHostUrl() + "/" + path;
    }

    public String getHttpAbsoluteUrl(String path) {
        return getHostAbsoluteUrl(path);
    }

    public String getImageHttpAbsoluteUrl(String path, int addressType) {
        String path1 = getHostAbsoluteUrl(path);
        int index = path1.indexOf('?');
        if (index < 0) {
            return path1 + "?type=" + addressType;
        }

        return path1 + "&type=" + addressType;
    }

    /**
     * Unlike getContextAbsoluteUrl, this always puts a slash before the path without checking for
     * one, and a malformed result is wrapped in a checked Exception.
     */
    public URL createUrl(String path) throws Exception {
        String urlText = createContextUrl();
        if (!TextUtils.isEmpty(path)) {
            urlText += "/" + path;
        }

        try {
            return new URL(urlText);
        } catch (Exception e) {
            throw new Exception("解析数据服务地址错误", e);
        }
    }

    /**
     * Empty input sends no body at all; closing the stream ends the request body before the
     * response is read.
     */
    private void writeString(HttpURLConnection connection, String text) throws IOException {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        OutputStream stream = connection.getOutputStream();
        stream.write(text.getBytes("UTF-8"));
        stream.close();
    }

    /**
     * Bytes are read in 1 KiB chunks until read returns 0 or -1, then decoded together as UTF-8,
     * so a multibyte character split between chunks is still decoded correctly.
     */
    public String readString(HttpURLConnection connection) throws IOException {
        InputStream stream = connection.getInputStream();

        byte[] buffer = new byte[1024];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        for (; ; ) {
            int size = stream.read(buffer);
            if (size <= 0) {
                break;
            }
            output.write(buffer, 0, size);
        }
        stream.close();
        return output.toString("UTF-8");
    }

    /**
     * Opens a new connection for each call. Failures during the exchange become an Exception with
     * a connection-failed message, while a non-2xx status that is read normally gets its own
     * message with the code.
     */
    protected String postRequest(String path, String input) throws Exception {
        URL url = createUrl(path);
        HttpURLConnection connection = null;
        int code;
        String text;
        try {
            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Cache-Control", "no-cache");
            connection.setRequestProperty("X-Auth-Token", "xx");
            connection.setRequestProperty("Charset", "UTF-8");
            // A cookie saved from an earlier response from this instance is sent again here.
            if (!TextUtils.isEmpty(cookie)) {
                connection.addRequestProperty("Cookie", cookie);
            }
            // Connecting and each read are limited to 15 seconds; a timeout ends up in the catch
            // below.
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(15 * 1000);

            connection.connect();

            writeString(connection, input);

            code = connection.getResponseCode();
            // For 4xx and 5xx replies HttpURLConnection.getInputStream throws, so those usually
            // surface as a connection failure rather than through the status check below.
            text = readString(connection);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("连接服务失败", e);
        } finally {
            // The connection is released on both success and failure.
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Only 200 to 299 passes; for example, 204 returns whatever body was read, which may be
        // empty.
        if (code < 200 || code >= 300) {
            throw new Exception("访问数据服务失败:" + code);
        }

        // getHeaderField returns only the last Set-Cookie header, and a response without one keeps
        // the stored cookie.
        String cookie = connection.getHeaderField("Set-Cookie");
        if (!TextUtils.isEmpty(cookie)) {
            this.cookie = cookie;
        }

        return text;
    }

    /**
     * Joins hardware name and model with a space, e.g. "qcom SM-T500".
     */
    protected static String getDeviceType() {
        return Build.HARDWARE + " " + Build.MODEL;
    }

    protected static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Shared error messages for subclasses to use when building exceptions.
     */
    protected static final String ERROR_ARGUMENT = "参数错误";
    protected static final String ERROR_PACKAGE_DATA = "组装数据失败";
    protected static final String ERROR_PARSE_DATA = "解析数据失败";
    protected static final String ERROR_NO_DATA = "数据不存在";

    private final int addressType;

    private final String ip;
    private final int port;
    private final String context;
    /**
     * Session cookie written only by postRequest and read on every later POST from this instance.
     */
    private String cookie;
}
