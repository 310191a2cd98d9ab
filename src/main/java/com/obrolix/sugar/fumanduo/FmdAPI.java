/*
 * Drives a second BLE sugar meter over GATT and reports one reading per session through the
 * BlesListener. connect resets the session flags and opens the link with a callback from load().
 * Discovering service UUID_Search registers the driver in BlesConfig.API_SUGAR, reports the device
 * with model id 2, and enables notifications on UUID_notfiy. Notified and read values go to
 * prease, which recognises a fixed 8-byte handshake frame, status frames and measurement frames.
 * It holds the first measurement after connect and reports the next one before calling disConnect.
 * A disconnect or a failed discovery reports code_ble_enable through onError.
 */
package com.obrolix.sugar.fumanduo;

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

public class FmdAPI implements IAPI {
	/** 连接上设备 */
	private BluetoothGatt bluetoothGatt;

	/* 一些常用的UUID */
	/** - 业务UUID */
	private UUID UUID_Search = UUID
			.fromString("0000fff0-0000-1000-8000-00805F9B34FB");

	/** 写 */
	private UUID UUID_write = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

	/**
	 * Notify characteristic whose 8-byte frames feed prease.
	 */
	private UUID UUID_notfiy = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");

	private BlesListener listener;

	private BluetoothDevice bluetoothDevice;

	private BluetoothGattCallback gattCallback;

	/**
	 * Set when the data1 handshake frame is first seen, so prease reports onConnectBack at most
	 * once per connect.
	 */
	private boolean isConnected;

	public static final UUID CCC = UUID
			.fromString("00002902-0000-1000-8000-00805f9b34fb");
	
	

	private Context context;

	private MyBLEDevice device;

	@Override
	public MyBLEDevice getDevice() {
		return device;
	}

	/**
	 * Resets per-session state before connecting: isConnected becomes false and both sugar slots
	 * -1, so the first measurement of the new session is held again. load() must run first so that
	 * connectGatt gets a live callback.
	 */
	@Override
	public void connect(MyBLEDevice device, Context context,
			BlesListener listener) {
		isConnected = false;
		sugar1 = -1;
		sugar2 = -1;
		this.listener = listener;
		this.context = context;
		BluetoothManager bluetoothManager = (BluetoothManager) context
				.getSystemService(context.BLUETOOTH_SERVICE);
		this.device = device;
		this.bluetoothDevice = BluetoothAdapter.getDefaultAdapter()
				.getRemoteDevice(device.getDeviceAddress());
		load();
		bluetoothGatt = bluetoothDevice.connectGatt(context, false,
				gattCallback);

	}

	@Override
	public void setListener(BlesListener listener) {
		this.listener = listener;
	}

	/**
	 * Closes the GATT client and clears the callback and device. The listener is dropped only when
	 * some API is registered in BlesConfig.API_SUGAR, and prease checks the listener for null
	 * before each call.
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
				listener=null;
			}
			if (gattCallback != null) {
				gattCallback = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.device = null;

	}

	/**
	 * Creates a fresh callback for each connect, because disConnect nulls the field.
	 */
	private void load() {
		gattCallback = new BluetoothGattCallback() {

			@Override
			public void onConnectionStateChange(BluetoothGatt gatt,
					int status, int newState) {
				System.out.println("");
				// Any state other than connected is treated as a loss: close the gatt, report
				// code_ble_enable, then disConnect.
				if (newState == BluetoothProfile.STATE_CONNECTED) {// 已连接
					bluetoothGatt = null;
					bluetoothGatt = gatt;
					bluetoothGatt.discoverServices();
					MyToast.printlog("=====", "已连接");

				} else {
					MyToast.printlog("=====", "已断开连接");
					gatt.close();
					listener.onError(BlesListener.code_ble_enable);
					disConnect();
				}
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt gatt, int status) {
				DummyReadForSecLevelCheck(gatt.getDevice());
				MyToast.printlog("YHAPI", "onServicesDiscovered:status:"
						+ status);
				if (status == BluetoothGatt.GATT_SUCCESS) {
					List<BluetoothGattService> list = gatt
							.getServices();
					for (BluetoothGattService bluetoothGattService : list) {
						UUID uuid = bluetoothGattService.getUuid();
						System.out.println("uuid==" + uuid.toString());
						// Matches on the service UUID alone. With no match or a failed discovery,
						// the code after the loop closes the gatt, reports the error and
						// disconnects.
						if (UUID_Search.compareTo(uuid) == 0) {
							BlesConfig.API_SUGAR = FmdAPI.this;
							BluetoothDevice device = gatt.getDevice();
							FmdAPI.this.device = new MyBLEDevice();
							FmdAPI.this.device.setDeviceAddress(device
									.getAddress());
							FmdAPI.this.device.setModelId(2);
							listener.onConnectBack(FmdAPI.this.device, true);
							MyToast.printlog("=====", "发现服务，连接成功");
							// Runs on the callback thread. No request frame follows; the driver
							// only waits for frames delivered to prease.
							ableYHNotification(UUID_Search, UUID_notfiy);
							return;
						}
					}

				}
				gatt.close();
				listener.onError(BlesListener.code_ble_enable);
				disConnect();
			}

			private void DummyReadForSecLevelCheck(BluetoothDevice device2) {
				System.out.println("");

			}

			@Override
			public void onCharacteristicChanged(BluetoothGatt gatt,
					BluetoothGattCharacteristic characteristic) {
				MyToast.printlog("====", "onCharacteristicChanged");
				byte[] arrs = characteristic.getValue();
				System.out.println("有数据过来了====" + Arrays.toString(arrs));
				FmdAPI.this.prease(arrs);

			}

			@Override
			public void onCharacteristicRead(BluetoothGatt gatt,
					BluetoothGattCharacteristic characteristic, int status) {
				// Read results go through the same parser as notifications.
				byte[] arrs = characteristic.getValue();
				System.err.println(Arrays.toString(arrs));
				FmdAPI.this.prease(arrs);

			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt gatt,
					BluetoothGattCharacteristic characteristic, int status) {
				byte[] arrs = characteristic.getValue();
				System.out.println("是不是onCharacteristicWrite=="
						+ Arrays.toString(arrs));

			}

			@Override
			public void onDescriptorWrite(BluetoothGatt gatt,
					BluetoothGattDescriptor descriptor, int status) {
				byte[] arrs = descriptor.getValue();
				System.out.println(Arrays.toString(arrs));

			}

			@Override
			public void onDescriptorRead(BluetoothGatt gatt,
					BluetoothGattDescriptor descriptor, int status) {
				BluetoothGattCharacteristic characteristic = descriptor
						.getCharacteristic();
				System.out.println("");

			}

			@Override
			public void onReadRemoteRssi(BluetoothGatt gatt, int rssi,
					int status) {
				System.out.println("");

			}

		};
	}

	/**
	 * Fixed 8-byte handshake frame; prease compares whole arrays against it.
	 */
	byte data1[] = { (byte) 0xfe, 0x6a, 0x75, 0x5A, 0x55, (byte) 0xAA,
			(byte) 0xBB, (byte) 0xCC, };

	/**
	 * The first measurement after connect is held here and not reported. sugar2 stays -1, so each
	 * later measurement takes the else-if branch, overwrites sugar1 and is reported.
	 */
	private float sugar1 = -1;
	private float sugar2 = -1;

	/**
	 * Accepts only 8-byte arrays; null or any other length returns a DataAdapter with isSuccess
	 * false. Handled 8-byte frames return null unless a reading is reported.
	 */
	@Override
	public DataAdapter prease(byte[] arrs) {
		DataAdapter ada = new DataAdapter();
		if (arrs != null && arrs.length == 8) {
			MyToast.printlog("FmdAPI1", Arrays.toString(arrs));
			if (Arrays.equals(arrs, data1)) {
				// The first handshake reports onConnectBack again, after the call from discovery,
				// with a fresh model-2 device; later handshakes are ignored.
				if (!isConnected) {
					BlesConfig.API_SUGAR = FmdAPI.this;
					FmdAPI.this.device = new MyBLEDevice();
					FmdAPI.this.device.setDeviceAddress(bluetoothDevice
							.getAddress());
					FmdAPI.this.device.setModelId(2);
					if (listener != null)
						listener.onConnectBack(FmdAPI.this.device, true);
					isConnected = true;
				}

				return null;
			} else {
				// Byte 4 equal to 0x55 marks a status frame. With 0xEE in byte 5 the listener gets
				// a failed result; other status frames are dropped, and none of them is decoded as
				// a reading.
				if (arrs[4] == 0x55) {// 判断错误
					if (arrs[5] == (byte) 0xEE) {
						ada.isSuccess = false;
						if (listener != null)
							listener.onDataBack(ada);
					}
					return null;
				}
				// The reading is big-endian, with the high byte in 4 and the low byte in 5, the
				// reverse of AalSugarAPI. For example, 0x01 and 0x2C give 256 + 44 = 300, and 300
				// / 18f ≈ 16.67 is passed to MyNumberFormat.to1.
				int byte1 = arrs[4];
				int byte2 = arrs[5];
				byte1 = byte1 < 0 ? byte1 + 256 : byte1;
				byte2 = byte2 < 0 ? byte2 + 256 : byte2;
				float result = MyNumberFormat.to1(( byte1 * 16 * 16 + byte2) / 18f);
				if (sugar1==-1) {
					sugar1=result;
					return null;
				}else if(sugar2==-1){
					sugar1=result;
				}
				// Reporting reads device, which discovery or the handshake has set; the session
				// ends with disConnect right after.
				ada.isSuccess = true;
				ada.propertys.put("key_sugar_now", result);
				ada.propertys.put("key_sugar_deviceAddress", device.getDeviceAddress());
				ada.propertys.put("key_sugar_finlsh",true);
				if (listener != null)
					listener.onDataBack(ada);
				this.disConnect();
				return ada;
			}
		}

		ada.isSuccess = false;
		return ada;

	}

	/**
	 * Returns silently when the link, service or characteristic is absent, and sleeps 500 ms on
	 * the caller's thread before the write.
	 */
	public void writeDataToPedometer(final UUID mService, final UUID mRx,
			final UUID nRx, byte[] data) {

		if (bluetoothGatt == null)
			return;
		BluetoothGattService service = bluetoothGatt.getService(mService);
		if (service == null) {
			MyToast.printlog("====", "HRP service not found!");
			return;
		}

		BluetoothGattCharacteristic characteristic = service
				.getCharacteristic(mRx);
		if (characteristic == null) {
			MyToast.printlog("====",
					"HEART RATE Copntrol Point charateristic not found!");
			return;
		}

		characteristic.setValue(data);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		bluetoothGatt.writeCharacteristic(characteristic);
	}

	/**
	 * Needs bluetoothGatt set. The CCC descriptor write that asks the meter to notify is attempted
	 * only when local enabling succeeds and the descriptor exists.
	 */
	public void ableYHNotification(final UUID mService,
			final UUID mCharteristic) {

		MyToast.printlog("=====", "enableNotification ");
		BluetoothGattService service = null;
		service = bluetoothGatt.getService(mService);

		if (service == null) {
			MyToast.printlog("=====", "service not found!");
			return;
		}
		BluetoothGattCharacteristic charateristic = service
				.getCharacteristic(mCharteristic);
		if (charateristic == null) {
			MyToast.printlog("=====", "charateristic not found!");
			return;
		}
		boolean notifyEnabled = bluetoothGatt
				.setCharacteristicNotification(charateristic, true);

		if (notifyEnabled) {
			BluetoothGattDescriptor clientConfig = charateristic
					.getDescriptor(CCC);
			if (clientConfig != null) {
				clientConfig
						.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				boolean written = bluetoothGatt.writeDescriptor(clientConfig);
				MyToast.printlog("e", "已连接" + written);
			}
		}
	}

	/**
	 * Reports ten saved days for this meter.
	 */
	@Override
	public int getSaveDay() {
		return 10;
	}

}
