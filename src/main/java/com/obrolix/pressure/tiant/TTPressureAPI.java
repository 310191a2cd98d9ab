/*
 * Runs one blood-pressure reading from a meter over a Bluetooth RFCOMM serial socket. The meter
 * may use either of two 8-byte command sets, whose headers are 0xcc,0xcc and 0xcc,0x80. connect
 * opens the socket on a worker thread and sends the connect frame that device.getCommen() selects.
 * If that value is unknown, it sends the second set's frame and starts ThreadOver, which switches
 * to the first set if no bytes arrive within 8 s. The read loop gathers each frame and passes it
 * to prease, which acts on buf[5]. A connect acknowledgement registers the device and sends the
 * start command; a result or error frame reports and calls disConnect. The flags is, iSwho and
 * isDismiss are shared between the read thread and ThreadOver.
 */
package com.obrolix.pressure.tiant;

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

/***
 * 添腾
 */
public class TTPressureAPI implements IAPI {

    private static TTPressureAPI instance;


    /**
     * The device given to connect; prease records its address, model id and command set.
     */
    MyBLEDevice device;// 蓝牙设备
    /**
     * Reset by connect; it makes prease register and send the start command only for the first
     * connect acknowledgement.
     */
    private boolean isConnect;
    private BlesListener listener;

    /**
     * The well-known Serial Port Profile UUID.
     */
    private final static UUID MY_UUID_SECURE = UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");

    private OutputStream outputStream;
    BluetoothDevice bluetoothDevice;
    BluetoothSocket bluetoothSocket;
    /**
     * The pending probe thread, if any, that may switch command sets.
     */
    ThreadOver threadOver;

    /**
     * Set by disConnect so that a pending ThreadOver does not write after the session ends.
     */
    boolean isDismiss;

    //连接成功验证
    byte[] dataConnect = {
            (byte) 0xcc, (byte) 0xcc,
            (byte) 0x02, (byte) 0x03,
            (byte) 0x01, (byte) 0x01,
            (byte) 0x00, (byte) 0x03};

    //开始测量
    byte[] startCeliang = {
            (byte) 0xcc, (byte) 0xcc,
            (byte) 0x02, (byte) 0x03,
            (byte) 0x01, (byte) 0x02,
            (byte) 0x00, (byte) 0x03};


    //停止测量
    byte[] stopCeliang = {
            (byte) 0xcc, (byte) 0xcc,
            (byte) 0x02, (byte) 0x03,
            (byte) 0x01, (byte) 0x03,
            (byte) 0x00, (byte) 0x03};

    //连接成功验证（第二种连接模块）
    byte[] dataConnect1 = {
            (byte) 0xcc, (byte) 0x80,
            (byte) 0x02, (byte) 0x03,
            (byte) 0x01, (byte) 0x01,
            (byte) 0x00, (byte) 0x01};

    //开始测量
    byte[] startCeliang1 = {
            (byte) 0xcc, (byte) 0x80,
            (byte) 0x02, (byte) 0x03,
            (byte) 0x01, (byte) 0x02,
            (byte) 0x00, (byte) 0x02};


    //停止测量
    byte[] stopCeliang1 = {
            (byte) 0xcc, (byte) 0x80,
            (byte) 0x02, (byte) 0x03,
            (byte) 0x01, (byte) 0x03,
            (byte) 0x00, (byte) 0x03};

    //连接成功验证
    byte dataConnectH = 0x01;
    //开始测量命令
    byte celiangH = 0x02;
    //测量数据
    byte celiangjgH = 0x06;
    //停止测量命令
    byte stopCelig = 0x03;
    //错误
    byte errery = 0x07;
    //正常数据
    byte iStrue = 0x00;
    //异常数据
    byte iSfalse = 0x01;


    //是否收到信息，未收到则转换命令
    boolean is = false;

    /**
     * When true, prease sends startCeliang1 and records commen 2; ThreadOver sets it to false when
     * it switches to the first set.
     */
    boolean iSwho = false;//是否是第二种连接模块

    /**
     * Adds 1 to FUNS each time an instance is built.
     */
    public TTPressureAPI() {
        FUNS.add(1);
    }

    @Override
    public MyBLEDevice getDevice() {
        return device;
    }


    @Override
    public void connect(MyBLEDevice device0, Context context, BlesListener listener, boolean flag) {
        this.listener = listener;
        device = device0;
        //连接
        bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device0.getDeviceAddress());
        // Fresh flags for this session: the probe may fire again, and the first acknowledgement is
        // handled again.
        isConnect = false;
        isDismiss = false;
        is = false;
        // The socket, writes and read loop block, so they run off the caller's thread; results
        // arrive only through the listener.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(MY_UUID_SECURE);
                    if (bluetoothSocket == null) {
                        TTPressureAPI.this.listener.onConnectBack(null, true);
                        return;
                    }

                    bluetoothSocket.connect();


                    InputStream in = bluetoothSocket.getInputStream();


                    outputStream = bluetoothSocket.getOutputStream();


                    // A commen of 1 or 2 was stored by an earlier successful connect, so the
                    // matching frame is sent directly without probing.
                    if (device0.getCommen() == 1) {
                        outputStream.write(dataConnect);//第一次发送一种模块
                        iSwho = false;
                    } else if (device0.getCommen() == 2) {
                        outputStream.write(dataConnect1);//第一次发送一种模块
                        iSwho = true;
                    } else {
                        // An older probe that is still alive is only dropped from the field, not
                        // stopped, and it still checks the shared flags when it wakes.
                        if (threadOver != null && threadOver.isAlive()) {
                            threadOver = null;
                        }
                        threadOver = new ThreadOver();
                        threadOver.start();
                        // Unknown module: the second set is tried first, and ThreadOver falls back
                        // to dataConnect after 8 s of silence.
                        outputStream.write(dataConnect1);//第一次发送一种模块
                        iSwho = true;
                    }


                    // The input stream is checked only after the connect frame has been written.
                    if (in == null) {
                        TTPressureAPI.this.listener.onConnectBack(null, true);
                        return;
                    }


                    // 20 bytes covers the result frame, whose last value byte is buf[18]. Reads
                    // are gathered until a frame's code and status (indexes 5 and 6), and for a
                    // result its last value, are in; the buffer is cleared after each frame.
                    byte[] buf = new byte[20];
                    int n, off = 0;
                    // Each read appends at off. For example, if a result frame arrives as 7 bytes
                    // then 12, the first pass leaves off=7 and waits, because buf[5] is 0x06 and
                    // off is below 19; the second pass makes off=19 and parses the frame.
                    while ((n = in.read(buf, off, buf.length - off)) != -1) {
                        is = true;
                        off += n;
                        if (off < 7 || (buf[5] == celiangjgH && off < 19)) continue;
                        prease(buf);
                        Arrays.fill(buf, (byte) 0);
                        off = 0;
                    }


                } catch (Exception e) {
                    // Any failure in connecting, writing or reading ends here; disConnect also
                    // sets isDismiss, so a pending probe stays idle.
                    if (TTPressureAPI.this.listener != null) {
                        TTPressureAPI.this.listener.onError(1);
                    }
                    disConnect();
                }
            }
        }).start();


    }

    /**
     * Returns false on any exception; the callers in prease ignore the result.
     */
    private boolean write(byte[] sendbyte) {
        try {

            outputStream.write(sendbyte);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            MyToast.printlog("MbbPressureAPI:write", e.getMessage() + "");
            return false;
        }

    }

    @Override
    public void setListener(BlesListener listener) {
        this.listener = listener;
    }

    /**
     * isDismiss is set before the close, so it holds even if the close throws.
     */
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

    /**
     * buf[5] holds the command code and buf[6] the status; for a connect acknowledgement, only
     * status iStrue (0x00) is acted on.
     */
    @Override
    public DataAdapter prease(byte[] buf) {
        DataAdapter dataAdapter = new DataAdapter();

        MyToast.printlog("MbbPressureAPI", Arrays.toString(buf));
        //连接验证，硬件返回
        if (dataConnectH == buf[5]) {
            // 命令
            if (buf[6] == iStrue) {//数据正确
                if (!isConnect) {
                    BlesConfig.API_Pressure = this;
                    device.setDeviceAddress(bluetoothDevice.getAddress());
                    // Model id 16, plus commen 1 or 2 from iSwho, so the next connect sends the
                    // matching frame without probing.
                    device.setModelId(16);
                    if (iSwho) {
                        device.setCommen(2);
                    } else {
                        device.setCommen(1);
                    }

                    if (listener != null) {
                        listener.onConnectBack(device, true);
                        MyToast.printlog("MbbPressureAPI", "Success");
                    }
                    // 作为开口处理
                    if (iSwho) {
                        // The start command comes from the same set as the connect frame that was
                        // acknowledged.
                        write(startCeliang1);//初始化成功，开始测量
                    } else {
                        write(startCeliang);//初始化成功，开始测量
                    }
                }
                isConnect = true;

            }
        } else if (celiangH == buf[5]) {
            // The meter's acknowledgement of the start command needs no action, and null is
            // returned.
            System.out.println("开始测量...........");
        } else if (celiangjgH == buf[5]) {//测量结果返回

            System.out.println("byte[] buf==" + buf.toString());
            System.out.println(Arrays.toString(buf));

            // Each value is a big-endian pair: the high byte times 256 plus the unsigned low byte.
            // For example 0x00,0x78 gives 120, and 0x00,0x96 gives 150.
            int shu = (16 * 16 * buf[13] + (buf[14] & 0xFF));
            int shu1 = (16 * 16 * buf[15] + (buf[16] & 0xFF));
            int shu2 = (16 * 16 * buf[17] + (buf[18] & 0xFF));

            // These values are negative only when the high byte is 0x80 or more, because that byte
            // is used as a signed value.
            if (shu < 0) {
                shu += 256;
            }
            if (shu1 < 0) {
                shu1 += 256;
            }

            if (shu2 < 0) {
                shu2 += 256;
            }

            //回调数据&&&&&&&&&&&&&&&&&&&&
            dataAdapter.isSuccess = true;
            dataAdapter.propertys.put("key_pressure_deviceAddress", device.getDeviceAddress());
            // The array order is the values from bytes 13–14, 15–16 and 17–18.
            dataAdapter.propertys.put("key_pressure_now", new int[]{shu, shu1, shu2});
            if (listener != null) {
                listener.onDataBack(dataAdapter);
                System.out.println("listener.onDataBack(dataAdapter);======");
            }


            //断开连接
            disConnect();

            return dataAdapter;


        } else if (errery == buf[5]) {//异常数据
            // Status code 0x07 ends the session; the returned adapter has isSuccess left unset.
            if (listener != null) {
                listener.onError(1);
            }
            disConnect();
            return dataAdapter;
        }
        // Connect and start acknowledgements, and any unknown code, return null.
        return null;
    }

    @Override
    public int getSaveDay() {
        // Always reports 10.
        return 10;
    }

    /**
     * A one-shot probe that waits 8 s and then decides whether to resend the connect frame in the
     * first command set.
     */
    class ThreadOver extends Thread {
        @Override
        public void run() {
            try {
                // An interrupt only shortens the wait; the check below still runs.
                Thread.sleep(8 * 1000);
            } catch (InterruptedException e) {
            }
            // Skips the switch once disConnect has run, because the socket is closed.
            if (isDismiss) return;
            // is is still false only if no bytes at all have arrived since connect.
            if (!is) {//如果未收到则切换命令
                try {
                    // If this write fails, the exception is ignored and iSwho is set back to true.
                    TTPressureAPI.this.iSwho = false;
                    // iSwho is cleared before the write, so a connect acknowledgement that follows
                    // records commen 1 and sends startCeliang.
                    TTPressureAPI.this.outputStream.write(dataConnect);
                } catch (IOException e) {
                    TTPressureAPI.this.iSwho = true;
                }
            }
        }
    }
}
