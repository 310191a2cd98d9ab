/*
 * Reads one blood-sugar value from a meter over a Bluetooth RFCOMM socket. connect opens the
 * socket on a new thread and hands every 8 bytes it reads to prease on that thread. A frame equal
 * to connectFrame registers this instance in BlesConfig.API_SUGAR. A frame with 0x88 at byte 6
 * carries the result, which goes to the listener before the link closes. Nothing is ever written
 * to the device.
 */
package com.obrolix.sugar.ueua;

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

import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

public class UeuaAPI implements IAPI {
    MyBLEDevice device;
    BluetoothDevice bluetoothDevice;
    private BlesListener listener;
    BluetoothSocket bluetoothSocket;
    private static final UUID MY_UUID_SECURE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");//设置一个固定的服务号，来标示唯一性。
    byte[]connectFrame={(byte) 0xFE,(byte) 0x6A,(byte) 0x75,(byte) 0x5A,(byte) 0x55,(byte) 0xAA,(byte) 0xBB,(byte) 0xCC};//连接包
    byte resultCode=(byte) 0X88;//存储数据包
    /**
     * Keeps a repeated connectFrame from rebuilding the device or calling onConnectBack again.
     */
    private boolean isConnected;
    float sugarLevel1=-1;
    float sugarLevel2=-1;

    public UeuaAPI(){
        FUNS.add(1);
    }

    private static UeuaAPI instance;
    @Override
    public MyBLEDevice getDevice() {
        return device;
    }

    @Override
    public void connect(MyBLEDevice device, Context context,BlesListener listener) {
        this.listener=listener;
        this.device=device;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothDevice = mBluetoothAdapter.getRemoteDevice(device.getDeviceAddress());
        isConnected=false;
        sugarLevel1=-1;
        sugarLevel2=-1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bluetoothSocket=bluetoothDevice.createRfcommSocketToServiceRecord(MY_UUID_SECURE);//拿到蓝牙Socket对象
                    if(bluetoothSocket==null){
                        if(UeuaAPI.this.listener!=null)UeuaAPI.this.listener.onConnectBack(null,true);
                        return;
                    }
                    bluetoothSocket.connect();
                    InputStream inputStream=bluetoothSocket.getInputStream();
                    if(inputStream==null){
                        if(UeuaAPI.this.listener!=null)UeuaAPI.this.listener.onConnectBack(null,true);
                        return;
                    }
                    // Reads are collected into an 8-byte buffer, so every call to prease receives
                    // exactly 8 bytes.
                    byte[]bytes=new byte[8];
                    int filled=0;
                    while (true) {
                        // Reading into the remaining space lets split arrivals form one frame; for
                        // example, reads of 5 and then 3 bytes form a single frame. The buffer is
                        // reused, and this holds only because prease runs before the next read.
                        int reads = inputStream.read(bytes, filled, 8-filled);
                        if (reads  == -1) break;
                        filled+=reads;
                        if (filled < 8) continue;
                        filled=0;
                        prease(bytes);
                    }
                } catch (Exception e) {
                    // Reached on any failure, including the read that throws after disConnect
                    // closes the socket.
                    try {
                        if(bluetoothSocket!=null)bluetoothSocket.close();
                    } catch (Exception ignored) {
                    }
                    isConnected=false;
                    BlesConfig.API_SUGAR=null;
                    if(UeuaAPI.this.listener!=null)UeuaAPI.this.listener.onError(1);
                    return;
                }
                isConnected=false;
                BlesConfig.API_SUGAR=null;
                if(UeuaAPI.this.listener!=null)UeuaAPI.this.listener.onError(1);
            }
        }).start();
    }

    @Override
    public void setListener(BlesListener listener) {
        this.listener=listener;
    }

    @Override
    public void disConnect() {
        // The listener is cleared before the socket closes, and the reader's catch block checks it
        // before calling onError.
        try {
            listener=null;
            isConnected=false;
            BlesConfig.API_SUGAR=null;
            if(bluetoothSocket!=null)bluetoothSocket.close();
        } catch (Exception e) {
        }
    }

    @Override
    public DataAdapter prease(byte[] value) {
        DataAdapter dataAdapter=new DataAdapter();
        // Input of any length other than 8 gets an unsuccessful adapter.
        if(value==null||value.length!=8){
            dataAdapter.isSuccess=false;
            return dataAdapter;
        }
        MyToast.printlog("UeuaAPI", Arrays.toString(value));
        if(Arrays.equals(value,connectFrame)){
            if(!isConnected) {
                BlesConfig.API_SUGAR=this;
                device=new MyBLEDevice();
                device.setDeviceAddress(bluetoothDevice.getAddress());
                device.setModelId(12);
                if(listener!=null)listener.onConnectBack(device,true);
                isConnected=true;
            }
            return null;
        }
        if(value[6]==resultCode){
            int one=value[4];
            int two=value[5];
            if(one<0)one+=256;
            if(two<0)two+=256;
            // Bytes 4 and 5 form a big-endian value that is divided by 18; for example, 0x00 0x5A
            // is 90, giving 5.0.
            float sugar=MyNumberFormat.to1((16*16*one+two)/18f);
            dataAdapter.isSuccess=true;
            dataAdapter.propertys.put("key_sugar_now",sugar);
            // Each connection yields one result, which is marked final, and the link closes right
            // after delivery.
            dataAdapter.propertys.put("key_sugar_finlsh",true);
            dataAdapter.propertys.put("key_sugar_deviceAddress",device.getDeviceAddress());
            if(listener!=null)listener.onDataBack(dataAdapter);
            disConnect();
            return dataAdapter;
        }
        return null;
    }

    @Override
    public int getSaveDay() {
        return 10;
    }
}
