/*
 * Runs one TCP connection on a non-blocking SocketChannel with its own worker thread. open checks
 * the address, starts a non-blocking connect and launches run. run waits on a Selector for the
 * connect to finish, reports the outcome through Callback.onStatus, then calls Callback.onRecv
 * after each select until the thread is interrupted or an exception ends it. send and recv act
 * directly on the shared channel from whatever thread calls them; CommandClient calls recv from
 * inside onRecv. close interrupts and joins the worker before releasing the selector and channel,
 * and status is volatile because the worker writes it while other threads read it.
 */
package com.welvidex.ftchat.client;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.concurrent.TimeUnit;

// 客户端Tcp连接通信协议
public class TcpClient implements Runnable {
    // 日志TAG
    private static final String TAG = "TcpClient";
    // IP
    private final String ip;
    // 端口号
    private final int port;
    // 回调函数
    private Callback callback;
    // 线程
    private Thread thread;
    // 套接字通道
    private SocketChannel socketChannel;
    // 选择器
    private Selector selector;
    // 连接状态
    private volatile int status = STATUS_CONNECTING;
    // 连接中
    public static int STATUS_CONNECTING = 0;
    // 连接成功
    public static int STATUS_CONNECT_SUCCESS = 1;
    // 连接失败
    public static int STATUS_CONNECT_FAIL = 2;
    // 断开连接
    public static int STATUS_DISCONNECTED = 3;

    // 构造函数
    public TcpClient(String ip, int port, Callback callback) {
        this.ip = ip;
        this.port = port;
        this.callback = callback;
    }

    public int getStatus() {
        return status;
    }

    // 打开TCP连接，接收buffer大小设置为（50*1024）
    public boolean open() {
        // An empty host, a non-positive port or a missing callback fails before any socket is
        // created.
        if (TextUtils.isEmpty(ip) || port <= 0) {
            Log.e(TAG, String.format("open fail ip:%s, port:%d", ip, port));
            return false;
        }
        if (callback == null) {
            Log.e(TAG, "open callback==null");
            return false;
        }
        // 已经打开，不再次打开
        if (thread != null) {
            // A set thread field means open already ran, so a repeat call returns true without
            // reconnecting.
            return true;
        }
        // 分别设置建立连接的通道、选择器、接收和发送的字节数、读取超时时间
        try {
            socketChannel = SocketChannel.open();
            // 设置通道非阻塞
            socketChannel.configureBlocking(false);
            // 设置发送数据、接收数据的字节数以及读取数据超时时间
            socketChannel.socket().setSendBufferSize(50 * 1024);
            socketChannel.socket().setReceiveBufferSize(50 * 1024);
            socketChannel.socket().setSoTimeout(10 * 1000);
            // 连接 IP、端口号
            socketChannel.connect(new InetSocketAddress(ip, port));
            // In non-blocking mode the connect above returns at once; run completes it through
            // OP_CONNECT on this selector.
            selector = Selector.open();
        } catch (Exception e) {
            // clear closes whatever was opened before the failure, so thread stays null and a
            // later open starts from scratch.
            clear();
            Log.e(TAG, String.format("open connect fail ip:%s, port:%d", ip,
                    port), e);
            return false;
        }
        // Status stays CONNECTING until run decides; open returning true does not mean connected.
        status = STATUS_CONNECTING;
        thread = new Thread(this);
        thread.start();
        return true;
    }

    // 关闭连接
    public void close() {
        // 已经关闭，不再次关闭
        if (thread == null) {
            return;
        }
        // 中断此线程
        thread.interrupt();
        // The interrupt above wakes a blocked select and ends the loop in run; join waits for
        // that, so the selector and channel are not closed under the worker.
        try {
            // join() 等待这个线程结束
            thread.join();
        } catch (InterruptedException e) {
        }
        thread = null;
        clear();
        // Set after join, so nothing in run can overwrite it afterwards.
        status = STATUS_DISCONNECTED;
    }

    /**
     * Each close is tried on its own, so a failure on the selector still lets the channel close; a
     * field is nulled only when its close does not throw.
     */
    private void clear() {
        try {
            if (selector != null) {
                selector.close();
            }
            selector = null;
        } catch (Exception e) {

        }
        try {
            if (socketChannel != null) {
                socketChannel.close();
            }
            socketChannel = null;
        } catch (Exception e) {

        }
    }

    // 发送数组中从索引offest开始长度为length的字节
    // buffer:要发送字节
    // offest:开始索引
    // length:发送字节大小
    // 返回实际写入的通道字节
    public int send(byte[] buffer, int offest, int length) {
        // 数组验证 以及验证非阻塞通道是否可以使用
        int writeSize = -1;
        // Precondition: offest + length must fit the array, since wrap throws
        // IndexOutOfBoundsException otherwise and only IOException is caught.
        if (buffer == null || offest < 0 || length <= 0
                || socketChannel == null) {
            return writeSize;
        }
        try {
            // 数据转换
            ByteBuffer byteBuffer = ByteBuffer.wrap(buffer, offest, length);
            // 将数据写入通道
            writeSize = socketChannel.write(byteBuffer);
            // On a non-blocking channel, write may take fewer bytes than length, even 0, and that
            // count is what is returned.
            if (writeSize < 0) {
                Log.e(TAG, "send " + writeSize);
            }
        } catch (IOException e) {
            Log.e(TAG, "send fail " + e.getMessage());
        }
        // Stays -1 when write threw.
        return writeSize;
    }


    public int send(byte[] buffer) {
        if (buffer == null) {
            return -1;
        }
        // 指定开始索引、字节长度为（buffer.length)
        return send(buffer, 0, buffer.length);
    }

    // Tcp接收数据并写入byteBuffer数组
    public int recv(ByteBuffer byteBuffer) throws IOException {
        // Reads at most byteBuffer.remaining() bytes, so the caller's limit decides how much is
        // taken; -1 means end of stream or no channel, and 0 means nothing was ready.
        if (socketChannel == null || byteBuffer == null) {
            return -1;
        }
        return socketChannel.read(byteBuffer);
    }

    // TCP 连接回调
    public interface Callback {
        // 选择器返回时调用，读取数据
        void onRecv() throws IOException;

        // 连接状态的回调
        void onStatus(int status);
    }

    /**
     * The first block handles the connect phase and the second the read loop; each reports at most
     * one status, and leaving the loop through an interrupt reports none.
     */
    @Override
    public void run() {
        // 等待连接
        try {
            // 等待连接
            socketChannel.register(selector, SelectionKey.OP_CONNECT
                    | SelectionKey.OP_READ);
            // 允许系统一直等待 selector.select()中的操作
            // 当前通道有连接或读写事件发生时返回
            int select = selector.select();
            // A zero count is only logged; the finishConnect result below decides the outcome.
            if (select <= 0) {
                Log.e(TAG, "wait connect select:" + select);
            }
            // select returns once the connect completes or fails. finishConnect throws if the
            // connection failed, or returns false if it has not completed; both lead to
            // STATUS_CONNECT_FAIL.
            if (!socketChannel.finishConnect()) {
                throw new IOException("wait connect finishConnect:false");
            }
        } catch (Exception e) {
            // 连接失败的处理
            Log.e(TAG, String.format("connect fail ip:%s,port:%d", ip, port), e);
            // callback 的回调方法
            status = STATUS_CONNECT_FAIL;
            // The worker ends here, so no onRecv call follows a failed connect.
            callback.onStatus(STATUS_CONNECT_FAIL);
            return;
        }
        Log.e(TAG, String.format("connect success ip:%s,port:%d", ip, port));
        // 连接成功的回调
        status = STATUS_CONNECT_SUCCESS;
        callback.onStatus(STATUS_CONNECT_SUCCESS);

        // 连接成功，recv数据
        try {
            // Registering again replaces the interest set, leaving only OP_READ so select wakes
            // for incoming data.
            socketChannel.register(selector, SelectionKey.OP_READ);
            // 接收数据
            while (!thread.isInterrupted()) {
                // onRecv runs after every wakeup, including the one caused by close's interrupt,
                // so it can be called when a read finds nothing.
                if (selector.select() >= 0) {
                    // 回调，将recv中的数据存储进byteBuffer数据中
                    callback.onRecv();
                } else {
                    if (!thread.isInterrupted()) {
                        TimeUnit.MILLISECONDS.sleep(10);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, String.format(
                    "recv data fail may be disconnect ip:%s,port:%d ", ip, port)
                    + e.getMessage());
            // 断开连接
            status = STATUS_DISCONNECTED;
            // Any exception from select or onRecv, including CommandClient's end-of-stream
            // IOException, ends here. The thread then finishes but the thread field stays set, so
            // open returns early until close is called.
            callback.onStatus(STATUS_DISCONNECTED);
        }
    }
}
