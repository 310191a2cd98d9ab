/*
 * Recycles byte arrays to reduce allocation. release stores an array under its exact length as a
 * soft reference. obtain returns the smallest stored array at least as long as requested and
 * removes it from the pool. One array is kept per length, since a later release of the same length
 * replaces the entry. The sorted size set and the sparse map hold the same keys and change
 * together under the class lock. Live cached bytes are capped at 32 KB.
 */
package im.yixin.tv.yrtc.buffer;

import android.os.Build;
import android.util.SparseArray;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class BufferPool {

    //缓存中byte[]的各种长度，由小到大排序
    private static TreeSet<Integer> sizes = new TreeSet<>();
    //缓存的byte[]，稀疏数组，key是长度，value是byte[]的SoftReference
    private static SparseArray<SoftReference<byte[]>> buffers = new SparseArray<>();

    /**
     * Scratch set for lengths whose arrays were collected; they are removed after iteration so
     * sizes is not modified while being iterated, and the set is emptied before canCache returns.
     */
    private static Set<Integer> staleSizes = new HashSet<>();

    /**
     * Returns the smallest size at least as large as the request, or null. Before GINGERBREAD it
     * scans the ascending set instead; with {512, 2048}, a request of 1000 gives 2048 and 4096
     * gives null.
     */
    private static Integer ceilingSize(TreeSet<Integer> sizes, Integer size) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.GINGERBREAD) {
            return sizes.ceiling(size);
        } else {
            for (Integer s : sizes) {
                if (s >= size) {
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * null is ignored. For example, with 30 KB live cached, a 4 KB array fails the cap (30720 +
     * 4096 > 32768) and is not kept.
     */
    public static synchronized void release(byte[] input) {
        if (input == null) {
            return;
        }
        int length = input.length;
        if (canCache(length)) {
            sizes.add(length);
            buffers.put(length, new SoftReference<>(input));
        }
    }

    /**
     * The returned array may be longer than dataLen and keeps old contents, so callers must rely
     * on dataLen rather than bytes.length.
     */
    public static synchronized byte[] obtain(int dataLen) {
        Integer ceilingSize = ceilingSize(sizes, dataLen);

        //不存在长度不小于输入的byte[]了
        if (ceilingSize == null) {
            return new byte[dataLen];
        }

        SoftReference<byte[]> softReference = buffers.get(ceilingSize);
        byte[] bytes = softReference.get();

        //找到足够长度的byte[]但是其软引用已经被释放
        if (bytes == null) {
            // The collected entry is still removed below, and a new exact-size array is returned.
            bytes = new byte[dataLen];
        }
        //移除sizes里面使用过的size
        sizes.remove(ceilingSize);
        //移除buffers里使用过的buffer
        buffers.remove(ceilingSize);

        //返回可用的byte[]
        return bytes;
    }

    /**
     * Sums the lengths of live cached arrays and purges collected entries, then accepts only if
     * that total plus dataLen stays within 32768 bytes.
     */
    private static boolean canCache(int dataLen) {
        int total = 0;
        for (Integer size : sizes) {
            SoftReference<byte[]> softReference = buffers.get(size);
            byte[] bytes = softReference.get();
            if (bytes == null) {
                //记录已经被回收的引用
                staleSizes.add(size);
            } else {
                total += bytes.length;
            }
        }
        //清除已经被回收的引用
        for (Integer staleSize : staleSizes) {
            sizes.remove(staleSize);
            buffers.remove(staleSize);
        }
        staleSizes.clear();
        return total + dataLen <= 32 * 1024;
    }

}
