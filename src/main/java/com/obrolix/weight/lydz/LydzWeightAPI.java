/*
 * Connects to a Bluetooth LE body-composition scale, enables notifications on characteristic FFF4
 * of service FFF0, and turns stable frames into weight, BMI, body fat, water, bone, shape, music
 * and calorie values using gender, height and age copied from the family profile at connect time.
 * The GATT handle and its address are static, so connecting again to the same address reuses the
 * open handle. A watchdog thread started by connect waits on the volatile flag is, which service
 * discovery or a disconnect sets; if neither happens within 15 s it reports failure and
 * disconnects. Unlike the weight-only scale, a result does not end the connection.
 */
package com.obrolix.weight.lydz;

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
import android.os.Build;

import com.obrolix.BlesConfig;
import com.obrolix.weight.BlesListener;
import com.obrolix.weight.DataAdapter;
import com.obrolix.weight.IAPI;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.util.TimeHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class LydzWeightAPI implements IAPI {
    static String mBluetoothDeviceAddress;
    /**
     * Address the static bluetoothGatt was opened for; connect compares against it to choose
     * between reconnecting and opening a new handle.
     */
    static String MAC;
    public static String TAG = "LydzWeightAPI";
    private BlesListener listener;
    private MyBLEDevice mMyBLEDevice;
    private BluetoothGattCallback gattCallback;
    /**
     * Static, so it outlives this instance and is shared by every LydzWeightAPI; the disconnect
     * callback nulls it only when the closing handle is the current one.
     */
    private static BluetoothGatt bluetoothGatt;
    private UUID UUID_Search = UUID.fromString("0000fff0-0000-1000-8000-00805F9B34FB");
    private UUID UUID_write = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private UUID UUID_notfiy = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    private static LydzWeightAPI instance;
    private Context context;
    /**
     * sax, age and hight are copied from the profile in connect; hight is the raw profile height,
     * which the BMI code divides by 100, and the body-fat formula squares it unconverted.
     */
    private int sax;
    private int age;
    private double hight;
    private boolean isConnect;

    /**
     * Connect time in milliseconds; the watchdog measures its 15 s limit from here.
     */
    private long time;
    /**
     * Volatile because GATT callbacks write it on another thread while the watchdog thread polls
     * it; true ends the watchdog loop.
     */
    private volatile boolean is;

    @Override
    public MyBLEDevice getDevice() {
        return mMyBLEDevice;
    }

    /**
     * First byte of the frames prease decodes; as a signed byte it is -50, the value the JY parser
     * tests.
     */
    byte STABLE = (byte) 0xCE;

    @Override
    public void connect(MyBLEDevice mBLEDevice, Context context, BlesListener listener) {
        this.mMyBLEDevice = mBLEDevice;
        this.listener = listener;
        this.context = context;
        isConnect = false;
        sax = MyApplication.getUser().getFamily().getfGender();
        hight = MyApplication.getUser().getFamily().getfHeight();
        age = TimeHelper.getAge(TimeHelper.fromDateStr(MyApplication.user.getFamily().getfBirth()));
        time = Calendar.getInstance().getTimeInMillis();

        BluetoothAdapter manager = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = manager.getRemoteDevice(mMyBLEDevice.getDeviceAddress());
        // load keeps an existing callback, so the reuse path below keeps the callback the handle
        // was opened with; disConnect nulls it, so the next connect builds a fresh one.
        load();
        try {
            // reuse the existing connection when it belongs to the same device
            if (bluetoothGatt != null && mMyBLEDevice.getDeviceAddress().equals(MAC)) {
                // Reconnects the existing handle and returns before the watchdog starts, so this
                // path has no 15 s timeout.
                bluetoothGatt.connect();
                return;
            }
            MAC = mMyBLEDevice.getDeviceAddress();
            if (bluetoothGatt != null) {
                // The old handle belongs to another address and is closed before the new one
                // replaces it.
                bluetoothGatt.close();
            }
            bluetoothGatt = device.connectGatt(context, false, gattCallback);
            is = false;
            // closeScan is itself a Thread, which can be started only once; wrapping it in a new
            // Thread lets every connect run its body again.
            new Thread(closeScan).start();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while opening is reported as a failed connection.
            listener.onConnectBack(mMyBLEDevice, false);
        }
    }

    /**
     * Checks every 5 s: with connect at time 0, checks fall near 5, 10, 15 and 20 s, so failure
     * comes on the first check past 15000 ms, between 15 and 20 s after connect. Interrupts are
     * ignored, and the loop ends once is becomes true.
     */
    Thread closeScan = new Thread(new Runnable() {

        @Override
        public void run() {
            try {
                while (!is) {
                    try {
                        Thread.sleep(5000L);
                    } catch (InterruptedException e) {
                    }
                    if (!is && Calendar.getInstance().getTimeInMillis() - time > 15000) {
                        System.out.println("连接超时15秒。。。。。。。。。。。。");
                        is = true;
                        listener.onConnectBack(mMyBLEDevice, false);
                        disConnect();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyToast.printlog("FMDWEIGHT closeScan", "Exception e");
            }
        }

    });

    @Override
    public void setListener(BlesListener listener) {
        this.listener = listener;
    }

    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Enables notifications on notify, pauses 500 ms, then writes data to characterUUID; returns
     * without writing when the handle, service or characteristic is missing.
     */
    public void writeDataToPedometer(UUID serviceUUID, UUID characterUUID, UUID notify, byte[] data) {
        if (bluetoothGatt == null) {
            return;
        }
        BluetoothGattService advService = bluetoothGatt.getService(serviceUUID);
        if (advService == null) {
            MyToast.printlog("====", "HRP service not found!");
            return;
        }
        BluetoothGattCharacteristic dataChar = advService.getCharacteristic(characterUUID);
        if (dataChar == null) {
            MyToast.printlog("====", "HEART RATE Copntrol Point charateristic not found!");
            return;
        }
        ableYHNotification(serviceUUID,notify);

        dataChar.setValue(data);
        // Android's GATT client keeps one operation pending at a time, so the pause gives the
        // descriptor write started by ableYHNotification time to finish before writeCharacteristic
        // is issued.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        bluetoothGatt.writeCharacteristic(dataChar);

    }



    /**
     * Notifications need both steps: setCharacteristicNotification routes them locally, and
     * ENABLE_NOTIFICATION_VALUE written to the 0x2902 descriptor asks the scale to send. A missing
     * service or characteristic only logs.
     */
    public void ableYHNotification(UUID serviceUUID, UUID characterUUID) {
        MyToast.printlog("=====", "enableNotification ");
        BluetoothGattService advService = bluetoothGatt.getService(serviceUUID);
        if (advService == null) {
            MyToast.printlog("=====", "service not found!");
            return;
        }

        BluetoothGattCharacteristic dataChar = advService
                .getCharacteristic(characterUUID);
        if (dataChar == null) {
            MyToast.printlog("=====", "charateristic not found!");
            return;
        }

        boolean success = bluetoothGatt.setCharacteristicNotification(dataChar,
                true);
        if (success) {
            BluetoothGattDescriptor clientConfig = dataChar
                    .getDescriptor(CCC);
            if (clientConfig != null) {
                byte[] val = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                clientConfig.setValue(val);
                bluetoothGatt.writeDescriptor(clientConfig);
            }
        }
    }

    @Override
    public void disConnect() {
        try {
            isConnect = false;
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
                bluetoothGatt.disconnect();
                bluetoothGatt = null;
                System.out.println("体重lydz断开了。。。。。。。。。。。。。。");
            }
            if (BlesConfig.API_Weight != null) {
                BlesConfig.API_Weight = null;
            }
            if (null != gattCallback) {
                gattCallback = null;
            }
            System.out.println("体重lydz断开了。。。。。。。。。。。。。。吗");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void load() {
        // Built once and reused until disConnect clears it.
        if (gattCallback != null)
            return;
        // Below API 18 no callback is built.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        } else {
            gattCallback = new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                    System.out.println("");
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        // Adopts the handle this callback was invoked with as the static handle;
                        // the flow continues in onServicesDiscovered.
                        bluetoothGatt = null;
                        bluetoothGatt = gatt;
                        bluetoothGatt.discoverServices();
                        MyToast.printlog(TAG, "已连接");
                        // Step 4 and device type 4 go out as an app-wide broadcast; status 2 is
                        // reported for the address here and 0 in the disconnect branch.
                        context.getApplicationContext().sendBroadcast( new Intent("ACTION_DRIVES_STEP").putExtra("step", 4).putExtra("deviceType", 4));
                        MyApplication.instance.getSmartAppApi().onStatusChange(gatt.getDevice().getAddress(), 2);
                    } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                        MyToast.printlog(TAG, "正在连接");
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                        MyToast.printlog(TAG, "正在断开连接");
                    } else {
                        // Setting is ends the watchdog loop. Closing the given handle and nulling
                        // the static one only when it matches leaves a newer handle for another
                        // address untouched.
                        MyToast.printlog(TAG, "已断开连接");
                        is = true;
                        gatt.close();
                        if (bluetoothGatt == gatt) {
                            bluetoothGatt = null;
                        }
                        isConnect = false;
                        // Error 1 reaches the listener before the status change and
                        // setExitTime(5).
                        listener.onError(1);
                        if (MyApplication.instance.getSmartAppApi() != null) {
                            MyApplication.instance.getSmartAppApi().onStatusChange(gatt.getDevice().getAddress(), 0);
                            MyApplication.instance.getSmartAppApi().setExitTime(5);
                        } else {
                            MyToast.printlog("wqs", "getSmartAppApi()==null");
                        }
                    }
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                    DummyReadForSecLevelCheck(gatt.getDevice());
                    MyToast.printlog("FMDWEIGHT", "onServicesDiscovered:status:" + status);
                    // If status fails or FFF0 is missing, is stays false and the watchdog reports
                    // the failure after 15 s; nothing here disconnects.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        List<BluetoothGattService> gattServices = gatt.getServices();
                        for (BluetoothGattService bluetoothGattService : gattServices) {
                            UUID uuid = bluetoothGattService.getUuid();
                            System.out.println("uuid==" + uuid.toString());
                            // A match stops the watchdog, publishes this object as
                            // BlesConfig.API_Weight, reports a new MyBLEDevice with model id 24,
                            // then enables notifications after a 500 ms pause.
                            if (UUID_Search.compareTo(uuid) == 0) {
                                is = true;
                                BlesConfig.API_Weight = LydzWeightAPI.this;
                                BluetoothDevice mDevice = gatt.getDevice();
                                mMyBLEDevice = new MyBLEDevice();
                                mMyBLEDevice.setDeviceAddress(mDevice.getAddress());
                                mMyBLEDevice.setModelId(24);
                                listener.onConnectBack(mMyBLEDevice, true);
                                MyToast.printlog(TAG, "发现服务，连接成功");

                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                ableYHNotification(UUID_Search, UUID_notfiy);
                                // Only the first matching service is handled.
                                break;
                            }
                        }
                    }
                }

                private void DummyReadForSecLevelCheck(BluetoothDevice device) {
                    System.out.println("");
                }

                @Override
                public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                    MyToast.printlog("====", "onCharacteristicChanged");
                    byte[] data = characteristic.getValue();
                    System.out.println("有数据过来了====" + Arrays.toString(data));
                    prease(data);
                }

                // The read, write, descriptor and RSSI callbacks below only print their values.
                @Override
                public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                                 int status) {
                    byte[] bpm = characteristic.getValue();
                    System.err.println(Arrays.toString(bpm));
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                    byte[] bpm = characteristic.getValue();
                    System.out.println("是不是onCharacteristicWrite==" + Arrays.toString(bpm));
                }

                @Override
                public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                    byte[] bpm = descriptor.getValue();
                    System.out.println(Arrays.toString(bpm));
                }

                @Override
                public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                    BluetoothGattCharacteristic character = descriptor.getCharacteristic();
                    System.out.println("");
                }

                @Override
                public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                    System.out.println("");
                }

            };
        }
    }

    /**
     * First byte of the previous frame, starting at 0; prease drops a frame whose first byte
     * repeats it.
     */
    int lastData;

    @Override
    public DataAdapter prease(byte[] data) {

        System.out.println(Arrays.toString(data));
        // For first bytes X, CE, CE, CE only the first CE is decoded; a different byte in between
        // re-arms it. data[0] widens with its sign, matching how STABLE is compared.
        if (lastData == data[0])
            return null;
        lastData = data[0];
        DataAdapter dataAdapter = new DataAdapter();
        if (data[0] == STABLE) {
            System.out.println("data[0]==" + data[0]);
            int num2 = data[1];
            int num3 = data[2];
            if (num2 < 0)
                num2 += 256;
            if (num3 < 0)
                num3 += 256;
            // Bytes 1 and 2 are an unsigned big-endian value in tenths: 0x02, 0x9E gives 670, so
            // 67.0.
            float weight = roundToOneDecimal(((float) ((num2 << 8) | num3) / 10));
            int num4 = data[3];
            int num5 = data[4];
            if (num4 < 0)
                num4 += 256;
            if (num5 < 0)
                num5 += 256;
            // Bytes 3 and 4 form tem the same way.
            int tem = num4 * 16 * 16 + num5;
            float height = MyApplication.user.getFamily().getfHeight() / 100.0F;
            // Profile height is turned into metres and squared; height 170 and weight 67.0 give
            // 67.0/2.89 = 23.18, rounded to 23.2.
            float bmi = roundToOneDecimal(weight / (height * (MyApplication.user.getFamily().getfHeight() / 100.0F)));
            // tem/10000 is integer division, so any tem under 10000 contributes 0; with age 30 and
            // weight 67.0 this leaves 4750*84*67.0 = 26,733,000.
            double impedance = 30 - age + (tem / 10000 + 4750) * 84 * weight;
            // Continuing with hight 170: 26,733,000/28,900 = 925.0, then 57,330,000/(11554-925.0)
            // = 5393.7, minus 5200 and divided by 10 gives 19.4.
            float bodyfat = roundToOneDecimal((float) ((5.733E07 / (11554.0 - impedance / (hight * hight)) - 5200.0) / 10.0));
            // With body fat 19.4: (1000-194)*11/160 = 55.41, rounded to 55.4.
            float music = roundToOneDecimal((1000.0F - bodyfat * 10.0F) * 11.0F / 160.0F);
            double boneBase = 610.0F * music + 1600.0F + 20.0F * weight;
            // Continuing: boneBase = 610*55.4+1600+20*67.0 = 36734, so (36734-1700)/1000-3 = 32.0.
            float bone = roundToOneDecimal((float) ((boneBase - hight * 10.0) / 1000.0 - 3.0));
            double waterBase = 103.0F * bodyfat + 312.0F * music + 237.0F * weight;
            float water = roundToOneDecimal((float) ((waterBase + hight * 237.0 - 154170.0 - age * 49 - 246.0F * bone) / 10000.0 + 13.0));
            float calore = 0;
            int x = 0;
            // Ages outside 10 to 99 fall through to 1800.
            if ((age >= 10) && (age <= 12))
                x = 6500;
            else if ((age >= 13) && (age <= 15))
                x = 5700;
            else if ((age >= 16) && (age <= 18))
                x = 3350;
            else if ((age >= 19) && (age <= 30))
                x = 3225;
            else if ((age >= 31) && (age <= 50))
                x = 3100;
            else if ((age >= 51) && (age <= 60))
                x = 2600;
            else if ((age >= 61) && (age <= 99))
                x = 2350;
            else
                x = 1800;
            // sax 1 uses factor 10, any other value 9; age 30 (3225), sax 1 and weight 67.0 give
            // 3225*10*670/10000 = 2160.75, rounded half-even to 2160.8.
            calore = roundToOneDecimal(x * (sax == 1 ? 10 : 9) * (weight * 10) / 10000);
            int s = 0;
            // Ages above 120 leave s at 0.
            if (age < 18) s = 20;
            else if (age >= 18 && age <= 39) s = 21;
            else if (age >= 40 && age <= 59) s = 22;
            else if (age >= 60 && age <= 120) s = 24;
            int shape = 0;
            // Body fat 19.4 with s 21 gives 9 - 1.6/1.4 = 7.86, truncated by the cast to 7; the
            // result is then clamped to 1..30.
            if (bodyfat <= s) {
                shape = (int) (9 - (s - bodyfat) / 1.4);
            } else {
                shape = (int) (9 + (bodyfat - s) / 1.1);
            }
            if (shape < 1)
                shape = 1;
            if (shape > 30)
                shape = 30;
            dataAdapter.isSuccess = true;
            dataAdapter.propertys.put("key_weight_deviceAddress", mMyBLEDevice.getDeviceAddress());
            // Slot order is weight, body fat, water, bone, shape, music, calore, BMI, the
            // eight-slot layout the JY parser fills only partly.
            dataAdapter.propertys.put("key_weight_now", new float[]{weight, bodyfat, water, bone, shape, music, calore, bmi});
            if (listener != null) {
                this.listener.onDataBack(dataAdapter);
            }
            // The connection stays open, so the next CE frame after a different one is reported
            // too.
            return dataAdapter;
        }
        return null;
    }

    /**
     * DecimalFormat rounds half-even and uses a point as the decimal separator, so parseFloat can
     * read the result. If parsing fails, 40 is returned instead.
     */
    public float roundToOneDecimal(float value) {
        String str = null;
        try {
            // A formatter is built on each call; the pattern keeps at least one integer digit, so
            // 0.04 gives 0.0.
            DecimalFormat df = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US));//如果不需要四舍五入，可以使用RoundingMode.DOWN
            str = df.format(value);
            return Float.parseFloat(str);

        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 40;
        }

    }

}
