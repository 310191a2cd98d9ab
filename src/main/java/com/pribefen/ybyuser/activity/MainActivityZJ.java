/*
 * Shows a home screen with two menu tiles, a personal-center entry and an embedded video player
 * that loops through a playlist fetched from the server. onCreate finds the views and registers
 * voice commands. loadInfoDy fills the title bar from the first doctor returned, and initPlayView
 * sets up the player and starts the first loadVideo fetch. Playback steps run as mHandler
 * messages: 4 builds the URL list and picks an index, 11 plays the entry at videoIndex, 5 retries
 * the fetch, 9 keeps pausing while onPause is set, and 13 checks whether playback started. onPause
 * saves the URL and position, and startPlayPoint reads them back once and then clears them.
 */
package com.pribefen.ybyuser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.PersonalcenterActivityNew;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.VideoM;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.myview.MainBoxView;
import com.pribefen.ybyuser.myview.NEVideoView;
import com.pribefen.ybyuser.myview.ZJmainTextview;
import com.pribefen.ybyuser.popup.MainBackPopup;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.webserver.NewDYList;
import com.pribefen.ybyuser.webserver.getVideoList;
import com.netease.neliveplayer.NELivePlayer;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivityZJ extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code used when the video tile opens full-screen playback; onActivityResult only
	 * compares against START_GRZX.
	 */
	public static final int resultCode_QuanPlayVideo = 3;
	ZJmainTextview grzx;// 个人中心
	MainBoxView pic2;// 健康评估
	MainBoxView pic1;// 议补元
	MainBoxView shiping_bg;// 视频
	TextView main_style_text;// 当前顾问
	CircleImageView doc_ioc;// 医生头像
	Intent intent;
	/**
	 * Request code for the personal-center screen; onActivityResult matches it but does nothing
	 * with the result.
	 */
	int START_GRZX = 1001;
	MenueSet mMenueSet;
	VideoM mVideoM;
	private DoctorM mDoctorM;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == START_GRZX) {
		}
	}
	@Override
	public void onBackPressed() {
		// super is not called, so the default back handling does not run here; a popup anchored on
		// grzx is shown instead.
		new MainBackPopup().creatView(grzx, MainActivityZJ.this, new FeedbackHelper(MainActivityZJ.this));
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mian_zhejiang);
		TCAgent.onPageStart(this, getLocalClassName());
		MyApplication.instance.addActivity(this);
		pic1 = (MainBoxView) findViewById(R.id.pic1_zhejiang);
		pic2 = (MainBoxView) findViewById(R.id.pic2_zhejiang);
		mMenueSet = new MenueSet();
		grzx = (ZJmainTextview) findViewById(R.id.grzx);
		grzx.setOnClickListener(this);
		grzx.setSelce(false);
		doc_ioc = (CircleImageView) findViewById(R.id.doc_ioc);
		main_style_text = (TextView) findViewById(R.id.main_style_text);
		pic1.setOnClickListener(this);
		pic2.setOnClickListener(this);
		// This menu item is passed as an extra when pic1 opens GuideEasyActivity.
		mMenueSet.setItemData("2:健康顾问:20");
		mMenueSet.setItemType(2);
		// The callback writes into main_style_text and doc_ioc, so those views must already be
		// found before this call.
		loadInfoDy();
		initPlayView();
		// The two video keys are built from the shiping_bg view id plus a ",1" or ",0" suffix,
		// giving two spoken phrases for the same tile.
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("back", "返回");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds(R.id.shiping_bg + ",1", "视频全屏");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds(R.id.shiping_bg + ",0", "全屏播放");
	}

	void loadInfoDy() {
		new NewDYList("0", true) {
			@Override
			public void handleResponse(ResObj resObj) {
				// The title bar is only shown when RET_CODE is 1 and the list has at least one
				// doctor; otherwise it is left as it is.
				if (resObj.getRET_CODE() == 1) {
					List<DoctorM> mDYList = resObj.getmDYList();
					if (mDYList != null && mDYList.size() > 0) {
						mDoctorM = resObj.getmDYList().get(0);
						main_style_text.setText("当前私人顾问：" + mDoctorM.getDocName());
						// The icon URL is Constant.serverIP, a slash, and the path stored on the
						// doctor.
						Glide.with(MainActivityZJ.this).load(Constant.serverIP + "/" + mDoctorM.getDocIco()).into(doc_ioc);
						findViewById(R.id.title_rl).setVisibility(View.VISIBLE);
					}
				}
			}
		}.excute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic1_zhejiang:
			intent = new Intent(this, GuideEasyActivity.class);
			intent.putExtra("mMenueSet", mMenueSet);
			startActivity(intent);
			break;// 议补元
		case R.id.pic2_zhejiang:
			try {
				MyApplication.instance.userOpreationSV.add(36, "点击健康检测", 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			startActivity(new Intent(this, HealthTestingActivity.class));
			break;// 健康评估
		case R.id.grzx:
			Intent intent = new Intent(this, PersonalcenterActivityNew.class);
			startActivityForResult(intent, START_GRZX);
			break;
		case R.id.shiping_bg: // 播放
			// The full-screen player gets the current path, position, index and full URL list so
			// it can continue from the same spot.
			int CurrentPosition = mVideoView.getCurrentPosition();
			Log.e("wqs", "" + CurrentPosition);
			startActivityForResult(new Intent(this, UrlVideoPlay.class).putExtra("video_url", mVideoPath).putExtra("CurrentPosition", CurrentPosition).putExtra("videoIndex", videoIndex).putStringArrayListExtra("videoUrls", videoUrlList), resultCode_QuanPlayVideo);
			break;
		default:
			break;
		}
	}

	private NEVideoView mVideoView;
	private List<VideoM> mVideoMList;
	TextView loadRateView;
	private ImageView video_progress;
	/**
	 * Created on the thread that builds the activity, so every playback step below runs one at a
	 * time on the UI thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Hides the loading indicator and removes the placeholder background that initPlayView
			// put on the video view.
			case 1: // 缓冲时间
				stopLoadingAnimation();
				stopLoadingAnimation();
				if (mVideoView != null) {
					mVideoView.setBackgroundDrawable(null);
					mVideoView.setBackgroundDrawable(null);
				}
				break;
			// videoIndex starts at 0 and ends at the last entry whose URL equals play_last_url;
			// with URLs a, b, c and b saved, it becomes 1, and with no match it stays 0.
			case 4:
				if (mVideoMList != null && mVideoMList.size() > 0) {
					videoIndex = 0;
					videoUrlList.clear();
					String play_last_url = MyPreferences.getSharedPreferencesString(MyPreferences.play_last_url, "");
					for (int i = 0; i < mVideoMList.size(); i++) {
						videoUrlList.add(mVideoMList.get(i).getVideoUrl());
						if (play_last_url.equals(mVideoMList.get(i).getVideoUrl())) {
							videoIndex = i;
						}
					}

					mVideoPath = mVideoMList.get(videoIndex).getVideoUrl();
					playMedia();
				}
				break;
			case 5:
				loadVideo();
				break;
			// Reschedules itself every 500 ms while onPause is true, pausing on each tick;
			// onResume clears the flag, so the loop ends on its next tick.
			case 9: // 暂停期间反复暂停
				try {
					if (onPause) {
						mHandler.sendEmptyMessageDelayed(9, 500);
						mVideoView.pause();// 暂停
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 11:
				startLoadingAnimation();
				// With an empty or missing list, mVideoPath keeps its previous value and that path
				// is played again.
				if (mVideoMList != null && mVideoMList.size() > 0) {
					mVideoPath = mVideoMList.get(videoIndex).getVideoUrl();
				}
				mVideoView.setVideoPath(mVideoPath);
				mVideoView.start();// 播放
				break;
			// Sent 500 ms after onPrepared; while the player is neither paused nor playing it
			// toggles the view's visibility and checks again every 3000 ms.
			case 13:

				if (mVideoView.isPaused() || mVideoView.isPlaying()) {
				} else {
					MyToast.makeText(" mHandler.sendEmptyMessageDelayed(13, 500)");
					mVideoView.setVisibility(View.GONE);
					mVideoView.setVisibility(View.VISIBLE);
					mHandler.sendEmptyMessageDelayed(13, 3000);
				}
				break;
			default:
				break;
			}
		}
	};
	public FeedbackHelper mFeedbackHelper = new FeedbackHelper(this);
	private int videoIndex = 0;
	private boolean mEnableBackgroundPlay = false;
	boolean onPause = false;
	String mVideoPath = "";
	private ArrayList<String> videoUrlList = new ArrayList<String>();

	/**
	 * If surface_view is not in the layout, no listeners are set and no playlist is fetched.
	 */
	private void initPlayView() {
		video_progress = (ImageView) findViewById(R.id.video_progress);
		loadRateView = (TextView) findViewById(R.id.loadRateView);
		mVideoView = (NEVideoView) findViewById(R.id.surface_view);
		if (mVideoView != null) {
			shiping_bg = (MainBoxView) findViewById(R.id.shiping_bg);
			shiping_bg.setOnClickListener(this);
			mVideoView.setBackgroundResource(R.drawable.load_voide);
			// 设置视频比例
			mVideoView.setVideoScalingMode(2);
			mVideoView.setHardwareDecoder(true);// 硬件解码
			mVideoView.setBufferStrategy(1); // 点播抗抖动
			mVideoView.setPauseInBackground(mEnableBackgroundPlay);// 直播设置进入后台继续播
			mVideoView.setKeepScreenOn(true);

			// 设置各种监听事件
			mVideoView.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
				public void onPrepared(NELivePlayer mp) {
					MyToast.videoPlayLog("onPrepared");
					// After 200 ms the loading indicator is hidden, and after 500 ms the start
					// check in case 13 begins.
					mHandler.sendEmptyMessageDelayed(1, 200);
					mHandler.sendEmptyMessageDelayed(13, 500);
					AudioManager audiomanage = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					// 先调高再调低媒体音量
					audiomanage.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
					audiomanage.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
				}
			});
			mVideoView.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {

				@Override
				public void onCompletion(NELivePlayer mp) {
					// Advances and wraps the index: with 3 videos, index 2 becomes 3 and then 0.
					// Message 11 then plays that entry, and "2+" is appended to the stored "text"
					// value.
					videoIndex++;
					if (videoIndex >= mVideoMList.size()) {
						videoIndex = 0;
					}
					mHandler.sendEmptyMessage(11);
					String ss = Constant.getString("text", "");
					Constant.setString("text", ss + "2+");
				}

			});
			mVideoView.setOnErrorListener(new NELivePlayer.OnErrorListener() {

				@Override
				public boolean onError(NELivePlayer mp, int arg1, int arg2) {
					MyToast.videoPlayLog("setOnErrorListener");
					// Same advance-and-wrap as on completion, but it appends "3+" to the stored
					// "text" value.
					videoIndex++;
					if (videoIndex >= mVideoMList.size()) {
						videoIndex = 0;
					}
					mHandler.sendEmptyMessage(11);
					String ss = Constant.getString("text", "");
					Constant.setString("text", ss + "3+");
					return false;
				}

			});
			loadVideo();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mFeedbackHelper.onResume();
		Constant.isluqueue = false;
		onPause = false;
		Constant.popupWindowShow = false;
		if (mVideoView != null) {
			startLoadingAnimation();
			Log.i("msgt", "mVideoView.isPaused()==" + mVideoView.isPaused());
			// A paused player resumes at its position; otherwise the list is fetched again, which
			// rebuilds the URL list and restarts playback through message 4.
			if (mVideoView.isPaused()) {
				mVideoView.start();// 播放
			} else {
				loadVideo();
			}
			// If the player is running 500 ms after resuming, the loading indicator is hidden
			// through message 1.
			mVideoView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mVideoView.isPlaying()) {
						mHandler.sendEmptyMessageDelayed(1, 200);
					}
				}
			}, 500);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mFeedbackHelper.onPause();
		// The flag must be set before message 9 is sent, because case 9 only pauses and
		// reschedules while it is true.
		onPause = true;
		mHandler.sendEmptyMessage(9);
		if (mVideoView != null) {
			// The position is read before pausing so savePlayStatc stores where playback stopped;
			// the pause is repeated 200 ms later.
			mcurrentPosition = mVideoView.getCurrentPosition();
			mVideoView.pause();
			mVideoView.postDelayed(new Runnable() {
				public void run() {
					mVideoView.pause();// 暂停
				}
			}, 200);
			savePlayStatc();
			// Read back by handler case 4 to choose the starting index on the next fetch.
			MyPreferences.setSharedPreferencesString(MyPreferences.play_last_url, mVideoPath);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending messages so the repeating 9, 13 and 5 messages stop after destroy.
		mHandler.removeCallbacksAndMessages(null);
		if (mVideoView != null) {
			mVideoView.release_resource();
		}
		TCAgent.onPageEnd(this, getLocalClassName());
	}

	/**
	 * Stores the URL at videoIndex and the captured position; if mVideoMList is still null, the
	 * exception is caught and nothing is saved.
	 */
	public void savePlayStatc() {
		try {
			Constant.setString("play_name", mVideoMList.get(videoIndex).getVideoUrl());
			Constant.setInt("currentPosition", mcurrentPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	long mcurrentPosition;

	/**
	 * A URL containing "MP4" in any case is played as on-demand with buffer strategy 1, and any
	 * other URL as livestream with 0. Only URLs containing "HTTP" are set and started. Any
	 * exception advances and wraps videoIndex and sends message 11 to try the next entry.
	 */
	private void playMedia() {

		try {
			mVideoM = mVideoMList.get(videoIndex);
			if (mVideoM.getVideoUrl().toUpperCase().contains("MP4")) {
				mVideoView.setMediaType("videoondemand");
				mVideoView.setBufferStrategy(1);
			} else {
				mVideoView.setMediaType("livestream");
				mVideoView.setBufferStrategy(0);
			}
			MyToast.makeText(videoIndex + "==" + mVideoM.getVideoUrl());
			if (mVideoM.getVideoUrl().toUpperCase().contains("HTTP")) {
				mVideoView.setVideoPath(mVideoM.getVideoUrl());
				startLoadingAnimation();
				startPlayPoint();
				if (mVideoView.mCurrState < 5) {
					mVideoView.start();// 播放
				}
				MyToast.makeText(mVideoMList.size() + "开始播放==" + videoIndex);
				MyToast.makeText("开始播放==" + mVideoM.getVideoUrl());
			}
		} catch (Exception e) {
			e.printStackTrace();
			videoIndex++;
			if (videoIndex >= mVideoMList.size()) {
				videoIndex = 0;
			}
			mHandler.sendEmptyMessage(11);
		}
	}

	long play_CurrentPosition;

	/**
	 * Uses the saved state once: it reads the name and position, seeks, then clears both so later
	 * plays start at the beginning. If the saved name matches the current URL, it seeks to the
	 * saved position; if it is another URL in the list, the path and index switch to it.
	 */
	private void startPlayPoint() {
		try {
			play_CurrentPosition = Constant.getInt("currentPosition", 0L);
			String play_name = Constant.getString("play_name", "");
			if (!mVideoM.getVideoUrl().equals(play_name)) {
				// An empty saved name means nothing was saved, so the current path stays. A name
				// no longer in the list starts the current video from the beginning.
				if (!"".equals(play_name) && videoUrlList.indexOf(play_name) >= 0) {
					mVideoView.setVideoPath(play_name);
					videoIndex = videoUrlList.indexOf(play_name);
				} else if (!"".equals(play_name)) {
					play_CurrentPosition = 0;
				}
			}
			// Runs in every case; with nothing saved, the stored position defaults to 0.
			mVideoView.seekTo(play_CurrentPosition);
			mcurrentPosition = play_CurrentPosition;
			Constant.setInt("currentPosition", 0L);
			Constant.setString("play_name", "");
			MyToast.makeText(play_CurrentPosition + "==play_Curr");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On RET_CODE 1 the list is replaced and message 4 plays it; otherwise message 5 calls this
	 * again after 4000 ms, repeating until a fetch succeeds.
	 */
	void loadVideo() {
		new getVideoList(1) {
			@Override
			public void handleResponse(ResObj resObj) {

				if (resObj.getRET_CODE() == 1) {
					mVideoMList = resObj.getVideoMs();
					mHandler.sendEmptyMessage(4);
				} else {
					mHandler.sendEmptyMessageDelayed(5, 4000);
				}

			}
		}.excute();
	}

	/**
	 * Relies on video_progress having an AnimationDrawable background; any other background would
	 * make the cast throw.
	 */
	private void startLoadingAnimation() {
		if (video_progress != null) {
			video_progress.setVisibility(View.VISIBLE);
			loadRateView.setVisibility(View.VISIBLE);
			((AnimationDrawable) video_progress.getBackground()).start();
			loadRateView.setText("");
		}

	}

	private void stopLoadingAnimation() {
		if (video_progress != null) {
			video_progress.setVisibility(View.GONE);
			loadRateView.setVisibility(View.GONE);
			((AnimationDrawable) video_progress.getBackground()).stop();
			loadRateView.setText("");
		}

	}
}
