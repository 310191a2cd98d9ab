/*
 * Runs a consultation screen: the user watches a list of videos played in a loop, joins a doctor's
 * queue (paying first when needed), and is moved into a live audio-video room once the doctor
 * serves them. onCreate starts three timers: one polls chat text every 3 s, one polls the queue
 * every 5 s, and one ticks the seconds counter shown on the consult button. Network callbacks post
 * their results to the Handler fields. Case 1 of handler reads the shared queue fields
 * (queueLocation, nowUser, QueueUserList) and moves the button among its three states, joins or
 * cancels the queue, and enters or leaves the room. Room entry and exit come back as broadcasts to
 * MyLiveBroadcastReceiver, which swaps the live view and the video player and decides when the
 * activity finishes.
 */
package com.pribefen.ybyuser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.dorveno.avcontrollers.QavsdkControl;
import com.dorveno.presenters.EnterLiveHelper;
import com.dorveno.utils.AVHelper;
import com.dorveno.utils.Constants;
import com.dorveno.utils.MyLogW;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.alipay.ALiPay;
import com.pribefen.ybyuser.alipay.PayListener;
import com.pribefen.ybyuser.alipay.TestToast;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.QueueUser;
import com.pribefen.ybyuser.model.TishiM;
import com.pribefen.ybyuser.model.VideoM;
import com.pribefen.ybyuser.myview.HealthFoodView;
import com.pribefen.ybyuser.myview.HealthMachineView;
import com.pribefen.ybyuser.myview.HealthServiceView;
import com.pribefen.ybyuser.myview.HeartLayout;
import com.pribefen.ybyuser.myview.NEVideoView;
import com.pribefen.ybyuser.myview.TdocView;
import com.pribefen.ybyuser.myview.TishiView;
import com.pribefen.ybyuser.popup.AliPayTypePopup;
import com.pribefen.ybyuser.popup.BackPopup;
import com.pribefen.ybyuser.popup.CwPayTypePopup;
import com.pribefen.ybyuser.popup.MobilePhonePopup;
import com.pribefen.ybyuser.popup.PhonePopup;
import com.pribefen.ybyuser.popup.QueDiponePopup;
import com.pribefen.ybyuser.popup.UpBleRwmPopup;
import com.pribefen.ybyuser.popup.UserSetZXTypePopup;
import com.pribefen.ybyuser.popup.WxPayTypePopup;
import com.pribefen.ybyuser.popup.XmPayTypePopup;
import com.pribefen.ybyuser.popup.YBYPayPopup;
import com.pribefen.ybyuser.popup.YePayTypePopup;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.util.NetSpeed;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.AddThumbUp;
import com.pribefen.ybyuser.webserver.AddVisitorServer;
import com.pribefen.ybyuser.webserver.DaoyiTuiJian;
import com.pribefen.ybyuser.webserver.GetDocDetailServer;
import com.pribefen.ybyuser.webserver.GetUserPhoneCodeSev;
import com.pribefen.ybyuser.webserver.OutVisitorServer;
import com.pribefen.ybyuser.webserver.QueueUpServer;
import com.pribefen.ybyuser.webserver.ToMsg;
import com.pribefen.ybyuser.webserver.UserCancelServer;
import com.pribefen.ybyuser.webserver.UserEndServer;
import com.pribefen.ybyuser.webserver.UserZiXunIswh;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.pribefen.ybyuser.webserver.getUserQueue;
import com.pribefen.ybyuser.webserver.getVideoList2;
import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NELivePlayer.OnCompletionListener;
import com.netease.neliveplayer.NELivePlayer.OnErrorListener;
import com.netease.neliveplayer.NELivePlayer.OnPreparedListener;
import com.netease.neliveplayer.NEMediaPlayer;
import com.tencent.av.opengl.ui.GLRootView;
import com.tendcloud.tenddata.TCAgent;
import com.xiaomi.mitv.osspay.sdk.data.PayOrder;
import com.xiaomi.mitv.osspay.sdk.proxy.PayCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HandlerLeak is suppressed because the Handler fields are anonymous inner classes, so each holds
 * a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class GuideActivity1 extends Activity implements OnClickListener {

	/**
	 * True while the video fills the screen; onBackPressed checks it so that Back leaves full
	 * screen before it leaves the page.
	 */
	boolean fullScreenVideo = false;

	public static boolean terminate = true;

	public static boolean junpToCRoomActivity = false;

	/**
	 * Request code checked in onActivityResult; coming back from a screen started with it restores
	 * the live view or reloads the video.
	 */
	public static final int goodrequestCode = 1;

	/**
	 * Counts UserCancel retries. A failed cancel retries while this is below 5, and a success
	 * resets it to 0.
	 */
	int UserCancelNumb = 0;
	/**
	 * Message 1 runs UserCancel on this handler's thread. The field is public, so a cancel can be
	 * posted from outside the class.
	 */
	public Handler muserhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				UserCancel();
				break;

			default:
				break;
			}
		};
	};

	// 播放视频......
	private GLRootView avView;
	// //////////专家推荐////////////
	ArrayList<DoctorM> oldDocLists = new ArrayList<DoctorM>();
	/**
	 * Doctor words and recommended doctors already shown. Case 1 of handler adds an entry only
	 * when it is not already in these lists, and ExctRoom clears them so the same items can show
	 * again in a later session.
	 */
	ArrayList<String> docMsglist = new ArrayList<String>();
	/**
	 * Tip views built from the doctor's words, kept so ExctRoom can remove them. Tips that come
	 * from the chat poll (mHandler case 6) are not added here, so they stay in add_layout.
	 */
	List<TishiView> tishiMs = new ArrayList<TishiView>();
	/**
	 * Recommended-doctor cards now in add_layout. A new card, or a recommendation result that
	 * holds doctors, removes all of these first.
	 */
	List<TdocView> tdocViews = new ArrayList<TdocView>();
	/**
	 * True from startMusic until stopMusic while the call background is shown. While it is true, a
	 * queue poll that finds the user is not being served does not call ExctRoom.
	 */
	public boolean isHuJiao;

	private MyApplication application;
	/**
	 * Latest instance. onCreate finishes the previous one so only one copy of this screen stays
	 * open, then stores itself as its last step.
	 */
	public static GuideActivity1 instence = null;

	/**
	 * Chat poll timer (every 3 s) and queue poll timer (every 5 s); both are cancelled and nulled
	 * in onDestroy.
	 */
	private Timer MsgTimer;
	private Timer PdTimer;

	ImageView islogin;
	ImageView strength;
	TextView physiciansName;
	TextView directphone;
	LinearLayout add_layout;
	LinearLayout video_parent_2;
	ScrollView scrollView;
	boolean isZXType;
	/**
	 * Height of the scroll view, measured once on the first layout. Cards are sized to half of it,
	 * so a card built before that layout is given 0.
	 */
	int scrollViewHeight;
	int off_y;

	Button start_zixun;

	/**
	 * Consultation type sent with every queue request. It is read from config, and -1 (not set)
	 * becomes 0.
	 */
	int zxType;

	TextView user_numb;
	HeartLayout mHeartLayout;
	/**
	 * Set when a room entry is scheduled or confirmed by broadcast. It is cleared only by an
	 * exitRoom broadcast the user did not ask for, which also blocks a second entry from the queue
	 * poll.
	 */
	private boolean isIroom;

	/**
	 * True once playMedia has started a video or found one already playing. stopVideo releases the
	 * player and clears it.
	 */
	private boolean isVideo;

	private NEVideoView mVideoView;
	NEMediaPlayer mMediaPlayer = new NEMediaPlayer();
	SurfaceView m_svLocalVideo;
	long play_CurrentPosition;
	String play_name;
	String subtitle_path = "";
	Timer mVideoTimer;
	private VideoTimerTask mVideoTimerTask;
	/**
	 * Playback position taken in onPause and saved by savePlayStatc, so the next playMedia of the
	 * same URL can seek back to it.
	 */
	long mcurrentPosition;

	ImageView exit_full_screen;
	View shiping_bg;
	LinearLayout title_layout;
	RelativeLayout left_layout;
	RelativeLayout right_layout;
	RelativeLayout buttom_layout;

	// 视频......
	ImageView video_progress;

	TextView loadRateView;

	private TextView online;

	private AnimationDrawable load_Animat;

	Button full_screen, updata_pic;

	RelativeLayout video_parent;

	private String formatTime;
	Rect rectRemote = new Rect();
	Rect rectLocal = new Rect();
	private DoctorM doctorM;
	Rect rect = new Rect();
	private float scale;

	MyLiveBroadcastReceiver myliveBroadcastReceiver;
	Handler mNetHandler;

	LinearLayout video_downview;
	RelativeLayout video_mainview;
	TextView zixun_renshu;
	TextPaint mTextPaint1 = new TextPaint();
	TextPaint mTextPaint2 = new TextPaint();
	TextPaint mTextPaint3 = new TextPaint();
	TextPaint mTextPaint4 = new TextPaint();
	TextPaint mTextPaint5 = new TextPaint();

	TextAppearanceSpan mText1;
	TextAppearanceSpan mText2;
	TextAppearanceSpan mText3;
	TextAppearanceSpan mText4;
	TextAppearanceSpan mText5;
	ArrayList<QueueUser> QueueUserList;
	QueueUser nowUser;
	public static final int NELP_LOG_SILENT = 8;

	/**
	 * Button state read by updateWallTime each second: 1 start, 2 queued, 3 consulting. It changes
	 * only through ZiXunButton.
	 */
	int zx_state = 0;
	/**
	 * True after QueueUpServer succeeds, and false after UserCancel returns or a queue request
	 * fails. onDestroy and case 1 of handler use it to decide whether a cancel is needed.
	 */
	private boolean iSintoQueueUp = false;
	/**
	 * Visitor flag: true after AddVisitor succeeds, false after OutVisitorServer returns. It stops
	 * the same visitor call being made twice.
	 */
	private boolean iSyk = false;
	/**
	 * Seconds counter, raised by VideoTimerTask. ZiXunButton resets it, state 3 restores it from
	 * preferences keyed by doctor id, and onDestroy saves it back under that key.
	 */
	private long mSecond = 0;

	/**
	 * Rotation step count. LocalRotation maps its value mod 4 to 0, 90, 180 or 270 degrees and
	 * then advances it.
	 */
	int orientationLocal = 1;// 本地摄像头的角度

	/**
	 * Applause and thumb-up taps not yet reported. mHandler cases 4 and 3 send each count and
	 * reset it to 0.
	 */
	int guzhang;
	int thumbNumber;
	String check_num;
	int mType;
	String tel;

	public static boolean isJunbDoc;
	public static DoctorM tuijiandoc;

	public static boolean isSelfout;

	private LinearLayout hujiaobg;

	private int tjnumb = 0;

	private List<VideoM> videoMs;

	/**
	 * Builds the screen and starts all polling. The order matters: views must be found before the
	 * layout listeners and setView use them, and instence is replaced only at the end.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// A window feature must be requested before any content is added, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.oguide_activity_layout);
		// Closes any earlier instance, so two copies never poll the same queue or hold the room at
		// the same time.
		if (instence != null) {
			instence.finish();
		}
		isHuJiao = false;
		isIroom = false;
		isVideo = false;
		isSelfout = false;
		isJunbDoc = false;
		scale = getResources().getDisplayMetrics().density;
		// mType defaults to 1 when the starting Intent has no such extra.
		mType = getIntent().getIntExtra("mType", 1);

		doctorM = (DoctorM) (getIntent().getSerializableExtra("DoctorM"));

		// Records an operation code; a failing record is printed and ignored so the screen still
		// opens.
		try {
			MyApplication.instance.userOpreationSV.add(50, "", mType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		zxType = MyApplication.instance.config.getIntPro("key_userZXtype");
		if (zxType == -1) {
			zxType = 0;
		}
		isZXType = MyApplication.instance.config
				.getBooleanPro("key_isUserZXtype");
		// Fields must be bound before addGlobalLayoutListener and setView use them; initVIew also
		// starts the loading animation.
		initVIew();

		addGlobalLayoutListener();

		user_numb.setText(getResources().getString(R.string.yby_numb) + " "
				+ MyApplication.instance.user.getId());
		application = (MyApplication) getApplication();
		application.acticitys.add(this);

		// Uses the shared background bitmap in Constants when one is loaded, otherwise the bundled
		// loading image.
		if (Constants.dybg != null) {
			Drawable drawable = new BitmapDrawable(getResources(),
					Constants.dybg);
			video_parent.setBackgroundDrawable(drawable);
		} else {
			video_parent.setBackgroundResource(R.drawable.load_voide);
		}

		// The live GL view is looked up only when Constant.HUAWEI is 2; otherwise avView stays
		// null, and the room code then has no view to attach.
		if (Constant.HUAWEI == 2) {
			avView = (GLRootView) this.findViewById(R.id.av_video_glview);
		}

		// Retries every second until the server answers with RET_CODE 1.
		initUserZiXunIswh();

		netSpeedTest();

		// Daemon timer: after 1 s it ticks every second, raising mSecond and refreshing the button
		// text through mHandler case 5.
		mVideoTimer = new Timer(true);
		mVideoTimerTask = new VideoTimerTask();
		mVideoTimer.schedule(mVideoTimerTask, 1000, 1000);

		// docid falls back to a fixed id when no doctor was passed; the chat and recommendation
		// requests use it.
		if (doctorM != null) {
			docid = doctorM.getDocId() + "";
		} else {
			docid = "1763";
		}
		// The recommendation lists are static, so they are cleared here to drop results left by an
		// earlier instance.
		DaoyiTuiJian.docLists.clear();
		DaoyiTuiJian.shealthFoodMLists.clear();
		DaoyiTuiJian.healthServiceMLists.clear();
		DaoyiTuiJian.healthMachineMLists.clear();

		start_zixun.requestFocus();

		// Three seconds after start, if the user has never chosen a consultation type, a popup
		// asks for one and stores both the type and the "chosen" flag in config.
		muserhandler.removeMessages(1);
		start_zixun.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isZXType) {
					new UserSetZXTypePopup() {

						@Override
						public void back(int _zxType, boolean _isZXType) {
							isZXType = _isZXType;
							zxType = _zxType;
							MyApplication.instance.config.setPro(
									"key_isUserZXtype", _isZXType);
							MyApplication.instance.config.setPro(
									"key_userZXtype", _zxType);
						}
					}.show(start_zixun, GuideActivity1.this, zxType);
				}
			}
		}, 3000);

		// lastTime is the first ten digits of the millisecond clock, which is whole seconds while
		// that clock has 13 digits; the chat poll then asks only for messages newer than this.
		lastTime = Long.parseLong(String.valueOf(System.currentTimeMillis())
				.toString().substring(0, 10))
				+ "";
		setView();
		loadVideo();
		if (MsgTimer == null) {
			MsgTimer = new Timer();
		}
		// Delay 0, so chat and queue are fetched at once, then every 3 s and 5 s.
		MsgTimer.schedule(new MsgTimerTask(), 0, 3000); // 3秒获取聊天信息

		if (PdTimer == null) {
			PdTimer = new Timer();
		}
		PdTimer.schedule(new PdTimerTask(), 0, 5000);// 5秒刷新排队信息

		getDaoyiTuiJian();
		instence = this;

	}

	/**
	 * Shows the doctor's title by role and builds the styled hint line. It returns early without a
	 * doctor, because AddVisitor and loadDocDetail both read doctorM.
	 */
	private void setView() {
		if (doctorM == null) {
			return;
		}
		// Role 2 also loads the doctor detail; a positive purchase count then reaches handler case
		// 2 and joins the queue at once.
		if (doctorM.getRole() == 2) {
			physiciansName.setText(getString(R.string.dqzzys) + ":"
					+ doctorM.getDocName());
			loadDocDetail();

		} else if (doctorM.getRole() == 3) {
			physiciansName.setText(getString(R.string.dqjkzxs) + ":"
					+ doctorM.getDocName());
		} else {
			physiciansName
					.setText(getString(R.string.dqzzys) + ":" + doctorM.getDocName());
		}

			// The span offsets 0, 6, 16, 17 and 21 assume the composed string keeps that layout,
			// and setSpan throws if the text is shorter than 21 characters. The styles alternate
			// between small and large.
			directphone.setVisibility(View.VISIBLE);
			SpannableString styledText = new SpannableString(
					getString(R.string.bdmfdhy) + doctorM.getDocId()
							+ getString(R.string.ydqzxsth));
			initPaint();
			styledText.setSpan(mText1, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText.setSpan(mText2, 6, 16,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText.setSpan(mText3, 16, 17,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText.setSpan(mText4, 17, 21,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText.setSpan(mText5, 21, styledText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			directphone.setText(styledText, BufferType.SPANNABLE);

		// Registers the user as a visitor; the visitor flag later decides whether OutVisitorServer
		// runs on leave.
		AddVisitor();
		System.out.println("下面刷新排队病人。。。。。。。");

	}

	/**
	 * Keeps calling itself one second after each failed answer, with no limit; a RET_CODE of 1
	 * ends the chain.
	 */
	private void initUserZiXunIswh() {
		new UserZiXunIswh() {

			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
				} else {
					video_parent.postDelayed(new Runnable() {

						@Override
						public void run() {
							initUserZiXunIswh();
						}
					}, 1000);
				}
			}
		}.excute();
	}

	/**
	 * Refreshes the up and down speed text every second. The first update comes after 3 s, each
	 * update posts the next one, and onDestroy removes the pending message to stop the chain.
	 */
	private void netSpeedTest() {
		mNetHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					((TextView) findViewById(R.id.mNetSpeed))
							.setText(getString(R.string.up)
									+ NetSpeed.getSendSpeed()
									+ "KB/s"
									+ getString(R.string.down)
									+ NetSpeed.getReceivedSpeed() + "KB/s");
					mNetHandler.sendEmptyMessageDelayed(1, 1000);
					break;

				default:
					break;
				}
			}

		};

		mNetHandler.sendEmptyMessageDelayed(1, 3000);
	}

	/**
	 * After layout, sets video_parent's height to 9/16 of its width, so a width of 1280 gives 720.
	 * Both listeners remove themselves, so each call measures only once; fullScreenVideo(false)
	 * calls this again to restore the height.
	 */
	private void addGlobalLayoutListener() {
		video_parent_2.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						video_parent.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								(video_parent.getWidth() * 9 / 16));
						video_parent
								.setLayoutParams(mParams);
					}

				});
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						scrollView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						// Saved for card sizing; the first layout is the first time a real height
						// is known.
						scrollViewHeight = scrollView.getHeight();
					}

				});
	}

	/**
	 * Binds every view this class uses. The video_progress background must be an
	 * AnimationDrawable, or the cast throws.
	 */
	private void initVIew() {
		hujiaobg = (LinearLayout) findViewById(R.id.hujiaobg);
		video_parent = (RelativeLayout) findViewById(R.id.video_parent);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		user_numb = (TextView) findViewById(R.id.user_numb);
		islogin = (ImageView) findViewById(R.id.islogin);
		strength = (ImageView) findViewById(R.id.strength);
		physiciansName = (TextView) findViewById(R.id.physiciansName);
		directphone = (TextView) findViewById(R.id.directphone);
		add_layout = (LinearLayout) findViewById(R.id.add_layout);
		video_progress = (ImageView) findViewById(R.id.video_progress);

		load_Animat = (AnimationDrawable) video_progress.getBackground();
		load_Animat.start();

		start_zixun = (Button) findViewById(R.id.start_zixun);
		mHeartLayout = (HeartLayout) findViewById(R.id.heart_layout);
		exit_full_screen = (ImageView) findViewById(R.id.exit_full_screen);
		buttom_layout = (RelativeLayout) findViewById(R.id.buttom_layout);
		title_layout = (LinearLayout) findViewById(R.id.title_layout);
		left_layout = (RelativeLayout) findViewById(R.id.left_layout);
		right_layout = (RelativeLayout) findViewById(R.id.right_layout);
		shiping_bg = findViewById(R.id.shiping_bg);

		video_downview = (LinearLayout) findViewById(R.id.video_downview);
		full_screen = (Button) findViewById(R.id.full_screen);
		zixun_renshu = (TextView) findViewById(R.id.zixun_renshu);

		updata_pic = (Button) findViewById(R.id.updata_pic);
		video_mainview = (RelativeLayout) findViewById(R.id.video_mainview);

		video_parent_2 = (LinearLayout) findViewById(R.id.video_parent_2);
		online = (TextView) findViewById(R.id.online);

		// 视频......
		initPlayView();
	}

	// 视频......

	private void initPlayView() {
		// Sets up the player. It is also called again by ExctRoom and the exitRoom broadcast
		// before they reload the video.
		video_progress = (ImageView) findViewById(R.id.video_progress);
		loadRateView = (TextView) findViewById(R.id.loadRateView);
		mVideoView = (NEVideoView) findViewById(R.id.surface_view);
		mVideoView.setBackgroundResource(R.drawable.load_voide);

		mMediaPlayer.setLogLevel(NELP_LOG_SILENT);
		// Hardware decoding is on unless Constant.HUAWEI is 0 or 95.
		mVideoView.setHardwareDecoder(Constant.HUAWEI != 0
				&& Constant.HUAWEI != 95);
		mVideoView.setBufferStrategy(0);
		mVideoView.setBufferingIndicator(findViewById(R.id.load_voide));
		mVideoView.setMediaType("videoondemand");
		mVideoView.setPauseInBackground(false);
		mVideoView.setKeepScreenOn(true);
		// Prepared: message 1 after 200 ms hides the loading animation and clears the placeholder
		// background.
		mVideoView.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(NELivePlayer arg0) {
				System.out.println("222视频播放开始...setOnPreparedListener");
				videoHandler.sendEmptyMessageDelayed(1, 200);
			}

		});

		// Completion and error both send message 2, which moves on to the next video. Returning
		// false from onError lets the player run its own error handling as well.
		mVideoView.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(NELivePlayer arg0) {
				System.out.println("222视频播放完成...setOnCompletionListener");
				videoHandler.sendEmptyMessage(2);
			}
		});
		mVideoView.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(NELivePlayer player, int arg1, int arg2) {
				videoHandler.sendEmptyMessage(2);
				System.out.println("222视频播放错误...setOnCompletionListener");
				return false;
			}
		});

	}

	/**
	 * Guarded on video_progress only; loadRateView is assumed to be bound by then.
	 */
	private void startLoadingAnimation() {
		if (video_progress != null) {
			video_progress.setVisibility(View.VISIBLE);
			((AnimationDrawable) video_progress.getBackground()).start();
			loadRateView.setText("");
		}
	}

	private void stopLoadingAnimation() {
		if (video_progress != null) {
			video_progress.setVisibility(View.GONE);
			((AnimationDrawable) video_progress.getBackground()).stop();
			loadRateView.setText("");
		}
	}

	/**
	 * Player events. Case 2 moves to the next video and wraps around: with 3 videos and videoIndex
	 * 2 it goes back to 0. With no list it plays the default server video.
	 */
	Handler videoHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {

			case 1:
				// 视频可以播放了
				MyLogW.e("OnPreparedListener");
				stopLoadingAnimation();
				mVideoView.setBackgroundDrawable(null);
				break;
			case 2:
				// 播放完成或出错,播放下一个
				startLoadingAnimation();
				if (videoMs != null && videoMs.size() > 0) {
					if (videoIndex == (videoMs.size() - 1)) {
						videoIndex = 0;
					} else {
						videoIndex++;
					}
					mVideoPath = videoMs.get(videoIndex).getVideoUrl();
				} else {
					mVideoPath = Constant.serverIP + "/videos/daoyi.mp4";
				}

				playMedia(mVideoPath);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs on the timer thread, so the text update is posted to mHandler instead of touching views
	 * directly.
	 */
	private class VideoTimerTask extends TimerTask {
		@Override
		public void run() {
			++mSecond;
			mHandler.sendEmptyMessage(5);
		}
	}

	/**
	 * Starts analytics page timing under a name chosen by role (2, 3, or no doctor); other roles
	 * record no page. onPause ends the same name.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		terminate = true;
		startLoadingAnimation();
		try {
			MyApplication.instance.userOpreationSV.add(38, "", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (doctorM != null) {
			if (doctorM.getRole() == 2) {
				TCAgent.onPageStart(GuideActivity1.this, "医生界面");
			} else if (doctorM.getRole() == 3) {
				TCAgent.onPageStart(GuideActivity1.this, "导医界面");
			}
		} else {
			TCAgent.onPageStart(GuideActivity1.this, "咨询界面");
		}

	}

	/**
	 * Saves the current video and position so the next play of that URL resumes there.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mVideoView != null) {
			mcurrentPosition = mVideoView.getCurrentPosition();
			savePlayStatc();
		}

		try {
			MyApplication.instance.userOpreationSV.add(38, "", 2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (doctorM != null) {
			if (doctorM.getRole() == 2) {
				TCAgent.onPageEnd(GuideActivity1.this, "医生界面");
			} else if (doctorM.getRole() == 3) {
				TCAgent.onPageEnd(GuideActivity1.this, "导医界面");
			}
		} else {
			TCAgent.onPageEnd(GuideActivity1.this, "咨询界面");
		}

	}

	/**
	 * Leaves the queue and the visitor list if needed, then stops every timer, the speed updates
	 * and the receiver. The elapsed seconds are saved per doctor so a consult in progress shows
	 * its running time on the next visit.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (avView != null) {
				avView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (doctorM != null) {
			if (iSintoQueueUp) {
				UserCancel();
				System.out.println("退出排队");
			}
			if (iSyk) {
				OutVisitorServer();
				System.out.println("退出游客");
			}
		}

		if (MsgTimer != null) {
			MsgTimer.cancel();
			MsgTimer = null;
		}
		if (PdTimer != null) {
			PdTimer.cancel();
			PdTimer = null;
		}

		if (mVideoTimer != null) {
			mVideoTimer.cancel();
			mVideoTimer = null;
		}
		if (mNetHandler != null) {
			mNetHandler.removeMessages(1);
		}
		// unregisterReceiver throws if the receiver is not registered, hence the try.
		try {
			if (myliveBroadcastReceiver != null) {
				unregisterReceiver(myliveBroadcastReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Constant.HUAWEI == 2) {
			try {
				AVHelper.getInstance().onDestroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
		if(doctorM!=null){
			MyPreferences.setSharedPreferencesLong(this, doctorM.getDocId(), mSecond);	
		}
		
	}

	/**
	 * After the screen started with goodrequestCode returns, it reattaches the live view if still
	 * in a room, or otherwise restarts the video list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case goodrequestCode: {
			startLoadingAnimation();
			if (AVHelper.isInAVRoom()) {
				AVHelper.getInstance().switchLiveView(this, avView);
			} else {
				loadVideo();
			}
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Asks the server to remove this user from doctorM's queue, so doctorM must be set. A failure
	 * retries at once up to five more times. The flag is cleared either way, and the counter
	 * resets only on success.
	 */
	public void UserCancel() {
		new UserCancelServer(doctorM.getDocId() + "", "" + MyApplication.instance.user.getId()) {// 退出排队
			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					System.out.println("退出排队成功");
					iSintoQueueUp = false;
					UserCancelNumb = 0;
				} else {
					if (UserCancelNumb < 5) {
						UserCancelNumb++;
						UserCancel();
					}
					try {
						MyApplication.instance.userOpreationSV.add(38, "", 47);
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.out.println("退出排队失败");
					iSintoQueueUp = false;
				}
			}
		}.excute();
	}

	/**
	 * Back is ignored for 5 s after this instance was built (time is set when the field is
	 * initialised), unless the "must_in" preference already exists. The first Back that gets
	 * through sets it, so later instances have no wait.
	 */
	@Override
	public void onBackPressed() {
		if ((System.currentTimeMillis() - time >= 5000)
				|| Constant.getInt(this, "must_in", -1) != -1) {
			Constant.setInt(this, "must_in", 1);
			if (fullScreenVideo) {
				fullScreenVideo(false);
			} else {
				back();
			}

		}
	}

	/**
	 * Full screen hides every panel, lets video_parent fill the window, then slides the exit
	 * button up and back down.
	 */
	private void fullScreenVideo(boolean b) {
		fullScreenVideo = b;
		if (b) {
			buttom_layout.setVisibility(View.GONE);
			title_layout.setVisibility(View.GONE);
			left_layout.setVisibility(View.GONE);
			right_layout.setVisibility(View.GONE);
			shiping_bg.setVisibility(View.GONE);
			video_downview.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			video_parent.setLayoutParams(params);

			params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			params.weight = 6;
			video_mainview.setLayoutParams(params);

			// Animation thread: it moves the exit button up 2 px every 10 ms until it is above
			// -(60 dp + its height), waits 3 s, then moves it back to 0. At density 1.5 and height
			// 48 that target is -138. View changes go through mHandler because this is not the UI
			// thread.
			new Thread() {
				@Override
				public void run() {
					while (exit_full_screen.getTranslationY() > -(dip2px(60) + exit_full_screen
							.getHeight())) {
						mHandler.sendEmptyMessage(1);
						try {
							sleep(10);
						} catch (Exception e) {
						}
					}
					try {
						sleep(3000);
					} catch (Exception e) {
					}
					while (exit_full_screen.getTranslationY() < 0) {
						mHandler.sendEmptyMessage(2);
						try {
							sleep(10);
						} catch (Exception e) {
						}
					}
				}
			}.start();
		} else {
			// Undo: puts the exit button back, drops pending animation steps so the thread's
			// queued moves stop, and restores the layout and the panels.
			exit_full_screen.setTranslationY(0);
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
			addGlobalLayoutListener();
			video_downview.setVisibility(View.VISIBLE);
			buttom_layout.setVisibility(View.VISIBLE);
			title_layout.setVisibility(View.VISIBLE);
			left_layout.setVisibility(View.VISIBLE);
			right_layout.setVisibility(View.VISIBLE);
			shiping_bg.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.VISIBLE);
			full_screen.requestFocus();

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.weight = 6;
			params.topMargin = 10;
			video_mainview.setLayoutParams(params);
		}

	}

	/**
	 * UI-thread work for other threads and delayed jobs: 1 and 2 move the exit button, 3 and 4
	 * report taps, 5 refreshes the timer text, and 6 adds chat tips.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				exit_full_screen.bringToFront();
				exit_full_screen.setTranslationY(exit_full_screen
						.getTranslationY() - 2);
				break;
			case 2:
				exit_full_screen.bringToFront();
				exit_full_screen.setTranslationY(exit_full_screen
						.getTranslationY() + 2);
				break;
			// Called 5 s after the last thumb tap; the count goes to AddThumbUp with kind 1 and is
			// then reset. Applause (case 4) does the same with kind 2.
			case 3:
				if (doctorM != null) {
					new AddThumbUp(thumbNumber, doctorM.getDocId() + "", 1) {
						@Override
						public void handleResponse(ResObj resObj) {

						}
					};
				}
				thumbNumber = 0;
				break;
			case 4:
				if (doctorM != null) {
					new AddThumbUp(guzhang, doctorM.getDocId() + "", 2) {
						@Override
						public void handleResponse(ResObj resObj) {

						}
					};
				}
				guzhang = 0;
				break;
			case 5:

				updateWallTime();
				break;
			// Chat strings from ToMsg; each becomes a tip view, and the view scrolls to it.
			case 6:
				List<String> texts = (List<String>) msg.obj;
				if (texts != null) {
					for (int i = 0; i < texts.size(); i++) {
						TishiM tishiM = new TishiM();
						tishiM.settType(1);
						tishiM.setText(texts.get(i));
						TishiView tishiView = new TishiView(
								GuideActivity1.this, tishiM, 0);
						add_layout.addView(tishiView);
						HScrllow(tishiView);
					}

				}

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Creation time; onBackPressed compares against it for the 5 s guard.
	 */
	long time = System.currentTimeMillis();

	/**
	 * Static doctor id for the chat and recommendation requests, set in onCreate.
	 */
	static String docid;

	/**
	 * Network results for the queue and video list. Case 1 is the main queue step, case 2 joins
	 * after a purchase is found, and cases 5 and 6 start video from the list or from the default
	 * URL.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				// The viewer count shows only while someone is in the queue.
				if (QueueUserList != null && QueueUserList.size() > 0) {
					zixun_renshu.setText(getString(R.string.dqgkrs)
							+ guankanNumber + getString(R.string.ren));
				} else {
					zixun_renshu.setText(getString(R.string.dqpdrsyr));
				}
				// A negative position means the user is not in the queue: the button returns to
				// "start", any stale queue entry is cancelled, and the user becomes a visitor
				// again.
				if (queueLocation < 0) {
					MyToast.makeText(GuideActivity1.this, "queueLocation=="
							+ queueLocation);
					ZiXunButton(1);
					if (iSintoQueueUp) {
						UserCancel();
					}
					if (!iSyk) {
						AddVisitor();
					}
				} else {
					if (queueLocation >= 0) {
						// In the queue but not the one being served: show "queued", join if not
						// yet joined, stop being a visitor, and mark user info in config.
						if (nowUser == null
								|| !MyApplication.getUserIdString().equals(
										nowUser.getUid() + "")) {
							if (zx_state != 2) {
								ZiXunButton(2);
							}
							if (!iSintoQueueUp) {
								String tel = MyPreferences
										.getSharedPreferencesString(
												GuideActivity1.this,
												MyPreferences.zx_tel,
												MyApplication.instance.user
														.getTel());
								intoQueueUp(tel);
							}
							if (iSyk) {
								OutVisitorServer();
							}
							UpdateView();
						}
					}

				}

				// msg.obj is the doctor's online value, boxed from the int passed to
				// obtainMessage; 1 means online.
				if ((Integer) msg.obj == 1) {
					try {
						online.setText(getResources().getString(
								R.string.ostate_online));
						if (nowUser != null) {
							if (MyApplication.instance.user != null) {
								String nowuserId = nowUser.getUid() + "";
								if (nowuserId != null
										&& nowuserId.equals(""
												+ MyApplication.instance.user
														.getId())) {
									// This user is being served: switch the button to "consulting"
									// once, then show new doctor words and recommendations.
									if (zx_state != 3) {
										ZiXunButton(3);
									}

									if (!StringUtils.strIsNull(nowUser
											.getDocWords())) {
										// Words are compared as text against everything already
										// shown, so a repeated poll does not add the same tip
										// twice.
										boolean add = true;
										for (int j = 0; j < docMsglist.size(); j++) {
											if (nowUser.getDocWords().equals(
													docMsglist.get(j))) {
												add = false;
											}
										}
										if (add) {
											docMsglist.add(nowUser
													.getDocWords());
											TishiM tishiM = new TishiM();
											tishiM.settType(1);
											tishiM.setText(nowUser
													.getDocWords());
											TishiView tishiView = new TishiView(
													GuideActivity1.this,
													tishiM, 0);
											tishiMs.add(tishiView);
											add_layout.addView(tishiView);
											HScrllow(tishiView);
										}
									}
									if (nowUser.getDoc() != null) {
										// Recommendations are compared by doctor id. A new one
										// replaces every existing card and forces the page out of
										// full screen so the card can be seen.
										boolean add = true;
										for (int j = 0; j < oldDocLists.size(); j++) {
											if (nowUser
													.getDoc()
													.getDocId() == oldDocLists.get(j)
															.getDocId()) {
												add = false;
											}
										}
										if (add) {
											oldDocLists.add(nowUser.getDoc());
											DoctorM Tjdoc = nowUser.getDoc();

											TdocView tdocView = new TdocView(
													GuideActivity1.this,
													Tjdoc, GuideActivity1.this,
													(scrollViewHeight / 2), false, null);
											if (tdocViews != null
													&& tdocViews.size() > 0) {
												for (int i = 0; i < tdocViews
														.size(); i++) {
													add_layout
															.removeView(tdocViews
																	.get(i));
												}
											}
											add_layout.addView(tdocView);
											tdocViews.add(tdocView);
											HScrllow(tdocView);
											fullScreenVideo = false;
											fullScreenVideo(fullScreenVideo);
										}
									}

									// Enters the doctor's room once, 1 s later. The room id is the
									// doctor id parsed as an int, and the saved camera rotation is
									// applied. The receiver is registered here, so its broadcasts
									// arrive only after the first entry.
									if (!isIroom) {

										video_parent.postDelayed(
												new Runnable() {

													@Override
													public void run() {
														isIroom = true;
														AVHelper.getInstance()
																.initAV(avView);
														AVHelper.getInstance()
																.enterRoom(
																		doctorM.getDocId(),
																		Integer.valueOf(doctorM
																				.getDocId()));

														QavsdkControl.getInstance().setLocalRotation(Constant.getInt(GuideActivity1.this, "Rotation_AV", 0));
														myliveBroadcastReceiver = new MyLiveBroadcastReceiver();
														IntentFilter mIntentFilter = new IntentFilter();
														mIntentFilter
																.addAction("AVHelper.enterRoom");
														mIntentFilter
																.addAction("AVHelper.exitRoom");
														mIntentFilter
																.addAction("InviteDialog_");
														mIntentFilter
																.addAction("clearinviteDialog_");
														registerReceiver(
																myliveBroadcastReceiver,
																mIntentFilter);
													}
												}, 1000);

									}
								} else {
									// Served user is someone else, or there is no user or no
									// current user: tear down the room unless a call is in
									// progress.
									if (!isHuJiao) {
										ExctRoom();
									}
								}
							} else {
								if (!isHuJiao) {
									ExctRoom();
								}
							}
						} else {
							if (!isHuJiao) {
								ExctRoom();
							}
						}
					} catch (Exception e) {
						System.out.print(e.getMessage());
					}
				} else {
					// Doctor offline: always tear down, even during a call, and show the offline
					// text.
					ExctRoom();
					online.setText(getResources().getString(
							R.string.ostate_offline));
				}

				break;
			case 2:
				// A purchase count of at least 1 means the user may queue without paying, using
				// the stored phone or the account phone.
				if ((Integer) msg.obj >= 1) {
					String tel = MyPreferences.getSharedPreferencesString(
							GuideActivity1.this, MyPreferences.zx_tel,
							MyApplication.instance.user.getTel());
					intoQueueUp(tel);
				}
				break;

			case 5:
				if (videoMs != null && videoMs.size() > 0) {
					// Resumes at the video saved on the last pause, if it is still in the list,
					// before picking its URL.
					startplayinder();
					mVideoPath = videoMs.get(videoIndex).getVideoUrl();
				} else {
					mVideoPath = Constant.serverIP + "/videos/daoyi.mp4";
				}
				playMedia(mVideoPath);

				break;
			case 6:
				mVideoPath = Constant.serverIP + "/videos/daoyi.mp4";
				playMedia(mVideoPath);
				break;
			case 7:
				Toast.makeText(GuideActivity1.this, "播放异常！！", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};
	private int loadDocDetailnumb = 0;

	
	/**
	 * Leaves the room if one was entered, or otherwise brings back the video player. It then ends
	 * a pending call 3 s later and removes all doctor tips and cards, clearing their dedup lists.
	 */
	private void ExctRoom() {
		if (EnterLiveHelper.isInAVRoom() && isIroom) {
			AVHelper.getInstance().exitRoom();
			// isSelfout false makes the exitRoom broadcast return to video instead of finishing.
			isSelfout = false;
		} else {
			if (!isVideo) {
				if (avView != null) {
					avView.setVisibility(View.GONE);
				}
				mVideoView.setVisibility(View.VISIBLE);

				startLoadingAnimation();
				initPlayView();
				loadVideo();
			}
		}
		if (isHuJiao) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					stopMusic();
				}
			}, 3000);

		}

		if (tishiMs != null && tishiMs.size() > 0) {
			for (int i = 0; i < tishiMs.size(); i++) {
				add_layout.removeView(tishiMs.get(i));
			}
		}
		if (tdocViews != null && tdocViews.size() > 0) {
			for (int i = 0; i < tdocViews.size(); i++) {
				add_layout.removeView(tdocViews.get(i));
			}
		}
		// 将医生消息和推荐医生记录清除掉....
		if (oldDocLists != null && oldDocLists.size() > 0) {
			oldDocLists.clear();
		}
		if (docMsglist != null && docMsglist.size() > 0) {
			docMsglist.clear();
		}
	}

	/**
	 * Viewers plus people consulting, as last reported by the queue poll.
	 */
	int guankanNumber = 1;// 观看人数...

	private class MsgTimerTask extends TimerTask {
		@Override
		public void run() {
			ToMsg();
			System.out.println("获取聊天信息");
		}
	}

	/**
	 * Polls the queue on the timer thread; the result reaches the UI through handler case 1.
	 */
	private class PdTimerTask extends TimerTask {
		@Override
		public void run() {
			loadUserList();
			System.out.println("2222获取排队信息");
			System.out
					.println("2222wwwwwwwwwwwwwwwwww==" + mVideoView.getVisibility());
			if (avView != null) {
				System.out.println("2222aaaaaaaaaaaaaaaaaa==" + avView.getVisibility());
			}
		}
	}

	private class TjTimerTask extends TimerTask {
		@Override
		public void run() {
			getDaoyiTuiJian();
			System.out.println("获取推荐信息");
		}
	}

	/**
	 * Fetches recommendations for docid. On success it adds one card per food, machine and service
	 * item, each tagged with its model and sized to half the scroll height. A failure retries at
	 * once up to five more times, then resets the counter.
	 */
	private void getDaoyiTuiJian() {
		new DaoyiTuiJian(docid) {

			@Override
			public void handleRespone(ResObj resObj) {

				if (resObj.getRET_CODE() == 1) {
					tjnumb = 0;
					// Only when doctors are returned are the current doctor cards removed; no new
					// doctor cards are built here.
					if (resObj.getDocList() != null
							&& resObj.getDocList().size() > 0) {
						if (tdocViews != null && tdocViews.size() > 0) {
							for (int i = 0; i < tdocViews.size(); i++) {
								add_layout.removeView(tdocViews.get(i));
							}
						}

					}
					if (resObj.getHealthFoodMList() != null) {
						for (int i = 0; i < resObj.getHealthFoodMList().size(); i++) {
							String docid = "";
							if (doctorM != null) {
								docid = doctorM.getDocId() + "";
							}
							HealthFoodView tdocView = new HealthFoodView(
									GuideActivity1.this, resObj
											.getHealthFoodMList().get(i),
									(scrollViewHeight / 2));
							tdocView.setTag(resObj.getHealthFoodMList().get(i));
							add_layout.addView(tdocView);
							HScrllow(tdocView);
						}
					}
					if (resObj.getHealthMachineMList() != null) {
						for (int i = 0; i < resObj.getHealthMachineMList()
								.size(); i++) {
							String docid = "";
							if (doctorM != null) {
								docid = doctorM.getDocId() + "";
							}
							HealthMachineView tdocView = new HealthMachineView(
									GuideActivity1.this, resObj
											.getHealthMachineMList().get(i),
									(scrollViewHeight / 2));
							tdocView.setTag(resObj.getHealthMachineMList()
									.get(i));
							add_layout.addView(tdocView);
							HScrllow(tdocView);
						}
					}
					if (resObj.getHealthServiceMList() != null) {
						for (int i = 0; i < resObj.getHealthServiceMList()
								.size(); i++) {
							String docid = "";
							if (doctorM != null) {
								docid = doctorM.getDocId() + "";
							}
							HealthServiceView tdocView = new HealthServiceView(
									GuideActivity1.this, resObj
											.getHealthServiceMList().get(i),
									(scrollViewHeight / 2));
							tdocView.setTag(resObj.getHealthServiceMList()
									.get(i));
							add_layout.addView(tdocView);
							HScrllow(tdocView);
						}
					}

				} else {
					if (tjnumb < 5) {
						tjnumb++;
						getDaoyiTuiJian();
					} else {
						tjnumb=0;
					}
				}

			}
		}.excute();
	}

	/**
	 * Posts a scroll to the bottom and moves focus to the new view, unless the consult button has
	 * focus, so remote-control focus on it is kept.
	 */
	private void HScrllow(final View v) {
		// 将scrollView滚动到底部
		handler.post(new Runnable() {
			public void run() {

				if (!start_zixun.isFocused()) {
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					v.requestFocus();
				}

			}
		});
	}

	/**
	 * Fetches the video list; success goes to handler case 5, and any failure to case 6, which
	 * plays the default server video.
	 */
	void loadVideo() {
		startLoadingAnimation();
		System.out.println("111111111111111111111111111111111111111111111");
		new getVideoList2(2, Constant.appID + "", ""+ MyApplication.instance.user.getId()) {

			@Override
			public void handleResponse(final ResObj resObj) {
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
	 * Rebuilds the five spans used by setView: sizes 20, 30, 20, 30 and 20 through px2px,
	 * alternating style0 and style1.
	 */
	public void initPaint() {
		mText1 = new TextAppearanceSpan(this, R.style.style0);
		mText2 = new TextAppearanceSpan(this, R.style.style1);
		mText3 = new TextAppearanceSpan(this, R.style.style0);
		mText4 = new TextAppearanceSpan(this, R.style.style1);
		mText5 = new TextAppearanceSpan(this, R.style.style0);

		mTextPaint1.setTextSize(px2px(20.0f));// 设置字体大小，单位为像素
		mText1.updateDrawState(mTextPaint1);

		mTextPaint2.setTextSize(px2px(30.0f));// 设置字体大小，单位为像素
		mText2.updateDrawState(mTextPaint2);

		mTextPaint3.setTextSize(px2px(20.0f));// 设置字体大小，单位为像素
		mText3.updateDrawState(mTextPaint3);

		mTextPaint4.setTextSize(px2px(30.0f));// 设置字体大小，单位为像素
		mText4.updateDrawState(mTextPaint4);

		mTextPaint5.setTextSize(px2px(20.0f));// 设置字体大小，单位为像素
		mText5.updateDrawState(mTextPaint5);
	}

	/**
	 * 像素转px
	 * 
	 * @param pxValue
	 * @return
	 */
	public int px2px(float pxValue) {
		// Density times value, halved: at density 2.0, 20 gives 20, and at 1.5 it gives 15.
		return (int) (scale * pxValue / 2);
	}

	/**
	 * Position from the last queue answer; -1 until one arrives, and negative means not queued.
	 */
	private int queueLocation = -1;

	/**
	 * Stores the served user, the queue list, the position and the viewer count in fields, then
	 * hands the online value to handler case 1. Does nothing without a doctor.
	 */
	private void loadUserList() {
		if (doctorM == null) {
			return;
		}
		new getUserQueue(doctorM.getDocId() + "") {

			@Override
			public void handleResponse(final ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					nowUser = resObj.getNowUser();
					QueueUserList = resObj.getUserserList();
					int docOnline = resObj.getDocOnline();

					queueLocation = resObj.getQueueLocation();

					guankanNumber = resObj.getVistcount()
							+ resObj.getZixuncount();
					handler.obtainMessage(1, docOnline).sendToTarget();
				} else if (resObj.getRET_CODE() == 0) {

				}
			}
		}.excute();
	}

	private int OutVisitornumb = 0;

	/**
	 * Removes this user from the visitor list. The flag is cleared even on failure, and failures
	 * retry at once up to five more times before the counter resets.
	 */
	private void OutVisitorServer() {
		MyLogW.e("OutVisitorServer");
		new OutVisitorServer(doctorM.getDocId() + "") {

			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					try {
						MyApplication.instance.userOpreationSV.add(38, "", 45);
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.out.println("退出游客成功");
					iSyk = false;
				} else {
					System.out.println("退出游客失败");
					iSyk = false;
					if (OutVisitornumb < 5) {
						OutVisitornumb++;
						OutVisitorServer();
					} else {
						OutVisitornumb = 0;
					}
				}
			}
		}.excute();
	}

	/**
	 * Adds this user as a visitor of doctorM; only success sets iSyk, so a failure lets case 1 of
	 * handler try again on the next poll.
	 */
	private void AddVisitor() {

		new AddVisitorServer(doctorM.getDocId() + "", "" + MyApplication.instance.user.getId()) {
			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					try {
						MyApplication.instance.userOpreationSV.add(38, "", 44);
					} catch (Exception e) {
						e.printStackTrace();
					}
					iSyk = true;
				} else {
					iSyk = false;
				}
			}
		}.excute();
	}

	/**
	 * Finds the saved URL in videoMs and points videoIndex at it. If the URL appears more than
	 * once the last match wins, and index 0 is the default.
	 */
	private void startplayinder() {
		try {
			play_name = Constant.getString(GuideActivity1.this, "play_name2","");
			videoIndex = 0;
			for (int i = 0; i < videoMs.size(); i++) {
				if (play_name.equals(videoMs.get(i).getVideoUrl())) {
					videoIndex = i;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String mVideoPath = "";
	/**
	 * Index into videoMs of the video now playing; case 2 of videoHandler moves it forward with
	 * wrap-around.
	 */
	private int videoIndex = 0;

	/**
	 * After 500 ms, starts playUrl unless something is already playing, in which case it only
	 * signals "prepared" so the loading animation stops.
	 */
	private void playMedia(final String playUrl) {
		try {
			startLoadingAnimation();
			mVideoView.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (!mVideoView.isPlaying()) {
						mVideoView.setVideoPath(playUrl);
						// Seeks must follow setVideoPath, so the resume point is applied after the
						// path is set and before start.
						startPlayPoint();
						MyLogW.e("开始加载资源");
						isVideo = true;
						mVideoView.start();
					} else {
						isVideo = true;
						videoHandler.sendEmptyMessageDelayed(1, 200);
					}
				}
			}, 500);
		} catch (Exception e) {
			e.printStackTrace();
			videoHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * Releases the player only if a video was started; the flag stops a double release.
	 */
	private void stopVideo() {
		if (mVideoView != null && isVideo) {
			mVideoView.release_resource();
			isVideo = false;
		}
	}

	/**
	 * Resumes once: the saved position is used only if it is not 0 and matches the current URL,
	 * and both saved values are then cleared. When videoMs is null (default URL) the lookup throws
	 * and the catch skips the seek.
	 */
	private void startPlayPoint() {
		try {
			play_CurrentPosition = Constant.getInt(GuideActivity1.this, "currentPosition2", 0);
			play_name = Constant.getString(GuideActivity1.this, "play_name2","");
			if (play_CurrentPosition != 0	&& (videoMs.get(videoIndex).getVideoUrl().equals(play_name))) {
				mVideoView.seekTo(play_CurrentPosition);
				Constant.setInt(GuideActivity1.this, "currentPosition2", 0);
				Constant.setString(GuideActivity1.this, "play_name2", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the URL at videoIndex together with the last position; nothing is saved before the
	 * list has loaded.
	 */
	private void savePlayStatc() {
		try {
			if (videoMs != null) {
				Constant.setString(GuideActivity1.this, "play_name2",
						videoMs.get(videoIndex).getVideoUrl());
				Constant.setInt(GuideActivity1.this, "currentPosition2",mcurrentPosition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Click handler for the buttons bound in the layout.
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;

		case R.id.start_zixun:
			if (doctorM == null) {
				Toast.makeText(GuideActivity1.this,
						getResources().getString(R.string.daoy_no_zx_msg),
						Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				MyApplication.instance.userOpreationSV.add(38, "", 5);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Disabled until the request's answer comes back (intoQueueUp and judgeAddQueue
			// restore it); updatePhone turns it back on itself.
			start_zixun.setClickable(false);
			// Role 2 checks for a purchase before queueing; other roles go straight to the phone
			// step.
			if (doctorM.getRole() == 2) {
				judgeAddQueue(v);
			} else if (doctorM.getRole() == 3) {
				updatePhone();
			} else {

				updatePhone();
			}
			break;
		case R.id.updata_pic:

			try {
				MyApplication.instance.userOpreationSV.add(38, "", 6);
			} catch (Exception e) {
				e.printStackTrace();
			}
			new UpBleRwmPopup() {

				@Override
				public void back() {
				}
			}.show(v, GuideActivity1.this,
					"http://www.health-tv.example/webPages/UserImgCasePage.aspx?uid="
							+ MyApplication.instance.user.getId(),
					R.string.ewm_blzp);
			break;
		case R.id.join_us:// 加入我们
			new UpBleRwmPopup() {

				@Override
				public void back() {
				}
			}.show(v, GuideActivity1.this, "http://weixin.qq.com/r/YOUR_ACCOUNT_CODE",
					R.string.ewm_joinus);
			try {
				MyApplication.instance.userOpreationSV.add(38, "", 39);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Debounced: each tap restarts a 5 s delay, so three quick taps send one report with a
		// count of 3.
		case R.id.thumb_up:
			mHeartLayout.addFavor();
			thumbNumber++;
			mHandler.removeMessages(3);
			mHandler.sendEmptyMessageDelayed(3, 5000);
			try {
				MyApplication.instance.userOpreationSV.add(38, "", 38);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.applaud:
			try {
				MyApplication.instance.userOpreationSV.add(38, "", 37);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// A new player per tap, released when the sound ends; a failure to create or play
				// is ignored.
				MediaPlayer player = MediaPlayer.create(GuideActivity1.this, R.raw.guzhang);
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				player.start();
			} catch (Exception e) {
			}
			guzhang++;
			mHandler.removeMessages(4);
			mHandler.sendEmptyMessageDelayed(4, 5000);
			break;

		case R.id.full_screen:
			fullScreenVideo(true);
			break;

		}
	}

	/**
	 * Joins doctorM's queue with the given phone and zxType. On success it stores the queue state,
	 * shows the call screen if the doctor is online and no call is showing, and runs handler case
	 * 1 at once instead of waiting for the next poll.
	 */
	private void intoQueueUp(String uTel) {
		new QueueUpServer(doctorM.getDocId() + "", uTel, zxType, "", 1, "") {

			@Override
			public void handleResponse(final ResObj resObj, String queueGuid, String uTel, int state) {
				start_zixun.setClickable(true);// 排队返回之后就恢复点击
				if (resObj.getRET_CODE() == 1) {
					nowUser = resObj.getNowUser();
					QueueUserList = resObj.getUserserList();
					iSintoQueueUp = true;
					queueLocation = resObj.getQueueLocation();
					int docOnline = resObj.getDocOnline();
					if (docOnline == 1) {
						if (!isHuJiao) {
							startMusic();
						}
					}
					handler.obtainMessage(1, docOnline).sendToTarget();
					try {
						MyApplication.instance.userOpreationSV.add(38, "", 46);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (resObj.getRET_CODE() == 0) {
					// 排队失败
					iSintoQueueUp = false;
				} else {
					iSintoQueueUp = false;
				}
			}
		}.excute();
	}

	/**
	 * Sets the button state and resets the seconds counter. State 1 also zeroes the saved time for
	 * this doctor, and state 3 restores it, so a consult keeps counting across visits.
	 */
	protected void ZiXunButton(int i) {
		zx_state = i;
		mSecond = 0;
		switch (i) {
		case 1:// 开始咨询
			start_zixun.setFocusable(true);
			start_zixun.setClickable(true);
			start_zixun.setText(getResources().getString(R.string.kszx));
			if(doctorM != null){
				MyPreferences.setSharedPreferencesLong(this, doctorM.getDocId(), 0);			
			}
			
			break;
		case 2:// 排队中
			// Focus moves to another button because the consult button stops being focusable in
			// states 2 and 3.
			updata_pic.requestFocus();
			start_zixun.setFocusable(false);
			start_zixun.setClickable(false);

			break;
		case 3:// 咨询中
			updata_pic.requestFocus();
			start_zixun.setFocusable(false);
			start_zixun.setClickable(false);
			// doctorM must be set in state 3; it is, since only a served user reaches here.
			long time =	MyPreferences.getSharedPreferencesLong(this, doctorM.getDocId(), 0);
			mSecond=time;
			break;
		default:
			break;
		}

	}

	protected void UpdateView() {
		MyApplication.instance.config.setPro("key_isUserInfo", true);
	}

	/**
	 * Picks the phone to queue with. When Constant.HUAWEI is 2, a missing phone asks for one (or
	 * uses a fixed number in debug), and a stored phone is confirmed first. When it is 0, it
	 * queues with the phone or with placeholder text. The button is enabled again at once.
	 */
	private void updatePhone() {
		tel = MyPreferences.getSharedPreferencesString(this,
				MyPreferences.zx_tel, MyApplication.instance.user.getTel());
		if (Constant.HUAWEI == 2) {
			if (StringUtils.strIsNull(tel)) {
				if (Constant.DEBUG) {
					intoQueueUp("12222222");
				} else {
					editTel();
				}
			} else {
				new QueDiponePopup() {

					@Override
					public void confirm(boolean code) {
						if (code) {
							editTel();
						} else {
							intoQueueUp(tel);
						}
					}
				}.show(start_zixun, tel, GuideActivity1.this);
			}
		} else if (Constant.HUAWEI == 0) {
			if (StringUtils.strIsNull(tel)) {
				intoQueueUp("没有号码");
			} else {
				intoQueueUp(tel);
			}
		}
		start_zixun.setClickable(true);
	}

	/**
	 * Checks the user's purchases for doctorM. A positive count queues at once; otherwise a
	 * payment popup opens, and each paid outcome ends in jumpTODocQueue.
	 */
	private void judgeAddQueue(final View parent) {
		if (doctorM != null) {
			new GetDocDetailServer(doctorM.getDocId() + "", ""
					+ MyApplication.instance.user.getId()) {

				@Override
				public void handleResponse(ResObj resObj) {
					start_zixun.setClickable(true);// 排队返回之后就恢复点击
					if (resObj.getRET_CODE() == 1) {
						if (resObj.getDoc().getBuyNumber() > 0) {
							intoQueueUp(MyApplication.instance.user.getTel());
						} else {
							new YBYPayPopup() {
								@Override
								public void back(int payType) {
									// Pay type 9 closes the popup without paying. Types 1 and 3
									// report success as a flag, while 4, 7 and 8 return a server
									// order that is then paid through AliPlay, CwPlay or XMPlay.
									if (payType == 9) {
										return;
									}
									if (payType == 1) {
										try {
											MyApplication.instance.userOpreationSV.add(39, "", 14);
										} catch (Exception e) {
											e.printStackTrace();
										}
										new WxPayTypePopup() {
											@Override
											public void setResult(boolean isPlay) {
												if (isPlay) {
													jumpTODocQueue();
													try {
														MyApplication.instance.userOpreationSV.add(39, "", 34);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											}
										}.show(GuideActivity1.this, parent,
												Integer.valueOf(doctorM.getDocId()), 1,doctorM.getDocId() + "");
									} else if (payType == 3) {
										try {
											MyApplication.instance.userOpreationSV.add(39, "", 17);
										} catch (Exception e) {
											e.printStackTrace();
										}
										new YePayTypePopup() {
											@Override
											public void setResult(boolean isPlay) {
												if (isPlay) {
													jumpTODocQueue();
													try {
														MyApplication.instance.userOpreationSV.add(39, "", 34);
													} catch (Exception e) {
														e.printStackTrace();
													}
												} else {
													try {
														MyApplication.instance.userOpreationSV.add(39, "", 35);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											}
										}.show(GuideActivity1.this, parent,
												Integer.valueOf(doctorM.getDocId()), 1, doctorM.getDocId() + "");
									} else if (payType == 4) {
										try {
											MyApplication.instance.userOpreationSV.add(39, "", 15);
										} catch (Exception e) {
											e.printStackTrace();
										}
										new AliPayTypePopup() {
											@Override
											public void back(YCSPPayBySev.ResObj aliResObj) {
												if (aliResObj != null) {
													AliPlay(aliResObj);
												}
											}
										}.show(GuideActivity1.this, parent,
												Integer.valueOf(doctorM.getDocId()), 1, doctorM.getDocId() + "");
									} else if (payType == 7) {
										try {
											MyApplication.instance.userOpreationSV.add(39, "", 42);
										} catch (Exception e) {
											e.printStackTrace();
										}
										new CwPayTypePopup() {
											@Override
											public void back(YCSPPayBySev.ResObj cwresObj) {
												if (cwresObj != null) {
													CwPlay(cwresObj);
												}
											}
										}.show(GuideActivity1.this, parent,
												Integer.valueOf(doctorM.getDocId()), 1, doctorM.getDocId() + "");
									} else if (payType == 8) {
										try {
											MyApplication.instance.userOpreationSV.add(39, "", 43);
										} catch (Exception e) {
											e.printStackTrace();
										}
										new XmPayTypePopup() {
											@Override
											public void back(YCSPPayBySev.ResObj xmresObj) {
												if (xmresObj != null) {
													XMPlay(xmresObj);
												}
											}
										}.show(GuideActivity1.this, parent,
												Integer.valueOf(doctorM.getDocId()), 1, doctorM.getDocId() + "");
									}
								}
							}.show(GuideActivity1.this, parent,
									Integer.valueOf(doctorM.getDocId()), 1, 1);
						}

					} else if (resObj.getRET_CODE() == 0) {
						// 排队失败
					}
				}

			}.excute();

		} else {
			start_zixun.setClickable(true);// 排队返回之后就恢复点击
			Toast.makeText(this, getResources().getString(R.string.dq_doc_no_zx), Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Pays a server order through the CcApi purchase call. Status 0 is success and leads to
	 * queueing; any other status shows the returned message, or a default text when it is empty.
	 */
	private void CwPlay(YCSPPayBySev.ResObj cwresObj) {
		OrderData order = new OrderData();
		order.setappcode("YOUR_COOCAA_APPCODE");
		order.setTradeId(cwresObj.getSkyworthorderId());
		order.setProductName(cwresObj.getServiceName());
		order.setProductsubName(cwresObj.getServiceName());
		order.setProductType("虚拟");
		JSONObject object = new JSONObject();
		try {
			object.put("notify_url",
					"http://www.health-tv.example/kukaiPayPage/paynotify.ashx");
			// The notify URL goes in as a JSON object string in the special-type field.
			String notify_url = object.toString();
			order.setSpecialType(notify_url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		order.setamount(cwresObj.getPricePay());
		new CcApi(this).purchase(order, new CcApi.PurchaseCallBack() {

			@Override
			public void pBack(int resultstatus, String tradeId, String userlever,
					String resultmsg, double balance, String purchWay,
					String address) {
				if (resultstatus == 0) {

					if (StringUtils.strIsNull(resultmsg)) {
						Toast.makeText(GuideActivity1.this, "支付成功", Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(GuideActivity1.this, resultmsg, Toast.LENGTH_SHORT)
								.show();
					}
					try {
						MyApplication.instance.userOpreationSV.add(39, "", 34);
					} catch (Exception e) {
						e.printStackTrace();
					}
					jumpTODocQueue();
				} else {
					try {
						MyApplication.instance.userOpreationSV.add(39, "", 35);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 购买失败
					if (StringUtils.strIsNull(resultmsg)) {
						Toast.makeText(GuideActivity1.this, "支付失败", Toast.LENGTH_SHORT)
								.show();
					} else {
						// 显示交易失败原因
						Toast.makeText(GuideActivity1.this, resultmsg, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
	}

	@SuppressLint("UseValueOf")
	private void XMPlay(YCSPPayBySev.ResObj xmresObj) {
		MyApplication.instance.thirdPayProxy.createOrderAndPay(
				Long.parseLong("0000000000000000000"),
				xmresObj.getXiaomiorderId(), xmresObj.getServiceName(), Math.round(
						xmresObj.getPricePay() * 100d),
				xmresObj.getServiceName(), "小米支付", new PayCallback() {
					@Override
					public void onSuccess(PayOrder payOrder) {
						System.out.println(payOrder.toString());
						jumpTODocQueue();
						try {
							MyApplication.instance.userOpreationSV.add(39, "", 34);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(int code, String message) {
						System.out.println("code==" + code + "  message=="
								+ message);

						try {
							MyApplication.instance.userOpreationSV.add(39, "", 35);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Opens PayBackActivity first, then starts payment; every outcome closes that screen if it is
	 * still open, and only success queues the user.
	 */
	private void AliPlay(YCSPPayBySev.ResObj aliResObj) {
		Toast.makeText(this, "正在调起支付宝。。", Toast.LENGTH_SHORT).show();
		this.startActivity(new Intent(this,PayBackActivity.class));
		ALiPay.doPayFromServer("支付信息", "100", aliResObj.getAliOrder(),ALiPay.notifyUrl, new PayListener() {
					@Override
					public void onSuccess(String title, int amount) {
						if (PayBackActivity.mPayBackActivity != null) {
							PayBackActivity.mPayBackActivity.finish();
						}
						TestToast.show(title + " 支付成功");
						jumpTODocQueue();
						try {
							MyApplication.instance.userOpreationSV.add(39, "", 34);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onCancel(String title, int amount) {
						if (PayBackActivity.mPayBackActivity != null) {
							PayBackActivity.mPayBackActivity.finish();
						}
						TestToast.show(title + " 支付取消");
						try {
							MyApplication.instance.userOpreationSV.add(39, "", 36);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(String title, int amount, String errMsg) {
						if (PayBackActivity.mPayBackActivity != null) {
							PayBackActivity.mPayBackActivity.finish();
						}
						TestToast.show(title + " 支付失败。" + errMsg);
						try {
							MyApplication.instance.userOpreationSV.add(39, "", 35);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Joins the queue after a payment. Constant.HUAWEI 0 uses placeholder text and 2 uses the
	 * stored phone; any other value queues nothing.
	 */
	private void jumpTODocQueue() {
		Toast.makeText(this,
				getResources().getString(R.string.pay_ok),
				Toast.LENGTH_SHORT).show();
		if (Constant.HUAWEI == 0) {
			intoQueueUp("没有号码");
		} else if (Constant.HUAWEI == 2) {
			String tel = MyPreferences.getSharedPreferencesString(
					GuideActivity1.this, MyPreferences.zx_tel,
					MyApplication.instance.user.getTel());
			intoQueueUp(tel);
		}
	}

	/**
	 * Reads the purchase count for doctorM and hands it to handler case 2. Failures retry 1 s
	 * apart, up to five more times.
	 */
	private void loadDocDetail() {
		new GetDocDetailServer(doctorM.getDocId() + "", "" + MyApplication.instance.user.getId()) {

			@Override
			public void handleResponse(final ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					loadDocDetailnumb = 0;
					handler.obtainMessage(2, resObj.getDoc().getBuyNumber())
							.sendToTarget();
				} else {
					if (loadDocDetailnumb < 5) {
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								loadDocDetailnumb++;
								loadDocDetail();
							}
						}, 1000);
					}
				}
			}
		}.excute();
	}

	/**
	 * Confirms before leaving when the user is being served (popup mode 2) or queued (mode 1).
	 * When Constant.HUAWEI is 2 and a room is active, leaving goes through exitRoom and the
	 * exitRoom broadcast finishes the activity, since isSelfout is set; otherwise it finishes at
	 * once.
	 */
	void back() {
		if (nowUser != null) {
			if (MyApplication.instance.user != null) {
				String nowuserId = nowUser.getUid() + "";
				if (nowuserId != null
						&& nowuserId.equals(""
								+ MyApplication.instance.user.getId())) {
					String name="";
					if(doctorM!=null){
						name=doctorM.getDocName();
					}
					new BackPopup() {
						
						@Override
						public void back(boolean code) {
							if(code){
								isSelfout = true;
								if (Constant.HUAWEI == 2 && EnterLiveHelper.isInAVRoom()) {
									AVHelper.getInstance().exitRoom();
								} else {
									finish();
								}
							}
						}
					}.show(video_parent,GuideActivity1.this, 2,1,name);
					
				} else {
					if (iSintoQueueUp) {
						String name="";
						if(doctorM!=null){
							name=doctorM.getDocName();
						}
						new BackPopup() {
							
							@Override
							public void back(boolean code) {
								if(code){
									isSelfout = true;
									if (Constant.HUAWEI == 2 && EnterLiveHelper.isInAVRoom()) {
										AVHelper.getInstance().exitRoom();
									} else {
										finish();
									}
								}
							}
						}.show(video_parent,GuideActivity1.this, 1,1,name);
					} else {
						isSelfout = true;
						if (Constant.HUAWEI == 2 && EnterLiveHelper.isInAVRoom()) {
							MyToast.makeText(GuideActivity1.this, "正在退出房间");
							AVHelper.getInstance().exitRoom();
						} else {
							finish();
						}
					}
				}
			} else {
				isSelfout = true;
				finish();
			}
		} else {
			isSelfout = true;
			finish();
		}
	}

	/**
	 * Asks for a phone number with the TV or the mobile popup. The popup gets the code sent by
	 * doSms through submitVerify, and a passed check stores the number and joins the queue with
	 * it.
	 */
	private void editTel() {
		if (MyApplication.instance.isTV()) {
			new PhonePopup() {

				@Override
				public void phoneNumber(Context cont, String phone) {
					doSms(phone);
				}

				@Override
				public String submitVerify() {
					return check_num;
				}

				@Override
				public void passedValidation(String selection) {
					MyPreferences.setSharedPreferencesString(
							GuideActivity1.this, MyPreferences.zx_tel, selection);
					intoQueueUp(selection);
				}

				@Override
				public void back() {
					start_zixun.setClickable(true);
				}
			}.getPhonePopup(this, video_parent,
					"" + MyApplication.instance.user.getId(), doctorM.getDocId());
		} else {
			new MobilePhonePopup() {
				@Override
				public void phoneNumber(Context cont, String phone) {
					doSms(phone);
				}

				@Override
				public String submitVerify() {
					return check_num;
				}

				@Override
				public void passedValidation(String selection) {
					MyPreferences.setSharedPreferencesString(
							GuideActivity1.this, MyPreferences.zx_tel, selection);
					intoQueueUp(selection);

					
				}
			}.getMobilePhonePopup(this, video_parent,
					"" + MyApplication.instance.user.getId(), doctorM.getDocId() + "");
		}
	}

	/**
	 * Requests an SMS code on a new thread. On success the code is kept in check_num for the popup
	 * to compare; on failure the server's error text is shown, or a default one.
	 */
	void doSms(final String phoneStr) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				new GetUserPhoneCodeSev(phoneStr) {

					@Override
					public void handleResponse(final ResObj resObj) {
						if (resObj.getRET_CODE() == 1) {
							check_num = resObj.getSecurityCode() + "";
							Toast.makeText(
									GuideActivity1.this,
									getResources().getString(R.string.yzm_y_send),
									Toast.LENGTH_SHORT).show();
						} else {
							String msg = resObj.getError();
							if (!StringUtils.strIsNull(msg)) {
								Toast.makeText(GuideActivity1.this, msg,
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(GuideActivity1.this,
										getResources().getString(R.string.hqyzm_sb),
										Toast.LENGTH_SHORT).show();
							}

						}

					}
				}.excute();

			}
		}).start();

	}

	/**
	 * 转换DIP为px
	 * 
	 * @param pxValue
	 * @return
	 */
	public int dip2px(float pxValue) {
		// Dip to pixels by density: 60 dp at density 1.5 gives 90.
		return (int) (pxValue * scale);
	}

	/**
	 * 1x1 pixel params anchored to the bottom-right of a RelativeLayout.
	 */
	private RelativeLayout.LayoutParams getLocalViewMetrics() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1, 1);

		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		return lp;
	}

	/**
	 * Formats mSecond as hours, minutes and zero-padded seconds, for example 3725 gives 1 h 2 min
	 * 05 s. Hours and minutes are left out while they are 0, and minutes are not padded.
	 */
	private void updateWallTime() {

		long h, m, s;

		h = mSecond / 3600;
		m = mSecond % 3600 / 60;
		s = mSecond % 3600 % 60;

		String hs = h + "", ms = m + "", ss;

		if (s < 10)
			ss = "0" + s;
		else
			ss = s + "";

		if (hs.equals("0")) {
			if (ms.equals("0")) {
				formatTime = ss + getString(R.string.seconds);
			} else {
				formatTime = ms + getString(R.string.minutes) + ss
						+ getString(R.string.seconds);
			}
		} else {
			formatTime = hs + getString(R.string.hours) + ms
					+ getString(R.string.minutes) + ss
					+ getString(R.string.seconds);
		}
		// Applied every second, so the button text follows zx_state even when another step changed
		// the state.
		switch (zx_state) {
		case 1:// 开始咨询
			start_zixun.setFocusable(true);
			start_zixun.setClickable(true);
			start_zixun.setText(getResources().getString(R.string.kszx));
			break;
		case 2:// 排队中
			start_zixun.setFocusable(false);
			start_zixun.setText(getString(R.string.waitingTime) + formatTime);

			break;
		case 3:// 咨询中
			start_zixun.setFocusable(false);
			start_zixun.setText(getString(R.string.consulting) + formatTime);
			break;

		default:
			break;
		}
	}

	/**
	 * Sends an end-of-consult request for doctorM; the answer is not acted on.
	 */
	void EndServer() {
		if (doctorM != null) {
			new UserEndServer(doctorM.getDocId() + "", MyApplication.getUserIdString()) {

				@Override
				public void handleResponse(ResObj resObj) {
					if (resObj.getRET_CODE() == 1) {
					} else if (resObj.getRET_CODE() == 0) {

					} else {
					}
				}

			}.excute();
		}
	}

	// 翻转摄像头
	public void onRotaryPhase(View v) {
		LocalRotation();
	}

	// 将摄像头进行偏转
	public void LocalRotation() {
		// Applies the current step and then advances it; for example, a value of 5 gives 90
		// degrees and stores 6, so the next call turns to 180.
		switch (orientationLocal % 4) {
		case 0:
			QavsdkControl.getInstance().setLocalRotation(0);
			break;
		case 1:
			QavsdkControl.getInstance().setLocalRotation(90);
			break;
		case 2:
			QavsdkControl.getInstance().setLocalRotation(180);
			break;
		case 3:
			QavsdkControl.getInstance().setLocalRotation(270);
			break;
		}
		orientationLocal++;
		Constant.setInt(GuideActivity1.this, "Rotation_AV", orientationLocal);
	}

	public void onCloseRotary(View v) {
		findViewById(R.id.rotation_view).setVisibility(View.GONE);
	}

	String lastTime;

	/**
	 * Fetches chat messages newer than lastTime. The strings go to mHandler case 6, and the
	 * server's last time replaces lastTime so the next poll skips them.
	 */
	public void ToMsg() {

		new ToMsg(docid, "" + MyApplication.instance.user.getId(), "1", lastTime) {

			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
						mHandler.obtainMessage(6, resObj.getStrList())
								.sendToTarget();
					if (resObj.getLasttime() != null) {
						lastTime = resObj.getLasttime();
					}
				}
			}

		}.excute();
	}

	/**
	 * Handles room events from the audio-video helper and the invite dialogs; it is registered on
	 * the first room entry and unregistered in onDestroy.
	 */
	class MyLiveBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			switch (intent.getAction()) {
			case "AVHelper.enterRoom":
				// Entry succeeded: end the call screen, release the video player and show the live
				// view in its place.
				boolean isSucc = intent.getBooleanExtra("isSucc", false);
				if (isSucc) {
					isIroom = true;

					if (isHuJiao) {
						stopMusic();
					}

					if (isVideo) {
						stopVideo();
					}
					avView.setVisibility(View.VISIBLE);
					mVideoView.setVisibility(View.GONE);
					stopLoadingAnimation();
				}
				break;
			case "AVHelper.exitRoom":
				// When the room is left, a user-requested exit finishes the activity, first
				// opening GuideActivity with tuijiandoc when isJunbDoc is set. Any other exit
				// returns to the video list, and an exit before any entry simply finishes.
				boolean isInAVRoom = intent.getBooleanExtra("isInAVRoom", true);
				if (!isInAVRoom) {
					if (isIroom) {
						if (isSelfout) {
							if (isJunbDoc) {
								Intent intent2 = new Intent(context,
										GuideActivity.class);
								intent2.putExtra("DoctorM", tuijiandoc);
								intent2.putExtra("mType", 1);
								startActivity(intent2);
								finish();
							} else {
								finish();
							}
						} else {
							isIroom = false;
							if (!isVideo) {

								avView.setVisibility(View.GONE);
								mVideoView.setVisibility(View.VISIBLE);
								startLoadingAnimation();
								initPlayView();
								loadVideo();
							}

						}

					} else {
						finish();
					}

				}
				break;
			// Shows the rotation controls and, 2 s later, applies the saved rotation step, which
			// also advances and stores it.
			case "InviteDialog_":
				findViewById(R.id.rotation_view).setVisibility(View.VISIBLE);
				// 将本地的旋转控制按钮显示出来
				orientationLocal = Constant.getInt(
						GuideActivity1.this, "Rotation_AV", 0);
				video_parent.postDelayed(new Runnable() {
					@Override
					public void run() {
						LocalRotation();
					}
				}, 2000);
				// 将本地摄像头归正
				break;
			case "clearinviteDialog_":
				findViewById(R.id.rotation_view).setVisibility(View.GONE);
				break;
			}

		}
	}

	/**
	 * Shows the call background for doctorM's role and stops the video. isHuJiao then keeps
	 * ExctRoom from running on queue polls until stopMusic.
	 */
	private void startMusic() {
		stopLoadingAnimation();
		isHuJiao = true;
		hujiaobg.setVisibility(View.VISIBLE);
		if (isVideo) {
			stopVideo();
		}
		if (doctorM.getRole() == 2) {
			hujiaobg.setBackgroundResource(R.drawable.doc_call_bg);
		} else if (doctorM.getRole() == 3) {
			hujiaobg.setBackgroundResource(R.drawable.dy_call_bg);
		} else {
			hujiaobg.setBackgroundResource(R.drawable.dy_call_bg);
		}
	}

	/**
	 * Hides the call background and lets queue polls tear down the room again.
	 */
	private void stopMusic() {
		isHuJiao = false;
		hujiaobg.setVisibility(View.GONE);
	}
}
