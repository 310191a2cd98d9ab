/*
 * Runs a karaoke room session as one shared instance: it plays a song queue through a Vitamio
 * VideoView, joins an IM group room, and switches between a local camera-and-recorder mode and a
 * multi-party RTC call depending on who is present. Callers are expected to run init first, then
 * joinRoom. Room events arrive through mMUCListenner and become Handler messages: 1 is single
 * mode, 2 starts RTC, 5 decides the host and 6 nudges playback. Once the RTC channel is joined,
 * the host sends the queue and its playback position every 3 seconds from startK, and other
 * members apply that through refreshVideoUrl. leaveRoom sets the leaveRoom flag that the callbacks
 * check, and it cancels the scheduled tasks and pending messages.
 */
package com.pribefen.callcenter.control;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.inerface.KTVServiceInterface;
import com.pribefen.callcenter.inerface.MUCListenner;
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

import im.yixin.tv.yrtc.stats.YXNetStats;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class KTVService implements KTVServiceInterface {
	String TAG="YBYIMLOG_KTVService";
	LinearLayout localView,localViewYixin;
	VideoView videoView;
	Context mContext;
	/**
	 * Room occupants reported by the IM listener; if this is still empty 3 seconds after joining,
	 * this client becomes host.
	 */
	CumCopyOnWriteArrayList<MucMember> mucMemberList=new CumCopyOnWriteArrayList<MucMember>();
	public KTVListenner mKTVListenner;
	String roomName;
	String channlName=null;
	/**
	 * True when this client hosts the room, set by onNewRoomCreated or by message 5; only the host
	 * sends queue state, and the host ignores state it receives.
	 */
	boolean firstInRoom=false;
	/**
	 * Index into mVideoUrls of the song being played; onCompletion briefly sets it to -1 so that
	 * playNextSong(0) lands on 0.
	 */
	int musicIndex=0;
	int uid;
	CumCopyOnWriteArrayList<VideoUrl> mVideoUrls=new CumCopyOnWriteArrayList<VideoUrl>();
	MYYXRtc mMYYXRtc;
	/**
	 * Copy of the last batch passed to insertSongs; LoopPlayback uses it to refill a queue that
	 * has run empty.
	 */
	ArrayList<VideoUrl> mchaceVideoUrls=new ArrayList<VideoUrl>();
	/**
	 * Audio track last chosen by switchTrack; switchTrackRply reapplies it, buffering end reports
	 * it, and startPlay resets it to 1.
	 */
	int audioTrack=1;
	
	/**
	 * Set by leaveRoom and cleared by init; callbacks check it so that no listener notification or
	 * single mode starts after leaving.
	 */
	public boolean leaveRoom;
	
	private static KTVService mKTVService=new KTVService();
	
	public static KTVService getInstance(){
		return mKTVService;
	}
	
	/**
	 * Must run before the other methods, because videoView supplies mContext and the player
	 * listeners are attached here. It also puts system audio into communication mode and registers
	 * mMUCListenner so room events arrive before joinRoom.
	 */
	@Override
	public void init(VideoView videoView,int uid,LinearLayout localView,LinearLayout localViewYixin,KTVListenner mKTVListenner) {
		this.videoView=videoView;
		this.localView=localView;
		this.localViewYixin=localViewYixin;
		
		this.mKTVListenner=mKTVListenner;
		this.uid=uid;
		mContext=videoView.getContext();
		
		initVideoViewListener();
		
		AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		am.setMode(AudioManager.MODE_IN_COMMUNICATION);
		IMClient.getInstance().setMUCListenner(mMUCListenner);
		leaveRoom=false;
	}
	
	@Override
	public void joinRoom(String roomName, MucMember mucMember) {
		this.roomName=roomName;
		IMClient.getInstance().joinRoom(roomName, mucMember);
		Log.i(TAG,"joinRoom="+roomName);
	}
 
	
	/**
	 * Restarts the queue from its head. It stops any track-reapply loop and resets the track to 1
	 * and the index to 0; a new path is set only when the queue is not empty, otherwise playback
	 * stays stopped.
	 */
	@Override
	public void startPlay() {
		if(switchTrack!=null){
			switchTrack.cancel(true);
		}
		audioTrack=1;
		musicIndex=0;
		videoView.stopPlayback();
		if(mVideoUrls.size()>musicIndex){
			videoView.setVideoPath(mVideoUrls.get(musicIndex).getUrl());
		}
	}
	

	/**
	 * Appends to the queue and notifies the listener. The loop cache is replaced by this batch
	 * alone, not the whole queue, so a refill after the queue empties replays only the last batch.
	 */
	@Override
	public void insertSongs(CumCopyOnWriteArrayList<VideoUrl> videoUrls) {
		mVideoUrls.addAll(videoUrls);
		mKTVListenner.notificationPlayChange(mVideoUrls);
		mchaceVideoUrls.clear();
		mchaceVideoUrls.addAll(videoUrls);
		
		String[] uris=new String[videoUrls.size()];
		for(int i=0;i<videoUrls.size();i++){
			uris[i]=videoUrls.get(i).getUrl();
		}
	
		String cashDir=mContext.getCacheDir().toString();
		Log.i(TAG,"cashDir="+cashDir);
		
	}

	/**
	 * Moves the last entry whose URL matches to position 1, just behind the song at 0. A match at
	 * 0 or 1, or no match (tindex stays 0), leaves the queue as it is. For example, [A,B,C,D] with
	 * D becomes [A,D,B,C]. The object passed in is inserted, not the one found.
	 */
	@Override
	public void setTopSong(VideoUrl url) {
		int tindex=0;
		for(int i=0;i<mVideoUrls.size();i++){
			if(mVideoUrls.get(i).getUrl().equals(url.getUrl())){
				tindex=i;
			} 
		}
		if(tindex>1){
			mVideoUrls.remove(tindex);
			mVideoUrls.add(1, url);
			mKTVListenner.notificationPlayChange(mVideoUrls);
		}
	}
	
	/**
	 * Removes every entry whose URL matches, stepping i back after each removal so the shifted
	 * next entry is also checked. tindex holds the index of the last removal. When it is 0, either
	 * the head was removed or nothing matched, and startPlay restarts from the new head.
	 */
	@Override
	public void removeSongS(VideoUrl url) {
		
		int tindex=0;
		for(int i=0;i<mVideoUrls.size();i++){
			VideoUrl item=mVideoUrls.get(i);
			if(item.getUrl().equals(url.getUrl()) ){
				mVideoUrls.remove(item);
				tindex=i;
				i--;
			} 
		}
		
		mKTVListenner.notificationPlayChange(mVideoUrls);
		if(tindex==0){
			startPlay();
		}
	}

	/**
	 * Clears channlName so a later onJoinedChannel call does nothing. It also removes messages 1,
	 * 2, 5 and 6 so that no pending single mode, RTC start, host decision or playback nudge fires
	 * after leaving.
	 */
	@Override
	public void leaveRoom() {
		leaveRoom=true;
		channlName=null;
		if(roomName!=null){	IMClient.getInstance().leaveRoom(roomName);}
		if(videoView!=null){videoView.stopPlayback();}
		if(this.m_recorder2!=null){m_recorder2.free();}
		if(mCameraView!=null){
			mCameraView.closeCamera();
		}
		
		if(switchTrack!=null){
			switchTrack.cancel(true);
		}
		mucMemberList.clear();
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
		mHandler.removeMessages(5);
		mHandler.removeMessages(6);
		if(syncTask!=null){
			syncTask.cancel(true);
		}
		if(mMYYXRtc!=null){  mMYYXRtc.leave();  }
		mVideoUrls.clear();
	}

	@Override
	public void micVolume() {
		
	}

	@Override
	public void musicVolume() {
		
	}

	@Override
	public void notificationProgress() {
		
	}

	@Override
	public void refreshProgress() {
		
	}
	
	 
	/**
	 * The player picks the next track, and its number is kept in audioTrack for switchTrackRply
	 * and trackStatus.
	 */
	@Override
	public void switchTrack(){
		audioTrack=videoView.switchTrack();
		Log.i(TAG,"switchTrack="+audioTrack);
	}
	
	ScheduledFuture switchTrack;
	ScheduledFuture syncTask;
	/**
	 * Reapplies audioTrack after 3 seconds and then calls itself again, so the reapply repeats
	 * every 3 seconds until switchTrack is cancelled. Buffering end, seek completion, startPlay
	 * and leaveRoom all cancel it. Cancelling first keeps a single chain alive.
	 */
	public void switchTrackRply(){
		if(switchTrack!=null){
			switchTrack.cancel(true);
		}
		switchTrack = IManager.getScheduledThreadPool().schedule(new Runnable() {
 	 			@Override
 	 			public void run() {
 	 				Log.i(TAG,"switchTrackRply="+audioTrack);
 	 				videoView.switchTrack(audioTrack);
 	 				switchTrackRply();
 	 			}
 	 		}, 3, TimeUnit.SECONDS);
	}
	
	/**
	 * 视频监听器
	 */
	VitamioListenner mVitamioListenner 	=	new VitamioListenner() {
		// Last logged buffer percentage, so each low value is logged once rather than on every
		// callback.
		int	  percentLast;
		@Override
		public void onTimedText(String text) {
			Log.i(TAG+"VitamioListenner","onTimedText=");
		}
		
		@Override
		public void onTimedTextUpdate(byte[] pixels, int width, int height) {
			Log.i(TAG+"VitamioListenner","onTimedTextUpdate=");
		}
		
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			Log.i(TAG+"VitamioListenner","onInfo="+what+"="+extra);
			// Buffering start arms the playback nudge (message 6) after 200 ms; buffering end
			// stops the track-reapply loop and reports the current track.
			switch (what) {
	            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
	            	 mHandler.sendEmptyMessageDelayed(6, 200);
	                 break;
	            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
	            	if(switchTrack!=null){
	    				switchTrack.cancel(true);
	    			}
	            	mKTVListenner.trackStatus(audioTrack);
                	break;
            }
			return false;
		}
		
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.i(TAG+"VitamioListenner","onError="+what);
			
			return false;
		}
		
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			Log.i(TAG+"VitamioListenner","onVideoSizeChanged=");
			
		}
		
		@Override
		public void onSeekComplete(MediaPlayer mp) {
			Log.i(TAG+"VitamioListenner","onSeekComplete=");
			/** 拖动视频时，因为网络缓存不足，可以通过onInfo的状态通知，来判断什么时候开始缓冲 */
            // 缓冲开始时回调，MEDIA_INFO_BUFFERING_START=701
            // 缓冲结束时回调，MEDIA_INFO_BUFFERING_END=702
			mHandler.removeMessages(6);
			mHandler.removeMessages(6);
			mHandler.removeMessages(6);
			// A completed seek also ends the track-reapply loop, as buffering end does.
			if(switchTrack!=null){
				switchTrack.cancel(true);
			} 
		}
		
		@Override
		public void onCachingUpdate(MediaPlayer mp, long[] segments) {
			Log.i(TAG+"VitamioListenner","onCachingUpdate=");
			
		}
		
		@Override
		public void onCachingSpeed(MediaPlayer mp, int kpbs) {
			Log.i(TAG+"VitamioListenner","onCachingSpeed=");
			
		}
		
		@Override
		public void onCachingStart(MediaPlayer mp) {
			Log.i(TAG+"VitamioListenner","onCachingStart=");
			
		}
		
		@Override
		public void onCachingComplete(MediaPlayer mp) {
			Log.i(TAG+"VitamioListenner","onCachingComplete=");
			 
		}
		
		@Override
		public void onCachingNotAvailable(MediaPlayer mp, int info) {
			Log.i(TAG+"VitamioListenner","onCachingNotAvailable=");
			
		}
		
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			if(percent<5&&percentLast!=percent){
				percentLast=percent;
				Log.i(TAG+"VitamioListenner","onBufferingUpdate="+percent);
			}
			
		}
		
		@Override
		public void onCompletion(MediaPlayer mp) {  
			
			Log.i(TAG+"VitamioListenner","onCompletion=");
			// Removes the finished song at musicIndex. LoopPlayback then sets musicIndex to -1,
			// and playNextSong(0) advances it to 0, so the new head plays. For example, when A
			// finishes in [A,B,C], B plays from [B,C]. A queue holding only A is refilled from
			// mchaceVideoUrls, and its first entry plays.
			if(mVideoUrls.size()>musicIndex){
				mVideoUrls.remove(musicIndex);
			}
			LoopPlayback();
			playNextSong(0);
			mKTVListenner.notificationPlayChange(mVideoUrls);
		}
		
		@Override
		public void onPrepared(MediaPlayer mp) {
			Log.i(TAG+"VitamioListenner","onPrepared=");
		}
		@Override
		public void onFailed() {
			Log.i(TAG+"VitamioListenner","onFailed=");
		}
	};
 
	
	@Override
	public void pausePlay() {
		
	}


	/**
	 * An index of 0 or below advances musicIndex by one, and a positive index jumps there. If the
	 * result is past the end, the player is left stopped.
	 */
	@Override
	public void playNextSong(int index) {
		videoView.stopPlayback();
		if(index<=0){
		   musicIndex=musicIndex+1;
		}else{
		   musicIndex=index;
		}
		if(mVideoUrls.size()>musicIndex){
			videoView.setVideoPath(mVideoUrls.get(musicIndex).getUrl());
		}
	}
	
	/**
	 * Refills an empty queue from the last inserted batch, and sets musicIndex to -1 so the
	 * following playNextSong(0) starts at 0.
	 */
	void LoopPlayback(){
		if(mVideoUrls.size()==0){
			mVideoUrls.addAll(mchaceVideoUrls);
		}
		musicIndex=-1;
	}
	
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Log.i(TAG,"开启单人模式");
				KTVService.getInstance().openSingleSing();
				break;
			case 2:
			  	Log.i(TAG,"开启多人聊天");
				mHandler.removeMessages(1);
				initMYYXRtc(System.currentTimeMillis(), localViewYixin);
				break;
			case 5:
				// An empty member list after the 3-second wait means no one else was reported in
				// the room, so this client becomes host and starts single mode at once.
				if(mucMemberList.size()==0){
					firstInRoom=true;
				}else{
					firstInRoom=false;
				}
				
				mKTVListenner.ktvhost(firstInRoom);
				
				if(firstInRoom){// 房间主持人 延时执行单人模式
					mHandler.sendEmptyMessageDelayed(1, 0);
				}
				break;
			case 6://检测静音 解决流媒体无声
				Log.i(TAG+"VitamioListenner","hander="+msg.what);
				// Pauses, seeks to the current position and starts again, then repeats every 3
				// seconds. The repeat ends only when onSeekComplete or leaveRoom removes the
				// pending message.
				videoView.pause();
				videoView.seekTo(videoView.getCurrentPosition());
				videoView.resume();
				videoView.start();
				mHandler.sendEmptyMessageDelayed(6, 3*1000);
			default:
				break;
			}
		}
	};
	AudioServer2 m_recorder2;
	CameraView mCameraView;
	
	/**
	 * Returns at once after leaveRoom. The camera view is built only once and becomes the only
	 * child of localView, but a new AudioServer2 recorder is started on every call.
	 */
	@Override
	public void openSingleSing(){
		if(leaveRoom){return;}
		if(mCameraView==null){
			mCameraView = new CameraView(mContext);
			ViewGroup.LayoutParams params=new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			mCameraView.setLayoutParams(params);
			localView.removeAllViews();
			localView.addView(mCameraView);
		}
		
		mCameraView.setVisibility(View.GONE);
		mCameraView.setVisibility(View.VISIBLE);
		
		m_recorder2 = new AudioServer2();
		m_recorder2.start();
	
	}
	/**
	 * Closes the camera and frees the recorder but leaves the view inside localView, so
	 * openSingleSing reuses it.
	 */
	@Override
	public void closeSingleSing() {
		Log.i(TAG,"closeSingleSing=1");
		if(mCameraView!=null){
			mCameraView.closeCamera(); 
	    	mCameraView.setVisibility(View.GONE);
		} 
		Log.i(TAG,"closeSingleSing=2");
		if(m_recorder2!=null){ m_recorder2.free(); }
	}
	 
	/**
	 * Does nothing until an RTC session exists, or when the hold has no render view. The add
	 * itself is posted through render_remote instead of running inline.
	 */
	@Override
	public void addRemoteView(final RemotHold mRemotHold) {
		if(mMYYXRtc==null||mRemotHold.render_remote==null){
			return;
		}
		mRemotHold.render_remote.post(new Runnable() {
			@Override
			public void run() {
				mMYYXRtc.addRemoteView(mRemotHold);
			}
		});
		
	}

	@Override
	public void removeRemoteView(RemotHold hold) {
		if(hold==null){return;}
		WQSLog.logCat(TAG,"removeRemoteView="+hold.getRemoteId());
		if(mMYYXRtc!=null){mMYYXRtc.removeRemoteView(hold);}
	}
	
	/**
	 * Leaves any existing session before creating a new one with the current channlName, so one
	 * MYYXRtc is held at a time; time is the timestamp that message 2 passes in.
	 */
	public void initMYYXRtc(long time,LinearLayout render_localvideo){
		if(mMYYXRtc!=null){ mMYYXRtc.leave(); }
		mMYYXRtc=new MYYXRtc(time, IManager.isUserClass(), channlName, mContext, uid, true, true, mYXRtcCallBackListener);
		mMYYXRtc.setLocalZOrderOnTop(true);
		mMYYXRtc.setRender_localvideo(render_localvideo);
		mMYYXRtc.setJustLookAtUser(0);
		mMYYXRtc.init();
	}
	
	
	public String getChannlName() {
		return channlName;
	}

	/**
	 * Names that fail TextYbyUtils.minLength(channlName, 2) are ignored; accepted names also
	 * update a live RTC session.
	 */
	@Override
	public void setChannlName(String channlName) {
		if(TextYbyUtils.minLength(channlName, 2)){
			Log.i(TAG,mMYYXRtc+"setChannlName="+channlName);
			this.channlName=channlName;
			if(mMYYXRtc!=null){ mMYYXRtc.setChannelName(channlName);}
		}
		  
	}
 
	/**
	 * Replaces any pending message 2 with an immediate one, so calls that come together start the
	 * RTC session once. Nothing happens until a channel name is known.
	 */
	@Override
	public void onJoinedChannel() {
		if(channlName!=null){
			mHandler.removeMessages(2);
			mHandler.sendEmptyMessageDelayed(2,0);
		}
	}
	
	/**
	 * Switches to normal mode with the speakerphone on and steps the music volume by one, kept
	 * within 0..max. The voice-call volume is set to the same fraction of its own range. For
	 * example, with music max 15 and voice max 5, raising 9 to 10 gives voice 10*5/15 = 3.33,
	 * stored as 3.
	 */
	void changeVolume(boolean less){
		AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		am.setMode(AudioManager.MODE_NORMAL);
		am.setSpeakerphoneOn(true);
		float volumeMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float voiceMax = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
		
		int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		Log.e("ybylog","disparity="+1.0f);
		float disparity = voiceMax/volumeMax;
		
		if(less){
			 volume = volume-1;
			if(volume<0){volume=0;}
		}else{
			 volume = volume+1;
			if(volume>volumeMax){volume=(int) volumeMax;}
		}
		
	
		am.setStreamVolume(AudioManager.STREAM_VOICE_CALL,(int) (volume*disparity) , AudioManager.FLAG_SHOW_UI);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
	}
	
	YXRtcCallBackListener mYXRtcCallBackListener=new YXRtcCallBackListener() {
		
		@Override
		public void onUserLeft(long cid, String nickName, long uid,
				int reason) {
			
			// Maps the RTC uid back to a room member and reports 2 for a leave; onUserJoined
			// reports 1 for a join.
			for(MucMember mucMember:mucMemberList){
				if(mucMember.getUid()==uid&&!leaveRoom){
					 mKTVListenner.uesrsVideoChange(mucMember, 2);
				}
			}
		}
		
		@Override
		public void onUserJoined(long cid, long uid) {
			for(MucMember mucMember:mucMemberList){
				if(mucMember.getUid()==uid&&!leaveRoom){
					mKTVListenner.uesrsVideoChange(mucMember, 1);
				}
			}
			
		}
		
		@Override
		public void onSessionStats(SessionStats sessionStats) {
			
		}
		
		@Override
		public void onReportSpeaker(long[] cids, int[] volume) {
		}
		
		@Override
		public void onNetworkQuality(long cid, int txQuality, YXNetStats statsData) {
		}
		
		@Override
		public void onError(long cid, int err, int errPath) {
		}

		@Override
		public void onDeviceEvent(int eventType, String deviceId) {
		}

		// Stores the channel name the SDK confirms and reports it unless leaving; on the host it
		// also starts the periodic queue broadcast.
		@Override
		public void onJoinedChannel(long cid, String channelName) {
			channlName = channelName;
		    if(!leaveRoom){
		    	mKTVListenner.getSdkInfo(channlName);
		    }
			if(firstInRoom){//群主
				 startK();
			}
		}

		@Override
		public void loadingViewFrame(long uid, long viewid) {
			
		}

		@Override
		public void getRtcInfoError(long longUid, int uid) {
			// On the host, an RTC info error clears the session's channel name.
			if(firstInRoom){//群主
				mMYYXRtc.setChannelName(null);
			}
		}
	};
	
	MUCListenner mMUCListenner=new MUCListenner() {
		
		@Override
		public void onOccupantLeaved(MucMember mucMember) {
			Log.i(TAG+"muc","onOccupantLeaved="+mucMemberList.size()+"="+mucMember.getNickname());
			// Removes every entry with the same bare JID. When no one is left, the RTC session is
			// closed and nulled, so a later arrival creates a new one through message 2.
			for(MucMember item:mucMemberList){
				if(item.getUserBareJid().equals(mucMember.getUserBareJid())){
					mucMemberList.remove(item);
				}
			}
			
			if(mucMemberList.size()<1){//房间内没有其他成员时，离开音视频频道
				Log.i(TAG,"开启单人模式111");
				if(mMYYXRtc!=null){mMYYXRtc.leave();mMYYXRtc=null;}
				if(!leaveRoom){
					mKTVListenner.uesrsVideoChange(mucMember, 2);
				}
			}
		}
		
		@Override
		public void onOccupantComes(MucMember mucMember) {
			// Any arrival cancels pending single mode and closes it. The RTC session starts when a
			// channel name is known or when this client is host.
			Log.i(TAG,"onOccupantComes="+mucMember.getUserBareJid());
			mucMemberList.add(mucMember);
			
			if(mucMemberList.size()>0){ 
				 mHandler.removeMessages(1);
				 KTVService.getInstance().closeSingleSing();
				 if(channlName!=null){
					 mHandler.sendEmptyMessageDelayed(2,0);
				}else if(firstInRoom){
					Log.i(TAG,"房主开始初始化房间");
				 	mHandler.sendEmptyMessageDelayed(2,0);
				}
			}
			Log.i(TAG+"muc","onOccupantComes="+mucMemberList.size()+"="+mucMember.getNickname());
		}
		
		@Override
		public void onNewRoomCreated(String roomId) {
			Log.i(TAG+"muc",roomId+"=onNewRoomCreated="+mucMemberList.size());
			// A newly created room makes this client host at once, without the 3-second wait.
			firstInRoom=true;
			mKTVListenner.ktvhost(firstInRoom);
		}
		
		@Override
		public void onJoinRoomSuccess(String roomId) {
			// The host decision (message 5) waits 3 seconds, so occupant arrivals in that window
			// reach mucMemberList first.
			mHandler.sendEmptyMessageDelayed(5,3*1000);
			Log.i(TAG+"muc",roomId+"=onJoinRoomSuccess="+mucMemberList.size());
		}
	};
  
	void initVideoViewListener(){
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
	 * The host is the one broadcasting playlist state, so it ignores incoming state. Other members
	 * replace their list with the received songs, then follow the item marked status 2.
	 */
	@Override
	public void refreshVideoUrl(CumCopyOnWriteArrayList<VideoUrl> videoUrls) {
		if(firstInRoom){return;}
		mVideoUrls.clear();
		insertSongs(videoUrls);
		if(!leaveRoom){
		mKTVListenner.notificationPlayChange(mVideoUrls);
		}
		// The last entry with status 2 is taken as the host's current song. With none, playUrl
		// stays null and nothing is played or seeked.
		VideoUrl playUrl=null;
		int currentIndex=0;
		for(int j=0;j<videoUrls.size();j++){
			
			VideoUrl item=videoUrls.get(j);
			
			if (item.getStatus()==2) {
				playUrl=item;
				currentIndex=j;
			}
		}
		 
		if(videoView!=null&&playUrl!=null){
			if(videoView.isPlaying()){
				// While playing, drift is measured against the host position plus 300 ms and
				// corrected only past 150 ms. For example, host 60000 with local 60500 gives 200
				// ms and a seek to 60300, while local 60400 gives 100 ms and no seek.
				float poor=Math.abs((playUrl.getmCurrentProgress()+300.0f)-videoView.getCurrentPosition());
				Log.i(TAG,poor+"=="+playUrl.getmCurrentProgress()+"="+videoView.getCurrentPosition());
				if(poor/1000.0f>0.15){
					videoView.seekTo(playUrl.getmCurrentProgress()+300);
				}
				
			}else{
				// When stopped, the song is started by index and moved to the host position. An
				// index of 0 goes through playNextSong's advance-by-one rule.
				playNextSong(currentIndex);
				videoView.seekTo(playUrl.getmCurrentProgress());

			}	
		}
	}
	 
	/**
	 * Runs on the host every 3 seconds, starting at once. It marks the entry matching the playing
	 * URL with status 2 and its position, marks the rest with 1, and sends the whole queue as a
	 * type 2 room message; these are the fields refreshVideoUrl reads. Calling it again cancels
	 * the earlier task.
	 */
	void startK(){
		if(syncTask!=null){
			syncTask.cancel(true);
		}
		syncTask = IManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
 	 			@Override
	 			public void run() {
 	 				RoomMessage mRoomMessage=new RoomMessage();
 	 				mRoomMessage.setMsgType(2);
 	 				for(VideoUrl item:mVideoUrls){
 	 					
	 	 				if(item.getUrl().equals(videoView.getPlayUrl())){
			 	 			item.setStatus(2);
			 	 			item.setmCurrentProgress(videoView.getCurrentPosition());
			 	 			
			 	 		}else{
			 	 			item.setStatus(1);
			 	 		}
	 	 			}
 	 				mRoomMessage.setVideoUrls(mVideoUrls);
	 	 			IMClient.getInstance().sendRoomMessage(roomName,JsonHelper.getInstance().Obj2Json(mRoomMessage));
 	 		}
 	 		}, 0, 3000, TimeUnit.MILLISECONDS);
	}
	 
}
