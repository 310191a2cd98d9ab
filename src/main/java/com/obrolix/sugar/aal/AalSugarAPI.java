/*
 * Drives one BLE sugar meter over GATT and turns its measurement frames into DataAdapter results.
 * connect builds the callback with load() and opens the link. Once service UUID_server is found,
 * the driver registers itself in BlesConfig.API_SUGAR, reports the device with model id 22, and
 * starts a worker that enables notifications on UUID_Notify and sends the first request frame.
 * Each notification goes through prease, which answers info and start frames with writedy. On a
 * result frame prease reports the reading and sends an acknowledgement, and the completion of that
 * write triggers disConnect. A disconnect or a failed discovery reports code_ble_enable through
 * onError and tears the link down.
 */
package com.obrolix.sugar.aal;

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
import com.obrolix.sugar.BlesListener;
import com.obrolix.sugar.DataAdapter;
import com.obrolix.sugar.IAPI;
import com.calnora.BluetoothHelper;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.util.MyNumberFormat;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class AalSugarAPI implements IAPI {
	/** 连接上设备 */
	private BluetoothGatt bluetoothGatt;

	/* 一些常用的UUID */
	/** 业务UUID */
	private UUID UUID_server = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
	/**
	 * Characteristic the meter notifies on; its frames start with 0x55 and are fed to prease.
	 */
	private UUID UUID_Notify = UUID.fromString("00001002-0000-1000-8000-00805f9b34fb");
	/**
	 * Characteristic that writedy writes to; outgoing frames start with 0x5a.
	 */
	private UUID UUID_Write = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");

	private BlesListener listener;

	private BluetoothDevice bluetoothDevice;

	private BluetoothGattCallback gattCallback;

	/**
	 * Standard Client Characteristic Configuration descriptor; writing ENABLE_NOTIFICATION_VALUE
	 * to it asks the meter to start sending notifications.
	 */
	public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private BluetoothHelper bluetoothHelper;

	private Context context;

	/**
	 * Holds the caller's device until discovery succeeds, then a fresh MyBLEDevice with model id
	 * 22; prease reads its address for the result, and disConnect clears it.
	 */
	private MyBLEDevice device;

	/**
	 * Requires a Bluetooth adapter and a valid address in device. load() must run before
	 * connectGatt so that a non-null callback is passed, and autoConnect false makes a direct
	 * connection attempt.
	 */
	@Override
	public void connect(MyBLEDevice device, Context context, BlesListener listener) {
		this.listener = listener;
		this.device = device;
		this.bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getDeviceAddress());
		this.context = context;
		bluetoothHelper = BluetoothHelper.getInstance();
		load();
		bluetoothGatt = bluetoothDevice.connectGatt(context, false, gattCallback);

	}

	@Override
	public void setListener(BlesListener listener) {
		this.listener = listener;
	}

	@Override
	public MyBLEDevice getDevice() {
		return device;
	}

	/**
	 * Exceptions are printed and swallowed, so device is still cleared afterwards; repeat calls
	 * find the fields already null and only clear device again.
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
	 * Expects a frame of at least 3 bytes, or 11 for a result, with 0x55 first and the frame type
	 * in byte 2. It returns a DataAdapter only for a result frame and null for every other type or
	 * header.
	 */
	@Override
	public DataAdapter prease(byte[] arrs) {
		DataAdapter ada = new DataAdapter();
		if (arrs[0] == (byte) 0x55 && arrs[2] == 0x00) {
			System.out.println("信息饱接到......");
			// Info frame: answer with a frame carrying infoRequestCode and the current time.
			writedy(infoRequestCode);
		} else if (arrs[0] == (byte) 0x55 && arrs[2] == 0x01) {
			// A frame of type 0x01 is answered with the start code.
			writedy(startCode);
		} else if (arrs[0] == (byte) 0x55 && arrs[2] == 0x02) {
			System.out.println("过程包........");
		} else if (arrs[0] == (byte) 0x55 && arrs[2] == 0x03) {
			System.out.println("结果包 接到");
			// The reading is little-endian, with the low byte in 9 and the high byte in 10; adding
			// 256 to negative values undoes Java's signed bytes. For example, byte 9 = 0xC8 (-56
			// becomes 200) and byte 10 = 0x01 give 256 + 200 = 456, and 456 / 18 ≈ 25.33 is passed
			// to MyNumberFormat.to1.
			float byte1 = arrs[9];
			float byte2 = arrs[10];

			byte1 = byte1 < 0 ? byte1 + 256 : byte1;
			byte2 = byte2 < 0 ? byte2 + 256 : byte2;
			float result = byte2 * 16 * 16 + byte1;
			result = MyNumberFormat.to1(result / 18);

			// The listener gets the reading, the meter address and a finish flag before the
			// acknowledgement is written; device is non-null here only because discovery set it.
			ada.isSuccess = true;
			ada.propertys.put("key_sugar_now", result);
			ada.propertys.put("key_sugar_deviceAddress", device.getDeviceAddress());
			ada.propertys.put("key_sugar_finlsh", true);
			listener.onDataBack(ada);
			// The link is closed in onCharacteristicWrite once the acknowledgement has gone out,
			// because writeDataToPedometer returns at once when bluetoothGatt is null.
			writedy(resultAckCode);
			return ada;
		} else if (arrs[0] == (byte) 0x55 && arrs[2] == 0x04) {
			System.out.println("结束包。。。。。。。");
		}
		return null;

	}

	/**
	 * Creates a fresh callback for each connect; disConnect nulls the field, so connect must call
	 * this again before connectGatt.
	 */
	private void load() {
		gattCallback = new BluetoothGattCallback() {

			@Override
			public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
				System.out.println("");
				// Any state other than connected, including a failed connection attempt, is
				// treated as a loss: the gatt is closed, onError fires and disConnect clears
				// shared state.
				if (newState == BluetoothProfile.STATE_CONNECTED) {// 已连接
					bluetoothGatt = null;
					// Store the live handle so that later writes and the notification setup target
					// this connection.
					bluetoothGatt = gatt;
					// 连接上后发现服务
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
				MyToast.printlog("YHAPI", "onServicesDiscovered:status:" + status);
				if (status == BluetoothGatt.GATT_SUCCESS) {
					List<BluetoothGattService> list = gatt
							.getServices();
					for (BluetoothGattService bluetoothGattService : list) {
						System.out.println("UUID=======" + bluetoothGattService.getUuid().toString());
					}
					for (BluetoothGattService bluetoothGattService : list) {
						UUID s = bluetoothGattService.getUuid();
						System.out.println("UUID=======" + s.toString());
						// Only the meter's business service counts. If no listed service matches,
						// or discovery failed, the code after the loops reports an error and
						// disconnects.
						if (UUID_server.compareTo(s) == 0) {
							// Makes this instance the globally visible sugar API until disConnect
							// clears it.
							BlesConfig.API_SUGAR = AalSugarAPI.this;
							BluetoothDevice device = gatt.getDevice();
							AalSugarAPI.this.device = new MyBLEDevice();
							AalSugarAPI.this.device.setDeviceAddress(device.getAddress());
							AalSugarAPI.this.device.setModelId(22);
							
							listener.onConnectBack(
									AalSugarAPI.this.device, true);
							MyToast.printlog("=====", "发现服务，连接成功");
							// Wrapping the Thread field as a Runnable runs its body on a new
							// thread each time, which keeps the notification setup and its 500 ms
							// pause off the callback thread.
							new Thread(thread).start();

							return;
						}
					}

				}
				listener.onError(BlesListener.code_ble_enable);
				disConnect();
			}

			private void DummyReadForSecLevelCheck(BluetoothDevice device2) {
				System.out.println("");

			}

			@Override
			public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
				MyToast.printlog("====", "onCharacteristicChanged");
				byte[] arrs = characteristic.getValue();
				System.out.println("有数据过来了====" + Arrays.toString(arrs));
				// The return value is dropped; results reach the caller only through the listener
				// inside prease.
				AalSugarAPI.this.prease(arrs);

			}

			@Override
			public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
				System.out.println("");

			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
				byte[] arrs = characteristic.getValue();
				System.out.println("是不是onCharacteristicWrite==" + Arrays.toString(arrs));
				// Only the echo of the result acknowledgement ends the session: a 0x5a header with
				// code 0x03 in byte 2, after the write has completed.
				if (arrs != null && arrs.length > 2 && arrs[0] == (byte) 0x5a
						&& arrs[2] == resultAckCode) {
					disConnect();
				}

			}

			@Override
			public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
				byte[] arrs = descriptor.getValue();
				System.out.println(Arrays.toString(arrs));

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
	 * Codes placed in byte 2 of outgoing frames; prease matches incoming type bytes against the
	 * same values, 0x00 to 0x04.
	 */
	private byte infoRequestCode = 0x00;
	private byte startCode = 0x01;
	private byte processCode = 0x02;
	private byte resultAckCode = 0x03;
	private byte endCode = 0x04;

	/**
	 * Notifications are enabled before the first request so the meter's reply reaches
	 * onCharacteristicChanged. The 500 ms sleep lets the descriptor write finish, because a GATT
	 * client handles one operation at a time. Exceptions are swallowed silently.
	 */
	private Thread thread = new Thread(new Runnable() {

		@Override
		public void run() {
			try {
				ableYHNotification(UUID_server, UUID_Notify);
				Thread.sleep(500);
				writedy(infoRequestCode);
			} catch (Exception e) {
			}

		}
	});

	/**
	 * Builds an 11-byte frame: 0x5a, length 0x0b, code, two-digit year, month 1-12, day, hour,
	 * minute, a checksum and two zero bytes. The checksum is 101 plus the code and the five time
	 * fields, truncated to a byte; for example, code 1 with fields summing to 200 gives 302, which
	 * is sent as 46.
	 */
	private void writedy(byte code) {
		Calendar calendar = Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR) % 100;
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);

		byte[] value = {(byte) 0x5a, 0x0b, code, (byte) year, (byte) month, (byte) day, (byte) hour, (byte) min,
				(byte) (101 + code + year + month + day + hour + min), 0, 0};
		writeDataToPedometer(UUID_server, UUID_Write, UUID_Notify, value);

	}

	/**
	 * Copies bluetoothGatt into a local, so a concurrent disConnect cannot swap the handle between
	 * the checks and the write. It returns silently when the link, service or characteristic is
	 * absent, and its 500 ms sleep blocks the caller, including the GATT callback thread when
	 * reached from prease.
	 */
	public void writeDataToPedometer(final UUID mService, final UUID mRx, final UUID nRx, byte[] data) {

		BluetoothGatt gatt = bluetoothGatt;
		if (gatt == null)
			return;
		BluetoothGattService service = gatt.getService(mService);
		if (service == null) {
			MyToast.printlog("====", "HRP service not found!");
			return;
		}

		BluetoothGattCharacteristic characteristic = service.getCharacteristic(mRx);
		if (characteristic == null) {
			MyToast.printlog("====", "HEART RATE Copntrol Point charateristic not found!");
			return;
		}

		characteristic.setValue(data);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		gatt.writeCharacteristic(characteristic);

	}

	/**
	 * Needs bluetoothGatt set. setCharacteristicNotification only routes notifications locally;
	 * the CCC descriptor write is what asks the meter to send them, and it is skipped when the
	 * local step fails or the descriptor is absent.
	 */
	public void ableYHNotification(final UUID mService, final UUID mCharteristic) {

		MyToast.printlog("=====", "enableNotification ");
		BluetoothGattService service = null;
		service = bluetoothGatt.getService(mService);

		if (service == null) {
			MyToast.printlog("=====", "service not found!");
			return;
		}

		BluetoothGattCharacteristic charateristic = service.getCharacteristic(mCharteristic);
		if (charateristic == null) {
			MyToast.printlog("=====", "charateristic not found!");
			return;
		}

		boolean fistSuccess = bluetoothGatt.setCharacteristicNotification(charateristic, true);

		if (fistSuccess) {
			BluetoothGattDescriptor clientConfig = charateristic.getDescriptor(CCC);
			System.out.println("clientConfig===========" + clientConfig);
			if (clientConfig != null) {
				clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				boolean descSuc = bluetoothGatt.writeDescriptor(clientConfig);

			}
		}

	}

	/**
	 * Reports zero saved days for this meter.
	 */
	@Override
	public int getSaveDay() {
		return 0;
	}

}
