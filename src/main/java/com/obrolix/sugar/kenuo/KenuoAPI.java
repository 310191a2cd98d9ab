/*
 * Connects to a glucose meter over Bluetooth LE GATT and turns its notified frames into readings
 * for a BlesListener. connect builds the GATT callback with load() and then opens the link. Once
 * connected, the callback runs service discovery, and when service FFE0 is found it registers this
 * object in BlesConfig.API_SUGAR, reports the device and turns on notifications for characteristic
 * FFE1. Each notification goes to prease, which works through a short exchange kept in
 * awaitingSugarFrame: a frame with code "10" sends requestCommand back, a code "11" frame arms the
 * flag, and the next frame holds the value, which is reported before the link is dropped.
 */
package com.obrolix.sugar.kenuo;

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
import com.obrolix.sugar.BlesListener;
import com.obrolix.sugar.DataAdapter;
import com.obrolix.sugar.IAPI;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.util.MyNumberFormat;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class KenuoAPI implements IAPI {
    private Context context;
    private BluetoothGatt bluetoothGatt;

    /**
     * 服务uuid
     */
    private UUID UUID_Search = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB");
    /**
     * 写的uuid
     */
    private UUID UUID_write = UUID.fromString("0000FFE1-0000-1000-8000-00805f9b34fb");
    /**
     * 通知的uuid
     */
    private UUID UUID_notfiy = UUID.fromString("0000FFE1-0000-1000-8000-00805f9b34fb");

    /**
     * Standard Client Characteristic Configuration descriptor; ableYHNotification writes
     * ENABLE_NOTIFICATION_VALUE into it so the meter starts sending notifications.
     */
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private BluetoothDevice bluetoothDevice;
    private BluetoothGattCallback gattCallback;
    private BlesListener listener;


    private MyBLEDevice device;

    @Override
    public MyBLEDevice getDevice() {
        return device;
    }

    private boolean isConnected;

    @Override
    public void connect(final MyBLEDevice device, Context context, final BlesListener listener) {
        this.isConnected = false;
        this.listener = listener;
        this.context = context;
        //尝试连接
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.device = device;
        // The remote device is looked up only by the address stored in the MyBLEDevice passed in.
        bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getDeviceAddress());
        // load() must run before connectGatt, because the gattCallback field it fills is what
        // connectGatt receives; passing it while still null would leave the connection with no
        // callback.
        load();
        // With autoConnect false this makes a direct connection attempt, and the result arrives
        // later in onConnectionStateChange rather than here.
        bluetoothGatt = bluetoothDevice.connectGatt(context, false, gattCallback);
    }

    @Override
    public void setListener(BlesListener listener) {
        this.listener = listener;
    }

    @Override
    public void disConnect() {
        try {
            if (bluetoothGatt != null) {
                // Any exception in this teardown is caught and printed, so device is still cleared
                // at the end.
                bluetoothGatt.close();
                bluetoothGatt.disconnect();
                bluetoothGatt = null;
            }

            // The listener is cleared only when some API is currently registered, so a call made
            // before discovery succeeded leaves the listener set.
            if (BlesConfig.API_SUGAR != null) {
                BlesConfig.API_SUGAR = null;
                listener = null;
            }

            if (gattCallback != null) {
                gattCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.device = null;

    }


    private void load() {

        // The GATT stack calls these methods on its own thread, not on the thread that called
        // connect.
        gattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {


                System.out.println("");
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    /**
                     * 连接成功
                     */
                    bluetoothGatt = null;
                    // Keeps the gatt object from this callback so later service lookups, writes
                    // and notification setup all go through this link.
                    bluetoothGatt = gatt;
                    // Discovery completes asynchronously in onServicesDiscovered, which carries
                    // the rest of the setup.
                    bluetoothGatt.discoverServices();
                    MyToast.printlog("=====", "已连接");

                } else {
                    MyToast.printlog("=====", "已断开连接");
                    // Every state other than connected, including a failed first attempt, is
                    // handled here as a disconnect.
                    gatt.close();
                    //不论是主动断开连接还是被动断开连接 都执行回调
                    listener.onError(1);
                    KenuoAPI.this.disConnect();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                DummyReadForSecLevelCheck(gatt.getDevice());
                MyToast.printlog("YHAPI", "onServicesDiscovered:status:" + status);
                // Success is reported only when discovery succeeds and FFE0 is present. Otherwise
                // listener.onError(1) fires and the link is closed.
                if (status == BluetoothGatt.GATT_SUCCESS) {

                    List<BluetoothGattService> gattServices = gatt.getServices();
                    for (BluetoothGattService bluetoothGattService : gattServices) {
                        UUID uuid = bluetoothGattService.getUuid();

                        System.out.println("uuid==" + uuid.toString());
                        // compareTo returning 0 means the two UUIDs are equal; the loop stops at
                        // the first matching service.
                        if (UUID_Search.compareTo(uuid) == 0) {

                            // Registers this object as the active glucose API only after the
                            // expected service is confirmed.
                            BlesConfig.API_SUGAR = KenuoAPI.this;

                            BluetoothDevice device = gatt.getDevice();
                            KenuoAPI.this.device = new MyBLEDevice();
                            KenuoAPI.this.device.setDeviceAddress(device.getAddress());
                            // The reported device is rebuilt from the GATT link's address with
                            // model id 27, replacing the object given to connect.
                            KenuoAPI.this.device.setModelId(27);

                            listener.onConnectBack(KenuoAPI.this.device, true);
                            MyToast.printlog("=====", "发现服务，连接成功");

                            // Notifications are enabled after onConnectBack, so the listener
                            // learns of the connection before any data can arrive.
                            ableYHNotification(UUID_Search, UUID_notfiy);


                            return;
                        }
                    }
                }
                listener.onError(1);
                KenuoAPI.this.disConnect();
            }

            private void DummyReadForSecLevelCheck(BluetoothDevice device) {
                System.out.println("");
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

                MyToast.printlog("====", "onCharacteristicChanged");

                byte[] value = characteristic.getValue();
                System.out.println("有数据过来了====" + Arrays.toString(value));

                // The value returned by prease is discarded here; readings reach the app only
                // through listener.onDataBack.
                prease(value);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                byte[] value = characteristic.getValue();
                System.err.println(Arrays.toString(value));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                byte[] value = characteristic.getValue();
                System.out.println("是不是onCharacteristicWrite==" + Arrays.toString(value));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                byte[] value = descriptor.getValue();
                System.out.println(Arrays.toString(value));
            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
                System.out.println("");
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                System.out.println("");
            }


        };


    }


    /**
     * 第二个命令指令
     */
    String requestCommand = "AA0A100C80012D3C4B5A025f";
    /**
     * Set after a code "11" frame; the frame that follows is then decoded as the reading.
     */
    boolean awaitingSugarFrame = false;

    @Override
    public DataAdapter prease(byte[] data) {

        DataAdapter adapter = new DataAdapter();

        // The frame is treated as text, with the characters at positions 4 to 6 holding a
        // two-digit code; a frame shorter than six characters makes substring throw.
        String data1 = new String(data);

        System.out.println("data111==" + data1);

        System.out.println("length==" + data1.length());


        System.out.println("aaaa==" + data1.substring(4, 6));

        if (data1.substring(4, 6).equals("10")) {

            // Code "10" is answered by writing requestCommand, so the meter moves on to the next
            // step of the exchange.
            writeDataToPedometer(UUID_Search, UUID_write, UUID_notfiy, requestCommand);
        } else if (data1.substring(4, 6).equals("11") || awaitingSugarFrame) {
            //数据

            System.out.println("是不是血糖数据............");

            // The first code "11" frame only reaches the flag assignment at the end; the next
            // frame whose code is not "10" takes this branch.
            if (awaitingSugarFrame) {
                String substring1 = data1.substring(4, 6);
                String substring2 = data1.substring(6, 8);

                int i1 = Integer.parseInt(substring1, 16);
                int i2 = Integer.parseInt(substring2, 16);

                // Characters 4 to 8 are read as two hex bytes, high first; for example "04" and
                // "D2" give 4*256+210 = 1234, which the division below turns into 123.4.
                float value = i1 * 16 * 16 + i2;

                value = value / 10;

                System.out.println("值等于========" + value);
                float to1 = MyNumberFormat.to1(value);

                adapter.isSuccess = true;
                adapter.propertys.put("key_sugar_now", to1);
                // Uses the device rebuilt in onServicesDiscovered.
                adapter.propertys.put("key_sugar_deviceAddress", device.getDeviceAddress());
                adapter.propertys.put("key_sugar_finlsh", true);

                if (listener != null) {
                    listener.onDataBack(adapter);
                }
                awaitingSugarFrame = false;
                // One reading per connection: after reporting, the flag is reset and the link is
                // closed.
                disConnect();
                return adapter;
            }
            awaitingSugarFrame = true;
        }

        // Frames that only advance the exchange return null.
        return null;
    }


    public void writeDataToPedometer(UUID serviceUUID, UUID UUID_write, UUID UUID_notfiy, String string) {

        // Each missing piece (gatt, service or characteristic) ends the write silently, with only
        // a log line.
        if (bluetoothGatt == null) {
            return;
        }

        BluetoothGattService HRPService = bluetoothGatt.getService(serviceUUID);

        if (HRPService == null) {
            MyToast.printlog("====", "HRP service not found!");

            return;
        }
        BluetoothGattCharacteristic writeCharacteristic = HRPService.getCharacteristic(UUID_write);

        if (writeCharacteristic == null) {
            MyToast.printlog("====", "HEART RATE Copntrol Point charateristic not found!");

            return;
        }

        // setValue(String) stores the string's bytes, so requestCommand is sent as text
        // characters, not as decoded hex.
        writeCharacteristic.setValue(string);
        try {
            // This pause blocks whichever thread called the method, here the GATT callback thread
            // from onCharacteristicChanged.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        bluetoothGatt.writeCharacteristic(writeCharacteristic);
    }

    /**
     * Requires bluetoothGatt to be set, which onConnectionStateChange does before discovery runs.
     */
    public void ableYHNotification(UUID serviceUUID, UUID CHAR_DATA_READ) {

        MyToast.printlog("=====", "enableNotification ");
        BluetoothGattService service = bluetoothGatt.getService(serviceUUID);
        if (service == null) {
            MyToast.printlog("=====", "service not found!");
            return;
        }

        BluetoothGattCharacteristic yhCharacteristic = service.getCharacteristic(CHAR_DATA_READ);
        if (yhCharacteristic == null) {
            MyToast.printlog("=====", "charateristic not found!");
            return;
        }

        // setCharacteristicNotification only turns on local delivery; the descriptor write below
        // is what tells the peripheral to send.
        boolean status = bluetoothGatt.setCharacteristicNotification(yhCharacteristic, true);
        if (status) {
            BluetoothGattDescriptor descriptor = yhCharacteristic.getDescriptor(CCC);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                boolean b = bluetoothGatt.writeDescriptor(descriptor);
                MyToast.printlog("e", "已连接" + b);
            }
        }

    }

    @Override
    public int getSaveDay() {
        return 10;
    }
}
