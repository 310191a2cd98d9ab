/*
 * Carries media over a RakNet NAT punch-through connection to targetId through the given server.
 * start opens the connection and starts a receive thread. The thread polls RakNet and sleeps 10 ms
 * when there is nothing to handle. On a punch-through failure it tells onConnectListener and ends.
 * It forwards each packet larger than four bytes to callback as audio or video, based on the codec
 * byte at index 1. send uses unreliable delivery for OPUS and partly reliable delivery for VP8.
 */
package com.welvidex.ftcodec.stream;

import android.util.Log;

import com.welvidex.ftcodec.CodecType;
import com.welvidex.ftcodec.MediaType;
import com.welvidex.ftraknet.RakNet;

public class PenetrationStream implements MediaStream, Runnable {
    private static final String TAG = "PenetrationStream";

    private final Callback callback;
    private final String ip;
    private final int port;
    private final String targetId;
    private final OnConnectListener onConnectListener;

    private RakNet rakNet = new RakNet();
    private volatile boolean runFlag;
    private Thread thread;

    /**
     * 构造函数
     * @param callback 回调接口
     * @param ip 穿透服务器ip
     * @param port 穿透服务器端口
     * @param targetId 目标设备id
     * @param onConnectListener 连接失败回调
     */
    public PenetrationStream(Callback callback, String ip, int port, String targetId, OnConnectListener onConnectListener) {
        this.callback = callback;
        this.ip = ip;
        this.port = port;
        this.targetId = targetId;
        this.onConnectListener = onConnectListener;
        // One RakNet instance serves the whole stream; release calls its release and nulls the
        // field, so repeated release calls do nothing.
        rakNet.create(0);
    }

    @Override
    public void release() {
        if (rakNet != null) {
            rakNet.release();
            rakNet = null;
        }
    }

    @Override
    public boolean start() {
        // A second start while running returns false without opening another connection.
        if (runFlag) {
            return false;
        }
        rakNet.openNatConnect(targetId, ip, port);
        this.runFlag = true;
        thread = new Thread(this);
        thread.start();
        return true;
    }

    @Override
    public void stop() {
        if (!runFlag) {
            return;
        }
        // The connection is closed and runFlag cleared so the receive loop leaves on its next
        // poll; join then waits for it.
        rakNet.closeNatConnect();
        runFlag = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        thread = null;
    }

    @Override
    public boolean send(byte[] buff, int offset, int size, int codecType) {
        if (!runFlag) {
            return false;
        }
        if (codecType == CodecType.OPUS) {
            // A nonzero result from RakNet counts as sent; any codecType other than OPUS or VP8 is
            // not sent and returns false.
            return rakNet.unreliableSend(buff, offset, size) != 0;
        } else if (codecType == CodecType.VP8) {
            return rakNet.partReliableSend(buff, offset, size) != 0;
        }
        return false;
    }

    @Override
    public void run() {
        // One 100 KiB buffer is reused for every packet, so callback must use or copy the bytes
        // before it returns.
        byte[] buffer = new byte[1024*100];
        int errorCount = 0;
        int returnSize = 0;
        while (runFlag) {
            returnSize = rakNet.reciveData(buffer, 0, buffer.length);
            if (returnSize == RakNet.PR_NOT_NEED_UP_DEAL){
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            else if (returnSize == RakNet.PR_PUNCHTHROUGH_FAILURE){
                if (onConnectListener != null) {
                    onConnectListener.onFail(-1);
                }
                // Leaves the loop without clearing runFlag, so stop still closes the connection
                // and joins the finished thread.
                break;
            }
            // Four bytes or fewer cannot hold more than the four-byte header used by MediaPackage.
            if (returnSize <= 4) {
                if (errorCount < 10) {
                    // Only the first 10 errors since the last good packet are logged; errorCount
                    // keeps counting and drops back to 0 on any forwarded packet.
                    Log.e(TAG, String.format("接收udp数据错误，recvSize%d", returnSize));
                }
                errorCount++;
            } else {
                if (buffer[1] == CodecType.OPUS) {
                    if (callback != null) {
                        callback.onStreamData(buffer, 0, returnSize, MediaType.AUDIO);
                    }
                    errorCount = 0;
                } else if (buffer[1] == CodecType.VP8) {
                    if (callback != null) {
                        callback.onStreamData(buffer, 0, returnSize, MediaType.VIDEO);
                    }
                    errorCount = 0;
                } else {
                    if (errorCount < 10) {
                        Log.e(TAG, String.format("接收udp数据错误，codecType%d", buffer[1]));
                    }
                    errorCount++;
                }
            }
        }
    }

    //连接失败回调接口
    public interface OnConnectListener{
        /**
         * Called on the receive thread, with -1 for a punch-through failure.
         */
        void onFail(int state);
    }
}
