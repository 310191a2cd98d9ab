/*
 * Encodes and decodes the fixed 9-byte header in front of every frame: one command byte, four zero
 * bytes, then the body length as a 4-byte big-endian int. CommandClient builds one with the
 * two-argument constructor and getBytes before sending, reads a received header with the
 * byte-array constructor, and uses getCommandString only for logging.
 */
package com.welvidex.ftchat.client;

// 命令头部信息
public class CommandHead {
    // 头部信息长度
    public static final int SIZE = 9;
    // 命令
    public static final int FT_PROTO_CLIENT_LOGIN = 1;
    public static final int FT_PROTO_MOBILE_LOGIN = 2;
    public static final int FT_PROTO_DRUGGIST_LOGIN = 3;
    public static final int FT_PROTO_DOCTOR_LOGIN = 4;
    public static final int FT_PROTO_MONITOR_LOGIN = 5;
    public static final int FT_PROTO_PROXY_LOGIN = 6;
    public static final int FT_PROTO_HEARTBEAT = 7;
    public static final int FT_PROTO_LOGOUT = 8;
    public static final int FT_PROTO_DISCONNECT = 9;
    public static final int FT_PROTO_MATCH_WAIT = 10;
    public static final int FT_PROTO_MATCH_SUCCESS = 11;
    public static final int FT_PROTO_MATCH_FAILURE = 12;
    public static final int FT_PROTO_FREE = 13;
    public static final int FT_PROTO_AV_START = 20;
    public static final int FT_PROTO_AV_CONTROL = 21;
    public static final int FT_PROTO_FILE = 25;
    public static final int FT_PROTO_PUSH_DRUG = 26;
    public static final int FT_PROTO_END_BUSINESS = 27;
    public static final int FT_PROTO_GPS_INFO = 28;
    public static final int FT_PROTO_LEAVE = 30;
    public static final int FT_PROTO_MATCHER_OFFLINE = 31;
    // 命令类型
    private int command;
    // 主体大小
    private int bodySize;

    // 构造函数
    // 通过命令和大小进行构造
    public CommandHead(int command, int bodySize) {
        this.command = command;
        this.bodySize = bodySize;
    }

    // 使用字节数组进行构造
    public CommandHead(byte[] data) {
        // The array must hold at least SIZE bytes; only positions 0 to 8 are read.
        int off = 0;
        int byte4, byte3, byte2, byte1;
        // The command byte is not masked with 0xFF, so only values 0 to 127 read back unchanged,
        // which covers every constant declared above.
        command = data[off++];
        // Bytes 1 to 4 are skipped without being checked.
        off += 4;
        byte4 = data[off++] & 0xFF;
        byte3 = data[off++] & 0xFF;
        byte2 = data[off++] & 0xFF;
        byte1 = data[off++] & 0xFF;
        // Big-endian: bytes 00 00 03 E8 give 3 << 8 | 232 = 1000. A top byte of 0x80 or more makes
        // the result negative, which CommandClient.onRecv rejects.
        bodySize = byte4 << 24 | byte3 << 16 | byte2 << 8 | byte1;
    }

    public int getCommand() {
        return command;
    }

    public int getBodySize() {
        return bodySize;
    }

    // 获取字节数组数据
    public byte[] getBytes() {
        // Writes the layout the byte-array constructor reads, so for commands 0 to 127 a round
        // trip returns the same command and size.
        byte data[] = new byte[SIZE];
        int off = 0;
        int byte4, byte3, byte2, byte1;
        // The cast keeps only the low 8 bits of command.
        data[off++] = (byte) command;
        data[off++] = 0;
        data[off++] = 0;
        data[off++] = 0;
        data[off++] = 0;
        // Example: bodySize 1000 (0x3E8) yields 00, 00, 03, E8 in positions 5 to 8.
        byte4 = (bodySize >> 24) & 0xFF;
        byte3 = (bodySize >> 16) & 0xFF;
        byte2 = (bodySize >> 8) & 0xFF;
        byte1 = bodySize & 0xFF;
        data[off++] = (byte) byte4;
        data[off++] = (byte) byte3;
        data[off++] = (byte) byte2;
        data[off++] = (byte) byte1;
        return data;
    }

    // 获取命令描述
    public static String getCommandString(int command) {
        // Any value without a constant, such as 14 or 29, falls through to "other".
        if (command == FT_PROTO_CLIENT_LOGIN) {
            return "FT_PROTO_CLIENT_LOGIN";
        } else if (command == FT_PROTO_MOBILE_LOGIN) {
            return "FT_PROTO_MOBILE_LOGIN";
        } else if (command == FT_PROTO_DRUGGIST_LOGIN) {
            return "FT_PROTO_DRUGGIST_LOGIN";
        } else if (command == FT_PROTO_DOCTOR_LOGIN) {
            return "FT_PROTO_DOCTOR_LOGIN";
        } else if (command == FT_PROTO_MONITOR_LOGIN) {
            return "FT_PROTO_MONITOR_LOGIN";
        } else if (command == FT_PROTO_PROXY_LOGIN) {
            return "FT_PROTO_PROXY_LOGIN";
        } else if (command == FT_PROTO_HEARTBEAT) {
            return "FT_PROTO_HEARTBEAT";
        } else if (command == FT_PROTO_LOGOUT) {
            return "FT_PROTO_LOGOUT";
        } else if (command == FT_PROTO_DISCONNECT) {
            return "FT_PROTO_DISCONNECT";
        } else if (command == FT_PROTO_MATCH_WAIT) {
            return "FT_PROTO_MATCH_WAIT";
        } else if (command == FT_PROTO_MATCH_SUCCESS) {
            return "FT_PROTO_MATCH_SUCCESS";
        } else if (command == FT_PROTO_MATCH_FAILURE) {
            return "FT_PROTO_MATCH_FAILURE";
        } else if (command == FT_PROTO_FREE) {
            return "FT_PROTO_FREE";
        } else if (command == FT_PROTO_AV_START) {
            return "FT_PROTO_AV_START";
        } else if (command == FT_PROTO_AV_CONTROL) {
            return "FT_PROTO_AV_CONTROL";
        } else if (command == FT_PROTO_FILE) {
            return "FT_PROTO_FILE";
        } else if (command == FT_PROTO_PUSH_DRUG) {
            return "FT_PROTO_PUSH_DRUG";
        } else if (command == FT_PROTO_END_BUSINESS) {
            return "FT_PROTO_END_BUSINESS";
        } else if (command == FT_PROTO_GPS_INFO) {
            return "FT_PROTO_GPS_INFO";
        } else if (command == FT_PROTO_LEAVE) {
            return "FT_PROTO_LEAVE";
        } else if (command == FT_PROTO_MATCHER_OFFLINE) {
            return "FT_PROTO_MATCHER_OFFLINE";
        }
        return "other";
    }
}
