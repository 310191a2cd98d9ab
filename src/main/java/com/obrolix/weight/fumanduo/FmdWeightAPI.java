/*
 * Drives a body scale over Bluetooth in one of two ways, chosen by
 * MyApplication.instance.ble_version. With value 2, a thread opens an RFCOMM socket, sends the
 * user profile frame and feeds incoming bytes to prease. Otherwise load builds a GATT callback and
 * connectGatt starts the link. A watchdog thread then waits for service discovery, and the profile
 * frame is written to a characteristic once the wanted service is found. connect must run first
 * because it builds the profile frame in data and sets device, listener and numb, which prease and
 * the retry path read. prease turns a 16-byte measurement frame into weight and BMI and reports it
 * through the listener, or reacts to the error frame.
 */
package com.obrolix.weight.fumanduo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;

import com.obrolix.BlesConfig;
import com.obrolix.weight.BlesListener;
import com.obrolix.weight.DataAdapter;
import com.obrolix.weight.IAPI;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.util.TimeHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class FmdWeightAPI implements IAPI {
    /**
     * Shared between the watchdog thread and the GATT callbacks. It is set true once the wanted
     * service is found or the link drops, which ends the watchdog loop and keeps it from reporting
     * a timeout.
     */
    private volatile boolean isFinished;

    /**
     * Service looked for after discovery; it is also the service used for the write and for
     * notifications.
     */
    private UUID UUID_Search = UUID.fromString("0000fff0-0000-1000-8000-00805F9B34FB");
    /**
     * Service record UUID for the RFCOMM socket in the ble_version 2 path.
     */
    private UUID UUID_service = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    private UUID UUID_write = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /**
     * Characteristic whose notifications are turned on; its updates reach onCharacteristicChanged
     * and then prease.
     */
    private UUID UUID_notfiy = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    /**
     * Descriptor that ableYHNotification writes with ENABLE_NOTIFICATION_VALUE.
     */
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");


    /**
     * Profile frame built by connect. It is sent when the link is up and sent again on each
     * error-frame retry.
     */
    byte data[];
    /**
     * Checksum of the last profile frame, also stored as its last byte.
     */
    byte CRC;
    BluetoothDevice bluetoothDevice;
    BluetoothSocket bluetoothSocket;
    private OutputStream outputStream;
    private boolean isConnect;
    private BlesListener listener;
    private MyBLEDevice device;
    private BluetoothGattCallback gattCallback;
    private Context context;
    private BluetoothGatt bluetoothGatt;
    MyApplication application;
    private static FmdWeightAPI instance = null;
    /**
     * Matched against the first eight bytes of an incoming frame to pick the error branch in
     * prease.
     */
    byte[] errer = {-3, 49, 0, 0, 0, 0, 0, 49};//error information
    byte[] data1 = {-3, -3, 6, 13, 10, 0, 0, 0};
    /**
     * First byte that marks a measurement frame, both in the socket read loop and in prease.
     */
    byte dataType = -49;
    byte dataconnect = -91;
    byte dataCont = -4;
    byte[] diConnect = {-3, -3, -2, 6, 13, 10};
    /**
     * Number of profile-frame resends after error frames in the GATT path; connect resets it for
     * each connection.
     */
    private int numb;

    // 连接超时检测
    Thread closeScan = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                while (!isFinished) {
                    try {
                        // An interrupt only cuts the wait short; the loop then checks the flag and
                        // the clock again.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                    }
                    if (!isFinished && Calendar.getInstance().getTimeInMillis() - lastConnectTime > 15000) {
                        System.out.println("连接超时15秒。。。。。。。。。。。。");
                        // Setting the flag before calling out ends the loop, so the timeout is
                        // reported once.
                        isFinished = true;
                        listener.onConnectBack(device, false);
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
    public MyBLEDevice getDevice() {
        return device;
    }

    /**
     * Start of the current GATT connect attempt, read by the watchdog.
     */
    private long lastConnectTime;

    @Override
    public void connect(MyBLEDevice ssiDevice, Context ctx, BlesListener listener) {
        // Stores the device, listener and context that later callbacks and prease use. numb goes
        // back to 0 so each connection gets a fresh retry count.
        this.device = ssiDevice;
        this.listener = listener;
        this.context = ctx;
        isConnect = false;
        application = MyApplication.instance;

        numb = 0;
        // Profile values come from the current user's family record; age is worked out from its
        // birth date string.
        int sex = MyApplication.getUser().getFamily().getfGender();
        double height = MyApplication.getUser().getFamily().getfHeight();
        int age = TimeHelper.getAge(TimeHelper.fromDateStr(MyApplication.getUser().getFamily().getfBirth()));
        System.out.println("sax==" + sex + "  hight" + height + "  age" + age);

        // The casts keep the low 8 bits: a height of 170.6 becomes 170 and is sent as byte -86,
        // and values above 255 wrap.
        byte sex1 = (byte) sex;
        byte height1 = (byte) height;
        // The checksum XORs sex, height, age and 1, since the zeros change nothing: sex 1, height
        // 170, age 30 gives 1^170^30^1 = 180, sent as -76.
        byte age1 = (byte) age;
        // 最后一位为异或校验位
        data =
                new byte[]{-2, (byte) 0, sex1, 0, height1, age1, (byte) 1,
                        CRC = (byte) (sex1 ^ 0 ^ 0 ^ height1 ^ age1 ^ (byte) 1)};

        // Remote device handle from the stored address; both connection paths use it.
        bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(this.device.getDeviceAddress());
        // ble_version 2 uses a socket on its own thread because connect and read block; any other
        // value takes the GATT path.
        if (MyApplication.instance.ble_version == 2) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        bluetoothDevice.getUuids();
                        BluetoothSocket m1 = bluetoothDevice.createRfcommSocketToServiceRecord(UUID_service);
                        bluetoothSocket = m1;
                        if (bluetoothSocket == null) {
                            FmdWeightAPI.this.listener.onConnectBack(null, true);
                            return;
                        }
                        // connect() blocks until the link is up or throws. Any exception is reported
                        // as a failed connection, the socket is closed and the thread ends.
                        bluetoothSocket.connect();
                        // Streams are taken only after connect returns; outputStream has to be set
                        // before write is called.
                        InputStream inputStream = bluetoothSocket.getInputStream();
                        outputStream = bluetoothSocket.getOutputStream();
                        if (inputStream == null) {
                            FmdWeightAPI.this.listener.onConnectBack(null, true);
                            return;
                        }
                        // Sends the profile frame once, before any reply is read.
                        write(data);

                        // Sixteen bytes is the measurement frame length, matching the indexes up
                        // to 15 that prease reads.
                        byte[] buffer = new byte[16];
                        int leng = 0;
                        int off = 0;
                        MyToast.printlog("wqs", "leng=" + leng);
                        // Loops until the stream ends or read throws. A measurement frame is
                        // gathered until all 16 bytes are in; other bytes go to prease as read.
                        while ((leng = inputStream.read(buffer, off, buffer.length - off)) != -1) {
                            off += leng;
                            // Example: a first read of 10 bytes starting with -49 waits, the next
                            // read asks for at most 6 more, and at 16 the whole frame goes to
                            // prease.
                            if (buffer[0] == dataType && off < buffer.length) {
                                continue;
                            }
                            // Only the filled part is passed on; off is reset so the next frame
                            // starts at index 0.
                            prease(Arrays.copyOf(buffer, off));
                            off = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (FmdWeightAPI.this.listener != null) {
                            FmdWeightAPI.this.listener.onConnectBack(device, false);
                        }
                    } finally {
                        // The socket is closed however the loop ends, including after an
                        // exception.
                        try {
                            if (bluetoothSocket != null) {
                                bluetoothSocket.close();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }).start();
        } else {
            // load must run before connectGatt so gattCallback is in place when link events
            // arrive.
            load();
            // Timestamp and flag are set before the watchdog starts, so its checks read this
            // attempt's values.
            lastConnectTime = Calendar.getInstance().getTimeInMillis();
            isFinished = false;
            new Thread(closeScan).start();
            // autoConnect false asks for a direct connection; the results arrive in gattCallback.
            bluetoothGatt = bluetoothDevice.connectGatt(ctx, false, gattCallback);

        }
    }

    /**
     * Used only by the socket path. Any exception is logged and turned into false instead of
     * propagating.
     */
    private boolean write(byte[] data) {
        try {
            outputStream.write(data);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            MyToast.printlog("UeuaPressureAPI:write", "" + e.getMessage());
            return false;

        }
    }

    @Override
    public void setListener(BlesListener listener) {
        // Replaces the listener that later callbacks use, including the watchdog and the socket
        // thread.
        this.listener = listener;
    }

    private void load() {
        // The callback is built only on SDK 18 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            gattCallback = new BluetoothGattCallback() {
                public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                    System.out.println(newState + "");
                    // On connect, keeps this gatt for writeDataToPedometer and ableYHNotification,
                    // then starts service discovery, which ends in onServicesDiscovered.
                    if (newState == BluetoothProfile.STATE_CONNECTED) {

                        bluetoothGatt = null;
                        bluetoothGatt = gatt;
                        bluetoothGatt.discoverServices();

                        MyToast.printlog("=====", "已连接");

                    } else {
                        // Any other state ends the attempt: the flag stops the watchdog so no
                        // timeout follows, the gatt is closed and the listener gets onError(1).
                        MyToast.printlog("=====", "已断开连接");
                        isFinished = true;
                        gatt.close();
                        isConnect = false;
                        listener.onError(1);
                    }
                }

                public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                    DummyReadForSecLevelCheck(gatt.getDevice());
                    MyToast.printlog("FMDWEIGHT", "onServicesDiscovered:status:" + status);

                    // A non-success status does nothing more and leaves isFinished false, so the
                    // watchdog later reports a timeout unless the link drops first.
                    if (status == BluetoothGatt.GATT_SUCCESS) { //BluetoothGatt.GATT_SUCCESS
                        List<BluetoothGattService> services = gatt.getServices();
                        Iterator localIterator = services.iterator();
                        UUID uuid;
                        // Walks the services until one equals UUID_Search. If none does, the
                        // method returns with isFinished still false and the watchdog reports the
                        // timeout.
                        do {
                            if (!localIterator.hasNext()) {
                                return;
                            }
                            BluetoothGattService service = (BluetoothGattService) localIterator.next();

                            uuid = service.getUuid();
                            System.out.println("uuid==" + uuid.toString());

                        }
                        while (UUID_Search.compareTo(uuid) != 0);
                        // Found: stops the watchdog and registers this object as the active weight
                        // driver in BlesConfig.
                        isFinished = true;
                        BlesConfig.API_Weight = FmdWeightAPI.this;

                        BluetoothDevice bluetoothDevice1 = gatt.getDevice();
                        // device is replaced by a new record holding the address and model id 20;
                        // getDevice and prease use this record from here on.
                        device = new MyBLEDevice();
                        device.setDeviceAddress(bluetoothDevice1.getAddress());
                        device.setModelId(20);
                        //连接成功
                        listener.onConnectBack(device, true);
                        MyToast.printlog("=====", "发现服务，连接成功");
                        // The profile frame is written on a new thread after 200 ms, so this
                        // callback is not held up by the sleeps in writeDataToPedometer.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(200);
                                    writeDataToPedometer(UUID_Search, UUID_write, UUID_notfiy,
                                            data);
                                } catch (Exception e) {
                                }

                            }
                        }).start();

                        return;
                    }
                }

                private void DummyReadForSecLevelCheck(BluetoothDevice device) {
                    System.out.println("");
                }


                @Override
                public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                    MyToast.printlog("====", "onCharacteristicChanged");

                    // Each notification is handed whole to prease; replies to the profile frame
                    // arrive here once notifications are on.
                    byte[] data = characteristic.getValue();
                    System.out.println("有数据过来了====" + Arrays.toString(data));
                    prease(data);
                }

                @Override
                public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                    // This and the remaining callbacks only log the values they receive.
                    byte[] data = characteristic.getValue();
                    System.err.println(Arrays.toString(data));
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                    byte[] data = characteristic.getValue();
                    System.out.println("是不是onCharacteristicWrite==" + Arrays.toString(data));
                }

                @Override
                public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                    byte[] data = new byte[]{};
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        data = descriptor.getValue();
                    }
                    System.out.println(Arrays.toString(data));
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
    }

    @Override
    public DataAdapter prease(byte[] data) {
        // Decodes one incoming frame. It returns a filled DataAdapter for a measurement and an
        // empty one for the error frame in the socket path. Every other case returns null,
        // including a GATT error frame. The listener gets the same results through its callbacks.
        System.out.println(Arrays.toString(data));
        DataAdapter dataAdapter = new DataAdapter();
        byte[] errors = new byte[8];
        // The branch follows the same ble_version setting that picked the connection path.
        if (MyApplication.instance.ble_version == 2) {

            // A measurement frame must hold 16 bytes, since fields are read up to index 15; the
            // socket loop gathers exactly that.
            if (dataType == data[0]) {
                // 为了出来为负数时转换为正数
                int h4 = data[4];
                int h5 = data[5];
                if (h4 < 0) {
                    h4 += 256;
                }
                if (h5 < 0) {
                    h5 += 256;
                }
                // Bytes 4 and 5 form a big-endian unsigned count of tenths: bytes 2 and -102
                // become 2*256+154 = 666, so the weight is 66.6.
                int i = h4 * 16 * 16 + h5;
                float f3 = 0.1f * i;
                // Locale.US fixes '.' as the decimal separator, so Float.parseFloat can read the
                // formatted text back.
                DecimalFormat myFormatter = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US));
                String temp = myFormatter.format(f3);
                //算出的体重，只保留一位小数
                f3 = Float.parseFloat(temp);
                int h6 = data[6];
                int h7 = data[7];
                if (h6 < 0) {
                    h6 += 256;
                }
                if (h7 < 0) {
                    h7 += 256;
                }
                int i1 = h6 * 16 * 16 + (h7);
                float v1 = 0.0f * i1;
                int h8 = data[8];
                if (h8 < 0) {
                    h8 += 256;
                }
                float bizhong = 0.0f * h8;
                int h9 = data[9];
                int h10 = data[10];
                if (h9 < 0) {
                    h9 += 256;
                }
                if (h10 < 0) {
                    h10 += 256;
                }
                int num = h9 * 16 * 16 + h10;
                float f5 = 0.0f * num;

                // num1 is byte 11 read as unsigned and kept unscaled.
                int num1 = data[11];
                if (num1 < 0) {
                    num1 += 256;
                }

                int h13 = data[12];
                int h14 = data[13];
                if (h13 < 0) {
                    h13 += 256;
                }
                if (h14 < 0) {
                    h14 += 256;
                }
                int shenti = h13 * 16 * 16 + h14;
                float num2 = 0.0f * shenti;

                int h15 = data[14];
                int h16 = data[15];
                if (h15 < 0) {
                    h15 += 256;
                }
                if (h16 < 0) {
                    h16 += 256;
                }
                // num3 is bytes 14 and 15 as a big-endian unsigned value, stored unscaled.
                float num3 = h15 * 16 * 16 + h16;

                // Divides by the squared height in metres, treating the family height as
                // centimetres: 66.6 / (1.7 * 1.7) = 23.04, kept as 23.0. A zero height gives a
                // quotient that cannot be read back, so BMI is then reported as 0.
                float BMI = f3 / (MyApplication.getUser().getFamily().getfHeight() / 100.0f * (MyApplication.getUser().getFamily().getfHeight() / 100.0f));
                DecimalFormat myFormatter1 = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US));
                String temp1 = myFormatter1.format(BMI);
                BMI = Float.isInfinite(BMI) || Float.isNaN(BMI) ? 0f : Float.parseFloat(temp1);

                dataAdapter.isSuccess = true;
                // device is the record set by connect or by service discovery, so a connect must
                // come before any frame is parsed.
                dataAdapter.propertys.put(DataAdapter.key_weight_deviceAddress, device.getDeviceAddress());
                // The array order is fixed: weight at index 0, num1 at 4, num3 at 6 and BMI at 7.
                dataAdapter.propertys.put(DataAdapter.key_weight_now, new float[]{f3, v1, bizhong, f5, num1, num2, num3, BMI});

                if (listener != null) {
                    listener.onDataBack(dataAdapter);
                }

                System.out.println("weight===" + f3 + "   fat===" + v1);
                disConnect();
                return dataAdapter;
            } else if (Arrays.equals(Arrays.copyOf(data, errer.length), errer)) {
                // In the socket path the error frame ends the session: onError(1), then
                // disConnect, with no retry.
                if (listener != null) {
                    listener.onError(1);
                }
                disConnect();
                return dataAdapter;
            }
        } else {
            // This path needs at least 8 bytes to copy the prefix, and 16 for a measurement frame.
            for (int js = 0; js < 8; js++) {
                errors[js] = data[js];
            }
            // Same decoding as the socket branch; the weight example there applies unchanged.
            if (dataType == data[0]) {
                int h4 = data[4];
                int h5 = data[5];
                if (h4 < 0) {
                    h4 += 256;
                }
                if (h5 < 0) {
                    h5 += 256;
                }
                int i = h4 * 16 * 16 + h5;
                float f3 = 0.1f * i;
                DecimalFormat myFormatter = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US));
                String temp = myFormatter.format(f3);
                //算出的体重，只保留一位小数
                f3 = Float.parseFloat(temp);
                int h6 = data[6];
                int h7 = data[7];
                if (h6 < 0) {
                    h6 += 256;
                }
                if (h7 < 0) {
                    h7 += 256;
                }
                int i1 = h6 * 16 * 16 + (h7);
                float v1 = 0.0f * i1;
                int h8 = data[8];
                if (h8 < 0) {
                    h8 += 256;
                }
                float bizhong = 0.0f * h8;
                int h9 = data[9];
                int h10 = data[10];
                if (h9 < 0) {
                    h9 += 256;
                }
                if (h10 < 0) {
                    h10 += 256;
                }
                int num = h9 * 16 * 16 + h10;
                float f5 = 0.0f * num;

                int num1 = data[11];
                if (num1 < 0) {
                    num1 += 256;
                }

                int h13 = data[12];
                int h14 = data[13];
                if (h13 < 0) {
                    h13 += 256;
                }
                if (h14 < 0) {
                    h14 += 256;
                }
                int shenti = h13 * 16 * 16 + h14;
                float num2 = 0.0f * shenti;

                int h15 = data[14];
                int h16 = data[15];
                if (h15 < 0) {
                    h15 += 256;
                }
                if (h16 < 0) {
                    h16 += 256;
                }
                float num3 = h15 * 16 * 16 + h16;

                // BMI follows the same height rule as the socket branch, including 0 for a zero
                // height.
                float BMI = f3 / (MyApplication.getUser().getFamily().getfHeight() / 100.0f * (MyApplication.getUser().getFamily().getfHeight() / 100.0f));
                DecimalFormat myFormatter1 = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US));
                String temp1 = myFormatter1.format(BMI);
                BMI = Float.isInfinite(BMI) || Float.isNaN(BMI) ? 0f : Float.parseFloat(temp1);

                dataAdapter.isSuccess = true;
                dataAdapter.propertys.put(DataAdapter.key_weight_deviceAddress, device.getDeviceAddress());
                dataAdapter.propertys.put(DataAdapter.key_weight_now, new float[]{f3, v1, bizhong, f5, num1, num2, num3, BMI});

                if (listener != null) {
                    listener.onDataBack(dataAdapter);
                }

                System.out.println("weight===" + f3 + "   fat===" + v1);
                disConnect();
                return dataAdapter;
            } else if (Arrays.equals(errors, errer)) {
                // Each error frame resends the profile frame while numb is at most 3. numb goes
                // from 0 to 4 over four resends, so the fifth error frame, and any after it,
                // reports onError(1) and returns null.
                if (numb > 3) {
                    if (listener != null) {
                        listener.onError(1);
                    }
                    return null;
                }
                numb++;
                // The resend runs on its own thread because writeDataToPedometer sleeps 500 ms.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        writeDataToPedometer(UUID_Search, UUID_write, UUID_notfiy,
                                FmdWeightAPI.this.data);
                    }
                }).start();
            }
        }
        return null;
    }

    @Override
    public void disConnect() {
    }

    // 写Characteristic
    public void writeDataToPedometer(UUID HRPService,
                                     UUID HRPControlPoint, UUID HRPCCC, byte[] cmdByte) {
        // Writes cmdByte to HRPControlPoint in HRPService after turning on notifications for
        // HRPCCC in the same service. It returns without sending when there is no gatt yet or the
        // service or characteristic is missing.
        if (bluetoothGatt == null) {
            return;
        }
        BluetoothGattService HRPserv = bluetoothGatt
                .getService(HRPService);
        if (HRPserv == null) {
            MyToast.printlog("====", "HRP service not found!");
            return;
        }
        BluetoothGattCharacteristic HRPchar = HRPserv
                .getCharacteristic(HRPControlPoint);
        if (HRPchar == null) {
            MyToast
                    .printlog("====",
                            "HEART RATE Copntrol Point charateristic not found!");
            return;
        }
        // Notifications are turned on first so the reply to this write can reach
        // onCharacteristicChanged.
        ableYHNotification(HRPService, HRPCCC);
        HRPchar.setValue(cmdByte);
        try {
            // The pause leaves room for the descriptor write started just before; Android's GATT
            // client handles one request at a time and refuses a write issued while another is
            // pending.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        bluetoothGatt.writeCharacteristic(HRPchar);
    }

    // 开启通知
    public void ableYHNotification(UUID serv, UUID charc) {
        // Turns on notifications for charc in serv in two steps: locally through
        // setCharacteristicNotification, then on the remote side by writing
        // ENABLE_NOTIFICATION_VALUE to its CCC descriptor. It needs bluetoothGatt set; its caller
        // in this class checks that first.
        MyToast.printlog("=====", "enableNotification ");
        BluetoothGattService service = bluetoothGatt.getService(serv);
        if (service == null) {
            MyToast.printlog("=====", "service not found!");
            return;
        }
        BluetoothGattCharacteristic charac = service.getCharacteristic(charc);
        if (charac == null) {
            MyToast.printlog("=====", "charateristic not found!");
            return;
        }
        boolean success = bluetoothGatt.setCharacteristicNotification(charac,
                true);
        // The descriptor is written only if the local step succeeded and the characteristic has
        // that descriptor; otherwise no notifications are requested.
        if (success) {
            BluetoothGattDescriptor descr = charac.getDescriptor(CCC);

            if (descr != null) {
                descr.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                MyToast.printlog("e", "已连接" + bluetoothGatt.writeDescriptor(descr));
            }
        }
    }
}
