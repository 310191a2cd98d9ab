package selrazo.ybylib.usb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.pribefen.ybyuser.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.UsbStandIn;
import standin.devices.SimulatedUsbCamera;

/** The USB camera switch: turned on and off when plugged in, and reported missing when not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = UsbStandIn.class)
public class USBAoNiTest {
    final List<Integer> statuses = new ArrayList<>();

    USBAoNi camera() {
        return new USBAoNi(RuntimeEnvironment.getApplication()) {
            @Override
            public void cameraUsableStatus(int status) {
                statuses.add(status);
            }
        };
    }

    @Test
    public void thePluggedCameraIsTurnedOnAndOff() {
        UsbStandIn.plugIn(RuntimeEnvironment.getApplication(), new SimulatedUsbCamera());
        USBAoNi camera = camera();
        camera.cameraUsable();
        camera.cameraDisable();
        camera.onDestriy();
        assertEquals("[2, 4]", statuses.toString());
    }

    @Test
    public void aCameraThatDoesNotAnswerIsReportedFailed() {
        UsbStandIn.plugIn(RuntimeEnvironment.getApplication(), new SimulatedUsbCamera() {
            @Override
            public synchronized int read(byte[] buffer, int length) {
                return -1;
            }
        });
        USBAoNi camera = camera();
        camera.cameraUsable();
        camera.cameraDisable();
        camera.onDestriy();
        assertEquals("[1, 3]", statuses.toString());
    }

    @Test
    public void aRefusedPermissionIsReportedAndTheWaitEnds() throws Exception {
        UsbStandIn.plugIn(RuntimeEnvironment.getApplication(), new SimulatedUsbCamera());
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usb.getDeviceList().values()) {
            shadowOf(usb).revokePermission(device, RuntimeEnvironment.getApplication().getPackageName());
        }
        USBAoNi camera = camera();
        Thread asking = new Thread(camera::cameraUsable);
        asking.setDaemon(true);
        asking.start();
        // the person at the TV says no
        for (int i = 0; i < 200 && asking.isAlive(); i++) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.example.USB_PERMISSION")
                    .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        camera.onDestriy();
        assertEquals("[5]", statuses.toString());
    }

    @Test
    public void noCameraIsReported() {
        USBAoNi camera = camera();
        camera.cameraUsable();
        camera.onDestriy();
        assertEquals("[6]", statuses.toString());
    }
}
