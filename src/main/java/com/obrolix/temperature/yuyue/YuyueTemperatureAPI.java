/*
 * Connects to a BLE thermometer over GATT, subscribes to notifications on one characteristic of a
 * fixed service and turns notified frames into calibrated temperature readings for a BlesListener.
 * connect builds the callback with load and opens a new connection held in an instance field. The
 * callback starts discovery, registers this instance in BlesConfig.API_Temperature, enables
 * notifications via ableYHNotification and hands each notification to prease. Any connection state
 * other than connected, or a discovery without the service, reports onError(1) and runs
 * disConnect. disConnect also drops the listener and the device record, so connect must be called
 * again afterwards.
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

import com.obrolix.BlesConfig;
import com.obrolix.temperature.BlesListener;
import com.obrolix.temperature.DataAdapter;
import com.obrolix.temperature.IAPI;
import com.calnora.BluetoothHelper;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.util.TempUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class YuyueTemperatureAPI implements IAPI {

    private Context context;

    private MyBLEDevice mybleDevice;
    private BluetoothDevice device;
    private BlesListener listener;
    private BluetoothGattCallback myCallback;
    private BluetoothGatt bluetoothGatt;
    private MyApplication application;
    private boolean isConnect;
    private BluetoothHelper bluetoothHelper;
    private UUID UUID_Search = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    private UUID UUID_write = UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB");
    private UUID UUID_notfiy = UUID.fromString("0000FFF4-0000-1000-8000-00805F9B34FB");
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Calibration offset in °C added to every decoded temperature in prease.
     */
    private float pValues = 0.3f;

    @Override
    public MyBLEDevice getDevice() {
        return mybleDevice;
    }

    @Override
    public void connect(MyBLEDevice device, Context context, BlesListener l) {
        this.context = context;
        this.mybleDevice = device;
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getDeviceAddress());
        this.listener = l;
        application = MyApplication.instance;
        isConnect = false;
        bluetoothHelper = BluetoothHelper.getInstance();
        load();

        // Once connected, onConnectionStateChange replaces this handle with the gatt it receives.
        bluetoothGatt = this.device.connectGatt(context, false, myCallback);
    }

    private void load() {
        myCallback = new BluetoothGattCallback() {

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    bluetoothGatt = null;
                    bluetoothGatt = gatt;
                    bluetoothGatt.discoverServices();
                    if(MyApplication.instance.getSmartAppApi()!=null){
                    MyApplication.instance.getSmartAppApi().onStatusChange(gatt.getDevice().getAddress(),2);
                    }
                } else {
                    // Every other state, including connecting and disconnecting, counts as a
                    // failure. The listener is called without a null check, so it must still be
                    // set when such an event arrives.
                    listener.onError(1);
                    disConnect();
                }

            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    List<BluetoothGattService> list = gatt.getServices();

                    // The first pass only logs every service, characteristic and descriptor; the
                    // second pass looks for UUID_Search.
                    for (BluetoothGattService service : list) {
                        MyToast.printlog("Service", service.getUuid() + "");
                        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                        for (BluetoothGattCharacteristic characteristic : characteristics) {
                            MyToast.printlog("Characteristic", characteristic.getUuid() + "");
                            List<BluetoothGattDescriptor> descriptorList = characteristic.getDescriptors();
                            for (BluetoothGattDescriptor descriptor : descriptorList) {
                                MyToast.printlog("Descriptor", descriptor.getUuid() + "");
                            }
                        }
                    }


                    for (BluetoothGattService item : list) {
                        UUID s_uuid = item.getUuid();

                        System.out.println("uuid==" + s_uuid.toString());
                        if (UUID_Search.compareTo(s_uuid) == 0) {
                            BlesConfig.API_Temperature = YuyueTemperatureAPI.this;
                            mybleDevice = new MyBLEDevice();
                            BluetoothDevice device = gatt.getDevice();
                            mybleDevice.setDeviceAddress(device.getAddress());
                            // The new device record holds only the address and model id 16,
                            // replacing the one given to connect.
                            mybleDevice.setModelId(16);
                            listener.onConnectBack(mybleDevice, true);
                            isConnect = true;
                            MyToast.printlog("=====", "发现服务，连接成功");
                            try {
                                // Blocks the callback thread for 500 ms before subscribing.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Subscribes to UUID_notfiy within the same service, after which
                            // frames arrive in onCharacteristicChanged.
                            ableYHNotification(UUID_Search, UUID_notfiy);
                            return;
                        }


                    }

                }
                // Reached when discovery failed or no service matched UUID_Search.
                listener.onError(1);
                disConnect();

            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                byte[] data = characteristic.getValue();
                System.out.println("data===" + Arrays.toString(data));
                prease(data);
            }

        };
    }

    @Override
    public void setListener(BlesListener l) {
        this.listener = l;
    }

    @Override
    public void disConnect() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        if (BlesConfig.API_Temperature != null) {
            BlesConfig.API_Temperature = null;
        }
        // With listener cleared, later prease calls return before delivering anything, and
        // getDevice returns null.
        listener = null;
        mybleDevice = null;

    }

    @Override
    public int getSaveDay() {
        return 10;
    }

    @Override
    public DataAdapter prease(byte[] tmp) {

        DataAdapter data = new DataAdapter();

        // A 0x11 frame must have at least six bytes. The other frame types set nothing on the
        // adapter.
        if (tmp[0] == (byte) 0xaa && tmp[2] == (byte) 0x11) {
            // 温度
            int a = 0;
            // Both bytes become unsigned by adding 256 to negative values; tmp[4] is the low byte
            // and tmp[5] the high byte, weighted by 16*16 = 256.
            if(tmp[4] <0) {
                a += tmp[4]+256;
            }else {
                a += tmp[4];
            }
            if(tmp[5] <0) {
                a += (tmp[5]+256)*16*16;
            }else {
                a += (tmp[5])*16*16;
            }
            // Example: tmp[4]=0x6A (106) and tmp[5]=0x0E (14) give a = 3690, which is 36.90 after
            // dividing by 100 and 37.2 after adding pValues.
            float wendu = a;
            wendu = wendu / 100;
            wendu = wendu + pValues;

            // Locale.US forces a dot as the decimal separator, so Float.parseFloat can read the
            // string back. DecimalFormat rounds half-even by default, so 37.25 formats as 37.2.
            DecimalFormat decimalFormat=new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US));//保留一位小数
            String temp = decimalFormat.format(wendu);//format 返回的是字符串

            wendu = Float.parseFloat(temp);
            if (listener == null) {
                return data;
            }
            // Only readings of at most 43 after calibration reach the listener; higher ones return
            // an adapter with isSuccess unset.
            if (wendu > 43) {
                return data;
            }
            data.isSuccess = true;
            data.propertys.put("tw_key", wendu);
            data.propertys.put("key_temp_cal", Calendar.getInstance());
            data.propertys.put("key_temp_deviceAddress", device.getAddress());
            listener.onDataBack(data);
        } else if (tmp[0] == (byte) 0xaa && tmp[2] == (byte) 0x12) {
            byte[] type = TempUtil.getBooleanArray(tmp[3]);
            byte tag = type[4];

        } else if (tmp[0] == (byte) 0xaa && tmp[2] == (byte) 0x02) {
            byte[] type = TempUtil.getBooleanArray(tmp[3]);
            byte tag = type[4];
        }
        return data;
    }


    /**
     * Needs bluetoothGatt, which is set once connected. setCharacteristicNotification enables
     * local delivery, and the CCC descriptor write asks the device to notify. A failure in either
     * local step returns without logging.
     */
    public void ableYHNotification(UUID serviceUUID, UUID characterUUID) {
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
                // The descriptor write completes asynchronously; this callback does not override
                // onDescriptorWrite, so its result is not observed here.
                bluetoothGatt.writeDescriptor(clientConfig);
            } else {
                MyToast.printlog("=====", "charateristic not found!");
            }
        } else {
            MyToast.printlog("=====", "service not found!");
        }
    }

}
