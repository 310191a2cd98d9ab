/*
 * Offers a restart prompt, either as an Activity dialog or as a full-screen system overlay window.
 * restartApp goes through showTextDialog, which queues message 0 on a main-thread handler. The
 * handler retries every second until the Activity stored by setActivity is alive and showDialog(1)
 * succeeds. Message 2 shows the overlay instead; its first button relaunches the app and kills the
 * current process, and its second button only closes the overlay. The static mActivity is state
 * shared between setActivity and the handler.
 */
package com.pribefen.ybyuser.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

public class SophixStubUtil {
    static String TAG = "SophixStubUtil";
    public static void queryAndLoadNewPatch(final Application application) {
        new Thread() {
            @Override
            public void run() {
            }
        }.start();
    }

    /**
     * Activity that hosts dialog 1. It is written by setActivity from any caller and read only
     * inside the main-thread handler, so the handler sees whatever was stored most recently.
     */
    static Activity  mActivity ;
    public static void restartApp(){
        showTextDialog();
    }
    /**
     * Bound to the main looper, so dialog and window calls run on the UI thread even when
     * restartApp is called from a background thread.
     */
    static Handler mhandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // 等待可用的 Activity 显示对话框，失败则一秒后重试
                    if(mActivity != null && !mActivity.isDestroyed()){
                        try {
                            // Dialog id 1 is built by the Activity's own dialog callbacks. If
                            // showing it throws, the cached dialog is removed so the next retry
                            // creates it afresh.
                            mActivity.showDialog(1);
                        }catch (Exception e){
                            mActivity.removeDialog(1);
                            mhandler.sendEmptyMessageDelayed(0,1000);
                        }
                    }else {

                        // No usable Activity yet, so the check runs again in one second and keeps
                        // repeating until an Activity is set.
                        mhandler.sendEmptyMessageDelayed(0,1000);
                    }


                    break;
                case 2:
                    showTextWindows();
                    break;

            }
        }
    };
    static public void showTextWindows(){

        // Uses the application context, so the overlay can appear without any Activity in the
        // foreground.
        final  WindowManager wm = (WindowManager)MyApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.flags=WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM|
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        params.format= PixelFormat.TRANSLUCENT;
        // If the system refuses this window type, the exception from addView below is only printed
        // and nothing is shown.
        params.type=WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        final View toastView = LayoutInflater.from(MyApplication.instance).inflate(R.layout.text_windows_layout,null);
        toastView.findViewById(R.id.Button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    wm.removeView(toastView);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Starts a new launch of the app's own entry Activity in a new task, then kills
                // this process so the relaunch runs in a fresh process.
                Intent intent = MyApplication.instance.getPackageManager()
                        .getLaunchIntentForPackage(MyApplication.instance.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.instance.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        toastView.findViewById(R.id.Button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    wm.removeView(toastView);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        try {
            wm.addView(toastView,params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showTextDialog(){
        // Clearing pending message 0 first keeps repeated calls from stacking several one-second
        // retry chains.
        mhandler.removeMessages(0);
        mhandler.sendEmptyMessage(0);
    }

    public static void setActivity(Activity activity){
        mActivity = activity;
    }
}
