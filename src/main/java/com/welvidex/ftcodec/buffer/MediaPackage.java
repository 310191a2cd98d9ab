/*
 * Wraps one media packet in a reusable Data buffer. The first four bytes are a header: a sync
 * byte, a codec byte and a short packet number at offset 2, followed by the payload. A packet is
 * filled in one of two ways: by copying received bytes as they are, header included, or by
 * building the header from codec and number and then appending the payload.
 */
package com.welvidex.ftcodec.buffer;

import com.welvidex.ftcodec.util.ByteTool;

/**
 * 媒体包定义。
 */
public class MediaPackage {
    private static int HEAD_SIZE = 4;

    private static byte SYNC = (byte) 0xfc;
    private Data packageData = new Data();


    public void init(byte[] in, int offset, int count) {
        packageData.setSize(0);
        packageData.append(in, offset, count);
    }

    public void init(byte codec, short number, byte[] in, int offset, int count) {
        // Sets the data to exactly the header length, allocating it if needed, so the payload is
        // appended right after the four header bytes.
        packageData.setSize(HEAD_SIZE);
        byte[] buff = packageData.getBuff();
        buff[0] = SYNC;
        buff[1] = codec;
        ByteTool.setShort(buff, 2, number);
        packageData.append(in, offset, count);
    }

    public byte getCodec() {
        return packageData.getBuff()[1];
    }

    public short getNumber() {
        return ByteTool.getShort(packageData.getBuff(), 2);
    }

    public byte[] getPackageData() {
        return packageData.getBuff();
    }

    public int getPackageSize() {
        return packageData.getSize();
    }

    public int getSize() {
        return packageData.getSize()-HEAD_SIZE;
    }

    public int getDataOffset() {
        return HEAD_SIZE;
    }

    public static boolean check(byte[] in, int offset, int count, byte codec) {
        // Requires at least one payload byte beyond the header; the packet number is not checked.
        if (count <= HEAD_SIZE) {
            return false;
        } else if (in[offset+0] != SYNC) {
            return false;
        } else if (in[offset+1] != codec) {
            return false;
        }
        return true;
    }

    public void copyFrom(MediaPackage src) {
        packageData.copyFrom(src.packageData);
    }
}
