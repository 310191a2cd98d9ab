/*
 * Moves media over a plain UDP socket through UdpClient. start opens the socket and starts a
 * thread that receives datagrams and sleeps 10 ms when nothing arrived. It forwards each datagram
 * larger than four bytes to callback as audio or video, based on the codec byte at index 1. send
 * passes the bytes straight to the socket whatever mediaType is, and counts consecutive failures.
 */
package com.welvidex.ftcodec.stream;

import android.util.Log;

import com.welvidex.ftcodec.CodecType;
import com.welvidex.ftcodec.MediaType;

public class UdpStream implements MediaStream, Runnable {
    private  static final String TAG = "UdpStream";
    private MediaStream.Callback callback;
    private UdpClient client;
    private Thread thread;
    private volatile boolean runFlag;
    /**
     * Consecutive send failures since the last success; start resets it.
     */
    private int sendErrorCount = 0;

    public UdpStream(MediaStream.Callback callback, String ip, int port) {
        this.callback = callback;
        client = new UdpClient(ip, port);
    }
    
    @Override
    public void release() {
        
    }

    @Override
    public boolean start() {
        if (!client.open()) {
            Log.e(TAG, String.format("打开udp失败"));
            return false;
        }
        runFlag = true;
        sendErrorCount = 0;
        thread = new Thread(this);
        thread.start();
        return true;
    }

    @Override
    public void stop() {
        runFlag = false;
        // Closing the socket makes a blocked recv return 0, so the thread sees runFlag false and
        // exits, and join can return.
        client.close();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        thread = null;
    }

    @Override
    public boolean send(byte[] buff, int offset, int size, int mediaType) {
        if (!runFlag) {
            return false;
        }
        boolean ret = client.send(buff, offset, size);
        if (!ret) {
            if (sendErrorCount < 10) {
                // The first 10 consecutive failures are logged with their count, 1 to 10; later
                // ones are only counted until a send succeeds.
                Log.e(TAG, String.format("发送数据错误:%d，seize%d", ++sendErrorCount, size));
            } else {
                sendErrorCount++;
            }
        } else {
            sendErrorCount = 0;
        }
        return ret;
    }

    @Override
    public void run() {
        // One 100 KiB buffer is reused for every datagram, so callback must use or copy the bytes
        // before it returns.
        byte[] buff = new byte[100*1024];
        int count = 0;
        int recvSize = 0;
        while (runFlag) {
            recvSize = client.recv(buff, 0, buff.length);
            // Zero also comes from receive errors and a closed socket, and the sleep keeps the
            // loop from spinning in those cases.
            if (recvSize <= 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            if (recvSize <= 4) {
                // Only the first 10 errors since the last good datagram are logged; count drops
                // back to 0 on any forwarded datagram.
                if (count < 10) {
                    Log.e(TAG, String.format("接收udp数据错误，recvSize%d", recvSize));
                }
                count++;
            } else {
                if (buff[1] == CodecType.OPUS) {
                    if (callback != null) {
                        callback.onStreamData(buff, 0, recvSize, MediaType.AUDIO);
                    }
                    count = 0;
                } else if (buff[1] == CodecType.VP8) {
                    if (callback != null) {
                        callback.onStreamData(buff, 0, recvSize, MediaType.VIDEO);
                    }
                    count = 0;
                } else {
                    if (count < 10) {
                        Log.e(TAG, String.format("接收udp数据错误，codecType%d", buff[1]));
                    }
                    count++;
                }
            }
        }

    }
}
