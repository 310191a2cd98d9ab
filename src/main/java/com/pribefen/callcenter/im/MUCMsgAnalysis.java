/*
 * Parses MUC message JSON and routes it by its msgType field to the KTV or video-conference
 * controllers. The text is first read as BaseMUCMsg to get the type and then read again as
 * RoomMessage for the type-specific fields.
 */
package com.pribefen.callcenter.im;

import com.pribefen.callcenter.control.KTVService;
import com.pribefen.callcenter.control.VdeoConference;
import com.pribefen.callcenter.mucmsg.BaseMUCMsg;
import com.pribefen.callcenter.mucmsg.RoomMessage;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.utils.WQSLog;

import java.util.Date;

/**
 * 功能：MUC消息过滤
 */
public class MUCMsgAnalysis {
    static String TAG = "YBYIMLOG_" + "AppMUCReceived";

    //MUC消息分析
    public void receivedMsg(String msg, Date recTime) {
        // A null text, or JSON that parses to null, returns early. recTime must not be null,
        // because its time is copied into the message.
        String text = msg;
        if (text == null) {
            WQSLog.i(TAG, "消息为null");
            return;
        }
        BaseMUCMsg mBaseMsg = JsonHelper.getInstance().json2obj(text, BaseMUCMsg.class);
        if (mBaseMsg == null) {
            WQSLog.i(TAG, "mBaseMsg==null");
            return;
        }
        mBaseMsg.setRecDate(recTime.getTime());
        WQSLog.i(TAG, "ReceivedMsg=123=" + text);
        // Types not listed here are ignored.
        switch (mBaseMsg.getMsgType()) {
            case 1:
                RoomMessage mRoomMessage = JsonHelper.getInstance().json2obj(text, RoomMessage.class);

                break;
            case 2:
                RoomMessage mRoomKTVMessage = JsonHelper.getInstance().json2obj(text, RoomMessage.class);
                // Songs are queued and the join is reported only while the KTV service has not
                // left the room.
                if (!KTVService.getInstance().leaveRoom) {
                    KTVService.getInstance().insertSongs(mRoomKTVMessage.getVideoUrls());
                    KTVService.getInstance().onJoinedChannel();
                }
                break;
            case 3:
                RoomMessage mMucMemberMessage = JsonHelper.getInstance().json2obj(text, RoomMessage.class);
                // Member and conversation updates are forwarded only when a conference listener is
                // set.
                if (VdeoConference.getInstance().mVdeoConferenceListener != null) {
                    VdeoConference.getInstance().notifyMucMember(mMucMemberMessage.getMucMember());
                }
                break;
            case 4:
                RoomMessage mRoomMessageConver = JsonHelper.getInstance().json2obj(text, RoomMessage.class);
                if (VdeoConference.getInstance().mVdeoConferenceListener != null) {

                    // A missing conversation list returns without notifying the listener.
                    if (mRoomMessageConver.getConversations() == null)
                        return;
                    VdeoConference.getInstance().notifyConversation(mRoomMessageConver.getConversations());
                }
                break;
        }


    }
}
