/*
 * Records a user operation in the local database and, for one app id, also sends it to a log
 * server as a GET request. upload starts a new UploadThread for each call. The thread's
 * constructor gathers the local IP and account. Its run method first stores the record through
 * TYJKUserOpreationSV, then builds a pipe-separated line of URL-encoded fields and appends it to
 * serverAddr. Nothing is returned to the caller; every failure is printed and dropped.
 */
package com.pribefen.ybyuser.util;

import android.util.Log;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.db.TYJKUserOpreationSV;

import java.net.URLEncoder;

/**
 * 上传日志到后台
 */
public class HBUploadLog {

    public static final String TAG = "HBUploadLog";
    static String serverAddr = "http://192.168.5.12:16018/index.html?";



    static HBUploadLog mUploadHBLog;

    /**
     * While mUploadHBLog is null, each call yields a separate instance. HBUploadLog has no
     * instance fields, so separate instances upload the same way.
     */
    public static HBUploadLog getInstance() {
        if (mUploadHBLog == null) {
            return new HBUploadLog();
        }
        return mUploadHBLog;
    }

    /**
     * Inner thread class: each instance carries the fields of one record, and only its own run
     * reads them, so threads share no mutable state.
     */
    class UploadThread extends Thread {
        public static final String TAG = "UploadThread";
        String platform = "dx";
        String ip;
        String userid;
        String logtype = "sp";
        String spname = "健康河北";
        String type1;
        String type2;
        String cpname;//视频节目名称
        String code;//业务或资源编码
        String starttime;
        String endtime;
        String Reserved1;
        String areacode;
        String name;

        /**
         * Only the first element of param is used, as code. A zero time becomes an empty string:
         * startTime 0 gives starttime "", while endTime 1500 gives "1500".
         */
        public UploadThread(String type1, String type2, String name, long startTime, long endTime, String... param) {
            ip = NetWorkUtils.getLocalIPAddress();
            userid = MyApplication.iptvAccont;
            this.type1 = type1;
            this.type2 = type2;
            this.name = name;
            if (param.length > 0) {
                code = param[0];
            }
            starttime = startTime == 0 ? "" : startTime + "";
            endtime = endTime == 0 ? "" : endTime + "";
        }

        @Override
        public void run() {
            super.run();
            try {
                // Local storage comes first. If it throws, control jumps to the catch below and no
                // upload is attempted.
                addYBYLog();//本地日志

                final StringBuffer buffer;
                String getInfo = null;
                String param;

                // Only app id 1072 uploads; any other id keeps just the local copy.
                if (Constant.appID == 1072) {//上传到日志服务器
                    buffer = new StringBuffer();
                    // Fourteen fields in a fixed order, each URL-encoded, so a '|' inside a value
                    // becomes %7C and cannot shift the separators. Null fields, such as cpname,
                    // areacode and Reserved1, which are left unset here, become empty slots.
                    buffer.append(URLEncoder.encode(platform == null ? "" : platform, "UTF-8")).append("|")
                            .append(URLEncoder.encode(ip == null ? "" : ip, "UTF-8")).append("|")
                            .append(URLEncoder.encode(userid == null ? "" : userid, "UTF-8")).append("|")
                            .append(URLEncoder.encode(logtype == null ? "" : logtype, "UTF-8")).append("|")
                            .append(URLEncoder.encode(spname == null ? "" : spname, "UTF-8")).append("|")
                            .append(URLEncoder.encode(type1 == null ? "" : type1, "UTF-8")).append("|")
                            .append(URLEncoder.encode(type2 == null ? "" : type2, "UTF-8")).append("|")
                            .append(URLEncoder.encode(cpname == null ? "" : cpname, "UTF-8")).append("|")        //视频节目名称
                            .append(URLEncoder.encode(name == null ? "" : name, "UTF-8")).append("|")
                            .append(URLEncoder.encode(starttime == null ? "" : starttime, "UTF-8")).append("|")
                            .append(URLEncoder.encode(endtime == null ? "" : endtime, "UTF-8")).append("|")
                            .append(URLEncoder.encode(code == null ? "" : code, "UTF-8")).append("|")
                            .append(URLEncoder.encode(areacode == null ? "" : areacode, "UTF-8")).append("|")
                            .append(URLEncoder.encode(Reserved1 == null ? "" : Reserved1, "UTF-8"));

                    param = buffer.toString();
                    // The response is only logged; it does not affect the local record.
                    getInfo = HttpRequestUtil.getRequest(serverAddr + param);
                    Log.i(TAG, TAG + ">" + serverAddr + param);
                    Log.i(TAG, TAG + ">" + getInfo);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 在本地数据库保存一份
         */
        public void addYBYLog() {
            // A non-empty endtime is formatted through TimeHelper for this log line; an empty one
            // logs as nothing.
            Log.i(TAG, TAG + ">endtime" + endtime + ">endtime>" + (endtime.length() > 0 ? TimeHelper.getTime(Long.parseLong(endtime)) : "") + ">buttonName>" + type2);
            // Arguments go in the order type2, name, type1. The start time is stored formatted, or
            // "" when it was 0; the end time is stored as a raw long, or 0 when it was empty.
            TYJKUserOpreationSV.add(type2, name, type1, starttime.length() > 0 ? TimeHelper.getTime(Long.parseLong(starttime)) : "", endtime.length() > 0 ? Long.parseLong(endtime) : 0);
        }

    }

    /**
     * Returns at once. The record is written and sent on the new thread, so callers get no result,
     * and separate calls may finish in any order.
     */
    public void upload(final String type1, final String type2, String buttonName, final long startTime, final long endTime, final String... param) {
        UploadThread thread = new UploadThread(type1, type2, buttonName, startTime, endTime, param);
        thread.start();
    }


}
