/*
 * Declares the student side of a teaching session. init takes the student's StudentIM, a camera
 * container, a recording container, a mode and a StudentListenner. The other methods build
 * CustomMsg values and refresh the room view. They also open a channel by name, mute remote audio
 * per uid, lock the hand state, switch camera, show the teacher view and release resources.
 */
package com.pribefen.callcenter.inerface;

import android.widget.LinearLayout;

import com.pribefen.callcenter.listener.StudentListenner;
import com.pribefen.callcenter.mode.StudentIM;
import com.pribefen.callcenter.msg.CustomMsg;

public interface StudentInterface {

    void init(StudentIM mUser,LinearLayout mCameraLayout,LinearLayout mMovieRecord,int mode,StudentListenner mStudentListenner);

    /**转换对应的msg
     */
    CustomMsg transferString(int type,String hm_uid);



    /**
     * 主动调用,刷新界面
     */
    void joinRoomSuccess();

    void getRoomName();

    void initYXChannle(String channelName);

    /** 刷新本地某个用户的声音锁定状态
     */
    void muteRemoteAudio(int uid, boolean muted) ;

    /**锁定声音
     */
    void setHandState(boolean isLock);
    public void onDestroy();
    /**老师端调度过来的时候，界面转换成老师端视频接听的界面
     *
     */
    void showTeacherView();


    /**
     * 切换摄像头
     */
    void switchCamre();
}
