/*
 * Brings the app forward on any broadcast it receives. When isRun finds a task belonging to
 * com.pribefen.ybyuser, it relaunches the class of MyApplication.topActivity through a
 * PendingIntent. Otherwise it starts WelcomeActivity in a new task.
 */
package com.pribefen.ybyuser.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.WelcomeActivity;

import java.util.List;

public class HomeLinseterBroadcaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("SLDNKVLKDSNVLSD", "=======111=====:");

        // The received intent's action and extras are not read; every broadcast leads to the same
        // handling.
        if (isRun(context)) {

            if (MyApplication.topActivity != null) {

                // The new intent names only the class of the recorded top activity. If topActivity
                // is null, nothing is started even though the app counts as running.
                Intent intent2 = new Intent();
                intent2.setClass(context, MyApplication.topActivity.getClass());
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 0 with FLAG_IMMUTABLE; a CanceledException from send() is only
                // printed.
                PendingIntent pIntent = PendingIntent.getActivity(
                        context, 0, intent2, PendingIntent.FLAG_IMMUTABLE);

                try {
                    pIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
            Log.e("SLDNKVLKDSNVLSD", "=======topActivity=====:" + MyApplication.topActivity);
            Log.e("SLDNKVLKDSNVLSD", "=======222=====:");
        } else {
            Intent intent1 = new Intent(context, WelcomeActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }


    }

    /**
     * Scans at most 100 running tasks and stops at the first one whose top or base activity
     * belongs to the package, so one match is enough to return true.
     */
    public boolean isRun(Context context) {


        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals("com.pribefen.ybyuser") || info.baseActivity.getPackageName().equals("com.pribefen.ybyuser")) {
                isAppRunning = true;
                Log.i("ActivityService isRun()", info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                break;
            }
        }


        Log.e("SLDNKVLKDSNVLSD", "=======isAppRunning=====:" + isAppRunning);
        Log.i("ActivityService isRun()", "com.ad 程序   ...isAppRunning......" + isAppRunning);
        return isAppRunning;
    }

    public Activity isTopActivy(Context context) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

        if (runningTaskInfos != null) {

            Log.e("SLDNKVLKDSNVLSD", "=======" + ("1=====:" + runningTaskInfos.get(0).topActivity.toString()));
            Log.e("SLDNKVLKDSNVLSD", "======" + ("2======:" + runningTaskInfos.get(0).topActivity.getClassName()));

        }

        return null;
    }

}
