/*
 * Runs one blood-pressure reading from a meter over a Bluetooth RFCOMM socket, using the Serial
 * Port Profile. connect opens the socket on a background thread, writes the usercl handshake, and
 * counts the connection as made if that write succeeds. It then registers itself in
 * BlesConfig.API_Pressure, reports through the listener, and feeds each read of up to 10 bytes to
 * prease. prease acts on the first byte of each frame. A reading, a stop reply or an error frame
 * reports through the listener and calls disConnect, which closes the socket and clears the
 * listener and the shared BlesConfig slot.
 */
package com.obrolix.pressure.rdn;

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

/***
 * 荣德诺传输协议
 *
 */
public class RdnPressureAPI implements IAPI {
    private static RdnPressureAPI instance;

    /**
     * The device passed to connect; prease reads its address into every reading it reports.
     */
    MyBLEDevice device;// 蓝牙设备
    /**
     * Reset by each connect and set after the first successful handshake write, so success is
     * reported only once for each connect.
     */
    private boolean isConnect;
    private BlesListener listener;

    /**
     * The well-known Serial Port Profile UUID, so the socket is a plain serial stream.
     */
    private final static UUID MY_UUID_SECURE = UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");

    private OutputStream outputStream;
    private InputStream in;
    BluetoothDevice bluetoothDevice;
    BluetoothSocket bluetoothSocket;


    /**
     * Handshake sent as soon as the socket connects; no reply to it is awaited.
     */
    byte[] usercl = {(byte) 0xA5, 0x04};


    /**
     * One-byte acknowledgement written back when a low-battery frame arrives.
     */
    byte[] lcms = {(byte) 0xA0};// 低电量返回给硬件

    //停止测量
    byte stoplc = (byte) 0xA3;
    byte userhf = (byte) 0xA6; //确定指令。

    /**
     * These codes are compared with buf[0] of each frame in prease.
     */
    byte ylcms = 0x50; //进入测量模式
    byte lowbattery = 0X67;//低电量

    //终端发送stop时的应答数据
    byte ystoplc = 0X53;

    //接收数据
    byte data = 0X55;

    //测量错误
    byte error = 0X56;

    /**
     * Adds 1 to FUNS each time an instance is built.
     */
    public RdnPressureAPI() {
        FUNS.add(1);
    }

    @Override
    public MyBLEDevice getDevice() {
        return device;
    }


    @Override
    public void connect(MyBLEDevice device0, Context context, BlesListener listener, boolean flag) {
        // Callbacks on the worker thread read this field when they run, so a later setListener
        // call redirects them.
        this.listener = listener;
        device = device0;

        //连接
        bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device0.getDeviceAddress());
        // Cleared here so that this new connect reports success again.
        isConnect = false;
        // The blocking connect and read loop run on their own thread, so connect returns at once
        // and all results arrive through the listener.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(MY_UUID_SECURE);

                    // A null socket is reported as onConnectBack with a null device and true.
                    if (bluetoothSocket == null) {
                        RdnPressureAPI.this.listener.onConnectBack(null, true);
                        return;
                    }

                    // Blocks until the link is up; a failure throws into the catch below.
                    bluetoothSocket.connect();


                    in = bluetoothSocket.getInputStream();
                    outputStream = bluetoothSocket.getOutputStream();

                    // The input stream is checked only after both streams have been fetched.
                    if (in == null) {
                        RdnPressureAPI.this.listener.onConnectBack(null, true);
                        return;
                    }

                    // Whether the write succeeds is the only test of the handshake.
                    if (write(usercl)) {
                        if (!isConnect) {
                            // Makes this object the shared active pressure API; disConnect and the
                            // catch below set the slot back to null.
                            BlesConfig.API_Pressure = RdnPressureAPI.this;
                            device0.setDeviceAddress(bluetoothDevice.getAddress());
                            // Model id 6 marks the device as using this protocol.
                            device0.setModelId(6);
                            if (RdnPressureAPI.this.listener != null) {
                                RdnPressureAPI.this.listener.onConnectBack(device0, true);
                                MyToast.printlog("RdnPressureAPI", "Success");
                                System.out.println("RdnPressureAPI" + "Success===============");
                            }
                            // 作为开口处理
                        }
                        isConnect = true;
                    } else {
                        if (RdnPressureAPI.this.listener != null) {
                            RdnPressureAPI.this.listener.onConnectBack(device0, false);
                        }
                        // A failed handshake is reported with false, and the thread ends after
                        // only the socket is closed.
                        closeSocket();
                        return;
                    }

                    // Each read fills buf from index 0 with up to 10 bytes; bytes past the count
                    // returned keep their earlier values. The loop ends at end of stream or when a
                    // read throws.
                    byte[] buf = new byte[10];
                    while (in.read(buf) != -1) {
                        prease(buf);
                    }


                } catch (Exception e) {
                    // Reached by any failure in connecting, in the handshake or in reading; the
                    // socket is closed and the shared slot cleared before onError(1).
                    closeSocket();
                    BlesConfig.API_Pressure = null;
                    if (RdnPressureAPI.this.listener != null) {
                        RdnPressureAPI.this.listener.onError(1);
                    }

                }
            }
        }).start();


    }

    /**
     * Closes only the socket, leaving the listener and BlesConfig.API_Pressure as they are, unlike
     * disConnect.
     */
    private void closeSocket() {
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
        } catch (Exception e) {
            MyToast.printlog("RdnPressureAPI:close", e.getMessage() + "");
        }
    }

    /**
     * Returns false rather than throwing for any exception, including when no stream has been
     * opened.
     */
    private boolean write(byte[] sendbyte) {
        try {

            outputStream.write(sendbyte);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            MyToast.printlog("RdnPressureAPI:write", e.getMessage() + "");
            return false;
        }

    }

    @Override
    public void setListener(BlesListener listener) {
        this.listener = listener;
    }

    /**
     * If the close throws, including when no socket exists, the listener and the shared slot are
     * left unchanged.
     */
    @Override
    public void disConnect() {

        try {
            bluetoothSocket.close();
            listener = null;
            BlesConfig.API_Pressure = null;
        } catch (Exception e) {

        }

    }

/***
 * *荣德诺协议
 * */


//收到的数据共10字节；第3~5字节按BCD码存放两个压力值，第3字节的高4位和低4位分别是两个压力值的百位
//收缩压是因为心脏加压所测得的压力，舒张压是心脏加压后又放松的初试压力

    @Override
    public DataAdapter prease(byte[] buf) {
        // Only a data frame, or a failed low-battery acknowledgement, returns this object; every
        // other path returns null.
        DataAdapter dataAdapter = new DataAdapter();
        MyToast.printlog("RdnPressureAPI", Arrays.toString(buf));

//低电量
        if (buf[0] == lowbattery) {
            //返回ack
            if (!write(lcms)) {
                // If the acknowledgement cannot be sent, the link is treated as lost.
                if (listener != null) {
                    listener.onError(1);
                }
                disConnect();
                return dataAdapter;
            }

        } else if (buf[0] == ylcms) {
            //进入测量模式
            System.out.println("血压计进入量测模式.............");
            // 收到这个信息无需返回

        } else if (buf[0] == ystoplc) {
            //终端发送stop时收到硬件端的应答数据----------------------------------------------
            System.out.println("血压计stop测量.....................");
            // The meter's reply to a stop is reported as error 1 and ends the session.
            if (listener != null) {
                listener.onError(1);
            }
            disConnect();

        } else if (buf[0] == data) {

            // 数据接收

            // 解析数据
            int shy1 = buf[2];
            int shy2 = buf[3];
            int shy3 = buf[4];
            int mb = buf[5];


            // Bytes are signed in Java, so a byte of 0x80 or more is read as negative; adding 256
            // gives 0..255, and the nibble shifts below need that. For example, 0x98 is read as
            // -104 and becomes 152.
            if (shy1 < 0) {
                shy1 += 256;
            }
            if (shy2 < 0) {
                shy2 += 256;
            }
            if (shy3 < 0) {
                shy3 += 256;
            }

            if (mb < 0) {
                mb += 256;
            }

            // For example, if buf[2]=0x10, buf[3]=0x20 and buf[4]=0x80, then shy = 1*100+2*10+0 =
            // 120 and ssy = 0*100+8*10+0 = 80. mb is taken as a plain binary byte, not as BCD.
            int shy = (shy1 >> 4) * 100 + (shy2 >> 4) * 10 + (shy2 & 0xf);
            int ssy = (shy1 & 0xf) * 100 + (shy3 >> 4) * 10 + (shy3 & 0xf);

            //回调数据&&&&&&&&&&&&&&&&&&&&
            dataAdapter.isSuccess = true;
            dataAdapter.propertys.put("key_pressure_deviceAddress", device.getDeviceAddress());
            // The array order is shy, ssy, mb.
            dataAdapter.propertys.put("key_pressure_now", new int[]{shy, ssy, mb});
            if (listener != null) {
                listener.onDataBack(dataAdapter);
                System.out.println("Rdnlistener.onDataBack(dataAdapter);======");
            }


            //无论数据正常或者异常都需要回调并断开连接
            //断开连接
            disConnect();

            return dataAdapter;


        } else if (buf[0] == error) {
            // A measurement error is reported as error 1 and ends the session, with null returned.
            System.out.println("测量错误。。。。。。。。。。。。。。。。。。。");
            if (listener != null) {
                listener.onError(1);
            }
            disConnect();

        }
        return null;

    }

    @Override
    public int getSaveDay() {
        // Always reports 10.
        return 10;
    }


}
