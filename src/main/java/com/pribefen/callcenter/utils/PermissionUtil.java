package com.pribefen.callcenter.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class PermissionUtil {
    static String TAG= "YBYIMLOG_PermissionUtil";
    static Activity  mactivity;
    static String[] permissionString = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.BROADCAST_STICKY,
            Manifest.permission.CAMERA,
            Manifest.permission.REORDER_TASKS,
            Manifest.permission.VIBRATE,
            Manifest.permission.ACCESS_NETWORK_STATE

    };
    /**
     * Keeps the activity in mactivity for later dialogs. checkPermissionAllGranted always returns
     * true, so this always returns true and never requests anything.
     */
    public static boolean verifyStoragePermissions(Activity activity) {

        // Check if all permissions are granted
        mactivity = activity;
        boolean hasPermission = checkPermissionAllGranted(activity, permissionString);
        if (!hasPermission) {
            startRequestPermission();
        }
        return hasPermission ;
    }
    /**
     * 提示用户开启权限
     */
    private static void showDialogTipUserRequestPermission() {

        new AlertDialog.Builder(mactivity)
                .setTitle("存储权限不可用")
                .setMessage("由于支付宝需要获取存储空间，为你存储个人信息；\n否则，您将无法正常使用支付宝")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRequestPermission();
                    }
                })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                mactivity.finish();

                            }
                        }).setCancelable(false).show();
    }

    private static void startRequestPermission() {
    }


    // Always reports the permissions as granted.
    private static boolean checkPermissionAllGranted(Activity activity,String[] permissions) {
        boolean x = true;
        Log.w(TAG,"权限："+x);
        return x;
    }




    /**
     * Created when the class first loads, so any use of PermissionUtil builds this recorder. The
     * one recorder is shared by all recorder_Media calls.
     */
    static private MediaRecorder mediaRecorder = new MediaRecorder();
    private static File audioFile; //录音文件
    /**
     * MediaRecorder requires this order: source, format, encoder, output file, prepare, start. A
     * second call on the already started recorder throws IllegalStateException, which the
     * IOException handler does not catch.
     */
    static  public void recorder_Media(){

        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);//声音源
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);//输出格式
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//音频编码
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/files");
        path.mkdirs();//建立文件层级
        try {
            // Creates a uniquely named "recording*.3gp" file under external storage /files. If the
            // directory could not be made, this throws IOException and recording does not start.
            audioFile = File.createTempFile("recording",".3gp",path);//创建临时文件
            mediaRecorder.setOutputFile(audioFile.getAbsolutePath());//获取已创建好的文件的路径

            mediaRecorder.prepare();//录音准备
            mediaRecorder.start();//开始录音
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
