/*
 * Runs one blood pressure session with a meter over a Bluetooth RFCOMM socket. connect() opens the
 * socket on a background thread, reports the measuring state, sends the link command and then
 * reads frames, handing each complete one to prease(). prease() dispatches on the code byte at
 * index 5. A successful link reply registers this object in BlesConfig.API_Pressure, reports the
 * device and sends the start command. A result frame is decoded and passed to the listener before
 * the meter is shut down, and error and shutdown frames close the socket.
 */
package com.obrolix.pressure.maibobo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import com.obrolix.BlesConfig;
import com.obrolix.pressure.BlesListener;
import com.obrolix.pressure.DataAdapter;
import com.obrolix.pressure.IAPI;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.MyToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Blood pressure meter reached over an RFCOMM socket. connect() opens the socket on its own thread
 * and sends the link command. Every frame read then goes to prease(), which drives the rest of the
 * session.
 */
public class MbbPressureAPI  implements IAPI {

	private static final UUID MY_UUID_SECURE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public MbbPressureAPI(){
		FUNS.add(Integer.valueOf(1));
	}

	private BlesListener listener;
	MyBLEDevice device;

	@Override
	public MyBLEDevice getDevice() {
		return device;
	}

	/**
	 * Index 5 of each command holds the same value as the matching frame code declared further
	 * down (dataConnectH, celiangH, stopH, shutdownH).
	 */
	byte[] startCeliang = { -52, -52, 2, 3, 1, 2, 0, 3 };
	byte[] stopCeliang = { -52, -52, 2, 3, 1, 3, 0, 3 };
	byte[] dataConnect1 = { -52, -128, 2, 3, 1, 1, 0, 1 };
	byte[] startCeliang1 = { -52, -128, 2, 3, 1, 2, 0, 2 };
	byte[] stopCeliang1 = { -52, -128, 2, 3, 1, 3, 0, 3 };
	byte[] shutdown = { -52, -128, 2, 3, 1, 4, 0, 4 };// 关机后就需要重新连接，或者扫描了
	BluetoothSocket bluetoothSocket;
	BluetoothDevice bluetoothDevice;
	/**
	 * Set by the first successful link reply, so a repeated reply neither reports the device again
	 * nor resends the start command; connect() resets it.
	 */
	private boolean isConnect;
	private OutputStream outputStream;

	@Override
	public void connect(MyBLEDevice device, final Context context, BlesListener listener, boolean from) {
		this.listener = listener;
		this.device = device;
		this.mcontext=context;
		bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getDeviceAddress());
		isConnect = false;
		new Thread(new Runnable() {
			public void run() {
				try {
					MyToast.printlog("wqs", "连接MbbPressureAPI+device.getCommen()==" + device.getCommen());

						bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(MY_UUID_SECURE);//创建Socket
						if (bluetoothSocket == null) {
							MbbPressureAPI.this.listener.onConnectBack(null, false);
							return;
						}
						// Blocks until the link is up; any exception from here on goes to the
						// catch, which clears the registered API, reports error 1 and closes the
						// socket.
						bluetoothSocket.connect();
						state_connected();
						InputStream in = bluetoothSocket.getInputStream();
						outputStream = bluetoothSocket.getOutputStream();
						// The link command goes out before the input stream is checked; the
						// meter's reply to it is what makes prease() send the start command.
						outputStream.write(dataConnect1);
						if (in == null) {
							MbbPressureAPI.this.listener.onConnectBack(null, false);
							return;
						}
						// Reads are gathered until a frame's code and status (indexes 5 and 6), and for
						// a result its pulse (index 18), are in; the buffer is cleared after each
						// frame.
						byte[] buffer = new byte[20];
						int n, off = 0;
						while ((n = in.read(buffer, off, buffer.length - off)) != -1) {// 阻塞
							off += n;
							// For example, a 7-byte link reply is parsed at once, while a result
							// frame arriving as 10 and then 9 bytes waits until off reaches 19.
							if (off < 7 || (buffer[5] == celiangjgH && off < 19)) continue;
							MbbPressureAPI.this.prease(buffer);
							Arrays.fill(buffer, (byte) 0);
							off = 0;
						}
				} catch (Exception e) {
					BlesConfig.API_Pressure=null;
					if (MbbPressureAPI.this.listener != null) {
						MbbPressureAPI.this.listener.onError(1);
					}
					disConnect();
					state_disconnected();
				}
			}
		}).start();
	}
	/**
	 * Writes and flushes one command, returning false rather than throwing when the stream fails;
	 * prease() ignores the result.
	 */
	private boolean write(byte[] command) {
		try {
			outputStream.write(command);
			outputStream.flush();
		} catch (Exception e) {
			MyToast.printlog("YBYPressureAPI:write", "" + e.getMessage());
			return false;
		}
		return true;
	}
	@Override
	public void setListener(BlesListener listener) {
		this.listener = listener;
	}

	@Override
	public void disConnect() {
		try {
			isDismiss = true;
			bluetoothSocket.close();
			listener = null;
			BlesConfig.API_Pressure=null;
		} catch (Exception e) {
		}

	}

	boolean isDismiss;
	Context mcontext;
	/**
	 * Codes compared with index 5 of each incoming frame; index 6 holds the status byte, where 0
	 * means success.
	 */
	byte dataConnectH = 0x01;// 链接血压长
	byte celiangH = 0x02;// 开始测量血压
	byte stopH = (byte) 0x03;
	byte shutdownH = (byte) 0x04;
	byte celiangjgH = (byte) 0x06;// 血压测（过度）结果
	byte stopCelig = (byte) 0x03; // 结束测量血压
	byte errery = (byte) 0x07;
	byte iStrue = (byte) 0x00;
	byte iSfalse = (byte) 0x01;
	@Override
	public DataAdapter prease(byte[] buf) {
		DataAdapter dataAdapter = new DataAdapter();
		MyToast.printlog("MbbPressureAPI", Arrays.toString(buf));

		if (dataConnectH == buf[5]) {
			// A non-zero status is ignored and the reader keeps waiting for the next frame.
			if (0 == buf[6]) {
				if (!isConnect) {
					BlesConfig.API_Pressure=this;
					device.setDeviceAddress(bluetoothDevice.getAddress());
					device.setModelId(15);
					if (isYBY) {
						device.setCommen(2);
					} else {
						device.setCommen(1);
					}
					if (listener != null) {
						listener.onConnectBack(device, true);
						MyToast.printlog("MbbPressureAPI", "Success");
					}
					// The start command is chosen by the same isYBY flag that set the device's
					// commen value above.
					if(isYBY) {
						write(startCeliang1);
					}else{
						write(startCeliang);
					}
				}
				isConnect = true;
			}
		} else if (celiangH == buf[5]) {
			System.out.println("开始测量...........");
		} else if (celiangjgH == buf[5]) {
			System.out.println("byte[] buf=="+buf.toString());
			System.out.println(Arrays.toString(buf));

			// Each value is a byte pair: the high byte times 256 plus the unsigned low byte. For
			// example, high 0 and low -126 gives 130.
			int SYS = buf[13] * 16 * 16 + (buf[14] & 0xFF);// 收缩压
			int DIA = buf[15] * 16 * 16 + (buf[16] & 0xFF);// 舒张压
			int HR = buf[17] * 16 * 16 + (buf[18] & 0xFF);// 心率

			// Only a negative high byte makes a value negative. For example, high -1 and low 10
			// give -246, and adding 256 gives 10.
			if (SYS < 0) {
				SYS = 256 + SYS;
			}
			if (DIA < 0) {
				DIA = 256 + DIA;
			}
			if (HR < 0) {
				HR = 256 + HR;
			}

			dataAdapter.isSuccess = true;
			// Listeners read the reading under key_pressure_now as {systolic, diastolic, pulse}.
			dataAdapter.propertys.put("key_pressure_deviceAddress", device.getDeviceAddress());
			dataAdapter.propertys.put("key_pressure_now", new int[] { SYS, DIA, HR });
			if (listener != null) {
				listener.onDataBack(dataAdapter);
				System.out.println("listener.onDataBack(dataAdapter);======");
			}
		

			// The reader thread sleeps 19 seconds here and reads nothing meanwhile; the shutdown
			// command is then written straight to the stream, and the socket is closed.
			try {
				try {
					Thread.sleep(19000L);
				} catch (InterruptedException e) {
				}
				outputStream.write(shutdown);

			} catch (IOException e) {
				e.printStackTrace();
			}
			disConnect();
			state_disconnected();
			return dataAdapter;

		} else if (errery == buf[5]) {
			if (listener != null) {
				listener.onError(1);
			}
			disConnect();
			return dataAdapter;
		} else if (shutdownH == buf[5]) {
			if (0 == buf[6]) {
				MyToast.printlog("wqs", "血压计已经关闭");
			}
			disConnect();
			return dataAdapter;
		}

		return null;
	}

	boolean isYBY;

	/**
	 * Needs mcontext, which connect() sets before starting the thread. It broadcasts step 4 for
	 * device type 3 and reports status 2 to the app API when one is present.
	 */
	public void state_connected() {
		mcontext.getApplicationContext().sendBroadcast(new Intent("ACTION_DRIVES_STEP").putExtra("step", 4).putExtra("deviceType", 3));//测量中
		if (MyApplication.instance.getSmartAppApi() != null) {
			MyApplication.instance.getSmartAppApi().onStatusChange(device.getDeviceAddress(), 2);
		} else {
			MyToast.printlog("YuwellPressureAPI", "MyApplication.instance.getSmartAppApi()==null");

		}

	}

	/**
	 * Reports status 0 and sets an exit time of 5; both are skipped when getSmartAppApi() returns
	 * null.
	 */
	public void state_disconnected() {
		if (MyApplication.instance.getSmartAppApi() != null) {
			MyApplication.instance.getSmartAppApi().onStatusChange(device.getDeviceAddress(),
					0);

		}
		if (MyApplication.instance.getSmartAppApi() != null) {
			MyApplication.instance.getSmartAppApi().setExitTime(5);
		} else {
			MyToast.printlog("wqs", "getSmartAppApi()==null");
		}
	}




	@Override
	public int getSaveDay() {
		return 10;
	}
}
