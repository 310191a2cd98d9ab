/*
 * Connects to a Bluetooth LE blood pressure monitor through Android's GATT API and turns its
 * measurement packets into systolic, diastolic and pulse values for a BlesListener. connect()
 * builds the GATT callback with load(), then opens or reuses the connection, while a watchdog
 * thread reports failure if the service is not found in time. On discovery of the Blood Pressure
 * service the instance registers itself in BlesConfig.API_Pressure, reports success and enables
 * indications on the measurement characteristic, whose packets are parsed by prease(). The static
 * GATT handle and MAC are shared by every instance, and the volatile finished flag is shared
 * between the callback thread and the watchdog.
 */
package com.obrolix.pressure.yuwell;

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

import com.obrolix.BlesConfig;
import com.obrolix.pressure.BlesListener;
import com.obrolix.pressure.DataAdapter;
import com.obrolix.pressure.IAPI;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.MyToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class YuwellPressureAPI implements IAPI {
	/**
	 * Client Characteristic Configuration descriptor (0x2902), written to make the device push
	 * measurements.
	 */
	public static final UUID CCC = UUID
			.fromString("00002902-0000-1000-8000-00805f9b34fb");
	/**
	 * Address of the last device passed to connectGatt, compared in connect to decide whether the
	 * existing GATT can be reused.
	 */
	static String MAC;
	private Context context;
	private BluetoothGattCallback gattCallback;

	/**
	 * Bluetooth Blood Pressure service (0x1810), matched against discovered services.
	 */
	private UUID UUID_Search = UUID
			.fromString("00001810-0000-1000-8000-00805F9B34FB");

	/**
	 * Blood Pressure Measurement characteristic (0x2A35) inside that service.
	 */
	public UUID BLOOD = UUID.fromString("00002a35-0000-1000-8000-00805F9B34FB");
	static String mBluetoothDeviceAddress;
	/**
	 * Static, so one GATT connection is shared across instances; set in connect and on
	 * STATE_CONNECTED, cleared in disConnect or when the matching gatt disconnects.
	 */
	private static BluetoothGatt bluetoothGatt;
	/**
	 * Written by the GATT callback thread and read by the watchdog thread; once true the watchdog
	 * stops at its next check.
	 */
	private volatile boolean finished;
	private long time;
	private MyBLEDevice device;
	private BlesListener listener;

	@Override
	public MyBLEDevice getDevice() {
		return device;
	}

	/**
	 * Resets the timeout state and starts the watchdog before connecting, so a stale time or a
	 * true finished flag from an earlier attempt cannot end the new one early.
	 */
	@Override
	public void connect(MyBLEDevice device, Context context,
						BlesListener listener, boolean autoConnect) {
		this.device = device;
		this.listener = listener;
		this.context = context;

		time = Calendar.getInstance().getTimeInMillis();
		finished = false;
		new Thread(closeScan).start();

		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		final BluetoothDevice remoteDevice = mBluetoothAdapter
				.getRemoteDevice(device.getDeviceAddress());
		// Must run before connectGatt, because the callback handed to connectGatt is the one load
		// creates.
		load();
		try {

			// Same address as the last connection: reconnect the existing GATT instead of opening
			// a new one; a different address falls through to connectGatt.
			if (bluetoothGatt != null)
				if (device.getDeviceAddress().equals(MAC)) {
					bluetoothGatt.connect();
					return;
				}
			MAC = device.getDeviceAddress();
			// Connection results arrive asynchronously in gattCallback, not from this call.
			bluetoothGatt = remoteDevice.connectGatt(context, false,
					gattCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Watchdog that polls every 5 seconds; started at t=0, it checks at 5, 10, 15 (15000 is not >
	 * 15000) and 20 s, so the timeout fires about 20 s after connect.
	 */
	Thread closeScan = new Thread(new Runnable() {

		@Override
		public void run() {
			try {
				while (!finished) {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
					}
					long l = Calendar.getInstance().getTimeInMillis() - time;
					// finished is checked again because the callback may have set it during the
					// sleep.
					if (!finished && l > 15000L) {
						System.out.println("连接超时15秒。。。。。。。。。。。。");
						finished = true;

						// Reports the failed connection, then drops the global registration and
						// the callback reference.
						listener.onConnectBack(device, false);
						if (BlesConfig.API_Pressure != null) {
							BlesConfig.API_Pressure = null;
						}
						if (gattCallback != null) {
							gattCallback = null;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				MyToast.printlog("YUyuell closeScan", "Exception e");
			}
		}
	});

	@Override
	public void setListener(BlesListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener hears of the disconnect only when a GATT existed; the listener is cleared only
	 * when this API was registered globally.
	 */
	@Override
	public void disConnect() {
		try {
			if (bluetoothGatt != null) {
				bluetoothGatt.close();
				bluetoothGatt.disconnect();// 在蓝牙状态回调的连接状态中做实例销毁工作
				bluetoothGatt = null;
				if (listener != null && device != null) {
					listener.onConnectBack(device, false);
				}
			}
			if (BlesConfig.API_Pressure != null) {
				BlesConfig.API_Pressure = null;
				listener = null;
			}
			if (gattCallback != null) {
				gattCallback = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The anonymous callback reads the outer fields at the moment each event arrives, not when it
	 * is built.
	 */
	private void load() {
		gattCallback = new BluetoothGattCallback() {

			// 连接状态
			@Override
			public void onConnectionStateChange(BluetoothGatt gatt, int status,
												int newState) {
				System.out.println("");

				// On connect, keep this gatt, start service discovery, broadcast step 4 for
				// deviceType 3 and tell the smart app API.
				if (newState == BluetoothProfile.STATE_CONNECTED) {// 已连接

					bluetoothGatt = null;
					bluetoothGatt = gatt;

					// 发现设备的所有服务
					bluetoothGatt.discoverServices();
					MyToast.printlog("YuwellPressureAPI", "已连接");
					Intent intent = new Intent("ACTION_DRIVES_STEP");
					intent.putExtra("step", 4);
					intent.putExtra("deviceType", 3);
					context.getApplicationContext().sendBroadcast(intent);
					if (MyApplication.instance.getSmartAppApi() != null) {
						MyApplication.instance.getSmartAppApi().onStatusChange(
								gatt.getDevice().getAddress(),
								BluetoothProfile.STATE_CONNECTED);
					} else {
						MyToast.printlog("YuwellPressureAPI",
								"MyApplication.instance.getSmartAppApi()==null");
					}
				} else if (newState == BluetoothProfile.STATE_CONNECTING) {// 正在连接
					MyToast.printlog("YuwellPressureAPI", "正在连接");
				}else if (newState == BluetoothProfile.STATE_DISCONNECTING){//正在断开连接
					MyToast.printlog("YuwellPressureAPI", "正在断开连接");
				}else {// 已断开连接
					MyToast.printlog("YuwellPressureAPI", "已断开连接");
					finished = true;
					gatt.close();
					if (bluetoothGatt == gatt)
						bluetoothGatt = null;
					if (listener != null)
						listener.onError(1);
					if (MyApplication.instance.getSmartAppApi() != null)
						MyApplication.instance.getSmartAppApi().onStatusChange(
								gatt.getDevice().getAddress(),
								BluetoothProfile.STATE_DISCONNECTED);
					if (MyApplication.instance.getSmartAppApi() != null) {
						MyApplication.instance.getSmartAppApi()
								.setExitTime(5);// 默认给个值
					} else {
						MyToast.printlog("wqs", "getSmartAppApi()==null");
					}
				}
			}

			// 发现新服务
			@Override
			public void onServicesDiscovered(BluetoothGatt gatt, int status) {
				DummyReadForSecLevelCheck(gatt.getDevice());
				MyToast.printlog("YHAPI", "onServicesDiscovered:status:"
						+ status);
				// Only a successful discovery is searched; the first 0x1810 service ends the loop.
				if (status == BluetoothGatt.GATT_SUCCESS) {
					// 获取蓝牙设备的服务集合
					List<BluetoothGattService> services = gatt.getServices();
					for (BluetoothGattService service : services) {
						// 获取服务的 uuid
						UUID uuid = service.getUuid();
						System.out.println("uuid==" + uuid.toString());
						if (UUID_Search.compareTo(uuid) == 0) {

							// Stops the watchdog, registers this instance globally and replaces
							// device with a new record holding the address and model id 17 before
							// reporting success.
							finished = true;
							BlesConfig.API_Pressure = YuwellPressureAPI.this;
							BluetoothDevice device = gatt.getDevice();
							YuwellPressureAPI.this.device = new MyBLEDevice();
							YuwellPressureAPI.this.device
									.setDeviceAddress(device.getAddress());
							YuwellPressureAPI.this.device
									.setModelId(17);
							listener.onConnectBack(
									YuwellPressureAPI.this.device, true);
							MyToast.printlog("=====", "发现服务，连接成功");

							// Runs after discovery because getService only finds services that
							// have been discovered.
							ableYHNotification(UUID_Search, BLOOD);
							break;
						}

					}
				}
			}

			private void DummyReadForSecLevelCheck(BluetoothDevice mBluetoohDevice) {
				System.out.println("");
			}

			// Each pushed measurement packet is parsed and delivered through the listener.
			@Override
			public void onCharacteristicChanged(BluetoothGatt gatt,
												BluetoothGattCharacteristic characteristic) {
				MyToast.printlog("====", "onCharacteristicChanged");
				byte[] value = characteristic.getValue();
				System.out.println("有数据过来了====" + Arrays.toString(value));
				prease(value);
			}

			// 读取
			@Override
			public void onCharacteristicRead(BluetoothGatt gatt,
											 BluetoothGattCharacteristic characteristic, int status) {
				byte[] value = characteristic.getValue();
				System.err.println(Arrays.toString(value));

				prease(value);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt gatt,
											  BluetoothGattCharacteristic characteristic, int status) {
				byte[] value = characteristic.getValue();
				System.out.println("是不是onCharacteristicWrite=="
						+ Arrays.toString(value));
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt gatt,
										  BluetoothGattDescriptor descriptor, int status) {
				byte[] value = descriptor.getValue();
				System.out.println(Arrays.toString(value));
			}

			@Override
			public void onDescriptorRead(BluetoothGatt gatt,
										 BluetoothGattDescriptor descriptor, int status) {
				BluetoothGattCharacteristic characteristic = descriptor
						.getCharacteristic();
				System.out.println("");
			}

			@Override
			public void onReadRemoteRssi(final BluetoothGatt gatt, int rssi,
										 int status) {
				System.out.println("");

			}

		};
	}

	@Override
	public int getSaveDay() {
		return 10;
	}

	/**
	 * A null value returns an adapter with isSuccess false; otherwise bytes 1 to 4 and 14 are
	 * read, so shorter arrays throw. A parsed result reaches callers only through
	 * listener.onDataBack, and this path returns null.
	 */
	@Override
	public DataAdapter prease(byte[] value) {

		DataAdapter mDataAdapter = new DataAdapter();
		if (value == null) {
			mDataAdapter.isSuccess = false;
			return mDataAdapter;
		}

		MyToast.printlog("YuwellPressureAPI",
				Arrays.toString(value));

		int xinlv = value[14];
		// Little-endian 16-bit reads: value[1]=0x78, value[2]=0x00 gives 120; with value[2]=0x01
		// it gives 0x0178 = 376.
		int gaoya = (value[2] << 8) & 0xFF00 | value[1] & 0xFF;
		int diya = (value[4] << 8) & 0xFF00 | value[3] & 0xFF;

		if (gaoya < 0)
			gaoya += 256;

		if (diya < 0)
			diya += 256;

		// Converts the signed byte to 0..255, for example -96 becomes 160.
		if (xinlv < 0)
			xinlv += 256;

		MyToast.printlog("Yuwell",
				"=====gaoya" + gaoya + "=====diya" + diya + "======xinlv"
						+ xinlv);

		mDataAdapter.isSuccess = true;
		// Uses device, which comes from connect or is replaced during service discovery.
		mDataAdapter.propertys.put(
				"key_pressure_deviceAddress",
				device.getDeviceAddress());
		mDataAdapter.propertys.put("key_pressure_now",
				new int[]{gaoya, diya, xinlv});
		if(listener != null) {
			listener.onDataBack(mDataAdapter);
		}
		return null;
	}

	/**
	 * Looks up the given service and characteristic, returns silently if the GATT or either lookup
	 * is missing, then sets data1, blocks the calling thread for 500 ms and writes it.
	 */
	public void writeDataToPedometer(UUID UUID_HEART_RATE,UUID UUID_HEART_RATE_MEASUREMENT, UUID UUID_HEART_RATE_CONTROL_POINT, byte[] data1) {
        if (bluetoothGatt == null) {
            return;
        }
        BluetoothGattService HRPService = bluetoothGatt
                .getService(UUID_HEART_RATE);
        if (HRPService == null) {
           MyToast.printlog("====","HRP service not found!");
            return;
        }
        BluetoothGattCharacteristic heartRateMeasurementCharacteristic = HRPService
                .getCharacteristic(UUID_HEART_RATE_MEASUREMENT);
        if (heartRateMeasurementCharacteristic == null) {
            MyToast.printlog("====","HEART RATE Copntrol Point charateristic not found!");
            return;
        }

        heartRateMeasurementCharacteristic.setValue(data1);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        bluetoothGatt.writeCharacteristic(heartRateMeasurementCharacteristic);
    }
	/**
	 * Needs a non-null bluetoothGatt with services already discovered; enables notification
	 * locally, then writes the CCC descriptor so the device starts sending.
	 */
	public void ableYHNotification(UUID SERVICE, UUID CHAR) {
		MyToast.printlog("=====", "enableNotification ");
		BluetoothGattService HRPService = bluetoothGatt.getService(SERVICE);
		if (HRPService == null) {
			MyToast.printlog("=====", "service not found!");
			return;
		}
		BluetoothGattCharacteristic mBluetoothGattCharacteristic = HRPService
				.getCharacteristic(CHAR);
		if (mBluetoothGattCharacteristic == null) {
			MyToast.printlog("=====", "charateristic not found!");
			return;
		}

		boolean success = bluetoothGatt.setCharacteristicNotification(
				mBluetoothGattCharacteristic, true);
		if (success) {
			BluetoothGattDescriptor descriptor = mBluetoothGattCharacteristic
					.getDescriptor(CCC);
			if (descriptor != null) {
				descriptor
						.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				descriptor
						.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
				bluetoothGatt.writeDescriptor(descriptor);
			}

		}
	}

}
