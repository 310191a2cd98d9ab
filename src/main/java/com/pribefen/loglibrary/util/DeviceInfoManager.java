package com.pribefen.loglibrary.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Memory and CPU figures that the log capture writes into the log: memory in bytes, CPU use in
 * percent over a short sample, read from /proc; -1 when they cannot be read.
 */
public class DeviceInfoManager {
    static final long SAMPLE_MS = 360;

    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /** MemTotal of /proc/meminfo, in bytes. */
    public static long getTotalMemory() {
        try {
            String[] fields = readLine("/proc/meminfo").split("\\s+");
            return Long.parseLong(fields[1]) * 1024;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Share of all CPU time that was not idle during the sample. */
    public static float getTotalCpuRate() {
        try {
            long[] first = cpuTimes();
            Thread.sleep(SAMPLE_MS);
            long[] second = cpuTimes();
            long total = second[0] - first[0];
            return total <= 0 ? 0 : 100f * (total - (second[1] - first[1])) / total;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Share of all CPU time that this process used during the sample. */
    public static float getCurProcessCpuRate() {
        try {
            long total1 = cpuTimes()[0];
            long proc1 = processTime();
            Thread.sleep(SAMPLE_MS);
            long total = cpuTimes()[0] - total1;
            return total <= 0 ? 0 : 100f * (processTime() - proc1) / total;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Total and idle (with iowait) jiffies of the "cpu" line of /proc/stat. */
    static long[] cpuTimes() throws Exception {
        String[] f = readLine("/proc/stat").split("\\s+");
        long total = 0;
        for (int i = 1; i < f.length; i++) {
            total += Long.parseLong(f[i]);
        }
        return new long[]{total, Long.parseLong(f[4]) + Long.parseLong(f[5])};
    }

    /** utime + stime + cutime + cstime of /proc/self/stat. */
    static long processTime() throws Exception {
        String line = readLine("/proc/self/stat");
        // Fields after the command name, which is in parentheses and may hold spaces.
        String[] f = line.substring(line.lastIndexOf(')') + 2).split("\\s+");
        return Long.parseLong(f[11]) + Long.parseLong(f[12]) + Long.parseLong(f[13]) + Long.parseLong(f[14]);
    }

    static String readLine(String path) throws Exception {
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }
}
