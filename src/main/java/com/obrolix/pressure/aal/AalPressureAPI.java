/*
 * Drives one pressure meter over BLE GATT: connect resolves the address and opens a link whose
 * callback, built by load, discovers UUID_server, registers this object in BlesConfig.API_Pressure
 * and starts a background step that enables notifications and sends the first info frame. Each
 * notification goes to prease, which answers info and start packets with timestamped frames from
 * writedy and, on a result packet, decodes sys, dia and hr for the listener. Writing the result
 * acknowledgement triggers disConnect from onCharacteristicWrite, while any disconnect or failed
 * discovery reports onError and tears the link down.
 */
package com.obrolix.pressure.aal;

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
import com.calnora.BluetoothHelper;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.config.MyToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class AalPressureAPI implements IAPI {

    /**
     * Service that onServicesDiscovered searches for; writes go to UUID_Write inside it and device
     * packets arrive on UUID_Notify.
     */
    private UUID UUID_server = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");

    private UUID UUID_Write = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");

    private UUID UUID_Notify = UUID.fromString("00001002-0000-1000-8000-00805f9b34fb");

    private BluetoothHelper bluetoothHelper;

    /**
     * Live GATT handle: set by connectGatt, replaced with the callback's gatt on connect, and
     * nulled by disConnect; writeDataToPedometer does nothing while it is null.
     */
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCallback gattCallback;
    /**
     * Holds the caller's device until discovery succeeds, then a new MyBLEDevice with the
     * discovered address and model id 21; prease reads its address and disConnect sets it to null.
     */
    private MyBLEDevice device;
    private BlesListener listener;
    private Context context;
    /**
     * Client Characteristic Configuration descriptor from the Bluetooth standard; writing
     * ENABLE_NOTIFICATION_VALUE to it asks the peripheral to send notifications.
     */
    public static final UUID CCC = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");


    @Override
    public MyBLEDevice getDevice() {
        return device;
    }

    /**
     * load must run before connectGatt so gattCallback is non-null when handed to the stack;
     * autoConnect false asks for a direct connection attempt.
     */
    @Override
    public void connect(MyBLEDevice device, Context context, BlesListener listener, boolean isReConnect) {
        this.device = device;
        this.listener = listener;
        this.context = context;
        bluetoothHelper = BluetoothHelper.getInstance();
        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device2 = bluetoothAdapter.getRemoteDevice(device
                .getDeviceAddress());
        load();
        bluetoothGatt = device2
                .connectGatt(context, false, gattCallback);
    }

    @Override
    public void setListener(BlesListener listener) {
        this.listener = listener;
    }

    /**
     * Tears down in a fixed order: closes and drops the GATT handle, clears
     * BlesConfig.API_Pressure, drops the callback reference, then forgets the device. Exceptions
     * are only printed, so callers get no failure signal.
     */
    @Override
    public void disConnect() {
        try {
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
                bluetoothGatt.disconnect();
                bluetoothGatt = null;
            }
            if (BlesConfig.API_Pressure != null) {
                BlesConfig.API_Pressure = null;
            }
            if (gattCallback != null) {
                gattCallback = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Cleared outside the try, so the device is forgotten even when teardown throws.
        this.device = null;
    }

    private void load() {
        gattCallback = new BluetoothGattCallback() {

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                System.out.println("");
                // On connect the gatt passed in becomes the stored handle and service discovery
                // starts; its outcome arrives in onServicesDiscovered.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    bluetoothGatt = null;
                    bluetoothGatt = gatt;
                    bluetoothGatt.discoverServices();
                    MyToast.printlog("=====", "已连接");
                } else {
                    // Any other state, including a failed connect, closes this gatt, reports
                    // code_ble_enable and runs the full teardown.
                    MyToast.printlog("=====", "已断开连接");
                    gatt.close();
                    listener.onError(BlesListener.code_ble_enable);
                    disConnect();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                DummyReadForSecLevelCheck(gatt.getDevice());
                MyToast.printlog("YHAPI", "onServicesDiscovered:status:" + status);
                // Only a successful discovery containing UUID_server reaches the success path and
                // returns early; every other outcome falls through to onError and disConnect
                // below.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    List<BluetoothGattService> services = gatt.getServices();

                    for (BluetoothGattService gattService : services) {
                        System.out.println("UUID=======" + gattService.getUuid().toString());
                    }
                    for (BluetoothGattService gattService : services) {
                        UUID uuid = gattService.getUuid();
                        System.out.println("UUID=======" + uuid.toString());
                        if (UUID_server.compareTo(uuid) == 0) {
                            BlesConfig.API_Pressure = AalPressureAPI.this;
                            BluetoothDevice device2 = gatt.getDevice();
                            // The device field is replaced rather than updated, so the listener
                            // and prease see the address of the actual GATT link, tagged with
                            // model id 21.
                            device = new MyBLEDevice();
                            device.setDeviceAddress(device2.getAddress());
                            device.setModelId(21);
                            listener.onConnectBack(device, true);
                            MyToast.printlog("=====", "发现服务，连接成功");
                            // The field thread serves only as a Runnable here; wrapping it in a
                            // new Thread keeps the notification setup and its 500 ms pause off the
                            // callback thread, and lets a later discovery run it again, since one
                            // Thread object can be started only once.
                            new Thread(thread).start();
                            return;
                        }

                    }


                }
                listener.onError(BlesListener.code_ble_enable);
                disConnect();

            }

            private void DummyReadForSecLevelCheck(BluetoothDevice bluetoothDevice) {
                System.out.println("");
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                MyToast.printlog("====", "onCharacteristicChanged");
                byte[] bytes = characteristic.getValue();
                System.out.println("有数据过来了====" + Arrays.toString(bytes));
                // The DataAdapter prease returns is dropped because prease itself hands results to
                // the listener.
                prease(bytes);

            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                System.out.println("");
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                byte[] bytes = characteristic.getValue();
                System.out.println("是不是onCharacteristicWrite==" + Arrays.toString(bytes));
                // Matches only frames built by writedy, which start with 0x5a and carry the
                // command at index 2, and only when that command is resultCommand; info and start
                // replies leave the link open.
                if (bytes != null && bytes.length > 2 && bytes[0] == (byte) 0x5a
                        && bytes[2] == resultCommand) {
                    disConnect();
                }

            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                descriptor.getCharacteristic();
                System.out.println("");
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                byte[] bytes = descriptor.getValue();
                System.out.println(Arrays.toString(bytes));
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                System.out.println("");
            }
        };
    }


    /**
     * Device packets start with 0x55 and carry their type at index 2, matching the command numbers
     * 0x00 to 0x04 below; null, packets shorter than 3 bytes, and packets with another first byte
     * return null.
     */
    @Override
    public DataAdapter prease(byte[] datas) {
        DataAdapter dataAdapter = new DataAdapter();
        if (datas == null || datas.length < 3) {
            return null;
        }
        // Info packet 0x00 is answered with an info frame and start packet 0x01 with a start
        // frame; both return null because they carry no reading.
        if (datas[0] == 0x55 && datas[2] == 0X00) {
            System.out.println("信息饱接到......");
            writedy(infoCommand);
            return null;
        } else if (datas[0] == 0x55 && datas[2] == 0X01) {
            writedy(startCommand);
            return null;
        } else if (datas[0] == 0x55 && datas[2] == 0X02) {
            System.out.println("过程包........");
            return null;
        } else if (datas[0] == 0x55 && datas[2] == 0X03 && datas.length >= 12) {
            System.out.println("结果包 接到");
            int a8 = datas[8];
            int a9 = datas[9];
            int a10 = datas[10];
            int a11 = datas[11];
            int sys = 0;
            // Java bytes are signed, so adding 256 to negatives reads them as 0 to 255: a raw -126
            // at index 10 gives sys 130.
            if (a10 < 0) {
                sys = a10 + 256;
            } else {
                sys = a10;
            }
            int dia = 0;
            if (a11 < 0) {
                dia = a11 + 256;
            } else {
                dia = a11;
            }
            int hr = 0;
            if (a8 < 0) {
                a8 = a8 + 256;
            }
            if (a9 < 0) {
                a9 = a9 + 256;
            }
            // hr is a 16-bit little-endian value, index 9 high and index 8 low: bytes 0x2C and
            // 0x01 give 1*256 + 44 = 300, while a9 = 0 leaves just a8.
            hr = a9 * 16 * 16 + a8;
            dataAdapter.isSuccess = true;
            dataAdapter.propertys.put("key_pressure_deviceAddress", device.getDeviceAddress());
            // Stored in the order sys, dia, hr, the same order FmdPressureAPI uses.
            dataAdapter.propertys.put("key_pressure_now", new int[]{sys, dia, hr});
            if (null != listener) {
                listener.onDataBack(dataAdapter);
            }
            // The link is closed in onCharacteristicWrite once the acknowledgement has gone out,
            // since writes are skipped once bluetoothGatt is null.
            writedy(resultCommand);

            return dataAdapter;
        } else if (datas[0] == 0x55 && datas[2] == 0X04) {
            System.out.println("结束包。。。。。。。");

        }
        return null;
    }

    public void writeDataToPedometer(UUID uuid_Service, UUID uuid_Write,
                                     UUID uuid_Notify, byte[] value) {
        // The local copy keeps the null check valid even if a callback runs disConnect and nulls
        // the field during the 500 ms pause below.
        BluetoothGatt gatt = bluetoothGatt;
        if (gatt == null) {
            return;
        }

        // A missing service or write characteristic drops the write with only a log line.
        BluetoothGattService bluetoothGattService = gatt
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
            // Pauses the calling thread for 500 ms before writing; for replies sent from prease
            // that is the GATT callback thread that delivered the notification.
            Thread.sleep(500);
        } catch (InterruptedException e1) {

            e1.printStackTrace();
        }
        gatt.writeCharacteristic(characteristic);
    }

    /**
     * 启用通知
     */
    public void ableYHNotification(UUID uuid_heart_rate_service,
                                   UUID uuid_heart_rate_measurement) {
        MyToast.printlog("=====", "enableNotification ");
        // Needs bluetoothGatt set and services discovered. Enabling takes two steps: the local
        // setCharacteristicNotification so the stack forwards changes, then the CCC descriptor
        // write so the peripheral starts sending.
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

            System.out.println("clientConfig===========" + clientConfig);
            if (clientConfig != null) {
                clientConfig
                        .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                bluetoothGatt.writeDescriptor(clientConfig);

            }

        }

    }


    /**
     * Post-discovery setup: notifications first, then a 500 ms pause, then the info frame that
     * starts the exchange; any exception, including an interrupt, ends it silently.
     */
    private Thread thread = new Thread(new Runnable() {

        @Override
        public void run() {
            try {
                ableYHNotification(UUID_server, UUID_Notify);
                Thread.sleep(500);
                writedy(infoCommand);

            } catch (Exception ex) {

            }

        }
    });

    /**
     * Builds an 11-byte frame: 0x5a, 0x0b, the command, year mod 100, month 1 to 12 (Calendar
     * months count from 0), day, hour, minute, a checksum, and two zero bytes.
     */
    private void writedy(byte cmd) {
        Calendar calendar = Calendar.getInstance();
        int y = (calendar.get(Calendar.YEAR)) % 100;
        int m = (calendar.get(Calendar.MONTH)) + 1;
        int d = (calendar.get(Calendar.DAY_OF_MONTH));
        int h = (calendar.get(Calendar.HOUR_OF_DAY));
        int minute = (calendar.get(Calendar.MINUTE));
        // The checksum is the low byte of cmd + 0x65 + the five time fields; for cmd 3 with time
        // fields summing to 100 it is 3 + 101 + 100 = 204, sent as 0xCC.
        byte[] sendbyte = new byte[]{
                (byte) 0x5a,
                (byte) 0x0b,
                cmd,
                (byte) y,
                (byte) m,
                (byte) d,
                (byte) h,
                (byte) minute,
                (byte) (cmd + 0x65 + y + m + d + h + minute),
                (byte) 0x00,
                (byte) 0x00
        };
        writeDataToPedometer(UUID_server, UUID_Write, UUID_Notify, sendbyte);

    }

    /**
     * These numbers double as the packet types checked at index 2 in prease and are echoed at
     * index 2 of each outgoing frame.
     */
    private byte infoCommand = 0X00;
    private byte startCommand = 0X01;
    private byte processCommand = 0X02;
    private byte resultCommand = 0X03;
    private byte endCommand = 0X04;

    /**
     * Fixed at 10 for this device, the same value as FmdPressureAPI.
     */
    @Override
    public int getSaveDay() {
        return 10;
    }
}
