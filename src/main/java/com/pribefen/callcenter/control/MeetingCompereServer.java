/*
 * Coordinates a meeting hosted by the local user through one shared instance: it keeps a roster of
 * attendees and a separate list of current speakers, sends JSON-encoded MeetingMsg messages to
 * them over IMClient, and drives an MYYXRtc session. notifyGroupMeeting is the central step: it
 * replaces the speaker list, mutes dropped speakers, always keeps the host in the list, then
 * either refreshes video states on the current channel or starts SDK setup for a new one. SDK
 * setup runs on the main looper and retries after 10 seconds until the onJoinedChannel callback
 * cancels the timer. init must run first, because later calls use the listener and host attendee
 * it stores. endMeetingAll tears everything down so the next notifyGroupMeeting starts afresh.
 */
package com.pribefen.callcenter.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;

import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.im.ReceivedMsg;
import com.pribefen.callcenter.inerface.MeetingCompereInterface;
import com.pribefen.callcenter.listener.MeetingListener;
import com.pribefen.callcenter.listener.YXRtcCallBackListener;
import com.pribefen.callcenter.mode.Attendee;
import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.msg.MeetingMsg;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.utils.WQSLog;
import com.pribefen.callcenter.yixin.MYYXRtc;
import com.pribefen.callcenter.yixin.RemotHold;
import com.pribefen.callcenter.yixin.RtcConfig;

import im.yixin.tv.yrtc.stats.YXNetStats;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MeetingCompereServer implements MeetingCompereInterface {
	/**
	 * Created eagerly; every getInstance call also resets the ReceivedMsg accepts state to 0, and
	 * endMeetingAll sets it to 1.
	 */
	static MeetingCompereServer mMeetingServer = new MeetingCompereServer();

	public static MeetingCompereServer getInstance() {
		ReceivedMsg.setAcceptsState(0);
		return mMeetingServer;
	}

	MeetingListener meetingListener;
	Context mContext;
	String TAG = "YBYIMLOG_MeetingCompereServer";
	/**
	 * Speakers as last set by notifyGroupMeeting, which always includes the host after that call;
	 * allAttendeeList is the roster, deduplicated by account in addAttendee.
	 */
	ArrayList<Attendee> speakAttendeeList = new ArrayList<Attendee>();
	ArrayList<Attendee> allAttendeeList = new ArrayList<Attendee>();
	Attendee myslfAttendee;
	MYYXRtc mMYYXRtc;
	LinearLayout render_localvideo;
	private Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * True means no SDK setup is in flight; the posted setup refuses to start while it is false,
	 * and onJoinedChannel, the retry timer and endMeetingAll set it back to true.
	 */
	boolean initSdkComplete = true;
	long sessionID = 0;
	String channelName = null;
	int userid;
	/**
	 * Pending 10-second retry for SDK setup; cancelled once the channel is joined or the meeting
	 * ends.
	 */
	ScheduledFuture initSdkTimeOut;

	@Override
	public void init(Context context, Attendee attendee, LinearLayout localVideoLayout, MeetingListener listener) {
		attendee.setAccont(IMClient.getInstance().getAccount());
		this.meetingListener = listener;
		this.myslfAttendee = attendee;
		this.userid = attendee.getUid();
		this.mContext = context;
		this.render_localvideo = localVideoLayout;
		ReceivedMsg.setAcceptsState(0);
	}

	@Override
	public void endMeetingAll() {
		ReceivedMsg.setAcceptsState(1);
		for (Attendee attendee : allAttendeeList) {
			MeetingMsg msg = new MeetingMsg();
			msg.setChannelName(channelName);
			msg.setMeetingMsgType(4);
			msg.setAttendee(myslfAttendee);
			WQSLog.logCat(TAG, "endMeeting=" + attendee.getAccont());
			IMClient.getInstance().sendMessage(attendee.getAccont(), JsonHelper.getInstance().Obj2Json(msg));
		}
		if (initSdkTimeOut != null) {
			initSdkTimeOut.cancel(true);
		}
		speakAttendeeList.clear();
		this.allAttendeeList.clear();
		this.initSdkComplete = true;
		channelName = null;
		realeaeSDK();
	}

	@Override
	public void endMeetingCalling() {
		for (Attendee attendee : speakAttendeeList) {
			MeetingMsg msg = new MeetingMsg();
			msg.setMeetingMsgType(10);
			msg.setAttendee(myslfAttendee);
			meetingListener.uesrsVideoChange(attendee, 2);
			WQSLog.logCat(TAG, "endMeetingCalling=" + attendee.getAccont());
			IMClient.getInstance().sendMessage(attendee.getAccont(), JsonHelper.getInstance().Obj2Json(msg));
		}
		speakAttendeeList.clear();
	}

	@Override
	public void notifyGroupMeeting(String channelName, ArrayList<Attendee> attendeeList, boolean isChange) {
		WQSLog.logCat(TAG, attendeeList.size() + "=notifyGroupMeeting=" + speakAttendeeList.size());
		for (Attendee dbAttendee : speakAttendeeList) {
			boolean type = false;
			for (Attendee successAttendee : attendeeList) {
				if (successAttendee.getUid() == dbAttendee.getUid()) {
					type = true;
				}
			}
			if (type == false) {// 之前的用户不在新的列表里面,需要删除
				WQSLog.logCat(TAG, "delect notifyGroupMeeting=2");
				meetingListener.uesrsVideoChange(dbAttendee, 2);// 改变视频状态
				// The host's own uid is skipped, because remote audio muting applies only to other
				// participants.
				if (mMYYXRtc != null && (dbAttendee.getUid() != myslfAttendee.getUid())) {
					mMYYXRtc.getYXRtc().muteRemoteAudioStream(dbAttendee.getUid(), true);
				}
			}
		}
		boolean type = false;
		for (Attendee dbAttendee : attendeeList) {
			if (dbAttendee.getUid() == myslfAttendee.getUid()) {
				type = true;
			}
		}
		if (type == false) {// 主持人不在新的活动列表中。就赶紧添加进去
			attendeeList.add(myslfAttendee);
		}
		speakAttendeeList.clear();
		speakAttendeeList.addAll(attendeeList);
		// On the same channel with setup finished, only speakers whose uid is already in the RTC
		// user list are set to video state 1. A null or different channel instead stores the name
		// and starts setup.
		if (this.channelName != null && this.channelName.equals(channelName)) {
			if (this.initSdkComplete && mMYYXRtc != null) {
				for (Attendee dbAttendee : speakAttendeeList) {
					for (Long userID : mMYYXRtc.getUserListId()) {
						if (userID == dbAttendee.getUid()) {
							meetingListener.uesrsVideoChange(dbAttendee, 1);
						}
					}
				}
			}
		} else {
			this.channelName = channelName;
			initSDK();
		}

		// Every roster member except the local account receives the new speaker list as a type 2
		// message, with isChange as its pattern.
		for (Attendee attendee : this.allAttendeeList) {
			WQSLog.logCat(TAG, "notifyGroupMeeting=" + attendee.getAccont());
			if (!attendee.getAccont().equals(IMClient.getInstance().getAccount())) {
				MeetingMsg msg = new MeetingMsg();
				msg.setPattern(isChange);
				msg.setChannelName(channelName);
				msg.setMeetingMsgType(2);
				msg.setAttendeeList(speakAttendeeList);
				IMClient.getInstance().sendMessage(attendee.getAccont(), JsonHelper.getInstance().Obj2Json(msg));
			}
		}

	}

	/**
	 * 添加远程渲染
	 */
	@Override
	public void addRemoteView(RemotHold remotHold) {
		WQSLog.logCat(TAG, "addRemoteView()=");
		if (mMYYXRtc != null) {
			mMYYXRtc.addRemoteView(remotHold);
		}
	}

	@Override
	public void removeRemoteView(RemotHold remotHold) {
		if (remotHold == null) {
			return;
		}
		WQSLog.logCat(TAG, "removeRemoteView=" + remotHold.getRemoteId());
		if (mMYYXRtc != null) {
			mMYYXRtc.removeRemoteView(remotHold);
		}
	}

	@Override
	public void openlocalView(LinearLayout render_localvideo) {
		WQSLog.logCat(TAG, "openlocalView");
		if (mMYYXRtc != null) {
			mMYYXRtc.openlocalView(render_localvideo);
		}
	}

	@Override
	public void closelocalView() {
		if (mMYYXRtc != null) {
			mMYYXRtc.closelocalView();
		}
	}

	@Override
	public void addAttendee(Attendee attendee) {
		// Attendees with a null account are ignored, and an account that is already on the roster
		// is not added a second time.
		if (attendee == null || attendee.getAccont() == null)
			return;
		for (Attendee ats : this.allAttendeeList) {
			if (attendee.getAccont() != null && attendee.getAccont().equals(ats.getAccont())) {
				return;
			}
		}
		this.allAttendeeList.add(attendee);
	}

	@Override
	public synchronized void removeAttendee(Attendee attendee) {
		try {
			for (Attendee ats : this.allAttendeeList) {
				if (attendee.getAccont().equals(ats.getAccont())) {
					this.allAttendeeList.remove(ats);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "removeAttendee=异常=" + e.toString());
		}

	}

	/**
	 * Setup is posted to the main looper, so the RTC object is created on the main thread. The
	 * previous session is released first so that only one session is ever live. If onJoinedChannel
	 * does not cancel the timer within 10000 ms, the timer forces the flag back to true and calls
	 * initSDK again. This repeats until the channel is joined.
	 */
	private void initSDK() {
		WQSLog.logCat(TAG, "马上开始初始化sdk=1=" + initSdkComplete, 4);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				WQSLog.logCat(TAG, "马上开始初始化sdk=2=" + initSdkComplete);
				if (!initSdkComplete) {
					WQSLog.logCat(TAG, "翼信SDK初始化initYX太频繁");
					return;
				}
				initSdkComplete = false;
				realeaeSDK();
				mMYYXRtc = new MYYXRtc(sessionID, false, channelName, mContext, userid, true, true, mYXRtcCallBackListener);
				// These static RtcConfig values are set before init so that the new session picks
				// them up.
				RtcConfig.NETWORKType = 2;
				RtcConfig.vdeoQuality = 2;
				mMYYXRtc.setOpenLocalCameraType(4);
				mMYYXRtc.setRender_localvideo(render_localvideo);
				mMYYXRtc.setJustLookAtUser(0);
				mMYYXRtc.setAudience(true);
				mMYYXRtc.init();
				WQSLog.logCat(TAG, "=初始化sdk完成，等待sdk回调=" + sessionID);
				if (initSdkTimeOut != null) {
					initSdkTimeOut.cancel(true);
				}
				// 超时未回调则重新初始化
				initSdkTimeOut = IManager.getScheduledThreadPool().schedule(new Runnable() {
					@Override
					public void run() {
						WQSLog.logCat(TAG, "=超时之后的初始化=" + sessionID);
						initSdkComplete = true;
						initSDK();
					}
				}, 10000, TimeUnit.MILLISECONDS);
			}
		});
	}

	/**
	 * Nulling the field turns the view and mute calls elsewhere into no-ops until the next setup.
	 */
	private void realeaeSDK() {
		if (mMYYXRtc != null) {
			WQSLog.logCat(TAG, "结束翼信SDK，退出房间");
			mMYYXRtc.leave();
			mMYYXRtc = null;
		}

	}

	YXRtcCallBackListener mYXRtcCallBackListener = new YXRtcCallBackListener() {
		// 有人上线
		@Override
		public void onUserJoined(long sessionId, long uid) {
			WQSLog.logCat(TAG, "=onUserJoined=" + speakAttendeeList.size());
		}

		// 有人下线
		@Override
		public void onUserLeft(long sessionId, String channel, long uid, int reason) {
			// A departing uid marks each matching roster entry with status 4 and reports it, but
			// only when a listener is set.
			for (Attendee attendee : allAttendeeList) {
				if (uid == attendee.getUid()) {
					if (meetingListener != null) {
						attendee.setMyselfSatus(4);
						meetingListener.attendeeChange(attendee);
					}
				}
			}
		}

		// 本地已加入频道
		@Override
		public void onJoinedChannel(long sessionId, String channelName) {
			// The channel name reported by the SDK replaces the stored one. Setup is then marked
			// finished, the retry timer is stopped, and the listener is told the session is ready.
			MeetingCompereServer.this.channelName = channelName;
			initSdkComplete = true;
			if (initSdkTimeOut != null) {
				initSdkTimeOut.cancel(true);
			}
			meetingListener.sdkPrepareOver(MeetingCompereServer.this.channelName);
		}

		// 视频已加载
		@Override
		public void loadingViewFrame(long remoteId, long initFrame) {
			// When the first frame arrives for a remote id, each speaker with that uid is switched
			// to video state 1.
			for (Attendee attendee : speakAttendeeList) {
				if (remoteId == attendee.getUid()) {
					meetingListener.uesrsVideoChange(attendee, 1);
				}
			}
		}

		// These callbacks, through onDeviceEvent, are accepted and ignored.
		@Override
		public void onError(long sessionId, int err, int state) {
		}

		// 会话信息，核心是网络质量
		@Override
		public void onSessionStats(SessionStats stats) {
		}

		@Override
		public void onNetworkQuality(long sessionID, int runtime, YXNetStats yStats) {
		}

		@Override
		public void onReportSpeaker(long[] remoteIds, int[] audioLevels) {
		}

		@Override
		public void getRtcInfoError(long sessionId, int code) {
		}

		@Override
		public void onDeviceEvent(int code, String param) {
		}

	};

	public MeetingListener getMeetingListener() {
		return meetingListener;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	@Override
	public void notifyPrepareStatus(Attendee attendee) {
		// Sends a type 9 message to the attendee's own account, with that attendee as its payload.
		MeetingMsg msg = new MeetingMsg();
		msg.setMeetingMsgType(9);
		msg.setAttendee(attendee);
		IMClient.getInstance().sendMessage(attendee.getAccont(), JsonHelper.getInstance().Obj2Json(msg));
	}

}
