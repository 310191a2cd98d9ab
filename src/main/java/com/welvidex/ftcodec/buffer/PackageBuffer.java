/*
 * Holds media packets in a pool of maxCount reusable MediaPackage objects. push takes one from
 * listFree, fills it and inserts it into listData in packet-number order; pop moves the head back
 * to listFree, optionally copying it out first. The pool never grows, so push fails once maxCount
 * packets are waiting. Optional logging writes one line per pushed packet to a timestamped file on
 * external storage.
 */
package com.welvidex.ftcodec.buffer;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * 媒体包缓存。
 * 存储规则：
 * 1.按照先进先出的规则。
 * 2.存储是根据媒体包的包号进行排序后存储，包号小的在前，包号大的在后。
 */
public class PackageBuffer {
    private LinkedList<MediaPackage> listFree = new LinkedList<>();

    private LinkedList<MediaPackage> listData = new LinkedList<>();

    /**
     * lastNumber, initTime and lastTime hold the state behind the log's delta columns;
     * firstPackage makes the next logged packet reset lastNumber and initTime.
     */
    private short lastNumber;

    private PrintWriter logWriter;

    private boolean firstPackage;

    private long initTime;

    private long lastTime;

    public PackageBuffer(int maxCount) {
        for (int i = 0; i < maxCount; i++) {
            listFree.add(new MediaPackage());
        }
    }

    public void enableLog() {
        if (logWriter != null) {
            return;
        }
        try {
            File file = new File(Environment.getExternalStorageDirectory()+"/ftcodec",
                    new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+".txt");
            // If creating the PrintWriter fails, logWriter stays null and push never calls log.
            new File(file.getParent()).mkdirs();
            logWriter = new PrintWriter(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        firstPackage = true;
    }

    public void log(MediaPackage mediaPackage) {
        if (firstPackage) {
            firstPackage = false;
            initTime = System.nanoTime();
            lastNumber = mediaPackage.getNumber();
        }
        // Columns are: packet number, number minus the previous logged number, milliseconds since
        // the first logged packet, and milliseconds since the previous one.
        long time = (System.nanoTime()-initTime)/1000000L;
        logWriter.printf("%d\t%d\t%d\t%d\n",
                mediaPackage.getNumber(),
                mediaPackage.getNumber()-lastNumber,
                time,
                time-lastTime);
        lastTime = time;
        lastNumber = mediaPackage.getNumber();
    }

    /**
     * 投送一个包到缓存。
     * @param in 存放包数据的缓存。
     * @param offset in偏移量。
     * @param count 包数据大小。
     * @return 返回true，表示投送成功；否则表示投送失败。
     */
    public boolean push(byte[] in, int offset, int count) {
        if (listFree.size() <= 0) {
            return false;
        }
        MediaPackage mediaPackage = listFree.removeFirst();
        mediaPackage.init(in, offset, count);
        if (logWriter != null) {
            log(mediaPackage);
        }
        // Walks back from the tail to the last package whose number is not newer and inserts after
        // it, so packages with equal numbers keep their arrival order.
        ListIterator<MediaPackage> iterator = listData.listIterator(listData.size());
        while (iterator.hasPrevious()) {
            MediaPackage current = iterator.previous();
            // The difference wraps through short. With current 65535 (stored as -1) and new 0,
            // (short)(0 - (-1)) = 1, so 0 is placed after 65535.
            if ((short) (mediaPackage.getNumber() - current.getNumber()) >= 0){
                // previous() left the cursor before current; next() steps back past it so add
                // inserts directly after current.
                iterator.next();
                iterator.add(mediaPackage);
                return true;
            }
        }
        // Reached when listData is empty or every stored package is newer than the new one.
        listData.addFirst(mediaPackage);

        return true;
    }

    /**
     * 从缓存中弹出一个包数据
     * @param out 存放包数据的对象。
     * @return 返回true，表示从缓存中弹出包数据成功；否则返回失败。
     */
    public boolean pop(MediaPackage out) {
        if (listData.size() <= 0) {
            return false;
        }
        MediaPackage mediaPackage = listData.removeFirst();
        // The data is copied out before the package goes back to the pool, because a later push
        // reuses and overwrites it.
        out.copyFrom(mediaPackage);
        listFree.addLast(mediaPackage);
        return true;
    }

    /**
     * 从缓存中丢弃一个包数据。
     * @return 返回true，表示从缓存中丢弃包数据成功；否则返回失败。
     */
    public boolean pop() {
        if (listData.size() <= 0) {
            return false;
        }
        MediaPackage mediaPackage = listData.removeFirst();
        listFree.addLast(mediaPackage);
        return true;
    }

    /**
     * 获取队列的第一个元素。
     * @return 返回第一个元素，如果队列为空，则返回null。
     */
    public MediaPackage front() {
        if (listData.size() <= 0) {
            return null;
        }
        // The returned object is still in the pool; its contents hold only until it is popped and
        // refilled by a later push.
        return listData.getFirst();
    }

    /**
     * 获取存储的包的数量。
     * @return 返回存储的包的数量。
     */
    public int getSize() {
        return listData.size();
    }

    /**
     * Only closes the log file; pooled and queued packages are kept.
     */
    public void release() {
        if (logWriter != null) {
            logWriter.close();
            logWriter = null;
        }
    }
}
