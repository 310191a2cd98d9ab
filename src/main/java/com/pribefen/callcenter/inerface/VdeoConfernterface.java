/*
 * Declares a video conference service. initData takes the local view container, a mode, a
 * VdeoConferenceListener, a camera type and an audio flag. Callers join a room by group id and
 * MucMember, and attach remote video through RemotHold. They open or close local video in any
 * ViewGroup and push the MucMember conversation list.
 */
package com.pribefen.callcenter.inerface;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribefen.callcenter.listener.VdeoConferenceListener;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.yixin.RemotHold;

import java.util.ArrayList;

public interface VdeoConfernterface {
    void initData(LinearLayout myLocalView, int mode, VdeoConferenceListener mlistenner, int camera_type, boolean openAudio);

    /**
     * 加入会话房间
     * @param gid
     */
    void joinRoom(String gid, MucMember mucMember);

    void addRemoteView(RemotHold mRemotHold);
    void removeRemoteView(RemotHold mRemotHold);

    /*
     *否将其音频都开启。写视频在录制时获取用户,getLocalVideoRenderer()获取到后，就是一定有数据过来的。
     */
    void openlocalView(ViewGroup localView);

    /**
     * 关闭本地用户的视频，并停止视频录制
     */
    void closelocalView();

    void setConversation(ArrayList<MucMember>mMucMember);
    void notifyConversation();
    /**
     * Overload of notifyConversation that takes the MucMember list to notify with, while the other
     * form takes none.
     */
    void notifyConversation(ArrayList<MucMember>mMucMember);

    void setReady(boolean flag);

    void notifyMucMember(MucMember mucMember);

    void setHand(boolean handFlag);
    void joinVdeoConference();

}
