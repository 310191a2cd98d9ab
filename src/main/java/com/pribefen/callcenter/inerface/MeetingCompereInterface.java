/*
 * Declares the host side of a meeting. init takes a Context, the compere Attendee, the local view
 * container and a MeetingListener. The host adds and removes Attendee entries and tells each
 * attendee to prepare. It then sends the group meeting with its id, attendee list and audio flag,
 * attaches remote views and opens or closes local video.
 */
package com.pribefen.callcenter.inerface;

import android.content.Context;
import android.widget.LinearLayout;

import com.pribefen.callcenter.listener.MeetingListener;
import com.pribefen.callcenter.mode.Attendee;
import com.pribefen.callcenter.yixin.RemotHold;

import java.util.ArrayList;

public interface MeetingCompereInterface {

    void init(Context context,Attendee compere,LinearLayout localView, MeetingListener listener);
    /**
     * 主持人设置用户
     *
     * @param attendee
     */
    void addAttendee(Attendee attendee);

    /**
     * 主持人移除用户
     *
     * @param attendee
     */
    void removeAttendee(Attendee attendee);


    /**
     * 下发会议列表，可以准备进行会议。
     *
     * @param attendee
     */
    void notifyPrepareStatus(Attendee attendee);

    void notifyGroupMeeting(String meetingId, ArrayList<Attendee> attendees, boolean audio);

    void addRemoteView(RemotHold mRemotHold);

    /**
     * Two separate end calls exist, endMeetingAll and endMeetingCalling, and neither takes an
     * argument.
     */
    void endMeetingAll();
    void endMeetingCalling();

    void removeRemoteView(RemotHold mRemotHold);

    /*
     *否将其音频都开启。写视频在录制时获取用户,getLocalVideoRenderer()获取到后，就是一定有数据过来的。
     */
    void openlocalView(LinearLayout localView);

    /**
     * 关闭本地用户的视频，并停止视频录制
     */
    void closelocalView();

}
