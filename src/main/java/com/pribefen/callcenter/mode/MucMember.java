/*
 * Serializable state of one member in a multi-user room: identity (uid, room, user type, bare JID,
 * nickname, icon), flags for conversation, hand, fixation, ready, show and speaking, send and
 * receive times, and the latest SessionStats. setShow stamps when a member is shown, and copy
 * refreshes identity from another instance without touching room or state.
 */
package com.pribefen.callcenter.mode;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MucMember implements Serializable {

	int uid;
	int roomId;
	int uType;//1老师，2学生，3设备
	String userBareJid;
	String nickname;
	String icon;
	boolean conversation;//是否参加会话
	boolean hand;//是否举手
	long sndTime;//发送时间
	long resTime;//接收时间

	public boolean isFixation() {
		return fixation;
	}

	public void setFixation(boolean fixation) {
		this.fixation = fixation;
	}

	boolean fixation;//是否固定（老人和防疫队员中的防疫队员）
	long showTime;
	boolean ready;
	boolean show;
	boolean speaking;

	public long getShowTime() {
		return showTime;
	}

	public void setShowTime(long showTime) {
		this.showTime = showTime;
	}

	public boolean isSpeaking() {
		return speaking;
	}

	public void setSpeaking(boolean speaking) {
		this.speaking = speaking;
	}

	public boolean isShow() {
		return show;
	}

	/**
	 * Only true records the moment. setShow(true) at t=1000 sets showTime to 1000, and a later
	 * setShow(false) keeps 1000. Each further setShow(true) overwrites it, even if show was
	 * already true.
	 */
	public void setShow(boolean show) {
		if(show){
			this.showTime = System.currentTimeMillis();
		}
		this.show = show;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	SessionStats mSessionStats;

	public SessionStats getmSessionStats() {
		return mSessionStats;
	}

	public void setmSessionStats(SessionStats mSessionStats) {
		this.mSessionStats = mSessionStats;
	}

	public boolean isHand() {
		return hand;
	}

	public void setHand(boolean hand) {
		this.hand = hand;
	}

	public boolean isConversation() {
		return conversation;
	}

	public void setConversation(boolean conversation) {
		this.conversation = conversation;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public long getSndTime() {
		return sndTime;
	}

	public void setSndTime(long sndTime) {
		this.sndTime = sndTime;
	}

	public long getResTime() {
		return resTime;
	}

	public void setResTime(long resTime) {
		this.resTime = resTime;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public int getuType() {
		return uType;
	}

	public void setuType(int uType) {
		this.uType = uType;
	}

	public String getUserBareJid() {
		return userBareJid;
	}

	public void setUserBareJid(String userBareJid) {
		this.userBareJid = userBareJid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Copies only userBareJid, nickname, icon, uid and uType from the argument; roomId, the flags,
	 * the timestamps and mSessionStats keep this instance's values. A null argument throws
	 * NullPointerException at the first read.
	 */
	public void copy(MucMember mucMember){
		this.userBareJid =  mucMember.getUserBareJid ();
		this.nickname = mucMember.nickname;
		this.icon = mucMember.icon;
		this.uid =  mucMember.getUid ();
		this.uType = mucMember.uType;
	}
}
