/*
 * Connects to a Bluetooth device over an RFCOMM socket and speaks one of two command sets, chosen
 * by the device's stored commen value. When no value is stored, it sends the first set's connect
 * frame and starts ThreadOver, which sends the second set's connect frame after 8 seconds without
 * incoming bytes. Incoming bytes are gathered into 20-byte frames and dispatched on the code at
 * index 5. An acknowledged connect is reported, saves the working set in the device and requests a
 * measurement. A result frame yields three values. A result or an error closes the link. The flags
 * is, iSwho and isDismiss are shared between the reader thread and ThreadOver.
 */
package com.obrolix.pressure.yby;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.obrolix.BlesConfig;
import com.obrolix.pressure.BlesListener;
import com.obrolix.pressure.DataAdapter;
import com.obrolix.pressure.IAPI;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.config.MyToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

public class YBYPressureAPI implements IAPI {

    private BlesListener listener;
    MyBLEDevice device;
    BluetoothSocket bluetoothSocket;
    BluetoothDevice bluetoothDevice;

    private static final UUID MY_UUID_SECURE = UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static YBYPressureAPI instance;

    private OutputStream outputStream;

    public YBYPressureAPI() {
        FUNS.add(1);
    }

    /**
     * First command set, used while iSwho is false.
     */
    byte[] dataConnect = {-52, -52, 2, 3, 1, 1, 0, 3};
    byte[] startCeliang = {-52, -52, 2, 3, 1, 2, 0, 3};
    byte[] stopCeliang = {-52, -52, 2, 3, 1, 3, 0, 3};

    /**
     * Second command set, used while iSwho is true.
     */
    byte[] dataConnect1 = {-52, -128, 2, 3, 1, 1, 0, 1};
    byte[] startCeliang1 = {-52, -128, 2, 3, 1, 2, 0, 2};
    byte[] stopCeliang1 = {-52, -128, 2, 3, 1, 3, 0, 3};

    /**
     * Codes compared with buf[5]: connect ack, measurement started, result, and error.
     */
    byte dataConnectH = 1;
    byte celiangH = 2;
    byte celiangjgH = 6;
    byte stopCelig = 3;
    byte errery = 7;

    byte iStrue = 0;
    byte iSfalse = 1;

    /**
     * Set on every read, so ThreadOver can tell whether the device has answered at all.
     */
    boolean is = false;

    ThreadOver threadOver;
    /**
     * Decides which start command prease sends and which commen value it saves: 2 when true, 1
     * when false.
     */
    boolean iSwho = false;

    /**
     * Set by disConnect so that a pending ThreadOver returns without writing.
     */
    boolean isDismiss;

    @Override
    public MyBLEDevice getDevice() {
        return device;
    }

    @Override
    public void connect(final MyBLEDevice device, Context context,
                        BlesListener listener2, boolean isAutoConnect) {
        listener = listener2;
        this.device = device;
        bluetoothDevice = BluetoothAdapter.getDefaultAdapter()
                .getRemoteDevice(device.getDeviceAddress());
        // All three flags are reset so that state from an earlier connection does not carry over.
        isConnect = false;
        isDismiss = false;
        is = false;
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(MY_UUID_SECURE);
                    if (null == bluetoothSocket) {
                        listener.onConnectBack(null, true);
                        return;
                    }
                    bluetoothSocket.connect();
                    InputStream inputStream = bluetoothSocket.getInputStream();
                    outputStream = bluetoothSocket.getOutputStream();
                    // Values 1 and 2 are the ones prease stores after a successful connect, so the
                    // set that last worked is reused.
                    if (device.getCommen() == 1) {
                        outputStream.write(dataConnect);
                        iSwho = false;
                    } else if (device.getCommen() == 2) {
                        outputStream.write(dataConnect1);
                        iSwho = true;
                    } else {
                        // protocol unknown yet: try the first one, fall back later
                        if (null != threadOver && threadOver.isAlive()) {
                            threadOver = null;
                        }
                        threadOver = new ThreadOver();
                        threadOver.start();
                        outputStream.write(dataConnect);
                        iSwho = false;
                    }
                    if (null == inputStream) {
                        listener.onConnectBack(null, true);
                        return;
                    }
                    byte[] buffer = new byte[20];
                    int n, off = 0;
                    // Reads are gathered until a frame's code and status (indexes 5 and 6), and
                    // for a result its last value (index 18), are in; the buffer is cleared after
                    // each frame.
                    while ((n = inputStream.read(buffer, off, buffer.length - off)) != -1) {
                        is = true;
                        off += n;
                        // Example: a 7-byte first read with buffer[5] equal to 6 gives off 7,
                        // which is under 19, so reading continues until off reaches 19.
                        if (off < 7 || (buffer[5] == celiangjgH && off < 19)) continue;
                        prease(buffer);
                        // Zeroing stops bytes left over from this frame from being read as the
                        // next frame's code or status.
                        Arrays.fill(buffer, (byte) 0);
                        off = 0;
                    }
                    // End of stream counts as an error only if listener is still set. After a
                    // result, disConnect has already cleared it.
                    if (null != listener) {
                        listener.onError(1);
                    }
                    disConnect();
                } catch (Exception e) {
                    if (null != listener) {
                        listener.onError(1);
                    }
                    disConnect();
                }
            }
        }).start();
    }

    private boolean write(byte[] data) {
        try {
            outputStream.write(data);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            MyToast.printlog("YBYPressureAPI:write", "" + e.getMessage());
            return false;
        }
    }

    @Override
    public void setListener(BlesListener listener) {
        this.listener = listener;
    }

    private boolean isConnect;

    @Override
    public void disConnect() {
        try {
            isDismiss = true;
            bluetoothSocket.close();
            listener = null;
            BlesConfig.API_Pressure = null;
        } catch (Exception e) {
        }
    }

    @Override
    public DataAdapter prease(byte[] buf) {
        DataAdapter dataAdapter = new DataAdapter();
        MyToast.printlog("MbbPressureAPI", Arrays.toString(buf));
        if (dataConnectH == buf[5]) {
            // A nonzero status at index 6 is ignored without any error callback.
            if (buf[6] == 0) {
                if (!isConnect) {
                    BlesConfig.API_Pressure = this;
                    device.setDeviceAddress(bluetoothDevice.getAddress());
                    // Tags the device with model id 4. setCommen then stores the set that got this
                    // ack for later connections.
                    device.setModelId(4);
                    if (iSwho) {
                        device.setCommen(2);
                    } else {
                        device.setCommen(1);
                    }
                    if (null != listener) {
                        listener.onConnectBack(device, true);
                        MyToast.printlog("MbbPressureAPI", "Success");
                    }
                    // The measurement is requested right after the ack, in the same command set.
                    if (iSwho) {
                        write(startCeliang1);
                    } else {
                        write(startCeliang);
                    }
                }
                isConnect = true;
            }
        } else if (celiangH == buf[5]) {
            System.out.println("开始测量...........");
        } else if (celiangjgH == buf[5]) {
            System.out.println("byte[] buf==" + buf.toString());
            System.out.println(Arrays.toString(buf));

            // Each value is built as high * 256 plus the unsigned low byte. For example, bytes 0
            // and -126 give 130.
            int height1 = buf[13] * 16 * 16 + (buf[14] & 0xFF);
            int height2 = buf[15] * 16 * 16 + (buf[16] & 0xFF);
            int height3 = buf[17] * 16 * 16 + (buf[18] & 0xFF);
            // A negative sum only comes from a negative high byte. For example, buf[13] = -1 and
            // buf[14] = 0 give -256, which becomes 0.
            height1 = height1 < 0 ? 256 + height1 : height1;
            height2 = height2 < 0 ? 256 + height2 : height2;
            height3 = height3 < 0 ? 256 + height3 : height3;
            dataAdapter.isSuccess = true;
            dataAdapter.propertys.put("key_pressure_deviceAddress",
                    device.getDeviceAddress());
            dataAdapter.propertys.put("key_pressure_now", new int[]{height1,
                    height2, height3});
            if (null != listener) {
                listener.onDataBack(dataAdapter);
                System.out.println("listener.onDataBack(dataAdapter);======");
            }
            // Closing after the first result ends the session with a single measurement.
            disConnect();
            return dataAdapter;
        } else if (errery == buf[5]) {
            // Code 7 is reported as onError(1), and the link is then closed.
            if (null != listener) {
                listener.onError(1);
            }
            disConnect();
            return dataAdapter;
        }

        return null;
    }

    @Override
    public int getSaveDay() {
        return 10;
    }

    // switches to the second protocol if the device stays silent for 8 seconds
    class ThreadOver extends Thread {

        /**
         * An interrupt only ends the sleep early, and the checks below still run.
         */
        @Override
        public void run() {
            try {
                Thread.sleep(8 * 1000);
            } catch (InterruptedException e) {
            }
            // Skips the fallback once disConnect has run during the wait.
            if (isDismiss) {
                return;
            }
            // Falls back only if no read at all happened during the wait.
            if (!is) {
                try {
                    // If this write fails, iSwho is set back to false, so the first command set
                    // stays selected.
                    iSwho = true;
                    outputStream.write(dataConnect1);
                } catch (IOException e) {
                    iSwho = false;
                }
            }
        }
    }
}
