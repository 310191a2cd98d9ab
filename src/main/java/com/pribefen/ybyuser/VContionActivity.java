/*
 * Runs a consultation screen that plays an introductory video above a row of doctor cards filtered
 * by department. Background requests report through callbacks that post numbered messages to
 * handler, which updates the views. loadPathText supplies the video path and caption (message 5,
 * error 6), loadDepart the department list (1, error 2), and loadDocs the doctors of depId (3,
 * error 4). onCreate starts only the video request, while every onResume reloads the departments,
 * which reselects the first one and reloads its doctors. The vaccine button opens a guide screen
 * for the first guide returned, and the department bar opens a picker that reloads the doctors.
 */
package com.pribefen.ybyuser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.model.DaoYiM;
import com.pribefen.ybyuser.model.Depart;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.myview.DocRoomView;
import com.pribefen.ybyuser.popup.SpinnerPopup;
import com.pribefen.ybyuser.util.DBUtil;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.videoplay.NEMediaController;
import com.pribefen.ybyuser.videoplay.NEVideoView;
import com.pribefen.ybyuser.webserver.DYList;
import com.pribefen.ybyuser.webserver.GetDocList;
import com.pribefen.ybyuser.webserver.MainMessageGetSev;
import com.pribefen.ybyuser.webserver.getDepartListSev;
import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VContionActivity extends Activity implements View.OnClickListener {

	private ImageView iv_lift, iv_right;
	private LinearLayout layout_docRoom;
	private View layout_ks, layout_load, layout_show;
	private TextView select_kes;
	TextView noneDoctor;
	private ArrayList<Depart> departs;
	private List<DoctorM> docs;
	private Button btn_dyt;//打预疫苗按钮

	private Depart depart;
	private int depId;
	private ImageView select_kesiv;
	private ImageView mAudioRemind;
	private View mBuffer;
	private TextView mFileName;

	private int height, width;
	private AnimationDrawable load_Animat;
	private ImageView video_progress;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Replaces the list and selects its first entry. A null or empty list leaves the
				// department bar as it was and keeps the previous selection.
				departs = (ArrayList<Depart>) msg.obj;
				if (departs != null && departs.size() > 0) {
					depart = departs.get(0);
					depId = depart.getId();
					select_kes.setText(depart.getName());
					loadDocs();
					layout_ks.setVisibility(View.VISIBLE);

				}
				break;
			case 2:
				// ERROR
				Toast.makeText(VContionActivity.this, (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				// The loading view is hidden on any success. A null or empty doctor list swaps the
				// card row for the no-doctor text.
				layout_load.setVisibility(View.GONE);
				if (docs != null && docs.size() > 0) {
					addDocRoom();
					layout_show.setVisibility(View.VISIBLE);
					noneDoctor.setVisibility(View.GONE);
				} else {
					layout_show.setVisibility(View.GONE);
					noneDoctor.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				// ERROR
				layout_load.setVisibility(View.VISIBLE);
				layout_show.setVisibility(View.GONE);
				Toast.makeText(VContionActivity.this, (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			case 5:
				if (!StringUtils.strIsNull(mVideoPath)) {
					playMedia(mVideoPath);
				}
				// The caption gets a four-space indent. Without server text, the bundled string
				// resource is shown instead.
				if(!StringUtils.strIsNull(dataText)){
					mDefaultTextView.setText("    " + dataText);
				}else{
					mDefaultTextView.setText(getResources().getString(R.string.dyt_msg));
				}

				break;
			case 6:
				String error = (String) msg.obj;
				Toast.makeText(VContionActivity.this, error,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	TextView mDefaultTextView;
	private String mTitle;
	private String dataText;//底部文字介绍
	private String mDecodeType;
	private String mVideoPath = "";//视频播放地址
	private String mMediaType = "videoondemand";
	private boolean mHardware = true;//是否硬件解码
	// 是否后台暂停
	private boolean pauseInBackgroud = true;
	private NEMediaController mMediaController;//点控制器
	ScrollView m_scrollview;
	NEVideoView mVideoView;

	/**
	 * Log levels for the player's setLogLevel; of these, playMedia uses only NELP_LOG_SILENT.
	 */
	public static final int NELP_LOG_UNKNOWN = 0;
	public static final int NELP_LOG_DEFAULT = 1;

	public static final int NELP_LOG_VERBOSE = 2;

	public static final int NELP_LOG_DEBUG = 3;

	public static final int NELP_LOG_INFO = 4;

	public static final int NELP_LOG_WARN = 5;

	public static final int NELP_LOG_ERROR = 6;

	public static final int NELP_LOG_FATAL = 7;

	public static final int NELP_LOG_SILENT = 8;

	NEMediaPlayer mMediaPlayer = new NEMediaPlayer();

	private static final String TAG = "VContionActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vcontion_layout);
		// Screen size in pixels, kept for sizing the doctor cards in addDocRoom.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度（像素）
		height = metric.heightPixels; // 屏幕高度（像素）
		layout_docRoom = (LinearLayout) findViewById(R.id.layout_docRoom);
		layout_ks = findViewById(R.id.layout_ks);
		layout_ks.setOnClickListener(this);
		// Stays hidden until a non-empty department list arrives in message 1.
		layout_ks.setVisibility(View.INVISIBLE);
		select_kes = (TextView) findViewById(R.id.select_kes);
		select_kesiv = (ImageView) findViewById(R.id.select_kesiv);

		noneDoctor = (TextView) findViewById(R.id.noneDoctor);
		layout_load = findViewById(R.id.layout_load);
		layout_show = findViewById(R.id.layout_show);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_lift = (ImageView) findViewById(R.id.iv_lift);

		btn_dyt = (Button) findViewById(R.id.btn_dyt);
		btn_dyt.setOnClickListener(this);
		btn_dyt.requestFocus();
		video_progress = (ImageView) findViewById(R.id.video_progress);
		// The background of video_progress must be an AnimationDrawable. It keeps running until
		// the player reports that it is prepared.
		load_Animat = (AnimationDrawable) video_progress.getBackground();
		load_Animat.start();
		mDefaultTextView = (TextView)findViewById(R.id.tv_dytext);
		m_scrollview = (ScrollView) findViewById(R.id.m_scrollview);
		mHardware = true;
		mMediaController = new NEMediaController(this);
		mVideoView = (NEVideoView) findViewById(R.id.video_view);
		
		
		//缓冲策略
		mVideoView
				.setBufferStrategy(1);
		//播放完成后回调
		myOnCompletionListener = new MyOnCompletionListener();
		mVideoView.setOnCompletionListener(myOnCompletionListener);
		
		//准备播放
		myOnPreparedListener = new MyOnPreparedListener();
		mVideoView.setOnPreparedListener(myOnPreparedListener);
		myOnErrorListener = new MyOnErrorListener();
		mVideoView.setOnErrorListener(myOnErrorListener);
		
		// Only the video request starts here; departments load in onResume.
		loadPathText();
	}
	 MyOnCompletionListener myOnCompletionListener;
	/**
	 * Prints a marker and returns false; it does not retry playback.
	 */
	private class MyOnErrorListener  implements NELivePlayer.OnErrorListener{

		@Override
		public boolean onError(NELivePlayer player, int what, int extra) {
			System.out.print("是不是出现错误了。....");
			return false;
		}
		
	}
	 MyOnErrorListener myOnErrorListener;
	 MyOnPreparedListener myOnPreparedListener;

	private class MyOnPreparedListener implements
			NELivePlayer.OnPreparedListener {

		@Override
		public void onPrepared(NELivePlayer mp) {
			System.out.print("是不是开始播放了。....");
			// 准备完成后停止加载动画
			if (load_Animat != null) {
				load_Animat.stop();
				video_progress.setVisibility(View.GONE);
			}
		}

	}

	private void loadPathText() {
		// Sends the user id as a string, so MyApplication.instance.user must be set. A RET_CODE
		// other than 1 or 0 posts no message at all.
		new MainMessageGetSev(MyApplication.instance.user.getId() + "") {
			@Override
			public void handMesResPonse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					dataText = resObj.getDataTxt();
					mVideoPath = resObj.getDataVideo();
					handler.sendEmptyMessage(5);
				} else if (resObj.getRET_CODE() == 0) {
					String error = resObj.getError();
					handler.obtainMessage(6, error).sendToTarget();
				}
			}
		}.excute();
	}
	
	private class MyOnCompletionListener implements
			NELivePlayer.OnCompletionListener {

		@Override
		public void onCompletion(NELivePlayer mp) {
			// 设置播放完成监听
			System.out.print("是不是播完了....");
			// Restarts the spinner and reloads the same path, so the video loops for as long as
			// the screen lives.
			load_Animat.start();
			video_progress.setVisibility(View.VISIBLE);
			mVideoView.setVideoPath(mVideoPath);
			mVideoView.start();
			

		}

	}
	/**
	 * Called only from message 5, and only with a non-empty path.
	 */
	private void playMedia(String path) {
		//加载的动画图
		mVideoView.setBufferPrompt(video_progress);
		//设置媒体类型为点播
		mVideoView.setMediaType(mMediaType);
		//是否是硬件加载
		mVideoView.setHardwareDecoder(false);
		//当前界面未播放时是否不中断播放
		mVideoView.setPauseInBackground(pauseInBackgroud);
		//如果要播放的路径
		mVideoView.setVideoPath(path);
		mMediaPlayer.setLogLevel(NELP_LOG_SILENT);
		mVideoView.start();
	}

	/** 统计数据开启传 */
	@Override
	protected void onResume() {
		try {
			MyApplication.instance.userOpreationSV.add(
					37, "", 1);// 用户调到页面
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs on every resume, so coming back to the screen reselects the first department and
		// refetches its doctors.
		loadDepart();
		// Restarts playback on resume when the video view does not report itself paused.
		if(pauseInBackgroud  && !mVideoView.isPaused()) {
			mVideoView.start();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			MyApplication.instance.userOpreationSV.add(
					37, "", 2);// 用户调出页面
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player's resources after the activity is torn down.
		mVideoView.release_resource();
	}

	private void addDocRoom() {
		// Cleared first, so each load replaces the cards rather than appending to them.
		layout_docRoom.removeAllViews();
		if (docs == null || docs.size() == 0) {
			return;
		}

		DocRoomView docRoomView;
		// More than three cards shows the right arrow; the left arrow stays hidden in both cases.
		if (docs.size() > 3) {
			iv_right.setVisibility(View.VISIBLE);
			iv_lift.setVisibility(View.GONE);
		} else {
			iv_right.setVisibility(View.GONE);
			iv_lift.setVisibility(View.GONE);
		}

		for (int i = 0; i < docs.size(); i++) {
			docRoomView = new DocRoomView(this, docs.get(i));
			// The tag holds the card's index in docs.
			docRoomView.setTag(i);
			docRoomView.setOnClickListener(this);
			// Three cards fit across: the screen width minus the dip2px result for 60, divided by
			// 3, by a third of the screen height. For example, a 1920x1080 screen with dip2px
			// giving 90 yields cards of 610 by 360, each with a 10 px right margin.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					(width - DBUtil.dip2px(this, 60)) / 3, height / 3);
			layoutParams.setMargins(0, 0, 10, 0);
			docRoomView.setLayoutParams(layoutParams);
			layout_docRoom.addView(docRoomView);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dyt:
			// Disabled while the request is in flight to block duplicate requests. It is
			// re-enabled after any response code.
			btn_dyt.setClickable(false);
			new DYList() {

				@Override
				public void handleResponse(ResObj resObj) {
					if (resObj.getRET_CODE() == 1) {
						List<DaoYiM> mDYList = resObj.getmDYList();
						if (mDYList != null && mDYList.size() > 0) {
							// Only the first guide is passed, as a Serializable under "dy".
							startActivity(new Intent(VContionActivity.this,
									VaccineLTActivity.class).putExtra("dy",
									(Serializable) resObj.getmDYList().get(0)));
						} else {
							Toast.makeText(VContionActivity.this,
									"导医正在休息、请稍后再来！！！", Toast.LENGTH_SHORT)
									.show();
						}
					} else if (resObj.getRET_CODE() == 0) {
						Toast.makeText(VContionActivity.this,
								resObj.getError(), Toast.LENGTH_SHORT).show();
					}
					btn_dyt.setClickable(true);
				}
			}.excute();
			break;

		case R.id.layout_ks:
			// The arrow points up while the picker is open and flips back down on any selection
			// callback, even a null one.
			select_kesiv.setImageResource(R.drawable.arrow_up);

			new SpinnerPopup() {
				@Override
				public String select(Depart keshi) {
					select_kesiv.setImageResource(R.drawable.arrow_down);
					if (keshi != null) {
						depart = keshi;
						depId = keshi.getId();
						select_kes.setText(keshi.getName());
						loadDocs();
					}
					return null;
				}
			}.getSpinnerPopup(this, v, v.getWidth(), departs, depId);
			break;
		}
	}

	void loadDepart() {
		new getDepartListSev() {
			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					handler.obtainMessage(1, resObj.getDeparts())
							.sendToTarget();
				} else if (resObj.getRET_CODE() == 0) {
					handler.obtainMessage(2, resObj.getError()).sendToTarget();
				}
			}
		}.excute();
	}

	void loadDocs() {
		// Fetches doctors for the current depId; apart from the user id and depId, every argument
		// is a fixed number.
		new GetDocList(MyApplication.instance.user.getId() + "", 1, 300,
				depId, 0, 0, 0) {

			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					docs = resObj.getDoctorMs();
					handler.sendEmptyMessage(3);
				} else if (resObj.getRET_CODE() == 0) {
					String error = resObj.getError();
					handler.obtainMessage(4, error).sendToTarget();
				}
			}
		}.excute();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
		public void onShown() {
			mVideoView.invalidate();
			
		}
	};
	NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
		public void onHidden() {
		}
	};
	int relationId = 0;
	String roomRoleValue = "sdd";
}
