/*
 * Wraps the phone's Bluetooth adapter in one shared instance. checkBLE or init stores the adapter
 * and reports 4 when the BLE feature is present, 2 when only classic Bluetooth is, and 1 when no
 * adapter exists. init also registers a receiver for classic discovery results. That receiver and
 * the BLE scan callback both post each found device as a BLUETOOTH_DEVICE_FOUND message to a
 * main-thread handler, which passes it to the IBLEListener. The search, enable and pairing methods
 * all use the stored adapter, so checkBLE or init must run first; unRegistReceiver undoes init's
 * registration on the context init kept.
 */
package com.calnora;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obrolix.BLEModel;
import com.pribefen.ybyuser.config.MyToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/**
 * [蓝牙助手类]
 */
@SuppressLint("NewApi")
public class BluetoothHelper
{

    /**
     * Message code that both the LE scan callback and mReceiver attach to each found device; the
     * handler acts only on this value.
     */
    public static final int BLUETOOTH_DEVICE_FOUND            = 12;

    /**
     * Created on the first getInstance call, so every caller shares one adapter, listener and set
     * of flags.
     */
    private static BluetoothHelper instance;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Gets found devices from the handler on the main thread; while it is null, found devices are
     * only logged.
     */
    public IBLEListener                listener;
	public static final int BLUETOOTH_STATE_SCAN_START = 20;
	
	
    /**
     * Request code sent with ACTION_REQUEST_ENABLE by openBluetooth(Activity); the activity gets
     * it back together with the user's answer.
     */
    public static final int REQUEST_ENABLE_BT = 11;
	
	/**
	 * Return codes of checkBLE and init: 1 when there is no adapter, 2 when the phone lacks the
	 * BLE feature, and 4 when it has it.
	 */
	public static final int IPHONE_STATE_up = 1;
	public static final int IPHONE_STATE_2_0 = 2;
	public static final int IPHONE_STATE_4_0 = 4;
	public static final int BLUETOOTH_STATE_DISABLED = 19;
	public static final int BLUETOOTH_STATE_ENABLED = 18;
	public static final int BLUETOOTH_STATE_SCAN_END = 17;
	public static final int BLUETOOTH_STATE_SCAN_ING = 16;
    
    
    /**
     * Static flag set after each registerReceiver in init and cleared by unRegistReceiver, so
     * unregistering happens only while a registration is recorded.
     */
    public static boolean isReceive=false;

    /**
     * is_scaning follows startSearch/stopSearch and is_scaning2 follows startSearch2/stopSearch2;
     * only these methods set them, not adapter events.
     */
    public boolean  is_scaning   = false;
    public boolean  is_scaning2   = false;
    /**
     * Wall-clock milliseconds at which startSearch last ran.
     */
    public long      startScanTime;


    private static final String TAG = "BluetoothHelper";

    public boolean  is_enable;

    // 是否可用
    public boolean  is_useable;
    BLEModel    model;

    private BluetoothHelper()
    {

    };

    public static BluetoothHelper getInstance()
    {
        if (instance == null) instance = new BluetoothHelper();
        return instance;
    }

    
    
    /**
     * With FEATURE_BLUETOOTH_LE it takes the adapter from BluetoothManager, otherwise the default
     * adapter, and keeps it for later calls. Example: a BLE phone whose manager returns an adapter
     * gives 4.
     */
    public int checkBLE(Context context)
    {
    	 /*判断蓝牙的兼容性*/

        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
        {
        	 BluetoothManager bluetoothManager = (BluetoothManager) context
                     .getSystemService(Context.BLUETOOTH_SERVICE);
             bluetoothAdapter = bluetoothManager.getAdapter();
             if (bluetoothAdapter == null) return IPHONE_STATE_up;
             return IPHONE_STATE_4_0;//4.0以上，
           
        }
        else{
        	bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) return IPHONE_STATE_up;
            return IPHONE_STATE_2_0;
        }
    }
    
    /**
     * Context given to init, kept so unRegistReceiver unregisters on the same context.
     */
    Context context;
    /**
     * 蓝牙初始化
     * 
     * @return
     */
    public int init(Context context, IBLEListener listener)
    {

        this.listener = listener;
        this.context=context;

        // Uses the same return codes as checkBLE. In the BLE branch, an adapter already set by
        // checkBLE is reused and only the receiver is registered. When no adapter is set yet, it
        // fetches one and also builds the LE callback through load(). Every branch that finds an
        // adapter registers mReceiver for ACTION_FOUND and sets isReceive.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
        {
            MyToast.bleText("bluetoothAdapter:"+bluetoothAdapter);
            if (bluetoothAdapter == null)
            {
                // 获取蓝牙适配器
                BluetoothManager bluetoothManager = (BluetoothManager) context
                        .getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
                if (bluetoothAdapter == null) return IPHONE_STATE_up;

                // Only this path calls load(); startSearch builds its own callback if it is still
                // null.
                load();

                // 注册Receiver来获取蓝牙设备相关的结果
                IntentFilter intent = new IntentFilter();
                intent.addAction(BluetoothDevice.ACTION_FOUND); // 用BroadcastReceiver来取得搜索结果
                context.registerReceiver(mReceiver, intent);
                isReceive=true;
                return IPHONE_STATE_4_0;
            }

            // 注册Receiver来获取蓝牙设备相关的结果
            IntentFilter intent = new IntentFilter();
            intent.addAction(BluetoothDevice.ACTION_FOUND); // 用BroadcastReceiver来取得搜索结果
            context.registerReceiver(mReceiver, intent);
            MyToast.bleText("发送广播BluetoothDevice.ACTION_FOUND");
            isReceive=true;
            return IPHONE_STATE_4_0;
        }
        else
        {
            // 获取蓝牙适配器
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) return IPHONE_STATE_up;
            else
            {
                // 注册Receiver来获取蓝牙设备相关的结果
                IntentFilter intent = new IntentFilter();
                intent.addAction(BluetoothDevice.ACTION_FOUND); // 用BroadcastReceiver来取得搜索结果

              // Registered without a broadcast permission, as the other branches are; onReceive
              // runs on the main thread.
              context.registerReceiver(mReceiver, intent);
                isReceive=true;
                return IPHONE_STATE_2_0;
            }
        }

    }

    /**
     *  开启蓝牙
     *  
     */
    public boolean enable()
    {

        // Returns false without touching the adapter when none is set, and also when enable
        // throws; in that case the exception message is logged.
        try{
  
		        	boolean f = false;
		        	if(bluetoothAdapter != null)
		        		f = bluetoothAdapter.enable();
		            return f;
		        
        } catch (Exception e){
        	MyToast.printlog(TAG, "enable()"+e.getMessage());
        }
        return false;
    }
    
	
	  public void unRegistReceiver(){
		  if(isReceive){
    		   isReceive=false;
    		   context.unregisterReceiver(mReceiver); 
    	   }
	  }
	    


    public boolean isEnable()
    {

    	// Needs checkBLE or init to have set the adapter; on a null adapter this throws
    	// NullPointerException.
    	return  bluetoothAdapter.isEnabled();

    }

    public void startSearch()
    {

        // Built once and reused, so stopSearch passes the same callback object that startLeScan
        // received.
        if (mLeScanCallback == null)
            mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(BluetoothDevice device, int rssi,
                        byte[] scanRecord)
                {
                	MyToast.bleText("LeScanCallback====扫描到设备");
                    handler.obtainMessage(BLUETOOTH_DEVICE_FOUND, device).sendToTarget();
                }
            };
        // openBluetooth() runs inside the log text, so the adapter is asked to turn on before
        // scanning.
        MyToast.bleText("startSearch():"+openBluetooth());
        MyToast.bleText("bluetoothAdapter.isDiscovering():"+bluetoothAdapter.isDiscovering());
        // The LE scan is skipped while classic discovery from startSearch2 runs, but is_scaning
        // and startScanTime are set either way.
        if(!bluetoothAdapter.isDiscovering())
         bluetoothAdapter.startLeScan(mLeScanCallback);
        is_scaning = true;
        startScanTime = Calendar.getInstance().getTimeInMillis();

    }
    
    public void startSearch2()
    {
        MyToast.bleText("startSearch2:"+openBluetooth());
        // Classic discovery results arrive through mReceiver rather than the LE callback, so they
        // depend on init having registered it.
        bluetoothAdapter.startDiscovery();
        is_scaning2 = true;
    } 
    
    
    
    public void stopSearch2()
    {
    	
    	bluetoothAdapter.cancelDiscovery();
        is_scaning2 = false;



    }
    
   
    
    public boolean isSearching()
    {
    
    	
    	// Reports only classic discovery; a BLE scan started by startSearch does not show here.
    	return bluetoothAdapter.isDiscovering();
    	
       
    }

    public void stopSearch()
    {
    	try{

    	// If stopLeScan throws, the exception is swallowed and is_scaning stays true.
    	bluetoothAdapter.stopLeScan(mLeScanCallback);
        is_scaning = false;
    	
    	}catch(Exception e){
    		
    		
    	}

    }

    public void openBluetooth(Activity context)
    {
        // Lets the user decide through the system dialog, while openBluetooth() turns the adapter
        // on directly.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        context.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }
    
    /**
     * The first log line calls enable() and ignores its result. After that, result comes only from
     * a second enable() made while isEnabled() still reports false. An adapter that is already on
     * therefore gives false, and so does any exception.
     */
    public boolean openBluetooth()
    {
    	boolean result = false;
    	try{
    		MyToast.bleText("openBluetooth():"+bluetoothAdapter.enable());
//    		注意：此处要判断是否已开启
    		MyToast.bleText(" bluetoothAdapter.isEnabled():"+bluetoothAdapter.isEnabled());
    		if (bluetoothAdapter.isEnabled() == false) {
    			result = bluetoothAdapter.enable();
    		}
    		MyToast.bleText("getState():"+bluetoothAdapter.getState());
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		MyToast.bleText("openBluetooth():"+e);
    	}
    	return result;
    }
    
    /**
     * 关闭蓝牙
     */
    public void closeBluetooth()
    {
      bluetoothAdapter.disable();
    }
    
    public boolean isEnabled()
    {
    	return bluetoothAdapter.isEnabled();
    }

    /**
     * Copies the bonded devices into a new list; returns null rather than an empty list when
     * nothing is bonded.
     */
    public List<BluetoothDevice> getMatched()
    {
         // 取得所有已配对的蓝牙设备
    	List<BluetoothDevice> list =new ArrayList<BluetoothDevice>();

        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // 如果有配对的设备
        if (pairedDevices.size() > 0)
        {
            // 加到显示列表中
            for (BluetoothDevice bluetoothDevice : pairedDevices)
            {
            list.add(bluetoothDevice);

            }
        }
        else
           return null;
		return list;
    }
    
    /**
     * Calls BluetoothDevice.createBond through reflection; lookup and invocation exceptions go to
     * the caller.
     */
    public static void bound(BluetoothDevice bluetoothDevice) throws IllegalAccessException,
            IllegalArgumentException, InvocationTargetException, NoSuchMethodException
    {
        Method method = BluetoothDevice.class.getMethod("createBond");
        method.invoke(bluetoothDevice);
    }




    /**
     * Shared by startSearch and stopSearch; set by load() or, when still null, by startSearch.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback;

    private void load()
    {
        // Acts the same as the callback startSearch builds: each LE result becomes a
        // BLUETOOTH_DEVICE_FOUND message.
        mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
    		   
           
        	@Override
        	  public void onLeScan(BluetoothDevice device, int rssi,
        			byte[] scanRecord) {
	
        		MyToast.bleText("LeScanCallback====扫描到设备");
                handler.obtainMessage(BLUETOOTH_DEVICE_FOUND, device).sendToTarget();
     
        }
 };


    }

    /**
     * Bound to the main looper, so whatever thread posts a device, the listener is called on the
     * main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper())
                           {
            
                            
                               @Override
                               public void handleMessage(Message msg)
                               {
            
                                   // Messages with any other code are ignored.
                                   if (msg.what == BLUETOOTH_DEVICE_FOUND)
                                   {
            
                                       if (listener != null)
                                       {
            
                                           listener.onBLEDeviceFound((BluetoothDevice) msg.obj);
            
                                       }
                                       else
                                       {
            
                                           MyToast.bleText("BLUETOOTH_DEVICE_FOUND:listener = null");
                                       }
            
            
                                   }
                               }
            
                           }
     ;

    
     /**
      * Handles only ACTION_FOUND, the one action init's filter lets through; it takes the device
      * from EXTRA_DEVICE and posts it the same way as an LE result.
      */
     private BroadcastReceiver mReceiver = new BroadcastReceiver() {


                @Override
                public void onReceive(Context context, Intent intent)
                {
                    String action = intent.getAction();
                    if (action.equals(BluetoothDevice.ACTION_FOUND))
                    {
                        // Discovery has found a device. Get the BluetoothDevice
                        // object and its info from the Intent.
                        BluetoothDevice device = intent
                                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        
                        MyToast.bleText("onReceive====扫描到设备");
                        handler.obtainMessage(BLUETOOTH_DEVICE_FOUND, device).sendToTarget();

                    }

                }


            };


}
