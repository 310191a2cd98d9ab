package selrazo.ybylib.usb;

import static org.junit.Assert.assertEquals;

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
    public void noCameraIsReported() {
        USBAoNi camera = camera();
        camera.cameraUsable();
        camera.onDestriy();
        assertEquals("[6]", statuses.toString());
    }
}
