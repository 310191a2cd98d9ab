/*
 * Declares the caller side of a call queue. init takes a Context, a room type, local and remote
 * view containers, a display mode, a QueueUserListenner and a camera type. The user then joins the
 * queue with a UserData and a time value, exits with a flag, switches camera and starts the
 * heartbeat.
 */
package com.pribefen.callcenter.inerface;

import android.content.Context;
import android.widget.LinearLayout;

import com.pribefen.callcenter.listener.QueueUserListenner;
import com.pribefen.callcenter.mode.UserData;

public interface QueueInterface {

    void init(Context context, int roomType, LinearLayout myLocalView, LinearLayout remoteView, int mode, QueueUserListenner mlistenner, int camera_type);

    /**
     * 加入呼叫队列
     * @param queueUser
     * @return
     */
    boolean joinLine(UserData queueUser, long time);

    /**
     * 退出呼叫队列
     */
    void exitLine(boolean flag);
    /**
     * 双摄像头
     */
    void switchCamera();
    /**
     * 开启心跳。
     */
    void startHeart();

}
