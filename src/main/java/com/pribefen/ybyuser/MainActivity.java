/*
 * Runs the app's home screen: it lays out a background image, version text and two buttons, then
 * loops a list of on-demand videos in an NEVideoView while the screen is shown. Video selection
 * flows from loadVideo through mHandler (message 4 or 5) into playMedia. The player's prepared,
 * completion and error callbacks post to videoHandler, which either hides the loading indicator
 * (1) or advances to the next item (2). videoMs and videoIndex are the shared playback state, and
 * savePlayStatc and startPlayPoint persist and restore the current URL and position through
 * Constant so playback can resume later. A receiver stores incoming rating records and shows a
 * popup over the background.
 */
package com.pribefen.ybyuser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.dorveno.utils.MyLogW;
import com.pribefen.ybyuser.activity.GuideActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.dlg.DlgAlert;
import com.pribefen.ybyuser.model.EvaM;
import com.pribefen.ybyuser.model.MainAD;
import com.pribefen.ybyuser.model.VersionM;
import com.pribefen.ybyuser.model.VideoM;
import com.pribefen.ybyuser.myview.EdgeFlashingView;
import com.pribefen.ybyuser.myview.NEVideoView;
import com.pribefen.ybyuser.popup.PingJiaDocPopup;
import com.pribefen.ybyuser.server.MyHTTPServer;
import com.pribefen.ybyuser.tymodel.TyVideoM;
import com.pribefen.ybyuser.update.UpdateDialog;
import com.pribefen.ybyuser.update.UpdateManager;
import com.pribefen.ybyuser.util.AndroidDeviceUtil;
import com.pribefen.ybyuser.webserver.TvHuawei_addNew;
import com.pribefen.ybyuser.webserver.getVideoList2;
import com.netease.neliveplayer.NELivePlayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.TIMManager;
import com.tencent.av.sdk.AVContext;
import com.tencent.qalsdk.QALSDKManager;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.io.InputStream;
import java.util.List;

/**
 * Click, touch and key events of the two buttons are routed to this activity itself, and the key
 * handler drives the four edge glow views.
 */
@SuppressLint("ClickableViewAccessibility")
public class MainActivity extends Activity implements OnClickListener,
		OnTouchListener, OnKeyListener {
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	EdgeFlashingView faguang_left, faguang_right, faguang_up, faguang_down;
	TextView err, textc, loadRateView;
	RelativeLayout relati_content;
    /**
     * Player position captured in onPause, then written by savePlayStatc under the key
     * currentPosition.
     */
    long mcurrentPosition;
	int topMargin, bottomMargin, leftMargin, leftOrRightMargin, screenW,
			screenH;
	RelativeLayout content;
	public static ImageView main_bg;
	public static final int DURTIME = 10 * 1000;
    /**
     * Base delay in milliseconds for the posts in onResume and onPause: five times gives 500 ms
     * before checking playback, two times gives 200 ms.
     */
    public static final int TEXTDURTIME = 100;
	/**
	 * Display density read in onCreate; px2px scales margins with it.
	 */
	private float scale;
	DisplayMetrics mDisplayMetrics;
	private ImageView video_progress;
    private AnimationDrawable load_Animat;
	Button video_hz, user_info;
	TextView version;
    /**
     * Playlist from the server; it stays null until loadVideo succeeds, so every use either checks
     * for null or sits inside a try block.
     */
    private List<VideoM> videoMs;
    private NEVideoView mVideoView;
	ImageView xiaomi_logo;
	private MyApplication application;
	Bitmap bitmap;
	InputStream in;
	TextView code;
    /**
     * Index into videoMs of the item being played; it wraps to 0 after the last item when
     * videoHandler gets message 2.
     */
    private  int videoIndex = 0;
    /**
     * Resume values read back from Constant storage by startPlayPoint and startplayinder.
     */
    long play_CurrentPosition;
    String play_name;
    private String mVideoPath = "";
    String subtitle_path = "";
    TyVideoM videoM;


    /**
     * Main-thread handler fed by the player listeners: message 2 (completion or error) moves on to
     * the next item, and message 1 (prepared) hides the loading indicator and clears the
     * placeholder background.
     */
    Handler videoHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    startLoadingAnimation();
                    if (null != videoMs && videoMs.size() > 0) {
                        // With three items, index 2 wraps to 0, while 0 becomes 1 and 1 becomes 2;
                        // with no list the fixed fallback clip is replayed, so an empty or missing
                        // list still loops that single clip.
                        if (videoIndex == videoMs.size() - 1) {
                            videoIndex = 0;
                        } else {
                            videoIndex++;
                        }
                        mVideoPath = videoMs.get(videoIndex).getVideoUrl();
                    }else {
                        mVideoPath = "http://203.0.113.10:8081/videos/daoyi.mp4";
                    }
                    playMedia(mVideoPath);
                    break;
                case 1:
                    MyLogW.e("OnPreparedListener");
                   stopLoadingAnimation();
                    // Clearing the placeholder set in initPlayView, and set again in onPause, lets
                    // the video surface show through once it is prepared.
                    mVideoView.setBackgroundDrawable(null);
                    mVideoView.setBackgroundDrawable(null);
                    break;

                default:
                    break;
            }
        }
    };
	/**
	 * Message 2 carries a VersionM and opens an update dialog with its URL and info; 3 only logs;
	 * 4 and 5 come from loadVideo's success and failure.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				// 有新版本
				VersionM response = (VersionM) msg.obj;
				UpdateDialog update = new UpdateDialog(MainActivity.this,
						response.getUrl(), response.getInfo());
				update.setTitle(R.string.updateVersion);
				update.show();
				break;
			case 3:
				System.out.println("app更新 网络错误。。。");
				break;
            case 4:
                if (null != videoMs && videoMs.size() > 0) {
                    // startplayinder must run before the URL is read, so playback resumes on the
                    // item saved last time instead of always starting at index 0.
                    startplayinder();
                    mVideoPath = videoMs.get(videoIndex).getVideoUrl();
                } else {
                    mVideoPath = "http://203.0.113.10:8081/videos/daoyi.mp4";
                }
                playMedia(mVideoPath);
                break;
            case 5:
                mVideoPath ="http://203.0.113.10:8081/videos/daoyi.mp4";
                playMedia(mVideoPath);
                break;
			default:
				break;
			}
		};
	};
	private long exitTime = 0;
    PingJiaBroadcast mPingJiaBroadcast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		application = (MyApplication) getApplication();
		application.acticitys.add(this);
		initImageLoader();
		xiaomi_logo = (ImageView) findViewById(R.id.xiaomi_logo);
		version = (TextView) findViewById(R.id.version);
		faguang_left = (EdgeFlashingView) findViewById(R.id.faguang_left);
		faguang_right = (EdgeFlashingView) findViewById(R.id.faguang_right);
		faguang_up = (EdgeFlashingView) findViewById(R.id.faguang_up);
		faguang_down = (EdgeFlashingView) findViewById(R.id.faguang_down);
		err = (TextView) findViewById(R.id.err);
		textc = (TextView) findViewById(R.id.textc);
		scale = getResources().getDisplayMetrics().density;
		mDisplayMetrics = getResources().getDisplayMetrics();
		main_bg = (ImageView) findViewById(R.id.main_bg);
		video_progress = (ImageView) findViewById(R.id.video_progress);
        // The progress image's background must be an AnimationDrawable; the cast throws otherwise.
        load_Animat = (AnimationDrawable)video_progress.getBackground();
		load_Animat.start();
		code = (TextView) findViewById(R.id.code);
		code.setText("TV_Code:" + AndroidDeviceUtil.getDVCode());
		code.setVisibility(View.GONE);
        // initPlayView must run before any playMedia call, because startLoadingAnimation touches
        // loadRateView, which is only looked up there.
        initPlayView();
		MainAD ad = application.mainADSP.get();
		// A remote ad image is used only when the stored ad has a non-empty path and
		// Constant.HUAWEI is non-zero. Otherwise the bundled drawable is decoded as RGB_565, two
		// bytes per pixel instead of four, to cut memory.
		if (ad.getUrl().length() > 0 && Constant.HUAWEI != 0) {
			imageLoader.displayImage("http://www.mediaportal.example/" + ad.getUrl(), main_bg,
					options);
		} else {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			in = getResources().openRawResource(R.drawable.main_bg);
			bitmap = BitmapFactory.decodeStream(in, null, opt);
			if (bitmap != null) {
				main_bg.setImageBitmap(bitmap);
			}
			// Only this field's reference is dropped; the ImageView keeps the decoded bitmap.
			bitmap = null;
		}
		// Shows the label, then version name, app id and channel tag joined by colons.
		version.setText(getResources()
				.getString(R.string.the_version_number)
				+ MyApplication.instance.versionM.getVname()
				+ ":"
				+ Constant.appID
				+ ":"
				+ Constant.channelTag);
		// appID 105 switches on the Xiaomi logo here and the MiStat page tracking in onResume and
		// onPause.
		if (Constant.appID == 105) {
			xiaomi_logo.setVisibility(View.VISIBLE);
		} else {
			xiaomi_logo.setVisibility(View.GONE);
		}
		video_hz = (Button) findViewById(R.id.video_hz);
		video_hz.setOnClickListener(this);
		video_hz.setOnTouchListener(this);
		video_hz.setOnKeyListener(this);
		user_info = (Button) findViewById(R.id.user_info);
		user_info.setOnClickListener(this);
		user_info.setOnTouchListener(this);
		// user_info takes focus first and video_hz takes it 200 ms later, so after layout the
		// video button ends up selected for remote-control navigation.
		user_info.requestFocus();
		video_hz.postDelayed(new Runnable() {
			@Override
			public void run() {
				video_hz.requestFocus();
			}
		}, 200);
		content = (RelativeLayout) findViewById(R.id.content);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// With density 2.0 these margins stay 41, 41, 16 and 71; with density 1.5 they become 30,
		// 30, 12 and 53 after truncation.
		params.leftMargin = px2px(41);
		params.rightMargin = px2px(41);
		params.topMargin = px2px(16);
		params.bottomMargin = px2px(71);
		content.setLayoutParams(params);
		// The update check is skipped only for appID 91.
		if (Constant.appID != 91)
			updateApp();
		initTvHuawei_addNew();
		boolean loginExit = getIntent().getBooleanExtra("loginExit", false);
		// When started with loginExit set, only the dialog is shown: no service, video or receiver
		// is started, so mPingJiaBroadcast stays null and onDestroy skips unregistering it.
		if (loginExit) {
			loginExit(getIntent());
		} else {
            startService(new Intent(this, MyHTTPServer.class));
            loadVideo();
            mPingJiaBroadcast = new PingJiaBroadcast();
            IntentFilter filter = new IntentFilter();
            filter.addAction("reciver_ping_jia_doc");
            registerReceiver(mPingJiaBroadcast, filter);
        }
	}

	@SuppressWarnings("deprecation")
	void getXY() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float width = dm.widthPixels;
		float height = dm.heightPixels;
		Toast.makeText(this, "width==" + width + "height==" + height,
				-1).show();
	}

    /**
     * 版本号相关展示
     */
    private void showSDKVersion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("IM SDK: " + TIMManager.getInstance().getVersion() + "\r\n"
                + "QAL SDK: " + QALSDKManager.getInstance().getSdkVersion() + "\r\n"
                + "AV SDK: " + AVContext.getVersion());
        builder.show();
    }

    /**
     * Requests the playlist with 1, the app id and the user id as strings. On return code 1 the
     * list is kept and mHandler plays from the saved item (4); any other code plays the fallback
     * clip (5).
     */
    void loadVideo() {
        new getVideoList2(1, Constant.appID + "", MyApplication.instance.user.getId() + "") {
            @Override
            public void handleResponse(ResObj resObj) {
                if (resObj.getRET_CODE() == 1) {
                    videoMs = resObj.getVideoMs();
                    mHandler.sendEmptyMessage(4);
                } else {
                    mHandler.sendEmptyMessage(5);
                }
            }
        }.excute();
    }

	/**
	 * Calls the registration service. On any return code other than 1 it retries after 2 seconds
	 * through videoHandler, with no retry limit; success does nothing further.
	 */
	private void initTvHuawei_addNew() {
        new TvHuawei_addNew() {
            @Override
            public void handleResponse(ResObj resObj) {
                if (resObj.getRET_CODE() == 1) {
                } else {
                    videoHandler.postDelayed(new Runnable() {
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
     * Stores the current item's URL and the position captured in onPause. If videoMs is null or
     * the index is out of range, the exception is caught before anything is stored.
     */
    private void savePlayStatc() {
        try {
            Constant.setString(this, "play_name", videoMs.get(videoIndex).getVideoUrl());
            Constant.setInt(this, "currentPosition", mcurrentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from playMedia after the path is set. It seeks only when a non-zero position was
     * saved and the saved URL equals the item at videoIndex, then clears both keys so the seek
     * happens once. Example: a.mp4 saved at 45000 with a.mp4 current seeks to 45000 and resets the
     * keys to 0 and empty; a different current item leaves the saved values untouched.
     */
    private void startPlayPoint() {
        try {
            play_CurrentPosition = Constant.getInt(this, "currentPosition", 0L);
            play_name = Constant.getString(this, "play_name", "");
            if (0 != play_CurrentPosition && videoMs.get(videoIndex).getVideoUrl().equals(play_name)) {
                mVideoView.seekTo(play_CurrentPosition);
                Constant.setInt(this, "currentPosition", 0L);
                Constant.setString(this, "play_name", "");
            }
            MyToast.makeText(this, play_CurrentPosition+"==play_CurrentPosition");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan for the saved URL: if the URL occurs more than once the last match wins, and
     * with no match the index stays 0.
     */
    private void startplayinder() {
        try {
            play_name = Constant.getString(this, "play_name", "");
            videoIndex = 0;
            for (int i = 0; i < videoMs.size(); i++) {
                if(play_name.equals(videoMs.get(i).getVideoUrl())) {
                    videoIndex = i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * 软件更新
	 */
	void updateApp() {
		// UpdateManager is given mHandler, where message 2 opens UpdateDialog for a newer version.
		UpdateManager updateM = new UpdateManager(this,
				MyApplication.instance.user.getId(), mHandler);
		updateM.checkUpdateInfo();
	}

    /**
     * Shows the loading indicator, sets the source, applies any saved resume point, then starts.
     * The prepared callback later hides the indicator through videoHandler message 1.
     */
    private void playMedia(String playUrl) {
        try {
            startLoadingAnimation();
            mVideoView.setVideoPath(playUrl);
            MyLogW.e("开始加载资源");
            startPlayPoint();
            mVideoView.start();
        } catch (Exception e) {
            mHandler.sendEmptyMessage(4);
            videoIndex++;
            e.printStackTrace();
        }
    }

    /**
     * 启动加载动画
     */
    private void startLoadingAnimation() {
        // Only video_progress is checked; loadRateView is expected to have been found alongside it
        // in initPlayView.
        if (null != video_progress) {
            video_progress.setVisibility(View.VISIBLE);
            loadRateView.setVisibility(View.VISIBLE);
            AnimationDrawable ad = (AnimationDrawable) video_progress.getBackground();
            ad.start();
            loadRateView.setText("");
        }
    }

    /**
     * 停止加载动画
     */
    private void stopLoadingAnimation() {
        if (null != video_progress) {
            video_progress.setVisibility(View.GONE);
            loadRateView.setVisibility(View.GONE);
            AnimationDrawable ad = (AnimationDrawable) video_progress.getBackground();
            ad.stop();
            loadRateView.setText("");
        }
    }

    private void initPlayView() {
        video_progress = (ImageView) findViewById(R.id.video_progress);
        loadRateView = (TextView) findViewById(R.id.loadRateView);
        mVideoView = (NEVideoView) findViewById(R.id.surface_view);
        // The placeholder background covers the surface until videoHandler message 1 clears it.
        mVideoView.setBackgroundResource(R.drawable.load_voide);
        mVideoView.setBufferStrategy(0);//低延时
        mVideoView.setHardwareDecoder(true);
        mVideoView.setBufferingIndicator(findViewById(R.id.load_voide));
        mVideoView.setMediaType("videoondemand");
        mVideoView.setPauseInBackground(false);
        mVideoView.setKeepScreenOn(true);

        mVideoView.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer nelp) {
                videoHandler.sendEmptyMessage(1);
            }
        });

        mVideoView.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
            @Override
            public void onCompletion(NELivePlayer nelp) {
                videoHandler.sendEmptyMessage(2);
            }
        });

        // Errors are sent as the same message as completion, so a failing item is skipped and the
        // next one is tried.
        mVideoView.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer nelp, int what, int extra) {
                videoHandler.sendEmptyMessage(2);
                return false;
            }
        });
    }
	@Override
	protected void onResume() {
		// user_info is shown only when the config exists and key_isUserInfo is true.
		if (null != MyApplication.instance.config
				&& MyApplication.instance.config
						.getBooleanPro("key_isUserInfo")) {
			
			user_info.setVisibility(View.VISIBLE);
		} else {
			user_info.setVisibility(View.GONE);
		}
        startLoadingAnimation();
        // After 500 ms, if the player is already running, message 1 follows 200 ms later to hide
        // the indicator that was just shown above.
        mVideoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVideoView.isPlaying()) {
                    videoHandler.sendEmptyMessageDelayed(1, TEXTDURTIME* 2);
                }
            }
        },TEXTDURTIME * 5);
		try {
			// The operation is logged with 1 on resume and 2 on pause; failures are only printed.
			application.userOpreationSV.add(36, "", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Constant.appID == 105) {
			MiStatInterface.recordPageStart(this, "MainActivity");
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
        if (null != mVideoView) {
            // The position must be read before pausing and before savePlayStatc, which writes it.
            // The placeholder background returns 200 ms later to cover the paused surface.
            mcurrentPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
            mVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoView.setBackgroundResource(R.drawable.load_voide);
                }
            }, TEXTDURTIME* 2);
            savePlayStatc();
        }
		try {
			application.userOpreationSV.add(36, "", 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Constant.appID == 105) {
			MiStatInterface.recordPageEnd();
		}
		super.onPause();
	}

    @Override
    protected void onDestroy() {
        // Saves playback again, so an activity destroyed without a back press can still resume the
        // same item and position.
        savePlayStatc();
        if(null != mPingJiaBroadcast){unregisterReceiver(mPingJiaBroadcast);}
        super.onDestroy();
    }

    /**
	 * 被他点登录
	 */
	private void loginExit(Intent intent) {
		DlgAlert dialog = new DlgAlert(this,
				getResources().getString(R.string.notify),
				getResources().getString(R.string.notify_loingExit)) {
			@Override
			public void back() {
				application.idAnother = false;
				application.ReLogin(MainActivity.this);
				MainActivity.this.finish();
			}
		};
		dialog.show();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		// Handles loginExit when the existing activity receives a new intent; other extras are
		// ignored and getIntent() is not replaced.
		boolean loginExit = intent.getBooleanExtra("loginExit", false);
		if (loginExit) {
			loginExit(intent);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_hz:
			// With Constant.HUAWEI equal to 2, the guide opens only when Constant.avlogin is true;
			// otherwise it opens on every click.
			if( Constant.HUAWEI == 2){
			if( Constant.avlogin){
				startActivity(new Intent(MainActivity.this, GuideActivity.class));

				
			}else{
				Toast.makeText(this, "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
			}
			}else{
				startActivity(new Intent(MainActivity.this, GuideActivity.class));

			}
			break;
		case R.id.user_info:
            Intent intent = null;
            intent = new Intent(MainActivity.this, PersonalcenterActivity.class);
            startActivity(intent);
            break;
		default:
			break;
		}
	}

	// 点击两次退出
	public void onBackPressed() {
		// The first press stores the time and shows a toast; a second press within 2000 ms saves
		// playback and calls application.distory(). Example: presses at 10000 and 11500 ms exit,
		// while presses at 10000 and 12500 ms only show the toast again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), R.string.exit_world,
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
            savePlayStatc();
			application.distory();
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch on either button marks the app as not in TV mode; returning false still lets
		// the click be delivered.
		MyApplication.instance.setTV(false);
		return false;
	}
	/**
	 * Multiplies by density, halves and truncates toward zero: with density 3.0, 41 becomes 61.5
	 * and then 61.
	 */
	public int px2px(float f) {
		return (int) (scale * f / 2);
	}

	/**
	 * Acts only for video_hz and only when key_isUserInfo is off. Each D-pad key-down starts the
	 * glow on that side and stops the other three, so one edge glows at a time. Returning false
	 * leaves the key unconsumed, so focus still moves as usual.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (v.getId()) {
		case R.id.video_hz:
			if (MyApplication.instance.config
					.getBooleanPro("key_isUserInfo")) {
				return false;
			}
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_DOWN:
					faguang_down.startAnimation(EdgeFlashingView.DOWN_VIEW);
					faguang_right.stopAnimation();
					faguang_up.stopAnimation();
					faguang_left.stopAnimation();
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					faguang_left.startAnimation(EdgeFlashingView.LEFT_VIEW);
					faguang_right.stopAnimation();
					faguang_up.stopAnimation();
					faguang_down.stopAnimation();
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					faguang_up.startAnimation(EdgeFlashingView.UP_VIEW);
					faguang_right.stopAnimation();
					faguang_left.stopAnimation();
					faguang_down.stopAnimation();
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					faguang_right.startAnimation(EdgeFlashingView.RIGHT_VIEW);

					faguang_left.stopAnimation();
					faguang_up.stopAnimation();
					faguang_down.stopAnimation();
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}

		return false;
	}

	/**
	 * Loading, empty and failed states all reuse main_bg, so an ad that cannot be loaded still
	 * leaves the bundled background in place.
	 */
	private void initImageLoader() {

		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.main_bg)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.main_bg)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.main_bg)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)
				// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片的解码类型
				.resetViewBeforeLoading(true)
				// 设置图片在下载前是否重置，复位
				.displayer(new FadeInBitmapDisplayer(100))
				// 是否图片加载好后渐入的动画时间
				.build();
	}

    /**
     * Registered only on the normal start path of onCreate and unregistered in onDestroy.
     */
    class PingJiaBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "reciver_ping_jia_doc":
                    // The EvaM record is stored through EvaMSV first; the popup, anchored on
                    // main_bg, then receives that same store. Its confirm and isOver callbacks do
                    // nothing here.
                    EvaM mEvaM = (EvaM) intent.getSerializableExtra("mEvaM");
                    com.pribefen.ybyuser.db.EvaMSV evaMSV = new com.pribefen.ybyuser.db.EvaMSV(MainActivity.this);
                    evaMSV.add(mEvaM);
                    new PingJiaDocPopup() {
                        @Override
                        public void confirm(boolean code) {
                        }

                        @Override
                        public void isOver() {
                        }
                    }.show(main_bg, evaMSV, MainActivity.this);
                    break;
            }
        }
    }
}
