package com.pribefen.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pribefen.loglibrary.LogActivity;
import com.pribefen.ybyhttp.R;
import com.pribefen.ybyhttp.config.HttpConfig;
import com.pribefen.ybyhttp.models.VersionM;
import com.pribefen.ybyhttp.util.AESUtil;
import com.pribefen.ybyhttp.util.UpdateAppUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The update check finds a new version on a loopback server; the dialog shows it and downloads it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    UpdateDialog dialog;

    @Test
    public void showsTheNewVersionAndDownloadsIt() throws Exception {
        final byte[] apk = new byte[3000];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    byte[] answer = apk;
                    if (exchange.getRequestURI().getPath().endsWith("/getNewAPPVersion")) {
                        answer = AESUtil.encrypt("{\"status\":1,\"data\":{\"apVersionId\":2,\"apVersionName\":\"2.0\","
                                + "\"apDownloadUrl\":\"files/app-2.0.apk\",\"apUpdateExplain\":\"2.0;快一些\",\"mstatic\":0}}",
                                HttpConfig.AESKey).getBytes("UTF-8");
                    }
                    exchange.sendResponseHeaders(200, answer.length);
                    exchange.getResponseBody().write(answer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exchange.close();
            }
        });
        server.start();
        try {
            final Activity activity = Robolectric.setupActivity(LogActivity.class);
            UpdateAppUtil update = new UpdateAppUtil(activity, "http://127.0.0.1:" + server.getAddress().getPort(), 1, 1, 1,
                    new UpdateAppUtil.VsersionInfo() {
                        @Override
                        public void vsersionInfo(Context context, VersionM version, String result, UpdateAppUtil util) {
                            dialog = new UpdateDialog(context, version.getApDownloadUrl(), version.getApUpdateExplain(), util);
                            dialog.show();
                        }
                    });
            update.checkUpdates();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return dialog != null && dialog.isShowing();
                }
            });
            assertEquals("2.0\n快一些", ((TextView) dialog.findViewById(R.id.updateinfo)).getText().toString());

            dialog.findViewById(R.id.down).performClick();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !dialog.isShowing();
                }
            });
            File downloaded = new File(activity.getDir("appUpdate", Context.MODE_PRIVATE), "app-2.0.apk");
            assertEquals(apk.length, downloaded.length());
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertTrue(install.getData().getPath().endsWith("app-2.0.apk"));
        } finally {
            server.stop(0);
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
