/*
 * Keeps one shared instance wrapping a Handler, used to post Runnables now or after a delay to the
 * looper of the thread that created it.
 */
package com.pribefen.callcenter.tencent.txim.utils;

import android.os.Handler;

public class BackgroundTasks {
    private Handler mHandler;

    public void runOnUiThread(Runnable r) {
        this.mHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayTime) {
        return this.mHandler.postDelayed(r, delayTime);
    }

    public Handler getHandler() {
        return this.mHandler;
    }

    public BackgroundTasks() {
        this.mHandler = new Handler();
    }

    private static BackgroundTasks instance = null;

    public static BackgroundTasks getInstance() {
        return instance;
    }

    /**
     * Call this before getInstance, which returns null until then, and call it on the thread meant
     * to receive posts, because the no-argument Handler binds to the calling thread's looper.
     */
    public static void initInstance() {
        instance=new BackgroundTasks();
    }
}
