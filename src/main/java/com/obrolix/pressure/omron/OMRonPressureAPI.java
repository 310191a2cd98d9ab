/*
 * Reads a blood pressure meter over two RFCOMM links. In manual mode a client socket dials the
 * meter, and its five-byte frames run a handshake as type 1. That handshake ends by reporting the
 * device, opening a listening socket through accptet() and closing the client link. In automatic
 * mode, or after that handshake, accptet() waits for the meter to connect back and feeds its
 * frames to prease() as type 2. There, a reading is decoded with its timestamp, sent to the
 * listener and acknowledged, and the session is closed. The fields type, iszd, isConnect and
 * endType carry state from one frame to the next.
 */
package com.obrolix.pressure.omron;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.obrolix.BlesConfig;
import com.obrolix.pressure.BlesListener;
import com.obrolix.pressure.DataAdapter;
import com.obrolix.pressure.IAPI;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.util.TimeHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

public class OMRonPressureAPI implements IAPI {

	public OMRonPressureAPI(){
		FUNS.add(Integer.valueOf(1));
	}

	private BlesListener listener;
	MyBLEDevice device;

	@Override
	public MyBLEDevice getDevice() {
		return device;
	}

	/**
	 * Fields ending in 1 belong to the outgoing client link (type 1); those ending in 2 belong to
	 * the link that accptet() accepts (type 2).
	 */
	BluetoothSocket bluetoothSocket1;
	BluetoothSocket bluetoothSocket2;
	private BluetoothServerSocket serverSocket;
	BluetoothDevice bluetoothDevice;
	private boolean isConnect;
	private OutputStream outputStream1, outputStream2;

	private InputStream in1, in2;
	/**
	 * dataConnect, OEADY and OKADY are matched whole against a frame's first five bytes, and dataA
	 * and dataB against a data frame's first three.
	 */
	byte[] data1 = { 0x47, 0x4D, 0x44, 0x00, 0x00, 0x00, 0x00 };// 获取数据命令
	byte[] dataConnect = { 0x52, 0x45, 0x41, 0x44, 0x59 };
	byte[] OEADY = { 0x4F, 0x45, 0x41, 0x44, 0x59 };
	byte[] OKADY = { 0x4F, 0x4B, 0x41, 0x44, 0x59 };
	byte[] sendCmd = { 0x54, 0x4F, 0x4B, -1, -1 };
	byte[] dataB = { 0x4B, 0, 0x42 };
	byte[] dataA = { 0x4B, 0, 0x41 };
	@Override
	public void connect(MyBLEDevice device, final Context content, BlesListener listener, final boolean isConnectType) {
		System.out.println("ccccccccccccccccccccccccccccccccccccc");
		this.listener = listener;
		this.device = device;
		this.isConnectType = isConnectType;
		bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getDeviceAddress());
		iszd = false;
		isConnect = false;
		if (!isConnectType) {
			new Thread(new Runnable() {// 手动
						public void run() {
							try {
								System.out.println("sddong,,,,,,,,,,,,,,,,,");
								UUID MY_UUID_SECURE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
								BluetoothSocket tmp = bluetoothDevice
										.createRfcommSocketToServiceRecord(MY_UUID_SECURE);
								bluetoothSocket1 = tmp;
								if (bluetoothSocket1 == null) {
									OMRonPressureAPI.this.listener.onConnectBack(null, true);
									return;
								}
								bluetoothSocket1.connect();
								in1 = bluetoothSocket1.getInputStream();
								outputStream1 = bluetoothSocket1.getOutputStream();
								if (in1 == null) {
									OMRonPressureAPI.this.listener.onConnectBack(null, true);
									return;
								}
								// The client socket carries five-byte frames. The buffer is reused
								// and cleared after each read, so no earlier bytes are parsed again.
								byte[] buffer = new byte[5];
								// type is set before each prease() call because the same field is
								// set to 2 by the accept path.
								while (in1.read(buffer) != -1) {
									type = 1;
									prease(buffer);
									Arrays.fill(buffer, (byte) 0);
									System.out.println("type = 1........................");
								}
							} catch (Exception e) {
								// Only the client link is closed here; the listener and the
								// registered API are left as they are.
								if (OMRonPressureAPI.this.listener != null) {
									OMRonPressureAPI.this.listener.onError(1);

								}
								closeConnect();
							}
						}
					}).start();
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						System.out.println("zidong,,,,,,,,,,,,,,,,,");
						accptet();
					} catch (Exception e) {
						if (OMRonPressureAPI.this.listener != null) {
							OMRonPressureAPI.this.listener.onError(1);
						}
						disConnect();
					}

				}
			}).start();
		}
	}

	/**
	 * Both writers flush after each command and return false instead of throwing; prease() ignores
	 * the result.
	 */
	private boolean write1(byte[] command) {// type=1
		try {

			outputStream1.write(command);
			outputStream1.flush();
		} catch (Exception e) {
			MyToast.printlog("OMRonPressureAPI:write", "" + e.getMessage());
			return false;
		}
		return true;
	}

	private boolean write2(byte[] command) {// type=2
		try {

			outputStream2.write(command);
			outputStream2.flush();
		} catch (Exception e) {
			MyToast.printlog("OMRonPressureAPI:write", "" + e.getMessage());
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
		closeServerSocket();
		try {

			bluetoothSocket2.close();
			listener = null;
			BlesConfig.API_Pressure = null;
		} catch (Exception e) {
			listener = null;
			BlesConfig.API_Pressure = null;
		}
	}

	/**
	 * Closes only the client link; the first IOException skips whatever has not been closed yet.
	 */
	private void closeConnect() {
		try {
			if (outputStream1 != null) {
				outputStream1.close();
			}
			if (in1 != null) {
				in1.close();
			}
			if (bluetoothSocket1 != null) {
				bluetoothSocket1.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The field is cleared before close(), so a second call finds null and does nothing.
	 */
	private void closeServerSocket() {
		BluetoothServerSocket s = serverSocket;
		serverSocket = null;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private int type;// 1 主动获取数据，2 被动接收数据
	private boolean isConnectType;// 手动和自动

	@Override
	public DataAdapter prease(byte[] buffer) {

		DataAdapter dataAdapter = new DataAdapter();

		MyToast.printlog("OMRonPressureAPI", Arrays.toString(buffer));

		if (type == 1) {// 主动获取数据，先连接
			// A frame equal to dataConnect opens the handshake: zd is sent, and iszd marks that
			// the next frame starting 0x4F 0x4B or 0x4F 0x45 answers it.
			if (Arrays.equals(buffer, dataConnect)) {
				write1(zd);
				iszd = true;
			} else if ((buffer[0] == 0X4F && buffer[1] == 0X4B) || (buffer[0] == 0X4F && buffer[1] == 0X45)) {
				if (iszd) {// 同步时间成功之后发送
					write1(sendCmd);
					iszd = false;
				} else {// 回话结束
					if (!isConnect) {
						BlesConfig.API_Pressure = this;
						device.setDeviceAddress(bluetoothDevice.getAddress());
						device.setModelId(8);
						if (listener != null) {
							listener.onConnectBack(device, true);
							MyToast.printlog("OMRonPressureAPI", "Success");
						}
					}
					isConnect = true;
					// accptet() blocks while it accepts and reads the return link, so the
					// closeConnect() below runs only after that session ends or fails.
					accptet();// 新建server，等待被动数据
					closeConnect();// 关闭连接
				}

				return null;
			}
		} else if (type == 2) {// 被动发送
			System.out.println("接收到命令过来。。。。。222。。。。。。。。。");
			// The first five bytes are compared as a command and the first three as a data header;
			// the 20-byte buffer from accptet() keeps both copies in range.
			byte[] cmdData = new byte[5];
			for (int i = 0; i < 5; i++) {
				cmdData[i] = buffer[i];
			}
			byte[] dto = new byte[3];
			for (int i = 0; i < 3; i++) {
				dto[i] = buffer[i];
			}
			if (Arrays.equals(dataConnect, cmdData)) {
				System.out.println("连接成功，发送获取数据命令....22..........");
				// Only in automatic mode is a new device built from the connecting address and
				// reported here; manual mode reported it during the handshake.
				if (isConnectType) {
					if (!isConnect) {
						BlesConfig.API_Pressure = this;
						device = new MyBLEDevice();
						device.setDeviceAddress(bluetoothDevice.getAddress());
						device.setModelId(8);
						System.out.println("连接成功了。。。。。，发消息给界面...." + listener);
						if (listener != null) {
							listener.onConnectBack(device, true);
							MyToast.printlog("OMRonPressureAPI", "Success");
						}

					}
					isConnect = true;
				}
				// data1 asks the meter for its reading, which comes back as a dataA or dataB
				// frame.
				write2(data1);
				System.out.println("write(data1)====================");
				return null;
			} else if (Arrays.equals(dataB, dto) || Arrays.equals(dataA, dto)) {// 数据
				System.out.println("已经接收到数据命令过来进行解析..............");
				// Indexes 4 to 9 are joined as signed decimal text after the prefix "20", without
				// zero padding, and parsed by TimeHelper.fromDateTimeStr.
				String time = "20" + buffer[4] + "-" + buffer[5] + "-" + buffer[6] + " " + buffer[7] + ":"
						+ buffer[8] + ":" + buffer[9];
				Calendar cale = TimeHelper.fromDateTimeStr(time);
				// Each value is a single byte, made unsigned by the checks below; for example,
				// -126 becomes 130.
				int SYS = buffer[11];
				int DIA = buffer[12];
				int HR = buffer[13];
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
				dataAdapter.propertys.put("key_pressure_deviceAddress", device.getDeviceAddress());
				dataAdapter.propertys.put("key_pressure_now", new int[] { SYS, DIA, HR });
				dataAdapter.propertys.put("key_pressure_cal", cale);
				System.out.println("要向界面发送数据了。。。。。。。。。。。。。。。。。。。。"
						+ listener);
				if (listener != null) {
					listener.onDataBack(dataAdapter);
					System.out.println("OMLlistener.onDataBack(dataAdapter);======");
				}
				// sendCmd acknowledges the reading, and endType lets a following frame starting
				// 0x4F 0x4B be treated as the end of the session instead of an unknown frame.
				write2(sendCmd);
				endType = true;
				disConnect();
				return dataAdapter;
			} else if (buffer[0] == 0X4F && buffer[1] == 0X4B && endType) {
				System.out.println("进入到222222222222  ok 中了。。。。。。。");
				disConnect();
				System.out.println("回话结束");
			} else {

				// OEADY or OKADY repeats the data request; any other frame closes the session and
				// reports error 1.
				if (Arrays.equals(OEADY, cmdData) || Arrays.equals(OKADY, cmdData)) {
					write2(data1);
					System.out.println("再次发送获取数据命令.............");
				} else {
					System.out.println("其他的一些情况 。。。。。。。。。。。。。。。。。。。。。。。。。 ");
					disConnect();
					BlesConfig.API_Pressure = null;
					if (listener != null) {
						listener.onError(1);
					}
				}
			}
		}

		try {
			Thread.sleep(500L);

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * iszd is true between sending zd and the frame that answers it; endType is set once a reading
	 * has been delivered.
	 */
	private boolean iszd = false;
	private byte[] zd = { 0x53, 0x41, 0x54, 0x00, 0x01, 0x01 };
	private boolean endType = false;

	/**
	 * Accepts a single incoming connection and closes the listening socket. It then feeds each frame
	 * to prease() as type 2 until the stream ends or throws.
	 */
	private void accptet() {
		UUID MY_UUID_SECURE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		try {
			BluetoothServerSocket tmp = bluetoothAdapter.listenUsingRfcommWithServiceRecord("BluetoothChatSecure",
					MY_UUID_SECURE);
			serverSocket = tmp;
			// Blocks this thread until the meter connects; the listening socket is closed as soon
			// as one connection is taken.
			bluetoothSocket2 = tmp.accept();// 阻塞，只接收一次
			if (bluetoothSocket2 == null) {
				closeServerSocket();
				listener.onConnectBack(null, true);
				return;
			}
			tmp.close();
			System.out.println("========================");
			in2 = bluetoothSocket2.getInputStream();
			outputStream2 = bluetoothSocket2.getOutputStream();
			if (in2 == null) {
				listener.onConnectBack(null, true);
				return;
			}
			byte[] buffer = new byte[20];
			int n, off = 0;
			// A data frame (dataA or dataB) is gathered until the 14 bytes that hold its reading
			// are in; the buffer is cleared after each frame.
			while ((n = in2.read(buffer, off, buffer.length - off)) != -1) {
				off += n;
				// For example, a data frame arriving as 8 and then 6 bytes is parsed once off
				// reaches 14, while a command frame is parsed on its first read.
				if (buffer[0] == 0x4B && buffer[1] == 0 && off < 14) continue;
				type = 2;
				prease(buffer);
				Arrays.fill(buffer, (byte) 0);
				off = 0;
				System.out.println("type = 2........................");
			}
		} catch (Exception e) {
			// Any failure while accepting or reading reports error 1 and closes both sockets
			// through disConnect().
			System.out.println("500.....................................yic");
			System.out.println("Exception e" + e.getMessage());
			if (listener != null) {
				listener.onError(1);
			}
			disConnect();
			e.printStackTrace();
		}
	}

	@Override
	public int getSaveDay() {
		return 10;
	}
}
