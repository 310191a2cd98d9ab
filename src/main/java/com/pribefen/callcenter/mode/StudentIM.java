/*
 * Serializable record pairing one student with one teacher: both sides' ids, accounts, nicknames
 * and icons, a student and a teacher status coded by the StuStatus and TeaStatus constants, the
 * hand state, a channel name, a refresh time and the latest SessionStats. copy overwrites every
 * field from another instance, and Jackson ignores unknown JSON keys when filling it.
 */
package com.pribefen.callcenter.mode;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StudentIM implements Serializable{

	int stId;
	String stAccount;
	String stNickname;
	String stIcon;
	String teAccount;
	String teNickname;
	int teId;
	String teIcon;
	/**
	 * Public and also wrapped by getStuStatus/setStuStatus; both routes change the same field, and
	 * no setter checks the value against StuStatus.
	 */
	public int stuStatus;//取值见StuStatus
	public int teaStatus;//取值见TeaStatus
	boolean handState;//举手状态
	String channelName;
	long refreshTimne;

	public SessionStats getmSessionStats() {
		return mSessionStats;
	}

	public void setmSessionStats(SessionStats mSessionStats) {
		this.mSessionStats = mSessionStats;
	}

	SessionStats mSessionStats;


	public long getRefreshTimne() {
		return refreshTimne;
	}

	public void setRefreshTimne(long refreshTimne) {
		this.refreshTimne = refreshTimne;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public int getStId() {
		return stId;
	}

	public void setStId(int stId) {
		this.stId = stId;
	}

	public String getStAccount() {
		return stAccount;
	}

	public void setStAccount(String stAccount) {
		this.stAccount = stAccount;
	}

	public String getStNickname() {
		return stNickname;
	}

	public void setStNickname(String stNickname) {
		this.stNickname = stNickname;
	}

	public String getStIcon() {
		return stIcon;
	}

	public void setStIcon(String stIcon) {
		this.stIcon = stIcon;
	}

	public String getTeAccount() {
		return teAccount;
	}

	public void setTeAccount(String teAccount) {
		this.teAccount = teAccount;
	}

	public String getTeNickname() {
		return teNickname;
	}

	public void setTeNickname(String teNickname) {
		this.teNickname = teNickname;
	}

	public int getTeId() {
		return teId;
	}

	public void setTeId(int teId) {
		this.teId = teId;
	}

	public String getTeIcon() {
		return teIcon;
	}

	public void setTeIcon(String teIcon) {
		this.teIcon = teIcon;
	}

	public boolean isHandState() {
		return handState;
	}

	public void setHandState(boolean handState) {
		this.handState = handState;
	}

	public int getStuStatus() {
		return stuStatus;
	}

	public void setStuStatus(int stuStatus) {
		this.stuStatus = stuStatus;
	}

	public int getTeaStatus() {
		return teaStatus;
	}

	public void setTeaStatus(int teaStatus) {
		this.teaStatus = teaStatus;
	}

	/**
	 * Assigns all fourteen fields, so afterwards this instance matches the argument field for
	 * field. mSessionStats is copied as a reference, so both instances share one SessionStats, and
	 * a null argument throws NullPointerException.
	 */
	public void copy(StudentIM mStudentIM_) {
		this.stId = mStudentIM_.stId;
		this.stAccount = mStudentIM_.stAccount;
		this.stNickname = mStudentIM_.stNickname;
		this.stIcon = mStudentIM_.stIcon;
		this.teAccount = mStudentIM_.teAccount;
		this.teNickname = mStudentIM_.teNickname;
		this.teId = mStudentIM_.teId;
		this.teIcon = mStudentIM_.teIcon;
		this.stuStatus = mStudentIM_.stuStatus;
		this.teaStatus = mStudentIM_.teaStatus;
		this.handState = mStudentIM_.handState;
		this.channelName = mStudentIM_.channelName;
		this.refreshTimne = mStudentIM_.refreshTimne;
		this.mSessionStats =  mStudentIM_.mSessionStats;
	}

	/**
	 * Student status codes 1 to 5; a new instance starts at 0, which none of them names.
	 */
	public interface StuStatus{
		int GET_CHANNLNAME = 1;//请求频道
		int GET_CHANNLNAME_SUCCESS = 2;//返回频道
		int JOIN_CHANNLNAME_SUCCESS = 3;//上麦
		int EXIT_CLASSROOM = 4;//下麦,手动下麦
		int EXIT_CLASSROOM_AUTO = 5;//下麦，自动下麦
	}

	/**
	 * Teacher status codes 1 to 4; teaStatus likewise stays 0 until set.
	 */
	public interface TeaStatus{
		int POST_CHANNLNAME = 1;//成功
		int CONNECTING_WITH_YOU = 2;//连麦
		int DISCONNECT_WITH_YOU = 3;//下麦
		int CONNECT_STATUS = 4;//心跳
	}

}
