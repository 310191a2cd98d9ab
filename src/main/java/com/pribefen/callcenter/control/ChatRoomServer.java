/*
 * Manages one shared group video room: it joins an RTC channel, tracks which members are on
 * screen, and reports changes on EventBus as ChatRoomMsg commands. Command 1 adds a user view, 2
 * removes one, and 3 reports that the SDK joined a channel other than the one requested. initData
 * must run before joinVdeoConference, because the join uses the stored view, context and uid. SDK
 * callbacks for users joining or leaving update the member lists, and onDestroy clears the lists
 * and leaves the SDK.
 */
package com.pribefen.callcenter.control;

import android.content.Context;
import android.widget.LinearLayout;

import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.listener.YXRtcCallBackListener;
import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.msg.ChatRoomMsg;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.utils.WQSLog;
import com.pribefen.callcenter.yixin.MYYXRtc;
import com.pribefen.callcenter.yixin.RemotHold;
import com.pribefen.callcenter.yixin.RtcConfig;

import im.yixin.tv.yrtc.stats.YXNetStats;

import org.greenrobot.eventbus.EventBus;

/**
 * 群聊的业务逻辑
 */
public class ChatRoomServer {
	String TAG = "YBYIMLOG_ChatRoomServer";
	Context mContext;
	int uid;
	LinearLayout render_localvideo;
	MYYXRtc mMYYXRtc;
	/**
	 * Upper limit on how many members onUserViewJoined1 adds to the shown list; the default leaves
	 * it unbounded.
	 */
	int showUserCount = Integer.MAX_VALUE;
	String channelN;
	private static ChatRoomServer mChatRoomServer = new ChatRoomServer();
	int catRoomId;
	MucMember selfData;
	/**
	 * Join counter: only the latest posted join runs, and onDestroy bumps it to void one still
	 * queued.
	 */
	private int joinSeq;

	public static ChatRoomServer getInstance() {
		return mChatRoomServer;
	}

	public void initData(LinearLayout render_localvideo, int uid, int showUserCount, int command, int catRoomId, MucMember selfData) {
		this.mContext = render_localvideo.getContext();
		this.uid = uid;
		this.render_localvideo = render_localvideo;
		this.showUserCount = showUserCount;
		this.catRoomId = catRoomId;
		this.selfData = selfData;
		// This writes this device's IM account into the caller's selfData object, so selfData must
		// not be null.
		this.selfData.setUserBareJid(IMClient.getInstance().getAccount());
	}

	public void joinVdeoConference(final String channelN) {
		WQSLog.logCat(TAG, "joinVdeoConference");
		this.channelN = channelN;
		final int seq = ++joinSeq;
		render_localvideo.post(new Runnable() {
			@Override
			public void run() {
				// A newer join or onDestroy has changed joinSeq since this one was posted, so the
				// outdated request does nothing.
				if (seq != joinSeq) {
					return;
				}
				final long time = System.currentTimeMillis();
				if (null != mMYYXRtc) {
					WQSLog.logCat(TAG, "结束上次的初始化翼信SDK");
					mMYYXRtc.leave();
					mMYYXRtc = null;
				}
				// This sets a static setting that any later SDK object sees as well, not only this
				// room.
				RtcConfig.vdeoQuality = 1;
				mMYYXRtc = new MYYXRtc(time, false, channelN, mContext, uid, true, true, mYXRtcCallBackListener);
				mMYYXRtc.setLocalZOrderOnTop(true);
				mMYYXRtc.setRender_localvideo(render_localvideo);
				mMYYXRtc.setJustLookAtUser(0);
				mMYYXRtc.init();
			}
		});
	}

	CumCopyOnWriteArrayList<MucMember> mucMemberList = new CumCopyOnWriteArrayList<MucMember>();
	CumCopyOnWriteArrayList<MucMember> shoewMucMembers = new CumCopyOnWriteArrayList<MucMember>();

	YXRtcCallBackListener mYXRtcCallBackListener = new YXRtcCallBackListener() {
		@Override
		public void onError(long channelId, int errorNo, int error) {
		}

		@Override
		public void onJoinedChannel(final long uid, String channelN) {
			WQSLog.i(TAG, "=sdk回调=getRtcInfo成功" + uid + "=" + uid + "=" + channelN);
			// Command 3 is posted only when the channel the SDK joined differs from the one
			// requested, or when none was requested.
			if (ChatRoomServer.this.channelN == null || !ChatRoomServer.this.channelN.equals(channelN)) {
				EventBus.getDefault().post(new ChatRoomMsg(catRoomId, 3, channelN));
			}
		}

		@Override
		public void onUserJoined(final long uid, long uid1) {
			WQSLog.i(TAG, "=sdk回调=onUserJoined=有用户加入" + uid + "=" + uid + "=" + uid1);
			// The second uid argument is the user who joined; the first is only logged.
			onUserViewJoined1(uid1);
		}

		@Override
		public void onNetworkQuality(long no, int rxQuality, YXNetStats stats) {
		}

		@Override
		public void onUserLeft(long uid, final String channelN, final long uid1, int reason) {
			onUserViewLeft1(uid1);
		}

		@Override
		public void onDeviceEvent(int eventType, String deviceId) {
		}

		@Override
		public void onReportSpeaker(long[] uids, int[] audioLevels) {
		}

		@Override
		public void onSessionStats(SessionStats stats) {
		}

		@Override
		public void loadingViewFrame(long calleeAccount, long calleeUid) {
		}

		@Override
		public void getRtcInfoError(long errorDesc, final int error) {
			WQSLog.i(TAG, "=sdk回调=初始失败=" + errorDesc + "=" + error);
			mMYYXRtc.setChannelName(null);
		}

	};

	public void onUserViewJoined1(long uid) {
		WQSLog.i(TAG, uid + "=onUserViewJoined1=");
		// Any member already on screen with this uid is marked shown again and re-announced,
		// before the limit check below.
		for (MucMember mucMember : shoewMucMembers) {
			WQSLog.i(TAG, uid + "=onUserViewJoined1=" + mucMember.getUid());
			if (uid == mucMember.getUid()) {
				WQSLog.i(TAG, uid + "=onUserVi1111ewJoined1=" + mucMember.getUid());

				mucMember.setShow(true);
				WQSLog.i(TAG, "uesrsVideoChange=ADD_USER+" + mucMember.getUid());
				EventBus.getDefault().post(new ChatRoomMsg(catRoomId, 1, mucMember));
			}
		}
		// Once the shown list reaches showUserCount, a user who is not yet listed gets no view.
		if (shoewMucMembers.size() >= showUserCount) {
			return;
		}
		boolean isExistMucMember = false;
		// Old entries with the same uid are removed first, so the shown list keeps at most one
		// entry per uid.
		for (MucMember mucMember : mucMemberList) {
			if (mucMember.getUid() == uid) {
				for (MucMember mucMemberTemp : shoewMucMembers) {
					if (mucMemberTemp.getUid() == uid) {
						shoewMucMembers.remove(mucMemberTemp);
					}
				}
				shoewMucMembers.add(mucMember);
				// 显示的
				mucMember.setShow(true);
				mucMember.setReady(true);
				WQSLog.i(TAG, "uesrsVideoChange=ADD_USER+" + mucMember.getUid());
				EventBus.getDefault().post(new ChatRoomMsg(catRoomId, 1, mucMember));
				isExistMucMember = true;
			}
		}
		// A uid with no known member still gets a placeholder member named "TV" plus its uid, so
		// its video can be shown.
		if (!isExistMucMember) {
			MucMember mucMember = new MucMember();
			mucMember.setNickname("TV" + uid);
			mucMember.setUid((int) uid);
			for (MucMember mucMemberTemp : shoewMucMembers) {
				if (mucMemberTemp.getUid() == uid) {
					shoewMucMembers.remove(mucMemberTemp);
				}
			}
			shoewMucMembers.add(mucMember);
			// 显示的
			mucMember.setShow(true);
			mucMember.setReady(true);

			WQSLog.i(TAG, "uesrsVideoChange=ADD_USER+" + mucMember.getUid());
			EventBus.getDefault().post(new ChatRoomMsg(catRoomId, 1, mucMember));
		}
	}

	public void onUserViewLeft1(long uid) {
		boolean isExistMucMember = false;
		// A known member that leaves is hidden, taken off screen, announced with command 2 and
		// dropped from the member list.
		for (MucMember mucMember : mucMemberList) {
			WQSLog.i(TAG, uid + "=sdk回调=onUserLeft=有用户退出=" + mucMember.getUid());
			if (mucMember.getUid() == uid) {
				// 显示的
				mucMember.setShow(false);
				isExistMucMember = true;
				for (MucMember mucMemberTemp : shoewMucMembers) {
					if (uid == mucMemberTemp.getUid()) {
						shoewMucMembers.remove(mucMemberTemp);
					}
				}
				EventBus.getDefault().post(new ChatRoomMsg(catRoomId, 2, mucMember));
				mucMemberList.remove(mucMember);
			}
		}

		// An unknown uid still produces a command-2 event with a bare hidden member, so the UI can
		// drop its view.
		if (!isExistMucMember) {
			MucMember mucMember = new MucMember();
			mucMember.setShow(false);
			mucMember.setUid((int) uid);
			for (MucMember mucMemberTemp : shoewMucMembers) {
				if (uid == mucMemberTemp.getUid()) {
					shoewMucMembers.remove(mucMemberTemp);
				}
			}
			EventBus.getDefault().post(new ChatRoomMsg(catRoomId, 2, mucMember));

		}
	}

	public void onDestroy() {
		// The bump cancels any join still waiting on the view queue before the SDK is released.
		joinSeq++;
		shoewMucMembers.clear();
		mucMemberList.clear();
		if (mMYYXRtc != null) {
			mMYYXRtc.leave();
			mMYYXRtc = null;
		}
	}

	public void addRemoteView(final RemotHold mRemotHold) {
		WQSLog.logCat(TAG, "addRemoteView=" + mRemotHold.getRemoteId());
		if (mMYYXRtc != null) {
			if (mRemotHold.render_remote != null) {
				mRemotHold.render_remote.post(new Runnable() {
					@Override
					public void run() {
						// Checked again on the UI thread, because onDestroy or a new join may have
						// released the SDK after the post.
						if (mMYYXRtc != null) {
							mMYYXRtc.addRemoteView(mRemotHold);
						}
					}
				});
			}
		}
	}

	public void removeRemoteView(final RemotHold mRemotHold) {
		if (mRemotHold == null) {
			return;
		}
		for (MucMember mucMember : mucMemberList) {
			// Members matching the removed view's remote id are marked hidden even when no SDK
			// exists.
			if (mucMember.getUid() == mRemotHold.getRemoteId()) {
				// 显示的
				mucMember.setShow(false);
			}
		}
		WQSLog.logCat(TAG, "removeRemoteView=" + mRemotHold.getRemoteId());
		if (mMYYXRtc != null) {
			mMYYXRtc.removeRemoteView(mRemotHold);
		}
	}

	public void sendCatRoomMsg(MucMember mucMember, int command) {
		ChatRoomMsg msg = new ChatRoomMsg(catRoomId, command, mucMember);
		msg.setSendUser(selfData);
		// The JSON goes to the target member's bare JID, with this device's selfData set as the
		// sender.
		IMClient.getInstance().sendMessage(mucMember.getUserBareJid(), JsonHelper.getInstance().Obj2Json(msg));
	}

}
