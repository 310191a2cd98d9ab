/*
 * Holds one Handler bound to the thread that called prepareForRun and posts tasks to it;
 * isMainThread compares the current thread with the main Looper's thread.
 */
package com.elrotec.framework.utils;

import android.os.Handler;
import android.os.Looper;

import com.elrotec.framework.plugable.Logger;

public class ThreadUtil {

    private ThreadUtil() {
    }

    /**
     * 是否是主线程
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 在 prepareForRun 所在线程上创建的 Handler
     */
    private static Handler handler;

    /**
     * Handler() binds to the calling thread's Looper and throws if that thread has none; call this
     * on the main thread so runOnUiThread posts there.
     */
    public static void prepareForRun() {
        handler = new Handler();
    }

    /**
     * 主线程中运行
     * @param r 要运行的任务
     */
    public static void runOnUiThread(Runnable r) {
        // Before prepareForRun, the task is dropped with a warning and never run.
        if (null == handler){
            Logger.w("ThreadUtil", "need prepare for run.");
            return;
        }
        handler.post(r);
    }

}
