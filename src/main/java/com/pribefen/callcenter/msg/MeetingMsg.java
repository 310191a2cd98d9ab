/*
 * Message for a multi-party meeting with type code 38. It carries a channel name, a sub-type code,
 * a single attendee and a full attendee list, plus a flag for group versus private chat. The
 * single attendee and the list are independent fields, and nothing keeps them consistent.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.Attendee;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingMsg extends BaseMsg {

    /**
     * Sub-type within type 38; no codes for it are defined in this class, so its meaning is set by
     * whoever reads it.
     */
    int meetingMsgType;
    String channelName;
    ArrayList<Attendee> attendeeList;//与会人员
    Attendee attendee;
    /**
     * Defaults to false, so a new message counts as private until setPattern(true) is called.
     */
    boolean   pattern;//群聊与私聊 true群聊 false 私聊

    public MeetingMsg() {
        this.msg = "多人会议的消息";
        this.msgType = 38;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Attendee getAttendee() {
        return attendee;
    }

    public void setAttendee(Attendee attendee) {
        this.attendee = attendee;
    }

    public int getMeetingMsgType() {
        return meetingMsgType;
    }

    public void setMeetingMsgType(int meetingMsgType) {
        this.meetingMsgType = meetingMsgType;
    }

    public ArrayList<Attendee> getAttendeeList() {
        return attendeeList;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * up in this message.
     */
    public void setAttendeeList(ArrayList<Attendee> attendeeList) {
        this.attendeeList = attendeeList;
    }

    public boolean isPattern() {
        return pattern;
    }

    public void setPattern(boolean pattern) {
        this.pattern = pattern;
    }
}
