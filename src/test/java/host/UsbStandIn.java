package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.IUsbSerialReader;
import android.os.Parcelable;

import java.util.ArrayDeque;
import java.util.Deque;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import standin.devices.SimulatedUsbCamera;
import standin.devices.SimulatedUsbMeter;

/**
 * Plugs a simulated USB meter or camera switch (stubs/standin/devices) into the host's USB,
 * Robolectric's shadows: the app finds it by its vendor and product and opens it; each read of
 * the meter's IN endpoint gets its next frame, and the camera takes the control transfers. Give
 * this class as a shadow ({@code @Config(shadows = UsbStandIn.class)}).
 */
@Implements(UsbDeviceConnection.class)
public class UsbStandIn extends ShadowUsbDeviceConnection {
    static final Deque<byte[]> frames = new ArrayDeque<>();

    static SimulatedUsbCamera camera;

    public static void plugIn(Context context, SimulatedUsbMeter meter) {
        synchronized (frames) {
            frames.clear();
            frames.addAll(meter.frames);
        }
        camera = null;
        plugIn(context, SimulatedUsbMeter.VENDOR_ID, SimulatedUsbMeter.PRODUCT_ID);
    }

    public static void plugIn(Context context, SimulatedUsbCamera simulated) {
        camera = simulated;
        plugIn(context, SimulatedUsbCamera.VENDOR_ID, SimulatedUsbCamera.PRODUCT_ID);
    }

    static void plugIn(Context context, int vendor, int product) {
        UsbInterface face = new UsbInterface(0, 0, "device", UsbConstants.USB_CLASS_HID, 0, 0);
        face.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 1),
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 1)});
        UsbConfiguration configuration = new UsbConfiguration(1, "device", 0, 50);
        configuration.setInterfaces(new Parcelable[]{face});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", vendor, product, 0, 0, 0,
                "device", "device", "1.0", new UsbConfiguration[]{configuration}, "1",
                false, false, false, false, false).build(
                new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
    }

    /** The frames that the app has not read yet. */
    public static int pending() {
        synchronized (frames) {
            return frames.size();
        }
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        if (endpoint.getDirection() != UsbConstants.USB_DIR_IN) {
            return super.bulkTransfer(endpoint, buffer, length, timeout);
        }
        byte[] frame;
        synchronized (frames) {
            frame = frames.poll();
        }
        if (frame == null) {
            return 0;
        }
        System.arraycopy(frame, 0, buffer, 0, frame.length);
        return frame.length;
    }

    /** Control transfers reach the camera: it takes what is written and answers reads. */
    @Implementation
    @Override
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        if (camera == null) {
            return super.controlTransfer(requestType, request, value, index, buffer, length, timeout);
        }
        if ((requestType & UsbConstants.USB_DIR_IN) != 0) {
            return camera.read(buffer, length);
        }
        camera.write(buffer, length);
        return length;
    }
}
