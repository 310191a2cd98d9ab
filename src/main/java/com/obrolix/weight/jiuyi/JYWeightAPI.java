/*
 * Connects to a Bluetooth LE scale over GATT, turns on notifications for characteristic FFF4 of
 * service FFF0, and converts notified frames into a weight and BMI result. connect drops any
 * earlier link, builds the callback in load and then opens GATT. The callback discovers services,
 * publishes this object as BlesConfig.API_Weight, reports the connection and enables
 * notifications. Every notification goes to prease, which waits for a run of identical weights,
 * reports once and then calls disConnect, which also resets the run counters.
 */
package com.obrolix.weight.jiuyi;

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
import com.obrolix.weight.BlesListener;
import com.obrolix.weight.DataAdapter;
import com.obrolix.weight.IAPI;
import com.calnora.BluetoothHelper;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.MyToast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class JYWeightAPI implements IAPI {
	
	private BlesListener listener;
	/**
	 * Null from disConnect until the FFF0 service is found, when a fresh MyBLEDevice with model id
	 * 23 replaces it, so getDevice returns null while connecting.
	 */
	private MyBLEDevice mybleDevice;
	private BluetoothGatt bluetoothGatt;
	private BluetoothDevice device;
	private Context context;
	private BluetoothGattCallback myCallback;
	private MyApplication application;
	
	private UUID UUID_Search = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
	private UUID UUID_write = UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB");
	private UUID UUID_notfiy = UUID.fromString("0000FFF4-0000-1000-8000-00805F9B34FB");
	private BluetoothHelper bluetoothHelper;

	@Override
	public MyBLEDevice getDevice() {
		return mybleDevice;
	}

	@Override
	public void connect(MyBLEDevice mybleDevice, Context context,BlesListener listener) {
		this.context=context;
		this.mybleDevice=mybleDevice;
		BluetoothAdapter manager = BluetoothAdapter.getDefaultAdapter();
		device=manager.getRemoteDevice(this.mybleDevice.getDeviceAddress());
		this.listener=listener;
		this.application=MyApplication.instance;
		bluetoothHelper = BluetoothHelper.getInstance();
		// The listener is stored first because disConnect notifies it when an older GATT handle is
		// still open.
		disConnect();
		load();
		// load has already run, so myCallback exists here; autoConnect is false, so Android makes
		// a direct connection attempt.
		bluetoothGatt=device.connectGatt(context, false, myCallback);
	}
	
	private void load() {
		myCallback =new BluetoothGattCallback() {

			@Override
			public void onConnectionStateChange(BluetoothGatt gatt, int status,
					int newState) {
				if(newState==BluetoothProfile.STATE_CONNECTED){
					MyToast.printlog("e", "已连接");
					bluetoothGatt=null;
					bluetoothGatt=gatt;
					bluetoothGatt.discoverServices();
				}else{
					// Every state other than connected, including connecting and disconnecting, is
					// handled as a loss: error code 1 goes to the listener and the link is torn
					// down.
					MyToast.printlog("e", "已断开连接");
					listener.onError(1);
					disConnect();
				}

			}
			@Override
			public void onServicesDiscovered(BluetoothGatt gatt, int status) {
				if(status==BluetoothGatt.GATT_SUCCESS){
					List<BluetoothGattService> gattServices=gatt.getServices();
					for(BluetoothGattService bluetoothGattService:gattServices){
						UUID uuid=bluetoothGattService.getUuid();
						System.out.println("uuid=="+uuid.toString());
						if (UUID_Search.compareTo(uuid)==0) {
							BlesConfig.API_Weight=JYWeightAPI.this;
							mybleDevice=new MyBLEDevice();
							BluetoothDevice mDevice=gatt.getDevice();
							mybleDevice.setDeviceAddress(mDevice.getAddress());
							mybleDevice.setModelId(23);
							listener.onConnectBack(mybleDevice, true);
							MyToast.printlog("=====", "发现服务，连接成功");
							
							// wait before enabling notifications on the scale
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							ableYHNotification(UUID_Search, UUID_notfiy);
							
							return;
						}
					}
				}
				// Reached when discovery fails or no service equals FFF0; the matching case
				// returns above.
				disConnect();
			}
			@Override
			public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
				byte[] data=characteristic.getValue();
				System.out.println("data==="+Arrays.toString(data));
				prease(data);
			}	
			
			
		};
	}
	
	public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Notifications need both steps: setCharacteristicNotification routes them locally, and
     * writing ENABLE_NOTIFICATION_VALUE to the 0x2902 descriptor asks the scale to send. A missing
     * service or characteristic only logs, leaving the link open with no data.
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
	public void setListener(BlesListener listener) {
		this.listener=listener;
	}

	@Override
	public void disConnect() {
		if(bluetoothGatt!=null){
			bluetoothGatt.disconnect();
			bluetoothGatt.close();
			bluetoothGatt=null;	
			this.listener.onConnectBack(mybleDevice, false);
		}
		if(BlesConfig.API_Weight!=null){
			BlesConfig.API_Weight=null;	
		}
		mybleDevice=null;
		numb=0;
		numbc=0;
	}

		/**
		 * numbc holds the previous frame's weight and numb how many frames in a row have matched
		 * it.
		 */
		float numbc=0;
		int numb=0;
		@Override
		public DataAdapter prease(byte[] data) {
			DataAdapter dataAdapter = new DataAdapter();
			if(data[0]==-50){
				int num1 = data[4];
				int num2 = data[5];
				if (num1 < 0)
					num1 += 256;
				if (num2 < 0)
					num2 += 256;
				float tempBrUnit = num1 * 16 * 16 + num2;
				float weight=tempBrUnit / 10;
				// report only after the same weight was read more than 10 times in a row
				if(weight==numbc){
					numb++;
					// numb first reaches 11 on the twelfth equal frame, since the first frame of a
					// run only sets numbc.
					if(numb>10){
						// Profile height is in centimetres. For example, 67.0/(1.70*1.70)=23.18,
						// formatted to 23.2. A zero height gives BMI 0.
						float fHight = MyApplication.user.getFamily().getfHeight()/100.0F;
						float bmi = weight/(fHight*fHight);
						float bmi_r =Float.isInfinite(bmi)||Float.isNaN(bmi) ? 0f : Float.parseFloat(new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US)).format(bmi));
						dataAdapter.isSuccess=true;
						dataAdapter.propertys.put("key_weight_deviceAddress", mybleDevice.getDeviceAddress());
						// Same eight-slot layout LydzWeightAPI fills completely; here only weight
						// in slot 0 and BMI in slot 7 are set.
						dataAdapter.propertys.put("key_weight_now", new float[]{weight,0,0,0,0,0,0,bmi_r});
						if(listener!=null){
							this.listener.onDataBack(dataAdapter);
						}
						// disConnect nulls mybleDevice, so the address must be read above before
						// this call.
						disConnect();
						return dataAdapter;
					}
				}else{
					numb=0;
				}
				numbc=weight;
			}
			return null;
		}

}
