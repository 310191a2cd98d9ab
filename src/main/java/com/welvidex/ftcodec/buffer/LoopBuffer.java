/*
 * Keeps a fixed-size ring of bytes. write copies caller data in at wpos, and read copies count
 * bytes from rpos into a Data object; each splits the copy in two when it crosses the end of the
 * ring. rpos equal to wpos can mean either empty or full, so the full flag tells the two apart.
 * write sets it, and read or clear clears it. The array has align extra bytes after the ring,
 * which write refreshes with a copy of the ring's first align bytes.
 */
package com.welvidex.ftcodec.buffer;

/**
 * 环形缓存。提供循环往缓存写入数据，和往缓存读取数据。
 * 可以设置缓存顶部的对齐字符数量，在记录下次写位置时候不能超过缓存区域大小加上对齐字符区域大小。
 * 对齐区域：将缓存起始部分的字节复制到缓存末尾的对齐区域。
 */
public class LoopBuffer {
    /**
     * 缓存。
     */
    private byte[] buff;

    /**
     * 当前读位置。
     */
    private int rpos;

    /**
     * 当前写位置。
     */
    private int wpos;

    /**
     * 是否满
     */
    private boolean full;

    /**
     * 缓存大小。
     */
    private int size;

    /**
     * 对齐区域大小。
     */
    private int align;

    /**
     * 构造方法。
     * @param size 缓存大小。
     * @param align 对齐区域大小。
     */
    public LoopBuffer(int size, int align) {
        rpos = 0;
        wpos = 0;
        full = false;
        this.size = 0;
        this.align = 0;
        if (size <= 0) {
            throw new IllegalArgumentException("size <=0");
        }
        if (align < 0) {
            throw new IllegalArgumentException("align < 0");
        }
        this.size = size;
        this.align = align;
        // The extra align bytes sit after index size-1 and are never written directly; only the
        // mirror copy in write fills them.
        this.buff = new byte[size+align];
    }

    /**
     * 构造方法。
     * @param size 缓存大小。
     */
    public LoopBuffer(int size) {
        this(size, 0);
    }

    /**
     * 获取缓存大小。
     * @return 返回构造函数设置的缓存大小。
     */
    public int getBuffSize() {
        return size;
    }

    /**
     * 获取当前数据大小
     * @return 返回已经写入的数据的大小
     */
    public int getDataSize() {
        return size - getFreeSize();
    }

    /**
     * 获取空闲缓存大小。
     * @return 返回空闲缓存大小。
     */
    public int getFreeSize() {
        // Example with size 8: rpos 2 and wpos 6 gives 8 + 2 - 6 = 4 free bytes, while rpos 6 and
        // wpos 2 gives 6 - 2 = 4.
        if (rpos == wpos) {
            return full ? 0 : size;
        } else if (wpos < rpos){
            return rpos - wpos;
        } else {
            return size + rpos - wpos;
        }
    }

    /**
     * 清空缓存，将读位置和写位置归零。
     */
    public void clear() {
        wpos = 0;
        rpos = 0;
        full = false;
    }

    /**
     * 循环写入数据。
     * @param in 写入数据。
     * @param offset in偏移量。
     * @param count 数据数量。
     * @return  返回true，表示写入成功；否则返回失败。
     */
    public boolean write(byte[] in, int offset, int count) {
        if (buff == null || count <= 0) {
            return false;
        } else if (getFreeSize() < count) {
            return false;
        }
        if (wpos + count > size) {//越过缓存边界，分两段写入
            int sub = size-wpos;
            System.arraycopy(in, offset, buff, wpos, sub);
            System.arraycopy(in, offset+sub, buff, 0, count-sub);
        } else {
            System.arraycopy(in, offset, buff, wpos, count);
        }
        wpos = (wpos+count) % size;
        // After a wrap, wpos-count is negative; otherwise it equals the old wpos. So the mirror
        // runs when the write began inside the first align bytes or reached index 0. Example: size
        // 8, align 2, wpos 6, count 4 ends at wpos 2; 2-4 < 2, so buff[0..2) is copied to
        // buff[8..10).
        if (wpos-count < align) {
            System.arraycopy(buff, 0, buff, size, align);
        }
        // Only a write can make the positions meet while data is held, so this is the only place
        // full becomes true.
        if (wpos == rpos) {
            full = true;
        }
        return true;
    }

    /**
     * 循环读出数据。
     * @param out 缓存对象。
     * @param count 数据数量。
     * @return 返回true，表示读取成功；否则返回失败。
     */
    public boolean read(Data out, int count) {
        if (count <= 0) {
            return false;
        } else if (getDataSize() < count) {
            return false;
        }
        // Earlier contents of out are dropped, and its buffer grows as needed through append.
        out.setSize(0);
        if (rpos + count > size) {
            int sub = size-rpos;
            out.append(buff, rpos, sub);
            out.append(buff, 0, count-sub);
        } else {
            out.append(buff, rpos, count);
        }
        rpos = (rpos+count) % size;
        full = false;
        return true;
    }
}
