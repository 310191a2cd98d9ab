/*
 * Calls a callback again and again at a fixed interval by reposting itself to a Handler on the
 * thread that built it. start posts the first tick and can also fire the callback at once. Each
 * run calls the callback and posts again while the running flag is set. stop clears the flag and
 * removes any pending post.
 */
package com.welvidex.ftconsulttv.model;

import android.os.Handler;

/**
 * 基于Handler的定时器对象,本定时器类对象的操作要保证在同一线程中进行<br>
 * 创建一个定时器对象,并启动定时器
 * <pre>
 *      mTimer = new HandlerTimer(1000, new HandlerTimer.Callback() {
 *            &#64;Override
 *            public void onTimer(HandlerTimer timer) {
 *                //在UI线程中被调用
 *                //.......
 *            }
 *        });
 *        mTimer.start();
 * </pre>
 */
public class HandlerTimer implements Runnable {
    /**
     * new Handler() binds to the current thread's Looper, so the timer must be built on a thread
     * that has one, such as the UI thread.
     */
    private Handler handler = new Handler();
    private long intervalMillisecond;
    private Callback callback;
    private boolean run = false;//定时器运行状态

    public HandlerTimer(long intervalMillisecond, Callback callback) {
        if (intervalMillisecond <= 0 || callback == null) {
            throw new IllegalArgumentException("intervalMillisecond<=0 || callback==null");
        }
        this.intervalMillisecond = intervalMillisecond;
        this.callback = callback;
    }

    public void start(boolean now) {
        if (now) {
            callback.onTimer(this);
        }
        run = true;
        // Calling start while already running adds a second pending post, and ticks then come
        // twice per interval, so call stop first.
        handler.postDelayed(this, intervalMillisecond);
    }

    public void start() {
        start(false);
    }

    public void stop() {
        run = false;
        handler.removeCallbacks(this);
    }

    /**
     * 定时器是否在运行状态
     */
    public boolean isRun() {
        return run;
    }

    @Override
    public void run() {
        // The callback runs before the flag is checked, so calling stop inside onTimer prevents
        // the repost. Each delay starts after the callback returns, so the period grows by the
        // callback's run time.
        callback.onTimer(this);
        if (run) {
            handler.postDelayed(this, intervalMillisecond);
        }
    }

    public interface Callback {
        void onTimer(HandlerTimer timer);
    }
}
