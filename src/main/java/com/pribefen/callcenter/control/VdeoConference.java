/*
 * Singleton that ties a chat room (through IMClient) to a real-time audio/video session (MYYXRtc)
 * for one conference at a time. The caller runs initData, which registers the room listener, then
 * joinRoom; once the room join succeeds, that listener starts the RTC session, which also starts a
 * 30-second task that picks a member to show. Room occupant events and RTC user events both update
 * three shared lists: room members, members given a video slot, and current speakers. Each change
 * is passed on to the VdeoConferenceListener. Hand, ready and speaker changes are sent to the room
 * as JSON messages of type 3 or 4, and onDestroy undoes the whole setup.
 */
package com.pribefen.callcenter.control;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribefen.callcenter.depot.QueueManager;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.inerface.MUCListenner;
import com.pribefen.callcenter.inerface.VdeoConfernterface;
import com.pribefen.callcenter.listener.VdeoConferenceListener;
import com.pribefen.callcenter.listener.YXRtcCallBackListener;
import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.mucmsg.RoomMessage;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.utils.WQSLog;
import com.pribefen.callcenter.yixin.MYYXRtc;
import com.pribefen.callcenter.yixin.RemotHold;
import com.pribefen.callcenter.yixin.RtcConfig;

import im.yixin.tv.yrtc.stats.YXNetStats;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class VdeoConference implements VdeoConfernterface {
	String TAG = "YBYIMLOG_VdeoConference";
	/**
	 * Created eagerly; the room listener starts the RTC session on this instance, so other code
	 * should go through getInstance.
	 */
	private static VdeoConference mVdeoConference = new VdeoConference();

	public static VdeoConference getInstance() {
		return mVdeoConference;
	}

	VdeoConference() {
	}

	Context mContext;
	LinearLayout render_localvideo;

	public VdeoConferenceListener mVdeoConferenceListener;
	String roomName;
	MucMember myself;
	/**
	 * Set to the current time in milliseconds on each joinVdeoConference and passed to MYYXRtc as
	 * the session id.
	 */
	long curSessionID;
	/**
	 * Passed to MYYXRtc when the session is built, so setChannelN must run before
	 * joinVdeoConference.
	 */
	String channelN;

	/**
	 * Uid of the member the periodic task last promoted; it is used only to avoid announcing the
	 * same member twice in a row.
	 */
	long userid;
	/**
	 * Local user's RTC uid, passed to MYYXRtc.
	 */
	int uid;
	/**
	 * Mute flag given to muteLocalAudioStream at join; when true, setSpeaksMic also mutes the
	 * local mic whenever this user is not in the speaker list.
	 */
	boolean initMIC;
	int vdeoQuality;
	MYYXRtc mMYYXRtc;

	/**
	 * Must run before joinRoom, because the room listener registered here is what starts the RTC
	 * session; render_localvideo must be non-null since its Context is taken.
	 */
	@Override
	public void initData(LinearLayout render_localvideo, int uid, VdeoConferenceListener mVdeoConferenceListener, int vdeoQuality,
			boolean initMIC) {
		this.mVdeoConferenceListener = mVdeoConferenceListener;
		this.mContext = render_localvideo.getContext();
		this.uid = uid;
		this.initMIC = initMIC;
		this.render_localvideo = render_localvideo;
		this.vdeoQuality = vdeoQuality;
		// Also written to the static RtcConfig field, which joinVdeoConference sets again before
		// init.
		RtcConfig.vdeoQuality = vdeoQuality;
		IMClient.getInstance().setMUCListenner(mMUCListenner);
	}

	@Override
	public void joinVdeoConference() {
		WQSLog.logCat(TAG, "joinVdeoConference");
		this.curSessionID = System.currentTimeMillis();
		// Any earlier session is left before a new one is built, so only one RTC session is live.
		if (mMYYXRtc != null) {
			WQSLog.logCat(TAG, "结束上次的初始化翼信SDK");
			mMYYXRtc.leave();
			mMYYXRtc = null;
		}

		mMYYXRtc = new MYYXRtc(curSessionID, IManager.isUserClass(), channelN,
				mContext, uid, true, true, mYXRtcCallBackListener);
		mMYYXRtc.setLocalZOrderOnTop(true);
		RtcConfig.vdeoQuality=vdeoQuality;
		mMYYXRtc.setRender_localvideo(render_localvideo);

		mMYYXRtc.setJustLookAtUser(0);
		mMYYXRtc.init();
		// With initMIC true the local mic starts muted.
		mMYYXRtc.muteLocalAudioStream(initMIC);
		// Starts or restarts the periodic member-selection task.
		changeStudentView();
	}

	public void onDestroy() {

		// Sends an empty speaker list to the room and, through setSpeaksMic, mutes the local mic
		// if initMIC; this reads myself, so joinRoom must have run first.
		setConversation(new ArrayList<MucMember>());
		shoewMucMembers.clear();
		Log.i(TAG, "onDestroy=null");
		if (roomName != null) {
			IMClient.getInstance().leaveRoom(roomName);
		}

		mucMemberList.clear();
		for (Map.Entry<String, ArrayList<RoomMessage>> entry : QueueManager.roomList
				.entrySet()) {
			Log.i(TAG, IManager.mucServerName + "=" + roomName + "="
					+ "onDestroy=clear=" + entry.getKey());
			// Substring match: every queued message list whose key contains the room name is
			// emptied.
			if (entry.getKey().contains(roomName)) {
				entry.getValue().clear();
				Log.i(TAG, "onDestroy=clear");
			}
		}

		if (changeStudentView != null) {
			// Passing true lets a run that is in progress be interrupted.
			changeStudentView.cancel(true);
		}

		if (mMYYXRtc != null) {
			mMYYXRtc.leave();
			mMYYXRtc = null;
		}
	}

	@Override
	public void addRemoteView(final RemotHold mRemotHold) {

		WQSLog.logCat(TAG, "addRemoteView=" + mRemotHold.getRemoteId());
		// The view call is posted to the render view's UI thread; nothing happens without a
		// session or a render view.
		if (mMYYXRtc != null && mRemotHold.render_remote != null) {
			mRemotHold.render_remote.post(new Runnable() {
				@Override
				public void run() {
					mMYYXRtc.addRemoteView(mRemotHold);
				}
			});
		}
	}

	@Override
	public void removeRemoteView(RemotHold mRemotHold) {
		if (mRemotHold == null)
			return;
		// Marking the member not shown makes it a candidate again for the periodic task, which
		// only picks members that are not shown.
		for (MucMember mMucMember : mucMemberList) {
			if (mMucMember.getUid() == mRemotHold.getRemoteId()) {
				mMucMember.setShow(false);
			}
		}
		WQSLog.logCat(TAG, "removeRemoteView=" + mRemotHold.getRemoteId());
		if (mMYYXRtc != null) {
			mMYYXRtc.removeRemoteView(mRemotHold);
		}
	}

	@Override
	public void openlocalView(final ViewGroup mLinearLayout) {
		if (mMYYXRtc != null) {
			mLinearLayout.post(new Runnable() {
				@Override
				public void run() {
					mMYYXRtc.openlocalView(mLinearLayout);

				}
			});
		}
	}

	@Override
	public void closelocalView() {
		if (mMYYXRtc != null)
			mMYYXRtc.closelocalView();

	}

	@Override
	public void joinRoom(String roomName, MucMember mMucMember) {
		// The member object is kept as myself and reused as the sender in every later room
		// message.
		this.roomName = roomName;
		myself = mMucMember;
		mMucMember.setUserBareJid(IMClient.getInstance().getAccount());
		WQSLog.logCat(TAG, "joinRoom=" + roomName);
		IMClient.getInstance().joinRoom(roomName, mMucMember);
	}

	@Override
	public void setHand(boolean hand) {
		RoomMessage mRoomMessage = new RoomMessage();
		myself.setHand(hand);
		myself.setUserBareJid(IMClient.getInstance().getAccount());
		mRoomMessage.setMucMember(myself);
		// 3: member state change
		mRoomMessage.setMsgType(3);
		IMClient.getInstance().sendRoomMessage(roomName,
				JsonHelper.getInstance().Obj2Json(mRoomMessage));
	}

	@Override
	public void setConversation(ArrayList<MucMember> accountSpeaks) {
		// The local speaker list is replaced before sending, so notifyConversation() later resends
		// this same list.
		speaks.clear();
		speaks.addAll(accountSpeaks);
		RoomMessage mRoomMessage = new RoomMessage();
		myself.setUserBareJid(IMClient.getInstance().getAccount());
		mRoomMessage.setMucMember(myself);
		// 4: conversation change
		mRoomMessage.setMsgType(4);
		mRoomMessage.setConversations(accountSpeaks);
		IMClient.getInstance().sendRoomMessage(roomName,
				JsonHelper.getInstance().Obj2Json(mRoomMessage));
		// Local mic follows the new list: unmuted if this user is listed.
		this.setSpeaksMic(accountSpeaks);
	}

	@Override
	public void setReady(boolean b) {
		RoomMessage mRoomMessage = new RoomMessage();
		myself.setUserBareJid(IMClient.getInstance().getAccount());
		myself.setReady(b);
		mRoomMessage.setMucMember(myself);
		// Type 3, the member state change also used by setHand.
		mRoomMessage.setMsgType(3);
		IMClient.getInstance().sendRoomMessage(roomName,
				JsonHelper.getInstance().Obj2Json(mRoomMessage));
	}

	@Override
	public void notifyConversation(final ArrayList<MucMember> accountSpeaks) {
		WQSLog.logCat(TAG, "notifyConversation=" + accountSpeaks.size());
		// The mic is updated at once, while the listener call is posted to the UI thread through
		// the local render view.
		this.setSpeaksMic(accountSpeaks);
		render_localvideo.post(new Runnable() {
			@Override
			public void run() {
				if (mVdeoConferenceListener != null) {
					mVdeoConferenceListener.notifyConversation(accountSpeaks);
				}
			}
		});
	}

	@Override
	public void notifyMucMember(final MucMember mMucMember) {
		WQSLog.logCat(TAG, "notifyMucMember=" + mMucMember.isHand());
		// Members are matched by bare JID; only ready, hand and session stats are copied, and the
		// whole list is then pushed to the listener.
		for (MucMember mMucMember1 : mucMemberList) {
			WQSLog.logCat(TAG, mMucMember1.getUserBareJid() + "="
					+ "notifyMucMember=" + mMucMember.getUserBareJid());
			if (mMucMember1.getUserBareJid() != null
					&& mMucMember1.getUserBareJid().equals(
							mMucMember.getUserBareJid())) {
				mMucMember1.setReady(mMucMember.isReady());
				mMucMember1.setHand(mMucMember.isHand());
				mMucMember1.setmSessionStats(mMucMember.getmSessionStats());
			}
		}

		if (mVdeoConferenceListener != null) {
			mVdeoConferenceListener.updateMucMemberList(mucMemberList);
		}

	}

	@Override
	public void notifyConversation() {
		// 防止这个数组再次改变
		final ArrayList<MucMember> accountSpeaks = new ArrayList<>();
		accountSpeaks.addAll(speaks);
		RoomMessage mRoomMessage = new RoomMessage();
		myself.setUserBareJid(IMClient.getInstance().getAccount());
		mRoomMessage.setMucMember(myself);
		mRoomMessage.setMsgType(4);
		mRoomMessage.setConversations(accountSpeaks);
		IMClient.getInstance().sendRoomMessage(roomName,
				JsonHelper.getInstance().Obj2Json(mRoomMessage));
		this.setSpeaksMic(accountSpeaks);
	}

	/**
	 * Unmutes the local mic if the local RTC user id appears among the speakers; otherwise mutes
	 * only when initMIC is set. Example: local id 7, speakers with uids 3 and 7 gives unmuted;
	 * only 3 with initMIC true gives muted; with initMIC false the mic is left as it was.
	 */
	void setSpeaksMic(ArrayList<MucMember> accountSpeaks) {
		Log.i(TAG, mMYYXRtc +"=setSpeaksMic=1=" + accountSpeaks);
		if(accountSpeaks==null || mMYYXRtc == null )
			return ;
		boolean e = false;
		 for (MucMember mMucMember : accountSpeaks) {
			 Log.i(TAG, mMYYXRtc.getUserid() +"=setSpeaksMic=2=" + mMucMember.getUid());
			if (mMYYXRtc.getUserid() == mMucMember.getUid()) {
				mMYYXRtc.muteLocalAudioStream(false);
				e=true;
			}
		}
		 if (!e) {
			 if (initMIC)
					mMYYXRtc.muteLocalAudioStream(true);
		}
	}

	public void setChannelN(String channelN) {
		WQSLog.logCat(TAG, "setChannelN=" + channelN);
		this.channelN = channelN;
	}

	/**
	 * Members currently given a video slot; add paths stop once its size reaches showUserCount.
	 */
	CumCopyOnWriteArrayList<MucMember> shoewMucMembers = new CumCopyOnWriteArrayList<>( );
	/**
	 * Routes RTC session events into the member lists and the conference listener.
	 */
	YXRtcCallBackListener mYXRtcCallBackListener = new YXRtcCallBackListener() {
		@Override
		public void onSessionStats(SessionStats mSessionStats) {

		}

		@Override
		public void getRtcInfoError(long sessionId, int errorCode) {
			WQSLog.i(TAG, "=sdk回调=" + "初始失败" + "=" + sessionId + "="
					+ errorCode);
			// Clears the channel name after a failed RTC setup.
			mMYYXRtc.setChannelName(null);
		}

		@Override
		public void onJoinedChannel(long sessionId, String channelName) {
			WQSLog.i(TAG, "=sdk回调=" + "getRtcInfo成功" + sessionId + "="
					+ curSessionID + "=" + channelName);
			mVdeoConferenceListener.getSdkInfo(channelName);
		}

		@Override
		public void onUserJoined(long sessionId, long userid) {
			WQSLog.i(TAG, "=sdk回调=" + "onUserJoined=" + "有用户加入" + sessionId
					+ "=" + curSessionID + "=" + userid);
			// A new RTC user gets a view first; the current speaker list is then sent again.
			onUserViewJoined1(userid);
			notifyConversation();
		}

		@Override
		public void onUserLeft(long sessionId, String uid, long userid,
				int reason) {
			onUserViewLeft1(userid);
		}



		@Override
		public void onError(long sessionId, int type, int code) {

		}

		@Override
		public void onReportSpeaker(long[] uids, int[] volumes) {

		}

		@Override
		public void loadingViewFrame(long position, long msc) {
			// A frame for the local user's own id marks this user ready and sends that to the
			// room.
			if (mMYYXRtc != null && position == mMYYXRtc.getUserid()) {
				setReady(true);
			}
		}

		@Override
		public void onDeviceEvent(int code, String msg) {

		}

		@Override
		public void onNetworkQuality(long userid, int txQuality,
				YXNetStats mYXNetStats) {
			
		}
	};
	CumCopyOnWriteArrayList<MucMember> speaks = new CumCopyOnWriteArrayList<>();
	/**
	 * Room occupants other than the local account, filled by onUserViewJoined2.
	 */
	CumCopyOnWriteArrayList<MucMember> mucMemberList = new CumCopyOnWriteArrayList<>();
	MUCListenner mMUCListenner = new MUCListenner() {

		@Override
		public void onOccupantComes(MucMember mMucMember) {
			WQSLog.logCat(TAG, mMucMember.getUid() + "="
					+ mMucMember.getNickname() + "="
					+ "onOccupantComes=" + mMucMember.getUserBareJid());
			onUserViewJoined2(mMucMember);
		}

		@Override
		public void onOccupantLeaved(MucMember mMucMember) {
			WQSLog.logCat(TAG, "onOccupantLeaved1111=" + mMucMember.getUid());
			onUserViewLeft2(mMucMember);
		}

		@Override
		public void onNewRoomCreated(String roomName) {
			WQSLog.logCat(TAG, "onNewRoomCreated");

		}

		@Override
		public void onJoinRoomSuccess(String roomName) {
			WQSLog.logCat(TAG, "onJoinRoomSuccess");
			// Room join success is what starts the RTC session.
			mVdeoConference.joinVdeoConference();
		}
	};
    
    public int getShowUserCount() {
		return showUserCount;
	}
	public void setShowUserCount(int showUserCount) {
		this.showUserCount = showUserCount;
	}

	/**
	 * MAX_VALUE means no limit on video slots.
	 */
	int showUserCount=Integer.MAX_VALUE;
	  /**
	   * Candidate kept across runs of the periodic task, so each scan starts from the last choice.
	   */
	  MucMember oldMucMember=null;
	  ScheduledFuture changeStudentView;
	/**
	 * Every 30 seconds, starting at once, picks the member with the smallest showTime among those
	 * not shown and announces it as an added view. Example: with no earlier candidate and A
	 * (shown, 5), B (not shown, 3), C (not shown, 1), the scan goes A, then B, then C, so C is
	 * chosen.
	 */
	public  synchronized void changeStudentView() {
		if (changeStudentView != null) {
            changeStudentView.cancel(true);
        }
       changeStudentView =  IManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() { 
            public void run() {
            	// Every exception is caught because scheduleAtFixedRate runs no further periods
            	// once a run throws.
            	try {
            		for (MucMember mMucMember : mucMemberList) {
                		if(oldMucMember==null){
                			oldMucMember=mMucMember;
                		}
                		Log.i(TAG,mMucMember.isShow()+ "=oldMucMember=" + mMucMember.getShowTime()+"="+mMucMember.getUid());
                		if(!mMucMember.isShow()&&oldMucMember.getShowTime()>mMucMember.getShowTime()){
                			oldMucMember=mMucMember;
                		}

    				}
                	// The candidate is dropped if no session exists or the RTC session does not
                	// have that uid.
                	if(mMYYXRtc==null||!mMYYXRtc.existUser(oldMucMember.getUid())){
                		oldMucMember=null;
                	}
                	if(oldMucMember!=null){
                		Log.i(TAG, oldMucMember.getUid()+ "=oldMucMember=" + userid);
                		// The listener hears only when the chosen uid differs from the one last
                		// promoted.
                		if(userid!=oldMucMember.getUid()){
                    		userid=oldMucMember.getUid();
                    		Log.i(TAG, "oldMucMember=" + oldMucMember.getNickname());
                     		oldMucMember.setShow(true);
                     		if(mVdeoConferenceListener!=null){
                     			WQSLog.i(TAG, "uesrsVideoChange=ADD_USER+" + oldMucMember.getUid());		
                     			// 1: add user
                     			mVdeoConferenceListener.uesrsVideoChange(oldMucMember, 1);
                     			
                     		}
                		}else{
                			Log.i(TAG, "oldMucMember=null");
                		}
                	}
            	} catch (Exception e) {
				}
           } 
       }, 0, 30, TimeUnit.SECONDS);
	}
	  /**
	   * Handles an RTC user joining. Slot entries with that uid are first marked shown and
	   * announced again. If slots remain, the matching room member replaces any same-uid slot
	   * entry; if no room member matches, a placeholder named "TV" plus the uid is used.
	   */
	  public void onUserViewJoined1(long userid) {
			WQSLog.i(TAG, userid+"=onUserViewJoined1=");
			for (MucMember mMucMember : shoewMucMembers) {
				WQSLog.i(TAG, userid+"=onUserViewJoined1="+mMucMember.getUid());
				if (userid==mMucMember.getUid()){
					WQSLog.i(TAG, userid+"=onUserVi1111ewJoined1="+mMucMember.getUid());		
					mMucMember.setShow(true);
					WQSLog.i(TAG, "uesrsVideoChange=ADD_USER+" + mMucMember.getUid());		
					mVdeoConferenceListener.uesrsVideoChange(mMucMember, 1);
				}
				
			}
			// Example: with showUserCount 4 and four slot entries, the method returns before
			// adding anyone.
			if(shoewMucMembers.size()>=showUserCount){return ;}
			boolean is=false;
			for (MucMember mucMember : mucMemberList) {
				if (mucMember.getUid() == userid) {
						if (mVdeoConferenceListener != null) {
							for (MucMember masterMan : shoewMucMembers) {
								if(masterMan.getUid()==userid){
									shoewMucMembers.remove(masterMan);
								}
							}
							shoewMucMembers.add(mucMember);
							mucMember.setShow(true);
							mucMember.setReady(true);
							WQSLog.i(TAG, "uesrsVideoChange=ADD_USER+" + mucMember.getUid());		
							mVdeoConferenceListener.uesrsVideoChange(mucMember, 1);
						}
					   is=true;
				  	}
			}
			if(!is){
				MucMember mucMember=new MucMember();
				mucMember.setNickname("TV"+userid);
				// The long RTC id is narrowed to int for MucMember.
				mucMember.setUid((int) userid);
				if (mVdeoConferenceListener != null) {
					for (MucMember masterMan : shoewMucMembers) {
						if(masterMan.getUid()==userid){
							shoewMucMembers.remove(masterMan);
						}
					}
					shoewMucMembers.add(mucMember);
					mucMember.setShow(true);
					mucMember.setReady(true);
					WQSLog.i(TAG, "uesrsVideoChange=ADD_USER+" + mucMember.getUid());		
					mVdeoConferenceListener.uesrsVideoChange(mucMember, 1);
				}
			}
		}

	  /**
		 * 有用户退出 1st
		 * @param uid
		 *            退出的用户
		 */
			public void onUserViewLeft1(long uid) {
				boolean is=false;
				for (MucMember mucMember : mucMemberList) {
					WQSLog.i(TAG, uid+"=sdk回调=" + "onUserLeft=" + "有用户退出=" +mucMember.getUid());
							if (mucMember.getUid() == uid) {
								mucMember.setShow(false);
								 is=true;
							if (mVdeoConferenceListener != null) {
								for (MucMember masterMan : shoewMucMembers) {
									if(uid==masterMan.getUid()){
										shoewMucMembers.remove(masterMan);
									}
								}
								// 2: remove user
								mVdeoConferenceListener.uesrsVideoChange(mucMember, 2);
							}
							mucMemberList.remove(mucMember);
							if (mVdeoConferenceListener != null) {
								mVdeoConferenceListener.updateMucMemberList(mucMemberList);
							}
						}
				}
				// If no room member matches, a bare member with just the uid is sent, so the
				// listener can still remove that view.
				if(!is){
					MucMember mucMember=new MucMember();
					mucMember.setShow(false);
					mucMember.setUid((int) uid);
					if (mVdeoConferenceListener != null) {
						for (MucMember masterMan : shoewMucMembers) {
							if(uid==masterMan.getUid()){
								shoewMucMembers.remove(masterMan);
							}
						}
						mVdeoConferenceListener.uesrsVideoChange(mucMember, 2);
			        }
				}
			}
	
	/**
	 * 用户界面加入 2nd
	 * 
	 * @param userList
	 *            当前在会用户
	 */
		public void onUserViewJoined2(MucMember userList) {
			boolean show = false;
	 		for (MucMember mucMember : mucMemberList) {
				if (mucMember.getUid() == userList.getUid()) {
					mucMember.copy(userList);
					show=true;
				}
			}
	 		if (!show&&userList.getUid()!=IMClient.getInstance().getAccountUid()) {
	 			mucMemberList.add(userList);
	 		}
			if (mVdeoConferenceListener != null) {
				mVdeoConferenceListener.updateMucMemberList(mucMemberList);
			}
			if (mMYYXRtc != null) {
				for (Long myxrtcUserid : mMYYXRtc.getUserListId()) {
					long rtcUserid = myxrtcUserid;
					for (MucMember mucMember : mucMemberList) {
						if (mucMember.getUid() == rtcUserid) {
							// This return leaves the whole method, so the remaining RTC users get
							// no slot once the limit is reached.
							if(shoewMucMembers.size()>=showUserCount){return ;}
							if (mVdeoConferenceListener != null) {
									for (MucMember masterMan : shoewMucMembers) {
										if(rtcUserid==masterMan.getUid()){
											shoewMucMembers.remove(masterMan);
										}
									}
									shoewMucMembers.add(mucMember);
									mucMember.setShow(true);
									mucMember.setReady(true);
									WQSLog.i(TAG, "uesrsVideoChange=ADD_USER+" + mucMember.getUid());		
									mVdeoConferenceListener.uesrsVideoChange(mucMember, 1);
							
							}
						}
					}
				}
			}
		}
	 
	/**
	 * 有用户离开房间 2nd
	 * 
	 * @param userList
	 *            离开的用户
	 */
	public void onUserViewLeft2(MucMember userList) {
 		for (MucMember mucMember : mucMemberList) {
 			if (mucMember.getUserBareJid()!=null&&mucMember.getUserBareJid().equals(userList.getUserBareJid())) {
				mucMemberList.remove(mucMember);
			}
		}
		if (mVdeoConferenceListener != null) {
			mVdeoConferenceListener.updateMucMemberList(mucMemberList);
		}
	}

	}
