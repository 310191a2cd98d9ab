package com.pribefen.callcenter.inerface;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.pribefen.callcenter.listener.QueueUserListenner;
import com.pribefen.callcenter.mode.QueueUser;
import com.pribefen.callcenter.mode.UserData;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Every method returns void, so results such as call status reach the app only through the
 * QueueUserListenner passed to init.
 */
public interface CallCenterInterface {

    /**
     * @param myLocalView  添加自己的拆看小页面 为null时不添加 ，由程序控制小页面的大小和比例。
     * @param remoteView  与视频相关的变量
     * @param mode 结示模式：0与1.5小窗口拼大窗口，2显示自己大窗口，3显示自己小窗口
     * @param layout 小窗口的容器，大窗口不用设置。
     * @param controller 小窗口的显示隐藏控制控件。
     * @param mlistenner 接口回调，sdk将各种操作结果反馈到应用层，通过接口回调。
     */
    void init(Context mContext,LinearLayout myLocalView, LinearLayout remoteView, int mode, int layout, View controller, int camera_type, QueueUserListenner mlistenner,
              TXCloudVideoView cTXCloudVideoView, TXCloudVideoView rTXCloudVideoView);
    /**
     * 音频的开启和静音
     */
    void muteLocalAudioStream(boolean flag);

    /**
     * 切换摄像头
     */
    void switchCamre();

    /**
     * 接听对应的用户的电话
     * @param queueUser 客户端直接把全部的呼叫对象信息全部传递回来
     */
    void callUser(QueueUser queueUser);

    /**
     * 转接
     * @param agentSession 需要转接的会话号
     */
    void transferPerson(UserData agentSession);

    /**转接到指定账号
     *
     * @param account
     */
    void transferString(String account);

    /** 根据通话类型结束视频通话
     * @param queueUser
     * @param isswitch true为释放会话号，false为不释放会话号
     */
    void endCall(QueueUser queueUser,boolean isswitch);

    /**
     * Takes no arguments and returns nothing; any result comes back through the listener given to
     * init.
     */
    void checkHeart();
}
