/*
 * Stand-in for the USB measuring meter (vendor 3141, product 26624) that the app's service reads
 * through com.pribefen.ybyuser.usb.USBMeasure, which is not to be had here. Plain Java: for a
 * reading, the 8-byte frames that such a meter sends (the command in byte 7), built from what
 * USBMeasure parses and nothing else. src/test/java/host/UsbStandIn plugs it into the host's USB
 * (Robolectric's shadows) and hands one frame to each read. A run by hand feeds one reading with
 * the system property standin.usb, e.g. -Dstandin.usb=BP:130,80,72 (systolic, diastolic, pulse)
 * or BG:6.1 (mmol/L).
 */
package standin.devices;

import java.util.ArrayList;
import java.util.List;

public class SimulatedUsbMeter {
    public static final int VENDOR_ID = 3141;
    public static final int PRODUCT_ID = 26624;

    public final List<byte[]> frames = new ArrayList<>();

    /** "BP" with systolic, diastolic and pulse, or "BG" with a blood sugar in mmol/L. */
    public SimulatedUsbMeter(String kind, double... reading) {
        if (kind.equals("BP")) {
            int sys = (int) reading[0], dia = (int) reading[1];
            frames.add(SimulatedDevice.bytes(0, 0, 0, sys >> 8, sys & 0xFF, 0, 0, 0x1D));
            frames.add(SimulatedDevice.bytes(0, 0, 0, dia >> 8, dia & 0xFF, 0, 0, 0x1E));
            frames.add(SimulatedDevice.bytes(0, 0, 0, (int) reading[2], 0, 0, 0, 0x1F));
        } else if (kind.equals("BG")) {
            // the meter announces a sugar measurement, then sends tenths of mmol/L in byte 4
            frames.add(SimulatedDevice.bytes(0, 0, 0x05, 0, 0, 0, 0, 0x05));
            frames.add(SimulatedDevice.bytes(0, 0, 0, 0, (int) Math.round(reading[0] * 10), 0, 0, 0x23));
        } else {
            throw new IllegalArgumentException("no simulated USB meter for " + kind + " (BP, BG)");
        }
    }

    /** A meter from a setting "KIND:v1,v2,...", or null when the setting is empty. */
    public static SimulatedUsbMeter fromSetting(String setting) {
        if (setting == null || setting.trim().isEmpty()) {
            return null;
        }
        String[] parts = setting.trim().split(":", 2);
        String[] values = parts[1].split(",");
        double[] reading = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            reading[i] = Double.parseDouble(values[i].trim());
        }
        return new SimulatedUsbMeter(parts[0].trim(), reading);
    }
}
