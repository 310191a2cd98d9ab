/*
 * Runs the home screen of a TV-style health app. It builds a configurable tile layout from stored
 * JSON once the scroll container has been measured, and shows or hides six fixed tab entries from
 * stored and broadcast visibility flags. Clicks are routed to other screens, and every click is
 * logged. A single Handler runs deferred work by message code, such as rebuilding the layout,
 * showing popups and retrying the video list fetch, and worker threads post back to it. A
 * registered receiver reacts to rating, visibility, doctor-assignment and push broadcasts, and
 * static helpers resolve and launch another installed package's launcher activity.
 */
package com.pribefen.ybyuser;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.popup.UpdateDialog;
import com.pribefen.ybyhttp.util.UpdateAppUtil;
import com.pribefen.ybyuser.activity.DriveListActivity;
import com.pribefen.ybyuser.activity.DrivesBuyActivity;
import com.pribefen.ybyuser.activity.GuideEasyActivity;
import com.pribefen.ybyuser.activity.HealthTestingActivity;
import com.pribefen.ybyuser.activity.MainActivityNew;
import com.pribefen.ybyuser.activity.MedicalServiceActivity;
import com.pribefen.ybyuser.activity.OnHomeBuilderInterface;
import com.pribefen.ybyuser.activity.UrlVideoPlay;
import com.pribefen.ybyuser.activity.VideoActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.db.ChangeSquareSV;
import com.pribefen.ybyuser.db.EvaMSV;
import com.pribefen.ybyuser.dlg.DlgAlert;
import com.pribefen.ybyuser.fragmentpager.mode.ChangeSquare;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.model.BasePushNote;
import com.pribefen.ybyuser.model.DisplayUI;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.model.EvaM;
import com.pribefen.ybyuser.model.PushAD;
import com.pribefen.ybyuser.model.PushDoc;
import com.pribefen.ybyuser.model.VersionM;
import com.pribefen.ybyuser.model.VideoM;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.myview.HomeButton;
import com.pribefen.ybyuser.myview.MainBoxView;
import com.pribefen.ybyuser.myview.MainTextView;
import com.pribefen.ybyuser.popup.DebugPopup;
import com.pribefen.ybyuser.popup.MainBackPopup;
import com.pribefen.ybyuser.popup.MyToastPopup;
import com.pribefen.ybyuser.popup.OnLinePopup;
import com.pribefen.ybyuser.popup.PingJiaDocPopup;
import com.pribefen.ybyuser.popup.PushNotePopup;
import com.pribefen.ybyuser.popup.TextTipPopup;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.HomeBuilder;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.webserver.TvHuawei_addNew;
import com.pribefen.ybyuser.webserver.getVideoList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import selrazo.ybylib.usb.USBAoNi;

/**
 * The activity implements the click, touch and home-builder callbacks itself, so the same instance
 * is handed to the buttons as their listener and to HomeBuilder as its callback target.
 */
@SuppressWarnings("deprecation")
public class MainActivity2 extends BaseActivity implements View.OnClickListener, View.OnTouchListener,OnHomeBuilderInterface{
	public static final int DURTIME = 10000;
	public static final int TEXTDURTIME = 100;
	public static final int resultCode_QuanPlayVideo = 3;
	private MyApplication application;
	/**
	 * Created during construction, before onCreate runs. It owns the voice command table that
	 * onCreate and initView fill, and its onResume and onPause are forwarded from this activity's
	 * lifecycle.
	 */
	public FeedbackHelper mFeedbackHelper = new FeedbackHelper(this);
	// 医生缩略图
	CircleImageView doc_ioc;
	LinearLayout table, tabDescribe;
	TextView main_style_text;
	HomeButton jkjc, jksp, jkfw, grzx, jksc, yjrth;
	ImageView main_bg;
	LinearLayout grzx_view;
	private ImageView video_progress;
	TextView loadRateView;
	String mView;
	RelativeLayout relativeLayout;
	int viewID;
	View view;
	LinearLayout jkjc_view, jksp_view, jkfw_view, jksc_view, yjrth_view;
	private ArrayList<Fragment> fragmentList;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	boolean isPopup;

	HorizontalScrollView horizontalScrollView;
	/**
	 * Display width minus 60 pixels, set in onCreate.
	 */
	int window_width;
	// viewScrollView绘制参数
	FrameLayout ScrollParent;
	MainBoxView shiping_bg;
	WebView layout_webView;
	/**
	 * Set in onCreate to 33/50 of the display height using integer division; for example, a
	 * 1080-pixel display gives 1080*33/50 = 712.
	 */
	int hsv_height;

	// ScrollParent，高度
	int ScrollParentHeight;
	// *******************************隐藏与显示控制，公共属性*********************
	int t_or_b = 20;
	int left = 40;
	int padding = 10;
	/**
	 * tabView, tab_str and btnView are parallel arrays indexed 0 to 5. tabView[i] is the container
	 * that is shown or hidden, btnView[i] is the button inside it, and tab_str[i] is its voice
	 * label. Visibility flag lists are applied by position onto these indexes.
	 */
	View[] tabView = new View[6];
	String[] tab_str = new String[6];
	View[] btnView = new View[6];
	ArrayList<MainTextView> views = new ArrayList<MainTextView>();
	// ************************************************************************
	String CamreInfo = "";

	/**
	 * Order matters here: the title feature must be requested before setContentView, cSList must
	 * be loaded before initView, and the receiver registered here is the one onDestroy
	 * unregisters.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any fetch because handler case 4 appends to this list.
		videoUrlList = new ArrayList<>();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_activity2_layout);
		Constant.isluqueue = false;
		evaMSV = new EvaMSV(this);
		relativeLayout = (RelativeLayout) findViewById(R.id.main_parent);
		application = (MyApplication) getApplication();
		MyApplication.acticitys.add(this);

		// If the stored layout string is empty or malformed, the JSONArray constructor throws and
		// viewdata stays an empty array, so queryAllToShow2 never receives null.
		String json = MyPreferences.getSharedPreferencesString(
				MyPreferences.home_viewdata, "");
		JSONArray viewdata = new JSONArray();
		try {
			viewdata = new JSONArray(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cSList = ChangeSquareSV.queryAllToShow2(viewdata);
		// Only logs the first two ';'-separated parts of the first item's tab description. An
		// empty list or a description with fewer parts throws, and the exception is only printed.
		try {
			String[] strs = cSList.get(0).getTabDescribe().split(";");
			Log.i("msgt", "2"+strs[0] + "," + strs[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView();
		hsv_height = (getWindow().getWindowManager().getDefaultDisplay()
				.getHeight()) * 33 / 50;
		window_width = getWindowManager().getDefaultDisplay().getWidth() - 60;
		initImageLoader();
		String url = MyPreferences.getSharedPreferencesString(
				MyPreferences.STYLE_BG, null);
		// Shows the stored background path and tip name in a toast; either one prints as null when
		// it was never stored.
		MyToast.makeText(url+"=="+MyPreferences.getSharedPreferencesString(
				MyPreferences.TIP_NAME, null));
		// The background image loads only when a path was stored, and the path is prefixed with
		// the server address.
		if (url != null) {
			imageLoader.displayImage(Constant.serverIP + url, main_bg, options);
		}
		mPingJiaBroadcast = new PingJiaBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("reciver_INIT_IMAGE");
		filter.addAction("reciver_ping_jia_doc");
		filter.addAction("com.pribefen.ybydy.config.DisplayUI");
		filter.addAction("com.pribefen.ybydy.config.re_arrangeDoc");
		/**
		 * 推送服务启动注册广播
		 */
		filter.addAction("ACTION_UPUSH_NOTIFICATION_MSG");

		// Because a permission string is passed, only senders holding that permission get their
		// broadcasts delivered here.
		registerReceiver(mPingJiaBroadcast, filter,"com.pribefen.ybyuser.permissions.MY_BROADCAST",null);
		mHandler.sendEmptyMessageDelayed(7, 300);
		setCameraUseable();
		// Voice command keys are either a plain word or "<view id>,<n>". The shiping view gets two
		// phrases with suffixes 1 and 0, and initView adds suffix 2 for each visible tab button.
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("back", "返回");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds(R.id.shiping + ","
				+ 1, "视频全屏");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds(R.id.shiping + ","
				+ 0, "全屏播放");

	}

	/**
	 * On a worker thread, appends the facing constants, orientation and supported preview sizes of
	 * every camera to CamreInfo, opening and releasing each camera in turn. A camera that fails to
	 * open contributes the exception text instead. The text is appended and never cleared, and
	 * message 14 one second later shows it in a popup on the main thread.
	 */
	public void getCamreInfo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
					Camera.getCameraInfo(i, cameraInfo);
					CamreInfo += "\nBACK=" + Camera.CameraInfo.CAMERA_FACING_BACK
							+ "\nFRONT="
							+ Camera.CameraInfo.CAMERA_FACING_FRONT
							+ "\ncanDisableShutterSound="
							+ cameraInfo.canDisableShutterSound
							+ "\norientation="
							+ cameraInfo.orientation 
							+ "\nfacing="
							+ cameraInfo.facing+"\n";
					try {
						Camera c = Camera.open(i);
						Camera.Parameters parameters = c.getParameters();
						List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
						// Released right after the parameters are read, so the camera is not held
						// open while the size string is built.
						c.release();  
						for (Camera.Size size : sizes) {
							CamreInfo +="sps="+ size.width+"="+size.height;						
						}
					} catch (Exception e) {
						CamreInfo += "e="+e.toString();
					}
				}				
				mHandler.sendEmptyMessageDelayed(14, 1000);
			}
		}).start();

	}

	/**
	 * Runs deferred UI work by message code on the main thread; codes without a case fall through
	 * the switch and do nothing.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				stopLoadingAnimation();
				stopLoadingAnimation();
				break;
			// Shows an update dialog built from the VersionM carried in msg.obj.
			case 2:// app更新
				VersionM obj = (VersionM) msg.obj;// 新版本信息
				UpdateDialog mUpdateDialog = new com.pribefen.ybyuser.update.UpdateDialog(
						MainActivity2.this, obj.getApDownloadUrl(),
						obj.getApUpdateExplain());
				mUpdateDialog
						.setTitle(
								R.string.updateVersion);
				mUpdateDialog.show();

				break;
			case 3:
				System.out.println("app更新 " + "网络错误。。。");
				break;
			// Copies every video URL into videoUrlList and takes the last index whose URL equals
			// the stored last-played URL. If nothing matches, videoIndex keeps its previous value.
			// For example, a stored URL equal to item 2 of 5 sets videoIndex to 2 and mVideoPath
			// to that URL.
			case 4:
				if (mVideoMList != null && mVideoMList.size() > 0) {
					String play_name = MyPreferences.getSharedPreferencesString(
							MyPreferences.play_last_url, "");
					for (int i = 0; i < mVideoMList.size(); i++) {
						videoUrlList.add(mVideoMList.get(i).getVideoUrl());
						if (play_name.equals(mVideoMList.get(i).getVideoUrl())) {
							videoIndex = i;
						}
					}
					mVideoPath = mVideoMList.get(videoIndex).getVideoUrl();
				}

				break;
			// Retry path for loadVideo after a failed response.
			case 5:
				loadVideo();
				break;
			// Shows the doctor rating popup using evaMSV; its isOver callback clears isPopup.
			case 6:
				Log.i("msgt", "上次非正常结束,弹出popup");
				new PingJiaDocPopup(){
					@Override
					public void isOver() {
						isPopup = false;
					}

					@Override
					public void confirm(boolean isok) {
					}
				}.show(main_bg, evaMSV,MainActivity2.this);
				mHandler.removeMessages(6);
				break;
			case 8:
				OnLinePopup popup = new OnLinePopup() {					
					@Override
					public void callBack(boolean isok) {
					}
				};
				popup.creatView(relativeLayout, MainActivity2.this, mFeedbackHelper);
				break;
			// Re-posts itself every 500 ms while the activity stays paused. The loop starts from
			// onPause and stops once onResume clears the onPause flag.
			case 9:
				try {
					if(onPause){
						mHandler.sendEmptyMessageDelayed(9,500);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;

			// Rebuilds the home layout with the current ScrollParentHeight, which is 0 after
			// onStop until the next layout pass.
			case 10:// 加载首页布局
				mHomeBuilder = new HomeBuilder(cSList,ScrollParentHeight, ScrollParent,table, tabDescribe,MainActivity2.this,"动态配置").Builder();

				ScrollParent.postDelayed(new Runnable() {
					
					@Override
					public void run() {
					}
				}, 500);


				break;
			// Points mVideoPath at the current videoIndex when a list is loaded.
			case 11:
				startLoadingAnimation();
				if (mVideoMList != null && mVideoMList.size() > 0) {
					mVideoPath = mVideoMList.get(videoIndex).getVideoUrl();
				}
				stopLoadingAnimation();
				break;
				
			// Shows the camera report collected by getCamreInfo.
			case 14:					
				new MyToastPopup(ScrollParent,CamreInfo).showPopuptWindow();
				break;		
			
			// Sent only after the layout listener has built mHomeBuilder, so mHomeBuilder is not
			// null here.
			case 15:				
				mHomeBuilder.requestFirstFocus();
				break;
			}

		};
	};

	/**
	 * 更新app
	 */
	void updateApp() {
		// Checks for a newer version using the user id and app id. The callback shows an update
		// dialog only when a version is returned, and passes the util object on to the dialog.
		new UpdateAppUtil(this,
				Constant.serverIPserver, MyApplication.getUserId(),
				1,Constant.appID,new UpdateAppUtil.VsersionInfo() {
					
					@Override
					public void vsersionInfo(Context context,
							com.pribefen.ybyhttp.models.VersionM version, String info,
							UpdateAppUtil updateAppUtil) {
						if (version != null) {
							UpdateDialog mUpdateDialog = new UpdateDialog(
									context,
									version.getApDownloadUrl(),
									version.getApUpdateExplain(),updateAppUtil);
							mUpdateDialog
							.setTitle(
									R.string.updateVersion);
							mUpdateDialog.show();							
						}
					}
				}).checkUpdates();
	}

	/**
	 * Binds the views, fills the tab arrays, records the status bar height and defers building
	 * HomeBuilder until ScrollParent has a measured height.
	 */
	private void initView() {
		tabDescribe = (LinearLayout) findViewById(R.id.tabDescribe);
		doc_ioc = (CircleImageView) findViewById(R.id.doc_ioc);
		doc_ioc.hasFocusable();
		table = (LinearLayout) findViewById(R.id.table);
		main_style_text = (TextView) findViewById(R.id.main_style_text);
		ScrollParent = (FrameLayout) findViewById(R.id.ScrollParent);
		fragmentList = new ArrayList<Fragment>();
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		main_bg = (ImageView) findViewById(R.id.main_bg);
		jkjc = (HomeButton) findViewById(R.id.jkjc);
		jksp = (HomeButton) findViewById(R.id.jksp);
		jkfw = (HomeButton) findViewById(R.id.jkfw);
		grzx = (HomeButton) findViewById(R.id.grzx);
		// Only the personal-center button listens for digit keys, which feed the debug key
		// sequence.
		grzx.setOnKeyListener(mviewOnKeyListener);
		jksc = (HomeButton) findViewById(R.id.jksc);
		yjrth = (HomeButton) findViewById(R.id.yjrth);
		jkjc_view = (LinearLayout) findViewById(R.id.jkjc_view);
		jksp_view = (LinearLayout) findViewById(R.id.jksp_view);
		jkfw_view = (LinearLayout) findViewById(R.id.jkfw_view);
		jksc_view = (LinearLayout) findViewById(R.id.jksc_view);
		yjrth_view = (LinearLayout) findViewById(R.id.yjrth_view);
		grzx_view = (LinearLayout) findViewById(R.id.grzx_view);
		jkjc.setOnClickListener(this);
		jksp.setOnClickListener(this);
		jkfw.setOnClickListener(this);
		grzx.setOnClickListener(this);
		jksc.setOnClickListener(this);
		yjrth.setOnClickListener(this);
		tabView[0] = jkjc_view;
		tab_str[0] = "健康检测";
		btnView[0] = jkjc;

		tabView[1] = jksp_view;
		tab_str[1] = "健康视频";
		btnView[1] = jksp;
		tabView[2] = jkfw_view;
		tab_str[2] = "健康服务";
		btnView[2] = jkfw;

		tabView[3] = jksc_view;
		tab_str[3] = "健康商城";
		btnView[3] = jksc;

		tabView[4] = yjrth_view;
		tab_str[4] = "家人通话";
		btnView[4] = yjrth;
		tabView[5] = grzx_view;
		tab_str[5] = "个人中心";
		btnView[5] = grzx;

		// The status bar height comes from the platform dimen resource. If the resource is not
		// found, the id is 0 and the height stays 0.
		int height = 0;
		int resourceId = this.getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			height = this.getResources().getDimensionPixelSize(resourceId);
		}
		MyApplication.instance.StatusBarH = height;
		Log.i("msgt", "屏幕状态栏高度=" + height);
		// The listener removes itself on its first call, so the builder runs once per registration
		// rather than on every layout pass.
		ViewTreeObserver vto = ScrollParent.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				ScrollParent.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				MyToast.makeText(ScrollParentHeight+"=ScrollParentHeight="+ScrollParent.getHeight());
				// The height is read here because ScrollParent reports 0 before its first layout.
				ScrollParentHeight =ScrollParent.getHeight();
				
				mHomeBuilder = new HomeBuilder(cSList,ScrollParentHeight, ScrollParent,table, tabDescribe,MainActivity2.this,"动态配置").Builder();
				ScrollParent.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Focus request is posted through the handler after a 100 ms delay so it
						// runs after the builder has added its views.
						mHandler.sendEmptyMessageDelayed(15, 0);
					}
				}, 100);
				
				
			}
		});
		// Applies the stored flags for event id 1. Each position in the comma list maps onto
		// tabView: "0" hides that tab, and any other value shows it and registers its voice
		// command. For example, "1,0,1" shows tab 0, hides tab 1, shows tab 2, and leaves tabs 3
		// to 5 unchanged. The list must have at most six entries.
		List<DisplayUI> mList = MyApplication.instance.mDisplayUISV
				.getAllData();
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getEventId() == 1) {
				String[] state = mList.get(i).getEventData().split(",");
				for (int j = 0; j < state.length; j++) {
					MyToast.makeText("控制UI显示=" + state[j]);
					if ("0".equals(state[j])) {
						tabView[j].setVisibility(View.GONE);
					} else {
						tabView[j].setVisibility(View.VISIBLE);
						mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds(
								btnView[j].getId() + "," + 2, tab_str[j]);
					}

				}
			}
		}
		// The family-call tab is kept only when SDKType is 2, which overrides any flag that showed
		// it.
		if (Constant.SDKType != 2) {
			yjrth_view.setVisibility(View.GONE);
		}
	}

	/**
	 * Each resume creates and acquires a new screen-bright wake lock, which onPause releases. It
	 * also resets the queue and popup flags and clears onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		pManager = ((PowerManager) getSystemService(POWER_SERVICE));
		// ON_AFTER_RELEASE keeps the screen lit briefly after the lock is released.
		mWakeLock = this.pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getName());
		mWakeLock.acquire();
		mFeedbackHelper.onResume();
		Constant.isluqueue = false;
		onPause = false;
		Constant.popupWindowShow = false;

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.mWakeLock != null) {
			this.mWakeLock.release();
		}
		mFeedbackHelper.onPause();
		// The flag is set before message 9 is sent so the polling loop sees the paused state.
		onPause = true;
		mHandler.sendEmptyMessage(9);

	}

	/**
	 * Saves the current video URL and playback position. An empty or null list, or an index out of
	 * range, throws, and the exception is only printed.
	 */
	public void savePlayStatc() {
		try {
			Constant.setString("play_name",
					mVideoMList.get(videoIndex).getVideoUrl());
			Constant.setInt("currentPosition",
					mcurrentPosition);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * 开始加载动画
	 */
	private void startLoadingAnimation() {
		// Does nothing while video_progress is null.
		if (video_progress != null) {
			video_progress.setVisibility(View.VISIBLE);
			loadRateView.setVisibility(View.VISIBLE);
			((AnimationDrawable) video_progress.getBackground()).start();
			loadRateView.setText("");
		}
	}

	/**
	 * 结束加载动画
	 */
	private void stopLoadingAnimation() {
		if (video_progress != null) {
			video_progress.setVisibility(View.GONE);
			loadRateView.setVisibility(View.GONE);
			((AnimationDrawable) video_progress.getBackground()).stop();
			loadRateView.setText("");
		}
	}

	

	@Override
	protected void onStop() {
		super.onStop();
		// Reset so a message-10 rebuild before the next layout uses a height of 0.
		ScrollParentHeight = 0;
	}

	/**
	 * 加载视频列表
	 */
	void loadVideo() {
		// A response with code 1 stores the list and posts message 4. Any other code posts message
		// 5 after 4 s, which calls this method again, so retries continue until a fetch succeeds.
		new getVideoList(1) {
			@Override
			public void handleResponse(ResObj obj) {
				if (obj.getRET_CODE() == 1) {
					mVideoMList = obj.getVideoMs();
					mHandler.sendEmptyMessage(4);
				} else {
					mHandler.sendEmptyMessageDelayed(5, 4000);
				}

			}
		}.excute();
	}

	/**
	 * Formats milliseconds as h:mm:ss when at least an hour has passed, otherwise as mm:ss.
	 * Minutes and seconds get a leading zero below 10, but hours never do. For example, 3725000 ms
	 * gives s=3725, m=62, h=1, min=2, sec=5, which formats as "1:02:05"; 65000 ms formats as
	 * "01:05".
	 */
	protected String getCurentTime(long position) {
		long s = position / 1000;
		long m = s / 60;
		int h = (int) (m / 60);
		int min = (int) (m % 60);
		int sec = (int) (s % 60);
		if (h > 0) {
			if (min < 10) {
				if (sec < 10) {
					return h + ":0" + min + ":0" + sec;
				} else {
					return h + ":0" + min + ":" + sec;
				}
			} else {
				if (sec < 10) {
					return h + ":" + min + ":0" + sec;
				} else {
					return h + ":" + min + ":" + sec;
				}
			}
		} else {
			if (min < 10) {
				if (sec < 10) {
					return "0" + min + ":0" + sec;
				} else {
					return "0" + min + ":" + sec;
				}
			} else {
				if (sec < 10) {
					return min + ":0" + sec;
				} else {
					return min + ":" + sec;
				}
			}
		}
	}

	/**
	 * Every branch logs a click event with the current time before opening its screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jkjc:
			HBUploadLog.getInstance().upload("click", "点击健康检测",
					"视频会诊app主界面", System.currentTimeMillis(), 0);
			startActivity(new Intent(this, HealthTestingActivity.class));
			break;
		case R.id.jksp:
			HBUploadLog.getInstance().upload("click", "点击健康视频",
					"视频会诊app主界面", System.currentTimeMillis(), 0);
			startActivity(new Intent(this, VideoActivity.class));
			break;
		case R.id.jkfw:
			HBUploadLog.getInstance().upload("click", "点击健康服务",
					"视频会诊app主界面", System.currentTimeMillis(), 0);
			startActivity(new Intent(this, MedicalServiceActivity.class));

			break;

		case R.id.jksc:
			HBUploadLog.getInstance().upload("click", "点击健康商场",
					"视频会诊app主界面", System.currentTimeMillis(), 0);
			startActivity(new Intent(this, DriveListActivity.class));
			break;
		case R.id.yjrth:
			HBUploadLog.getInstance().upload("click", "点击与家人通话",
					"视频会诊app主界面", System.currentTimeMillis(), 0);
			// Opens the external video-call app only when the openAccount preference is true.
			// Otherwise it shows the online popup, whose confirm callback calls distory on the
			// application.
			if(!MyPreferences.getSharedPreferencesBoolean(
					"openAccount", false)){
				new OnLinePopup() {
					@Override
					public void callBack(boolean isok) {
						if (isok) {
							MyApplication.instance.distory();
						}
					}
				}.creatView(yjrth, this, mFeedbackHelper);
				return;
			}						
			startAppJianZActivity();
			break;
		case R.id.grzx:
			HBUploadLog.getInstance().upload("click", "点击个人中心",
					"视频会诊app主界面", System.currentTimeMillis(), 0);
			Intent intent = new Intent(MainActivity2.this,MainActivityNew.class);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Null placeholders leave the view empty while loading, for an empty URI and on failure.
	 * RGB_565 and in-sample scaling keep bitmaps small, images are cached in memory and on disk,
	 * and they fade in over 100 ms. This must run before onCreate calls displayImage.
	 */
	private void initImageLoader() {

		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(null)
				.showImageForEmptyUri(null)
				.showImageOnFail(null)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}

	/**
	 * 请求TvHuawei_addNew，失败时2秒后重试
	 */
	private void initTvHuawei_addNew() {
		// There is no retry limit; each retry issues a new request object.
		new TvHuawei_addNew() {
			@Override
			public void handleResponse(ResObj obj) {
				if (obj.getRET_CODE() == 1) {
				} else {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							initTvHuawei_addNew();
						}
					}, 2000);
				}
			}
		}.excute();
	}

	
	/**
	 * Shows an alert whose back callback clears the application's idAnother flag and closes this
	 * screen.
	 */
	private void loginExit(final Intent intent) {
		new DlgAlert(this, getResources().getString(R.string.notify),
				getResources().getString(R.string.notify_loingExit)) {

			@Override
			public void back() {
				application.idAnother = false;
				MainActivity2.this.finish();
			}

		}.show();
	}
	
	private boolean mEnableBackgroundPlay = false;

	/**
	 * Filled by a successful loadVideo response and read by handler cases 4 and 11 and by
	 * savePlayStatc.
	 */
	private List<VideoM> mVideoMList;
	/**
	 * 视频列表路径
	 */
	private ArrayList<String> videoUrlList;
	/**
	 * 视频列表索引
	 */
	private int videoIndex = 0;	
	long mcurrentPosition;
	

	EvaMSV evaMSV;
	/**
	 * Set in onPause and cleared in onResume; handler case 9 polls it.
	 */
	boolean onPause = false;

	String mVideoPath = "";
	VideoM mVideoM;

	/**
	 * Calls setTV(false) on every touch and returns false so the touched view still handles the
	 * event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		MyApplication.instance.setTV(false);
		return false;
	}
	ArrayList<ChangeSquare> cSList;
	HomeBuilder mHomeBuilder;
	/**
	 * Stores the page position and posts message 12 after 1.5 s.
	 */
	@Override
	public void selectPage(int position, boolean isOnclick) {
		this.selectPage = position;
		mHandler.sendEmptyMessageDelayed(12, 1500);
	}

	int selectPage = 0;

	/**
	 * Removes every pending handler message so no delayed rebuild or retry runs after destruction.
	 * It then releases the USB camera on a worker thread, unregisters the receiver and logs the
	 * browse span from hbstarttime to now.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		setCameradisUseable();
		unregisterReceiver(mPingJiaBroadcast);
		HBUploadLog.getInstance().upload("browse", "",
				"视频会诊app主界面", hbstarttime,
				System.currentTimeMillis());
	}

	/**
	 * Set when the instance is created, so the logged browse span runs from construction to
	 * onDestroy.
	 */
	long hbstarttime = System.currentTimeMillis();
	private long exitTime = 0;
	PowerManager pManager;

	PowerManager.WakeLock mWakeLock;

	String matchKey = "000000000003";
	String chackKey = "";
	// 在个人中心按钮上依次按数字键，输入序列包含matchKey时弹出调试窗口
	View.OnKeyListener mviewOnKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_0:
					chackKey += "0";
					break;
				case KeyEvent.KEYCODE_1:
					chackKey += "1";
					break;
				case KeyEvent.KEYCODE_2:
					chackKey += "2";
					break;
				case KeyEvent.KEYCODE_3:
					chackKey += "3";
					// The match is checked only on the 3 key, and contains() lets any earlier
					// digits come before the sequence; a match clears the buffer.
					if (chackKey.contains(matchKey)) {
						chackKey = "";
						MyToast.makeText("DebugPopup(){}.show(v)");
						new DebugPopup() {}.show(v);
					}
					break;
				case KeyEvent.KEYCODE_4:
					chackKey += "4";
					break;
				case KeyEvent.KEYCODE_5:
					chackKey += "5";
					break;
				case KeyEvent.KEYCODE_6:
					chackKey += "6";
					break;
				case KeyEvent.KEYCODE_7:
					chackKey += "7";
					break;
				case KeyEvent.KEYCODE_8:
					chackKey += "8";
					break;
				case KeyEvent.KEYCODE_9:
					chackKey += "9";
					break;
				default:
					break;
				}
			}
			// Returns false so digit and navigation keys are still handled normally by the button.
			return false;
		}
	};

	/**
	 * Replaces the default finish with an exit popup anchored on the personal-center button.
	 */
	@Override
	public void onBackPressed() {
		new MainBackPopup().creatView(grzx, this, mFeedbackHelper);
	}

	/**
	 * Queries all launcher activities and takes the first one whose package matches. It returns
	 * null when the package has no launcher activity, otherwise a NEW_TASK intent aimed at that
	 * activity, so it can be started from a non-activity context.
	 */
	public static Intent getAppOpenIntentByPackageName(Context context,
			String packageName) {
		PackageManager packageManager = null;
		Intent intent = null;
		String mainAct = null;
		packageManager = context.getPackageManager();
		intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				0);
		for (int i = 0; i < list.size(); i++) {
			ResolveInfo info = list.get(i);
			if (info.activityInfo.packageName.equals(packageName)) {
				mainAct = info.activityInfo.name;
				break;
			}
		}
		if (TextUtils.isEmpty(mainAct)) {
			return null;
		}
		intent.setComponent(new ComponentName(packageName, mainAct));
		return intent;
	}

	/**
	 * Returns the given context when the package is its own. Otherwise it returns a context for
	 * the other package with its code included, or null when that package is not installed.
	 */
	public static Context getPackageContext(Context context, String packageName) {
		Context pkgContext = null;
		if (context.getPackageName().equals(packageName)) {
			pkgContext = context;
		} else {
			try {
				pkgContext = context.createPackageContext(packageName,
						Context.CONTEXT_IGNORE_SECURITY
								| Context.CONTEXT_INCLUDE_CODE);
			} catch (PackageManager.NameNotFoundException e) {
				pkgContext = null;
				e.printStackTrace();
			}
		}
		return pkgContext;
	}

	/**
	 * 按包名打开应用的启动界面
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean openPackage(Context context, String packageName) {
		// The activity is started only when both the package context and the launch intent
		// resolve; otherwise the method reports false.
		Context pkgContext = getPackageContext(context, packageName);
		Intent intent = getAppOpenIntentByPackageName(context, packageName);
		if (pkgContext != null && intent != null) {
			pkgContext.startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * Dispatches on the broadcast action string, and actions with no case are ignored.
	 */
	class PingJiaBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
			case "reciver_ping_jia_doc":// 评价医生
				Log.i("msgt", "收到评价广播");
				EvaM mEvaM = (EvaM) intent.getSerializableExtra("mEvaM");
				// Stores the received rating record through evaMSV.
				evaMSV.add(mEvaM);

				break;
			case "com.pribefen.ybydy.config.DisplayUI":
				try {
					// Uses the same positional flag rule as initView but registers no voice
					// commands. A missing extra or more than six entries throws, and the exception
					// is only printed.
					if (intent.getIntExtra("eventId", -1) == 1) {
						String[] state = intent.getStringExtra("eventData")
								.split(",");
						for (int i = 0; i < state.length; i++) {
							if ("0".equals(state[i])) {
								tabView[i].setVisibility(View.GONE);
							} else {
								tabView[i].setVisibility(View.VISIBLE);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Re-applied after the flags so the family-call tab stays hidden unless SDKType is
				// 2.
				if (Constant.SDKType != 2) {
					yjrth_view.setVisibility(View.GONE);
				}
				break;
			case "com.pribefen.ybydy.config.re_arrangeDoc":
				/**
				 * 分配医生
				 */
				String data = intent.getStringExtra("itemData");
				MenueSet mMenueSet = new MenueSet();
				mMenueSet.setItemData(data);
				try {
					new TextTipPopup() {

						@Override
						public void confirm(int uiState, Object o) {
							if (uiState == 1) {
								startActivity(new Intent(
										MainActivity2.this,
										GuideEasyActivity.class).putExtra(
										"mMenueSet", mMenueSet));
								MainActivity2.this.finish();
							}
						}

						@Override
						public void quxiao(int uiState, Object o) {
						}
					}.showPopup(video_progress, 1,null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case "ACTION_UPUSH_NOTIFICATION_MSG":
				MyToast.makeText("ACTION_UPUSH_NOTIFICATION_MSG");
				// The extra is cast to BasePushNote when the popup is shown; a missing or
				// different type throws into the surrounding catch.
				Serializable ser =  intent.getSerializableExtra("push_notification");
				try {
					new PushNotePopup(){

						@Override
						public void confirm(final BasePushNote noteM) {
		                    // Routes by note type: 24 opens the purchase screen, 25 opens URL
		                    // video playback and 26 opens the guide screen with the doctor. Other
		                    // types do nothing. Each cast requires the note's subclass to match
		                    // its type code.
		                    switch (noteM.getNotetype()) {
							case 24://处方购药
								DriveInfo info = (DriveInfo) noteM;
								Intent intent2 = new Intent(MainActivity2.this,DrivesBuyActivity.class);
								intent2.putExtra("DriveInfo", info);
								startActivity(intent2);
								break;
							case 25://广告
								PushAD ad = (PushAD) noteM;
								startActivity(new Intent(MainActivity2.this, UrlVideoPlay.class).putExtra("mPushAD", ad));								
								break;
							case 26://分配医生
								PushDoc doc = (PushDoc) noteM;
								Intent intent3 = new Intent(MainActivity2.this, GuideEasyActivity.class);
								intent3.putExtra("doc",doc.getmDoctorM());
								startActivity(intent3);
								break;

							default:
								break;
							}

						}

						@Override
						public void quxiao(BasePushNote noteM) {
						}
						
					}.showPopup(video_progress, (BasePushNote)ser);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;

			}
		}
	}

	PingJiaBroadcast mPingJiaBroadcast;

	/**
	 * Launches a fixed external video-call activity by explicit component; startActivity throws if
	 * that app is not installed.
	 */
	public void startAppJianZActivity() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName(
				"com.huawei.iptv.stb.videotalk.activity",
				"com.huawei.iptv.stb.videotalk.activity.ChildMainActivity");
		intent.setComponent(cn);
		startActivity(intent);
	}

	USBAoNi mUSBAoNi;

	/**
	 * Creates the USB helper, whose callback broadcasts YBY_NIAO_CAMERAUAE when the reported
	 * camera id is 2, then runs cameraUsable on a worker thread.
	 */
	void setCameraUseable() {
		mUSBAoNi = new USBAoNi(this) {
			
			@Override
			public void cameraUsableStatus(int cameraid) {
				MyToast.makeText("USBAoNi"+cameraid);
				if (cameraid==2) {
					MyToast.makeText("USBAoNi=send"+cameraid);
					sendBroadcast(new Intent("YBY_NIAO_CAMERAUAE"));
				}
			}
		};
		new Thread(new Runnable(){
			@Override
			public void run() {
				mUSBAoNi.cameraUsable();
			}
		}).start();
	
	}

	/**
	 * Disables the camera and destroys the helper on a worker thread. It relies on mUSBAoNi having
	 * been created by setCameraUseable in onCreate.
	 */
	void setCameradisUseable() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mUSBAoNi.cameraDisable();
				mUSBAoNi.onDestriy();
			}
		}).start();
	}
	
	
}
