package com.welvidex.ftcodec.buffer;

import java.util.Arrays;

/**
 * 提供简单的缓存。
 * 缓存大小是2^n；
 * 扩容时采取数据复制；
 * 缩容时不释放内存，一直保持。
 */
public class Data {
    /**
     * 缓存。
     */
    private byte[] buff = null;

    /**
     * 数据大小。
     */
    private int size = 0;

    /**
     * 缓存容量。
     */
    private int capacity = 0;

    /**
     * 构造方法。
     */
    public Data() {
    }

    /**
     * 构造方法。
     * @param capacity 初始容量大小。
     */
    public Data(int capacity) {
        applyCapacity(capacity);
    }

    /**
     * 获取缓存。
     * @return 返回缓存引用。
     */
    public byte[] getBuff() {
        // Returns the internal array itself; its length is the capacity, which can exceed getSize,
        // and writes through it change this Data.
        return buff;
    }

    /**
     * 获取数据大小。
     * @return 返回数据大小。
     */
    public int getSize() {
        return size;
    }

    /**
     * 设置数据大小。
     * @param size 数据大小。
     */
    public void setSize(int size) {
        if (size > this.size) {
            if (size > capacity) {
                applyCapacity(size);
            }
            // Only the newly exposed bytes are zeroed, because bytes past size may still hold data
            // from before a shrink.
            Arrays.fill(buff, this.size, size, (byte) 0);
        }
        this.size = size;
    }

    /**
     * 在数据尾部添加数据。
     * @param buff 指定缓存。
     * @param offset 缓存偏移量。
     * @param count 添加数量。
     */
    public void append(byte[] buff, int offset, int count) {
        if (size+count > capacity) {
            applyCapacity(size+count);
        }
        System.arraycopy(buff, offset, this.buff, size, count);
        size += count;
    }

    /**
     * 扩容
     * @param minCapacity  扩容大小。
     */
    private void applyCapacity(int minCapacity) {
        // Capacity becomes the smallest power of two that is at least 4 and at least minCapacity,
        // e.g. 100 gives 128.
        int nCapacity = 4;
        while (nCapacity < minCapacity) {
            nCapacity <<= 1;
        }
        byte[] nBuff = new byte[nCapacity];
        if (buff != null) {
            System.arraycopy(buff, 0, nBuff, 0, buff.length);
        }
        buff = nBuff;
        capacity = nCapacity;
    }

    /**
     * 从另一个Data实例拷贝数据过来
     * @param src 另一个Data实例
     */
    public void copyFrom(Data src) {
        setSize(0);
        append(src.buff, 0, src.size);
    }
}
