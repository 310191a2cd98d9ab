/*
 * Reads stored glucose records from a meter over a classic Bluetooth RFCOMM socket and reports
 * each one to a BlesListener. connect opens the socket on a background thread, sends the "BT:9"
 * sync command, registers this object in BlesConfig.API_SUGAR and then passes each buffer read to
 * prease. prease is a two-step state machine on flag: the first headed packet supplies the record
 * count and ring offset and is answered with "BT:0", and the second holds a 120-slot ring of
 * 6-byte records that are decoded and reported one at a time. The socket is then closed, which
 * ends the read loop.
 */
package com.obrolix.sugar.rdn;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.obrolix.BlesConfig;
import com.obrolix.sugar.BlesListener;
import com.obrolix.sugar.DataAdapter;
import com.obrolix.sugar.IAPI;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.util.MyNumberFormat;
import com.pribefen.ybyuser.util.TimeHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

public class RdnAPI implements IAPI {

    private static RdnAPI instance;

    /**
     * The well-known Serial Port Profile UUID, used to open an RFCOMM socket to the meter.
     */
    private static final UUID MY_UUID_SECURE =
            UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    BluetoothSocket bluetoothSocket;

    private BlesListener listener;

    BluetoothDevice bluetoothDevice;
    OutputStream outputStream;
    byte[] data1 = {(byte) 0xfe, (byte) 0x6a, (byte) 0x75, (byte) 0x5a, (byte) 0x55, (byte) 0xaa, (byte) 0xbb, (byte) 0xcc};
    byte data = (byte) 0x88;

    //数据同步指令 "BT:9"
    byte[] commandZx = new byte[]{0x42, 0x54, 0x3a, 0x39};
    //数据同步完成指令 "BT:0"
    byte[] commandCl = new byte[]{0x42, 0x54, 0x3a, 0x30};
    //包头
    byte[] head = new byte[]{(byte) 0xfa, (byte) 0x5a, (byte) 0xf1, (byte) 0xf2, (byte) 0xfa, (byte) 0x5a, (byte) 0xf3, (byte) 0xf4};
    //包尾
    byte[] end = new byte[]{(byte) 0xf5, (byte) 0xa5, (byte) 0xf5, (byte) 0xf6, (byte) 0xf5, (byte) 0xa5, (byte) 0xf7, (byte) 0xf8};
    //最后一包数据数据
    byte[] lastPacket = new byte[32];

    {
        FUNS.add(1);
    }

    MyBLEDevice device;

    @Override
    public MyBLEDevice getDevice() {
        return device;
    }

    private boolean isConnected;

    @Override
    public void connect(final MyBLEDevice device, Context context, final BlesListener listener) {
        this.listener = listener;
        this.device = device;
        bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getDeviceAddress());
        isConnected = false;

        // Connecting and reading block, so they run on a new thread; every listener call below is
        // made from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(MY_UUID_SECURE);

                    if (bluetoothSocket == null) {
                        if (RdnAPI.this.listener != null) RdnAPI.this.listener.onConnectBack(null, true);
                        return;
                    }

                    // Blocks until the RFCOMM link is up or throws, which the catch below turns
                    // into onError(1).
                    bluetoothSocket.connect();
                    final InputStream inputStream = bluetoothSocket.getInputStream();

                    outputStream = bluetoothSocket.getOutputStream();

                    if (inputStream == null) {
                        if (RdnAPI.this.listener != null) RdnAPI.this.listener.onConnectBack(null, true);
                        return;
                    }

                    // Writing "BT:9" starts the data sync; flag 1 makes the next headed packet be
                    // read as the summary.
                    if (write2(commandZx)) {
                        flag = 1;
                    } else {
                        if (RdnAPI.this.listener != null) RdnAPI.this.listener.onConnectBack(null, true);
                        return;
                    }

                    // Registration and onConnectBack happen once per connect, with the device
                    // rebuilt from the socket's address and model id 7.
                    if (!isConnected) {
                        BlesConfig.API_SUGAR = RdnAPI.this;
                        RdnAPI.this.device = new MyBLEDevice();
                        RdnAPI.this.device.setDeviceAddress(bluetoothDevice.getAddress());
                        RdnAPI.this.device.setModelId(7);
                        if (RdnAPI.this.listener != null) listener.onConnectBack(RdnAPI.this.device, true);
                    }

                    isConnected = true;

                    // 736 bytes fit an 8-byte header, 120 records of 6 bytes (720) and an 8-byte
                    // trailer.
                    byte buffer[] = new byte[736];
                    while (inputStream.read(buffer) != -1) {
                        prease(buffer);
                    }
                    isConnected = false;
                    BlesConfig.API_SUGAR = null;

                } catch (Exception e) {
                    isConnected = false;
                    BlesConfig.API_SUGAR = null;
                    if (RdnAPI.this.listener != null) RdnAPI.this.listener.onError(1);
                } finally {
                    try {
                        if (bluetoothSocket != null) bluetoothSocket.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();

    }

    /**
     * Returns false instead of throwing, so callers can turn a failed write into onError or
     * onConnectBack(null, true).
     */
    private boolean write2(byte[] data) {

        try {
            outputStream.write(data);
            outputStream.flush();
        } catch (Exception e) {
            MyToast.printlog("RdnAPI:write", "" + e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public void setListener(BlesListener listener) {
        this.listener = listener;
    }

    @Override
    public void disConnect() {
        try {

            // If closing throws, including when no socket exists yet, the exception is swallowed
            // and the listener, flag and registration stay unchanged.
            bluetoothSocket.close();
            listener = null;
            isConnected = false;
            BlesConfig.API_SUGAR = null;

        } catch (Exception e) {
        }
    }

    /**
     * 1 while waiting for the summary packet, 2 once "BT:0" has been sent and the records packet
     * is expected.
     */
    int flag = 1;
    /**
     * Set from the summary packet and used as the loop limit when records are decoded.
     */
    float recordCount = 0;
    float timeOffset = 0;

    @Override
    public DataAdapter prease(byte[] data) {

        DataAdapter _adapter = new DataAdapter();

        MyToast.printlog("RdnAPI", Arrays.toString(data));

        /**
         * 先判断包头
         */
        byte[] dataBuffer1 = new byte[8];
        for (int i = 0; i < 8; i++) {
            dataBuffer1[i] = data[i];
        }
        // Only the first 8 bytes are compared with head; a buffer of fewer than 8 bytes makes the
        // copy throw.
        boolean isHead = Arrays.equals(dataBuffer1, head);


        if (isHead) {

            int type = flag;

            if (type == 1) {
                for (int i = 0; i < lastPacket.length; i++) {
                    lastPacket[i] = data[i];
                }

                // Bytes 10 and 11 form a big-endian count after mapping negative Java bytes into
                // 0..255; for example 0x01 and 0x2C give 256+44 = 300.
                int i1 = data[10];
                int i2 = data[11];
                if (i1 < 0) {
                    i1 = i1 + 256;
                }
                if (i2 < 0) {
                    i2 = i2 + 256;
                }

                recordCount = i1 * 16 * 16 + i2;

                int i3 = data[19];
                int i4 = data[20];
                if (i3 < 0) {
                    i3 = i3 + 256;
                }
                if (i4 < 0) {
                    i4 = i4 + 256;
                }

                // Bytes 19 and 20 give, the same way, the ring slot of the first record.
                timeOffset = i3 * 16 * 16 + i4;

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // "BT:0" asks for the records; only after it is written does flag move to 2.
                if (write2(commandCl)) {
                    flag = 2;
                } else {
                    BlesConfig.API_SUGAR = null;
                    if (RdnAPI.this.listener != null) RdnAPI.this.listener.onError(1);
                    disConnect();
                    return null;
                }

            } else if (type == 2) {

                byte[] buffer = new byte[32];
                for (int i = 0; i < 32; i++) {
                    buffer[i] = data[i];
                }

                // The first 32 bytes are compared with the saved summary packet, so a repeat of
                // the summary in place of records is reported as an error.
                boolean equals = Arrays.equals(buffer, lastPacket);
                if (equals) {
                    //有错误了
                    BlesConfig.API_SUGAR = null;
                    if (RdnAPI.this.listener != null) RdnAPI.this.listener.onError(1);
                    disConnect();
                    return null;
                }

                // With a count of 0 the loop is skipped, nothing is reported, and the method still
                // disconnects.
                for (int i1 = 1; i1 <= recordCount; i1++) {

                    // 记录按120条循环存放，每条6字节
                    int total;
                    // Slots wrap at 120; for example with timeOffset 118 the first record is at
                    // slot 118 (offset 8+708 = 716), the second at slot 119, and the third wraps
                    // to slot 0 (offset 8).
                    if ((timeOffset + i1 - 1) < 120) {
                        total = (int) ((timeOffset + i1 - 1) * 6);
                    } else {
                        total = (int) ((timeOffset + i1 - 1 - 120) * 6);
                    }
                    int i2 = 8 + total;

                    // Stops with an error before reading past the buffer when the slot points
                    // outside it.
                    if (i2 < 0 || i2 + 6 > data.length) {
                        BlesConfig.API_SUGAR = null;
                        if (RdnAPI.this.listener != null) RdnAPI.this.listener.onError(1);
                        disConnect();
                        return null;
                    }

                    int i3 = data[i2];
                    int i4 = data[i2 + 1];
                    int i5 = data[i2 + 2];
                    int i6 = data[i2 + 3];
                    int i7 = data[i2 + 4];
                    int i8 = data[i2 + 5];

                    if (i3 < 0) {
                        i3 = i3 + 256;
                    }

                    if (i4 < 0) {
                        i4 = i4 + 256;
                    }

                    if (i5 < 0) {
                        i5 = i5 + 256;
                    }


                    if (i6 < 0) {
                        i6 = i6 + 256;
                    }

                    if (i7 < 0) {
                        i7 = i7 + 256;
                    }

                    if (i8 < 0) {
                        i8 = i8 + 256;
                    }

                    // Record layout, for example bytes 98 35 09 05 00 6C: year
                    // 20+(0x98&0x7F)=2024, month 3, hour 5 plus 12 because the top bit of the
                    // first byte is set, day 9, minute 5, value 0x006C = 108.
                    int m0 = i3 & 0x7f;
                    int m1 = i4 >> 4;
                    int m2 = i4 & 0x0F;
                    if ((i3 >> 7) == 1) {
                        m2 += 12;
                    }

                    int m3 = i6 & 0x3F;
                    int m6 = i7 * 16 * 16 + i8;
                    // The raw value is divided by 18 before formatting, so 108 becomes 6.0.
                    float to1 = MyNumberFormat.to1(m6 / 18.0f);


                    // Fields are joined without zero padding and seconds are fixed at 30, giving
                    // for example "2024-3-9 17:5:30".
                    String timeStr = "20" + m0 + "-" + m1 + "-" + i5 + " " + m2 + ":" + m3 + ":" + "30";
                    Calendar calendar = TimeHelper.fromDateTimeStr(timeStr);

                    _adapter.isSuccess = true;
                    _adapter.propertys.put("key_sugar_now", to1);
                    _adapter.propertys.put("key_sugar_cal", calendar);
                    _adapter.propertys.put("key_sugar_deviceAddress", device.getDeviceAddress());
                    // Only the last record is flagged as finished, so the listener can tell when
                    // the batch is complete.
                    if (i1 == recordCount) {
                        _adapter.propertys.put("key_sugar_finlsh", true);
                    } else {
                        _adapter.propertys.put("key_sugar_finlsh", false);
                    }

                    // The same adapter object is refilled and passed for every record.
                    if (listener != null) {
                        listener.onDataBack(_adapter);
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
                // Closing the socket here also ends the read loop running in connect.
                disConnect();
                return _adapter;
            }
        } else {
            // A buffer without the header reports an error and clears the registration, but the
            // socket stays open and flag is unchanged.
            BlesConfig.API_SUGAR = null;
            if (RdnAPI.this.listener != null) RdnAPI.this.listener.onError(1);
        }


        return null;
    }

    @Override
    public int getSaveDay() {
        return 10;
    }
}
