/*
 * Checks a server for a newer app version or patch, downloads the package into an app-private
 * directory and hands it to the system installer. The constructor builds an HttpControl whose
 * handleResponse receives the check result. checkUpdates or checkPatchUpgrade sends the request,
 * the reply fills mVersionM and is reported on the main thread through VsersionInfo, and
 * agreeUpgrade then starts the download thread. When the reply's getMstatic() is 1 the download
 * starts at once without asking, and progress goes to DownUpdateprogress from the worker thread
 * while cancelUpgrade stops the loop through a shared volatile flag. The patch path also stores
 * the last patch id in SharedPreferences so the next check can send it.
 */
package com.pribefen.ybyhttp.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyhttp.config.HttpConfig;
import com.pribefen.ybyhttp.models.VersionM;
import com.pribefen.ybyhttp.response.GetNewAPPVersion;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * app更新，使用方法：
 * 调用checkUpdates();检查更新
 * 调用agreeUpgrade(DownUpdateprogress mDownUpdateprogress);//同意更新
 * cancelUpgrade()设置中断
 */
public class UpdateAppUtil {
    /**
     * Called from the worker thread started by downloadApk, not the main thread. state is one of
     * DOWN_UPDATE, DOWN_END, DOWN_FAIL or DOWN_CANCER, and progress is a percentage: 100 with
     * DOWN_END and the last computed value with DOWN_FAIL or DOWN_CANCER.
     */
    public interface DownUpdateprogress {
        // 更新下载进度变化时调用
        public void downUpdateprogress(int progress, int state);
    }

    /**
     * Receives the result of a version check and is always posted to the main looper. mVersionM
     * holds the server's version data when result reports a new version, and is null when there is
     * none or the check failed; mUpdateAppUtil is the instance to call agreeUpgrade on.
     */
    public interface VsersionInfo {
        public void vsersionInfo(Context context, VersionM mVersionM, String result,
                                 final UpdateAppUtil mUpdateAppUtil);
    }

    String TAG = "UpdateAppUtil";

    private HttpControl mHttpControl;
    int uid;
    int utype;
    int appId;
    Context mContext;
    /**
     * State codes passed as the second argument of downUpdateprogress. DOWN_UPDATE is sent on
     * every read, and DOWN_END is sent once the file is complete or already present.
     */
    public static final int DOWN_UPDATE = 0;
    public static final int DOWN_END = 1;
    public static final int DOWN_FAIL = 2;
    public static final int DOWN_CANCER = 3;
    String apkurl;
    String savePath;
    String saveFileName;
    String apkname;
    VsersionInfo mVsersionInfo;
    DownUpdateprogress mDownUpdateprogress;
    /**
     * Bound to the main looper so every vsersionInfo callback runs on the main thread, whichever
     * thread delivers the HTTP response.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by cancelUpgrade on the caller's thread and read by the download loop on the worker
     * thread, hence volatile. The runnable resets it to false when it starts, so each download
     * begins uncancelled.
     */
    volatile boolean interceptFlag = false;
    /**
     * Last computed percentage, kept between reads so a failure or cancel can report the value
     * reached.
     */
    int progress = 0;
    String serverHost;
    VersionM mVersionM;
    boolean initiative;

    /**
     * Only stores the arguments and builds the HTTP client; no request is sent until checkUpdates
     * or checkPatchUpgrade is called.
     */
    public UpdateAppUtil(Context mContext, String serverHost, int uid, int utype, int appId,
                         VsersionInfo mVsersionInfo) {
        this.mVsersionInfo = mVsersionInfo;
        this.serverHost = serverHost;
        this.mContext = mContext;
        this.uid = uid;
        this.utype = utype;
        this.appId = appId;
        initHttp();
    }

    /**
     * 检查更新
     */
    public void checkUpdates() {
        getNewAPPVersion();
    }

    /**
     * 启动补丁更新，消息通知跟版本更新一样
     */
    public void checkPatchUpgrade() {
        getNewAPPVersion2();
    }

    /**
     * 确定更新
     */
    public void agreeUpgrade(DownUpdateprogress mDownUpdateprogress) {
        this.mDownUpdateprogress = mDownUpdateprogress;
        // mVersionM comes from a check reply, so a successful check with data must come first or
        // this line throws on the null field. When getMstatic() is 1 the response handler has
        // already started the download, so it is not started a second time.
        if (mVersionM.getMstatic() != 1) {
            downloadApk();
        }
    }

    /**
     * 中断下载
     */
    public void cancelUpgrade() {
        // Only sets the flag. The worker notices it after its current read and write, reports
        // DOWN_CANCER and leaves the partial cache file, which deletFileList clears on the next
        // attempt.
        interceptFlag = true;
    }

    /* 获取当前应用版本的信息 */
    VersionM getCurrentVersion() {
        // Reads versionCode and versionName of the running package. It returns null if the package
        // manager cannot find the package, which makes the callers' getApVersionId() throw, so
        // their catch blocks drop the request.
        VersionM vsersionInfo = null;
        try {
            final PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

            String curVersionName = info.versionName;
            int curVersionCode = info.versionCode;
            vsersionInfo = new VersionM();
            vsersionInfo.setApVersionId(curVersionCode);
            vsersionInfo.setApVersionName(curVersionName);
            Log.i("updatemanager",
                    "getCurrentVersion  curVersionName:" + curVersionName + ", curVersionCode:"
                            + curVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        return vsersionInfo;
    }

    /**
     * 检查服务器是否有最新版本号
     */
    void getNewAPPVersion() {
        // The request body carries the caller identity plus the installed version code and name,
        // so the server can decide whether a newer version exists. A failure while building or
        // sending is only printed.
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("uid", uid);
            mJsonObject.put("utype", utype);
            mJsonObject.put("appId", appId);
            mJsonObject.put("apVersionId", getCurrentVersion().getApVersionId());
            mJsonObject.put("versionName", getCurrentVersion().getApVersionName());
            mHttpControl.sendTextPost("/ybysys/rest/commonAppController/getNewAPPVersion", mJsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否有新的patch补丁更新
     */
    void getNewAPPVersion2() {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("uid", uid);
            mJsonObject.put("utype", utype);
            mJsonObject.put("appId", appId);
            mJsonObject.put("apVersionId", getCurrentVersion().getApVersionId());
            mJsonObject.put("versionName", getCurrentVersion().getApVersionName());
            // Adds the patch id last saved by installAPK, or 0 when none was saved, so the server
            // knows the last patch this app downloaded.
            mJsonObject.put("patchId", getSharedPreferencesInt("patchId", 0));
            mHttpControl.sendTextPost(HttpConfig.updatAppUrl, mJsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initHttp() {
        // The anonymous subclass routes each reply by the request path it was sent to, and both
        // paths read the status the same way. Status 1 with data carries a version, 2 means
        // nothing newer, and any other value is reported as a failure. Any exception, such as a
        // missing status field or a parse error, is only printed and no callback fires.
        mHttpControl = new HttpControl(serverHost, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {
            @Override
            public void handleResponse(String mUrlPath, JSONObject mJsonObject, String error) {
                try {
                    if (mUrlPath.equals("/ybysys/rest/commonAppController/getNewAPPVersion")) {
                        int status = mJsonObject.getInt("status");
                        switch (status) {
                            case 1:
                                GetNewAPPVersion mGetNewAPPVersion = JsonHelper.getObjectMapper()
                                        .readValue(mJsonObject.toString(), GetNewAPPVersion.class);
                                // A status of 1 with no data fires no callback at all.
                                if (mGetNewAPPVersion.getData() != null) {
                                    mVersionM = mGetNewAPPVersion.getData();
                                    // A full version check must not record a patch id when
                                    // installAPK runs, so any flag left by an earlier patch check
                                    // is cleared.
                                    patchCheck = false;
                                    // A getMstatic() of 1 downloads and installs without asking
                                    // the caller. Any other value hands the decision to
                                    // vsersionInfo, whose listener then calls agreeUpgrade.
                                    if (mVersionM.getMstatic() == 1) {
                                        downloadApk();
                                    } else {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mVsersionInfo.vsersionInfo(mContext, mVersionM, "检查到新版本",
                                                        UpdateAppUtil.this);
                                            }
                                        });
                                    }
                                }
                                break;
                            case 2:
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mVsersionInfo.vsersionInfo(mContext, null, "没有检查到新版本",
                                                UpdateAppUtil.this);
                                    }
                                });
                                break;
                            default:
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mVsersionInfo.vsersionInfo(mContext, null, "检查失败，稍后再试",
                                                UpdateAppUtil.this);
                                    }
                                });
                                break;
                        }
                    } else if (HttpConfig.updatAppUrl.equals(mUrlPath)) {
                        int status = mJsonObject.getInt("status");
                        switch (status) {
                            case 1:
                                GetNewAPPVersion mGetNewAPPVersion = JsonHelper.getObjectMapper()
                                        .readValue(mJsonObject.toString(), GetNewAPPVersion.class);
                                if (mGetNewAPPVersion.getData() != null) {
                                    mVersionM = mGetNewAPPVersion.getData();
                                    // If the server's version name equals the installed one,
                                    // compareVersion returns 0 and the package is treated as a
                                    // patch for the current version; installAPK then saves the
                                    // patch id without launching the installer. Example: server
                                    // "2.3.1" against installed "2.3.1" gives 0, while server
                                    // "2.4" gives 1 and leaves patchUpdate unchanged.
                                    if (compareVersion(mVersionM.getApVersionName(),getCurrentVersion().getApVersionName())==0) {
                                        patchUpdate = true;
                                    }
                                    //下载完成后保存补丁更新
                                    patchCheck = true;
                                    if (mVersionM.getMstatic() == 1) {
                                        downloadApk();
                                        // Returning here means the shutdownNow call below is not
                                        // reached on this branch.
                                        return;
                                    } else {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mVsersionInfo.vsersionInfo(mContext, mVersionM, "检查到新版本",
                                                        UpdateAppUtil.this);
                                            }
                                        });
                                    }
                                }
                                break;
                            case 2:
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mVsersionInfo.vsersionInfo(mContext, null, "没有检查到新版本",
                                                UpdateAppUtil.this);
                                    }
                                });
                                break;
                            default:
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mVsersionInfo.vsersionInfo(mContext, null, "检查失败，稍后再试",
                                                UpdateAppUtil.this);
                                    }
                                });
                                break;
                        }
                    }
                    // Called once the reply has been dispatched. The download opens its own
                    // HttpURLConnection and does not go through this client.
                    mHttpControl.shutdownNow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }

    void downloadApk() {
        // Each call starts a new thread. The runnable reads the download address from mVersionM,
        // so that field must already be set.
        new Thread(mdownApkRunnable).start();
    }

    /**
     * Builds the target path from the private "appUpdate" directory plus the last path segment of
     * apkurl. Example: apkurl "files/app-2.apk" gives apkname "app-2.apk" and saveFileName
     * "<appUpdate dir>/app-2.apk". It runs before the host is prefixed, which does not change the
     * last segment.
     */
    void initDownloadPath() {
        // 获取应用私有目录
        savePath = mContext.getDir("appUpdate", Context.MODE_PRIVATE) + "/";
        Log.w(TAG, "savePath=" + savePath);
        apkname = apkurl.split("/")[apkurl.split("/").length - 1];
        saveFileName = savePath + apkname;
    }

    /**
     * 下载apk并安装
     */
    Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                apkurl = mVersionM.getApDownloadUrl();
                // Reset for each run so the progress and cancel state of an earlier download do
                // not carry over.
                progress = 0;
                interceptFlag = false;
                initDownloadPath();
                //下载地址默认是从网络加载，所以规定加载地址后加名称
                if (!apkurl.contains("://")) {
                    // A relative address is joined to the server host. Example: host H and path
                    // "files/a.apk" give "H/files/a.apk".
                    apkurl = serverHost + "/" + apkurl;
                }
                URL url = new URL(apkurl);
                Log.w(TAG, "下载地址：" + apkurl);
                // 创建连接
                conn = (HttpURLConnection) url.openConnection();
                // Only the connect step is bounded, at 5000 ms.
                conn.setConnectTimeout(5000);
                conn.connect();
                // 此处需要判断网络是否成功连接，为200才是成功
                int length = conn.getContentLength();
                // 创建输入流
                is = conn.getInputStream();

                BufferedInputStream mBufferedInputStream = new BufferedInputStream(is);

                // Creates the private directory if it is absent, before any file in it is opened.
                File file = new File(savePath);
                // 判断文件目录是否存在
                if (!file.exists()) {
                    file.mkdirs();
                }
                File apkFile = new File(saveFileName);
                String cacheFileName = saveFileName + ".ch";
                Log.w(TAG, "cacheFileName》" + cacheFileName);
                File apkcacheFile = new File(cacheFileName);
                // A file under the final name means an earlier run finished, so it is installed
                // without downloading again. Otherwise deletFileList first removes every file in
                // the directory, including any partial ".ch" file and older packages, so each
                // download starts from byte zero into a fresh cache file.
                if (apkFile.exists()) {
                    if (mDownUpdateprogress != null)
                        mDownUpdateprogress.downUpdateprogress(100, DOWN_END);
                    // 安装文件
                    installAPK();
                } else {
                    //如果最终文件没有下载完成
                    deletFileList();
                    apkcacheFile.createNewFile();
                    // Runs chmod as a child process to give the owner read-write access and group
                    // and others read access; its output is only printed.
                    exec(new String[]{"chmod", "644", cacheFileName});
                    fos = new FileOutputStream(apkcacheFile);
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024 * 1024 * 10];
                    // 写入到文件中
                    long falgT=System.currentTimeMillis();
                    Log.w(TAG, "开始下载了？");
                    do {
                        // Each call returns up to the 10 MB buffer's size, and -1 at end of
                        // stream, which the check below treats as completion.
                        int numread = mBufferedInputStream.read(buf);
                        Log.w(TAG, "总长度：" + length + "一共下载：" + count + "，下载中：" + numread+",时长》"+(System.currentTimeMillis()-falgT));
                        // count totals the bytes received so far. With length 10,485,760 and count
                        // 2,621,440 the next line gives progress 25; when the server sends no
                        // length, getContentLength gives -1 and progress stays 0 until DOWN_END
                        // reports 100.
                        if (numread > 0) count += numread;

                        // 计算进度条位置
                        if (length > 0) progress = (int) (((float) count / length) * 100);
                        // DOWN_UPDATE is sent on every pass, including the final one whose read
                        // returned -1, just before DOWN_END.
                        if (mDownUpdateprogress != null)
                            mDownUpdateprogress.downUpdateprogress(progress, DOWN_UPDATE);
                        //如果文件下完了
                        if (numread <= 0) {
                            // The completion path reports DOWN_END before the rename. The cache
                            // file is then renamed onto the final name, which a later run treats
                            // as a finished download.
                            if (mDownUpdateprogress != null)
                                mDownUpdateprogress.downUpdateprogress(100, DOWN_END);
                            // 下载完了cacheFileName改名为saveFileName
                            apkFile.createNewFile();
                            exec(new String[]{"chmod", "644", saveFileName});
                            apkcacheFile.renameTo(apkFile);
                            // 安装文件
                            installAPK();
                            break;
                        }
                        // Reached only when numread is positive, so write never receives a
                        // negative length.
                        fos.write(buf, 0, numread);
                    } while (!interceptFlag);// 点击取消就停止下载.
                    // Checked again because the loop also ends through the break on completion; a
                    // cancel reports DOWN_CANCER with the progress reached.
                    if (interceptFlag) {
                        // 下载中断，返回最后一次进度信息
                        if (mDownUpdateprogress != null)
                            mDownUpdateprogress.downUpdateprogress(progress, DOWN_CANCER);
                    }
                    fos.close();
                    mBufferedInputStream.close();
                }
            } catch (Exception e) {
                // Any failure, such as a bad URL, a connection error or a write error, reports
                // DOWN_FAIL with the last progress and leaves the partial cache file in place.
                e.printStackTrace();
                Log.w(TAG, "下载异常：" + e.toString());
                if (mDownUpdateprogress != null)
                    mDownUpdateprogress.downUpdateprogress(progress, DOWN_FAIL);
            } finally {
                try {
                    // Runs on every exit path, so the streams and the connection are released
                    // after a failure too.
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };
    /**
     * Set by the patch check when the server's version name equals the installed one; installAPK
     * then skips the installer.
     */
    boolean patchUpdate = false;
    /**
     * True after a patch check and false after a full check; it tells installAPK whether to save
     * the patch id.
     */
    boolean patchCheck = false;

    /**
     * 下载完成通知安装
     */
    private void installAPK() {
        // The id is saved before the install intent, so the next checkPatchUpgrade sends it even
        // if installing is skipped or fails.
        if (patchCheck) {
            setSharedPreferencesInt("patchId", mVersionM.getPatchId());
        }
        if (!patchUpdate) {
            try {
                Uri uri = getInstallUri();
                Log.w(TAG, "开始安装" + uri.getPath());
                Intent intent = new Intent();
                System.out.println("auto install");
                //执行动作
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setType("application/vnd.android.package-archive");
                intent.setData(uri);
                // setType and setData each clear the other value, so only this combined call
                // leaves both the URI and the package MIME type set.
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK lets the activity start from a non-activity context, and the read grant
                // lets the installer open the content URI.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Log.w(TAG, e.toString());
            }
        }
        Log.w(TAG, "安装开始了？");
    }

    Uri getInstallUri() {
        // Maps the private file to a content URI whose authority is the package name plus
        // ".fileprovider". That authority must match a FileProvider declared for this app that
        // covers the appUpdate directory; otherwise this throws and installAPK's catch only logs
        // it.
        return FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(saveFileName));
    }

    /**
     * Deletes every plain file directly inside savePath and leaves subdirectories. listFiles
     * returns null when the directory is missing, and that case is skipped.
     */
    public void deletFileList() {
        List<File> mList = new ArrayList<>();
        File mFile = new File(savePath);
        File[] ff = mFile.listFiles();
        if (ff != null) {
            for (int i = 0; i < ff.length; i++) {
                File f = ff[i];
                if (!f.isDirectory()) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Runs the command without a shell, reads all of its error output and then all of its standard
     * output, and returns the two joined by a newline. It returns an empty string on any exception
     * and destroys the process in every case; for example, a chmod that prints nothing returns a
     * single newline.
     */
    public static String exec(String[] arg) {
        Process mProcess = null;
        InputStream mInputStream = null;
        InputStream mErrorStream = null;
        String myExecString = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ProcessBuilder mProcessBuilder =
                    new ProcessBuilder(arg);
            mProcess = mProcessBuilder.start();
            mErrorStream = mProcess.getErrorStream();
            int ch;
            while ((ch = mErrorStream.read()) != -1) {
                baos.write(ch);
            }
            baos.write('\n');
            mInputStream = mProcess.getInputStream();
            while ((ch = mInputStream.read()) != -1) {
                baos.write(ch);
            }
            byte[] b = baos.toByteArray();
            myExecString = new String(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (mErrorStream != null) {
                    mErrorStream.close();
                }

                if (mInputStream != null) {
                    mInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (mProcess != null) {
                mProcess.destroy();
            }
        }
        System.out.println(myExecString);
        return myExecString;
    }

    /**
     * Stored in the private "m_ybyhttphelper" file. commit writes synchronously, so the value is
     * saved before the next check reads it.
     */
    public void setSharedPreferencesInt(String type, int content) {
        SharedPreferences sp = mContext.getSharedPreferences("m_ybyhttphelper",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(type, content).commit();
    }

    /**
     * Returns content when the key was never stored.
     */
    public int getSharedPreferencesInt(String type, int content) {
        SharedPreferences sp = mContext.getSharedPreferences("m_ybyhttphelper",
                Context.MODE_PRIVATE);
        return sp.getInt(type, content);
    }

    /**
     * Returns 1, 0 or -1 when version1 is newer than, equal to or older than version2, comparing
     * dot-separated parts as integers from the left. Example: "1.2.10" against "1.2.9" first
     * differ in the third part, and 10 > 9 gives 1; identical strings return 0 without parsing.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int len = version1Array.length;
        for (int i = 0; i < len; i++) {
            // version1 has more parts than version2
            if (i >= version2Array.length) {
                // So "1.2.1" against "1.2" gives 1.
                return 1;
            }
            // Parts are parsed only when their text differs, so a non-numeric part throws
            // NumberFormatException, which the patch handler catches and prints.
            if (!version1Array[i].equals(version2Array[i])) {
                return Integer.parseInt(version1Array[i]) > Integer.parseInt(version2Array[i]) ? 1 : -1;
            }
        }
        // All shared parts matched, so a longer version2 counts as newer: "1.2" against "1.2.0"
        // gives -1.
        return version2Array.length > len ? -1 : 0;
    }
}
