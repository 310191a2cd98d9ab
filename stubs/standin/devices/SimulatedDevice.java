/*
 * Stand-in for the Bluetooth measuring devices that the app reads (blood pressure, blood sugar,
 * weight, temperature), which are not to be had here. Plain Java: for a model of the app's
 * register (com.obrolix.BlesConfig, named by the text that the model advertises in its name) and
 * a reading given to it, the notifications that such a device sends, built from what the model's
 * API class parses and nothing else. The GATT models answer on one service (FFF0: notifications
 * on FFF4, writes on FFF1); UEUA-BG talks over a serial (RFCOMM) socket.
 * src/test/java/host/BluetoothStandIn puts a device behind the host's Bluetooth (Robolectric's
 * shadows), so that the app's service finds it, connects and is notified. A run by hand feeds one reading with the system property
 * standin.device, e.g. -Dstandin.device=FMD-BP:130,80,72 (systolic, diastolic, pulse),
 * FMD-BG:6.1 or UEUA-BG:6.1 (mmol/L), JY-SC:65.5 (kg) or YY-TM:36.8 (degrees C).
 */
package standin.devices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class SimulatedDevice {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID SERIAL = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    /** The name it advertises: the model's text and a serial number. */
    public final String name;
    public final String address;
    /** What it notifies once the app has enabled notifications (or sends once the socket is open), in order. */
    public final List<byte[]> packets;
    /** Whether it talks over a serial socket rather than GATT. */
    public final boolean serial;

    public SimulatedDevice(String model, String address, double... reading) {
        this.name = model + "-01";
        this.address = address;
        this.packets = packets(model, reading);
        this.serial = model.equals("UEUA-BG");
    }

    /** A device from a setting "MODEL:v1,v2,...", or null when the setting is empty. */
    public static SimulatedDevice fromSetting(String setting) {
        if (setting == null || setting.trim().isEmpty()) {
            return null;
        }
        String[] parts = setting.trim().split(":", 2);
        String[] values = parts.length > 1 ? parts[1].split(",") : new String[0];
        double[] reading = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            reading[i] = Double.parseDouble(values[i].trim());
        }
        return new SimulatedDevice(parts[0].trim(), "00:11:22:33:44:55", reading);
    }

    static List<byte[]> packets(String model, double... r) {
        List<byte[]> out = new ArrayList<>();
        switch (model) {
            case "FMD-BP": // FmdPressureAPI: the handshake, then the result (4 diastolic, 5 systolic, 6 pulse)
                out.add(bytes(0x04, 0xFF, 0xB0, 0xB3));
                out.add(bytes(0x04, 0xFF, 0xB8, 0x00, (int) r[1], (int) r[0], (int) r[2]));
                break;
            case "FMD-BG": { // FmdAPI: the handshake, then the reading twice (mg/dL = mmol/L * 18, big-endian at 4 and 5)
                int mg = (int) Math.round(r[0] * 18);
                out.add(bytes(0xFE, 0x6A, 0x75, 0x5A, 0x55, 0xAA, 0xBB, 0xCC));
                out.add(bytes(0xFE, 0x6A, 0x75, 0x5A, mg >> 8, mg & 0xFF, 0x00, 0x00));
                out.add(bytes(0xFE, 0x6A, 0x75, 0x5A, mg >> 8, mg & 0xFF, 0x00, 0x00));
                break;
            }
            case "UEUA-BG": { // UeuaAPI: its connect frame, then mg/dL big-endian at 4 and 5 with 0x88 at 6
                int mg = (int) Math.round(r[0] * 18);
                out.add(bytes(0xFE, 0x6A, 0x75, 0x5A, 0x55, 0xAA, 0xBB, 0xCC));
                out.add(bytes(0x00, 0x00, 0x00, 0x00, mg >> 8, mg & 0xFF, 0x88, 0x00));
                break;
            }
            case "JY-SC": { // JYWeightAPI: 0xCE frames, tenths of a kilogram big-endian at 4 and 5, until steady
                int tenths = (int) Math.round(r[0] * 10);
                for (int i = 0; i < 12; i++) {
                    out.add(bytes(0xCE, 0x00, 0x00, 0x00, tenths >> 8, tenths & 0xFF));
                }
                break;
            }
            case "YY-TM": { // YuyueTemperatureAPI: 0xAA .. 0x11, hundredths little-endian at 4 and 5, less the API's 0.3 offset
                int hundredths = (int) Math.round((r[0] - 0.3) * 100);
                out.add(bytes(0xAA, 0x00, 0x11, 0x00, hundredths & 0xFF, hundredths >> 8));
                break;
            }
            default:
                throw new IllegalArgumentException("no simulated device for " + model
                        + " (FMD-BP, FMD-BG, UEUA-BG, JY-SC, YY-TM)");
        }
        return out;
    }

    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(name + " " + address);
        for (byte[] p : packets) {
            s.append(' ').append(Arrays.toString(p));
        }
        return s.toString();
    }
}
