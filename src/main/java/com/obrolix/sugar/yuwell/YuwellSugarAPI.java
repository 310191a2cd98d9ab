/*
 * Drives one Bluetooth LE glucose meter. connect opens or reuses a GATT link, and the callback
 * built by load starts service discovery, looks for the glucose service and turns on notifications
 * for its measurement characteristic. Each notified packet goes through prease, which decodes a
 * value from 13- or 15-byte packets and hands it to the listener. The GATT handle and the address
 * it was opened for are static, so all instances share one link, and a second connect to the same
 * address reconnects it rather than opening another. A lost link, failed discovery or missing
 * glucose service reaches the listener as onError(1).
 */
package com.obrolix.sugar.yuwell;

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
import com.obrolix.sugar.BlesListener;
import com.obrolix.sugar.DataAdapter;
import com.obrolix.sugar.IAPI;
import com.calnora.BluetoothHelper;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.util.MyNumberFormat;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class YuwellSugarAPI implements IAPI {
    /**
     * Address the static GATT was last opened for; connect compares it with the requested address
     * to choose between reconnecting and opening a new link.
     */
    static String MAC;
    static String mBluetoothDeviceAddress;
    /**
     * Rebuilt by every connect through load and set to null by disConnect; only a newly opened
     * GATT is given the fresh instance.
     */
    private BluetoothGattCallback gattCallback;
    public static final UUID CCC = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Bluetooth base-UUID forms of the Glucose service (0x1808) and the Glucose Measurement
     * characteristic (0x2A18).
     */
    private UUID GLUCOSE_SERV_UUID = UUID
            .fromString("00001808-0000-1000-8000-00805f9b34fb");
    private UUID GLUCOSE_MEAS_UUID = UUID
            .fromString("00002a18-0000-1000-8000-00805f9b34fb");


    /**
     * Static, so shared by every instance; set by connect and on each STATE_CONNECTED, cleared by
     * disConnect or by the disconnect callback when it still holds that GATT. ableYHNotification
     * dereferences it without a check.
     */
    private static BluetoothGatt bluetoothGatt;
    private BlesListener listener;
    private Context context;
    /**
     * Replaced in onServicesDiscovered by a new object that holds only the address and model id
     * 22; prease and the disconnect callback read its address, so it must be non-null by then.
     */
    private MyBLEDevice device;
    private BluetoothHelper bluetoothHelper;
    private byte msgb = (byte) 0;
    private byte startb = (byte) 0x01;
    private byte gcb = (byte) 0x02;
    private byte jgb = (byte) 0x03;
    private byte jsb = (byte) 0x04;

    /**
     * Stores the listener, device and context for the callbacks, and always builds a fresh
     * callback with load before deciding how to connect. getRemoteDevice needs a valid MAC address
     * string and a phone with a Bluetooth adapter.
     */
    @Override
    public void connect(MyBLEDevice device, Context context,
                        BlesListener listener) {
        this.listener = listener;
        this.device = device;
        this.context = context;
        bluetoothHelper = BluetoothHelper.getInstance();
        BluetoothDevice mBluetoothDevice = BluetoothAdapter
                .getDefaultAdapter().getRemoteDevice(device.getDeviceAddress());

        load();
        // 以下为重连逻辑
        if (bluetoothGatt == null
                || !device.getDeviceAddress().equals(
                        MAC)){
            // The old link is disconnected and closed before a new one is opened with autoConnect
            // false, so the shared handle never refers to two links; switching to another meter
            // address drops the first meter.
            MAC = device.getDeviceAddress();
            if (bluetoothGatt != null) {
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
            }
            bluetoothGatt = mBluetoothDevice.connectGatt(context, false,
                    gattCallback);
        } else {
            // Same address with a live handle: the existing GATT reconnects and keeps the callback
            // it was opened with, not the one load just built.
            bluetoothGatt.connect();
        }

    }

    @Override
    public void setListener(BlesListener listener) {
        this.listener = listener;
    }

    @Override
    public MyBLEDevice getDevice() {
        return device;
    }

    /**
     * Clears the shared handle, the registered BlesConfig.API_SUGAR and the callback; any
     * exception is caught and printed, so callers never see a failure.
     */
    @Override
    public void disConnect() {


        try {
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
                bluetoothGatt.disconnect();
                bluetoothGatt = null;
            }

            if (BlesConfig.API_SUGAR != null) {
                BlesConfig.API_SUGAR = null;
            }
            if (gattCallback != null) {
                gattCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a packet and, when it is 13 or 15 bytes long, also pushes the result to the listener
     * before returning it, so a direct call triggers onDataBack as well.
     */
    @Override
    public DataAdapter prease(byte[] bytes) {

        MyToast.printlog("YuwellSugarAPI", Arrays.toString(bytes));
        DataAdapter dataAdapter = new DataAdapter();
        // Only 13- and 15-byte packets are read (value at offsets 10..11 or 12..13); any other
        // length is returned unsuccessful and not reported.
        if (bytes.length != 13 && bytes.length != 15) {
            dataAdapter.isSuccess = false;
            return dataAdapter;
        }
        // nli and nhi are the low and high bytes of a 16-bit value; the high byte is read signed
        // and made unsigned just below.
        int nli = (bytes.length == 13) ? bytes[10] & 0xff : (bytes.length == 15) ? bytes[12] & 0xff : 0x28;
        int nhi = (bytes.length == 13) ? bytes[11] : (bytes.length == 15) ? bytes[13] : -0x40;
        if (nhi < 0 && (bytes.length == 13 || bytes.length == 15)) {
            nhi = nhi + 256;
        }
        // high nibble is the exponent, the lower 12 bits the mantissa
        int nffff = (nhi << 0x08) + nli;
        int nf000 = nffff >> 0x0c;
        // Worked example: low 0x4E and high 0xC0 give 0xC04E; nibble 12 gives nbase 1, the
        // mantissa 0x04E is 78, and 78 × 10^-1 = 7.8.
        int nbase = 13 - nf000;
        // XOR with the shifted nibble clears the top four bits, which leaves the 12-bit mantissa.
        double dtemp = (double) (nffff ^ (nf000 << 0x0c));
        // The scale is 10 to the power (nf000 − 13), so nibble 13 means no scaling and each step
        // lower divides by ten once more.
        double dxishu = java.lang.Math.pow(10, -nbase);

        float f1 = MyNumberFormat.to1((float) (dtemp * dxishu));
        dataAdapter.isSuccess = true;
        // The listener gets the reading, the device address and a finish flag, which is set true
        // for every parsed packet.
        dataAdapter.propertys.put("key_sugar_now", f1);
        dataAdapter.propertys.put("key_sugar_deviceAddress", device.getDeviceAddress());
        dataAdapter.propertys.put("key_sugar_finlsh", true);
        // Runs on the thread that called prease, which for notifications is the GATT callback
        // thread.
        listener.onDataBack(dataAdapter);
        return dataAdapter;
    }


    /**
     * Creates the callback that moves the link through its steps: STATE_CONNECTED starts
     * discovery, discovery turns on notifications, and each notification is parsed by prease.
     */
    private void load() {
        gattCallback = new BluetoothGattCallback() {

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                                int newState) {
                System.out
                        .println("");
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // 连接成功
                    bluetoothGatt = null;
                    bluetoothGatt = gatt;
                    // Discovery leads to onServicesDiscovered; the listener hears nothing about
                    // the connection until the glucose service is found there.
                    bluetoothGatt.discoverServices();

                    MyToast.printlog("YuwellSugarAPI",
                            "已连接");
                    // Sent through the application context with step 4 and deviceType 2; the
                    // smart-app API then gets status 2 for this address, where a disconnect sends
                    // 0.
                    context.getApplicationContext().sendBroadcast(
                            new Intent("ACTION_DRIVES_STEP").putExtra("step",
                                    4).putExtra("deviceType", 2));
                    MyApplication.instance.getSmartAppApi().onStatusChange(device.getDeviceAddress(),2);
                }

                else if (newState == BluetoothProfile.STATE_CONNECTING) {
                    MyToast.printlog("YuwellSugarAPI",
                            "正在连接");
                } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                    MyToast.printlog("YuwellSugarAPI",
                            "正在断开连接");
                }

                if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                    MyToast.printlog("YuwellSugarAPI",
                            "已断开连接");

                    // The static bluetoothGatt field is cleared only when it holds this GATT.
                    gatt.close();
                    if (bluetoothGatt == gatt) {
                        bluetoothGatt = null;
                    }
                    // Every disconnect that reaches this callback is reported as onError(1); the
                    // app API then gets status 0 and setExitTime(5) when it exists.
                    listener.onError(1);
                    if(MyApplication.instance.getSmartAppApi()!=null){
                        MyApplication.instance.getSmartAppApi().onStatusChange(device.getDeviceAddress(),0);
                        MyApplication.instance.getSmartAppApi().setExitTime(
                                5);
                    }else{
                        MyToast.printlog("wqs", "getSmartAppApi()==null");
                    }
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {

                DummyReadForSecLevelCheck(gatt.getDevice());
                MyToast.printlog("YHAPI", "onServicesDiscovered:status:"
                        + status);
                // On failure, or when no glucose service is present, the listener gets
                // onError(1) instead of onConnectBack and the link is closed.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    List<BluetoothGattService> services = gatt.getServices();
                    for (BluetoothGattService bluetoothGattService : services) {
                        System.out.println("UUID======="
                                + bluetoothGattService.getUuid().toString());
                    }
                    for (BluetoothGattService service : services) {
                        UUID ChUuid = service.getUuid();
                        System.out.println("UUID======="
                                + ChUuid.toString());

                        // compareTo returns 0 for equal UUIDs; the first matching service ends the
                        // search with return, which skips the failure path below.
                        if (GLUCOSE_SERV_UUID.compareTo(ChUuid) == 0) {
                            // This instance is registered in BlesConfig.API_SUGAR only once the
                            // glucose service is confirmed; disConnect clears it again.
                            BlesConfig.API_SUGAR = YuwellSugarAPI.this;
                            BluetoothDevice mBluetoothDevice = gatt.getDevice();
                            device = new MyBLEDevice();
                            device.setDeviceAddress(mBluetoothDevice
                                    .getAddress());
                            device.setModelId(22);
                            listener.onConnectBack(device, true);
                            MyToast.printlog("=====",
                                    "发现服务，连接成功");
                            // Notifications are switched on after onConnectBack, so the listener
                            // learns of the connection before any reading can arrive.
                            ableYHNotification(GLUCOSE_SERV_UUID,
                                    GLUCOSE_MEAS_UUID);

                            return;
                        }

                    }

                }
                // Reached when status is not GATT_SUCCESS or no service has the glucose UUID;
                // disConnect then closes the link and clears the shared handle.
                listener.onError(1);
                disConnect();
            }



            // Only prints the UUIDs cached on the BluetoothDevice; it makes no GATT read.
            private void DummyReadForSecLevelCheck(BluetoothDevice device) {
                System.out.println(device.getUuids());
                if (device.getUuids() != null) {
                    for (int i = 0; i < device.getUuids().length; i++) {
                        System.err.println("SecLevelCheck==" + device.getUuids()[i]);
                    }
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt,
                                                BluetoothGattCharacteristic characteristic) {
                MyToast.printlog("====", "onCharacteristicChanged");
                byte[] values = characteristic.getValue();
                System.out.println("有数据过来了===="
                        + Arrays.toString(values));
                // The return value is dropped, because prease already reports each parsed value to
                // the listener, and packets of other lengths are ignored.
                prease(values);


            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt,
                                             BluetoothGattCharacteristic characteristic, int status) {

                // The read, write and descriptor callbacks below only print values; in this class,
                // writes come only from writeDataToPedometer and ableYHNotification.
                byte[] values = characteristic.getValue();
                System.err.println(Arrays.toString(values));

            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt,
                                              BluetoothGattCharacteristic characteristic, int status) {

                byte[] values = characteristic.getValue();
                System.out.println(Arrays.toString(values));

            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt,
                                          BluetoothGattDescriptor descriptor, int status) {
                byte[] values = descriptor.getValue();
                System.out.println(Arrays.toString(values));
            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt,
                                         BluetoothGattDescriptor descriptor, int status) {
                BluetoothGattCharacteristic bluetoothGattCharacteristic = descriptor
                        .getCharacteristic();
                byte[] values = descriptor.getValue();
                byte[] values1 = bluetoothGattCharacteristic.getValue();
                System.err.println(Arrays.toString(values) + "/n"
                        + Arrays.toString(values1));

            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi,
                                         int status) {
                if (gatt.getServices() != null) {
                    for (BluetoothGattService service : gatt.getServices()) {
                        System.err.println("RemoteRssi===" + service.getUuid()
                                + "=" + rssi + "=" + status);
                    }

                }

            }

        };
    }

    /**
     * Writes datas to the given characteristic of the shared GATT, and returns silently when there
     * is no link, service or characteristic.
     */
    public void writeDataToPedometer(UUID uuidService, UUID uuidWrite,
                                     byte[] datas) {

        if (bluetoothGatt == null) {
            return;
        }
        BluetoothGattService service = bluetoothGatt.getService(uuidService);
        if (service == null) {
            MyToast.printlog("====", "HRP service not found!");
            return;
        }

        BluetoothGattCharacteristic characteristic = service
                .getCharacteristic(uuidWrite);
        if (characteristic == null) {
            MyToast.printlog("====",
                    "HEART RATE Copntrol Point charateristic not found!");
            return;
        }

        characteristic.setValue(datas);


        try {
            // The 500 ms sleep blocks the calling thread before every write.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        bluetoothGatt.writeCharacteristic(characteristic);

    }

    /**
     * Requires bluetoothGatt to be non-null; it is called from onServicesDiscovered, after
     * STATE_CONNECTED has set the handle.
     */
    public void ableYHNotification(UUID uuidService, UUID uuidNotification) {

        MyToast.printlog("=====", "enableNotification ");
        BluetoothGattService service = bluetoothGatt.getService(uuidService);
        if (service == null) {
            MyToast.printlog("=====", "service not found!");
            return;
        }
        BluetoothGattCharacteristic characteristic = service
                .getCharacteristic(uuidNotification);
        if (characteristic == null) {
            MyToast.printlog("=====", "charateristic not found!");
            return;
        }
        // setCharacteristicNotification only routes changes to the local callback; the descriptor
        // write below is what asks the meter to notify, and it is skipped when the characteristic
        // lacks that descriptor.
        boolean success = bluetoothGatt.setCharacteristicNotification(
                characteristic, true);

        if (success) {
            BluetoothGattDescriptor clientConfig = characteristic
                    .getDescriptor(CCC);
            System.out.println("clientConfig==========="
                    + clientConfig);
            if (clientConfig != null) {
                clientConfig
                        .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // The outcome of this write arrives in onDescriptorWrite, which only prints the
                // value.
                bluetoothGatt.writeDescriptor(clientConfig);
            }
        }

    }


    /**
     * Always 0 for this meter.
     */
    @Override
    public int getSaveDay() {
        return 0;
    }
}
