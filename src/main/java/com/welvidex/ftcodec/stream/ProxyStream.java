/*
 * Carries media through a RakNet connection to a server at ip:port, identified by clientId. start
 * connects and starts a receive thread. The thread polls RakNet and sleeps 10 ms when there is
 * nothing to handle. It reconnects whenever a connect failure is reported and logs connect success
 * and loss. It forwards each packet larger than four bytes to callback as audio or video, based on
 * the codec byte at index 1. send uses unreliable delivery for audio and partly reliable delivery
 * for video.
 */
package com.welvidex.ftcodec.stream;

import android.util.Log;

import com.welvidex.ftcodec.CodecType;
import com.welvidex.ftcodec.MediaType;
import com.welvidex.ftraknet.RakNet;

public class ProxyStream implements MediaStream, Runnable {
    private static final String TAG = "ProxyStream";

    private final Callback callback;
    private final String ip;
    private final int port;
    private final int clientId;

    private RakNet rakNet = new RakNet();
    private volatile boolean runFlag;
    private Thread thread;

    /**
     * 构造函数
     * @param callback 回调接口
     * @param ip 服务器ip
     * @param port 服务器端口
     * @param clientId UDP服务器客户端id
     */
    public ProxyStream(Callback callback, String ip, int port, int clientId) {
        rakNet.create(0);
        this.callback = callback;
        this.ip = ip;
        this.port = port;
        this.clientId = clientId;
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
        if (runFlag) {
            return false;
        }
        // A second start while running returns false before this, so only one connection and one
        // thread exist per run.
        rakNet.connect(ip, port, clientId);
        Log.e("connect",Integer.toString(clientId));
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
        // The connection is closed and runFlag cleared, which also stops the reconnect path in
        // run; join waits for the thread to finish.
        rakNet.closeConnect();
        runFlag = false;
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
        // This chooses delivery by the MediaType argument, unlike PenetrationStream, which uses
        // the codec; other values return false without sending.
        if (mediaType == MediaType.AUDIO) {
            return rakNet.unreliableSend(buff, offset, size) != 0;
        } else if (mediaType == MediaType.VIDEO) {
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
                    // An interrupt only cuts this sleep short and is ignored; the loop keeps
                    // running until runFlag is cleared.
                    Thread.sleep(10);
                } catch (InterruptedException e) {

                }
                continue;
            }
            else if (returnSize == RakNet.PR_CONNECT_FAILED){
                // Retries at once while still running, so each failure report brings one new
                // connect attempt until stop clears runFlag.
                if (runFlag && ip != null) {
                    rakNet.connect(ip, port, clientId);
                }
                Log.e(TAG, String.format("connect udp %s:%d failed", ip, port));
                continue;
            } else if (returnSize == RakNet.PR_CONNECT_SUCCEED) {
                // Connection status codes are handled before the size check, so they never count
                // as receive errors.
                Log.e(TAG, String.format("connect udp %s:%d success", ip, port));
                continue;
            } else if (returnSize == RakNet.PR_CONNECT_LOST) {
                Log.e(TAG, String.format("connect udp %s:%d lost", ip, port));
                continue;
            }

            // Four bytes or fewer cannot hold more than the four-byte header used by MediaPackage.
            if (returnSize <= 4) {
                if (errorCount < 10) {
                    // Only the first 10 errors since the last good packet are logged; errorCount
                    // drops back to 0 on any forwarded packet.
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
}
