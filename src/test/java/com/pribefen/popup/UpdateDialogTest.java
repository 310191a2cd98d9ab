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
import com.pribefen.ybyhttp.models.VersionM;
import com.pribefen.ybyhttp.util.UpdateAppUtil;

import java.io.File;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The update check finds a new version on the stand-in server; the dialog shows it and downloads it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    UpdateDialog dialog;

    @Test
    public void showsTheNewVersionAndDownloadsIt() throws Exception {
        StandInServer server = StandInServer.start("127.0.0.1", 0, Paths.get(StandInServer.SEED));
        try {
            final Activity activity = Robolectric.setupActivity(LogActivity.class);
            UpdateAppUtil update = new UpdateAppUtil(activity, "http://127.0.0.1:" + server.port(), 1, 1, 1,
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
            assertEquals("7.9\n更快更稳定", ((TextView) dialog.findViewById(R.id.updateinfo)).getText().toString());

            dialog.findViewById(R.id.down).performClick();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !dialog.isShowing();
                }
            });
            assertTrue(new File(activity.getDir("appUpdate", Context.MODE_PRIVATE), "app-7.9.apk").length() > 0);
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertTrue(install.getData().getPath().endsWith("app-7.9.apk"));
            // the installer reads it through the app's provider, by the permission that the intent grants
            assertEquals("content", install.getData().getScheme());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            server.stop();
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
