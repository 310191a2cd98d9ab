/*
 * Runs one outgoing video call at a time to users waiting in QueueManager.queueUserList, through
 * one shared instance returned by getInstance. init must run first: it stores the views, context
 * and listener, starts a 3-second heartbeat sweep that drops silent queued users, and creates the
 * TRTCMainHelper. callUser marks the instance busy (call_status 9), records the user in mQueueUser
 * and, on the main-thread handler, opens either an MYYXRtc session (SDK type 4) or a
 * TRTCMainHelper room plus repeating TUIKit notices (type 5). endCall, onUserLeft and the
 * heartbeat reach endInitSdk, which tears the session down and sets call_status back to 0.
 * Timeouts are futures on the IManager pool, each cancelled before it is replaced, so at most one
 * of each kind is pending.
 */
package com.pribefen.callcenter.control;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.pribefen.callcenter.depot.QueueManager;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.im.ReceivedMsg;
import com.pribefen.callcenter.inerface.CallCenterInterface;
import com.pribefen.callcenter.listener.QueueUserListenner;
import com.pribefen.callcenter.listener.YXRtcCallBackListener;
import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.QueueUser;
import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.mode.TimerBean;
import com.pribefen.callcenter.mode.UserData;
import com.pribefen.callcenter.msg.CustomMsg;
import com.pribefen.callcenter.msg.EndSessionMsg;
import com.pribefen.callcenter.msg.ReaquestChannelNameMsg;
import com.pribefen.callcenter.msg.TransferAnotherPersonMsg;
import com.pribefen.callcenter.tencent.trtc.TRTCMainHelper;
import com.pribefen.callcenter.tencent.trtc.widget.videolayout.TRTCVideoLayoutManager;
import com.pribefen.callcenter.tencent.txim.TUIKit;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.utils.WQSLog;
import com.pribefen.callcenter.yixin.MYYXRtc;
import com.pribefen.callcenter.yixin.RemotHold;
import com.pribefen.callcenter.yixin.RtcConfig;
import com.tencent.rtmp.ui.TXCloudVideoView;

import im.yixin.tv.yrtc.stats.YXNetStats;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Call implements CallCenterInterface {
	String TAG = "YBYIMLOG_Call";
	static Gson mGson = new Gson();
	/**
	 * 9 while a call is being set up; 0 once idle again, set by endInitSdk, by loadingViewFrame
	 * when a remote frame arrives, and by the 500 ms future in endCall.
	 */
	int call_status;
	TimerBean timerBean;
	TimerBean timerBeanGP;
	/**
	 * Keyed by the callee's uid. Created on the first startTimer; stopTimer cancels a bean's parts
	 * but leaves its entry in the map.
	 */
	Map<Long,TimerBean> timerBeanMap;
	/**
	 * Keyed by the message type, because startTimerGroup stores the type as the synthetic user's
	 * uid.
	 */
	Map<Long,TimerBean> timerBeanMapGP;
	MYYXRtc mMYYXRtc;
	int useruid;
	/**
	 * Start time of the last MYYXRtc session, used by YXVideoCall's 2000 ms guard.
	 */
	long time;
	TXCloudVideoView trtcRenderRemote;
	TXCloudVideoView trtcRenderLocalvideo;
	TRTCVideoLayoutManager trtcVideoViewLayout;
	ScheduledFuture transferScheduled,callUserScheduled,viedoFrameScheduled,callUserSDKScheduled,confirmFrameScheduled;
	/**
	 * Message 2 is sent by endInitSdk 2000 ms after teardown. It hides the call views and restores
	 * the camera preview only if no new call has set call_status since then.
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				if (call_status == 0) {
					render_remote.setVisibility(View.GONE);
					render_localvideo.setVisibility(View.GONE);
					if (mMonitorCameraView != null) {
						mMonitorCameraView.setVisibility(View.VISIBLE);
					}
					initWindows();
					WQSLog.logCat(TAG,"结束sdk后=打开摄像机预览");
				}
			}
		};
	};
	TRTCMainHelper mTRTCMainHelper;
	QueueUser mQueueUser;
	boolean endCall=true;
	LinearLayout render_remote;
	LinearLayout render_localvideo;
	View mMonitorCameraView;
	ScheduledFuture endCallScheduled;
	/**
	 * Eager singleton. Every access through getInstance also resets the global
	 * MYYXRtc.remoteVideoScalingType to 1.
	 */
	private static Call mCall =new Call();
	public static Call getInstance(){
		MYYXRtc.remoteVideoScalingType = 1;
		return mCall;
	}

	@Override
	public void callUser(QueueUser mQueueUser) {
		// A repeated request for the session already in progress is dropped, as is any request
		// while call_status is 9.
		if(this.mQueueUser!=null && this.mQueueUser.getSessionID() == mQueueUser.getSessionID()) {
			WQSLog.logCat(TAG,"已经在呼叫了9");
			return;
		}
		if(call_status == 9) {
			WQSLog.logCat(TAG,"呼叫系统繁忙=9");
			return;
		}

		// Pending timeouts from the previous session are cancelled. Otherwise the 500 ms endCall
		// future could set call_status back to 0 in the middle of this setup, and the old 60 s
		// timeout could report status 5 for the new call.
		if(callUserSDKScheduled!=null) {
			callUserSDKScheduled.cancel(true);
		}
		if(endCallScheduled!=null) {
			endCallScheduled.cancel(true);
		}
		call_status = 9;
		this.mQueueUser = mQueueUser;
		WQSLog.logCat(TAG,this.mQueueUser.getChannelName()+"呼叫系统空闲="+this.mQueueUser.getAccount());
		endCall = false;
		mHandler.post(new Runnable() {
			public void run() {
				if (mMonitorCameraView != null) {
					mMonitorCameraView.setVisibility(View.GONE);
				}
			}
		});
		if(ReceivedMsg.getmQueueUserListenner()!=null)
			ReceivedMsg.getmQueueUserListenner().callStatusLocal(this.mQueueUser, 13,"呼叫中>请稍等");
		// callInitSdk changes views and, for type 5, casts the context to Activity, so it runs on
		// the main looper.
		mHandler.post(new Runnable() {
			public void run() {
				callInitSdk(Call.this.mQueueUser);
			}
		});

	}

	@Override
	public void endCall(QueueUser mQUser,boolean isSend) {
		// Status 7 is set only when the ended session is the current call. Queue entries are
		// removed for any matching session.
		if(this.mQueueUser!=null && mQUser.getSessionID() == this.mQueueUser.getSessionID()) {
			this.mQueueUser.setCallStatus(7);
		}
		WQSLog.logCat(TAG,"正在结束会话"+mQUser.getSessionID()+"="+QueueManager.queueUserList.size());
			for(QueueUser mUser:QueueManager.queueUserList) {
				if(mQUser.getSessionID() == mUser.getSessionID()) {
					mUser.setRemark("本次会话是本机结束的");
					QueueManager.queueUserList.remove(mUser);
					if (ReceivedMsg.getmQueueUserListenner() != null)
						ReceivedMsg.getmQueueUserListenner().updateQueueUserListLocal(QueueManager.queueUserList);
				}
			}
				// SDK teardown and the end message apply only to the current call. Ending a user
				// who is merely queued just removes them from the list.
				if(mQueueUser!=null && mQueueUser.getSessionID() == mQUser.getSessionID()) {
					getInstance().endInitSdk(mQUser);
					// The heartbeat passes false. With true, an EndSessionMsg goes to the user's
					// IM account, and after 500 ms call_status is forced to 0 whether or not a
					// reply came.
					if(isSend) {
						EndSessionMsg mEndSessionMsg  = new EndSessionMsg();
						mEndSessionMsg.setmQueueUser(mQUser);
						IMClient.getInstance().sendMessage(mQUser.getAccount(), JsonHelper.getInstance().Obj2Json(mEndSessionMsg));
						if (endCallScheduled != null) {
							endCallScheduled.cancel(true);
						}
						endCallScheduled = IManager.getScheduledThreadPool().schedule(new Runnable() {
							public void run() {
								call_status = 0;
								WQSLog.logCat(TAG,"结束会话超时，对方无回应");
						}
						}, 500, TimeUnit.MILLISECONDS);
					}

				}
	}

	@Override
	public void transferPerson(UserData data) {
		if(mQueueUser==null) {
			WQSLog.logCat(TAG,"先接着在推送吧");
			return;
		}
		WQSLog.logCat(TAG,""+data.getDocAccount());
		final TransferAnotherPersonMsg  mTransferAnotherPersonMsg = new TransferAnotherPersonMsg();
		mTransferAnotherPersonMsg.setmQueueUser(mQueueUser);
		mTransferAnotherPersonMsg.setmUserData(data);
		IMClient.getInstance().sendMessage(mQueueUser.getAccount(),JsonHelper.getInstance().Obj2Json(mTransferAnotherPersonMsg));
		if(transferScheduled!=null) {
			transferScheduled.cancel(true);
		}
		transferScheduled = IManager.getScheduledThreadPool().schedule(new Runnable() {
			public void run() {
				if (ReceivedMsg.getmQueueUserListenner() != null)
					ReceivedMsg.getmQueueUserListenner().transferMsgStatueLocal(mTransferAnotherPersonMsg, 1,"推送超时，没有收到对方回复");
			}
		}, 5000, TimeUnit.MILLISECONDS);
	}

	/**
	 * Same as transferPerson, except for the channel. Users with device type 3 are messaged
	 * through TUIKit by their uid; all others through IMClient by account.
	 */
	public void transferPersonWX(UserData data) {
		if(mQueueUser==null) {
			WQSLog.logCat(TAG,"先接着在推送吧");
			return;
		}
		WQSLog.logCat(TAG,""+data.getDocAccount());
		final TransferAnotherPersonMsg  mTransferAnotherPersonMsg = new TransferAnotherPersonMsg();
		mTransferAnotherPersonMsg.setmQueueUser(mQueueUser);
		mTransferAnotherPersonMsg.setmUserData(data);
		if(mQueueUser.getmBindData().getDeviceType() != 3) {
			IMClient.getInstance().sendMessage(mQueueUser.getAccount(), JsonHelper.getInstance().Obj2Json(mTransferAnotherPersonMsg));
		}else{
			TUIKit.sendUserMessage(String.valueOf(mQueueUser.getUid()), JsonHelper.getInstance().Obj2Json(mTransferAnotherPersonMsg));
		}
		if(transferScheduled!=null) {
			transferScheduled.cancel(true);
		}
		transferScheduled = IManager.getScheduledThreadPool().schedule(new Runnable() {
			public void run() {
				if (ReceivedMsg.getmQueueUserListenner() != null)
					ReceivedMsg.getmQueueUserListenner().transferMsgStatueLocal(mTransferAnotherPersonMsg, 1,"推送超时，没有收到对方回复");
			}
		}, 5000, TimeUnit.MILLISECONDS);
	}

	@Override
	public void transferString(String  jsonArray) {
		if(mQueueUser==null) {
			WQSLog.logCat(TAG,"先接着在推送吧");
			return;
		}
		final TransferAnotherPersonMsg  mTransferAnotherPersonMsg = new TransferAnotherPersonMsg();
		mTransferAnotherPersonMsg.setmQueueUser(mQueueUser);
		mTransferAnotherPersonMsg.setmJSONArray(jsonArray);
		IMClient.getInstance().sendMessage(mQueueUser.getAccount(),JsonHelper.getInstance().Obj2Json(mTransferAnotherPersonMsg));
		if(transferScheduled!=null) {
			transferScheduled.cancel(true);
		}
		transferScheduled = IManager.getScheduledThreadPool().schedule(new Runnable() {
			public void run() {
				if (ReceivedMsg.getmQueueUserListenner() != null)
					ReceivedMsg.getmQueueUserListenner().transferMsgStatueLocal(mTransferAnotherPersonMsg, 1,"推送超时，没有收到对方回复");
			}
		}, 5000, TimeUnit.MILLISECONDS);
	}

	/**
	 * Sends one CustomMsg with data type 1 to every user currently queued.
	 */
	public void uploadStudentLog() {
		for(QueueUser mQUser:QueueManager.queueUserList){
			CustomMsg mCustomMsg  = new CustomMsg();
			mCustomMsg.setDataType(1);
			IMClient.getInstance().sendMessage(mQUser.getAccount(),JsonHelper.getInstance().Obj2Json(mCustomMsg));
		}
	}

	private void YXVideoCall(int uid,QueueUser mQUser) {
		mHandler.post(new Runnable() {
			public void run() {
				// The views become visible before the guards, so a rejected start still leaves
				// them shown.
				render_remote.setVisibility(View.VISIBLE);
				render_localvideo.setVisibility(View.VISIBLE);
				// Two starts less than 2000 ms apart are refused. For example, if time is 10000
				// and a start comes at 11500, the difference is 1500 and it returns. time is
				// updated only after both guards pass.
				if (System.currentTimeMillis() - time < 2000) {
					WQSLog.logCat(TAG, "翼信SDK被占用或者是两次呼叫的间隔时间太近" + (System.currentTimeMillis() - time));
					return;
				}
				if (mQUser.getChannelName() == null) {
					android.util.Log.i(TAG, "channelName不能为空");
					return;
				}
				time = System.currentTimeMillis();
				WQSLog.i(TAG, uid + " =MYYXRtc=" + mQUser.getChannelName(), true);
				// Leaves any session started by an earlier call before a new one is created.
				realeaeSDK();
				mMYYXRtc = new MYYXRtc(mQUser.getSessionID(), false, mQUser.getChannelName(), mContext, uid, false, true, mYXRtcCallBackListener);
				// RtcConfig values are static, so they apply to every later MYYXRtc session, not
				// just this one.
				RtcConfig.NETWORKType = 2;
				mMYYXRtc.setRender_localvideo(render_localvideo);
				mMYYXRtc.addmRemotHolds(new RemotHold(0, render_remote, false));
				mMYYXRtc.setJustLookAtUser(0);
				mMYYXRtc.init();
			}
		});
	}
	/**
	 * Leaves and drops the current MYYXRtc session; does nothing when none exists.
	 */
	public void realeaeSDK(){
		if(mMYYXRtc!=null){
			mMYYXRtc.leave();
			mMYYXRtc = null;
		}
	}
	@Override
	public void muteLocalAudioStream(boolean isMute){
		if(mMYYXRtc!=null){
			mMYYXRtc.getYXRtc().muteLocalAudioStream(isMute);
		}
	}
	public void muteRemoteAudioStream(boolean isMute){
		if(mMYYXRtc!=null){
			mMYYXRtc.setMuteRemoteAudio(isMute);
		}
	}
	/**
	 * Reports false when no MYYXRtc session exists.
	 */
	public boolean localAudioStreamMuted(){
		 if(mMYYXRtc!=null){
			 return  mMYYXRtc.getYXRtc().localAudioStreamMuted();
		}
		return false;
	}
	@Override
	public void init(Context mContext, LinearLayout render_remote,LinearLayout render_localvideo,int uidtype,int uid,View mMonitorCameraView,int callTimeout,QueueUserListenner  listenner,TXCloudVideoView trtcRenderRemote,TXCloudVideoView trtcRenderLocalvideo){
		ReceivedMsg.setmQueueUserListenner(listenner);
		this.mMonitorCameraView = mMonitorCameraView;
		this.render_remote = render_remote;
		this.mContext = mContext;
		this.useruid = uid;
		this.render_localvideo = render_localvideo;

		this.trtcRenderRemote = trtcRenderRemote;
		this.trtcRenderLocalvideo = trtcRenderLocalvideo;
		checkHeart();
		mTRTCMainHelper = new TRTCMainHelper();
	}

	public void callInitSdk(QueueUser mQUser) {
		// Drops a pending message 2 from an earlier teardown, so its delayed view reset cannot
		// hide the views of this call.
		mHandler.removeMessages(2);
		if(mMonitorCameraView!=null)
			mMonitorCameraView.setVisibility(View.GONE);
		WQSLog.i(TAG,"mQueueUser.getsDKType()="+mQUser.getsDKType());
		switch (mQUser.getsDKType()){
			case 4://翼信SDK
				// The keys go into static RtcConfig fields before YXVideoCall posts the session
				// creation that reads them.
				RtcConfig.secretKey = mQUser.getSecretKey();
				RtcConfig.appKey = mQUser.getAppKey();
				YXVideoCall(useruid,mQUser);
				break;
			case 5://腾讯SDK
				// Type 5 requires mContext to be an Activity. It also repeats a TUIKit notice of
				// type 9 every 2000 ms for 30000 ms, about 15 sends, while the user stays queued.
				mTRTCMainHelper.onCreate((Activity) mContext, useruid, 20, trtcRenderRemote, trtcRenderLocalvideo, mYXRtcCallBackListener, mQUser);
				startTimer(mQUser,9,30000,2000);
				break;
		}

		if(callUserSDKScheduled!=null) {
			callUserSDKScheduled.cancel(true);
		}
		// Scheduled for every SDK type, including unmatched ones. The delay is 60000 ms.
		// loadingViewFrame cancels it when a remote frame arrives; otherwise it marks the user
		// status 5, but only if a listener is set.
		callUserSDKScheduled = IManager.getScheduledThreadPool().schedule(new Runnable() {
			public void run() {
				if (ReceivedMsg.getmQueueUserListenner() != null) {
					mQUser.setCallStatus(5);
					ReceivedMsg.getmQueueUserListenner().callStatusLocal(mQUser, 5, "SDK呼叫超时30s,自动结束吧");
					WQSLog.logCat(TAG,"=SDK呼叫超时30s,自动结束吧,为了不影响其他用户");
				}
			}
		}, 60000, TimeUnit.MILLISECONDS);
	}

	/**
	 * Matches the SDK's user name against the prefix ybyuser followed by the uid. Time 0 means no
	 * automatic stop: type 62 notices repeat every 2000 ms until the task finds the user gone from
	 * the queue.
	 */
	public void onFirstVideoFrame(String userName) {
		for(QueueUser mQUser: QueueManager.queueUserList) {
			if(("ybyuser"+mQUser.getUid()).equals(userName)){
				startTimer(mQUser, 62, 0, 2000);
			}
		}
	}
	/**
	 * The synthetic QueueUser carries the message type as its uid, so there is one group timer per
	 * type; restarting a type stops the old one. The group message goes out at once and then every
	 * period. With time 0 it runs until stopTimerGroup is called.
	 */
	public void startTimerGroup(CopyOnWriteArrayList<QueueUser> mQueueUserlist,int msgType,int time,int period){
		timerBeanGP = new TimerBean();
		final QueueUser mQueueUser = new QueueUser();
		mQueueUser.setUid(msgType);
		mQueueUser.setUidType(2);
		mQueueUser.setMsgType(msgType);
		mQueueUser.setQueueList(mQueueUserlist);
		if (timerBeanMapGP == null) {
			timerBeanMapGP = new HashMap<>();
		}
		if (timerBeanMapGP.containsKey(mQueueUser.getUid())) {
			stopTimerGroup(mQueueUser);
		}
		Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				TUIKit.sendGroupMessage(mGson.toJson(mQueueUser));
			}
		};
		timer.schedule(timerTask, 0, period);
		if (time != 0) {
			ScheduledFuture scheduledFuture = IManager.getScheduledThreadPool().schedule(new Runnable() {
				public void run() {
					stopTimerGroup(mQueueUser);
				}
			}, time, TimeUnit.MILLISECONDS);
			timerBeanGP.setScheduledFuture(scheduledFuture);
		}
		timerBeanGP.setTimerTask(timerTask);
		timerBeanGP.setTimer(timer);
		timerBeanMapGP.put(mQueueUser.getUid(), timerBeanGP);
	}

	/**
	 * Cancels the auto-stop future, the Timer and the task. The map entry remains, so a later
	 * start for the same key stops these again harmlessly.
	 */
	public void stopTimerGroup(QueueUser mQUser) {
		if (timerBeanMapGP.containsKey(mQUser.getUid())) {
			TimerBean timerBean = timerBeanMapGP.get(mQUser.getUid());
			if (timerBean != null) {
				if (timerBean.getScheduledFuture() != null) {
					timerBean.getScheduledFuture().cancel(true);
				}
				if (timerBean.getTimer() != null) {
					timerBean.getTimer().cancel();
				}
				if (timerBean.getTimerTask() != null) {
					timerBean.getTimerTask().cancel();
				}
			}
		}
	}
	/**
	 * One repeating sender per uid; starting again for the same uid stops the earlier one. Each
	 * tick checks the session is still queued. If so, it writes msgType into the passed QueueUser
	 * itself and sends the object to the uid through TUIKit; if not, the timer stops itself.
	 */
	private void startTimer(QueueUser mQueueUser, int msgType,int time,int period){
		timerBean = new TimerBean();
		if (timerBeanMap == null) {
			timerBeanMap = new HashMap<>();
		}else{
			if (timerBeanMap.containsKey(mQueueUser.getUid())) {
				stopTimer(mQueueUser);
			}
		}
		Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				boolean queued = false;
				for(QueueUser mQUser: QueueManager.queueUserList) {
					if(mQueueUser.getSessionID() == mQUser.getSessionID()) {
						queued = true;
					}
				}
				// The end-of-session message (msgType 7) goes out even after the user has left the
				// queue.
				if(queued || msgType == 7) {
					mQueueUser.setMsgType(msgType);
					TUIKit.sendUserMessage(String.valueOf(mQueueUser.getUid()), mGson.toJson(mQueueUser));
				}else{
					stopTimer(mQueueUser);
				}
			}
		};
		timer.schedule(timerTask, 0, period);
		// A non-zero time adds a hard stop. For example, time 30000 and period 2000 give sends at
		// 0, 2000 … 28000 ms, after which the future cancels the Timer.
		if(time!=0){
			ScheduledFuture scheduledFuture = IManager.getScheduledThreadPool().schedule(new Runnable() {
				public void run() {
					stopTimer(mQueueUser);
				}
			}, time, TimeUnit.MILLISECONDS);
			timerBean.setScheduledFuture(scheduledFuture);
		}
		timerBean.setTimerTask(timerTask);
		timerBean.setTimer(timer);
		timerBeanMap.put(mQueueUser.getUid(),timerBean);
	}

	/**
	 * Requires startTimer to have created timerBeanMap; an unknown uid is ignored.
	 */
	public void stopTimer(QueueUser mQueueUser){
		if(timerBeanMap.containsKey(mQueueUser.getUid())){
			TimerBean timerBean = timerBeanMap.get(mQueueUser.getUid());
			if(timerBean.getScheduledFuture()!=null){
				timerBean.getScheduledFuture().cancel(true);
			}
			if(timerBean.getTimer()!=null){
				timerBean.getTimer().cancel();
			}
			if(timerBean.getTimerTask()!=null){
				timerBean.getTimerTask().cancel();
			}
		}
	}
	YXRtcCallBackListener mYXRtcCallBackListener = new YXRtcCallBackListener() {


		@Override
		public void onJoinedChannel(long sessionID, String channelName) {
		}

		@Override
		public void onUserJoined(long uid, long vid) {

		}
		@Override
		public void onDeviceEvent(int deviceType, String deviceName) {

		}
		@Override
		public void loadingViewFrame(long mQueueUserUid,long vid) {
			// Uid 0 is only forwarded. A uid other than the local useruid is the remote side's
			// first frame: it confirms the call, cancels both timeouts, and frees call_status for
			// the next callUser.
			ReceivedMsg.getmQueueUserListenner().loadingViewFrame(mQueueUserUid);
			if(mQueueUserUid==0){

			}else if(mQueueUserUid!=useruid){
				if(viedoFrameScheduled!=null) {
					viedoFrameScheduled.cancel(true);
				}
				if(callUserSDKScheduled!=null) {
					callUserSDKScheduled.cancel(true);
				}
				Log.e(TAG,mQueueUserUid+"=onUserJoined="+mQueueUser.getUid());
				call_status = 0;
				if(ReceivedMsg.getmQueueUserListenner()!=null) {
					mQueueUser.setCallStatus(3);
					ReceivedMsg.getmQueueUserListenner().callStatusLocal(mQueueUser, 3,"呼叫成功");
				}
			}
		}

		@Override
		public void getRtcInfoError(long uid, int errorCode) {

		}

		@Override
		public void onUserLeft(long sessionID,String channelName, long vid, int reson) {
			WQSLog.logCat(TAG,"onUserLeft（）="+mQueueUser.getCallTimes());

			if(mQueueUser.getSessionID() == sessionID && ReceivedMsg.getmQueueUserListenner()!=null && mQueueUser.getChannelName().equals(channelName)) {
				mQueueUser.setCallStatus(6);
				ReceivedMsg.getmQueueUserListenner().callStatusLocal(mQueueUser, 6,"SDK监听到对方离开了");
				getInstance().endInitSdk(mQueueUser);
				for(QueueUser mQUser:QueueManager.queueUserList) {
					if (mQUser.getSessionID() == mQueueUser.getSessionID()) {
						mQUser.setRemark("SDK监听到对方离开了才结束");
						QueueManager.queueUserList.remove(mQUser);
					}
				}
				mHandler.post(new Runnable() {
					public void run() {
						if (ReceivedMsg.getmQueueUserListenner() != null) {
							ReceivedMsg.getmQueueUserListenner().updateQueueUserListLocal(QueueManager.queueUserList);
						}
					}
				});
			}
		}

		@Override
		public void onNetworkQuality(long uid, int txQuality, YXNetStats stats) {
			ReceivedMsg.getmQueueUserListenner().onNetworkQualityLocal(uid, txQuality, stats);
		}

		@Override
		public void onSessionStats(SessionStats mSessionStats) {
			ReceivedMsg.getmQueueUserListenner().onSessionStats(mSessionStats);
		}

		@Override
		public void onError(long err, int name, int msg) {
		}
		@Override
		public void onReportSpeaker(long[] speakers, int[] volumes) {


		}


	};
	public ScheduledFuture getCallUserSDKScheduled() {
		return callUserSDKScheduled;
	}
	public QueueUser getmQueueUser() {
		return mQueueUser;
	}

	Future checkHeartthread;

	/**
	 * Runs on the main thread and matches by uid, not session id. For type 5, after leaving the
	 * room it repeats type 7 notices every 2000 ms for 30 s; startTimer sends those even after the
	 * user leaves the queue. Other types only get the view reset and the idle status.
	 */
	public void endInitSdk(QueueUser mQUser){
		mHandler.post(new Runnable() {
			public void run() {
				WQSLog.logCat(TAG,mQueueUser.getUid()+"="+mQUser.getUid()+"=endInitSdk="+mQUser.getsDKType());
				if(mQUser.getUid() == mQueueUser.getUid()) {
					endCall = true;
					switch (mQUser.getsDKType()){
						case 4://翼信SDK
							if(mMYYXRtc!=null) {
								mMYYXRtc.removeRender_localvideo();
								mMYYXRtc.removeRender_remotevideo();
								mMYYXRtc.leave();
								mMYYXRtc = null;
							}
							break;
						case 5://腾讯SDK
							if(mTRTCMainHelper!=null) {
								mTRTCMainHelper.stopAllRemoteView();
								mTRTCMainHelper.exitRoom();
							}
							startTimer(mQueueUser,7,30000,2000);
							break;
					}
					// Two seconds later, handler message 2 restores the camera preview if no new
					// call has begun.
					mHandler.sendEmptyMessageDelayed(2, 2000);
					WQSLog.logCat(TAG,"结束sdk=会话id="+mQUser.getSessionID());
					call_status = 0;
				}
			}
		});
	}

	/**
	 * Does nothing on an empty queue. Otherwise it sends one group message of type 59 carrying
	 * this account's uid and the whole list, then installs a new empty list. Code still holding
	 * the old list keeps its entries.
	 */
	public void endLiveCall(){
	Log.e(TAG,"向所有排队中的用户发送结束排队消息");

		if(QueueManager.queueUserList.size()!=0) {
			QueueUser mQueueUserTIM = new QueueUser();
			mQueueUserTIM.setUid(IMClient.getInstance().getAccountUid());
			mQueueUserTIM.setUidType(2);
			mQueueUserTIM.setMsgType(59);
			mQueueUserTIM.setQueueList(QueueManager.queueUserList);
			TUIKit.sendGroupMessage(mGson.toJson(mQueueUserTIM));
			QueueManager.queueUserList = new CumCopyOnWriteArrayList<>();
		}
	}

	public ScheduledFuture getCallUserScheduled() {
		return callUserScheduled;
	}

	public ScheduledFuture getEndCallScheduled() {
		return endCallScheduled;
	}

	public ScheduledFuture getTransferScheduled() {
		return transferScheduled;
	}

	public void setAcceptsState(int acceptState) {
		ReceivedMsg.setAcceptsState(acceptState);
	}

	/**
	 * Needs a current call: it reads mQueueUser without a null check.
	 */
	public void reaquestChannelName() {
		final ReaquestChannelNameMsg  mReaquestChannelNameMsg = new ReaquestChannelNameMsg();
		mReaquestChannelNameMsg.setmQueueUser(mQueueUser);
		IMClient.getInstance().sendMessage(mQueueUser.getAccount(), JsonHelper.getInstance().Obj2Json(mReaquestChannelNameMsg));
	}

	@Override
	public void switchCamre(){
		if(mMYYXRtc!=null){
			mMYYXRtc.switchCamera();
		}
	}
	public void setRemoteViewRotation(){
		// Rotation applies only to type 5 calls, through TRTCMainHelper.
		if(mQueueUser!=null && mQueueUser.getsDKType() == 5) {
			mTRTCMainHelper.setRemoteViewRotation();
		}
	}
	public void setLocalViewRotation(){
		if(mQueueUser!=null && mQueueUser.getsDKType() == 5) {
			mTRTCMainHelper.setLocalViewRotation();
		}
	}

	Context mContext;
	public Context getmContext() {
		return mContext;
	}
	/**
	 * Only when the stored context is an Activity. The window is first sized to 70% of the
	 * display, then to the full display; a 1920×1080 display gives 1344×756 and then 1920×1080.
	 * The heartbeat calls this every 3 s, and handler message 2 after each teardown.
	 */
	public void initWindows() {
		mHandler.post(new Runnable() {
			public void run() {
				if(Call.getInstance().getmContext()!=null && Call.getInstance().getmContext() instanceof Activity) {
					WQSLog.i(TAG, "initWindows", true, 4);
					WQSLog.i(TAG, "initWindows", true, 5);
					Activity activity = (Activity) Call.getInstance().getmContext();
					Display display = activity.getWindowManager().getDefaultDisplay();
					// 中间布局
					Window window = activity.getWindow();
					WindowManager.LayoutParams params = window.getAttributes();
					params.width = (int) (display.getWidth() * 0.7);// 中间布局的宽度，有多大
					params.height = (int) (display.getHeight() * 0.7);// 中间布局的高度有多大
					activity.getWindow().setAttributes(params);

					WindowManager.LayoutParams p = window.getAttributes();
					p.width = display.getWidth();// 中间布局的宽度，有多大
					p.height = display.getHeight();// 中间布局的高度有多大
					activity.getWindow().setAttributes(p);
				}
			}
		});

	}

	@Override
	public void checkHeart() {
		WQSLog.i(TAG,"准备开始心跳=1");
		// Cancelling the old future keeps a single sweep running when init is repeated.
		if(checkHeartthread!=null) {
			checkHeartthread.cancel(true);
		}
		checkHeartthread = IManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
			public void run() {
				Log.i(TAG,"QueueManager.queueUserList=2="+QueueManager.queueUserList.size());
				try{
					for(QueueUser mUser:QueueManager.queueUserList) {
						// Type 5 users are forced to sdkVersion 1, which makes them subject to
						// expiry. Users below version 1 never expire here.
						if(mUser.getsDKType() == 5){
							mUser.setSdkVersion(1);
						}
						Log.i(TAG,"QueueManager.getSdkVersion["+mUser.getSdkVersion()+"]");
						// Heartbeat age is compared with 30000 ms. For example, a heart time of
						// 100000 checked at 131000 gives 31000, and the user is removed.
						if(System.currentTimeMillis() - mUser.getHeartTime() > 30000&&mUser.getSdkVersion()>=1) {
							mUser.setRemark("用户30秒没有心跳，自动移除");
							try {
								Log.i("YBYLOG_TXIMREC", "用户[" + mUser.getUid() + "]30秒没有心跳，自动移除");
							}catch(Exception e){
								e.printStackTrace();
								WQSLog.i(TAG,"心跳异常"+e.toString());
							}
							QueueManager.queueUserList.remove(mUser);
							Log.i(TAG, "移除队列queueUserList=" + QueueManager.queueUserList.size());
							if (ReceivedMsg.getmQueueUserListenner() != null)
								ReceivedMsg.getmQueueUserListenner().updateQueueUserListLocal(QueueManager.queueUserList);
							// If the expired user is the current call, it is marked 14 and ended
							// without an end message. The status-14 report uses the listener
							// without a null check.
							if(mQueueUser!=null && mQueueUser.getSessionID()==mUser.getSessionID()) {
								WQSLog.logCat(TAG,"对方30秒内无回应");
								mQueueUser.setCallStatus(14);
								endCall(mUser, false);
								ReceivedMsg.getmQueueUserListenner().callStatusLocal(mQueueUser, 14, "对方30秒内无回应");
							}
						}else{
							Log.i(TAG,"用户["+mUser.getHeartTime()+"]现在时间["+System.currentTimeMillis()+"]时差["+(System.currentTimeMillis() - mUser.getHeartTime())+"]");
						}
					}
					initWindows();
				}catch (Exception e) {
					e.printStackTrace();
					WQSLog.i(TAG,"心跳异常"+e.toString());
				}
			}
		}, 0, 3000, TimeUnit.MILLISECONDS);
	}

	/**
	 * Restarts the SDK only for the current call, and only when the heartbeat has marked it 14.
	 * The restart goes through callInitSdk, which does not check call_status.
	 */
	public void autoReconnectSdk(QueueUser mQUser){
		if (mQueueUser != null) {
			if (mQueueUser.getCallStatus() == 14 && mQueueUser.getSessionID() == mQUser.getSessionID()) {
				mHandler.post(new Runnable() {
					public void run() {
						callInitSdk(mQUser);
					}
				});
			}
		}
	}

}
