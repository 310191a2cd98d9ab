/*
 * Meeting callbacks: a video change per Attendee with a code, SDK preparation finished for an
 * attendee id, the meeting's end and a change to an attendee.
 */
package com.pribefen.callcenter.listener;

import com.pribefen.callcenter.mode.Attendee;

public interface MeetingListener{

    void uesrsVideoChange(Attendee mAttendee, int uesrsVideoChange);

    void sdkPrepareOver(String attendeeOnlyID);

    void endMeeting(Attendee mAttendee);

    void attendeeChange(Attendee mAttendee);
}
