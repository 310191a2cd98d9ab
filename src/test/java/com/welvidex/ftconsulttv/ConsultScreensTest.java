package com.welvidex.ftconsulttv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.welvidex.ftconsulttv.permission.PermissionActivity;
import com.welvidex.ftconsulttv.service.ConsultService;
import com.welvidex.ftconsulttv.ui.ConsultActivity;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import standin.server.ConsultSignal;
import standin.server.StandInServer;

/**
 * The consult screens: the start screen's checks, and consultations through the consult platform's
 * stand-ins (the stand-in server's data calls and ConsultSignal) shown on the consult screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ConsultSignal signal;

    @After
    public void stopServers() throws Exception {
        if (server != null) {
            server.stop();
            signal.stop();
        }
    }

    @Test
    public void theStartScreenAsksForTheCameraThenStartsTheConsultation() {
        ConsultTempActivity asking = Robolectric.setupActivity(ConsultTempActivity.class);
        Intent next = shadowOf(asking).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ConsultTempActivity granted = Robolectric.setupActivity(ConsultTempActivity.class);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(ConsultService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(ConsultActivity.class.getName(), shadowOf(granted).getNextStartedActivity().getComponent().getClassName());
        assertTrue(granted.isFinishing());
    }

    @Test
    public void aRefusedCameraEndsTheStartScreenWithoutAConsultation() {
        ConsultTempActivity asking = Robolectric.setupActivity(ConsultTempActivity.class);
        Intent next = shadowOf(asking).getNextStartedActivity();
        shadowOf(asking).receiveResult(next, PermissionActivity.PERMISSIONS_DENIED, null);
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(asking).getNextStartedActivity());
        assertTrue(asking.isFinishing());
    }

    @Test
    public void aConsultationWaitsForTheSeedPharmacistAndAnAccountTheSeedLacksIsRefused() throws Exception {
        server = StandInServer.start("127.0.0.1", 0, Paths.get(StandInServer.SEED));
        signal = ConsultSignal.start("127.0.0.1", 0, server.store());
        ConsultSDK.port = server.port();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        final ConsultActivity refused = consult("nobody");
        waitFor(() -> refused.isFinishing());
        assertEquals("连接失败", ((TextView) refused.findViewById(R.id.txtTitle)).getText().toString());

        final ConsultActivity waiting = consult("yao01");
        waitFor(() -> "等待接听".contentEquals(((TextView) waiting.findViewById(R.id.txtTitle)).getText())
                && "王药师".contentEquals(((TextView) waiting.findViewById(R.id.txt_doc_name)).getText()));
        assertEquals("药房  主管药师", ((TextView) waiting.findViewById(R.id.txt_doc_job)).getText().toString());
    }

    /** A caller app's ConsultSDK.start, then the screens and the service that it starts, as Android runs them. */
    private ConsultActivity consult(String account) throws Exception {
        final Activity caller = Robolectric.setupActivity(Activity.class);
        ConsultSDK.start(caller, "standin", "1", app.getPackageName(), account);
        waitFor(() -> shadowOf(caller).peekNextStartedActivity() != null);
        Activity temp = Robolectric.buildActivity(ConsultTempActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        Robolectric.buildService(ConsultService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        return Robolectric.buildActivity(ConsultActivity.class, shadowOf(temp).getNextStartedActivity()).setup().get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            // the app's clock runs with the test's, so that delayed messages come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
