/*
 * Connects to a BLE thermometer over GATT, finds one fixed service, subscribes to notifications on
 * one of its characteristics and turns each notified frame into a temperature reading for a
 * BlesListener. connect builds the callback with load and then either reconnects or opens a new
 * connection. The callback drives service discovery, registration in BlesConfig.API_Temperature,
 * notification setup through ableYHNotification and, for each notification, parsing with prease.
 * The GATT handle and the last connected address are static, so every instance shares one
 * connection. A disconnect reported by the device closes that handle and notifies the listener and
 * SmartAppApi, while disConnect closes it and clears the global registration.
 */
package com.obrolix.temperature.yuyue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import com.obrolix.BlesConfig;
import com.obrolix.temperature.BlesListener;
import com.obrolix.temperature.DataAdapter;
import com.obrolix.temperature.IAPI;
import com.calnora.BluetoothHelper;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.util.MyNumberFormat;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class YuYueTiWenAPI implements IAPI {

    private Context context;

    private MyBLEDevice mybleDevice;
    private BluetoothDevice device;
    private BlesListener listener;
    private BluetoothGattCallback myCallback;
    private MyApplication application;
    private boolean isConnect;
    private BluetoothHelper bluetoothHelper;
    /**
     * Last temperature decoded by prease, kept between frames and overwritten only by 0x11 frames.
     */
    float wendu;
    private UUID GLUCOSE_SERV_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private UUID UUID_notfiy = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * Static so that a later instance connecting to the same address (MAC) can reuse it in
     * connect; the callback replaces it on connect and clears it on disconnect only when it is the
     * same object as the gatt that disconnected.
     */
    private static BluetoothGatt bluetoothGatt;
    static String mBluetoothDeviceAddress;
    /**
     * Address of the device behind bluetoothGatt; connect compares against it to choose between
     * reconnecting and opening a new connection.
     */
    static String MAC;
    /**
     * Client Characteristic Configuration descriptor, written in ableYHNotification to switch
     * notifications on at the device.
     */
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private float pValues = 0.3f;

    @Override
    public MyBLEDevice getDevice() {
        return mybleDevice;
    }

    @Override
    public void connect(MyBLEDevice device, Context context, BlesListener l) {
        this.context = context;
        this.mybleDevice = device;
        // Resolves the stored address through the default adapter, which must exist because it is
        // used directly.
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getDeviceAddress());
        this.listener = l;
        application = MyApplication.instance;
        isConnect = false;
        bluetoothHelper = BluetoothHelper.getInstance();
        // load must run before both paths below. On the reconnect path, events still go to the
        // callback the existing gatt was opened with, which may belong to an earlier instance.
        load();

        // 同一设备已有连接对象时直接重连
        if (bluetoothGatt != null && device.getDeviceAddress().equals(MAC)) {
            bluetoothGatt.connect();
        } else {
            // A handle to a different device is disconnected and closed before the new connection
            // replaces it, so only one connection stays open.
            if (bluetoothGatt != null) {
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
            }
            MAC = device.getDeviceAddress();
            // autoConnect is false, so this is a direct attempt; its results arrive in myCallback.
            bluetoothGatt = this.device.connectGatt(context, false, myCallback);
        }
    }

    private void load() {
        myCallback = new BluetoothGattCallback() {

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

                // Once connected, the handle is stored and discovery starts, continuing in
                // onServicesDiscovered; the app is told through a broadcast and a SmartAppApi
                // status of 2.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    bluetoothGatt = null;
                    bluetoothGatt = gatt;
                    bluetoothGatt.discoverServices();
                    MyToast.printlog("YuYueTiWenAPI","已连接");
                    context.getApplicationContext().sendBroadcast(new Intent("ACTION_DRIVES_STEP").putExtra("step", 4).putExtra("deviceType", 5));

                    MyApplication.instance.getSmartAppApi().onStatusChange(gatt.getDevice().getAddress(),2);
                } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                    MyToast.printlog("YuYueTiWenAPI", "正在连接");
                } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                    MyToast.printlog("YuYueTiWenAPI", "正在断开连接");
                } else {
                    // Any state other than connected, connecting or disconnecting is handled as a
                    // disconnect.
                    MyToast.printlog("YuYueTiWenAPI", "已断开连接");
                    // The gatt is closed first, and the static handle is cleared only if it is
                    // this same gatt. This stops a late event from an old connection from dropping
                    // a newer one opened in connect.
                    gatt.close();
                    if (bluetoothGatt == gatt) {
                        bluetoothGatt = null;
                    }
                    if (YuYueTiWenAPI.this.listener != null) {
                        YuYueTiWenAPI.this.listener.onError(1);
                    }
                    if (MyApplication.instance.getSmartAppApi() != null) {
                        MyApplication.instance.getSmartAppApi().onStatusChange(gatt.getDevice().getAddress(),0);
                    }
                    // Sets first_measu to true with commit, which writes synchronously on this
                    // callback thread.
                    context.getSharedPreferences("first_measu", Context.MODE_PRIVATE).edit().putBoolean("first_measu", true).commit();
                    if (MyApplication.instance.getSmartAppApi() != null) {
                        MyApplication.instance.getSmartAppApi().setExitTime(5);
                    } else {
                        MyToast.printlog("wqs", "getSmartAppApi()==null");
                    }
                }

            }


            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                // A failed discovery, or a successful one without the target service, falls
                // through to onError(1) and disConnect below.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    List<BluetoothGattService> list = gatt.getServices();


                    for (BluetoothGattService item : list) {
                        UUID s_uuid = item.getUuid();

                        System.out.println("uuid==" + s_uuid.toString());
                        if (GLUCOSE_SERV_UUID.compareTo(s_uuid) == 0) {
                            // Registers this instance globally as the temperature API; disConnect
                            // clears it again.
                            BlesConfig.API_Temperature = YuYueTiWenAPI.this;
                            // A fresh device record replaces the one passed to connect and holds
                            // only the address and model id 26.
                            mybleDevice = new MyBLEDevice();
                            BluetoothDevice device = gatt.getDevice();
                            mybleDevice.setDeviceAddress(device.getAddress());
                            mybleDevice.setModelId(26);
                            // The listener call is wrapped so that an exception from it is only
                            // printed and notification setup still runs.
                            try {
                                if (YuYueTiWenAPI.this.listener != null) {
                                    YuYueTiWenAPI.this.listener.onConnectBack(mybleDevice, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            isConnect = true;
                            MyToast.printlog("=====", "发现服务，连接成功");
                            try {
                                // Blocks the GATT callback thread for 500 ms before subscribing.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            ableYHNotification(GLUCOSE_SERV_UUID,UUID_notfiy);
                            // Returning here skips the error path, so only the first matching
                            // service is used.
                            return;
                        }


                    }

                }
                if (YuYueTiWenAPI.this.listener != null) {
                    YuYueTiWenAPI.this.listener.onError(1);
                }
                disConnect();

            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

                byte[] r = characteristic.getValue();
                System.err.println(Arrays.toString(r));

            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                byte[] r = characteristic.getValue();
                System.out.println(Arrays.toString(r));
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

                MyToast.printlog("====","onCharacteristicChanged");


                byte[]	data = characteristic.getValue();
                System.out.println("有数据过来了===="+Arrays.toString(data));
                // The returned adapter is ignored here because prease itself pushes readings to
                // the listener.
                prease(data);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                byte[] r = descriptor.getValue();
                System.out.println(Arrays.toString(r));
            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                BluetoothGattCharacteristic	characteristic = descriptor.getCharacteristic();
                byte[] r = descriptor.getValue();
                byte[] r1 = characteristic.getValue();
                System.err.println(Arrays.toString(r)+"/n"+Arrays.toString(r1));

            }

            private void DummyReadForSecLevelCheck(BluetoothDevice bd) {
                System.out.println(bd.getUuids());
                if (bd.getUuids() != null) {
                    for (int i = 0; i < bd.getUuids().length; i++) {
                        System.err.println("SecLevelCheck==" + bd.getUuids()[i]);

                    }
                }
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                if (gatt.getServices() != null) {
                    for (BluetoothGattService service : gatt.getServices()) {
                        System.err.println("RemoteRssi===" + service.getUuid() + "=" + rssi + "=" + status);
                    }
                }
            }
        };
    }

    @Override
    public void setListener(BlesListener l) {
        this.listener = l;
    }

    @Override
    public void disConnect() {
        // Closes the shared static handle, so a call from any instance ends the connection for all
        // of them. MAC is kept, but because the handle is now null, a later connect to the same
        // address takes the new-connection path.
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        if (BlesConfig.API_Temperature != null) {
            BlesConfig.API_Temperature = null;
        }

    }

    @Override
    public int getSaveDay() {
        return 10;
    }

    @Override
    public DataAdapter prease(byte[] tmp) {

        DataAdapter data = new DataAdapter();

        // A frame with 0xaa in byte 0 and 0x11 in byte 2 must have at least six bytes, or indexing
        // throws. Any other frame returns an adapter on which nothing is set here.
        if (tmp[0] == (byte) 0xaa && tmp[2] == (byte) 0x11) {
            // 温度
            float a = tmp[5];
            // Little-endian value in hundredths of a degree: tmp[5] is the high byte, read signed,
            // so 0x80 and above give negative values, and tmp[4] is the low byte, read unsigned.
            // Example: tmp[4]=0x6A (106) and tmp[5]=0x0E (14) give 14*256+106 = 3690, which times
            // 0.01 is 36.90.
            a = a * 256;
            a = a + (tmp[4] & 0xFF);
            double b = a;
            b = b * 0.01;
            wendu = (float) b;
            // Values of 100 or more are dropped without logging; smaller values pass through
            // MyNumberFormat.to1 before the checks below.
            if(wendu<100){
            wendu = MyNumberFormat.to1(wendu);

            	MyToast.printlog("YuYueTiWenAPI", wendu + "°C");
            	
                // With no listener, or with a value above 43, the adapter is returned with
                // isSuccess left unset, so only values of at most 43 are delivered.
                if (listener == null) {
                    return data;
                }
                if (wendu > 43) {
                    return data;
                }
                // The reading carries the value, the receive time and the address of the device
                // resolved in connect, and it is pushed to the listener as well as returned.
                data.isSuccess = true;
                data.propertys.put("tw_key", wendu);
                data.propertys.put("key_temp_cal", Calendar.getInstance());
                data.propertys.put("key_temp_deviceAddress", device.getAddress());
                listener.onDataBack(data);
            }
            return data;
        }
        return data;
    }


    /**
     * Uses the static bluetoothGatt, so it must run after that handle is set.
     * setCharacteristicNotification lets this side deliver notifications to
     * onCharacteristicChanged, and writing ENABLE_NOTIFICATION_VALUE to the CCC descriptor asks
     * the device to send them. If either local step fails, the method returns without logging.
     */
    public void ableYHNotification(UUID serviceUUID,UUID characterUUID ) {
        MyToast.printlog("=====", "enableNotification ");
        BluetoothGattService service = bluetoothGatt.getService(serviceUUID);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characterUUID);
            if (characteristic != null) {
                if (!bluetoothGatt.setCharacteristicNotification(characteristic, true)) {
                    return;
                }
                BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(CCC);
                if (clientConfig == null) {
                    return;
                }
                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // The write completes asynchronously, and its value is only printed in
                // onDescriptorWrite.
                bluetoothGatt.writeDescriptor(clientConfig);
            } else {
                MyToast.printlog("=====", "charateristic not found!");
            }
        } else {
            MyToast.printlog("=====", "service not found!");
        }
    }

}
