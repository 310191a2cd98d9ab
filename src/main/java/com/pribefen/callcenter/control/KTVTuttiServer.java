/*
 * Runs a shared-playback session between two devices: a host that owns a queue of media URLs and
 * one accepted partner (tenant or host member), joined by an RTC video call and by JSON
 * RoomMessages sent over IMClient. The host plays the queue in a Vitamio VideoView and, once
 * startK runs, sends every 3 s the queue with the playing entry's position; keepPlaying on the
 * other device follows that position. The Handler codes, scheduled futures, leaveRoom flag and
 * queue are shared across these paths. init must run first because it stores the views, listener
 * and context that most other methods use.
 */
package com.pribefen.callcenter.control;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;

import com.pribefen.callcenter.event.KTVSongEvent;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.inerface.KTVTuttiServiceInterface;
import com.pribefen.callcenter.listener.KTVListenner;
import com.pribefen.callcenter.listener.VitamioListenner;
import com.pribefen.callcenter.listener.YXRtcCallBackListener;
import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.mode.VideoUrl;
import com.pribefen.callcenter.mucmsg.RoomMessage;
import com.pribefen.callcenter.utils.AudioServer2;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.callcenter.utils.WQSLog;
import com.pribefen.callcenter.view.CameraView;
import com.pribefen.callcenter.yixin.MYYXRtc;
import com.pribefen.callcenter.yixin.RemotHold;
import com.pribefen.callcenter.yixin.RtcConfig;

import im.yixin.tv.yrtc.stats.YXNetStats;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Every caller uses the one instance from getInstance, so state from one room stays until init or
 * leaveRoom resets it.
 */
public class KTVTuttiServer implements KTVTuttiServiceInterface {
	String TAG = "YBYIMLOG_KTVtUttiServer";
	String hostAccount;
	/**
	 * Set by leaveRoom and cleared by init; while true, listener callbacks are skipped and
	 * openSingleSing and keepPlaying return at once.
	 */
	public boolean leaveRoom;
	LinearLayout localView;
	LinearLayout localViewYixin;
	CameraView mCameraView;
	Context mContext;
	MucMember mHostMucMember;
	public KTVListenner mKTVListenner;
	MYYXRtc mMYYXRtc;
	RoomMessage mRoomMessage;
	/**
	 * Periodic sync task from startK; a new startK cancels the previous one, and so does
	 * leaveRoom.
	 */
	ScheduledFuture mScheduledFuture;
	/**
	 * Created by openSingleSing and freed by closeSingleSing or leaveRoom.
	 */
	AudioServer2 m_recorder2;
	MucMember selfData;
	VideoView videoView;
	private static KTVTuttiServer mKTVTuttiServer = new KTVTuttiServer();

	public static KTVTuttiServer getInstance() {
		return mKTVTuttiServer;

	}

	public MucMember getSelfData() {
		return selfData;
	}

	public void setSelfData(MucMember selfData) {
		this.selfData = selfData;
	}

	@Override
	public void refreshProgress() {

	}

	/**
	 * RTC channel; set by setChannlName (length at least 2) or by the SDK's joined callback,
	 * cleared by leaveRoom. When it is non-null, agreeJoin and onJoinedChannel start RTC through
	 * Handler message 2.
	 */
	String channlName = null;

	/**
	 * Position of the playing entry in mVideoUrls; LoopPlayback sets it to -1 so that
	 * playNextSong's increment lands on 0.
	 */
	int musicIndex = 0;// 哪首歌
	/**
	 * Play queue; after onCompletion or startPlay the playing entry is at index 0. Each change is
	 * posted as a KTVSongEvent.
	 */
	CumCopyOnWriteArrayList<VideoUrl> mVideoUrls = new CumCopyOnWriteArrayList<VideoUrl>();

	@Override
	public void onOccupantLeaved(MucMember mucMember) {
		Log.i(TAG + "muc", "onOccupantLeaved="+mucMember.getNickname());
		// Only the partner's departure ends the call; nulling the session makes isInRoom false and
		// addRemoteView a no-op.
		if (tenant != null && tenant.getUid() == mucMember.getUid()) {
			Log.i(TAG, "开启单人模式111");
			if (mMYYXRtc != null) {
				mMYYXRtc.leave();
				mMYYXRtc = null;
			}
			if(!leaveRoom){
				// Code 2 marks a departure and 1 an arrival, the same codes the RTC callbacks
				// pass.
				mKTVListenner.uesrsVideoChange(mucMember,2);
			}
			
		}
	}

	public void micVolume() {

	}

	/**
	 * Every song ever added through insertSongs; LoopPlayback refills an emptied queue from it.
	 */
	ArrayList<VideoUrl> mchaceVideoUrls = new ArrayList<VideoUrl>();
	/**
	 * Set whenever the queue or the playing song changes; startK sends it as the message's change
	 * flag and clears it only after a send to a tenant, so the receiver reloads its list only
	 * then.
	 */
	boolean change = true;// 处理状态切换

	/**
	 * Partner accepted by agreeJoin; it receives the sync, channel and leave messages, and its
	 * send and response times feed the delay estimate.
	 */
	MucMember tenant;
	int uid = 0;

	/**
	 * True on the side that owns the queue; it picks the branch in the RTC callbacks, in leaveRoom
	 * and in Handler message 5.
	 */
	boolean ktvhost;

	/**
	 * Last track index from videoView.switchTrack(); startPlay resets it to 1, switchTrackRply
	 * reapplies it, and trackStatus reports it when buffering ends.
	 */
	int audioTrack = 1;

	/**
	 * Pending reapply from switchTrackRply; a completed seek, the end of buffering, startPlay and
	 * leaveRoom cancel it.
	 */
	ScheduledFuture switchTrack;

	public void musicVolume() {
	}

	public void pausePlay() {

	}

	@Override
	public void playNextSong() {
		// Past the end of the queue nothing is loaded, but the index keeps its raised value.
		musicIndex++;
		if (mVideoUrls.size() > musicIndex) {
			change = true;
			videoView.setVideoPath(mVideoUrls.get(musicIndex).getUrl());
		}
	}

	public void playOneSong(int index) {

		// Unlike playNextSong it does not set change; keepPlaying uses it to jump to the host's
		// current entry.
		musicIndex = index;
		if (mVideoUrls.size() > musicIndex) {
			videoView.setVideoPath(mVideoUrls.get(musicIndex).getUrl());
		}

	}

	@Override
	public void setTopSong(VideoUrl mVideoUrl) {
		change = true;
		// Finds the last entry with the same URL. Index 0 (playing) and 1 (already next) stay put,
		// and so does a URL that is not found, because the index stays 0. Example: [A,B,C,D] with
		// D gives index 3, then [A,D,B,C]. The argument object is inserted in place of the queued
		// one.
		int index = 0;
		for (int i = 0; i < mVideoUrls.size(); i++) {
			VideoUrl DB = mVideoUrls.get(i);
			if (DB.getUrl().equals(mVideoUrl.getUrl())) {
				index = i;
			}
		}
		if (index > 1) {
			mVideoUrls.remove(index);
			mVideoUrls.add(1, mVideoUrl);
			EventBus.getDefault().post(new KTVSongEvent(mVideoUrls));
		}

	}

	@Override
	public void removeSongS(VideoUrl mVideoUrl) {
		// Removes every entry with the URL and keeps the index of the last match. If that index is
		// 0, playback restarts from the new head. The index is also 0 when nothing matched, which
		// likewise restarts playback.
		int index = 0;
		for (int i = 0; i < mVideoUrls.size(); i++) {
			VideoUrl DB = mVideoUrls.get(i);
			if (DB.getUrl().equals(mVideoUrl.getUrl())) {
				mVideoUrls.remove(DB);
				index = i;
			}
		}
		EventBus.getDefault().post(new KTVSongEvent(mVideoUrls));
		if (index == 0) {
			startPlay();
		}
	}

	@Override
	public void notificationProgress() {

	}

	@Override
	public void init(CameraView mCameraView, VideoView videoView, int uid, LinearLayout localView, final LinearLayout localViewYixin, KTVListenner mKTVListenner, boolean ktvhost) {
		this.videoView = videoView;
		this.mCameraView = mCameraView;
		this.localView = localView;
		this.localViewYixin = localViewYixin;
		this.mKTVListenner = mKTVListenner;
		this.uid = uid;
		this.ktvhost = ktvhost;
		this.mContext = videoView.getContext();
		initVideoViewListener();

		AudioManager audioManager = (AudioManager) videoView.getContext().getSystemService(Context.AUDIO_SERVICE);
		// Call audio mode for the RTC session; changeVolume later switches to MODE_NORMAL with the
		// speakerphone on.
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		leaveRoom = false;
		hostAccount = null;
		if (!ktvhost) {// 非房主直接询问房间号
			askingFoomNumber();
		}
	}

	/**
	 * One object receives every player callback registered in initVideoViewListener.
	 */
	VitamioListenner mVitamioListenner = new VitamioListenner() {

		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

			Log.i(TAG + "VitamioListenner", "onVideoSizeChanged=");
		}

		@Override
		public void onTimedTextUpdate(byte[] pixels, int width, int height) {
			Log.i(TAG + "VitamioListenner", "onTimedTextUpdate=");

		}

		@Override
		public void onTimedText(String text) {
			Log.i(TAG + "VitamioListenner", "onTimedText=");

		}

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			Log.i(TAG + "VitamioListenner", "onSeekComplete=");
			mHandler.removeMessages(6);
			mHandler.removeMessages(6);
			mHandler.removeMessages(6);
			// A finished seek also ends the periodic track reapply.
			if (switchTrack != null) {
				switchTrack.cancel(true);
			}
		}

		@Override
		public void onPrepared(MediaPlayer mp) {

			Log.i(TAG + "VitamioListenner", "onPrepared=");

		}

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				if(switchTrack!=null){
					switchTrack.cancel(true);
				}
				// Reports the current track once playback resumes after buffering.
				mKTVListenner.trackStatus(audioTrack);
				break;

			// If buffering lasts past 200 ms, message 6 starts a pause/seek/resume loop that
			// repeats every 3 s until a seek completes or the room is left.
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				mHandler.sendEmptyMessageDelayed(6, 200);
				break;
			default:
				break;
			}
			return false;
		}

		@Override
		public void onFailed() {
			Log.i(TAG + "VitamioListenner", "onFailed=");
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.i(TAG + "VitamioListenner", "onError=" + what);
			return false;
		}

		// Last logged percent, so each value below 5 is logged once per change.
		int percentLast;

		@Override
		public void onCompletion(MediaPlayer mp) {
			Log.i(TAG + "VitamioListenner", "onCompletion=");
			// The finished entry is removed, the queue is refilled if empty, and play moves to
			// index 0. Example: playing A in [A,B] gives [B], index -1, then B at 0. When the last
			// song ends, the loop copy is played again from its start.
			if (mVideoUrls.size() > musicIndex)
				mVideoUrls.remove(musicIndex);
			LoopPlayback();
			playNextSong();
			EventBus.getDefault().post(new KTVSongEvent(mVideoUrls));
		}

		@Override
		public void onCachingUpdate(MediaPlayer mp, long[] args) {
			Log.i(TAG + "VitamioListenner", "onCachingUpdate=");
		}

		@Override
		public void onCachingStart(MediaPlayer mp) {
			Log.i(TAG + "VitamioListenner", "onCachingStart=");
		}

		@Override
		public void onCachingSpeed(MediaPlayer mp, int kbPerSec) {
			Log.i(TAG + "VitamioListenner", "onCachingSpeed=");
		}

		@Override
		public void onCachingNotAvailable(MediaPlayer mp, int reason) {
			Log.i(TAG + "VitamioListenner", "onCachingNotAvailable=");
		}

		@Override
		public void onCachingComplete(MediaPlayer mp) {
			Log.i(TAG + "VitamioListenner", "onCachingComplete=");
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			if (percent < 5) {
				if (percentLast != percent) {
					percentLast = percent;
					Log.i(TAG + "VitamioListenner", "onBufferingUpdate=" + percent);
				}
			}

		}
	};

	void initVideoViewListener() {
		// Software decoding; all player callbacks go to mVitamioListenner.
		videoView.setHardwareDecoder(false);
		videoView.setOnPreparedListener(mVitamioListenner);
		videoView.setOnCompletionListener(mVitamioListenner);
		videoView.setOnBufferingUpdateListener(mVitamioListenner);
		videoView.setOnErrorListener(mVitamioListenner);
		videoView.setOnInfoListener(mVitamioListenner);
		videoView.setOnSeekCompleteListener(mVitamioListenner);
		videoView.setOnTimedTextListener(mVitamioListenner);

	}

	/**
	 * Only an empty queue is refilled; the index is reset either way for the caller's
	 * playNextSong.
	 */
	void LoopPlayback() {
		if (mVideoUrls.size() == 0)// 循环播放
			mVideoUrls.addAll(mchaceVideoUrls);
		musicIndex = -1;
	}

	void changeVolume(boolean up) {
		// Moves the music stream one step and sets the call stream to the same share of its own
		// maximum. Example: music max 15, call max 5, current 9, up gives 10, and the call stream
		// gets (int)(10*5/15)=3.
		AudioManager audioManager = (AudioManager) videoView.getContext().getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(true);
		float maxAudio = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float maxAudioSystem = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
		int natureAudio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		float disparity = 1;
		Log.e("ybylog", "disparity=" + disparity);
		disparity = maxAudioSystem / maxAudio;
		int targetAudio;
		if (!up) {
			targetAudio = natureAudio - 1;
			if (natureAudio < 0) {
				targetAudio = 0;
			}
		} else {
			targetAudio = natureAudio + 1;
			if (natureAudio > maxAudio) {
				targetAudio = (int) maxAudio;
			}
		}

		audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, (int) (targetAudio * disparity), AudioManager.FLAG_SHOW_UI);

		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetAudio, AudioManager.FLAG_SHOW_UI);

	}

	public String getChannlName() {
		return channlName;
	}

	public void setChannlName(String channlName) {
		// Names that fail the minimum-length check are ignored; an accepted name is passed on to
		// any live session.
		if (TextYbyUtils.minLength(channlName, 2)) {

			Log.i(TAG, mMYYXRtc + "=mMYYXRtcsetChannlName=" + channlName);
			this.channlName = channlName;

			if (mMYYXRtc != null) {
				mMYYXRtc.setChannelName(channlName);
			}

		}
	}

	public void joinYXRoom(String channlName) {
		// Once a channel arrives, the repeated type-53 requests stop.
		if (askingFoomNumber != null) {
			askingFoomNumber.cancel(true);
		}
		// Without a local render view there is nowhere to draw, so nothing starts.
		if (localViewYixin == null) {
			return;
		}
		setChannlName(channlName);

		if (TextYbyUtils.minLength(channlName, 2)) {
			// initMYYXRtc runs through the local view's message queue rather than on the caller's
			// thread.
			localView.post(new Runnable() {

				@Override
				public void run() {
					initMYYXRtc(System.currentTimeMillis(), localViewYixin);
				}
			});

		}
	}

	/**
	 * Codes: 1 opens single mode, 2 starts RTC, 5 lets the host reach 1, 6 nudges a stalled
	 * player. Handler() binds to the Looper of the thread that first loads this class.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Log.i(TAG, "开启单人模式");
				getInstance().openSingleSing();
				break;
			case 2:
				Log.i(TAG, "开启多人聊天");
				// A pending single-mode start is dropped, since the call is starting.
				mHandler.removeMessages(1);
				initMYYXRtc(System.currentTimeMillis(), localViewYixin);
				break;
			case 5:
				if (ktvhost) {
					// Only the host falls back to camera and recorder after the partner leaves.
					mHandler.sendEmptyMessageDelayed(1, 0);
				}
				break;
			case 6:
				Log.i(TAG + "VitamioListenner", "hander=6");

				videoView.pause();
				// Seeking to the current position and restarting nudges a stalled stream. It
				// repeats every 3 s until onSeekComplete or leaveRoom() removes it.
				videoView.seekTo(videoView.getCurrentPosition());
				videoView.resume();
				videoView.start();
				mHandler.sendEmptyMessageDelayed(6, 3000);
				break;
			}
		};
	};
	/**
	 * Guest's type-53 polling task, cancelled by joinYXRoom and leaveRoom.
	 */
	ScheduledFuture askingFoomNumber;

	public void onJoinedChannel() {
		// Removing a queued 2 first keeps repeated calls from starting RTC twice.
		if (channlName != null) {
			mHandler.removeMessages(2);
			mHandler.sendEmptyMessageDelayed(2, 0);
		}
	}

	public void initMYYXRtc(long timestamp, LinearLayout localViewYixin

	) {
		// The old session is left before it is replaced, so at most one stays active.
		if (mMYYXRtc != null) {
			mMYYXRtc.leave();
		}
		mMYYXRtc = new MYYXRtc(
				timestamp, false,
				channlName,

				mContext, uid, true,
				true,
				mYXRtcCallBackListener);
		// Global quality setting, set before init on every new session.
		RtcConfig.vdeoQuality = 1;// 更改质量
		mMYYXRtc.setLocalZOrderOnTop(true);
		mMYYXRtc.setRender_localvideo(localViewYixin);
		mMYYXRtc.setJustLookAtUser(0);
		mMYYXRtc.init();
	}

	/**
	 * Ignored with no session or no render view; the add runs on the render view's queue.
	 */
	public void addRemoteView(final RemotHold mRemotHold) {
		if (mMYYXRtc != null) {
			if(mRemotHold.render_remote==null){
				return;
			}
			mRemotHold.render_remote.post(new Runnable() {
				
				@Override
				public void run() {
					mMYYXRtc.addRemoteView(mRemotHold);
				}
			});
			
		}
	}

	public void removeRemoteView(RemotHold mRemotHold) {
		if (mRemotHold == null) {

			return;
		}
		WQSLog.logCat(TAG, "removeRemoteView=" + mRemotHold.getRemoteId());
		if (mMYYXRtc != null) {
			mMYYXRtc.removeRemoteView(mRemotHold);
		}
	}

	/**
	 * Host sends type 47 carrying the channel to the tenant; called when the host joins the
	 * channel.
	 */
	public void sendRoomNumber() {
		if (tenant != null) {
			RoomMessage msg = new RoomMessage();

			msg.setMsgType(47);
			msg.setChannelN(channlName);
			msg.setMucMember(selfData);
			if (tenant != null) {
				IMClient.getInstance().sendMessage(tenant.getUserBareJid(), JsonHelper.getInstance().Obj2Json(msg));
			}

		}
	}

	/**
	 * The host matches uids against the tenant and the guest against the host member.
	 */
	YXRtcCallBackListener mYXRtcCallBackListener = new YXRtcCallBackListener() {

		@Override
		public void onUserJoined(long channelId, long uid) {
			Log.i(TAG, "=onUserJoined=" + uid);

			if (ktvhost) {
				if (tenant != null) {
					Log.i(TAG, tenant.getUid() + "=onUserJoined=" + uid);
					if (tenant.getUid() == uid) {
						if (!leaveRoom) {
							mKTVListenner.uesrsVideoChange(tenant,1);
						}

					}
				}

			} else {
				if (mHostMucMember != null) {
					Log.i(TAG, mHostMucMember.getUid() + "=onUserJoined=" + uid);
					if (mHostMucMember.getUid() == uid) {
						if (!leaveRoom) {
							mKTVListenner.uesrsVideoChange(mHostMucMember,1);
						}

					}
				}
			}

		}

		@Override
		public void onUserLeft(long channelId, String host, long uid, int reason) {
			if (ktvhost) {
				if (tenant != null) {
					Log.i(TAG, tenant.getUid() + "=onUserLeft=" + uid);
					if (tenant.getUid() == uid) {
						if (!leaveRoom) {
							mKTVListenner.uesrsVideoChange(tenant,2);
						}
					}
					// On the host, any departure while a tenant is set leaves the call and,
					// through startCamre, reaches single mode about 3 s later.
					if (mMYYXRtc != null) {
						mMYYXRtc.leave();
					}
					KTVTuttiServer.getInstance().startCamre();
				}
			} else {
				if (mHostMucMember != null) {
					Log.i(TAG, mHostMucMember.getUid() + "=onUserJoined=" + uid);
					if (mHostMucMember.getUid() == uid) {
						if (!leaveRoom) {
							mKTVListenner.uesrsVideoChange(mHostMucMember,2);
						}
					}
				}
			}
		}

		@Override
		public void onJoinedChannel(long channelId, String channelName) {
			// The SDK's channel name replaces the local one. The host sends it on with
			// sendRoomNumber and the guest reports type 48 to the host.
			channlName = channelName;
			if (!leaveRoom) {
				mKTVListenner.getSdkInfo(channelName);
			}
			if (ktvhost) {
				sendRoomNumber();
			} else {
				RoomMessage msg = new RoomMessage();
				msg.setMsgType(48);
				msg.setMucMember(selfData);
				if (mHostMucMember != null) {
					IMClient.getInstance().sendMessage(mHostMucMember.getUserBareJid(), JsonHelper.getInstance().Obj2Json(msg));
				}

			}

		}

		@Override
		public void onError(long arg0, int arg1, int arg2) {

		}

		@Override
		public void onNetworkQuality(long arg0, int arg1, YXNetStats arg2) {

		}

		@Override
		public void onDeviceEvent(int arg0, String device) {
		}

		@Override
		public void onReportSpeaker(long[] speakers, int[] volumes) {

		}

		@Override
		public void onSessionStats(SessionStats stats) {
		}

		@Override
		public void loadingViewFrame(long speed, long position) {

		}

		@Override
		public void getRtcInfoError(long errorCode, int errorInfo) {
			if (ktvhost) {
				// On an RTC info error the host clears the channel name.
				mMYYXRtc.setChannelName(null);
			}

		}
	};

	/**
	 * Stores when the tenant's reply came in; startK pairs it with the send time.
	 */
	public void setRplyTime() {
		if (tenant != null)
			tenant.setResTime(System.currentTimeMillis());
	}

	public void applyRoom(MucMember mMucMember, String mHostName) {
		// Kept so that leaveRoom on the guest can send type 49 to this account.
		hostAccount = mHostName;
		Log.i(TAG, "applyRoom=" + mHostName);
		RoomMessage msg = new RoomMessage();
		msg.setMsgType(43);
		msg.setMucMember(mMucMember);
		IMClient.getInstance().sendMessage(mHostName, JsonHelper.getInstance().Obj2Json(msg));
	}

	public void remove(MucMember mucMember) {
		RoomMessage msg = new RoomMessage();
		msg.setMucMember(selfData);
		msg.setMsgType(52);
		if (mucMember != null) {
			IMClient.getInstance().sendMessage(mucMember.getUserBareJid(), JsonHelper.getInstance().Obj2Json(msg));

		}
	}

	public void cancelRequest(String mHostName) {
		RoomMessage msg = new RoomMessage();
		msg.setMsgType(44);
		msg.setMucMember(selfData);
		IMClient.getInstance().sendMessage(mHostName, JsonHelper.getInstance().Obj2Json(msg));
	}

	/**
	 * Sends the rejection to the member without recording it as tenant.
	 */
	public void rejectJoin(MucMember mucMember) {
		MucMember tenant = mucMember;
		RoomMessage msg = new RoomMessage();
		msg.setMsgType(46);
		msg.setMucMember(selfData);
		if (tenant != null) {
			IMClient.getInstance().sendMessage(tenant.getUserBareJid(), JsonHelper.getInstance().Obj2Json(msg));
		}

	}

	public void agreeJoin(MucMember mucMember) {
		// Requires a non-null member, which this line dereferences.
		Log.i(TAG, "agreeJoin=" + mucMember.getUserBareJid());
		this.tenant = mucMember;
		// Stops a pending single-mode start and closes camera and recorder before the call begins.
		mHandler.removeMessages(1);
		getInstance().closeSingleSing();
		// RTC starts if a channel is known or, failing that, on the host, which creates one; the
		// type-45 reply is sent in both cases.
		if (channlName != null) {
			mHandler.sendEmptyMessageDelayed(2, 0);
		} else {
			if (ktvhost) {// 生成新的频道

				Log.i(TAG, "房主开始初始化房间");
				mHandler.sendEmptyMessageDelayed(2, 0);

			}
		}
		Log.i(TAG+"muc", "agreeJoin="+mucMember.getNickname());
		RoomMessage msg = new RoomMessage();
		msg.setMucMember(selfData);
		msg.setMsgType(45);
		if (mucMember != null) {
			IMClient.getInstance().sendMessage(mucMember.getUserBareJid(), JsonHelper.getInstance().Obj2Json(msg));
		}

	}

	@Override
	public void startPlay() {
		if (switchTrack != null) {

			switchTrack.cancel(true);
		}

		audioTrack = 1;
		musicIndex = 0;

		videoView.stopPlayback();

		if (mVideoUrls.size() > musicIndex) {
			change = true;
			videoView.setVideoPath(mVideoUrls.get(musicIndex).getUrl());
		}
	}

	public void startCamre() {
		
	

		// Message 5 after 3 s becomes message 1 only on the host.
		mHandler.sendEmptyMessageDelayed(5, 3000);
		Log.i(TAG + "muc", "=startCamre=");
	}

	@Override
	public void leaveRoom() {
		Log.i(TAG, "leaveRoom");
		// The flag is set first so callbacks that come during teardown skip the listener.
		leaveRoom = true;
		channlName = null;
		if (videoView != null) {
			videoView.stopPlayback();
		}
		if (m_recorder2 != null) {
			m_recorder2.free();
		}
		if (mCameraView != null) {
			mCameraView.closeCamera();
		}
		if (mScheduledFuture != null) {
			mScheduledFuture.cancel(true);
		}
		if (switchTrack != null) {

			switchTrack.cancel(true);
		}
		if (askingFoomNumber != null) {

			askingFoomNumber.cancel(true);
		}
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
		mHandler.removeMessages(6);
		if (mMYYXRtc != null) {
			mMYYXRtc.leave();
		}
		// Only the live queue is cleared; the loop copy keeps its songs.
		mVideoUrls.clear();
		// Host sends type 50 to the tenant, guest sends type 49 to the stored host account.
		if (ktvhost) {// 房主离开房间时通知对方
			if (tenant != null) {
				RoomMessage msg = new RoomMessage();
				msg.setMsgType(50);
				msg.setMucMember(selfData);
				IMClient.getInstance().sendMessage(tenant.getUserBareJid(), JsonHelper.getInstance().Obj2Json(msg));
			}

		} else {
			if (hostAccount != null) {
				RoomMessage msg = new RoomMessage();
				msg.setMsgType(49);
				msg.setMucMember(selfData);
				IMClient.getInstance().sendMessage(hostAccount, JsonHelper.getInstance().Obj2Json(msg));
			}
		}

	}

	public boolean isInRoom() {
		if (mMYYXRtc != null) {

			return mMYYXRtc.inRoom;
		} else {
			return false;
		}
	}

	@Override
	public void switchTrack() {
		// Stores the track the player reports, to be reapplied later.
		audioTrack = videoView.switchTrack();
		Log.i(TAG, "switchTrack=" + audioTrack);
	}

	public void switchTrackRply() {
		if (switchTrack != null) {

			switchTrack.cancel(true);
		}
		// Each run reapplies audioTrack and schedules the next, so the reapply repeats every 3 s
		// until cancelled.
		switchTrack = IManager.getScheduledThreadPool().schedule(new Runnable() {
					@Override
					public void run() {

						Log.i(TAG, "switchTrackRply=" + audioTrack);
						videoView.switchTrack(audioTrack);
						switchTrackRply();

					}
				}, 3, TimeUnit.SECONDS);

	}

	public void START_K_REPLY() {
		RoomMessage msg = new RoomMessage();
		msg.setMucMember(selfData);
		msg.setMsgType(54);
		if (mHostMucMember != null) {
			IMClient.getInstance().sendMessage(mHostMucMember.getUserBareJid(), JsonHelper.getInstance().Obj2Json(msg));
		}

	}

	public void startK() {
		Log.i(TAG, "startK");

		if (mScheduledFuture != null) {
			mScheduledFuture.cancel(true);
		}
		// Starts at once and repeats every 3 s. Each entry is marked 2 if it is the URL playing
		// now, with its position, and 1 otherwise; these entry objects are the shared queue's own.
		mScheduledFuture = IManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
					@Override
					public void run() {
						{
							mRoomMessage = new RoomMessage();
							mRoomMessage.setMsgType(51);
							mRoomMessage.setMucMember(selfData);
							final boolean sentChange = change;
							mRoomMessage.setChange(sentChange);
							for (VideoUrl mVideoUrl : mVideoUrls) {
								if (mVideoUrl.getUrl().equals(videoView.getPlayUrl())) {
									mVideoUrl.setStatus(2);// 当前播放歌曲
									mVideoUrl.setmCurrentProgress(videoView.getCurrentPosition());// 同步播放进度
								} else {
									mVideoUrl.setStatus(1);// 待播放歌曲
								}
							}
							mRoomMessage.setVideoUrls(mVideoUrls);
							// The delay is half the last round trip if the reply came within 2000
							// ms of the send, else 50. Example: sent at 10000, reply at 10300, so
							// 150.
							if (tenant != null && tenant.getResTime() > 0 && tenant.getResTime() - tenant.getSndTime() < 2000) {
								mRoomMessage.setDelaynet((int) ((tenant.getResTime() - tenant.getSndTime()) / 2));
							} else {
								mRoomMessage.setDelaynet(50);
							}

							if (tenant != null) {
								if (sentChange) {
									// Cleared only after a send to a tenant, so without a partner
									// the change stays pending.
									change = false;
								}
								tenant.setSndTime(System.currentTimeMillis());
								IMClient.getInstance().sendMessage(tenant.getUserBareJid(), JsonHelper.getInstance().Obj2Json(mRoomMessage));
							}
						}
					}
				}, 0, 3 * 1000, TimeUnit.MILLISECONDS);
	}

	public void openSingleSing() {
		Log.i(TAG, "openSingleSing=" + leaveRoom);
		// No camera or recorder after leaving the room; otherwise a new recorder is created each
		// time.
		if (leaveRoom) {// 已离开房间 不再执行单人模式
			return;
		}
		mCameraView.openCamre();
		m_recorder2 = new AudioServer2();
		m_recorder2.start();
	}

	public void closeSingleSing() {
		Log.i(TAG, "closeSingleSing=1");
		if (mCameraView != null) {
			mCameraView.closeCamera();
		}
		Log.i(TAG, "closeSingleSing=2");
		if (m_recorder2 != null) {
			m_recorder2.free();
		}

	}
	@Override
	public void insertSongs(CumCopyOnWriteArrayList<VideoUrl> mVideoUrls) {
		// Ignored until init has stored a listener. New songs go to both the queue and the loop
		// copy, and change is set.
		if (mKTVListenner == null) {

			return;
		}

		change = true;
		this.mVideoUrls.addAll(mVideoUrls);
		EventBus.getDefault().post(new KTVSongEvent(this.mVideoUrls));
		// Appends the new songs to the loop copy.
		mchaceVideoUrls.addAll(mVideoUrls);

		// The cache directory is only logged.
		String cashDir = mContext.getCacheDir().toString();
		Log.i(TAG, "cashDir=" + cashDir);
	}

	public void refreshSongs(CumCopyOnWriteArrayList<VideoUrl> mVideoUrls) {
		// Replaces the queue as a whole, without touching change or the loop copy; keepPlaying
		// uses it for the host's list.
		if (mKTVListenner == null) {

			return;
		}
		this.mVideoUrls.clear();
		this.mVideoUrls.addAll(mVideoUrls);
		EventBus.getDefault().post(new KTVSongEvent(this.mVideoUrls));

		String cashDir = mContext.getCacheDir().toString();
		Log.i(TAG, "cashDir=" + cashDir);
	}

	public void askingFoomNumber() {
		if (askingFoomNumber != null) {
			askingFoomNumber.cancel(true);
		}
		// Asks for the channel every 3 s from now; while no host member is set, each run sends
		// nothing but the task keeps running.
		askingFoomNumber = IManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
					@Override
					public void run() {
						RoomMessage msg = new RoomMessage();
						msg.setMucMember(selfData);
						msg.setMsgType(53);
						if (mHostMucMember != null) {
							IMClient.getInstance().sendMessage(mHostMucMember.getUserBareJid(), JsonHelper.getInstance().Obj2Json(msg));
						}
					}
				}, 0, 3000, TimeUnit.MILLISECONDS);
	}

	public ScheduledFuture getAskingFoomNumber() {
		return askingFoomNumber;
	}

	public KTVListenner getKTVListenner() {
		return mKTVListenner;
	}

	public void setHostMucMember(MucMember mMucMember) {
		this.mHostMucMember = mMucMember;
	}

	public void keepPlaying(RoomMessage mRoomMessage) throws Exception {
		if (leaveRoom) {
			return;
		}
		// Only messages whose member uid equals the host member's are followed.
		if (mHostMucMember != null && mHostMucMember.getUid() == mRoomMessage.getMucMember().getUid()) {
			if (mRoomMessage.isChange()) {
				refreshSongs(mRoomMessage.getVideoUrls());
				EventBus.getDefault().post(new KTVSongEvent(this.mVideoUrls));
			}
			VideoUrl currentUrl = null;
			int curerens = 0;
			CumCopyOnWriteArrayList<VideoUrl> mVideoUrls = mRoomMessage.getVideoUrls();
			// The last entry with status 2 is taken; its index is its position in the message's
			// list.
			for (int i = 0; i < mVideoUrls.size(); i++) {
				VideoUrl m = mVideoUrls.get(i);
				if (m.getStatus() == 2) {
					currentUrl = m;
					curerens = i;
				}
			}
			Log.i(TAG, "keepPlaying=curerens=" + curerens);
			if (videoView != null) {
				// The host is playing nothing, so local playback stops.
				if (currentUrl == null) {
					if (videoView != null) {
						videoView.stopPlayback();
					}
					return;
				}
				// A progress of 0 leaves the player as it is.
				if (currentUrl.getmCurrentProgress() > 0) {
					if (currentUrl.getUrl().trim().equals(videoView.getPlayUrl()) && videoView.isPlaying()) {// 同一首歌，正在播放的状态
						float netDiff = Math.abs(currentUrl.getmCurrentProgress() + mRoomMessage.getDelaynet() - videoView.getCurrentPosition());
						float diff = Math.abs(currentUrl.getmCurrentProgress() - videoView.getCurrentPosition());

						Log.i(TAG,
								diff + "=keepPlaying=" + videoView.getCurrentPosition() + "=" + currentUrl.getmCurrentProgress() + "=" + mRoomMessage.getDelaynet() + "="
										+ videoView.getBufferPercentage() + "=" + currentUrl.getUrl());
						// Example: host at 30000, local at 31500, so the gap is 1500 and the seek
						// goes to 30000 plus a delay of 150 plus 2000, that is 32150.
						if (diff > 1000) {// 相差超过1秒时以房主发送的进度为准
							videoView.seekTo(currentUrl.getmCurrentProgress() + mRoomMessage.getDelaynet() + 2000);
						}

					} else {
						Log.i(TAG, currentUrl.getUrl() + "=keepPlaying=" + videoView.getPlayUrl() + "=" + videoView.isPlaying());
						// A different song, or one not playing, is loaded by index and moved to
						// the host's position.
						playOneSong(curerens);
						videoView.seekTo(currentUrl.getmCurrentProgress());
					}

				}

			}

		}
	}

}
