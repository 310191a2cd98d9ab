/* Replacement for NetEase's player HTTP helper (com.netease.neliveplayer.proxy), not served by any
 * registry: sends the request for real with HttpURLConnection on a thread of its own. */
package com.netease.neliveplayer.proxy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AsyncHttpURLConnection {
    private static final int TIMEOUT_MS = 8000;
    private final String method;
    private final String url;
    private final String message;
    private final AsyncHttpEvents events;

    public interface AsyncHttpEvents {
        void onHttpError(String errorMessage);

        void onHttpComplete(String response);
    }

    public AsyncHttpURLConnection(String method, String url, String message, AsyncHttpEvents events) {
        this.method = method;
        this.url = url;
        this.message = message;
        this.events = events;
    }

    public void send() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    if (message != null) {
                        conn.setDoOutput(true);
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(message.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        events.onHttpError("HTTP " + conn.getResponseCode());
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            body.write(buf, 0, n);
                        }
                    }
                    events.onHttpComplete(body.toString("UTF-8"));
                } catch (Exception e) {
                    events.onHttpError(String.valueOf(e));
                }
            }
        }).start();
    }
}
