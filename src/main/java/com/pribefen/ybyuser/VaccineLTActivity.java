/*
 * Runs the guide-desk screen: it fetches the guide list, takes the first guide and, depending on
 * Constant.HUAWEI, either plays an on-demand playlist while listening for CallApi call broadcasts
 * (0), plays the guide's live pull stream (1), or joins the guide's AV room through AVHelper (2).
 * Once a guide is known, the user is registered as a visitor and a Timer polls the queue every 10
 * seconds. Guide-list and queue replies are forwarded as messages to the main-thread handler,
 * whose message 3 redraws the queue counts, the consult button and the doctor and tip cards in
 * add_layout. Clicking tv_zx joins the queue, first collecting and SMS-verifying a phone number
 * when none is stored. Most server calls need mGuideDoctorM, which stays null until the guide list
 * arrives; when a guide was found, onDestroy cancels the queue place or the visit, and it always
 * stops polling and releases the player.
 */
package com.pribefen.ybyuser;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;
import com.dorveno.presenters.EnterLiveHelper;
import com.dorveno.presenters.viewinface.AVToView;
import com.dorveno.utils.AVHelper;
import com.dorveno.utils.Constants;
import com.pribefen.ybyuser.config.CaaSSdkService;
import com.pribefen.ybyuser.config.Const;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.huawei.LoginOnHUAWEI;
import com.pribefen.ybyuser.model.DaoYiM;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.HServiceM;
import com.pribefen.ybyuser.model.QueueUser;
import com.pribefen.ybyuser.model.TishiM;
import com.pribefen.ybyuser.model.VideoM;
import com.pribefen.ybyuser.myview.EwmView;
import com.pribefen.ybyuser.myview.GoodsView;
import com.pribefen.ybyuser.myview.TdocView;
import com.pribefen.ybyuser.myview.TishiView;
import com.pribefen.ybyuser.popup.BackPopup;
import com.pribefen.ybyuser.popup.DaoYionlinePopup;
import com.pribefen.ybyuser.popup.DocEndRooMPopup;
import com.pribefen.ybyuser.popup.MobilePhonePopup;
import com.pribefen.ybyuser.popup.NotificationPopup;
import com.pribefen.ybyuser.popup.PhonePopup;
import com.pribefen.ybyuser.popup.SetVideoLevelPopup;
import com.pribefen.ybyuser.popup.UpBleRwmPopup;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.videoplay.NEMediaController;
import com.pribefen.ybyuser.videoplay.NEVideoView;
import com.pribefen.ybyuser.webserver.AddVisitorServer;
import com.pribefen.ybyuser.webserver.AddzxSev;
import com.pribefen.ybyuser.webserver.DYList;
import com.pribefen.ybyuser.webserver.GetDaoyiTuiJianSev;
import com.pribefen.ybyuser.webserver.OutVisitorServer;
import com.pribefen.ybyuser.webserver.QueueUpServer;
import com.pribefen.ybyuser.webserver.SendSecurityCodeSev;
import com.pribefen.ybyuser.webserver.UserCancelServer;
import com.pribefen.ybyuser.webserver.UserZiXunIswh;
import com.pribefen.ybyuser.webserver.getUserQueue;
import com.pribefen.ybyuser.webserver.getVideoList;
import com.netease.neliveplayer.NELivePlayer;
import com.tencent.av.sdk.AVVideoCtrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Activity also acts as the AVToView callback target for AVHelper, so room entry and exit
 * results in mode 2 come back through enterRoomComplete and exitRoomComplete at the bottom of the
 * class.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VaccineLTActivity extends Activity implements View.OnClickListener,AVToView{

	private LinearLayout add_layout;
	private ScrollView scrollView;
	private TextView tv_zx,tv_bl;
	private View avView;
	AVHelper mAVHelper;
	List<GoodsView> goodsViews;
	GoodsView goodsView;
	private MyApplication application;
	/**
	 * Running counter handed to each TishiView as it is created and then incremented, so every
	 * added tip gets the next number.
	 */
	private int index = 0;
	TdocView tdocView;
	/**
	 * Created in onCreate and scheduled by handler message 1 for queue polling; cancelled and set
	 * to null in onDestroy or when the guide goes offline, which is why message 1 recreates it
	 * when null.
	 */
	private Timer timer;
	/**
	 * Doctor currently shown in tdocView; message 3 compares its id with the serving doctor so the
	 * card is only rebuilt when the doctor changes.
	 */
	private DoctorM Tjdoc;
	/**
	 * First entry of the guide list, set by handler message 1; stays null when no guide is online,
	 * and the tv_zx click refuses to start a consultation in that case.
	 */
	DaoYiM mGuideDoctorM;
	/**
	 * Security code returned by SendSecurityCodeSev in doSms; both phone popups read it back
	 * through submitVerify to check what the user typed.
	 */
	String check_num;
	String tring;
	/**
	 * Last doctor message turned into a tip, so a repeated poll with the same words does not add
	 * the same tip again.
	 */
	private String textmsg;
	// 推荐
	EwmView ewmView;
	// 公共提醒
	TishiView tishiView;
	// 摄像头是否打开的提醒
	TishiView cTishiView;
	private View npd_layout, ypd_layout;
	// 当前接诊用户
	QueueUser nowUser;
	// 排队用户
	ArrayList<QueueUser> QueueUserList;
	private TextView pd_znumb, pd_numb;
	TextView user_numb;
	TextView hint_sdk;
	ImageView strength;
	ViewPager viewPager;
	LinearLayout video_layout;
	RelativeLayout play_up_bg;
	private ImageView video_progress;
	private AnimationDrawable load_Animat;
	TextView back;
	SurfaceView m_svLocalVideo;
	NEVideoView mVideoView;
	private NEMediaController mMediaController;
	MyOnCompletionListener myOnCompletionListener;
	MyOnErrorListener myOnErrorListener;
	MyOnPreparedListener myOnPreparedListener;
	ImageView exit_full_screen;
	public static final int NELP_LOG_UNKNOWN = 0;
	public static final int NELP_LOG_DEFAULT = 1;
	public static final int NELP_LOG_VERBOSE = 2;
	public static final int NELP_LOG_DEBUG = 3;
	public static final int NELP_LOG_INFO = 4;
	public static final int NELP_LOG_WARN = 5;
	public static final int NELP_LOG_ERROR = 6;
	public static final int NELP_LOG_FATAL = 7;
	public static final int NELP_LOG_SILENT = 8;
	/**
	 * Width in degrees of the window used by orientationChanged, both to ignore small changes and
	 * to snap an angle to the nearest quarter turn.
	 */
	private static final int ORIENTATION_SENSITIVITY = 45;
	private String mVideoPath = "";
	/**
	 * Media type for the live pull stream in openDYVideo; playMedia sets its own on-demand type
	 * instead of using this field.
	 */
	private String mMediaType = "livestream";
	private boolean mHardware = false;
	private boolean isZxView = false;
	/**
	 * Passed to the player and also checked in onPause, which pauses playback and saves the
	 * position only while it is true.
	 */
	private boolean pauseInBackgroud = true;
	LinearLayout buttom_layout,right_layout;
	RelativeLayout title_layout;
	/**
	 * True after a successful queue join and reset when polling reports no queue position;
	 * onDestroy and back() use it to choose between cancelling the queue place and simply leaving.
	 */
	private boolean iSintoQueueUp = false;
	/**
	 * Position in the queue from the last server reply; any negative value, including the starting
	 * -1, means the user is not queued.
	 */
	private int queueLocation = -1;
	/**
	 * Scratch rectangle refilled on every global layout of m_svLocalVideo and compared with
	 * rectRemote to detect a size or position change.
	 */
	Rect rect = new Rect();

	/**
	 * Registered only in mode 0, for MyApplication.FLAG_CALL_DY; when a call comes in it brings up
	 * the call video and tears down the current playback, which callStatusChangedReceiver restarts
	 * when the call ends.
	 */
	private BroadcastReceiver call_In_Receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Constant.HUAWEI == 0) {
				initHUAWEI();
			}
			// 有电话拨进来时的处理，pause视频播放
			try {

				// If no player has been opened yet mVideoView is still null, and the resulting
				// exception ends in the catch below, so the call setup above still happens.
				mVideoView.pause();

				mVideoView.setVisibility(View.GONE);
				mVideoView.stopPlayback();
				mVideoView.release_resource();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Foreground call taken in initHUAWEI; the call receivers below act only on broadcasts whose
	 * call_session extra equals this object.
	 */
	private CallSession callSession = null;
	/**
	 * Guards registerReceivers so repeated incoming calls register the four local receivers only
	 * once.
	 */
	private boolean receiversRegistered = false;
	/**
	 * rectRemote is the visible area of m_svLocalVideo, used for the remote picture; rectLocal is
	 * a box a quarter as wide and a quarter as tall in its lower-left corner, lifted by off_y.
	 * With a 1280x720 area at the origin and off_y of 10, rectLocal is left 0, top 530, right 320,
	 * bottom 710.
	 */
	Rect rectRemote = new Rect();
	Rect rectLocal = new Rect();

	/**
	 * When the remote side's network status for this call becomes 1, re-places the local preview
	 * at rectLocal and shows both the local and remote pictures again.
	 */
	private BroadcastReceiver remoteNetStatusChangeReciverr = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			CallSession session = (CallSession) intent.getSerializableExtra("call_session");
			if (callSession.equals(session)) {
				int status = intent.getExtras().getInt("net_status");
				if (status == 1) {
					CaaSSdkService.setLocalRenderPos(rectLocal, 0);
					CaaSSdkService.showLocalVideoRender(true);
					CaaSSdkService.showRemoteVideoRender(true);
				}
			}
		}
	};

	/**
	 * Status 0 is treated as the end of the call: the call video is hidden, the local preview
	 * closed, and loadVideo fetches the playlist again so the on-demand video resumes.
	 */
	private BroadcastReceiver callStatusChangedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			CallSession session = (CallSession) intent.getSerializableExtra("call_session");
			if (callSession != null && callSession.equals(session)) {
				int newStatus = intent.getIntExtra("new_status", 0);
				switch (newStatus) {
				case 0:
					// 通话结束后恢复视频播放
					Toast.makeText(context, "通话结束", Toast.LENGTH_SHORT).show();
					// The surface is shrunk to one pixel rather than hidden, so it stays in the
					// layout.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, 1);
					m_svLocalVideo.setLayoutParams(params);
					callSession.hideVideoWindow();
					CaaSSdkService.closeLocalView();
					loadVideo();
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * A new call type of 0 means the video call became audio only; the user is just told, nothing
	 * else changes.
	 */
	private BroadcastReceiver callTypeChangedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			CallSession session = (CallSession) intent.getSerializableExtra("call_session");
			if (callSession.equals(session)) {
				int newType = intent.getIntExtra("new_type", -1);
				if (newType == 0) {
					Toast.makeText(getApplicationContext(), "Video call switched to audio call",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	/**
	 * Maps the call quality report to signal bars in reverse: quality 0 shows 3 bars, 1 shows 2, 2
	 * shows 1, and other values leave the icon as it is. A broadcast without the extra defaults to
	 * quality 1, so 2 bars.
	 */
	private BroadcastReceiver callQosReportReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			CallSession session = (CallSession) intent.getSerializableExtra("call_session");
			if (callSession.equals(session)) {
				int quality = intent.getIntExtra("call_qos", 1);
				switch (quality) {
				case 0:
					showNetWorkQuality(3);
					break;
				case 1:
					showNetWorkQuality(2);
					break;
				case 2:
					showNetWorkQuality(1);
					break;
				default:
					break;
				}
			}
		}

		// Picks the signal-strength drawable for 0 to 3 bars; any other level is ignored.
		private void showNetWorkQuality(int level) {
			switch (level) {
			case 0:
				strength.setImageResource(R.drawable.strength0);
				break;
			case 1:
				strength.setImageResource(R.drawable.strength1);
				break;
			case 2:
				strength.setImageResource(R.drawable.strength2);
				break;
			case 3:
				strength.setImageResource(R.drawable.strength3);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Last raw sensor angle accepted by orientationChanged; starting at 270 means the first
	 * reading within 45 degrees of 270 is ignored.
	 */
	private int lastOrientation = 270;
	/**
	 * Display rotation index 0 to 3 last applied to the camera; also read by onClick_CameraSwitch,
	 * which gets no orientation update after a switch.
	 */
	private int lastDisplayRotation = 0;
	private boolean hasStoped = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets up views, mode-specific video and call handling, then asks for the guide list; the
		// order matters because the guide-list reply touches views found here.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vaccinelt_layout);
		application = (MyApplication) getApplication();
		application.acticitys.add(this);
		// Global flag set on the application, raised as soon as this screen is created.
		MyApplication.idDY = true;
		islogin = (ImageView) findViewById(R.id.islogin);
		strength = (ImageView) this.findViewById(R.id.strength);
		physiciansName = (TextView) findViewById(R.id.physiciansName);
		directphone = (TextView) this.findViewById(R.id.directphone);
		hint_sdk = (TextView) this.findViewById(R.id.hint_sdk);
		exit_full_screen = (ImageView) this.findViewById(R.id.exit_full_screen);
		video_layout = (LinearLayout) findViewById(R.id.video_layout);
		play_up_bg = (RelativeLayout) findViewById(R.id.play_up_bg);
		buttom_layout = (LinearLayout) findViewById(R.id.buttom_layout);
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		right_layout = (LinearLayout) findViewById(R.id.right_layout);
		play_up_bg.setOnClickListener(this);
		// Must be read before the px2px calls below, because px2px multiplies by it; while it is
		// still zero every margin would come out zero.
		scale = VaccineLTActivity.this.getResources().getDisplayMetrics().density;
		content = (RelativeLayout) findViewById(R.id.content);
		// A bitmap already held in Constants.dybg takes priority as the content background;
		// otherwise the bundled loading image is used.
		if (Constants.dybg != null) {
			Drawable drawable = new BitmapDrawable(this.getResources(),
					Constants.dybg);
			content.setBackgroundDrawable(drawable);
		} else {
			content.setBackgroundResource(R.drawable.load_voide);
		}

		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// px2px halves the density-scaled value: at density 2.0 the 41 becomes 41 pixels, at
		// density 1.5 it becomes 30.
		params.leftMargin = px2px(41);
		params.rightMargin = px2px(41);
		params.topMargin = px2px(16);
		params.bottomMargin = px2px(71);
		content.setLayoutParams(params);
		setUpView();
		addListener();
		// The polling task is only scheduled later, in handler message 1, once a guide has been
		// found.
		timer = new Timer();
		if (Constant.HUAWEI == 0) {
			// Shows the current login state of the call account, which MyBroadcastReceiver keeps
			// up to date afterwards.
			if (LoginOnHUAWEI.login) {
				islogin.setImageResource(R.drawable.login_true);
			} else {
				islogin.setImageResource(R.drawable.login_false);
			}
			this.registerReceiver(call_In_Receiver, new IntentFilter(
					MyApplication.FLAG_CALL_DY));
			myBroadcastReceiver = new MyBroadcastReceiver();
			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction("com.pribefen.ybyuser.huawei.LoginOnHUAWEI");
			this.registerReceiver(myBroadcastReceiver, mIntentFilter);
			m_svLocalVideo = (SurfaceView) this
					.findViewById(R.id.sv_localvideo);
			m_svLocalVideo.setBackgroundDrawable(null);
			// Recomputes the call render areas every time layout changes, so the video boxes
			// follow the surface when it is resized or moved, for example when it is shrunk to one
			// pixel after a call.
			m_svLocalVideo.getViewTreeObserver().addOnGlobalLayoutListener(
							new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									// Vertical lift for the local box; for a surface of exact 16:9
									// shape the first term is zero and off_y is 10, e.g. 1280x720
									// gives (11520 - 11520) / 32 + 10 = 10.
									off_y = (int) ((m_svLocalVideo
											.getHeight() * 16 - m_svLocalVideo
											.getWidth() * 9f) / 32) + 10;
									m_svLocalVideo.getGlobalVisibleRect(rect);
									// On the first layout with a real size the rectangles are only
									// computed; the SDK is told about them later in initHUAWEI
									// when a call starts.
									if (rectRemote.bottom == 0
											&& rect.bottom != 0) {
										m_svLocalVideo
												.getGlobalVisibleRect(rectRemote);
										rectLocal.left = rectRemote.left;
										rectLocal.top = rectRemote.top
												+ rectRemote.height() * 3 / 4
												- off_y;
										rectLocal.right = rectRemote.right
												- rectRemote.width() * 3 / 4;
										rectLocal.bottom = rectRemote.bottom
												- off_y;

									} else if (rectRemote.bottom != rect.bottom) {
										m_svLocalVideo
												.getGlobalVisibleRect(rectRemote);
										rectLocal.left = rectRemote.left;
										rectLocal.top = rectRemote.top
												+ rectRemote.height() * 3 / 4
												- off_y;
										rectLocal.right = rectRemote.right
												- rectRemote.width() * 3 / 4;
										rectLocal.bottom = rectRemote.bottom
												- off_y;
										CaaSSdkService.setLocalRenderPos(
												rectLocal, 0);
										CaaSSdkService.showLocalVideoRender(true);
										CaaSSdkService.setRemoteRenderPos(
												rectRemote, 2);
										CaaSSdkService
												.showRemoteVideoRender(true);
									}
								}
							});
		} else if (Constant.HUAWEI == 2) {
			// In mode 2 the AV view and helper are set up here, and entering the guide's room
			// happens once the guide list reply gives a room id.
			avView = findViewById(R.id.av_video_glview);
			mAVHelper = new AVHelper();
			mAVHelper.initAV(avView,this);
		}
		// Both requests run in parallel; the guide-list reply drives playback, while the service
		// check only changes hint_sdk.
		loadInfoDy();
		initUserZiXunIswh();
	}

	/**
	 * Checks whether consultation is available and retries every second with a toast for as long
	 * as the reply code is not 1. On success hint_sdk flashes for 3 seconds in a colour that
	 * reflects the mode: red for 0, green for 1, blue for 2.
	 */
	private void initUserZiXunIswh() {
		new UserZiXunIswh() {

			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() != 1) {
					// directphone only serves as a view to post delayed work on.
					directphone.postDelayed(new Runnable() {

						@Override
						public void run() {
							initUserZiXunIswh();
							Toast.makeText(getApplication(), "不给力！", Toast.LENGTH_SHORT).show();
						}
					}, 1000);
				} else {
					// 网络不错，可以咨询
					if (Constant.HUAWEI == 0) {
						hint_sdk.setBackgroundColor(Color.RED);
						directphone.postDelayed(new Runnable() {

							@Override
							public void run() {
								hint_sdk.setBackgroundColor(Color.TRANSPARENT);
							}
						}, 3000);
					} else if (Constant.HUAWEI == 1) {
						hint_sdk.setBackgroundColor(Color.GREEN);
						directphone.postDelayed(new Runnable() {

							@Override
							public void run() {
								hint_sdk.setBackgroundColor(Color.TRANSPARENT);
							}
						}, 3000);
					} else if (Constant.HUAWEI == 2) {
						hint_sdk.setBackgroundColor(Color.BLUE);
						directphone.postDelayed(new Runnable() {

							@Override
							public void run() {
								hint_sdk.setBackgroundColor(Color.TRANSPARENT);
							}
						}, 3000);
					}
				}
			}
			
		}.excute();
	}

	/**
	 * true hides all chrome, removes the content margins and starts a background thread that
	 * slides exit_full_screen up, holds it for 3 seconds and slides it back. false restores the
	 * normal margins and chrome and parks the button at translation 0. The fullScreenVideo flag is
	 * set by the callers, not here.
	 */
	private void fullScreenVideo(boolean b) {
		if (b) {
			buttom_layout.setVisibility(View.GONE);
			title_layout.setVisibility(View.GONE);
			right_layout.setVisibility(View.GONE);
			play_up_bg.setVisibility(View.GONE);
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			params.leftMargin = px2px(0);
			params.rightMargin = px2px(0);
			params.topMargin = px2px(0);
			params.bottomMargin = px2px(0);
			content.setLayoutParams(params);
			LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0);
			par.leftMargin = px2px(0);
			par.rightMargin = px2px(0);
			par.weight = 6;
			video_layout.setLayoutParams(par);
			// The thread only sends messages; mHandler does the actual moves on the main thread, 2
			// pixels per message, roughly one message every 10 ms.
			new Thread(){
				public void run() {
					// Target is above the button's own height plus 60 dp: at density 2 with a
					// 40-pixel button the target is -160, which takes 80 handled moves of 2
					// pixels.
					while (exit_full_screen.getTranslationY() > -(dip2px(60)+exit_full_screen.getHeight())) {
						mHandler.sendEmptyMessage(1);
						try {
							Thread.sleep(10);
						} catch (Exception e) {
						}
					}
					try {
						Thread.sleep(3000);
					} catch (Exception e) {
					}
					while (exit_full_screen.getTranslationY() < 0) {
						mHandler.sendEmptyMessage(2);
						try {
							Thread.sleep(10);
						} catch (Exception e) {
						}
					}
				};
			}.start();
		} else {
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			params.leftMargin = px2px(41);
			params.rightMargin = px2px(41);
			params.topMargin = px2px(16);
			params.bottomMargin = px2px(71);
			content.setLayoutParams(params);
			LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0);
			// dip2px then px2px: at density 2, 30 dp becomes 60 pixels and px2px keeps it at 60;
			// at density 1.5 it becomes 45 and then 33.
			par.leftMargin = px2px(dip2px(30));
			par.rightMargin = px2px(dip2px(30));
			par.weight = 6;
			video_layout.setLayoutParams(par);
			exit_full_screen.setTranslationY(0);
			// Drops slide messages still queued, so the reset to 0 above is not undone by moves
			// that were already waiting.
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
			buttom_layout.setVisibility(View.VISIBLE);
			title_layout.setVisibility(View.VISIBLE);
			right_layout.setVisibility(View.VISIBLE);
			play_up_bg.setVisibility(View.VISIBLE);
			// Returns key focus to the video area so it can be clicked again to enter full screen.
			play_up_bg.requestFocus();
		}
	}

	/**
	 * Brings up the incoming call's video: the local preview at rectLocal, the surface at full
	 * size and the remote picture at rectRemote. If the SDK reports no foreground call it shows a
	 * toast and returns before the receivers are registered, so those stay unregistered until a
	 * later call finds a session.
	 */
	private void initHUAWEI() {
		CaaSSdkService.setLocalRenderPos(rectLocal, 0);
		CaaSSdkService.showLocalVideoRender(true);

		RelativeLayout.LayoutParams p = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		m_svLocalVideo.setLayoutParams(p);
		m_svLocalVideo.setVisibility(View.VISIBLE);
		// Pause mode 1 is set before the session is fetched and shown.
		CallApi.setPauseMode(1);
		callSession = CallApi.getForegroudCallSession();
		if (null == callSession) {
			Toast.makeText(this, "no call is talking any more.",
					Toast.LENGTH_SHORT).show();

			return;
		}
		callSession.showVideoWindow();
		CaaSSdkService.setRemoteRenderPos(rectRemote, 2);
		if (!receiversRegistered) {
			registerReceivers();
			receiversRegistered = true;
		}
	}
	/**
	 * Called from onDestroy in mode 0. LocalBroadcastManager ignores receivers that were never
	 * registered, so the four local calls have no effect when no call ever reached
	 * registerReceivers; call_In_Receiver was registered with the Activity itself in onCreate, so
	 * it is removed with unregisterReceiver.
	 */
	private void unRegisterReceivers() {
		LocalBroadcastManager
				.getInstance(getApplicationContext())
				.unregisterReceiver(callStatusChangedReceiver);
		LocalBroadcastManager
				.getInstance(getApplicationContext())
				.unregisterReceiver(callTypeChangedReceiver);
		LocalBroadcastManager
				.getInstance(getApplicationContext())
				.unregisterReceiver(remoteNetStatusChangeReciverr);
		LocalBroadcastManager
				.getInstance(getApplicationContext())
				.unregisterReceiver(callQosReportReceiver);
		unregisterReceiver(call_In_Receiver);
	}
	/**
	 * Only acts on devices with at least two cameras; the rotation is computed from
	 * lastDisplayRotation, the last value orientationChanged accepted.
	 */
	public void onClick_CameraSwitch(View v) {
		if (CallApi.getCameraCount() >= 2) {
			CallApi.switchCamera();

			// After switch the camera, need to reset the camera angle. As the
			// camera direction is completely different, orientation intent will
			// not be broadcast at this circumstance.
			LogApi.d("V2OIP", "onClick_CameraSwitch displayRotation"
					+ lastDisplayRotation);
			int cameraRotate = getCameraOrientation(lastDisplayRotation);
			CallApi.setCameraRotate(cameraRotate);
		}
	}

	@SuppressLint("InlinedApi")
	private RelativeLayout.LayoutParams getRemoteViewMetrics() {
		int[] metrics = new int[2];
		getDisplayMetrics(this, metrics);
		RelativeLayout.LayoutParams rp;

		rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rp.addRule(RelativeLayout.CENTER_VERTICAL);
		return rp;
	}

	/**
	 * Writes the screen size in landscape order, larger side first: a 720x1280 portrait screen
	 * gives metrics[0] = 1280 and metrics[1] = 720.
	 */
	private void getDisplayMetrics(Context context, int[] metrics) {
		int screenHeight;
		int screenWidth;
		if (null == metrics) {
			metrics = new int[2];
		}

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		screenHeight = windowManager.getDefaultDisplay().getHeight();
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		if (screenHeight > screenWidth) {
			int iTemp = screenHeight;
			screenHeight = screenWidth;
			screenWidth = iTemp;
		}
		metrics[0] = screenWidth;
		metrics[1] = screenHeight;
	}

	/**
	 * All four actions go through LocalBroadcastManager, so only broadcasts sent inside this
	 * process reach these receivers.
	 */
	private void registerReceivers() {
		LocalBroadcastManager
				.getInstance(getApplicationContext())
				.registerReceiver(callStatusChangedReceiver,
						new IntentFilter("com.huawei.rcs.call.STATUS_CHANGED"));

		LocalBroadcastManager.getInstance(getApplicationContext())
				.registerReceiver(remoteNetStatusChangeReciverr,
						new IntentFilter("com.huawei.rcs.call.VIDEO_NET_STATUS_CHANGE"));
		LocalBroadcastManager
				.getInstance(getApplicationContext())
				.registerReceiver(callTypeChangedReceiver,
						new IntentFilter("com.huawei.rcs.call.TYPE_CHANGED"));
		LocalBroadcastManager
				.getInstance(getApplicationContext())
				.registerReceiver(callQosReportReceiver,
						new IntentFilter("com.huawei.rcs.call.QOS_REPORT"));
	}

	/**
	 * A 1x1 box anchored to the bottom-right corner of the parent.
	 */
	private RelativeLayout.LayoutParams getLocalViewMetrics() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1, 1);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		return lp;
	}

	/**
	 * Turns a raw sensor angle into one of four display rotations and updates the camera only when
	 * that rotation changes. Readings within 45 degrees of the last accepted angle are dropped:
	 * with lastOrientation at 270, a reading of 300 is ignored, while 0 is taken.
	 */
	private void orientationChanged(int orientation) {
		int displayRotation = 0;

		// method to DEL jitter. When the new orientation is too near the
		// original orientation(within 45), will ignore it.
		if ((Math.abs(orientation - lastOrientation) < ORIENTATION_SENSITIVITY)
				|| ((Math.abs(orientation - lastOrientation - 360) < ORIENTATION_SENSITIVITY))) {
			return;
		}
		// The raw angle is stored before snapping, so the next jitter test is against this
		// reading, not against the snapped quarter turn.
		lastOrientation = orientation;

		// Snapping boundaries include 45 on the next side: 45 fails the first test but |45 - 90| =
		// 45 passes the second, giving rotation 1; likewise 315 lands on rotation 3.
		if (orientation < ORIENTATION_SENSITIVITY
				|| (360 - orientation) < ORIENTATION_SENSITIVITY) { // local_portrait
			displayRotation = 0;
		} else if (Math.abs(orientation - 90) <= ORIENTATION_SENSITIVITY) { // local_LandscapeRight
			displayRotation = 1;
		} else if (Math.abs(orientation - 180) <= ORIENTATION_SENSITIVITY) { // local_reversePortrait
			displayRotation = 2;
		} else if (Math.abs(orientation - 270) <= ORIENTATION_SENSITIVITY) { // local_LandscapeLeft
			displayRotation = 3;
		} else {
			LogApi.e("V2OIP", "orientationChanged get wrong orientation:"
					+ orientation + ", getCameraOrientation with default displayRotation 0");
			lastDisplayRotation = 0;
			return;
		}

		// Only set the camera rotation value when the de-jitter changed
		// display rotation differs with record one.
		if (lastDisplayRotation != displayRotation) {
			lastDisplayRotation = displayRotation;
			CallApi.setCameraRotate(getCameraOrientation(lastDisplayRotation));
		}
	}

	/**
	 * Maps a display rotation to screen degrees (0, 270, 180, 90), sets that as the render
	 * rotation, and combines it with the camera's own rotation. With camera rotation 90 and
	 * display rotation 1 (270 degrees), a front camera gives (90 + 270) % 360 = 0 and a back
	 * camera gives (90 - 270 + 360) % 360 = 180.
	 */
	private int getCameraOrientation(int displayRotation) {
		final int LOCAL_PORTRAIT = 0;
		final int LOCAL_LANDSCAPERIGHT = 1;
		final int LOCAL_REVERSEPOTRAIT = 2;
		final int LOCAL_LANDSCAPELEFT = 3;

		boolean isFrontCamera = false;
		// With fewer than two cameras isFrontCamera stays false, so the single camera is handled
		// as back-facing; with two, only camera 0 counts as front.
		if (CallApi.getCameraCount() < 2) {
			LogApi.d("V2OIP",
					"getCameraOrientation getCameraCount "
							+ CallApi.getCameraCount());
		} else if (CallApi.getCamera() == 0) {
			isFrontCamera = true;
		}
		int cameraOrientation = CallApi.getCameraRotate();
		int degrees = 0;
		switch (displayRotation) {
		case LOCAL_PORTRAIT:
			degrees = 0;
			break;
		case LOCAL_LANDSCAPERIGHT:
			degrees = 270;
			break;
		case LOCAL_REVERSEPOTRAIT:
			degrees = 180;
			break;
		case LOCAL_LANDSCAPELEFT:
			degrees = 90;
			break;
		// An unknown rotation is logged and leaves degrees at 0.
		default:
			LogApi.e("V2OIP", "getCameraOrientation wrong displayRotation "
					+ displayRotation);
			break;
		}
		CallApi.setVideoRenderRotate(degrees);
		int result;
		if (isFrontCamera) { // front camera need MIRROR the preview picture
								// on screen
			result = (cameraOrientation + degrees) % 360;
		} else { // back-facing
			// Adding 360 before the modulo keeps the result non-negative when degrees is larger
			// than the camera rotation.
			result = (cameraOrientation - degrees + 360) % 360;
		}
		return result;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * The reply is passed to handler as message 1 so all view work for it runs on the main thread.
	 */
	void loadInfoDy() {
		new DYList() {

			@Override
			public void handleResponse(DYList.ResObj resObj) {
				handler.obtainMessage(1, resObj).sendToTarget();
			}
		}.excute();
	}

	private void setUpView() {
		back = (TextView) findViewById(R.id.back);
		user_numb = (TextView) findViewById(R.id.user_numb);
		// Shows the user's id after the label; MyApplication.instance.user must already be set
		// when this screen opens.
		user_numb.setText(this.getResources().getString(R.string.yby_numb)
				+ " " + MyApplication.instance.user.getId());
		video_progress = (ImageView) findViewById(R.id.video_progress);
		// The loading spinner starts here and runs until a player reports it is prepared.
		load_Animat = (AnimationDrawable) video_progress.getBackground();
		load_Animat.start();
		pd_znumb = (TextView) findViewById(R.id.pd_znumb);
		pd_numb = (TextView) findViewById(R.id.pd_numb);
		ypd_layout = findViewById(R.id.ypd_layout);
		npd_layout = findViewById(R.id.npd_layout);
		tv_zx = (TextView) findViewById(R.id.tv_zx);
		tv_bl = (TextView) findViewById(R.id.tv_bl);
		add_layout = (LinearLayout) findViewById(R.id.add_layout);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		goodsViews = new ArrayList<GoodsView>();
		// Posted rather than called directly, so the code card is added after onCreate has
		// finished laying out the screen.
		handler.post(new Runnable() {

			@Override
			public void run() {
				addEwmView();
			}
		});
		// Focus is moved to tv_zx after 200 ms, giving the layout time to settle first.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				tv_zx.requestFocus();
			}
		}, 200);
	}

	/**
	 * Inserted at index 0 so the code card sits above every tip and doctor card added later.
	 */
	void addEwmView() {
		ewmView = new EwmView(this);
		add_layout.addView(ewmView, 0);
		HScrllow();
	}

	void removeEwmView() {
	}


	/**
	 * Builds a type-2 tip from the camera message and adds it to the list when
	 * MyApplication.iSCameras() is false.
	 */
	private void isCheckCamera() {
		TishiM tishiM = new TishiM();
		tishiM.setText(getResources().getString(R.string.camera_msg));
		tishiM.settType(2);
		cTishiView = new TishiView(this, tishiM, index);
		if (!MyApplication.iSCameras()) {
			add_layout.addView(cTishiView);
			index++;
			HScrllow();
		} else {
			if (cTishiView != null) {
				add_layout.removeView(cTishiView);
				HScrllow();
			}
		}
	}

	/**
	 * Handles recommendation replies from loadTUIj. goodsViews is rebuilt only when the reply
	 * belongs to the current user and lists at least one service; otherwise the previous views are
	 * kept. The pager gets a new adapter whenever the list is not empty.
	 */
	private Handler tHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				GetDaoyiTuiJianSev.ResObj resObj = (GetDaoyiTuiJianSev.ResObj) msg.obj;
				if (resObj != null) {
					String uid = resObj.getUid();
					List<HServiceM> hServiceMs = resObj.gethServiceMs();
					GoodsView goodsView;
					if (!StringUtils.strIsNull(uid)
							&& (application.user.getId() + "").equals(uid)) {
						if (hServiceMs != null) {
							if (hServiceMs.size() > 0) {
								goodsViews.clear();
								for (int i = 0; i < hServiceMs.size(); i++) {
									goodsView = new GoodsView(
											VaccineLTActivity.this,
											hServiceMs.get(i));
									goodsViews.add(goodsView);
								}
							}
						}
					}
					if (goodsViews != null) {
						if (goodsViews.size() > 0) {
							viewPager.setAdapter(new MyPagerAdapter());
							viewPager
									.setOnPageChangeListener(new MyPagerChangeListener());
						}
					}
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * The scroll is posted so it runs in a later message, after the view that was just added.
	 */
	private void HScrllow() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	private void addListener() {
		back.setOnClickListener(this);
		tv_zx.setOnClickListener(this);
		tv_bl.setOnClickListener(this);
	}

	/**
	 * Registers the user as a visitor of the current guide through AddVisitorServer; the reply is
	 * not acted on. Needs mGuideDoctorM to be set.
	 */
	private void getOutVisitorServer() {
		new AddVisitorServer(mGuideDoctorM.getDyId(), (MyApplication.instance.user.getId() + "")) {

			@Override
			public void handleResponse(AddVisitorServer.ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
				} else {
					resObj.getRET_CODE();
				}
			}
		}.excute();
	}
	
	/**
	 * Tells the server the user has left the current guide as a visitor; the reply is not acted
	 * on. Needs mGuideDoctorM.
	 */
	private void OutVisitorServer() {
		new OutVisitorServer(mGuideDoctorM.getDyId()) {

			@Override
			public void handleResponse(OutVisitorServer.ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
				} else {
					resObj.getRET_CODE();
				}
			}
		}.excute();
	}

	/**
	 * Runs after tv_zx is clicked: leaves the visitor list, then joins the queue with the stored
	 * phone number. In modes 1 and 2 a missing number opens the phone popup (or, in debug builds,
	 * uses a fixed test number); in mode 0 a missing number is sent as the placeholder text that
	 * intoQueueUp knows not to save.
	 */
	private void updatePhone() {
		OutVisitorServer();
		if (Constant.HUAWEI == 1 || Constant.HUAWEI == 2) {
			String tel = MyApplication.instance.user.getTel();
			if (StringUtils.strIsNull(tel)) {
				if (Constant.DEBUG) {
					intoQueueUp("12222222");
				} else {
					editTel();
				}
			} else {
				String phone = MyApplication.instance.user.getTel();
				// In this branch OutVisitorServer has already run at the top of the method, so the
				// server receives the leave request twice.
				OutVisitorServer();
				intoQueueUp(phone);
			}
		} else if (Constant.HUAWEI == 0) {
			OutVisitorServer();
			String tel = MyApplication.instance.user.getTel();
			if (StringUtils.strIsNull(tel)) {
				intoQueueUp("没有号码");
			} else {
				intoQueueUp(tel);
			}
		}
	}
	/**
	 * TV devices get PhonePopup and others MobilePhonePopup. In both, the typed number is sent to
	 * doSms, the code entered is checked against check_num, and a passed check leaves the visitor
	 * list and joins the queue with that number.
	 */
	private void editTel() {
		if (MyApplication.instance.isTV()) {
			new PhonePopup() {

				@Override
				public void phoneNumber(Context cont, String str) {
					doSms(str);
				}

				@Override
				public String submitVerify() {
					return check_num;
				}

				@Override
				public void passedValidation(String str) {
					OutVisitorServer();
					intoQueueUp(str);
				}

				// Closing the TV popup without a number makes tv_zx clickable again, since onClick
				// disabled it before opening this popup.
				@Override
				public void back() {
					tv_zx.setClickable(true);
				}
			}.getPhonePopup(tv_zx, (MyApplication.instance.user
					.getId() + ""));
		} else {
			new MobilePhonePopup() {

				@Override
				public void phoneNumber(Context cont, String str) {
					doSms(str);
				}

				@Override
				public String submitVerify() {
					return check_num;
				}

				@Override
				public void passedValidation(String str) {
					OutVisitorServer();
					intoQueueUp(str);
				}
			}.getMobilePhonePopup(VaccineLTActivity.this, tv_zx, (MyApplication.instance.user
					.getId() + ""), mGuideDoctorM
					.getDyId());
		}
	}
	/**
	 * Requests an SMS security code for the number. Reply code 1 stores the code in check_num for
	 * submitVerify; codes 0 and 2 and every other value each show their own message. The toasts
	 * use duration 0, which is Toast.LENGTH_SHORT.
	 */
	void doSms(final String phoneStr) {
		new Thread((new Runnable() {

			@Override
			public void run() {
				new SendSecurityCodeSev(phoneStr) {

					public void handleResponse(ResObj resObj) {
						System.out.println("" + resObj.getRET_CODE() + "---");
						switch (resObj.getRET_CODE()) {
						case 0:
							Toast.makeText(
									VaccineLTActivity.this,
									getResources()
											.getString(R.string.hqyzm_sb), 0)
									.show();
							break;
						case 1:
							check_num = resObj.getSecurityCode() + "";
							Toast.makeText(VaccineLTActivity.this,
									getResources()
											.getString(R.string.yzm_y_send), 0)
									.show();
							break;
						case 2:
							Toast.makeText(VaccineLTActivity.this,
									getResources()
											.getString(R.string.inphone_yzc), 0)
									.show();
							break;
						default:
							Toast.makeText(VaccineLTActivity.this,
									getResources().getString(R.string.hqy_sb),
									0).show();

							break;
						}
					}
				}.excute();
			}
		})).start();
	}
	/**
	 * Joins the queue with the given phone number. On code 1 it stores the current and waiting
	 * users and the position, marks the user as queued, sends message 3 with the doctor-online
	 * flag, saves the number unless it is the placeholder text, and switches the button to its
	 * queued look. On code 0 the server's error goes to message 4 as a toast.
	 */
	private void intoQueueUp(final String uTel) {
		new QueueUpServer(mGuideDoctorM.getDyId(), uTel, 0, "", 1, "") {

			@Override
			public void handleResponse(QueueUpServer.ResObj resObj, String queueGuid, String uTel, int state) {
				// Re-enabled before the result is checked; on success UpdateView disables it
				// again.
				tv_zx.setClickable(true);
				tv_bl.requestFocus();
				if (resObj.getRET_CODE() == 1) {
					nowUser = resObj.getNowUser();
					QueueUserList = resObj.getUserserList();
					iSintoQueueUp = true;
					queueLocation = resObj.getQueueLocation();
					int docOnline = resObj.getDocOnline();
					handler.obtainMessage(3, docOnline).sendToTarget();
					if (!"没有号码".equals(uTel)) {
						MyApplication.instance.user.setTel(uTel);
					}
					UpdateView();
				} else if (resObj.getRET_CODE() == 0) {
					String error = resObj.getError();
					handler.obtainMessage(4, error).sendToTarget();
				}

			}
		}.excute();
	}
	/**
	 * Gives up the user's queue place with this guide; onDestroy uses it instead of
	 * OutVisitorServer when iSintoQueueUp is true.
	 */
	void UserCancel() {
		new UserCancelServer(mGuideDoctorM.getDyId(), (MyApplication.instance.user
				.getId() + "")) {

			@Override
			public void handleResponse(UserCancelServer.ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
				} else {
					resObj.getRET_CODE();
				}

			}
		}.excute();
	}

	/**
	 * Fetches service recommendations for the user; only replies with code 1 reach tHandler.
	 */
	private void loadTUIj() {
		new GetDaoyiTuiJianSev(MyApplication.instance.user.getId()) {

			@Override
			public void handleRespone(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					tHandler.obtainMessage(1, resObj).sendToTarget();
				} else {
					resObj.getRET_CODE();
				}

			}
		}.excute();
	}
	/**
	 * Runs on the Timer thread every 10 seconds. Unlike intoQueueUp it leaves iSintoQueueUp alone;
	 * message 3 reads the stored queue fields and resets that flag itself when the position is
	 * negative.
	 */
	private void loadUserList() {
		new getUserQueue(mGuideDoctorM.getDyId()) {

			@Override
			public void handleResponse(getUserQueue.ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					nowUser = resObj.getNowUser();
					QueueUserList = resObj.getUserserList();
					int docOnline = resObj.getDocOnline();
					queueLocation = resObj.getQueueLocation();
					handler.obtainMessage(3, docOnline).sendToTarget();
				} else if (resObj.getRET_CODE() == 0) {
					String error = resObj.getError();
					handler.obtainMessage(4, error).sendToTarget();
				}

			}
		}.excute();
	}
	/**
	 * Opens the guide's live pull stream with buffer strategy 0. isplayMedia is set false so the
	 * completion listener does not advance through the playlist. Any exception while setting up is
	 * printed and playback is simply not started.
	 */
	private void openDYVideo(String url) {
		try {
			isplayMedia = false;
			mHardware = true;
			mMediaController = new NEMediaController(this);
			mVideoView = (NEVideoView) findViewById(R.id.video_view);
			mVideoView.setBufferStrategy(0);
			mVideoView.setVideoScalingMode(2);
			myOnCompletionListener = new MyOnCompletionListener();
			mVideoView.setOnCompletionListener(myOnCompletionListener);
			myOnPreparedListener = new MyOnPreparedListener();
			mVideoView.setOnPreparedListener(myOnPreparedListener);
			myOnErrorListener = new MyOnErrorListener();
			mVideoView.setOnErrorListener(myOnErrorListener);
			mVideoView.setBufferPrompt(video_progress);
			mVideoView.setMediaType(mMediaType);
			mVideoView.setHardwareDecoder(false);
			mVideoView.setPauseInBackground(pauseInBackgroud);
			mVideoView.setVideoPath(url);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Plays one on-demand video with buffer strategy 1 and makes the view visible, since
	 * call_In_Receiver may have hidden it. isplayMedia is set true, so each completion moves on to
	 * the next video in videoMs.
	 */
	private void playMedia(String path) {
		isplayMedia = true;
		mHardware = true;
		mMediaController = new NEMediaController(this);
		mVideoView = (NEVideoView) findViewById(R.id.video_view);
		mVideoView.setVisibility(View.VISIBLE);
		mVideoView.setBufferStrategy(1);  
		mVideoView.setVideoScalingMode(2);
		myOnCompletionListener = new MyOnCompletionListener();
		mVideoView.setOnCompletionListener(myOnCompletionListener);
		myOnPreparedListener = new MyOnPreparedListener();
		mVideoView.setOnPreparedListener(myOnPreparedListener);
		myOnErrorListener = new MyOnErrorListener();
		mVideoView.setOnErrorListener(myOnErrorListener);
		mVideoView.setBufferPrompt(video_progress);
		mVideoView.setMediaType("videoondemand");
		mVideoView.setHardwareDecoder(false);
		mVideoView.setPauseInBackground(pauseInBackgroud);
		mVideoView.setVideoPath(path);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.play_up_bg:
			// The flag is set before the layout change so onBackPressed knows to leave full screen
			// first.
			fullScreenVideo=true;
			fullScreenVideo(true);
			break;
		case R.id.tv_zx:
			// A consultation needs a guide; without one only a toast is shown.
			if (mGuideDoctorM==null) {
				Toast.makeText(this,
						this.getResources().getString(R.string.daoy_no_zx_msg),
						0).show();
				return;

			}
			// The operation log is best-effort: any exception from it is printed and the click
			// goes on.
			try {
				MyApplication.instance.userOpreationSV.add(38, "", 5);
			} catch (Exception e) {
				e.printStackTrace();
			}
			loadAddZX();
			// Disabled until the queue reply arrives or the phone popup is closed, so a second
			// click cannot send a second queue request.
			tv_zx.setClickable(false);
			updatePhone();
			break;
		case R.id.tv_bl:
			try {
				MyApplication.instance.userOpreationSV.add(38, "", 6);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Shows a QR popup for the user's case-photo page, built from a fixed page address
			// plus the user id.
			new UpBleRwmPopup() {
				@Override
				public void back() {
				}
			}.show(
					v,
					VaccineLTActivity.this,
					"http://www.vendor.example/webPages/UserImgCasePage.aspx?uid="
							+ MyApplication.instance.user.getId(),
					R.string.ewm_blzp);
			break;
		default:
			break;
		}
	}

	/**
	 * Queued state: tv_zx is disabled and shows the queued text, and key_isUserInfo is stored as
	 * true in the app config.
	 */
	void UpdateView() {
		tv_zx.setClickable(false);
		tv_zx.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_hsx));
		tv_zx.setText(getResources().getString(R.string.y_add_pd));
		tv_zx.setTextColor(getResources().getColor(R.color.white));
		MyApplication.instance.config.setPro("key_isUserInfo", true);
	}
	/**
	 * In-consultation state, set by message 3 when the serving user is this user; it does not
	 * touch the config flag.
	 */
	void ingUpdateView() {
		tv_zx.setClickable(false);
		tv_zx.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_hsx));
		tv_zx.setText(getResources().getString(R.string.z_z_zx));
		tv_zx.setTextColor(getResources().getColor(R.color.white));
	}
	/**
	 * Back to the start state, used when polling finds no queue position; tv_zx is the only button
	 * state that is clickable again.
	 */
	void regUpdateView() {
		tv_zx.setFocusable(true);
		tv_zx.setClickable(true);
		tv_zx.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_lsx));
		tv_zx.setText(getResources().getString(R.string.start_zx));
		tv_zx.setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	protected void onResume() {
		try {
			MyApplication.instance.userOpreationSV.add(38, "", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}
	@Override
	protected void onPause() {
		// Pauses and saves the playback position only while pauseInBackgroud is set and a player
		// exists; in mode 0 any active call is ended when the screen goes to the background.
		try {
			MyApplication.instance.userOpreationSV.add(38, "", 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pauseInBackgroud && mVideoView != null) {
			mVideoView.pause();
			savePlayStatc();
		}
		super.onPause();
		if (Constant.HUAWEI == 0) {
			if (callSession != null) {
				callSession.terminate();
			}
		}
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// Teardown order: player, polling, then the server notice, which depends on whether the
		// user was queued, and is sent only when a guide was known.
		if (mVideoView != null) {
			mVideoView.release_resource();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (mGuideDoctorM != null) {
			if (iSintoQueueUp) {
				UserCancel();
			} else {
				OutVisitorServer();
			}
		}
		// Mode 0 registered both call_In_Receiver and myBroadcastReceiver in onCreate, so both are
		// removed here; mode 2 only has to release the AV helper.
		if (Constant.HUAWEI == 0) {
			unRegisterReceivers();
			unregisterReceiver(myBroadcastReceiver);
			CaaSSdkService.closeLocalView();
		} else if (Constant.HUAWEI == 2) {
			mAVHelper.onDestroy();
		}
		super.onDestroy();
	}

	/**
	 * Main-thread dispatcher for server replies: 1 is the guide list, 3 the queue state with the
	 * doctor-online flag as an Integer in obj, 4 an error text, 5 a loaded playlist, 6 the
	 * fallback video and 7 a playback error toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				DYList.ResObj resObj = (DYList.ResObj) msg.obj;
				// Only codes 1 and 0 are handled; any other code leaves the screen as it is.
				if (resObj.getRET_CODE() == 1) {
					List<DaoYiM> mDYList = resObj.getmDYList();
					if (mDYList != null && mDYList.size() > 0) {
						mGuideDoctorM = resObj.getmDYList().get(0);
						// Mode 0 shows the playlist, mode 1 the guide's live stream, and mode 2
						// enters the guide's AV room.
						if (Constant.HUAWEI == 0) {
							loadVideo();
						} else if (Constant.HUAWEI == 1) {
							openDYVideo(mGuideDoctorM.getDyPullUrl());
							physiciansName.setText("当前导诊医助："+mGuideDoctorM.getDyName());
							directphone.setVisibility(View.VISIBLE);
							String s="你可以直接拨打免费电话4001234567接通后转"+mGuideDoctorM.getDyId()+"与当前咨询师通话";
							SpannableString styledText = new SpannableString(s);
							initPaint();
							// The ranges are fixed character offsets into s: the 11-character
							// lead-in, the 10-digit number, the next 4 characters, 4 characters
							// meant for the guide id, and the rest. style1 at size 30 marks the
							// number and the id, so the fourth range covers the id only when it is
							// four characters long.
							styledText.setSpan(mText1, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							styledText.setSpan(mText2, 11, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							styledText.setSpan(mText3, 21, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							styledText.setSpan(mText4, 25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							styledText.setSpan(mText5, 29, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							directphone.setText(styledText, TextView.BufferType.SPANNABLE);
						} else if (Constant.HUAWEI == 2){
							// The guide id is passed both as the room name and, parsed as an
							// integer, as the room number.
							mAVHelper.enterRoom(mGuideDoctorM.getDyId(), Integer.valueOf(mGuideDoctorM.getDyId()));
							physiciansName.setText("当前导诊医助："+mGuideDoctorM.getDyName());
							directphone.setVisibility(View.VISIBLE);
							String s="你可以直接拨打免费电话4001234567接通后转"+mGuideDoctorM.getDyId()+"与当前导医通话";
							SpannableString styledText = new SpannableString(s);
							initPaint();
							styledText.setSpan(mText1, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							styledText.setSpan(mText2, 11, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							styledText.setSpan(mText3, 21, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							styledText.setSpan(mText4, 25, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							styledText.setSpan(mText5, 29, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							directphone.setText(styledText, TextView.BufferType.SPANNABLE);
						}
						// Visitor registration and polling start only after a guide is chosen; the
						// delay of 0 makes the first queue poll immediate, then one every 10
						// seconds.
						getOutVisitorServer();
						if(timer==null)
							timer = new Timer();
						timer.schedule(new TimerTask() {

							@Override
							public void run() {
								loadUserList();
								System.out.println("刷新排队病人。。。。。。。");
							}
						}, 0, 10000);
					}else{
						// An empty list is handled like code 0: no phone hint, the playlist plays,
						// and the no-guide popup is shown.
						directphone.setVisibility(View.GONE);
						directphone.setText("");
						loadVideo();
						new DaoYionlinePopup() {
							
							@Override
							public void confirm(boolean b) {
								
							}
						}.show(back, "", VaccineLTActivity.this);
					}
				}else if (resObj.getRET_CODE() == 0) {
					loadVideo();
					// 无导医
					new DaoYionlinePopup() {
						
						@Override
						public void confirm(boolean b) {
							
						}
					}.show(back, "", VaccineLTActivity.this);
				}
				break;
			case 3:
				// The total counts everyone the server listed as waiting; an empty or missing list
				// shows 0.
				if (QueueUserList != null && QueueUserList.size() > 0) {
					pd_znumb.setText(QueueUserList.size() + "");
				} else {
					pd_znumb.setText("0");
				}
				// A negative position means the user is no longer queued: the start button comes
				// back and the user is registered as a visitor again, which happens on every poll
				// while not queued. Zero and positive positions are both shown as the queue
				// number.
				if (queueLocation < 0) {
					ypd_layout.setVisibility(View.GONE);
					npd_layout.setVisibility(View.VISIBLE);
					regUpdateView();
					iSintoQueueUp = false;
					
					getOutVisitorServer();
				} else if (queueLocation == 0) {
					ypd_layout.setVisibility(View.VISIBLE);
					npd_layout.setVisibility(View.GONE);
					pd_numb.setText(queueLocation + "");
				} else {
					ypd_layout.setVisibility(View.VISIBLE);
					npd_layout.setVisibility(View.GONE);
					pd_numb.setText(queueLocation + "");
				}

				int docOnline = ((Integer) msg.obj).intValue();

				// A doctor-online value of 1 means the guide is still in service; any other value
				// ends the session below.
				if (docOnline == 1) {
					try {
						if (nowUser != null&&MyApplication.instance.user!=null) {
							String nowuserId = String.valueOf(nowUser.getUid());
							System.out.print("isShow===="
									+ NotificationPopup.isShow);
							// Cards and tips are only managed when the user being served is this
							// user, compared through the string form of both ids.
							if (nowuserId != null
									&& nowuserId
											.equals(MyApplication.instance.user
													.getId()
													+ "")) {
								// 用户为当前用户
								if (nowUser.getState() == 3) {
									boolean isShow = NotificationPopup.isShow;
								}
								if(nowUser.getDoc() != null)
								{
									
									// The doctor card is replaced only when the serving doctor's
									// id differs from Tjdoc, and each new card also leaves full
									// screen so the card is visible. When the reply has no doctor
									// the card is removed but Tjdoc keeps its value.
									if(Tjdoc != null)
									{
										if(nowUser.getDoc().getDocId() != Tjdoc.getDocId())
										{
											if(tdocView != null)
											{
												add_layout.removeView(tdocView);
											}
											Tjdoc = nowUser.getDoc();
											tdocView = new TdocView(
													VaccineLTActivity.this, Tjdoc,VaccineLTActivity.this,0,false,null);
											add_layout.addView(tdocView);
											HScrllow();
											fullScreenVideo=false;
											fullScreenVideo(false);
										}
									}else{
										Tjdoc = nowUser.getDoc();
										
										tdocView = new TdocView(
												VaccineLTActivity.this, Tjdoc,VaccineLTActivity.this,0,false,null);
										add_layout.addView(tdocView);
										HScrllow();
										fullScreenVideo=false;
										fullScreenVideo(false);
									}
								}
								else{
									if(tdocView != null)
									{
										add_layout.removeView(tdocView);
										HScrllow();
									}
								}
							}
							if(nowuserId != null
									&& nowuserId
											.equals(MyApplication.instance.user
													.getId()
													+ "")) {
								// A new tip is added only for words that differ from textmsg, so
								// the same words on every 10-second poll add nothing; empty words
								// remove the last tip.
								if(!StringUtils.strIsNull(nowUser.getDocWords()))
								{
									if(!StringUtils.strIsNull(textmsg))
									{
										if(!textmsg.equals(nowUser.getDocWords()))
										{
											textmsg = nowUser.getDocWords();
											TishiM tishiM = new TishiM();
											tishiM.settType(1);
											tishiM.setText(nowUser.getDocWords());
											tishiView = new TishiView(VaccineLTActivity.this,tishiM
													,index);
											add_layout.addView(tishiView);
											index++;
											HScrllow();
										}
									}else{
										textmsg = nowUser.getDocWords();
										TishiM tishiM = new TishiM();
										tishiM.settType(1);
										tishiM.setText(nowUser.getDocWords());
										tishiView = new TishiView(VaccineLTActivity.this,tishiM
												,index);
										add_layout.addView(tishiView);
										index++;
										HScrllow();
									}
								}else{
									if(tishiView != null)
									{
										add_layout.removeView(tishiView);
										HScrllow();
									}
								}
								// Marks the button as in consultation on every poll that finds
								// this user being served.
								ingUpdateView();
								isZxView = true;
								
							}
							else{
								isZxView = false;
							}
						}

					} catch (Exception e) {
						System.out.print(e.getMessage());
					}
				}

				else {
					 // The guide has gone offline: playback and polling stop for good on this
					 // screen, and the popup's confirm closes it except in mode 2, where
					 // exitRoomComplete handles closing.
					 if (mVideoView != null) {
						mVideoView.release_resource();
					}
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					try {
						new DocEndRooMPopup() {
							
							@Override
							public void confirm(boolean b) {
								if(b){
									if (Constant.HUAWEI!=2) {
										finish();
									}
								}
							}
						}.show(back, mGuideDoctorM.getDyName(), VaccineLTActivity.this);
					} catch (Exception e) {
					}
				}
				break;
			case 4:
				String error = (String) msg.obj;
				Toast.makeText(VaccineLTActivity.this, error, Toast.LENGTH_SHORT).show();

				break;
			case 5:
				// The saved video is looked up first so playback resumes at the video that was
				// playing when the screen was last paused; without a playlist a fixed fallback
				// address is used.
				if (videoMs != null && videoMs.size() > 0) {
					startplayinder();
					mVideoPath = videoMs.get(videoIndex).getVideoUrl();
				} else {
					mVideoPath = "http://203.0.113.10:8081/videos/daoyi.mp4";
				}
				playMedia(mVideoPath);
				break;
			case 6:
				mVideoPath = "http://203.0.113.10:8081/videos/daoyi.mp4";
				playMedia(mVideoPath);
				break;
			case 7:
				Toast.makeText(VaccineLTActivity.this, "播放异常！！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	MyBroadcastReceiver myBroadcastReceiver;
	ImageView islogin;

	/**
	 * Player errors are not handled here; the listener just returns false.
	 */
	private class MyOnErrorListener implements NELivePlayer.OnErrorListener {

		@Override
		public boolean onError(NELivePlayer neLivePlayer, int what, int extra) {
			return false;
		}
	}

	/**
	 * Hides the buffering spinner once playback can start, then seeks to the position saved by
	 * onPause if it belongs to this video.
	 */
	private class MyOnPreparedListener implements NELivePlayer.OnPreparedListener {

		@Override
		public void onPrepared(NELivePlayer neLivePlayer) {
			if (load_Animat != null) {
				video_progress.setVisibility(View.GONE);
			}
			startPlayPoint();
		}
	}

	/**
	 * Shows the spinner again and, in playlist mode, plays the next video, wrapping to the first
	 * after the last: with three videos, index 2 goes to 0. A finished live stream only shows the
	 * spinner.
	 */
	private class MyOnCompletionListener implements NELivePlayer.OnCompletionListener {

		@Override
		public void onCompletion(NELivePlayer neLivePlayer) {
			load_Animat.start();
			video_progress.setVisibility(View.VISIBLE);
			if (isplayMedia) {
				if (videoMs != null && videoMs.size() > 0) {
					if (videoIndex == videoMs.size() - 1) {
						videoIndex = 0;
					} else {
						videoIndex++;
					}
					mVideoPath = videoMs.get(videoIndex).getVideoUrl();
				} else {
					mVideoPath = "http://203.0.113.10:8081/videos/daoyi.mp4";
				}
				mVideoView.setVideoPath(mVideoPath);
				mVideoView.start();
			}

		}

	}

	/**
	 * Reports one page per GoodsView in goodsViews.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return goodsViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return false;
		}
	}

	private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int postion) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
	}

	/**
	 * Creation time of the screen, used by onBackPressed to hold back presses during the first 5
	 * seconds.
	 */
	long time = System.currentTimeMillis();

	@Override
	public void onBackPressed() {

		// Back is ignored during the first 5 seconds only while the must_in preference has never
		// been set; the first back that gets through stores 1, so later visits are never held
		// back. An accepted press first leaves full screen if it is on, otherwise it goes to
		// back().
		if (System.currentTimeMillis() - time < 5000
				&& Constant.getInt(this, "must_in", -1) == -1) {
			return;
		}
		Constant.setInt(this, "must_in", 1);
		if (fullScreenVideo) {
			fullScreenVideo=false;
			fullScreenVideo(false);
		}else
		back();
	}
	/**
	 * Chooses how to leave: the user being served gets BackPopup type 2, a queued user type 1, and
	 * anyone else leaves at once. In mode 2 inside an AV room leaving means exitRoom, and
	 * exitRoomComplete finishes the screen; without a nowUser the screen always just finishes.
	 */
	void back(){
		if (nowUser != null&&MyApplication.instance.user!=null) {
			String nowuserId = String.valueOf(nowUser.getUid());
			if(nowuserId != null
					&& nowuserId
							.equals(MyApplication.instance.user
									.getId()
									+ "")) {
				String name = "";
				if (mGuideDoctorM != null) {
					name = mGuideDoctorM.getDyName();
				}
					BackPopup backPopup=new BackPopup() {
						
						@Override
						public void back(boolean is) {
							if (is) {
								if(Constant.HUAWEI==2&&EnterLiveHelper.isInAVRoom()){
									mAVHelper.exitRoom();
								}else{
								finish();
								}
							}
						}
					};
					backPopup.show(back, this, 2, 1, name);
			}else{
				if (iSintoQueueUp){
					String name = "";
					if (mGuideDoctorM != null) {
						name = mGuideDoctorM.getDyName();
					}
					BackPopup backPopup=new BackPopup() {
						
						@Override
						public void back(boolean is) {
							if (is) {
								if(Constant.HUAWEI==2&&EnterLiveHelper.isInAVRoom()){
									mAVHelper.exitRoom();
								}else{
								finish();
								}
							}
						}
					};
					backPopup.show(back, this,1,1,name);
				} else {
					
					if(Constant.HUAWEI==2&&EnterLiveHelper.isInAVRoom()){
						mAVHelper.exitRoom();
					}else{
					this.finish();
					}
				}
			}
		} else {
			
			finish();
		}
	}

	int off_y;
	TextView physiciansName;
	TextView directphone;

	/**
	 * Half of the density-scaled value, truncated: at density 1.5, 41 gives 30 (30.75 cut down).
	 */
	public int px2px(float pxValue) {
		return (int) (pxValue * scale / 2);
	}
	/**
	 * Scales by density only: at density 1.5, 60 gives 90.
	 */
	public int dip2px(float pxValue) {
		return (int) (pxValue * scale);
	}

	private float scale;
	RelativeLayout content;

	/**
	 * Camera plug state 1 opens the local preview at rectLocal; every other state, including a
	 * missing extra read as -1, closes it.
	 */
	private BroadcastReceiver mCameraPlugReciver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int iState = intent.getIntExtra("state", -1);
			LogApi.d(Const.TAG_UI, "camera stat change:" + iState);
			Toast.makeText(getApplicationContext(), "mCameraPlugReciver", Toast.LENGTH_SHORT).show();
			if (1 == iState) {
				Toast.makeText(getApplicationContext(), "open the camera", Toast.LENGTH_SHORT).show();
				// open the local preview box
				CaaSSdkService.setLocalRenderPos(rectLocal, 0);
				CaaSSdkService.showLocalVideoRender(true);
				CaaSSdkService.openLocalView();
			} else {
				// close the local preview box
				CaaSSdkService.closeLocalView();
			}
		}
	};

	TextAppearanceSpan mText1;
	TextAppearanceSpan mText2;
	TextAppearanceSpan mText3;
	TextAppearanceSpan mText4;
	TextAppearanceSpan mText5;
	TextPaint mTextPaint1 = new TextPaint();
	TextPaint mTextPaint2 = new TextPaint();
	TextPaint mTextPaint3 = new TextPaint();
	TextPaint mTextPaint4 = new TextPaint();
	TextPaint mTextPaint5 = new TextPaint();
	/**
	 * Creates fresh spans on every call, alternating style0 and style1 for the five ranges of the
	 * phone hint, and sizes five paints at 20 and 30 (through px2px) before applying each span's
	 * appearance to its own paint.
	 */
	public void initPaint() {
		mText1 = new TextAppearanceSpan(this, R.style.style0);
		mText2 = new TextAppearanceSpan(this, R.style.style1);
		mText3 = new TextAppearanceSpan(this, R.style.style0);
		mText4 = new TextAppearanceSpan(this, R.style.style1);
		mText5 = new TextAppearanceSpan(this, R.style.style0);
		
		mTextPaint1.setTextSize(px2px(20));
		mText1.updateDrawState(mTextPaint1);
		mTextPaint2.setTextSize(px2px(30));
		mText2.updateDrawState(mTextPaint2);
		mTextPaint3.setTextSize(px2px(20));
		mText3.updateDrawState(mTextPaint3);
		mTextPaint4.setTextSize(px2px(30));
		mText4.updateDrawState(mTextPaint4);
		mTextPaint5.setTextSize(px2px(20));
		mText5.updateDrawState(mTextPaint5);
	}
	
	/**
	 * 参与咨询接口
	 */
	void loadAddZX() {
		// The reply is only printed. mGuideDoctorM must be set, which onClick checks before
		// calling this.
		new AddzxSev(MyApplication.instance.user.getId(),mGuideDoctorM.getDyId(),2,"") {
			
			@Override
			public void handleRespone(ResObj resObj) {
				System.out.println("loadAddZX()=====resObj.getRET_CODE()=="+resObj.getRET_CODE());
				if(resObj.getRET_CODE()==1)
				{
					String msg = resObj.getMsg();
					System.out.println("loadAddZX()====="+msg);
				}else if (resObj.getRET_CODE()==0) {
					System.out.println("loadAddZX()=====resObj.getRET_CODE()=="+resObj.getRET_CODE());
				}
			}
		}.excute();
	}
	int play_CurrentPosition;
	/**
	 * Saves the URL of the current playlist video and the player position under play_name2 and
	 * currentPosition2. With no playlist, as in live mode, videoMs is null and the exception is
	 * caught before either value is saved.
	 */
	private void savePlayStatc() {
		
		try {
			Constant.setString(this, "play_name2", videoMs.get(videoIndex).getVideoUrl());
			Constant.setInt(this, "currentPosition2",mVideoView.getCurrentPosition());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	String play_name;
	int play_number;
	/**
	 * Seeks to the saved position only when one was saved and its URL matches the current video,
	 * then clears both keys so a saved position is used once. In live mode videoMs is null and the
	 * exception is printed.
	 */
	private void startPlayPoint() {
		try {
			play_CurrentPosition = Constant.getInt(this, "currentPosition2", 0);
			play_name = Constant.getString(this, "play_name2", "");
			if (play_CurrentPosition!=0) {
				if(videoMs.get(videoIndex).getVideoUrl().equals(play_name)){
					mVideoView.seekTo(play_CurrentPosition);
					Constant.setInt(this, "currentPosition2", 0);// 每次用完归0
					Constant.setString(this, "play_name2", "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Finds the playlist index of the saved URL; with no match it stays 0, and with duplicate URLs
	 * the last match wins.
	 */
	private void startplayinder() {
		try {
			play_name = Constant.getString(this, "play_name2", "");
			videoIndex=0;
			for (int i = 0; i < videoMs.size(); i++) {
				if(play_name.equals(videoMs.get(i).getVideoUrl())){
					videoIndex = i;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private boolean isplayMedia = false;
	/**
	 * Moves exit_full_screen 2 pixels per message: 1 slides it up without limit, 2 slides it down
	 * but never below 0. bringToFront keeps it drawn over the video.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				exit_full_screen.bringToFront();
				exit_full_screen.setTranslationY(exit_full_screen.getTranslationY()-1*2);  
				break;
			case 2:
				exit_full_screen.bringToFront();
				exit_full_screen.setTranslationY(Math.min(0f, exit_full_screen.getTranslationY()+1*2));
				break;

			default:
				break;
			}
		};
	};
	boolean fullScreenVideo=false;
	/**
	 * A menu key press opens the video-level popup anchored to exit_full_screen; the key is still
	 * passed on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				if (exit_full_screen != null) {
					new SetVideoLevelPopup().show(exit_full_screen);
				}
				break;
			}
		}
		return super.onKeyDown(keyCode,event);
	}

	NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
		public void onShown() {}
	};
	NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
		public void onHidden() {}
	};

	private int videoIndex=0;
	private List<VideoM> videoMs;
	/**
	 * Fetches the playlist for type 2; on code 1 the list is stored and message 5 plays it, any
	 * other code falls back to message 6 and the fixed video.
	 */
	void loadVideo() {
		new getVideoList(2) {
			@Override
			public void handleResponse(getVideoList.ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					videoMs = resObj.getVideoMs();
					handler.sendEmptyMessage(5);
				} else {
					handler.sendEmptyMessage(6);
				}
			}
		}.excute();
	}
	/**
	 * Tracks the call-account login broadcast: success shows the logged-in icon, failure shows the
	 * logged-out icon and tries to log in again 10 seconds later with the stored credentials. Each
	 * new failure broadcast schedules another retry.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) { 
			switch (intent.getAction()) { 
			case "com.pribefen.ybyuser.huawei.LoginOnHUAWEI": 
				boolean login = intent.getBooleanExtra("isLogin", false);
				if(login){
					islogin.setImageResource(R.drawable.login_true);
				}else{
					islogin.setImageResource(R.drawable.login_false);
					// 登录失败时10秒后重新登录
					islogin.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							LoginOnHUAWEI.loginOnHUAWEI(context, Constant.huaweiTel,
									Constant.huaweiPsw);
						}
					}, 10*1000);
				}
				break; 
			} 

		} 
	}
	/**
	 * Static flag read at exitRoomComplete: when true it is cleared and ConsultingRoomActivity is
	 * opened with Tjdoc before this screen finishes.
	 */
	public static boolean junpToCRoomActivity = false;
	/**
	 * Only a successful entry is announced; failure is reported through exitRoomComplete with
	 * isInAVRoom false.
	 */
	@Override
	public void enterRoomComplete(boolean isSucc) {
		if (isSucc) {
			MyToast.makeText(this, "进入导医房间成功");
		}
	}
	@Override
	public void exitRoomComplete(boolean isInAVRoom) {
		// true is treated as a completed exit and ends the screen; false shows the failed-entry
		// message and keeps the screen open.
		if (isInAVRoom) {
			MyToast.makeText(this, "您已经退出导医房间");
			if (junpToCRoomActivity) {
				junpToCRoomActivity = false;
				Intent intent = new Intent(this, ConsultingRoomActivity.class);
				intent.putExtra("doc", Tjdoc);
				startActivity(intent);
			}
			this.finish();
		} else {
			Toast.makeText(this, "进入房间失败，可能导医休息去了，请稍等片刻", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Only tells the user the first frames of the video stream have arrived.
	 */
	@Override
	public void VideoPreviewComplete(AVVideoCtrl.VideoFrame videoFrame) {
		Toast.makeText(this, "已经收到视频流", Toast.LENGTH_SHORT).show();
	}
}
