/*
 * A TextView that stretches out from one edge and back. startAnimation starts a background thread
 * that sends scale values through animHandler, and the handler, on the thread that built the view,
 * applies each value as an X or Y scale pinned to the chosen edge. The caller and the worker share
 * startAnimation and mThread, both volatile so that each thread sees the other's writes. A worker
 * that is stopped or replaced sends message 0, which hides the view. A worker that runs to the end
 * leaves its last scale in place.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 水波，闪动
 */
public class EdgeFlashingView extends TextView {
    public EdgeFlashingView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public EdgeFlashingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EdgeFlashingView(Context context) {
        super(context);
    }

    boolean zoomIn=true;
    /**
     * Pause in milliseconds between scale steps, read by every worker.
     */
    int aniTime=50;
    /**
     * Cleared by stopAnimation and at the start of startAnimation; workers poll it once per step.
     */
    volatile boolean startAnimation=false;
    /**
     * The current worker; each worker compares itself with this field every step and quits once it
     * is no longer the current one.
     */
    volatile Thread mThread;

    /**
     * These four values pick the edge and also serve as Message.what, so they must stay distinct
     * and nonzero, because 0 is the hide message.
     */
    public static final int LEFT_VIEW = 1;
    public static final int RIGHT_VIEW = 2;
    public static final int UP_VIEW = 3;
    public static final int DOWN_VIEW = 4;
    /**
     * First clears the flag, then detaches and interrupts any running worker. A worker checks
     * once per aniTime step that it is still mThread, so an old worker exits instead of running
     * beside the new one. type must be one of the four *_VIEW constants; any other value
     * starts nothing.
     */
    public void startAnimation(int type){

        startAnimation=false;
        try{
            Thread old = mThread;
            mThread = null;
            if (old != null) old.interrupt();
        }catch(Exception e){

        }
        // The flag is set back to true only after the old worker is detached, so the new worker
        // starts with it on, while the old one still exits because mThread no longer points to it.
        startAnimation=true;
        switch (type) {
            case LEFT_VIEW:
                // The worker raises the scale by 0.1 per step while the sent scale is at most 1.0,
                // then lowers it while it stays above 0. The loop tracks the scale it last sent.
                // At the default 50 ms, that is about 11 steps up and 11 down, roughly
                // 0.55 s each way.
                mThread = new Thread() {
                    @Override
                    public void run() {
                        float mFloat = 0.0f;
                        while (mFloat <= 1.0f) {
                            if (!startAnimation || mThread != this) {
                                // On stop or replacement, message 0 goes out before returning so
                                // the handler hides the view.
                                animHandler.sendEmptyMessage(0);
                                return;
                            }
                            // The value is raised before it is sent, so the first scale shown is
                            // 0.1, not 0.
                            mFloat += 0.1f;
                            animHandler.obtainMessage(LEFT_VIEW, mFloat)
                                    .sendToTarget();
                            try {
                                // An interrupt from startAnimation lands here and is ignored; the
                                // loop then re-checks the flag and mThread, which is what ends a
                                // replaced worker without waiting out the pause.
                                sleep(aniTime);
                            } catch (Exception e) {
                            }
                        }
                        // The shrink loop starts from the peak the first loop reached; its last
                        // value is the first one not above 0, which float rounding can leave
                        // slightly off zero.
                        while (mFloat > 0.0f) {
                            if (!startAnimation || mThread != this) {
                                animHandler.sendEmptyMessage(0);
                                return;
                            }
                            mFloat -= 0.1f;
                            animHandler.obtainMessage(LEFT_VIEW, mFloat)
                                    .sendToTarget();
                            try {
                                sleep(aniTime);
                            } catch (Exception e) {
                            }
                        }
                    }
                };
                mThread.start();
                break;
            // Same grow-then-shrink loop as LEFT_VIEW, but the messages carry RIGHT_VIEW so the
            // handler pins the scale to the right edge.
            case RIGHT_VIEW:
                mThread = new Thread() {
                    @Override
                    public void run() {
                        float mFloat = 0.0f;
                        while (mFloat <= 1.0f) {
                            if (!startAnimation || mThread != this) {
                                animHandler.sendEmptyMessage(0);
                                return;
                            }
                            mFloat += 0.1f;
                            animHandler.obtainMessage(RIGHT_VIEW, mFloat)
                                    .sendToTarget();
                            try {
                                sleep(aniTime);
                            } catch (Exception e) {
                            }
                        }
                        while (mFloat > 0.0f) {
                            if (!startAnimation || mThread != this) {
                                animHandler.sendEmptyMessage(0);
                                return;
                            }
                            mFloat -= 0.1f;
                            animHandler.obtainMessage(RIGHT_VIEW, mFloat)
                                    .sendToTarget();
                            try {
                                sleep(aniTime);
                            } catch (Exception e) {
                            }
                        }
                    }
                };
                mThread.start();
                break;
            // Same loop, sending UP_VIEW so the height scales from the top edge.
            case UP_VIEW:
                mThread = new Thread() {
                    @Override
                    public void run() {
                        float mFloat = 0.0f;
                        while (mFloat <= 1.0f) {
                            if (!startAnimation || mThread != this) {
                                animHandler.sendEmptyMessage(0);
                                return;
                            }
                            mFloat += 0.1f;
                            animHandler.obtainMessage(UP_VIEW, mFloat)
                                    .sendToTarget();
                            try {
                                sleep(aniTime);
                            } catch (Exception e) {
                            }
                        }
                        while (mFloat > 0.0f) {
                            if (!startAnimation || mThread != this) {
                                animHandler.sendEmptyMessage(0);
                                return;
                            }
                            mFloat -= 0.1f;
                            animHandler.obtainMessage(UP_VIEW, mFloat)
                                    .sendToTarget();
                            try {
                                sleep(aniTime);
                            } catch (Exception e) {
                            }
                        }
                    }
                };
                mThread.start();
                break;
            // Same loop, sending DOWN_VIEW so the height scales from the bottom edge.
            case DOWN_VIEW:
                mThread = new Thread() {
                    @Override
                    public void run() {
                        float mFloat = 0.0f;
                        while (mFloat <= 1.0f) {
                            if (!startAnimation || mThread != this) {
                                animHandler.sendEmptyMessage(0);
                                return;
                            }
                            mFloat += 0.1f;
                            animHandler.obtainMessage(DOWN_VIEW, mFloat)
                                    .sendToTarget();
                            try {
                                sleep(aniTime);
                            } catch (Exception e) {
                            }
                        }
                        while (mFloat > 0.0f) {
                            if (!startAnimation || mThread != this) {
                                animHandler.sendEmptyMessage(0);
                                return;
                            }
                            mFloat -= 0.1f;
                            animHandler.obtainMessage(DOWN_VIEW, mFloat)
                                    .sendToTarget();
                            try {
                                sleep(aniTime);
                            } catch (Exception e) {
                            }
                        }
                    }
                };
                mThread.start();
                break;
            default:
                break;
        }
    }

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that builds the
     * view, and every pivot, scale and visibility change runs there, not on the worker.
     */
    Handler animHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LEFT_VIEW:
                    // With the pivot at x = 0 the left side stays fixed while the width grows and
                    // shrinks; RIGHT_VIEW uses getWidth() to fix the right side instead.
                    setPivotX(0f);
                    setScaleX((float) msg.obj);
                    setVisibility(TextView.VISIBLE);
                    break;
                case RIGHT_VIEW:
                    setPivotX(getWidth());
                    setScaleX((float) msg.obj);
                    setVisibility(TextView.VISIBLE);
                    break;
                case UP_VIEW:
                    // The vertical cases scale the height, with the pivot at the top (0) or the
                    // bottom (getHeight()).
                    setPivotY(0f);
                    setScaleY((float) msg.obj);
                    setVisibility(TextView.VISIBLE);
                    break;
                case DOWN_VIEW:
                    setPivotY(getHeight());
                    setScaleY((float) msg.obj);
                    setVisibility(TextView.VISIBLE);
                    break;
                // 0 is a worker's stop message; INVISIBLE hides the text but keeps its layout
                // space.
                case 0:
                    setVisibility(TextView.INVISIBLE);
                    break;
                default:

            }
        }
    };

    /**
     * Only the flag is cleared: the worker notices within one aniTime step, sends 0 and exits, so
     * the view hides shortly after, not at once, and mThread stays set.
     */
    public void stopAnimation(){
        startAnimation=false;

    }
}
