/*
 * Captures the app's logcat output to files in a private log directory and manages those files:
 * listing, deleting, uploading, plus heap dumps. All state is static and shared. init stores the
 * Context that every path lookup needs; startLogcat launches a logcat child process kept in
 * mProcess and sets the Logcat flag, which also keeps a background thread logging CPU rates every
 * two seconds; stopLogcat clears the flag and kills the process. Each operation reports its
 * outcome by posting a numbered message to mHandler, which forwards it as text to LogActivity's
 * listener only while showToast is true. init must run before any method that reads mContext.
 */
package com.pribefen.loglibrary.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pribefen.loglibrary.Constant;
import com.pribefen.loglibrary.LogActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志工具类
 *
 */
public class LogCatUtil {

    /**
     * Logcat child process started by startLogcat, held so stopLogcat can destroy it.
     */
    static Process mProcess;
    /**
     * Loop condition of the CPU-sampling thread; startLogcat sets it, and stopLogcat or a start
     * failure clears it, ending that thread after its current two-second sleep.
     */
    public static Boolean Logcat = false;

    static Context mContext;
    /**
     * File name, relative to getFilePath, that the no-argument updateLog uploads.
     */
    static String fileName;

    //500 M
    static int fileMaxSize = 1024 * 500 * 1024;
    /**
     * Counts files refreshFileList attempts to delete, summed over all its calls and recursion
     * levels.
     */
    static int count = 0;

    /**
     * Stores the Context that startLogcat, createDumpFile, updateLog, deleteLog and getLogFileList
     * pass to getFilePath; calling any of them first dereferences a null Context.
     */
    @SuppressWarnings("static-access")
    public static void init(Context mContext) {
        LogCatUtil.mContext = mContext;
    }

    public static void initDeviceInfoManager() {
        // Each pass logs current-process and total CPU rates as "process/total"; an interrupt is
        // printed and the loop goes on, so only clearing Logcat stops it.
        new Thread(new Runnable() {
            public void run() {
                while (Logcat) {
                    try {
                        Log.e("startLogcat", DeviceInfoManager.getCurProcessCpuRate() + "/" + DeviceInfoManager.getTotalCpuRate());
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public static void startLogcat() {
        // Name has the form <model>_<deviceId>_<sdk>_versionName_<version>_<get_Time>.txt, placed
        // in the directory from getFilePath.
        String LOGCATFILEPATH = AppUtil.getMODEL() + "_" + AppUtil.getDeviceId(mContext) + "_" + Build.VERSION.SDK + "_versionName_" + AppUtil.getVersion(mContext) + "_"
                + TimeHelperLog.get_Time() + ".txt";
        //generate new log file name
        try {
            Log.e(Constant.TAG, "logPath=" + getFilePath(mContext));
            // The file is created up front so it exists before logcat, started with -f, writes to
            // it and before chmod runs on it.
            File file = new File(getFilePath(mContext) + LOGCATFILEPATH);
            if (!file.exists()) {
                file.createNewFile();
            }
            Log.e(Constant.TAG, "logPath=" + getFilePath(mContext) + LOGCATFILEPATH);
            //start log process
            mProcess = Runtime.getRuntime().exec("logcat -v time  -f " + getFilePath(mContext) + LOGCATFILEPATH);
            // chmod 600 leaves the log readable and writable only by its owner; exec blocks until
            // chmod's output streams end.
            exec(new String[]{"chmod", "600", getFilePath(mContext) + LOGCATFILEPATH});
            Log.e(Constant.TAG, "startLogFile=start");
            // Device details, memory and network type are logged right after logcat starts, so
            // they land near the top of the new file.
            Log.e("startLogcat", collectDeviceInfo(mContext));
            Log.e("startLogcat", DeviceInfoManager.getAvailableMemory(mContext) + "/" + DeviceInfoManager.getTotalMemory());
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
            if (mNetworkInfo != null)
                Log.e("mNetworkInfo", mNetworkInfo.getTypeName() + "==" + mNetworkInfo.getType());
            // Message 1 reports a successful start.
            mHandler.sendEmptyMessage(1);
            // Logcat must be true before initDeviceInfoManager runs, otherwise its thread would
            // see false and exit at once.
            Logcat = true;
            initDeviceInfoManager();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as the file or the process not being created, leaves logging off
            // and posts message 6.
            Logcat = false;
            mHandler.sendEmptyMessage(6);
            Log.e(Constant.TAG, "startLogFile=Exception=" + e.toString());
        }
    }

    public static boolean createDumpFile() {
        // Name is <package><version>_<model>_<deviceId>_<get_Time>.hprof; Debug.dumpHprofData
        // writes a heap dump to it, and the result is true only if no step threw.
        String DUMPFILE = AppUtil.getPackageName(mContext) + AppUtil.getVersion(mContext) + "_" + AppUtil.getMODEL() + "_" + AppUtil.getDeviceId(mContext) + "_"
                + TimeHelperLog.get_Time() + ".hprof";
        //generate new mem dump file
        boolean re = false;
        try {
            Log.e(Constant.TAG, "createDumpFile=" + getFilePath(mContext));
            File file = new File(getFilePath(mContext) + DUMPFILE);
            if (!file.exists()) {
                file.createNewFile();
            }
            Log.e(Constant.TAG, "createDumpFile=" + getFilePath(mContext) + DUMPFILE);
            Debug.dumpHprofData(getFilePath(mContext) + DUMPFILE);
            re = true;
            Log.i(Constant.TAG, "createDumpFile=create dumpfile done!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }


    /**
     * Reads the stream to its end in 1024-byte chunks and decodes the bytes as UTF-8; any read or
     * decode error yields an empty string.
     */
    public static String getString(InputStream inputStream) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = 0;
        try {
            while ((length = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            return baos.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Runs args as a command with no shell, so each element is one argument. It reads stderr to
     * its end, adds a newline, then reads stdout, and returns both as one string decoded with the
     * platform charset, also printing it; a failure to start or read returns an empty string. The
     * streams are closed and the process destroyed in every case.
     */
    public static String exec(String[] args) {
        ProcessBuilder process = new ProcessBuilder(args);

        Process p = null;
        InputStream inputStream = null;
        InputStream errStream = null;
        int read = -1;
        try {
            ByteArrayOutputStream final_output = new ByteArrayOutputStream();
            p = process.start();
            errStream = p.getErrorStream();
            while ((read = errStream.read()) != -1) {
                final_output.write(read);
            }
            final_output.write('\n');
            inputStream = p.getInputStream();
            while ((read = inputStream.read()) != -1) {
                final_output.write(read);
            }
            byte[] out = final_output.toByteArray();
            String a = new String(out);
            System.out.println(a);
            return a;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (errStream != null) {
                    errStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (p != null) {
                p.destroy();
            }
        }
        System.out.println("");
        return "";
    }

    /**
     * Clearing Logcat first lets the sampler thread end; message 2 is posted only when a logcat
     * process was started.
     */
    public static void stopLogcat() {
        Logcat = false;
        if (mProcess != null) {
            mProcess.destroy();
            mHandler.sendEmptyMessage(2);
        }
    }


    public static void updateLog() {
        // Uploads on a new thread, tagged with the current get_Time string, and posts 3 on success
        // or 4 on failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = UploadUtil.UploadImage(LogCatUtil.getFilePath(LogCatUtil.mContext) + fileName, TimeHelperLog.get_Time());
                if (isSuccess) {
                    mHandler.sendEmptyMessage(3);
                } else {
                    mHandler.sendEmptyMessage(4);
                }
                Log.e(Constant.TAG, "updateLog=" + isSuccess);
            }
        }).start();

    }

    /**
     * Runs the upload on the calling thread. useFull false means originfilename is relative to the
     * log directory, and true means it is already a full path; useFull is unboxed, so null throws.
     */
    public static boolean updateLog(Boolean useFull, String originfilename, String tag) {
        String fileName;
        if (!useFull) {
            fileName = getFilePath(mContext) + originfilename;
        } else {
            fileName = originfilename;
        }
        Log.e(Constant.TAG, "originfilename=" + fileName);
        long getFilavailable = getFilavailable(fileName);
        Log.w(Constant.TAG, getFilavailable + "=getFilavailable=" + fileName);
        // fileMaxSize is 1024 * 500 * 1024 = 524,288,000 bytes; a larger file is deleted without
        // upload, and message 7 carries its size as text.
        if (getFilavailable > fileMaxSize) {
            mHandler.obtainMessage(7, "" + getFilavailable).sendToTarget();
            File f = new File(fileName);
            f.delete();
            return false;
        }
        // Zero covers both an empty file and one getFilavailable could not open, so neither is
        // uploaded.
        if (getFilavailable == 0) return false;
        boolean isSuccess = UploadUtil.UploadImage(fileName, tag);
        Log.e(Constant.TAG, "uploadFileFromProduction=" + isSuccess);
        // Returns true after posting 3, and false after posting 4.
        if (isSuccess) {
            mHandler.sendEmptyMessage(3);
        } else {
            mHandler.sendEmptyMessage(4);
            return isSuccess;
        }
        return true;
    }

    /**
     * Message 5 is posted whatever refreshFileList managed to delete.
     */
    public static void deleteLog() {
        refreshFileList(getFilePath(mContext));
        mHandler.sendEmptyMessage(5);
    }


    /**
     * 获取日志目录下的文件列表
     */
    public static ArrayList<HashMap<String, String>> getLogFileList() {
        return getLogFileList(getFilePath(mContext));
    }

    public static ArrayList<HashMap<String, String>> getLogFileList(String path) {
        ArrayList<HashMap<String, String>> files = new ArrayList<HashMap<String, String>>();
        // listFiles returns null when the path is not a readable directory, giving an empty list.
        // Only direct, non-directory children are listed, in listFiles order; each map holds
        // strFileName (absolute path), time (lastModified as yyyy-MM-dd HH:mm:ss) and fileSize.
        File dir = new File(path);
        File[] fileList = dir.listFiles();
        if (fileList == null) {
            Log.e(Constant.TAG, "该目录下没有任何一个文件！" + path);
            return files;
        }
        for (int i = 0; i < fileList.length; i++) {
            if (!fileList[i].isDirectory()) {
                String strFileName = fileList[i].getAbsolutePath();
                String fileSize = ShowLongFileSzie(fileList[i].length());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = sdf.format(new Date(fileList[i].lastModified()));
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("strFileName", strFileName);
                map.put("time", time);
                map.put("fileSize", fileSize);
                files.add(map);
            }

        }
        // The system ANR trace file is appended when it exists; its time value has the path added
        // after the timestamp.
        File f = new File("/data/anr/traces.txt");
        if (f.exists()) {
            String fileSize = ShowLongFileSzie(f.length());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(new Date(f.lastModified())) + "/data/anr/traces.txt";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("strFileName", "/data/anr/traces.txt");
            map.put("time", time);
            map.put("fileSize", fileSize);
            files.add(map);
        }
        return files;
    }

    /**
     * Uses whole-unit integer division, so 1,572,864 bytes gives "1MB", 1536 gives "1KB" and 500
     * gives "500B".
     */
    public static String ShowLongFileSzie(Long l) {
        if (l >= (1024 * 1024)) {
            return (l / (1024 * 1024)) + "MB";
        } else if (l >= 1024) {
            return (l / 1024) + "KB";
        } else if (l < 1024) {
            return "" + l + "B";
        } else
            return "0KB";
    }


    /**
     * 递归删除文件夹下所有文件
     */
    public static void refreshFileList(String strPath) {
        // Deletes files in subdirectories through recursion but leaves every directory, including
        // strPath itself; each delete's result is ignored, so count rises even when a deletion
        // fails.
        File dir = new File(strPath);
        File[] fileList = dir.listFiles();
        if (fileList == null) {
            Log.e(Constant.TAG, "该目录下没有任何一个文件！" + strPath);
            return;
        }
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                refreshFileList(fileList[i].getAbsolutePath());
            } else {
                String strFileName = fileList[i].getAbsolutePath();
                Log.e(Constant.TAG, "正在删除：" + strFileName);
                fileList[i].delete();
                count++;
            }
        }
    }

    /**
     * get Log path
     */
    public static String getFilePath(Context context) {
        // Creates <files dir>/ybylog/ if it is missing; the path ends with a slash so callers
        // append bare file names.
        String path = context.getFilesDir()
                .getAbsolutePath() + "/ybylog/";
        File file = new File(path);
        if (!file.exists()) file.mkdirs();
        return path;
    }

    public static String collectDeviceInfo(Context ctx) {
        // Collects versionName and versionCode, then every declared Build field by reflection;
        // fields whose value cannot be read or is null are skipped by the empty catch.
        Map<String, String> infos = new HashMap<String, String>();
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
        StringBuffer sb = new StringBuffer();
        // Output is one key=value line per entry, in HashMap order, which is unspecified.
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        return sb.toString();
    }


    /**
     * When false, mHandler drops every message, so the listener gets no notices.
     */
    public static boolean showToast = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, so
     * that thread must have one; messages posted from worker threads, as in updateLog, are handled
     * there.
     */
    static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (!showToast) return;
            // Codes: 1 start, 2 stop, 3 upload succeeded, 4 upload failed, 5 history cleared, 6
            // start failed, 7 file too large; each is forwarded with its text only if a listener
            // is set.
            switch (msg.what) {
                case 1:
                    if (LogActivity.mLogActivityListenner != null)
                        LogActivity.mLogActivityListenner.pushMsg(1, "开启成功");
                    break;
                case 2:
                    if (LogActivity.mLogActivityListenner != null)
                        LogActivity.mLogActivityListenner.pushMsg(2, "结束成功");
                    break;
                case 3:
                    if (LogActivity.mLogActivityListenner != null)
                        LogActivity.mLogActivityListenner.pushMsg(3, "上传日志成功了");
                    break;
                case 4:
                    if (LogActivity.mLogActivityListenner != null)
                        LogActivity.mLogActivityListenner.pushMsg(4, "上传日志失败");
                    break;
                case 5:
                    if (LogActivity.mLogActivityListenner != null)
                        LogActivity.mLogActivityListenner.pushMsg(5, "清除历史日志成功");
                    break;
                case 6:
                    if (LogActivity.mLogActivityListenner != null)
                        LogActivity.mLogActivityListenner.pushMsg(6, "上传日志失败");
                    break;
                case 7:
                    if (LogActivity.mLogActivityListenner != null)
                        LogActivity.mLogActivityListenner.pushMsg(7, "文件太大");
                    Log.e(Constant.TAG, "文件太大");
                    break;
                default:
                    break;
            }
        }
    };

    public static long getFilavailable(String fileName) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(new File(fileName));
            // available() on a freshly opened file stream serves as its size; any failure, such as
            // a missing file, returns 0.
            return is.available();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }
}
