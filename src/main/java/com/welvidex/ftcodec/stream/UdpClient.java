/*
 * Wraps one DatagramSocket that binds the same local port as the remote port and connects to
 * ip:port. Because of that connection, send needs no address and recv gets only datagrams from
 * that peer. open must succeed before send or recv can work, and close may be called from another
 * thread to end a blocked recv.
 */
package com.welvidex.ftcodec.stream;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * udp客户端，提供简单的封装，屏蔽细节。
 */
public class UdpClient {
    static final String TAG = "UdpClient";

    private DatagramSocket socket;

    private String ip;

    private int port;

    boolean isOpen = false;

    /**
     * Set by the first failed send and never cleared, so at most one send error is logged per
     * client.
     */
    boolean sendedSendError = false;

    public UdpClient(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    /**
     * 打开连接。
     * @return 返回true，表示打开连接成功；否则打开失败。
     */
    public boolean open() {
        //创建UDP Socket，绑定与远端相同的本地端口
        try {
            // Binding fails if this local port is already in use; open then returns false.
            socket = new DatagramSocket(port);
            socket.setReceiveBufferSize(1024*100);
            socket.setSendBufferSize(1024*100);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        //连接远端服务器，连接失败，则关闭socket。
        try {
            InetAddress addr = InetAddress.getByName(ip);
            socket.connect(addr, port);
            isOpen = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed connect closes the newly bound socket, which frees the port so a later open
            // can bind it again.
            socket.close();
            socket = null;
            return false;
        }
    }

    /**
     * 关闭连接。
     */
    public void close() {
        if (socket != null) {
            isOpen = false;
            socket.close();
            socket = null;
        }
    }

    /**
     * 向远端服务器发送数据。
     * @param buff 数据缓存。
     * @param offset 缓存偏移量。
     * @param count 数据数量。
     * @return 返回true，表示发送成功；否则发送失败。
     */
    public boolean send(byte[] buff, int offset, int count) {
        try {
            // The packet has no address, so the connected peer is used; a null socket, before open
            // or after close, throws and ends in the catch.
            socket.send(new DatagramPacket(buff, offset, count));
            return true;
        } catch (Exception e) {
            // Logged only while open, so sends that race with close stay quiet.
            if(isOpen && !sendedSendError) {
                Log.e(UdpClient.TAG, "socket.send失败");
            }
            sendedSendError = true;
            return false;
        }
    }

    /**
     * 从远端服务器接收数据。
     * @param buff 接收数据的缓存。
     * @param offset 缓存偏移量。
     * @param count 缓存可用空间。
     * @return 返回实际收到的数据量，如果为0，则表示没有收到数据。
     */
    public int recv(byte[] buff, int offset, int count) {
        DatagramPacket packet = new DatagramPacket(buff, offset, count);
        try {
            // Reads the field once, so a concurrent close that nulls it cannot cause a null
            // dereference between the check and receive.
            DatagramSocket s = socket;
            if (s == null) {
                return 0;
            }
            // Blocks until a datagram arrives; closing the socket makes receive throw, which
            // returns 0. A zero-length datagram also returns 0.
            s.receive(packet);
            return packet.getLength();
        } catch (IOException e) {
            return 0;
        }
    }
}
