/*
 * Stand-in for the USB camera switch (vendor 7119, product 8835) that selrazo.ybylib.usb.USBAoNi
 * turns on and off, which is not to be had here. Plain Java: it keeps the last command written to
 * it and answers each read with that command, which is what USBAoNi checks to know that the
 * camera took it. src/test/java/host/UsbStandIn plugs it into the host's USB.
 */
package standin.devices;

public class SimulatedUsbCamera {
    public static final int VENDOR_ID = 7119;
    public static final int PRODUCT_ID = 8835;

    private byte[] last = new byte[0];

    public synchronized void write(byte[] command, int length) {
        last = java.util.Arrays.copyOf(command, length);
    }

    /** Fills the buffer with the last command; the number of bytes given. */
    public synchronized int read(byte[] buffer, int length) {
        int n = Math.min(length, last.length);
        System.arraycopy(last, 0, buffer, 0, n);
        return n;
    }
}
