package com.pribefen.ybyuser.util;

public class TempUtil {

    /** The eight bits of b, highest first, each as 0 or 1. */
    public static byte[] getBooleanArray(byte b) {
        byte[] bits = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bits[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return bits;
    }
}
