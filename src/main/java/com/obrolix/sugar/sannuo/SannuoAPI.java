/*
 * Reads stored blood-sugar records from a meter over a Bluetooth RFCOMM socket. connect opens the
 * socket on a new thread, sends dataConnect, and then splits incoming bytes into frames that it
 * passes to prease on that same thread. prease answers the handshake reply with a clock-setting
 * frame and turns list frames into DataAdapter readings for the listener. It calls disConnect on
 * an error frame, on an empty store, or after the final record. While the link is up, the instance
 * is published in BlesConfig.API_SUGAR, and every exit path clears it.
 */
package com.obrolix.sugar.sannuo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.obrolix.BlesConfig;
import com.obrolix.sugar.BlesListener;
import com.obrolix.sugar.DataAdapter;
import com.obrolix.sugar.IAPI;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.util.MyNumberFormat;
import com.pribefen.ybyuser.util.TimeHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

/**
 * Blood-sugar meter reached over a Bluetooth RFCOMM socket. It sends a handshake frame, waits for
 * the device's reply, sets the device clock, then receives stored records in list frames, with one
 * prease call per frame.
 */
public class SannuoAPI implements IAPI {
    MyBLEDevice device;
    BluetoothDevice bluetoothDevice;
    OutputStream outputStream;
    private BlesListener listener;
    BluetoothSocket bluetoothSocket;
    private static final UUID MY_UUID_SECURE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");//设置一个固定的服务号，来标示唯一性。
    /**
     * Frames start with 0x53 0x4E. Byte 2 counts the bytes after the first three, and byte 5 is
     * the command code that prease switches on.
     */
    byte[]dataConnect={(byte) 0x53,(byte) 0x4E,(byte) 0x08,(byte) 0x00,(byte) 0x04,(byte) 0x01,
            (byte) 0x53,(byte) 0x49,(byte) 0x4E,(byte) 0x4F,(byte) 0x46};
    /**
     * The 11-byte handshake reply that prease compares in full; only an exact match marks the link
     * as connected.
     */
    byte[]isConnect={(byte) 0x53,(byte) 0x4E,(byte) 0x08,(byte) 0x00,(byte) 0x04,(byte) 0x01,
            (byte) 0x43,(byte) 0x41,(byte) 0x52,(byte) 0x45,(byte) 0x28};
    byte[]queryRecordOne={(byte)0x53,(byte) 0x4E, (byte) 0x06, (byte) 0x00,(byte)0x04, (byte) 0x02, (byte) 0x00,(byte) 0x01,(byte) 0x0D};
    byte[]queryRecordTwo={(byte)0x53,(byte) 0x4E, (byte) 0x06, (byte) 0x00,(byte)0x04, (byte) 0x02, (byte) 0x00,(byte) 0x02,(byte) 0x0E};
    byte[]queryRecordThree={(byte)0x53,(byte) 0x4E, (byte) 0x06, (byte) 0x00,(byte)0x04, (byte) 0x02, (byte) 0x00,(byte) 0x03,(byte) 0x0F};
    byte[]queryHighRecordOne={(byte)0x53,(byte) 0x4E, (byte) 0x06, (byte) 0x00,(byte)0x04, (byte) 0x02, (byte) 0x01,(byte) 0x01,(byte) 0x0E};
    byte[]queryLowRecordTwo={(byte)0x53,(byte) 0x4E, (byte) 0x06, (byte) 0x00,(byte)0x04, (byte) 0x02, (byte) 0x01,(byte) 0x02,(byte) 0x0F};
    byte[]queryStatus={(byte)0x53,(byte) 0x4E, (byte) 0x06, (byte) 0x00,(byte)0x04, (byte) 0x03, (byte) 0x00,(byte) 0x05,(byte) 0x12};
    /**
     * These are the command codes read from byte 5. prease also reacts to code 7 by writing
     * noDataFrame.
     */
    byte errorCode=0x02;
    byte flashCode=0x03;
    byte dataCode=0x04;
    byte dataListCode=0x05;
    byte handshakeCode=0x01;
    byte[]dataRequestFrame={(byte)0x53,(byte) 0x4E, (byte) 0x06, (byte) 0x00,(byte)0x04, (byte) 0x04, (byte) 0x00,(byte) 0x00,(byte) 0x0E};
    byte[]noDataFrame={(byte)0x53,(byte) 0x4E,(byte) 0x06, (byte) 0x00,(byte)0x04, (byte) 0x05, (byte) 0x00,(byte) 0x00,(byte) 0x0F};
    /**
     * Stays false until the handshake reply arrives, so a repeated reply cannot register the
     * device or set the clock twice.
     */
    private boolean isConnected;

    public SannuoAPI(){
        FUNS.add(1);
    }
    private static SannuoAPI instance;
    @Override
    public MyBLEDevice getDevice() {
        return device;
    }

    /**
     * Returns at once, and all socket work runs on a new thread. Success arrives later as
     * onConnectBack from prease, while a null socket or stream is reported as onConnectBack(null,
     * true).
     */
    @Override
    public void connect(MyBLEDevice device, Context context,BlesListener listener) {
        this.listener=listener;
        this.device=device;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothDevice = mBluetoothAdapter.getRemoteDevice(device.getDeviceAddress());
        isConnected=false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bluetoothSocket=bluetoothDevice.createRfcommSocketToServiceRecord(MY_UUID_SECURE);//拿到蓝牙Socket对象
                    if(bluetoothSocket==null){
                        if(SannuoAPI.this.listener!=null)SannuoAPI.this.listener.onConnectBack(null,true);
                        return;
                    }
                    bluetoothSocket.connect();
                    InputStream inputStream=bluetoothSocket.getInputStream();
                    outputStream=bluetoothSocket.getOutputStream();
                    if(inputStream==null){
                        if(SannuoAPI.this.listener!=null)SannuoAPI.this.listener.onConnectBack(null,true);
                        return;
                    }
                    write(dataConnect);
                    byte[]bytes=new byte[50];
                    byte[]pending=new byte[50];
                    int pendingLen=0;
                    while (true) {
                        // Bytes are collected until a whole frame (byte 2 plus 3) is present. prease
                        // then sees that frame in a fresh zero-padded 50-byte buffer.
                        int reads = inputStream.read(bytes);
                        if (reads  == -1) break;
                        for (int i=0;i<reads;i++){
                            pending[pendingLen++]=bytes[i];
                            // For example, the 0x08 handshake reply completes at 11 bytes. The
                            // 50-byte copy keeps prease's fixed reads, such as the 11-byte header,
                            // inside the array even for short frames.
                            if(pendingLen>=3&&(pendingLen>=(pending[2]&0xFF)+3||pendingLen==pending.length)){
                                byte[]frame=new byte[50];
                                System.arraycopy(pending,0,frame,0,pendingLen);
                                pendingLen=0;
                                prease(frame);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Every failure ends here, including the read that throws once disConnect
                    // closes the socket. onError(1) is sent only if a listener is still set.
                    closeSocket();
                    isConnected=false;
                    BlesConfig.API_SUGAR=null;
                    if(SannuoAPI.this.listener!=null)SannuoAPI.this.listener.onError(1);
                    return;
                }
                closeSocket();
                isConnected=false;
                BlesConfig.API_SUGAR=null;
                if(SannuoAPI.this.listener!=null)SannuoAPI.this.listener.onError(1);
            }
        }).start();
    }

    @Override
    public void setListener(BlesListener listener) {
        this.listener=listener;
    }
    /**
     * Returns false instead of throwing, so prease carries on after a failed send. None of the
     * callers here check the result.
     */
    private boolean write(byte[]buffer){
        try {
            outputStream.write(buffer);
            outputStream.flush();
        } catch (Exception e) {
            MyToast.printlog("SannuoAPI:write",e.getMessage()+"");
            return false;
        }
        return true;
    }
    private void closeSocket(){
        try {
            if(bluetoothSocket!=null)bluetoothSocket.close();
        } catch (Exception e) {
            MyToast.printlog("SannuoAPI:close",e.getMessage()+"");
        }
    }
    /**
     * Also called from prease on the reader thread. Closing the socket ends the reader loop, whose
     * exit path repeats this cleanup.
     */
    @Override
    public void disConnect() {
        closeSocket();
        listener=null;
        isConnected=false;
        BlesConfig.API_SUGAR=null;
    }

    /**
     * Dispatches on byte 5. Only a list frame that carries records returns a DataAdapter;
     * handshake, clock, error, flash, empty-store, unmatched and unknown frames return null.
     */
    @Override
    public DataAdapter prease(byte[] value) {
        DataAdapter dataAdapter=new DataAdapter();
        MyToast.printlog("SannuoAPI", Arrays.toString(value));
        byte[]header=new byte[11];
        for (int i=0;i<11;i++){
            header[i]=value[i];
        }
        if(value[5]==handshakeCode){
           if(Arrays.equals(header,isConnect)){
               if(!isConnected) {
                   BlesConfig.API_SUGAR=this;
                   device=new MyBLEDevice();
                   device.setDeviceAddress(bluetoothDevice.getAddress());
                   device.setModelId(5);
                   if(listener!=null)listener.onConnectBack(device,true);
                   isConnected=true;
                   // Send the current time to the device: yy MM dd HH mm plus checksum
                   Calendar calendar=Calendar.getInstance();
                   int year=calendar.get(Calendar.YEAR);
                   int month=calendar.get(Calendar.MONTH)+1;
                   int day=calendar.get(Calendar.DAY_OF_MONTH);
                   int hour=calendar.get(Calendar.HOUR_OF_DAY);
                   int min=calendar.get(Calendar.MINUTE);
                   year=year%100;
                   // 0x13 equals this frame's bytes 2 to 5 (9+0+4+6), and the result is truncated
                   // to a byte. For example, fields summing to 250 give 269, which is sent as 13.
                   byte sum= (byte) (year+month+day+hour+min+0x13);
                   write(new byte[]{(byte)0x53,(byte) 0x4E, (byte) 0x09, (byte) 0x00,(byte)0x04, (byte) 0x06, (byte) year,(byte) month,(byte) day,(byte) hour,(byte)min,sum});
               }
               return null;
           }
        }
        else if(value[5]==7){
            System.out.println("设置时间。。。。。。。。。。。。。。");
            write(noDataFrame);
        }
        else if (value[5] == errorCode) {
            System.out.println("出现错误。。。。。。。。。。。。。。");
            // onError is sent before disConnect because disConnect clears the listener.
            if(listener!=null)listener.onError(1);
            disConnect();
        }
        else if(value[5]==flashCode){
            // Only logs; the link stays open and the reader keeps waiting for list frames.
            System.out.println("设备滴血符号闪烁...............");
        }
        else if(value[5]==dataListCode){
            byte[]noData=new byte[noDataFrame.length];
            for(int i=0;i<noDataFrame.length;i++){
                noData[i]=value[i];
            }
            // A list frame whose first nine bytes equal noDataFrame means the meter has no stored
            // records.
            if(Arrays.equals(noData,noDataFrame)){
                System.out.println("没有数据储存.............");
                if(listener!=null)listener.onError(1);
                disConnect();
            }else {
                // Byte 8 holds the number of records, and bytes 6 and 7 hold this frame's position
                // and the frame total. Records start at byte 9, spaced 8 bytes apart.
                byte num=value[8];
                byte sortedIndex=value[6];
                byte sortedSum=value[7];
                int index=9;
                for(int i=0;i<num;i++){
                    int month=value[index];
                    int day=value[index+1];
                    int year=value[index+2];
                    int hour=value[index+3];
                    int minitues=value[index+4];
                    int highdata=value[index+5];
                    int lowdata=value[index+6];
                    // Adding 256 turns a negative signed byte back into the range 0 to 255; for
                    // example, 0xC8 read as -56 becomes 200.
                    if(month<0)month+=256;
                    if(day<0)day+=256;
                    if(year<0)year+=256;
                    if(hour<0)hour+=256;
                    if(minitues<0)minitues+=256;
                    if(highdata<0)highdata+=256;
                    if(lowdata<0)lowdata+=256;
                    // The value is a big-endian 16-bit number divided by 10. For example, high 1
                    // and low 44 give 300, which becomes 30.0.
                    float sugar= MyNumberFormat.to1(((16*16*highdata+lowdata)/10f));
                    Calendar calendar=TimeHelper.fromDateTimeStr("20"+month+"-"+day+"-"+year+" "+hour+":"+minitues+":30");
                    // One DataAdapter is reused for every record in the frame, so each pass
                    // overwrites the previous record's entries before the listener is called.
                    dataAdapter.isSuccess=true;
                    dataAdapter.propertys.put("key_sugar_now",sugar);
                    dataAdapter.propertys.put("key_sugar_deviceAddress",device.getDeviceAddress());
                    dataAdapter.propertys.put("key_sugar_cal",calendar);

                    // For example, in frame 3 of 3 holding 4 records, only the fourth record is
                    // marked finished.
                    if(sortedIndex==sortedSum){
                        if(i==num-1)
                            dataAdapter.propertys.put("key_sugar_finlsh",true);
                        else
                            dataAdapter.propertys.put("key_sugar_finlsh",false);
                    }else {
                        dataAdapter.propertys.put("key_sugar_finlsh",false);
                    }
                    if(listener!=null){
                        listener.onDataBack(dataAdapter);
                        if(sortedIndex==sortedSum&&i==num-1){
                            disConnect();
                        }
                    }
                    index+=8;
                    // The pause runs on the reader thread, so no further bytes are read until the
                    // whole frame has been delivered.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return dataAdapter;
            }
        }
        return null;
    }

    @Override
    public int getSaveDay() {
        return 10;
    }
}
