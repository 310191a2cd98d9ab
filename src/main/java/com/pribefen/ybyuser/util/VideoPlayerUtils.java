/*
 * Drives the patient side of a video consultation inside VideoChatActivity. onCreate registers a
 * broadcast receiver for call-SDK and consult-status actions, then builds the RTC session through
 * initRtc. Incoming broadcasts drive the UI: a user joining shows the doctor panel, and a user
 * leaving ends the consultation and tears everything down. A capturer failure schedules a rebuild
 * of the local preview through mHandler. terminate is the shared teardown path, reached from
 * onDestroy or from a user-left broadcast, and it tolerates being run twice.
 */
package com.pribefen.ybyuser.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pribefen.callcenter.yixin.MYYXRtc;
import com.pribefen.callcenter.yixin.RemotHold;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.activity.VideoChatActivity;
import com.pribefen.ybyuser.activitycontrol.AtivityInterface;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.HWLab;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.DoctorM;

import im.yixin.tv.yrtc.YXCameraCapture;
import im.yixin.tv.yrtc.render.YXSurfaceViewRender;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoPlayerUtils  implements AtivityInterface {
	String TAG = "VideoCallControl";


	private String channelName;
	private String token;
	private long userid;
	private long remoteId;
	VideoChatActivity mGA;
	/**
	 * Captures the user id once at construction, so initRtc does not see later changes in
	 * MyApplication.
	 */
	public VideoPlayerUtils(VideoChatActivity ga) {
		mGA = ga;
		userid = MyApplication.getUserId();
	}



	protected YXCameraCapture cameraCapture;
	protected boolean videoEnabled = true;
	/**
	 * Current RTC session. Each initRtc call replaces it, and terminate sets it to null so a
	 * second teardown skips leave().
	 */
	MYYXRtc mMYYXRtc;
	boolean onCreateRtcSuccess = false;
	boolean isCreate = true;

	Boolean initiateVideoCall;



	private YXSurfaceViewRender createVideoRender() {
		YXSurfaceViewRender videoRender = new YXSurfaceViewRender(mGA);
		videoRender.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return videoRender;
	}


	/**
	 * Bound to the looper of the thread that constructs this object. Message 0 rebuilds the local
	 * preview from scratch.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0://打开本地预览
					MyToast.makeText("case 0:  //打开本地预览");
					// The old renderer is detached and the preview stopped before the container's
					// views are removed, so the SDK is not left pointing at a surface that is
					// being thrown away.
					mMYYXRtc.getYXRtc().setupLocalVideoRenderer(null, 0, false);
					mMYYXRtc.getYXRtc().stopVideoPreview();
					mGA.linearSelf.removeAllViews();
					YXSurfaceViewRender localRender = createVideoRender();
					if (localRender != null) {
						// These Z-order flags place the local SurfaceView above other surfaces in
						// the window, so it stays visible over the video behind it.
						localRender.setZOrderOnTop(true);
						localRender.setZOrderMediaOverlay(true);
						mGA.linearSelf.addView(localRender);
						mMYYXRtc.getYXRtc().setupLocalVideoRenderer(localRender, 0, false);
						mMYYXRtc.getYXRtc().startVideoPreview();
					}
					break;
			}
		}
	};





	/*
	* 初始化播放控制按钮
	* */
	public void initMGAView() {
		Constant.iscalling = true;
		//1：显示用户视频其他信息
		mGA.linearDoctor.setVisibility(View.VISIBLE);
		// Posted on linearSelf so the button update runs on that view's UI thread two seconds
		// after the join.
		mGA.linearSelf.postDelayed(new Runnable() {
			@Override
			public void run() {
				mGA.ZiXunButton(true);
			}
		},2000);


	}

	public void initMGAViewEnd() {
		Log.e("SDKNVSKLVDS","=====initMGAViewEnd======");
		//2：视频结束 ，隐藏用户视频信息
		mGA.linearDoctor.setVisibility(View.INVISIBLE);

		// The end time is stamped and the record queued in the application list before exit_zixun
		// runs. With no queue record, only the UI is reset.
		if (mGA.mQueueRecord!=null){
			mGA.mQueueRecord.setUserTimeEnd(getCrruntTime());
			MyApplication.instance.mQueueRecordSV.add(mGA.mQueueRecord);
		}
		mGA.ZiXunButton(false);
		mGA.exit_zixun();

	}


	/**
	 * A new formatter is built on every call, so callers on different threads share no
	 * SimpleDateFormat state. The time uses the device's default time zone.
	 */
	String getCrruntTime(){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS");
		return simpleDateFormat
				.format(new Date());
	}

	BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				// A null action throws here and the outer catch swallows it, so such a broadcast
				// is ignored.
				switch (action) {

					case "com.pribefen.callcenter.yixin.MYYXRtc.isLogin":
						if (intent.hasExtra("channelName")) {
							HWLab.username = intent.getStringExtra("channelName");
							Constant.login = true;
						}

						if (intent.hasExtra("VideoCapturer")) {
							boolean flag = intent.getBooleanExtra("VideoCapturer", false);
							if (!flag) {
								// Removing any pending message first collapses a burst of
								// capturer-failure broadcasts into one preview rebuild, 100 ms
								// after the last of them.
								mHandler.removeMessages(0);
								mHandler.sendEmptyMessageDelayed(0, 100);
							}
						}

						break;
					case "com.pribefen.callcenter.yixin.MYYXRtc.yx.msg":
						try {
							if (intent.hasExtra("onError")) {
								int result1 = intent.getIntExtra("onError", -520);
							}
							//这里收到用户结束视频
							if (intent.hasExtra("onUserLeft")) {
								// Ends the consultation UI and saves the queue record, then tears
								// down the session. onDestroy later calls terminate again, which
								// its guards allow.
								initMGAViewEnd();
								terminate();
							}
							if (intent.hasExtra("onUserJoined")) {
								int udi = intent.getIntExtra("onUserJoined", -520);
								initMGAView();
							}

							if (intent.hasExtra("getRtcInfoError")) {
								int udi = intent.getIntExtra("getRtcInfoError", -520);
								Constant.login = false;
							}


						} catch (Exception e) {
							e.printStackTrace();
						}

						break;

					case "com.welvidex.ftconsult.action.STATUS":
						// Defaults to 0 when the result extra is absent.
						int result1 = intent.getIntExtra("com.welvidex.ftconsult.extra.RESULT", 0);
						Log.i("msgt", "result==" + result1 + ",busiId=" + intent.getStringExtra("com.welvidex.ftconsult.extra.BUSIID"));
						Toast.makeText(context, "result:" + result1,Toast.LENGTH_SHORT).show();
						break;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onCreate() {
		IntentFilter filter = new IntentFilter();

		filter.addAction("com.pribefen.callcenter.yixin.MYYXRtc.isLogin");
		filter.addAction("com.pribefen.callcenter.yixin.MYYXRtc.yx.msg");
		filter.addAction("com.welvidex.ftconsult.action.STATUS");
		// Because the receiver is registered before initRtc, broadcasts sent while the session
		// initializes can already be received.
		mGA.registerReceiver(myBroadcastReceiver, filter);
		initRtc();
	}

	@Override
	public void onResume() {
		MyToast.makeText("busiId="+ mGA.getIntent().getStringExtra("com.welvidex.ftconsult.extra.BUSIID"));
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {
		terminate();
	}

	@Override
	public void terminate() {
		try{
			// unregisterReceiver throws IllegalArgumentException when the receiver is no longer
			// registered, as on a second terminate call. The exception is ignored so the rest of
			// the teardown still runs.
			mGA.unregisterReceiver(myBroadcastReceiver);
		}catch (Exception e){

		}

		mHandler.removeMessages(0);
		Constant.login = false;
		if (mMYYXRtc != null) {
			mMYYXRtc.leave();
			mMYYXRtc = null;
		}
	}

	@Override
	public void isConsulting() {

	}

	@Override
	public String getChannelName() {
		return channelName;
	}

	@Override
	public String getAccount() {
		return null;
	}

	@Override
	public void joinQueuing() {

	}

	@Override
	public void start(DoctorM doctorM) {
		MyApplication.instance.startWWZ(doctorM);
	}

	@Override
	public void clickConsultation() {

	}

	public void reStart(){
		initRtc();
	}

	/**
	 * Rebuilds the session from scratch. Any previous session leaves first, then the new one gets
	 * its local view container, a remote holder for linearDoctor and the viewed user, all before
	 * init().
	 */
	private void initRtc() {
		Log.e("LSDKNVDSVIF","====channelName====="+channelName);
		Log.e("LSDKNVDSVIF","====userid====="+userid);
		Log.e("LSDKNVDSVIF","====token====="+token);
		MyToast.yiXinLog(channelName+"=initRtc="+userid);
		if (mMYYXRtc != null) {
			mMYYXRtc.leave();
		}
		mMYYXRtc = new MYYXRtc(System.currentTimeMillis(), false, channelName, mGA, userid, false, true, null);
		mMYYXRtc.setRender_localvideo(mGA.linearSelf);
		// The same id 0L is given to the remote holder and to setJustLookAtUser.
		mMYYXRtc.addmRemotHolds(new RemotHold(0L, mGA.linearDoctor, false));
		mMYYXRtc.setJustLookAtUser(0L);
		mMYYXRtc.init();
	}

	@Override
	public void switchAudio(int audiotype) {
	}


}
