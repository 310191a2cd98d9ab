/*
 * Finds one USB device by fixed vendor and product IDs and switches it on or off through a short
 * control-transfer exchange, reporting each outcome as an int code through the abstract
 * cameraUsableStatus. A broadcast receiver registered in the constructor reacts to device
 * attachment by starting a worker thread that runs cameraUsable. cameraUsable and cameraDisable
 * follow one sequence: findMyDevice stores the matched device, accessPermissions opens it and
 * claims interface 0, writeData and readData exchange bytes over the shared connection, and
 * releaseInterface closes it. The receiver and the permission wait share the volatile
 * permissionDenied flag, and onDestriy must be called to unregister the receiver.
 */
package selrazo.ybylib.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * UsbDeviceConnection类提供多个方法的发送和接收数据，通过 bulkTransfer()或者 controlTransfer()。用哪个取决于端点类型。
 * 　功能1：当有外部USB设备接入时，打开，初始化
 * 　功能2：打开USBCamera的电子开关，初始化
 */
public abstract class USBAoNi {

    public static final String TAG = "USB_HOST_WQS";

    /**
     * Action of the private broadcast carried by the permission PendingIntent; the constructor's
     * filter includes it so the grant or refusal reaches mUsbReceiver.
     */
    private final static String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    Context mContext;
    private UsbManager myUsbManager;
    private UsbDevice myUsbDevice;
    private UsbInterface  myInterface;
    /**
     * Opened in accessPermissions and used by writeData, readData and releaseInterface;
     * cameraUsable and cameraDisable reopen it before every exchange.
     */
    public  UsbDeviceConnection myDeviceConnection;


    /**
     * Result of the search made in the receiver on attachment; the worker thread reads it to
     * decide whether to run cameraUsable.
     */
    boolean findMyDevice;
    /** Set when the answer to the permission request is a refusal. */
    volatile boolean permissionDenied;

    /**
     * Status codes passed to cameraUsableStatus, one per outcome of the constructor, cameraUsable
     * and cameraDisable.
     */
    private final int  USBMANAGER_FINAL = 0;
    private final int  OPEN_FINAL = 1;
    private final int  OPEN_SUCCESS = 2;
    private final int  CLOSE_FINAL = 3;
    private final int  CLOSE_SUCCESS = 4;
    private final int  PERMISSIONS_FINAL= 5;
    private final int  FINDMYDEVICE_FINAL= 6;

    private final int CCVendorID = 7119;// idVendor=1bcf
    private final int CCProductID = 8835;// idProduct=2283

    /**
     * 该类继承自BroadcastReceiver，其实这是一个监控系统消息的类，它可以让我们的应用程序监控除自己广播的其他系统消息，
     * 这样我们在这个类中写几个对Usb设备的操作，就可以实现对USB设备的监控
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {/*声明广播接收体*/
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

                if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {// 发现USB
                Log.d(TAG,"ACTION_USB_DEVICE_ATTACHED");
                // This search runs on the receiver's thread; cameraUsable repeats it on the worker
                // thread before opening.
                findMyDevice = findMyDevice ();

                // cameraUsable can block in accessPermissions for as long as permission is
                // pending, so it runs off the receiver's thread; the permission broadcast that
                // ends the wait arrives through this same receiver.
                new Thread(new Runnable() {
                    public void run() {
                        if (findMyDevice) {
                            cameraUsable();
                        }
                    }
                }).start();

            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                Log.d(TAG,"ACTION_USB_DEVICE_DETACHED");
            } else if (ACTION_USB_PERMISSION.equals(action)) {
                // A missing extra counts as a refusal, which stops the polling loop in
                // accessPermissions.
                permissionDenied = !intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
            }
        }
    };

    /*
       构造函数
    */
    public USBAoNi(Context context) {

        mContext=context; //获取到context

        IntentFilter filter = new IntentFilter();/*注册接收系统广播消息*/
        filter.addAction(ACTION_USB_PERMISSION);//申请USB权限 常量
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        filter.addAction(UsbManager.EXTRA_PERMISSION_GRANTED);
        filter.addAction(UsbManager.EXTRA_DEVICE);
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);// 插入USB
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);// 取下USB

        // Registered here and unregistered only in onDestriy.
        context.registerReceiver(mUsbReceiver, filter);/*注册广播*/

        myUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // The null case is reported with USBMANAGER_FINAL; construction still completes.
        if( myUsbManager == null )cameraUsableStatus( USBMANAGER_FINAL );
    }

    /**
     * Turns the first byteCount bytes into hex strings for logging; a negative count, as
     * controlTransfer returns on failure, gives an empty array. Bytes are sign-extended, so
     * (byte)0xa7 prints as ffffffa7 while 0x20 prints as 20.
     */
    public static String[] trimByteArrayString(byte[] in, int byteCount){
        if(byteCount< 0)return new String[0];
        String[] tempStr = new String[byteCount];
        for(int i=0; i<byteCount; i++){
            tempStr[i] = Integer.toHexString(in[i]);
        }
        return tempStr;
    }

    /**
     * 连接设备
     */
    private boolean accessPermissions(){

        // Only the first interface is used; it is claimed below and released in releaseInterface.
        myInterface = myUsbDevice.getInterface(0);
        if (myInterface == null) return false;

        // await user permission 授权权限
        PendingIntent pitrIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
        // The loop below polls hasPermission until the ACTION_USB_PERMISSION broadcast tells of a
        // refusal, or the thread is interrupted.
        permissionDenied = false;
        // Permission is requested on every call, even when already granted; the flag is cleared
        // first so a refusal from an earlier attempt does not end this wait.
        myUsbManager.requestPermission(myUsbDevice,pitrIntent);

        if (myUsbManager.hasPermission(myUsbDevice)) {
            //如果已经有权限，直接开启UsbDevice
            myDeviceConnection = myUsbManager.openDevice(myUsbDevice);
            Log.d(TAG,"hasPermission false");
        } else {
            // 等待用户授权
            while (!myUsbManager.hasPermission(myUsbDevice) && !permissionDenied) {
                // Polls once per second; an interrupt during the sleep abandons the attempt with
                // false.
                try {
                    Thread.sleep(1000);
                } catch (Exception ex) {
                    return false;
                }
            }
            // Permission is checked again because the loop also ends on refusal.
            if (myUsbManager.hasPermission(myUsbDevice)) {
                Log.d(TAG,"hasPermission true");
                myDeviceConnection = myUsbManager.openDevice(myUsbDevice);
            }
        }


        // Without a connection the device cannot be claimed, so this ends with false.
        if (myDeviceConnection == null) return false;
        // Passing true lets Android disconnect a kernel driver bound to the interface; on failure
        // the connection is closed here, so callers need not close it.
        if (myDeviceConnection.claimInterface(myInterface,true)) { /*控制接口 .forceClaim*/
            Log.d(TAG,"hasPermission true");
            return true;
        } else {
            Log.d(TAG,"hasPermission false");
            myDeviceConnection.close();
            return false;
        }
    }
    /**
     * 获取有线摄像头设备
     */
    private boolean findMyDevice (){

        // Returns true for the first listed device matching both IDs and stores it in myUsbDevice;
        // if none matches, myUsbDevice keeps its previous value.
        HashMap<String, UsbDevice> deviceList = myUsbManager.getDeviceList();
         /* 找到usbDevice true ,没找到false */
        if (deviceList.isEmpty()) {//是否是连接上的设备
            return false;
        } else {
            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
            UsbDevice usbDevice = null;

            while (deviceIterator.hasNext()) {
                usbDevice = deviceIterator.next();
                Log.d(TAG, "VendorId= " + usbDevice.getVendorId() + " , ProductId=" + usbDevice.getProductId());

                if ((usbDevice.getVendorId() == CCVendorID) && (usbDevice.getProductId() == CCProductID)) {//是否是指定连接上设备
                    myUsbDevice = usbDevice;
                    return true;
                }
            }
            return false;
        }

    }

    //切换函数 用于初始化 打开USBCamera
    byte[]  sendbuffer1 = new byte[]{(byte)0xa7, (byte)0xa7},
            readbuffer = new byte[16], sendbuffer2 = new byte[]{ 0, 0x20},sendbuffer3 = new byte[]{ 1, 0x20};

    /**
     * Reports one status per call: FINDMYDEVICE_FINAL or PERMISSIONS_FINAL on early exit,
     * otherwise OPEN_FINAL or OPEN_SUCCESS. Synchronized so the attach thread and other callers do
     * not interleave transfers on the shared connection.
     */
    public synchronized void cameraUsable( ) {

        if( findMyDevice() ){}
        else { cameraUsableStatus( FINDMYDEVICE_FINAL );return ; }
        if( accessPermissions() ){   }
        else { cameraUsableStatus(  PERMISSIONS_FINAL );return ; }
        writeData( sendbuffer1 );
        // The reply to the first command is read but not checked.
        byte[] tempStr = readData( readbuffer );

        writeData( sendbuffer2 );
        // tempStr aliases readbuffer; success needs the first two reply bytes to echo sendbuffer2.
        // A failed read returns {0, 0}, which differs at index 1 (0 against 0x20), so OPEN_FINAL
        // is reported.
        tempStr = readData( readbuffer );

        /*参数硬件不一致，使用异常*/
        if( tempStr[0] != sendbuffer2[0] || tempStr[1] != sendbuffer2[1] ) { cameraUsableStatus( OPEN_FINAL ); }
        else { cameraUsableStatus( OPEN_SUCCESS ); }
        releaseInterface( );

    }


    /**
     * Same sequence as cameraUsable with sendbuffer3 as the only command, reporting CLOSE_FINAL or
     * CLOSE_SUCCESS.
     */
    public synchronized void cameraDisable( ) {

        if( findMyDevice() ){}
        else { cameraUsableStatus( FINDMYDEVICE_FINAL );return ; }
        if( accessPermissions() ){   }
        else { cameraUsableStatus(  PERMISSIONS_FINAL );return ; }
        writeData( sendbuffer3 );
        // A failed read gives {0, 0}, which differs from {1, 0x20} at index 0, so CLOSE_FINAL is
        // reported.
        byte[] tempStr = readData( readbuffer );

        /*参数硬件不一致，使用异常*/
        if( tempStr[0] != sendbuffer3[0] || tempStr[1] != sendbuffer3[1] ) { cameraUsableStatus( CLOSE_FINAL ); }
        else { cameraUsableStatus( CLOSE_SUCCESS ); }
        releaseInterface( );

    }

    /**
     * 释放设备
     */
    public void releaseInterface() {
        // Any exception, including one from a null connection, is printed and swallowed, so this
        // can be called when nothing is open.
        try {
            myDeviceConnection.releaseInterface(myInterface);
            myDeviceConnection.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Must be called once when the owner is destroyed; a second call throws
     * IllegalArgumentException because the receiver is no longer registered.
     */
    public void onDestriy(){
        mContext.unregisterReceiver(mUsbReceiver);
    }

    public void writeData( byte[] buffer ){
        int wlen ;
        // Sends the whole buffer with a 500 ms timeout; the result is the byte count or negative
        // on failure, and only the log uses it.
        wlen = myDeviceConnection.controlTransfer( 0x21, 0x01, 0x1800, 0x0300,buffer, buffer.length, 500);
        Log.d(TAG, wlen + "Write=" + Arrays.toString( trimByteArrayString(buffer, wlen) ));
        try {
            // Each transfer is followed by a 150 ms pause, so a command and its read are at least
            // that far apart.
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public byte[] readData(byte[] buffer){
        int rlen = 0;

        // Reads up to buffer.length bytes (16 for readbuffer) into the caller's buffer, with the
        // same value and index as writeData.
        rlen = myDeviceConnection.controlTransfer(0xA1, 0x81, 0x1800, 0x0300,buffer, buffer.length, 500);
        Log.d(TAG, rlen + "=" + Arrays.toString( trimByteArrayString(buffer, rlen)) );

        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // On success the same buffer object is returned; on failure a fresh two-byte zero array
        // lets callers still index 0 and 1.
        if( rlen > 0 )return buffer;
        else return new byte[2];
    }


    /**
     * Called from the constructor, from the attach worker thread or from whichever thread calls
     * cameraUsable or cameraDisable, so implementations may run off the main thread.
     */
    public  abstract void cameraUsableStatus(int status);

}
