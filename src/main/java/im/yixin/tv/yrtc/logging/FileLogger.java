/*
 * Writes log lines to logcat and appends them to a daily file under logDir. log captures the
 * timestamp and caller thread id at once, then queues the actual output on a single background
 * thread. Records are therefore written one at a time in call order, and callers never wait on
 * file I/O. File output passes through logToFile, writeRecord, formatRecord and appendToFile, and
 * is skipped entirely while logDir is empty.
 */
package im.yixin.tv.yrtc.logging;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/*
 * 日志文件的记录
 */
final class FileLogger {

    private static String logDir;

    /**
     * Records at or above this level reach the file; INFO calls pass because INFO ranks above
     * DEBUG.
     */
    private static int minLevel = Log.DEBUG;

    /*
     * 获取日志文件名
     */
    static String logFileName(String pid) {
        // Example: a pid of "123" gives "<yyyyMMdd>.123.log", while an empty pid, as logToFile
        // passes, gives "<yyyyMMdd>.log".
        StringBuilder builder = new StringBuilder();
        String day = dayFormat().format(new Date());
        builder.append(day);
        if (!TextUtils.isEmpty(pid)) {
            builder.append(".");
            builder.append(pid);
        }
        builder.append(".log");
        return builder.toString();
    }

    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own formatter instead of
     * sharing one.
     */
    private static final ThreadLocal<DateFormat> timeFormatCache = new ThreadLocal<>();

    private static final ThreadLocal<DateFormat> dayFormatCache = new ThreadLocal<>();

    private static final Executor logExecutor = Executors.newSingleThreadExecutor();

    public static void log(int level, String tag, String msg, Throwable throwable) {
        // Formatted on the caller's thread so the record shows when log was called, not when the
        // queued task ran.
        String timestamp = timeFormat().format(new Date());
        final long id = Thread.currentThread().getId();
        logExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Every message reaches logcat, prefixed with the caller thread id; the level
                // check below only gates the file copy.
                Log.println(level, tag, id + "/" + msg + "\n" + Log.getStackTraceString(throwable));
                if (minLevel <= level) {
                    logToFile(tag, timestamp, msg, throwable);
                }
            }
        });
    }

    public static void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable throwable) {
        log(Log.INFO, tag, msg, throwable);
    }

    /*
     * 根据PID、日期创建日志文件
     */
    private static String logFilePath(String pid) {
        File dir = new File(logDir);
        // Creates the folder on first use so the append below can open the file.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return logDir + "/" + logFileName(pid);
    }

    /*
     * 获取格式化时间
     */
    private static final DateFormat timeFormat() {
        DateFormat result = timeFormatCache.get();
        if (result == null) {
            result = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
            timeFormatCache.set(result);
        }
        return result;
    }

    /*
     * 产生一条日志记录
     */
    private static void logToFile(final String tag, final String timestamp, final String msg,
            Throwable throwable) {
        writeRecord("", tag, timestamp, msg, throwable);
    }

    /*
     * 写入一条记录
     */
    private static void writeRecord(final String pid, final String tag, final String timestamp,
            final String msg, Throwable throwable) {
        if (TextUtils.isEmpty(logDir)) {
            return;
        }
        String record = formatRecord(tag, timestamp, msg, throwable);
        String filePath = logFilePath(pid);
        appendToFile(record, filePath);
    }

    /*
     * 保存文件
     */
    private static boolean appendToFile(String content, String filePath) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        boolean result = false;
        // The true flag opens the file in append mode, so each day's file accumulates records. A
        // failed write is printed and reported as false.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(filePath, true))) {
            writer.write(content);
            writer.flush();
            writer.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     * 格式化完整的记录内容
     */
    private static String formatRecord(final String tag, final String timestamp, final String msg,
            Throwable throwable) {
        StringBuilder builder = new StringBuilder();
        // Record layout is "<MM-dd HH:mm:ss.SSS>: <tag>: <msg>", followed by the stack trace on
        // its own line when one is given.
        builder.append(timestamp).append(": ").append(tag).append(": ").append(msg)
                .append("\n");
        if (throwable != null) {
            builder.append(Log.getStackTraceString(throwable)).append("\n");
        }
        return builder.toString();
    }

    private static final DateFormat dayFormat() {
        DateFormat result = dayFormatCache.get();
        if (result == null) {
            result = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            dayFormatCache.set(result);
        }
        return result;
    }
}
