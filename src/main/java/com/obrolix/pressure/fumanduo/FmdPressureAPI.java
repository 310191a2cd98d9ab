/*
 * Drives a second pressure meter over BLE GATT, guarded by a connection watchdog. connect records
 * the start time, starts the closeScan thread and opens the link; the callback from load discovers
 * UUID_Search, registers this object in BlesConfig.API_Pressure, reports success and enables
 * notifications on UUID_notfiy. prease answers the device's data1 packet with dataConnect, which
 * sets isConnect, and a later 0xB8 packet is decoded into sys, dia and hr for the listener before
 * disConnect. The volatile isDone, shared with the watchdog, stops it once discovery succeeds or
 * the link drops; otherwise the watchdog reports failure after about 15 seconds.
 */
package com.obrolix.pressure.fumanduo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.obrolix.BlesConfig;
import com.obrolix.pressure.BlesListener;
import com.obrolix.pressure.DataAdapter;
import com.obrolix.pressure.IAPI;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.config.MyToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class FmdPressureAPI implements IAPI {
    /**
     * Service that discovery searches for; UUID_write is written to and UUID_notfiy delivers the
     * device packets.
     */
    private UUID UUID_Search = UUID.fromString("0000fff0-0000-1000-8000-00805F9B34FB");
    private UUID UUID_write = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private UUID UUID_notfiy = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");

    /**
     * GATT handle shared by the callback thread and closeScan; the watchdog timeout and disConnect
     * both set it to null.
     */
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCallback gattCallback;
    private MyBLEDevice device;
    private BlesListener listener;
    private Context context;
    /**
     * Standard Client Characteristic Configuration descriptor, written with
     * ENABLE_NOTIFICATION_VALUE to turn notifications on.
     */
    public static final UUID CCC = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static FmdPressureAPI instance;

    /**
     * Each construction appends FUN_SET_TIME to the static IAPI.FUNS list, so the list gains one
     * entry per instance.
     */
    public FmdPressureAPI() {
        FUNS.add(FUN_SET_TIME);

    }

    @Override
    public MyBLEDevice getDevice() {
        return device;
    }

    /**
     * Order matters: isConnect is reset so result parsing waits for a fresh data1 handshake, load
     * builds the callback before connectGatt receives it, and connectStartTime is set before
     * closeScan starts, so the watchdog measures from this call.
     */
    @Override
    public void connect(MyBLEDevice device, Context context, BlesListener listener, boolean isReConnect) {
        this.device = device;
        this.listener = listener;
        this.context = context;

        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device2 = bluetoothAdapter.getRemoteDevice(device
                .getDeviceAddress());
        isConnect = false;
        load();
        connectStartTime= Calendar.getInstance().getTimeInMillis();
        closeScan.start();
        System.out.println("执行连接方法 前.............");
        // An exception from connectGatt is only printed; with no callback isDone stays false, so
        // the watchdog reports the failure after the timeout.
        try {
            bluetoothGatt = device2
                    .connectGatt(context, false, gattCallback);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        System.out.println("执行连接方法 后.............");
    }

    // 连接超过15秒仍未发现服务时，按连接失败回调
    Thread closeScan = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                // Polls every 5 s, so with the 15000 ms limit the failure fires at the third or
                // fourth check, about 15 to 20 s after connect; the loop exits at its top once
                // isDone is true.
                while (true) {
                    if (isDone) {
                        break;
                    }
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                    }
                    // isDone is checked again after the sleep, so a discovery that finished during
                    // it is not reported as a timeout; setting it first ends the loop on its next
                    // pass.
                    if (!isDone && Calendar.getInstance().getTimeInMillis() - connectStartTime > 15000) {
                        System.out.println("连接超时15秒。。。。。。。。。。。。");
                        isDone=true;
                        // On timeout the listener gets onConnectBack false, then the link is
                        // disconnected and closed and the shared references are cleared here
                        // directly rather than through disConnect.
                        listener.onConnectBack(device,false);
                        if (bluetoothGatt != null) {
                            bluetoothGatt.disconnect();
                            bluetoothGatt.close();
                            bluetoothGatt = null;
                        }
                        if (BlesConfig.API_Pressure != null) {
                            BlesConfig.API_Pressure = null;
                        }
                        if (gattCallback != null) {
                            gattCallback = null;
                        }
                    }
                }

            } catch (Exception ex) {
                // Any exception ends the watchdog with only a log line.
                ex.printStackTrace();
                MyToast.printlog("Tester closeScan", "Exception e");
            }
        }
    });


    @Override
    public void setListener(BlesListener listener) {
        this.listener = listener;
    }

    /**
     * Resets isConnect so no later 0xB8 packet is decoded, then closes and drops the GATT handle.
     * The listener is cleared only when BlesConfig.API_Pressure was set, which
     * onServicesDiscovered does after a successful discovery.
     */
    @Override
    public void disConnect() {
        try {


            isConnect = false;

            if (bluetoothGatt != null) {
                bluetoothGatt.close();
                bluetoothGatt.disconnect();
                bluetoothGatt = null;
            }
            if (BlesConfig.API_Pressure != null) {
                BlesConfig.API_Pressure = null;
                listener=null;
            }
            if (gattCallback != null) {
                gattCallback = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set only after the device's data1 packet has been answered with dataConnect; prease decodes
     * 0xB8 results only while it is true.
     */
    private boolean isConnect = false;

    private void load() {

        gattCallback = new BluetoothGattCallback() {

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                                int newState) {
                System.out.println("");
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    bluetoothGatt = null;
                    bluetoothGatt = gatt;
                    bluetoothGatt.discoverServices();
                    MyToast.printlog("=====", "已连接");
                } else {
                    MyToast.printlog("=====", "已断开连接");
                    // Setting isDone stops closeScan, so a drop before the timeout is reported
                    // through onError and not also as a timeout.
                    isDone=true;
                    gatt.close();
                    isConnect=false;
                    listener.onError(BlesListener.code_ble_enable);
                    disConnect();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                DummyReadForSecLevelCheck(gatt.getDevice());
                MyToast.printlog("YHAPI", "onServicesDiscovered:status:" + status);
                // No failure is reported here: when status fails or UUID_Search is missing, isDone
                // stays false and closeScan reports the failure once the timeout passes.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    List<BluetoothGattService> services = gatt.getServices();

                    for (BluetoothGattService gattService : services) {
                        UUID uuid = gattService.getUuid();
                        System.out.println("uuid==" + uuid.toString());
                        if (UUID_Search.compareTo(uuid) == 0) {
                            isDone=true;
                            BlesConfig.API_Pressure = FmdPressureAPI.this;
                            BluetoothDevice device2 = gatt.getDevice();
                            // Replaces the device with one built from the live link's address and
                            // model id 3; prease reads this address for each result.
                            FmdPressureAPI.this.device = new MyBLEDevice();
                            FmdPressureAPI.this.device.setDeviceAddress(device2
                                    .getAddress());
                            FmdPressureAPI.this.device.setModelId(3);
                            listener.onConnectBack(FmdPressureAPI.this.device, true);
                            MyToast.printlog("=====", "发现服务，连接成功");
                            // Notifications are enabled directly on the callback thread, and the
                            // loop stops at the first matching service.
                            ableYHNotification(UUID_Search, UUID_notfiy);
                            break;
                        }


                    }


                }


            }

            private void DummyReadForSecLevelCheck(BluetoothDevice bluetoothDevice) {
                System.out.println("");
            }

            @Override
            public void onCharacteristicChanged(
                    BluetoothGatt gatt,
                    BluetoothGattCharacteristic characteristic) {
                MyToast.printlog("====", "onCharacteristicChanged");
                byte[] bytes = characteristic.getValue();
                System.out.println("有数据过来了====" + Arrays.toString(bytes));
                // The DataAdapter prease returns is dropped; results reach the caller through
                // listener.onDataBack.
                prease(bytes);

            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt,
                                             BluetoothGattCharacteristic characteristic,
                                             int status) {
                System.err.println(Arrays.toString(characteristic.getValue()));


            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt,
                                              BluetoothGattCharacteristic characteristic,
                                              int status) {
                byte[] bytes = characteristic.getValue();
                System.out.println("是不是onCharacteristicWrite==" + Arrays.toString(bytes));

            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt,
                                         BluetoothGattDescriptor descriptor, int status) {
                BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
                System.out.println("");
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt,
                                          BluetoothGattDescriptor descriptor, int status) {
                byte[] bytes = descriptor.getValue();
                System.out.println(Arrays.toString(bytes));
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                System.out.println("");
            }
        };
    }

    private long connectStartTime;
    private volatile boolean isDone;
    /**
     * A received packet equal to data1, which requires exactly these 4 bytes, makes prease send
     * dataConnect back.
     */
    byte[] data1 = new byte[]{0x04, (byte) 0xFF, (byte) 0xB0, (byte) 0xB3};
    byte[] dataConnect = new byte[]{0x04, (byte) 0xFF, (byte) 0xA0, (byte) 0xA3,
            0x00, 0x00, 0x00, 0x00};


    /**
     * Unlike AalPressureAPI, null or input shorter than 3 bytes returns a DataAdapter with
     * isSuccess false instead of null; the data1 handshake and unrecognised packets return null.
     */
    @Override
    public DataAdapter prease(byte[] datas) {
        DataAdapter dataAdapter = new DataAdapter();
        if(null==datas || datas.length < 3){
            dataAdapter.isSuccess=false;
            return dataAdapter;
        }
        MyToast.printlog("FmdPressureAPI", Arrays.toString(datas));
        if (Arrays.equals(datas, data1)) {

            writeDataToPedometer(UUID_Search, UUID_write, UUID_notfiy,
                    dataConnect);
            isConnect = true;
        } else {
            // Packet type 0xBA at index 2 is reported as onError with code_ble_enable whatever
            // isConnect is, and the adapter is returned without setting isSuccess.
            if(datas[2]==(byte)0xBA){
                if(null!=listener){
                listener.onError(BlesListener.code_ble_enable);
                }

                return dataAdapter;
            }
            // A 0xB8 result is decoded only after the handshake and needs at least 7 bytes, since
            // indices 4 to 6 are read; a result arriving before data1 falls through to null.
            if (datas[2] == (byte) 0xB8 && isConnect && datas.length > 6) {
                int a4 = datas[4];
                int a5 = datas[5];
                int a6 = datas[6];
                int dia = 0;
                // Each byte is read unsigned: raw 0x50, 0x78, 0x48 at indices 4, 5, 6 give dia 80,
                // sys 120, hr 72, stored as {120, 80, 72}; a raw -116 would read as 140.
                if (a4 < 0) {
                    dia = a4 + 256;
                } else {
                    dia = a4;
                }
                int sys = 0;
                if (a5 < 0) {
                    sys = a5 + 256;
                } else {
                    sys = a5;
                }
                int hr = 0;
                if (a6 < 0) {
                    hr = a6 + 256;
                } else {
                    hr = a6;
                }
                dataAdapter.isSuccess = true;
                dataAdapter.propertys.put("key_pressure_deviceAddress", device.getDeviceAddress());
                dataAdapter.propertys.put("key_pressure_now", new int[]{sys, dia, hr});
                if (null != listener) {
                    listener.onDataBack(dataAdapter);
                    System.out.println("FMDlistener.onDataBack(dataAdapter);======");
                }
                // The link closes right after delivering one reading, which also resets isConnect
                // and, when registered, clears the listener.
                disConnect();
                return dataAdapter;
            }
        }
        return null;


    }

    public void writeDataToPedometer(UUID uuid_Service, UUID uuid_Write,
                                     UUID uuid_Notify, byte[] value) {
        // Does nothing while bluetoothGatt is null and drops the write with a log line if the
        // service or write characteristic is missing.
        if (bluetoothGatt == null) {
            return;
        }

        BluetoothGattService bluetoothGattService = bluetoothGatt
                .getService(uuid_Service);
        if (bluetoothGattService == null) {
            MyToast.printlog("====", "HRP service not found!");
            return;
        }
        BluetoothGattCharacteristic characteristic = bluetoothGattService
                .getCharacteristic(uuid_Write);
        if (characteristic == null) {
            MyToast.printlog("====", "HEART RATE Copntrol Point charateristic not found!");
            return;
        }
        characteristic.setValue(value);
        try {
            // The 500 ms pause blocks the caller; for the dataConnect reply that is the GATT
            // callback thread that delivered data1.
            Thread.sleep(500);
        } catch (InterruptedException e1) {

            e1.printStackTrace();
        }
        bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * 启用通知
     */
    public void ableYHNotification(UUID uuid_heart_rate_service,
                                   UUID uuid_heart_rate_measurement) {
        MyToast.printlog("=====", "enableNotification ");
        // Called after discovery with bluetoothGatt set: enables local forwarding, then writes
        // ENABLE_NOTIFICATION_VALUE to the CCC descriptor and logs the boolean writeDescriptor
        // returns.
        BluetoothGattService service = bluetoothGatt
                .getService(uuid_heart_rate_service);
        if (service == null) {
            MyToast.printlog("=====", "service not found!");
            return;
        }

        BluetoothGattCharacteristic characteristic = service
                .getCharacteristic(uuid_heart_rate_measurement);
        if (characteristic == null) {
            MyToast.printlog("=====", "charateristic not found!");
            return;
        }
        if (bluetoothGatt.setCharacteristicNotification(characteristic, true)) {

            BluetoothGattDescriptor clientConfig = characteristic
                    .getDescriptor(CCC);
            if (clientConfig != null) {
                clientConfig
                        .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                MyToast.printlog("e", "已连接" + bluetoothGatt.writeDescriptor(clientConfig));

            }

        }

    }

    /**
     * Fixed at 10, the same value as AalPressureAPI.
     */
    @Override
    public int getSaveDay() {
        return 10;
    }
}
