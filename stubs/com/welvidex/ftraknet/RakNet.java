/* Replacement for the native RakNet wrapper (com.welvidex.ftraknet, libftraknet), which no registry
 * serves: written from its callers (ProxyStream, PenetrationStream). Packages travel as plain UDP
 * datagrams to the address given to connect; reliability and NAT punch-through are not rebuilt, so
 * openNatConnect reports PR_PUNCHTHROUGH_FAILURE. */
package com.welvidex.ftraknet;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

public class RakNet {
    /** reciveData: nothing arrived. */
    public static final int PR_NOT_NEED_UP_DEAL = -1;
    public static final int PR_CONNECT_FAILED = -2;
    public static final int PR_CONNECT_SUCCEED = -3;
    public static final int PR_CONNECT_LOST = -4;
    public static final int PR_PUNCHTHROUGH_FAILURE = -5;

    private DatagramSocket socket;
    private volatile InetSocketAddress peer;
    private volatile int event;

    /** Opens the local UDP port (0 for any); 0 on success. */
    public int create(int port) {
        try {
            socket = new DatagramSocket(port);
            socket.setSoTimeout(10);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public void release() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    public int connect(String ip, int port, int clientId) {
        try {
            peer = new InetSocketAddress(ip, port);
            event = peer.isUnresolved() ? PR_CONNECT_FAILED : PR_CONNECT_SUCCEED;
        } catch (IllegalArgumentException e) {
            event = PR_CONNECT_FAILED;
        }
        return event == PR_CONNECT_SUCCEED ? 0 : -1;
    }

    public void closeConnect() {
        peer = null;
    }

    public int openNatConnect(String targetId, String ip, int port) {
        event = PR_PUNCHTHROUGH_FAILURE;
        return -1;
    }

    public void closeNatConnect() {
        peer = null;
    }

    public int unreliableSend(byte[] buff, int offset, int size) {
        InetSocketAddress to = peer;
        if (socket == null || to == null) {
            return 0;
        }
        try {
            socket.send(new DatagramPacket(buff, offset, size, to));
            return size;
        } catch (IOException e) {
            return 0;
        }
    }

    public int partReliableSend(byte[] buff, int offset, int size) {
        return unreliableSend(buff, offset, size);
    }

    /** The size of the package that arrived, or one of the PR_ codes. */
    public int reciveData(byte[] buffer, int offset, int size) {
        if (event != 0) {
            int e = event;
            event = 0;
            return e;
        }
        if (socket == null) {
            return PR_CONNECT_LOST;
        }
        DatagramPacket packet = new DatagramPacket(buffer, offset, size);
        try {
            socket.receive(packet);
            return packet.getLength();
        } catch (SocketTimeoutException e) {
            return PR_NOT_NEED_UP_DEAL;
        } catch (IOException e) {
            return PR_CONNECT_LOST;
        }
    }
}
