/*
 * Connects to a Bluetooth device over an RFCOMM socket, reads 8-byte frames on a background thread
 * and matches each frame against fixed byte patterns. A handshake frame is answered with a reply
 * frame and reported once to the listener. A result frame is turned into three values in a
 * DataAdapter, and an error frame becomes onError(1); both then close the link. The socket, output
 * stream, listener, isConnect and BlesConfig.API_Pressure are shared between the caller's thread
 * and the reader thread. connect must run first, because write and prease depend on the fields it
 * sets.
 */
package com.obrolix.pressure.ueua;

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

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

public class UeuaPressureAPI implements IAPI {

    private BlesListener listener;
    MyBLEDevice device;
    BluetoothSocket bluetoothSocket;
    BluetoothDevice bluetoothDevice;

    private static final UUID MY_UUID_SECURE = UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static UeuaPressureAPI instance;

    private OutputStream outputStream;

    /**
     * Each construction adds 1 to FUNS.
     */
    public UeuaPressureAPI() {
        FUNS.add(1);
    }

    /**
     * Compared with the whole 8-byte buffer through Arrays.equals, so a frame matches only when
     * all eight bytes are equal.
     */
    byte[] data1 = {-3,-3,6,13,10,0,0,0};

    /**
     * Sent back through write whenever a frame's first byte equals dataconnect.
     */
    byte[] data = {-3,-3,-6,5,13,10};
    /**
     * dataconnect is checked against buf[0] and dataCont against buf[2], whereas the arrays are
     * matched against the whole frame.
     */
    byte dataconnect = -91;
    byte dataCont = -4;

    /**
     * Like data1, each error pattern is 8 bytes long and has to equal the full buffer to match.
     */
    byte[] errer  = {-3,-3,-3,4,13,10,10,0};

    byte[] diConnect = {-3,-3,-2,6,13,10};

    byte[] e_e = {-3,-3,-3,14,13,10,10,0};
    byte[] e_1 = {-3,-3,-3,1,13,10,10,0};
    byte[] e_2 = {-3,-3,-3,2,13,10,10,0};
    byte[] e_3 = {-3,-3,-3,3,13,10,10,0};
    byte[] e_4 = {-3,-3,-3,4,13,10,10,0};
    byte[] e_5 = {-3,-3,-3,5,13,10,10,0};

    byte[] e_c = {-3,-3,-3,12,13,10,10,0};
    byte[] e_b = {-3,-3,-3,11,13,10,10,0};

    @Override
    public MyBLEDevice getDevice() {
        return device;
    }

    @Override
    public void connect(final MyBLEDevice device, Context context,
                        BlesListener listener2, boolean isAutoConnect) {
        listener = listener2;
        this.device = device;
        // The remote device is resolved on the default adapter from the stored address, before the
        // thread starts.
        bluetoothDevice = BluetoothAdapter.getDefaultAdapter()
                .getRemoteDevice(device.getDeviceAddress());
        // Cleared so that the first handshake frame on this link reports onConnectBack again.
        isConnect = false;
        // Socket connect and read both block, so they run off the caller's thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    bluetoothSocket = bluetoothDevice
                            .createRfcommSocketToServiceRecord(MY_UUID_SECURE);
                    if (null == bluetoothSocket) {
                        listener.onConnectBack(null, true);
                        return;
                    }
                    bluetoothSocket.connect();
                    InputStream inputStream = bluetoothSocket.getInputStream();
                    // Kept in a field so that write, called from prease on this thread, can send
                    // the handshake reply.
                    outputStream = bluetoothSocket.getOutputStream();
                    if (null == inputStream) {
                        listener.onConnectBack(null, true);
                        return;
                    }
                    // prease always sees all 8 bytes. Bytes that a short read does not fill keep
                    // their values from the previous frame.
                    byte[] buffer = new byte[8];
                    // After prease calls disConnect, the next read throws. disConnect has already
                    // cleared listener, so the catch then reports no error.
                    while (inputStream.read(buffer) != -1) {
                        prease(buffer);
                    }
                    bluetoothSocket.close();
                } catch (Exception e) {
                    // Clears the global reference so the failed link is no longer offered as the
                    // active API.
                    BlesConfig.API_Pressure = null;
                    if (null != listener) {
                        listener.onError(1);
                    }
                    try {
                        bluetoothSocket.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }

    /**
     * Returns false on failure after logging the message. In the handshake, a false result leaves
     * isConnect unchanged and reports nothing.
     */
    private boolean write(byte[] data) {
        try {
            outputStream.write(data);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            MyToast.printlog("UeuaPressureAPI:write", "" + e.getMessage());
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
        // If the socket was never created or close throws, the failure is ignored.
        try {
            bluetoothSocket.close();
        } catch (Exception e) {
        }
        // Clearing listener drops any later callbacks from the reader thread.
        listener = null;
        BlesConfig.API_Pressure = null;
    }

    @Override
    public DataAdapter prease(byte[] buf) {
        DataAdapter dataAdapter = new DataAdapter();
        MyToast.printlog("UeuaPressureAPI", Arrays.toString(buf));
        if (buf[0] == dataconnect) {
            if (write(data)) {
                // Only the first handshake is reported, but every later one is still answered.
                if (!isConnect) {
                    BlesConfig.API_Pressure = this;
                    device.setDeviceAddress(bluetoothDevice.getAddress());
                    // Tags the device with model id 11 before it is handed to the listener.
                    device.setModelId(11);
                    if (null != listener) {
                        listener.onConnectBack(device, true);
                        MyToast.printlog("UeuaPressureAPI", "Success");
                    }
                }
                isConnect = true;
            }
        } else if (Arrays.equals(buf, data1)) {

            System.out.println("血压计回复开始测量");

        } else if (buf[2] == dataCont) {

            // result bytes are sent unsigned
            int height1 = buf[3];
            int height2 = buf[4];
            int height3 = buf[5];
            // Turns a signed byte into 0..255. For example, -126 becomes 256 + -126 = 130, while
            // 90 stays 90.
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
            }
            // Closing after a result means one connection yields a single measurement.
            disConnect();
            return dataAdapter;

        } else if (Arrays.equals(buf, errer)) {
            // Every error pattern is handled the same way: onError(1), then disconnect.
            if (null != listener) {
                listener.onError(1);
            }
            disConnect();
            return dataAdapter;
        } else if (Arrays.equals(buf, e_e)) {
            System.out.println("E-E\tEEPROM异常 ........");
            if (null != listener) {
                listener.onError(1);
            }
            disConnect();
            return dataAdapter;
        } else if (Arrays.equals(buf, e_1)) {
            System.out.println("E-1\t 人体心跳信号太小或压力突降 ........");
            if (null != listener) {
                listener.onError(1);
            }
            disConnect();
            return dataAdapter;
        } else if (Arrays.equals(buf, e_2)) {
            System.out.println("E-2\t 杂讯干扰........");
            if (null != listener) {
                listener.onError(1);
            }
            disConnect();
            return dataAdapter;
        } else if (Arrays.equals(buf, e_3)) {
            System.out.println("E-3       充气时间过长........");
            if (null != listener) {
                listener.onError(1);
            }
            disConnect();
            return dataAdapter;
        } else if (Arrays.equals(buf, e_4)) {
            System.out.println("E-4       测得的结果异常........");
            if (null != listener) {
                listener.onError(1);
            }
            disConnect();
            return dataAdapter;
        } else if (Arrays.equals(buf, e_c)) {
            System.out.println("E-C    校正异常  ........");
            if (null != listener) {
                listener.onError(1);
            }
            disConnect();
            return dataAdapter;
        } else if (Arrays.equals(buf, e_b)) {
            System.out.println("E-B    电源低电压   ........");
            if (null != listener) {
                listener.onError(1);
            }
            disConnect();
            return dataAdapter;
        } else if (Arrays.equals(buf, e_5)) {
            System.out.println("E-5    错误  ........");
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
}
