/*
 * Provides an on-device log viewer and the static entry points that drive log capture. A host app
 * first calls initLogActivity to store the upload URL, the AES key, the toast flag and a listener
 * that supplies the user id. It then calls stratLogcat, which on a worker thread uploads any
 * existing log files, starts capture and afterwards checks file sizes at intervals. The activity
 * lists log files from LogCatUtil on a background thread and hands the list to the UI thread
 * through mHandler; its buttons toggle capture, upload or delete logs, and flip the stored
 * preference that decides whether stratLogcat captures at all. registDebug and registOnClick open
 * the activity after a D-pad key sequence or a burst of rapid taps.
 */
package com.pribefen.loglibrary;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pribefen.loglibrary.listenner.LogActivityListenner;
import com.pribefen.loglibrary.util.AESUtil;
import com.pribefen.loglibrary.util.LogCatUtil;
import com.pribefen.loglibrary.util.MyPreferences;
import com.pribefen.loglibrary.util.TimeHelperLog;
import com.pribefen.loglibrary.util.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class LogActivity extends Activity implements View.OnClickListener {
    static String tag = "loglibrary";
    /**
     * Shared static context, set both by initLogActivity and by onCreate, so whichever ran last
     * wins.
     */
    public static Context instance;
    /**
     * Source of the user id for getUid; stays null until initLogActivity supplies it.
     */
    public static LogActivityListenner mLogActivityListenner;
    ListView logList;
    static String TAG = LogActivity.class.getSimpleName();
    Button startedLog, updateLog, deleteLog, reboot_startedLog;
    SimpleAdapter mSimpleAdapter;
    /**
     * Replaced wholesale on worker threads by initLogFileList and read on the UI thread by
     * mHandler and the item click handler.
     */
    ArrayList<HashMap<String, String>> loglist;
    /**
     * Preference key whose missing value reads as true, so capture on start is enabled by default.
     */
    static String reboot_startedLog_Key = "reboot_startedLog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.log_activity_layout);
        // Must run before setListener and the label updates below, which all use the views it
        // looks up.
        initView();
        instance = this;
        setListener();
        LogCatUtil.init(this);

        // LogCatUtil.Logcat is static, so a reopened activity shows the state left by an earlier
        // instance.
        if (LogCatUtil.Logcat) {
            startedLog.setText("结束抓log");
        } else {
            startedLog.setText(("开始抓log"));
        }
        initLogFileList();
        // The active network is only logged; getActiveNetworkInfo returns null when there is no
        // connection, hence the check.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            Log.e("mNetworkInfo", mNetworkInfo.getTypeName() + "==" + mNetworkInfo.getType());
        }

        if (MyPreferences.getSharedPreferencesBoolean(reboot_startedLog_Key, true)) {
            reboot_startedLog.setText(R.string.shutdownrebootlog);
        } else {
            reboot_startedLog.setText(R.string.startrebootlog);
        }
    }

    /**
     * Takes a View so it can serve as a click handler; the view itself is ignored.
     */
    public void refashLog(View view) {
        initLogFileList();
    }

    /**
     * Lists files off the UI thread, then posts message 1 so the list is rebound on the thread
     * that owns the views.
     */
    public void initLogFileList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loglist = LogCatUtil.getLogFileList();
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, the
     * main thread, so handleMessage may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // A new adapter is built on each refresh, mapping the map keys strFileName,
                // fileSize and time onto the row's name, size and time views.
                mSimpleAdapter = new SimpleAdapter(LogActivity.this,
                        loglist, R.layout.log_item_layout, new String[]{"strFileName",
                        "fileSize", "time"}, new int[]{
                        R.id.name, R.id.size, R.id.time});
                logList.setAdapter(mSimpleAdapter);
                mSimpleAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Accumulates D-pad codes across calls; it is cleared only after a successful match or a
     * tap-triggered launch.
     */
    static StringBuffer mStringBuffer = new StringBuffer();
    /**
     * Target sequence of codes as registDebug appends them: up, up, down, down, left, right, left,
     * right.
     */
    static String verification = new StringBuffer().append(19).append(19).append(20).append(20).append(21).append(22)
            .append(21).append(22).toString();

    /**
     * The host forwards each key code; codes other than the four D-pad directions append nothing
     * but still trigger the match check.
     */
    public static void registDebug(Context mContext, int i) {
        switch (i) {
            case KeyEvent.KEYCODE_DPAD_UP:
                mStringBuffer.append(19);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mStringBuffer.append(20);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mStringBuffer.append(21);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mStringBuffer.append(22);
                break;
        }
        // contains lets stray presses before the sequence be tolerated, e.g. buffer "22" +
        // "1919202021222122" still matches.
        if (mStringBuffer.toString().contains(verification)) {
            Log.e(tag, "startActivity(new Intent(mContext,LogActivity.class)");
            mContext.startActivity(new Intent(mContext, LogActivity.class));
            mStringBuffer = new StringBuffer();
        }
    }

    static long timess = System.currentTimeMillis();
    static int count = 0;

    public static void registOnClick(Context mContext) {
        // Taps less than 500 ms apart extend the streak; any slower tap resets it to 0.
        if (System.currentTimeMillis() - timess < 500) {
            count++;
        } else {
            count = 0;
        }
        timess = System.currentTimeMillis();
        // The first tap of a burst leaves count at 0, so the fourth tap within 500 ms of each
        // other reaches 3 and opens the activity; count is not reset here, so a fifth quick tap
        // makes 4 and does not reopen it.
        if (count == 3) {
            Log.e(tag, "registOnClick(new Intent(mContext,LogActivity.class)");
            mContext.startActivity(new Intent(mContext, LogActivity.class));
            mStringBuffer = new StringBuffer();
        }
    }

    public void initView() {
        logList = (ListView) findViewById(R.id.logList);
        startedLog = (Button) findViewById(R.id.startedLog);
        updateLog = (Button) findViewById(R.id.updateLog);
        deleteLog = (Button) findViewById(R.id.deleteLog);
        reboot_startedLog = (Button) findViewById(R.id.reboot_startedLog);
    }

    public void setListener() {
        startedLog.setOnClickListener(this);
        updateLog.setOnClickListener(this);
        deleteLog.setOnClickListener(this);
        reboot_startedLog.setOnClickListener(this);
        logList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {

                try {
                    // Wrapped so a failed launch or bad position still lets the upload below
                    // proceed.
                    startActivity(new Intent(LogActivity.this, DetailsActivity.class).putExtra("strFileName", loglist.get(position).get("strFileName")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Uploads the tapped file in the background; the null checks guard against the
                // list having been replaced or emptied meanwhile.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (loglist != null && loglist.get(position) != null) {
                                // Id is the short time, an underscore and the user id; a null id
                                // is concatenated as the text "null".
                                String Uid = TimeHelperLog.getShortTime() + "_" + getUid();
                                LogCatUtil.updateLog(true, loglist.get(position).get("strFileName"), Uid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.startedLog) {
            // Flag is cleared before stopping so the label and later checks see the new state at
            // once.
            if (LogCatUtil.Logcat) {
                LogCatUtil.Logcat = false;
                LogCatUtil.stopLogcat();
                startedLog.setText("开始抓日志");
                initLogFileList();
            } else {
                // startLogcat runs on its own thread so the UI thread is not held while capture
                // starts.
                LogCatUtil.Logcat = true;
                startedLog.setText("结束抓log");
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        LogCatUtil.startLogcat();
                    }
                }).start();
            }
        } else if (id == R.id.updateLog) {
            // Refreshes the list only after the upload returns, since initLogFileList is called
            // from the same worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogCatUtil.updateLog();
                    initLogFileList();
                }
            }).start();
        } else if (id == R.id.deleteLog) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogCatUtil.deleteLog();
                    initLogFileList();
                }
            }).start();
        } else if (id == R.id.reboot_startedLog) {
            // Turning the preference off also stops any capture now running and refreshes the
            // list; turning it on only takes effect at the next stratLogcat call.
            if (MyPreferences.getSharedPreferencesBoolean(reboot_startedLog_Key, true)) {
                reboot_startedLog.setText(R.string.startrebootlog);
                MyPreferences.setSharedPreferencesBoolean(reboot_startedLog_Key, false);
                LogCatUtil.stopLogcat();
                initLogFileList();
            } else {
                MyPreferences.setSharedPreferencesBoolean(reboot_startedLog_Key, true);
                reboot_startedLog.setText(R.string.shutdownrebootlog);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    static String[] permissionString = {
            "android.permission.READ_CONTACTS",
            "android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.INTERNET",
            "android.permission.BLUETOOTH",
            "android.permission.BLUETOOTH_ADMIN",
            "android.permission.WAKE_LOCK",
            "android.permission.RECORD_AUDIO",
            "android.permission.BROADCAST_STICKY",
            "android.permission.CAMERA",
            "android.permission.REORDER_TASKS",
            "android.permission.VIBRATE",
            "android.permission.ACCESS_NETWORK_STATE"
    };

    public static boolean hasPermissions(Context context, String... permissions) {
        // Runtime permissions exist only from Android M; below that every permission counts as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context == null) {
                throw new IllegalArgumentException("Can't check permissions for null context");
            }
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context,permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        //M以下是默认获取了权限的
        Log.w(TAG, "hasPermissions: API version < M, returning true by default");
        return true;
    }

    /**
     * Requests all permissions unless they have all been granted.
     *
     * @param activity Activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have all permissions
        Boolean hasPermission = checkPermissionAllGranted(activity, permissionString);

        // Requests the whole permissionString array with request code 1 whenever any single entry
        // is missing.
        if (!hasPermission) {
            // We don't have all permissions, so request them.
            ActivityCompat.requestPermissions(activity, permissionString, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Check permission has been granted.
     *
     * @param activity Activity
     * @param checkPermission checkPermission
     * @return Boolean has granted
     */
    private static boolean checkPermissionAllGranted(Activity activity, String[] checkPermission) {
        // Stops at the first missing permission and logs which one it was.
        for (String per: checkPermission) {
            if (ContextCompat.checkSelfPermission(activity, per) != PackageManager.PERMISSION_GRANTED) {
                Log.w(TAG,"没有权限："+per);
                return false;
            }
        }
        return true;
    }


    /**
     * True while no startup pass is running; stratLogcat clears it to refuse overlapping calls,
     * and the cleanup loop keeps running only while it stays true.
     */
    static boolean updataend = true;
    /**
     * Set by compareAndSet so at most one cleanup loop runs per process at a time.
     */
    static final AtomicBoolean cleanupRunning = new AtomicBoolean(false);
    public static void stratLogcat(final Context mContext) {
        MyPreferences.build(mContext);
        boolean sharedPreferencesBoolean = MyPreferences.getSharedPreferencesBoolean(reboot_startedLog_Key, true);
        Log.w(TAG,updataend+"=stratLogcat="+sharedPreferencesBoolean);
        // A second call made while a startup pass is still uploading returns at once.
        if(!updataend){
            return;
        }
        updataend = false;

        if(sharedPreferencesBoolean){
            new Thread(new Runnable() {
                @Override
                public void run() {
                  try {
                      // Blocks the worker, polling every 2 s, until initLogActivity has supplied a
                      // listener returning a non-null id.
                      while (LogActivity.getUid()==null){
                          Log.w(TAG,"LogActivity.getUid()==null");
                          try {
                              Thread.sleep(2000);
                          } catch (Exception e) {
                              e.printStackTrace();
                          }
                      }
                      String Uid = TimeHelperLog.getShortTime()+"_"+getUid();
                      ArrayList<HashMap<String, String>> logFileList = LogCatUtil.getLogFileList();
                      // Each file is uploaded separately, so one failing file is logged and the
                      // rest still go.
                      for (HashMap<String, String> hashMap : logFileList) {
                          try {
                              Log.i(TAG,"找到的文件="+hashMap.get("strFileName"));
                              LogCatUtil.updateLog(true, hashMap.get("strFileName"), Uid);
                          } catch (Exception e) {
                              Log.i(TAG,"deleteException="+e.toString());
                              e.printStackTrace();
                          }
                      }
                      // Capture starts only after the existing files have been handed to
                      // updateLog.
                      LogCatUtil.startLogcat();
                  } finally {
                      // Reset in finally so a failure during upload does not leave every later
                      // stratLogcat call refused.
                      updataend = true;
                  }
                    // Only one cleanup loop runs at a time in the process.
                    if (!cleanupRunning.compareAndSet(false, true)) {
                        // Another thread already owns the cleanup loop, so this one exits.
                        return;
                    }
                    // Runs until a later stratLogcat call clears updataend; that is noticed only
                    // after the current 5-minute sleep ends.
                    while (updataend){
                        for (HashMap<String, String> hashMap : LogCatUtil.getLogFileList()) {
                            try {
                                // Threshold is 500 * 1024 * 1024 = 524,288,000; a file whose
                                // getFilavailable value exceeds it is deleted.
                                if (LogCatUtil.getFilavailable(hashMap.get("strFileName")) > 500 * 1024 * 1024) {
                                    new File(hashMap.get("strFileName")).delete();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            Thread.sleep(300000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Releases the claim so a later startup pass can start a new cleanup loop.
                    cleanupRunning.set(false);
                }
            }).start();
        }else{
            // With the preference off nothing is captured, so the guard is released immediately.
            updataend = true;
        }
        // Runs on the caller's thread whether or not capture started.
        printdata(mContext);
    }

    public static void printdata(Context mContext) {
        // Runtime figures are in bytes; the ActivityManager memory classes below are in megabytes.
        Log.e(TAG,"max memory = "+Runtime.getRuntime().maxMemory());
        Log.e(TAG,"free memory = "+Runtime.getRuntime().freeMemory());
        Log.e(TAG,"total memory = "+Runtime.getRuntime().totalMemory());
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        Log.e(TAG,"memoryClass = "+activityManager.getMemoryClass());
        Log.e(TAG,"largememoryClass = "+activityManager.getLargeMemoryClass());
    }



    public static void endLogcat(Context mContext) {
        MyPreferences.build(mContext);
        boolean sharedPreferencesBoolean = MyPreferences.getSharedPreferencesBoolean(reboot_startedLog_Key, true);

        // Stops capture only when the preference says capture was started, mirroring the check in
        // stratLogcat.
        if(sharedPreferencesBoolean){
            LogCatUtil.stopLogcat();
        }
    }

    /**
     * Must precede stratLogcat, since it supplies the listener that getUid polls and calls
     * LogCatUtil.init with the given context.
     */
    public static void initLogActivity(Context instance, String AESKey,boolean showToast, String uploadUrl,  LogActivityListenner mLogActivityListenner) {
        LogActivity.instance = instance;
        LogActivity.mLogActivityListenner = mLogActivityListenner;
        UploadUtil.uploadUrl = uploadUrl;
        AESUtil.AESKey = AESKey;
        LogCatUtil.showToast = showToast;
        LogCatUtil.init(instance);
    }

    /**
     * Returns null when no listener was registered; stratLogcat waits on that null, while the item
     * click handler concatenates it into the id.
     */
    public static String getUid() {
        if (mLogActivityListenner != null) {
            return mLogActivityListenner.getUid();
        }
        Log.w(TAG,"mLogActivityListenner=null");
        return null;
    }
}
