/*
 * Holds pieces shared by server classes: numeric result codes, a Handler bound to the main thread,
 * and a hostname verifier that passes every check to the platform default.
 */
package com.pribefen.ybyuser.tywebserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class BaseServer {
    public static final int code_fail = 0;
    public static final int code_success = 1;
    public static final int code_error_connect = 11;
    public static final int code_error = 12;
    /**
     * Built on the main looper, so messages sent here are handled on the UI thread, whichever
     * thread sends them.
     */
    public Handler handlerMes = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };


    // Checks the host name the same way the platform default does
    static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            // The platform default is looked up on each call rather than cached.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

}
