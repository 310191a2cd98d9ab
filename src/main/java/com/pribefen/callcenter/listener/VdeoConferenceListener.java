/*
 * Video conference callbacks: a video change per MucMember with a status code, SDK log text, the
 * updated member list and the conversation member list.
 */
package com.pribefen.callcenter.listener;

import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.MucMember;

import java.util.ArrayList;

public interface VdeoConferenceListener{

    void uesrsVideoChange(MucMember mMucMember,int status);
    void getSdkInfo(String log);

    void updateMucMemberList(CumCopyOnWriteArrayList<MucMember> mucMembers);
    void notifyConversation(ArrayList<MucMember> mucMembers);
}
