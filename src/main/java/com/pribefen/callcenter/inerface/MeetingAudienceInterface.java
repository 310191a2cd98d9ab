/*
 * Declares the attendee side of a meeting. init takes a Context, the attendee's own Attendee, the
 * compere's Attendee and a MeetingListener. The attendee then joins with a meeting id, an attendee
 * list and an audio flag, shows or hides local video, attaches remote views through RemotHold,
 * reports readiness and ends the meeting.
 */
package com.pribefen.callcenter.inerface;

import android.content.Context;
import android.widget.LinearLayout;

import com.pribefen.callcenter.listener.MeetingListener;
import com.pribefen.callcenter.mode.Attendee;
import com.pribefen.callcenter.yixin.RemotHold;

import java.util.ArrayList;

public interface MeetingAudienceInterface {

    void init(Context context,Attendee self, Attendee compere, MeetingListener listener);

    /**
     * 通知主持人，自己已准备好,加入用户
     */
    void JoinMeeting(String meetingId, ArrayList<Attendee> attendees, boolean audio);


    /**

     * 如果用户不是会议的主持人，将其音频都开启。写视频在录制时获取用户,getLocalVideoRenderer()获取到后，就是一定有数据过来的。
     */
    void openlocalView(LinearLayout myLocalView);

    /**
     * 关闭本地用户的视频，并停止视频录制
     */
    void closelocalView();

    void addRemoteView(RemotHold mRemotHold);
    void removeRemoteView(RemotHold mRemotHold);

    /**
     * 要求主持人准备，并修改对应的状态给到其他人
     */
    void notifyPrepareStatus();

    void quiryComperePrepare();
    void endMeeting();
    void prepare(String meetingId);

}
