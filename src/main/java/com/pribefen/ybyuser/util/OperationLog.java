/*
 * AspectJ aspect whose advice runs in woven code before activity starts, lifecycle, dismiss and
 * cancel callbacks, several response handlers and clicks, and also after clicks. Each advice logs
 * to logcat and calls saveLog(). saveLog() builds an AppRunLog from the target class, process
 * name, action label and an optional parameter or view id, serializes it to JSON and adds it to
 * MyApplication.instance.mAppRunLogDB. All advice share one lastTime, so an event within a second
 * of the last saved one is dropped whatever its kind. One around advice replaces a library
 * method's result.
 */
package com.pribefen.ybyuser.util;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.AppRunLog;

import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class OperationLog {
    private static final String TAG = "OperationLog";

    // 方向值转换为角度，guangxin 设备固定返回 0
    @Around("execution(* com.netease.nrtc.utility.d.a.a(..))&& args(parm1)")
    public int yixinaAround(JoinPoint joinPoint, int parm1) {
        if (Build.MANUFACTURER.toLowerCase(Locale.getDefault()).equals("guangxin")) {
            return 0;
        }
        switch (parm1) {
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
        }
        return 0;
    }

    /**
     * Time of the last saved record, shared by all advice because the aspect has one instance;
     * only checkTime() reads and sets it.
     */
    long lastTime;

    /**
     * args(mIntent) matches only methods whose single parameter is an Intent, so overloads that
     * also take a Bundle are not recorded. The extras Bundle's text is saved as the parameter, or
     * null when there are no extras.
     */
    @Before("execution(* *..*.startActivity(..))  && args(mIntent) ")
    public void startActivityBefore(JoinPoint joinPoint, Intent mIntent) {
        if (joinPoint.getTarget() == null)
            return;
        Log.i(TAG, joinPoint.getTarget().getClass().getName() + "=" + "startActivityBefore" + "=");
        saveLog(mIntent.getExtras() != null ? mIntent.getExtras().toString() : null, null, joinPoint, "startActivityBefore");
    }

    /**
     * Matches only methods taking exactly an Intent and an int; the request code is bound but not
     * recorded.
     */
    @Before("execution(* *..*.startActivityForResult(..)) && args(mIntent,requestCode) ")
    public void startActivityForResultBefore(JoinPoint joinPoint, Intent mIntent, int requestCode) {
        if (joinPoint.getTarget() == null)
            return;
        Log.i(TAG, joinPoint.getTarget().getClass().getName() + "=" + "startActivityForResultBefore" + "="
                + MyApplication.getCurProcessName());
        saveLog(mIntent.getExtras() != null ? mIntent.getExtras().toString() : null, null, joinPoint, "startActivityForResultBefore");
    }

    /**
     * Targets whose class name contains the package prefix tested below are skipped, and the
     * null-target check drops static methods.
     */
    @Before("execution(* *..*.onCreate(..))")
    public void onCreateBefore(JoinPoint joinPoint) {
        if (joinPoint.getTarget() == null)
            return;
        if (joinPoint.getTarget().getClass().toString().contains("com.baidu"))
            return;
        Log.i(TAG,
                joinPoint.getTarget().getClass().getName() + "=" + "onCreateBefore" + "=" + MyApplication.getCurProcessName());
        saveLog(null, null, joinPoint, "onCreateBefore");
    }

    @Before("execution(* *..*.onResume(..))")
    public void onResumeBefore(JoinPoint joinPoint) {
        if (joinPoint.getTarget() == null)
            return;
        Log.i(TAG,
                joinPoint.getTarget().getClass() + "=" + "onResumeBefore" + "=" + MyApplication.getCurProcessName());
        saveLog(null, null, joinPoint, "onResumeBefore");
    }

    @Before("execution(* *..*.onPause(..))")
    public void onPauseBefore(JoinPoint joinPoint) {
        if (joinPoint.getTarget() == null)
            return;
        Log.i(TAG, joinPoint.getTarget().getClass() + "=" + "onPauseBefore" + "=" + MyApplication.getCurProcessName());
        saveLog(null, null, joinPoint, "onPauseBefore");
    }

    @Before("execution(* *..*.onDestroy(..))")
    public void onDestroyBefore(JoinPoint joinPoint) {
        if (joinPoint.getTarget() == null)
            return;
        Log.i(TAG, joinPoint.getTarget().getClass() + "=" + "onDestroyBefore" + "=" + MyApplication.getCurProcessName());
        saveLog(null, null, joinPoint, "onDestroyBefore");
    }

    @Before("execution(* *..*.onBackPressed(..))")
    public void onBackPressedBefore(JoinPoint joinPoint) {
        if (joinPoint.getTarget() == null)
            return;
        Log.i(TAG, joinPoint.getTarget().getClass() + "=" + "onBackPressedBefore" + "=" + MyApplication.getCurProcessName());
        saveLog(null, null, joinPoint, "onBackPressedBefore");
    }

    @Before("execution(* *..*.onDismiss(..))")
    public void onDismissBefore(JoinPoint joinPoint) {
        if (joinPoint.getTarget() == null)
            return;
        Log.i(TAG, joinPoint.getTarget().getClass() + "=" + "onDismissBefore" + "=" + MyApplication.getCurProcessName());
        saveLog(null, null, joinPoint, "onDismissBefore");
    }

    /**
     * Any woven method named cancel matches, whatever its class, so classes under the package
     * prefix below are excluded by name.
     */
    @Before("execution(* *..*.cancel(..))")
    public void cancelBefore(JoinPoint joinPoint) {
        if (joinPoint.getTarget() == null)
            return;
        if (joinPoint.getTarget().getClass().toString().contains("com.bumptech.glide"))
            return;
        Log.i(TAG, joinPoint.getTarget().getClass() + "=" + "cancelBefore" + "=" + MyApplication.getCurProcessName());
        saveLog(null, null, joinPoint, "cancelBefore");
    }

    /**
     * The response text itself is saved as the parameter, so the stored record carries the full
     * response string.
     */
    @Before("execution(* *..*.getTuijianDocRespose(..)) && args(txt) ")
    public void getTuijianDocResposeBefore(JoinPoint joinPoint, String txt) {
        Log.i(TAG, joinPoint.getTarget().getClass() + "=" + "getTuijianDocResposeBefore" + "=" + MyApplication.getCurProcessName() + "=" + txt);
        saveLog(txt, null, joinPoint, "getTuijianDocResposeBefore");
    }

    @Before("execution(* *..*.getCallDoctorRespose(..))&& args(txt) ")
    public void getCallDoctorResposeBefore(JoinPoint joinPoint, String txt) {
        Log.i(TAG, joinPoint.getTarget().getClass() + "=" + "getCallDoctorResposeBefore" + "=" + MyApplication.getCurProcessName() + "=" + txt);
        saveLog(txt, null, joinPoint, "getCallDoctorResposeBefore");
    }

    @Before("execution(* *..*.queueRespose(..))&& args(txt) ")
    public void queueResposeBefore(JoinPoint joinPoint, String txt) {
        Log.i(TAG, joinPoint.getTarget().getClass() + "=" + "queueResposeBefore" + "=" + MyApplication.getCurProcessName() + "=" + txt);
        saveLog(txt, null, joinPoint, "queueResposeBefore");
    }

    @Before("execution(* *..*.onCreateRespose(..)) && args(txt) ")
    public void onCreateResposeBefore(JoinPoint joinPoint, String txt) {
        Log.i(TAG, joinPoint.getTarget().getClass() + "=" + "onCreateResposeBefore" + "=" + MyApplication.getCurProcessName() + "=" + txt);
        saveLog(txt, null, joinPoint, "onCreateResposeBefore");
    }

    // view的log记录
    @Before("execution(* *..*.onClick(..)) && args(view)")
    public void onClickBefore(JoinPoint joinPoint, android.view.View view) {
        if (joinPoint.getTarget() == null)
            return;
        Log.i(TAG, joinPoint.getTarget().getClass().getName() + "=" + "onClickBefore" + "=" + getResourceEntryName(view) + "=" + gettagLog(view));
        saveLog(gettagLog(view), getResourceEntryName(view), joinPoint, "onClickBefore");
    }

    /**
     * The Log line names the view's class, while the record names the target as in the before
     * advice. A record saved by onClickBefore starts the one-second window, so this one is dropped
     * when the click handler returns within a second.
     */
    @After("execution(* *..*.onClick(..)) && args(view)")
    public void onClickAfter(JoinPoint joinPoint, android.view.View view) {
        if (joinPoint.getTarget() == null)
            return;
        Log.i(TAG, view.getClass() + "=" + "onClickAfter" + "=" + getResourceEntryName(view) + "=" + gettagLog(view));
        saveLog(gettagLog(view), getResourceEntryName(view), joinPoint, "onClickAfter");
    }

    /**
     * A view with no id, or an id missing from resources, makes Android throw
     * Resources.NotFoundException, and null is returned.
     */
    public String getResourceEntryName(android.view.View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A tag under R.id.tag_log that is not a String raises ClassCastException, which is swallowed,
     * so null is returned.
     */
    public String gettagLog(android.view.View view) {
        String re = null;
        try {
            if (view.getTag(R.id.tag_log) != null)
                re = (String) view.getTag(R.id.tag_log);
        } catch (Exception e) {
        }
        return re;
    }

    public void saveLog(String param, String cell, JoinPoint joinPoint, String action) {
        // The throttle check comes first, so a dropped event costs no object or JSON work;
        // lastTime is still set even when the application or its log store is null and nothing is
        // stored.
        if(checkTime())
            return;
        AppRunLog mAppRunLog = new AppRunLog(param, cell, joinPoint.getTarget().getClass().getName(), MyApplication.getCurProcessName(),
                action, Constant.appID, AndroidDeviceUtil.getDVCode());
        String json = JsonHelper.getInstance().Obj2Json(mAppRunLog);
        if (MyApplication.instance != null && MyApplication.instance.mAppRunLogDB != null)
            MyApplication.instance.mAppRunLogDB.add(json);
    }

    /**
     * 检测时间间隔
     * @return true 放弃本次log（距上次记录不足1秒）
     */
    public boolean checkTime() {
        // Example: events at 0, 600 and 1200 ms are saved at 0, dropped at 600 (600 < 1000) and
        // saved at 1200, because lastTime moves only when a record is kept.
        if (System.currentTimeMillis() - lastTime < 1000L) {
            return true;
        }
        lastTime = System.currentTimeMillis();
        return false;
    }
}
