/*
 * Chat-room message built on the room message base. It carries one member, a list of conversation
 * members, a channel name, video addresses, a delay value and two flags. Unknown JSON properties
 * are skipped when Jackson reads it, so extra fields from a sender do not fail the whole message.
 */
package com.pribefen.callcenter.mucmsg;

import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.mode.VideoUrl;
import com.pribefen.callcenter.utils.WQSLog;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoomMessage extends BaseMUCMsg {
	MucMember mucMember;
	String channelN;

	String TAG = "RoomMessage";

	public MucMember getMucMember() {
		return mucMember;
	}

	public void setMucMember(MucMember mucMember) {
		// A null member is ignored and the earlier member stays. Each accepted member is logged
		// together with the local IM account, so IMClient.getInstance() runs on every non-null
		// set.
		if (mucMember == null) {
			return;
		}
		WQSLog.logCat(TAG, mucMember.getUserBareJid() + "=RoomMessage=setMucMember="
				+ IMClient.getInstance().getAccount());
		this.mucMember = mucMember;
	}

	ArrayList<MucMember> conversations;

	public ArrayList<MucMember> getConversations() {
		return conversations;
	}

	public void setConversations(ArrayList<MucMember> conversations) {
		this.conversations = conversations;
	}

	boolean conversation_with_me;

	public boolean isConversation_with_me() {
		return conversation_with_me;
	}

	public void setConversation_with_me(boolean conversation_with_me) {
		this.conversation_with_me = conversation_with_me;
	}

	public String getChannelN() {
		return channelN;
	}

	public void setChannelN(String channelN) {
		this.channelN = channelN;
	}

	CumCopyOnWriteArrayList<VideoUrl> videoUrls;

	public CumCopyOnWriteArrayList<VideoUrl> getVideoUrls() {
		return videoUrls;
	}

	/**
	 * The given list reference is stored as is, so later changes to that list show through this
	 * message.
	 */
	public void setVideoUrls(CumCopyOnWriteArrayList<VideoUrl> videoUrls) {
		this.videoUrls = videoUrls;
	}

	int delaynet;

	public int getDelaynet() {
		return delaynet;
	}

	public void setDelaynet(int delaynet) {
		this.delaynet = delaynet;
	}

	boolean change;

	public boolean isChange() {
		return change;
	}

	public void setChange(boolean change) {
		this.change = change;
	}
}
