/*
 * Finds one USB device by vendor and product ID, reads fixed 8-byte frames from it and turns them
 * into measurement callbacks for a subclass. openUSB registers a broadcast receiver and starts a
 * thread running enumerateDevice, which picks the matching device, takes its first interface and
 * calls openDevice. openDevice waits for permission, claims the interface and calls
 * assignEndpoint, which starts a thread polling the IN endpoint. Each frame goes to read(byte[]),
 * which answers a handshake or decodes sugar, pressure and heart-rate values and replies through
 * writeToDe. closeDvice clears keepThreadAlive to stop both loops, and needs openUSB first because
 * it uses mContext and unregisters the receiver.
 */
package com.pribefen.ybyuser.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.usb.interfaceLis.OnDataListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class USBMeasure implements OnDataListener {
    /**
     * enumerateDevice keeps a device only when both IDs equal these values; if several match, the
     * last one in the map's iteration order wins.
     */
    private final int CHVendorID = 3141;
    private final int CHProductID = 26624;
    private UsbManager myUsbManager;

    private UsbDevice myUsbDevice;

    private UsbInterface myInterface;

    private UsbEndpoint epIn;

    private UsbEndpoint epOut;

    private UsbDeviceConnection myDeviceConnection;
    /**
     * Holds the connection from openDevice before the claim; myDeviceConnection is set only after
     * claimInterface succeeds, and it is what the read loop and writeToDe use.
     */
    UsbDeviceConnection conn;

    HashMap<String, UsbDevice> deviceList;

    /**
     * Both the permission wait and the read loop check this flag. closeDvice clears it, so the
     * loops stop, and openUSB sets it again for the next device.
     */
    private final AtomicBoolean keepThreadAlive = new AtomicBoolean(true);
    /**
     * openDevice uses getAndSet on this flag so only the first caller claims the interface;
     * openUSB resets it so a later open can claim again.
     */
    private final AtomicBoolean connecting = new AtomicBoolean(false);
    Context mContext;
    /**
     * Rebuilt for each listed device in enumerateDevice, logged, then replaced.
     */
    StringBuffer sb;

    /**
     * Clears conn and resets both flags before anything else so a call after closeDvice starts
     * fresh. Enumeration runs on its own thread because openDevice may sleep for seconds while
     * waiting for permission.
     */
    public void openUSB(Context context) {
        this.mContext = context;
        conn = null;
        connecting.set(false);
        keepThreadAlive.set(true);
        IntentFilter localIntentFilter = new IntentFilter();

        localIntentFilter.addAction(ACTION_USB_PERMISSION);

        localIntentFilter
                .addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        localIntentFilter.addAction("permission");
        localIntentFilter.addAction("device");
        localIntentFilter
                .addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
        localIntentFilter
                .addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        localIntentFilter
                .addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);

        // The receiver only logs attach and detach; the permission result is not handled here,
        // since openDevice polls hasPermission instead.
        context.registerReceiver(mUsbReceiver, localIntentFilter);
        Log.e(TAG, "准备获取USB服务");
        //开启线程枚举服务
        new Thread(new Runnable() {
            @Override
            public void run() {
                enumerateDevice();
            }
        }).start();


    }

    private static final String TAG = "USB_HOST_WQS";
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    /**
     * 3 遍历USB设备列表，获取到我们的目标设备之后，需要做的就是获取到该设备的接口（Interface），
     * 相当于是一个 className 类似于占位符的东西。在获取到该接口之后，接下来就需要打开这个接口，
     * 然后从这个接口中获取到我们的进出端点。（其实就是一个管道，一个数据的上通道，一个是下通道。
     * 通过这两个管道，我们就可以与 usb 外围设备进行数据的传输了）
     */
    private void assignEndpoint() {
        Log.e(TAG, myInterface.getEndpointCount() + "=getEndpointCount");
        // Every endpoint that is not IN is taken as OUT, and with several endpoints of one
        // direction the last one seen is kept.
        for (int i = 0; i < myInterface.getEndpointCount(); i++) {
            if (myInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
                epIn = myInterface.getEndpoint(i);
            } else {
                epOut = myInterface.getEndpoint(i);
            }
        }
        if (epIn != null) {
            Log.d(TAG, myInterface.getEndpointCount() + "打开read端点成功=" + epIn.getAttributes() + "==" + epIn.getEndpointNumber() + "===" + epIn.getDirection());

            // Sleeps one second before each transfer. A timeout of 0 makes bulkTransfer block
            // until data arrives, so keepThreadAlive is seen only between transfers.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (keepThreadAlive.get()) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                        }
                        Log.d(TAG, "-----------------");
                        int ret = 0;
                        // The buffer holds 16 bytes, but read(byte[]) accepts only frames of
                        // exactly 8.
                        byte[] message_in = new byte[16];

                        try {
                            // If this throws, ret stays 0, so read gets an empty array and drops
                            // it.
                            ret = myDeviceConnection.bulkTransfer(epIn, message_in, message_in.length, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG, String.valueOf(myDeviceConnection)+ "read异常=="+String.valueOf(epIn));

                        }

                        // Zero passes through as an empty frame; only a negative result, the
                        // failure value, is skipped.
                        if (ret > -1) {
                            Log.d(TAG, "read=" + Arrays.toString(trimByteArrayString(message_in, ret)));

                            read(Arrays.copyOf(message_in, ret));

                        } else {

                            Log.d(TAG, "没有从输入端点获取到任何数据");
                        }
                    }
                }
            }).start();

        }

        if (epOut != null) {
            Log.d(TAG, "打开write端点成功=" + epOut.getAddress() + "==" + epOut.getAttributes() + "==" + epOut.getEndpointNumber() + "===" + epOut.getDirection());
        }
    }

    public void writeToDe(byte[] data) {
        // Needs myDeviceConnection, so it can only be called after openDevice has claimed the
        // interface. It sends the whole array as one control transfer with a 500 ms timeout and
        // returns the byte count or -1.
        int ret = myDeviceConnection.controlTransfer(0x21, 0x09, 0x300, 0, data, data.length, 500);
        if (ret != -1) {
            Log.d(TAG, "Write=" + Arrays.toString(trimByteArrayString(data, ret)));
        } else {
            Log.d(TAG, "USB_DIR_OUT没有写入任何的数据");
        }
    }

    /**
     * Counts set bits over all bytes. Negative bytes are masked with 0xFF first, so 0xC1, held as
     * -63, is read as 193 and adds 3.
     */
    static int bit1Count(byte[] bytes) {
        int count = 0;
        for (int k = 0; k < bytes.length; k++) {
            int i = 0;
            if (bytes[k] < 0)
                i = bytes[k] & 0xFF;
            else {
                i = bytes[k];
            }
            while (i > 0) {
                if ((i % 2) == 1)
                    count++;
                i = i >> 1;
            }
        }
        return count;
    }

    public static String[] trimByteArrayString(byte[] bytes, int len) {
        String[] bytesNew = new String[len];
        for (int i = 0; i < len; i++) {
            // Integer.toHexString sign-extends the byte: 0x41 gives "41" but 0xC1 gives
            // "ffffffc1".
            bytesNew[i] = Integer.toHexString(bytes[i]);
        }
        return bytesNew;
    }

    /**
     * Copies the first len bytes as signed ints, so 0xC1 becomes -63.
     */
    public static int[] trimByteArray(byte[] bytes, int len) {
        int[] bytesNew = new int[len];
        for (int i = 0; i < len; i++) {
            bytesNew[i] = bytes[i];
        }
        return bytesNew;
    }

    /**
     * 2 获取到了外围设备之后，用 UsbManager 申请权限并打开这个外设，
     * 然后再通过 UsbDeviceConnection 去获取数据或者发送数据
     */
    private void openDevice() {

        if (myInterface != null) {

            //然后去获取权限
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);

            myUsbManager.requestPermission(myUsbDevice, mPermissionIntent);
            if (myUsbManager.hasPermission(myUsbDevice)) {
                conn = myUsbManager.openDevice(myUsbDevice);//有则直接获取连接对象
                Log.d(TAG, "现在有权限接入");
            } else {
                // Ends when permission is granted or when closeDvice clears keepThreadAlive; in
                // the second case conn stays null and the check below returns.
                while (!myUsbManager.hasPermission(myUsbDevice) && keepThreadAlive.get()) {  //每隔一秒检查一次，直至权限请求成功
                    try {
                        Thread.sleep(1 * 1000);
                    } catch (Exception e) {
                    }
                    Log.d(TAG, "还是没有有权限接入");
                }
                if (myUsbManager.hasPermission(myUsbDevice) && conn == null) {
                    conn = myUsbManager.openDevice(myUsbDevice);
                }
            }
            if (conn == null) {
                Log.d(TAG, "连接是空连接");
                return;
            }
            // A second call that gets past the null check returns here without closing its
            // connection, so the interface is claimed only once per openUSB.
            if (connecting.getAndSet(true)) {
                Log.d(TAG, "连接设备成功，不要重复连接");
                return;
            }
            // Passing true lets Android detach a kernel driver bound to the interface so it can be
            // claimed.
            if (conn.claimInterface(myInterface, true)) {
                myDeviceConnection = conn;
                Log.d(TAG, "打开设备成功");
                assignEndpoint();
            } else {
                Log.d(TAG, "打开设备失败");
                conn.close();
            }

        }
    }

    /**
     * Clearing the flag stops the permission wait and the read loop at their next check. The
     * interface is released only if it was claimed, since myDeviceConnection is set only on a
     * successful claim.
     */
    public void closeDvice() {
        mContext.unregisterReceiver(mUsbReceiver);//注销
        keepThreadAlive.compareAndSet(true, false);
        if (myDeviceConnection != null) {
            myDeviceConnection.releaseInterface(myInterface);
            myDeviceConnection.close();
        }
        conn = null;
    }

    /**
     * 1.1 获取 Usb 服务，通过  Context.getSystemService(Context.USB_SERVICE)   可以获取到 UsbManager。
     * UsbManager 可以枚举设备列表，获得设备相关的信息。
     */
    private void enumerateDevice() {
        // Runs on the thread started by openUSB.
        myUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);

        if (myUsbManager == null) {
            Log.e(TAG, "打开USB服务失败");
            return;
        }
                /*先去获取一下设备列表，判断我们要找的设备有没有接入到 android 终端中来*/
        deviceList = myUsbManager.getDeviceList();
        if (!deviceList.isEmpty()) {   // deviceList不为空
            sb = new StringBuffer();
            for (UsbDevice device : deviceList.values()) {   // 判断设备列表里的设备是不是我们需要的设备
                sb.append("\n");
                sb.append("设备详情：" + device.toString());
                sb.append("\n");
                sb.append("VendorId= " + device.getVendorId() + " , ProductId=" + device.getProductId());

                for (int i = 0; i < device.getInterfaceCount(); i++) {
                    UsbInterface itf = device.getInterface(i);
                    sb.append("getInterfaceClass=" + itf.getInterfaceClass());
                    sb.append("=getInterfaceSubclass=" + itf.getInterfaceSubclass());
                    sb.append("=getInterfaceProtocol=" + itf.getInterfaceProtocol());
                    sb.append("=getEndpointCount=" + itf.getEndpointCount());
                    sb.append("\n");
                }
                Log.d(TAG, sb.toString());
                // The device found here is what the block below opens; without a match, nothing is
                // opened.
                if (device.getVendorId() == CHVendorID && device.getProductId() == CHProductID) {  //我们所要找的设备与设备列表的的设备相同，则接入该设备
                    myUsbDevice = device;                               //获取我们需要的device,即我们的设备
                    Log.d(TAG, "找到我设备");
                    Log.d(TAG, "-3找到我设备253");
                } else if (device.getVendorId() == CHVendorID && device.getProductId() == CHProductID) {  //我们所要找的设备与设备列表的的设备相同，则接入该设备
                    myUsbDevice = device;                               //获取我们需要的device,即我们的设备
                    Log.d(TAG, "找到我设备");
                    Log.d(TAG, "-3找到我设备253");
                }

                sb = new StringBuffer();

            }
        }
        {
            if (myUsbDevice != null) {   //如果我们需要的设备不为空
                Log.d(TAG, "interfaceCounts : " + myUsbDevice.getInterfaceCount());

                // Only interface 0 is used; its endpoints are the ones assignEndpoint picks.
                myInterface = myUsbDevice.getInterface(0);

                openDevice();   //权限开启
            }
        }
    }

    /**
     * Sent after every frame that leaves the switch by break, including codes with no case and
     * negative codes; the three pressure cases reassign the same bytes.
     */
    byte[] responseData = {(byte) 0xaa, 0x00, 0x43, 0x01, 0x00, 0x00, 0x00, 0x03};
    /**
     * Set by a 0x05 frame whose byte 2 is 0x05 and cleared by the next 0x23 frame, so each start
     * yields one sugar report.
     */
    boolean startSugar = false;


    /**
     * Does nothing; outgoing data goes through writeToDe.
     */
    @Override
    public void write(byte[] bytes) {

    }

    /**
     * Only indices 3 to 7 are compared in the handshake; the first three bytes are ignored.
     */
    byte matchBuffer[] = {0x00, 0x00, 0x00, 0x5a, (byte) 0xa5, 0x5a, (byte) 0xa5, 0x01};

    @Override
    public void read(byte[] bytes) {
        // Byte 7 selects the frame type, so shorter frames, including empty reads, are dropped.
        if (bytes.length != 8) {
            return;
        }

        // Codes 0x26 through 0x43 are neither decoded nor answered.
        if (bytes[7] > 0x25 && bytes[7] < 0x44) {

        } else {
            switch (bytes[7]) {
                // Returns rather than breaks, so responseData is not sent; an 0x01 frame whose
                // bytes 3 to 7 differ gets no reply at all.
                case 0x01: { // 奇偶校验握手
                    boolean isMach = true;
                    for (int i = 3; i < matchBuffer.length; i++) {
                        if (bytes[i] != matchBuffer[i]) {
                            isMach = false;
                        }
                    }

                    if (isMach) {

                        Log.d(TAG, "进行奇偶校验握手=" + (bytes[2] == BloodSugar));
                        // The reply byte is the device byte without bit 7 and with bit 6 set, plus bit 7 when needed
                        // for even parity over all 8 bytes of Answer. For example, 0x01 becomes
                        // 0x41, which gives 19 set bits in total; adding 0x80 makes it 0xC1 with
                        // 20 set bits.
                        Answer[2] = (byte) (bytes[2] & 0x7F);
                        Answer[2] |= 0x40;

                        if (bit1Count(Answer) % 2 == 1) {
                            Answer[2] |= 0x80; //设置校验位
                        }
                        // Overrides the computed byte: for 0x85 the mask and bit 6 give 0x45, or
                        // 0xC5 with the parity bit, and this pins it to 0x45.
                        if (bytes[2] == BloodSugar) {
                            Answer[2] = 0x45;

                        }
                        writeToDe(Answer);
                    }
                }
                return;
                case Fat: {//2,脂肪


                }
                break;
                case Pedometer: {//4 计步
                }
                break;
                case EarTemperature: {//7 耳温

                }
                break;
                // Arms the sugar report only when byte 2 is also 0x05; the frame is then answered
                // with responseData.
                case 0x05: {
                    if (bytes[2] == 0x05) {
                        startSugar = true;
                    }
                }
                break;
                // 0x11 and 0x10 echo the frame back unchanged and return, so responseData is not
                // sent for them.
                case 0x11: {
                    Log.d(TAG, "设置小时");
                    writeToDe(bytes);
                }
                return;
                case 0x10: {
                    Log.d(TAG, "设置年份");
                    writeToDe(bytes);
                }
                return;
                case 0x23: {//血糖
                    // Byte 4 read unsigned and divided by 10, for example 0x3C gives 6.0; it is
                    // passed on only if a start frame came first.
                    float xuetang = (float) (bytes[4] & 0xFF) / 10F;
                    Log.d(TAG, (int) bytes[4] + "=xutang=" + xuetang);
                    if (startSugar) {
                        onBloodSugar(xuetang);
                        startSugar = false;
                    }
                }
                break;
                case 0x1D: { // 高压
                    // Big-endian 16-bit value from bytes 3 and 4, for example 0x00, 0x78 gives
                    // 120. The other two callback arguments are passed as 0.
                    int xueya = (bytes[3] & 0xFF) * 256 + (bytes[4] & 0xFF);
                    MyToast.makeText("你的高压：" + (xueya));
                    onBloodpressure(xueya, 0, 0);
                    responseData = new byte[]{(byte) 0xaa, 0x00, 0x43, 0x01, 0x00, 0x00, 0x00, 0x03};
                }
                break;

                case 0x1E: { // 低压
                    int xueya = (bytes[3] & 0xFF) * 256 + (bytes[4] & 0xFF);
                    MyToast.makeText("你的低压：" + (xueya));
                    onBloodpressure(0, xueya, 0);
                    responseData = new byte[]{(byte) 0xaa, 0x00, 0x43, 0x01, 0x00, 0x00, 0x00, 0x03};
                }
                break;
                case 0x1F: { // 心率
                    // Byte 3 unsigned, for example 0x48 gives 72, passed as the third callback
                    // argument.
                    int xinlv = bytes[3] & 0xFF;
                    MyToast.makeText("你的心率：" + xinlv);
                    onBloodpressure(0, 0, xinlv);
                    responseData = new byte[]{(byte) 0xaa, 0x00, 0x43, 0x01, 0x00, 0x00, 0x00, 0x03};
                }
                break;
                case 0x1C: { // abi
                    // For a negative byte, adding 256 gives its unsigned value: 0x8C is -116,
                    // becomes 140, and the string "14.0" parses to 14.0.
                    float abi = Float.parseFloat((bytes[3]+256) /10+"."+(bytes[3]+256) %10);
                }
                break;
            }

            writeToDe(responseData);
        }
    }

    /**
     * Only index 2 changes, once per matching handshake; the other bytes stay as set here.
     */
    public byte[] Answer = {0, 0, (byte) 0xC1, (byte) 0xA5, 0x5A, (byte) 0xA5, 0x5A, 0x01};

    /**
     * Fat, Pedometer and EarTemperature are used as case labels on byte 7; BloodSugar is compared
     * with byte 2 in the handshake.
     */
    public static final byte Scale = 0x01;   //体重
    public static final byte Fat = 0x02;     //脂肪
    public static final byte Pedometer = 0x04;    //步子
    public static final byte EarTemperature = 0x07;//耳温
    public static final byte BloodSugar = (byte) 0x85;   //血糖
    public static final byte Bloodpressure = (byte) 0x83;//血压

    public void read() {
    }

    /**
     * Within this class only onBloodSugar and onBloodpressure are called, both from read(byte[]).
     */
    public abstract void onScale(float weight);

    public abstract void onFat(int fat);

    public abstract void onPedometer(float steps);

    public abstract void onEarTemperature(float temperature);

    public abstract void onBloodSugar(float bloodSugar);

    public abstract void onBloodpressure(int high, int low, int heartlate);

    /**
     * Only logs attach and detach; it neither reconnects on attach nor closes on detach.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                Log.d(TAG, "插入usb设备");
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                Log.d(TAG, "拔出USB设备=");
            }
        }
    };


}
