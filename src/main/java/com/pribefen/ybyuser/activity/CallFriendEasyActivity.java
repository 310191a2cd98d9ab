/*
 * Plays a looping list of on-demand videos behind a screen from which the user picks or types a
 * contact to call, and shows the running call time on the call button. loadVideo fetches the list;
 * handler picks the last saved video and calls playMedia; the player's completion and error
 * listeners advance videoIndex and post to videoHandler, which plays the next item. onPause saves
 * the URL and position in Constant under "play_name2" and "currentPosition2", and startPlayPoint
 * uses them once to resume. A one-second Timer counts mSecond for the call-time label, and
 * ZiXunButton resets it and, for state 1, saves the finished call. A broadcast receiver shows
 * pushed notes in a popup that can open other screens.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.control.VideoCallFriendControl;
import com.pribefen.ybyuser.db.UserFriendCallRecordSV;
import com.pribefen.ybyuser.model.BasePushNote;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.model.FriendInfo;
import com.pribefen.ybyuser.model.PushAD;
import com.pribefen.ybyuser.model.PushDoc;
import com.pribefen.ybyuser.model.PushMesMode;
import com.pribefen.ybyuser.model.TishiM;
import com.pribefen.ybyuser.model.VideoM;
import com.pribefen.ybyuser.myview.GuideBtnView;
import com.pribefen.ybyuser.myview.NEVideoView;
import com.pribefen.ybyuser.myview.TishiView;
import com.pribefen.ybyuser.popup.BackPopup;
import com.pribefen.ybyuser.popup.CallFriendPopup;
import com.pribefen.ybyuser.popup.PushNotePopup;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.webserver.AddThumbUp;
import com.pribefen.ybyuser.webserver.TvHuawei_addNew;
import com.pribefen.ybyuser.webserver.getDocSendWordsToUser;
import com.pribefen.ybyuser.webserver.getOtherUserInfo;
import com.pribefen.ybyuser.webserver.getVideoList;
import com.netease.neliveplayer.NELivePlayer;
import com.tendcloud.tenddata.TCAgent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CallFriendEasyActivity extends Activity implements View.OnClickListener {
    public static boolean terminate = true;

    private UserFriendCallRecordSV userFriendCallRecordSV;

    private List<VideoM> videoMs;

    View back;

    /**
     * Becomes true at the first onPause, so onResume reloads the playlist only when coming back to
     * the screen, not on the first resume after onCreate.
     */
    boolean onPause_retrun = false;

    /**
     * Set in onDestroy and checked before playing, posting or retrying, so callbacks and delayed
     * runnables that arrive after the screen is gone start no new playback or requests.
     */
    boolean onDestroy = false;
    MyApplication myApplication;
    /**
     * 自定义网络视频控件
     */
    public NEVideoView mVideoView;
    public FeedbackHelper mFeedbackHelper = new FeedbackHelper(this);
    private String mVideoPath = "";
    /**
     * Index into videoMs of the video now playing; the completion and error listeners advance it
     * and wrap it to 0 past the end.
     */
    private int videoIndex = 0;
    Handler mNetHandler;
    /**
     * Counts sent by mHandler messages 4 and 3, then reset to 0.
     */
    int guzhang;
    int thumbNumber;
    /**
     * Message 1 comes from onPrepared and hides the loading animation and the placeholder
     * background. Message 2 comes after completion or error, when videoIndex has already been
     * advanced, and plays that item, or a fixed fallback URL when no list is loaded.
     */
    Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 视频准备完成
                    stopLoadingAnimation();
                    mVideoView.setBackgroundDrawable(null);
                    mVideoView.setBackgroundDrawable(null);
                    break;
                case 2:
                    startLoadingAnimation();
                    if (videoMs != null && videoMs.size() > 0) {
                        mVideoPath = videoMs.get(videoIndex).getVideoUrl();
                    } else {
                        mVideoPath = "http://203.0.113.10:8081/videos/daoyi.mp4";
                    }
                    if (!onDestroy)
                        playMedia(mVideoPath);
                    break;
                default:
                    break;
            }
        }

    };
    RelativeLayout video_parent;
    /**
     * 加载视频延迟控件
     */
    public ImageView video_progress;
    public AnimationDrawable load_Animat;
    TextView loadRateView;

    LinearLayout add_layout;
    /**
     * Passed to getVideoList to choose which list the server returns.
     */
    int role = 2;


    /**
     * Message 1 follows a successful list fetch; message 2 is the retry posted 2 seconds after a
     * failed fetch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (videoMs != null && videoMs.size() > 0) {
                        // Must run before the URL is read, because it resets videoIndex to the
                        // saved video's position in the new list.
                        startplayinder();
                        mVideoPath = videoMs.get(videoIndex).getVideoUrl();
                    } else {
                        mVideoPath = "http://203.0.113.10:8081/videos/daoyi.mp4";
                    }
                    playMedia(mVideoPath);
                    break;
                case 2:// 获取视频
                    if (!onDestroy) {
                        loadVideo();
                    }
                    break;
            }
        }
    };
    private ArrayList<FriendInfo> friendInfos;

    private String friendID;
    public FriendInfo friendInfoNew;


    /**
     * Set to 51 in onCreate and logged through userOpreationSV as the visit to this page.
     */
    public int pageID;

    private float scale;


    MyBroadcastReceiver myBroadcastReceiver;
    TextView start_zixun_tv;
    GuideBtnView start_zixun;
    ScrollView scrollView;
    int scrollViewHeight;
    WebView webView;

    /**
     * Read as "a call is in progress" by back(), onResume and updateWallTime; nothing in this
     * class sets it.
     */
    public boolean startZX = false;
    VideoCallFriendControl mCallIntreface;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_layout_easy);
        TCAgent.onPageStart(this, getLocalClassName());

        myApplication = (MyApplication) this.getApplication();
        myApplication.addActivity(this);
        userFriendCallRecordSV = new UserFriendCallRecordSV(this);
        // Loads the call records off the main thread; friendInfos stays null until this finishes,
        // and the popup gets whatever value it has when the button is clicked.
        new Thread(new Runnable() {

            @Override
            public void run() {
                friendInfos = UserFriendCallRecordSV.getAll();
            }
        }).start();

        scale = this.getResources().getDisplayMetrics().density;
        initVIew();
        myApplication.isfirst = true;
        pageID = 51;


        // Receives this activity's onCreate and onResume calls and handles initCall and endCall
        // for the calls made here.
        mCallIntreface = new VideoCallFriendControl(this);
        mCallIntreface.onCreate(savedInstanceState);


        // Only SDKType 2 runs initTvHuawei_addNew; every other value skips it.
        switch (Constant.SDKType) {
            case 2:
                initTvHuawei_addNew();
                break;

        }


        start_zixun_tv.setText("开始呼叫");
        loadVideo();
        addGlobalLayoutListener();
        // 加载背景图
        if (Constant.dybg != null) {
            Drawable mirrored = new BitmapDrawable(getResources(), Constant.dybg);
            video_parent.setBackgroundDrawable(mirrored);
        } else {
            video_parent.setBackgroundResource(R.drawable.load_voide);
        }


        // 定义广播
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("ACTION_dy_UPUSH_NOTIFICATION_MSG");
        // Registered with a permission string, so only senders holding it can deliver; the
        // receiver is unregistered in onDestroy.
        registerReceiver(myBroadcastReceiver, mIntentFilter, "com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
        // A daemon timer whose first tick comes after 1 s and then one every second; it is
        // cancelled in onDestroy.
        mVideoTimer = new java.util.Timer(true);
        mVideoTimerTask = new VideoTimerTask();
        mVideoTimer.schedule(mVideoTimerTask, 1000, 1000);
        start_zixun.requestFocus();
        // A failure to log the page visit is ignored so it cannot stop the screen from opening.
        try {

            MyApplication.instance.userOpreationSV.add(pageID, "", 1);
        } catch (Exception e1) {
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        mFeedbackHelper.onResume();
        Log.i("msgt", "onResume" + Calendar.getInstance().getTimeInMillis());
        mCallIntreface.onResume();
        // Resumes a paused video at once; the playlist is reloaded only after a real pause and
        // only when no call is active.
        if (mVideoView != null) {
            if (mVideoView != null && mVideoView.isPaused()) {
                mVideoView.start();
            }
            if (onPause_retrun) {
                if (!startZX) {
                    loadVideo();
                }
            }
        }
        terminate = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        mFeedbackHelper.onPause();
        onPause_retrun = true;
        if (mVideoView != null) {
            // Kept only so savePlayStatc can log it next to the live position.
            mcurrentPosition = mVideoView.getCurrentPosition();

            try {
                // Saves the URL and position before pausing, so the stored point is where the user
                // left; the view pauses again 200 ms later from its own message queue.
                savePlayStatc();
                mVideoView.pause();
                mVideoView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mVideoView.pause();
                    }
                }, 200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * During a call, BackPopup asks first and confirming ends the call through mCallIntreface
     * before finishing; with no call the activity finishes at once.
     */
    void back() {
        if (startZX) {
            new BackPopup() {
                @Override
                public void back(boolean isBack) {
                    if (isBack) {
                        mCallIntreface.endCall();
                        finish();
                    }

                }
            }.show(video_parent, this, 3, 1, friendID);
        } else {
            finish();
        }
    }

    /**
     * Stores the current URL and position for startPlayPoint. If videoMs is null or videoIndex is
     * out of range, get throws before either value is written, and the exception is only logged.
     */
    public void savePlayStatc() {
        try {
            Constant.setString("play_name2", videoMs.get(videoIndex).getVideoUrl());
            Constant.setInt("currentPosition2", mVideoView.getCurrentPosition());
            Log.i("msgt", "存的时候" + mVideoView.getCurrentPosition() + "," + mcurrentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVIew() {
        video_parent = (RelativeLayout) findViewById(R.id.video_parent);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        add_layout = (LinearLayout) findViewById(R.id.add_layout);
        video_progress = (ImageView) findViewById(R.id.video_progress);
        // The view's background in the layout must be an AnimationDrawable, or this cast throws
        // during onCreate.
        load_Animat = (AnimationDrawable) video_progress.getBackground();
        load_Animat.start();
        start_zixun = (GuideBtnView) findViewById(R.id.easy_enter_gb);
        start_zixun_tv = (TextView) findViewById(R.id.easy_enter_tv);
        findViewById(R.id.easy_updata_gb).setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.waitingAnswer);
        initPlayView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDestroy = true;
        unregisterReceiver(myBroadcastReceiver);
        mVideoTimer.cancel();
        TCAgent.onPageEnd(this, getLocalClassName());
    }

    private void initPlayView() {
        // 加载视频图标和进度条初始化
        video_progress = (ImageView) findViewById(R.id.video_progress);
        loadRateView = (TextView) findViewById(R.id.loadRateView);

        // 初始化SufaceViewor
        mVideoView = (NEVideoView) findViewById(R.id.surface_view);
        mVideoView.setBackgroundResource(R.drawable.load_voide);
        mVideoView.setBufferStrategy(0);
        /**
         * 硬件解码
         */
        mVideoView.setHardwareDecoder(true);
        /**
         * 设置播放类型
         */
        mVideoView.setMediaType("videoondemand");

        /**
         * 开启屏幕常亮
         */
        mVideoView.setKeepScreenOn(true);
        // Routes the prepared event through videoHandler, so the view changes run on that
        // handler's thread.
        mVideoView.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {

            @Override
            public void onPrepared(NELivePlayer nelivePlayer) {
                if (!onDestroy) {
                    videoHandler.sendEmptyMessage(1);
                }
            }
        });
        /**
         * 设置播放完成的监听器
         */
        mVideoView.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {


            @Override
            public void onCompletion(NELivePlayer neLivePlayer) {
                // With 3 videos and videoIndex 2, the index becomes 3, which is not below 3, so it
                // wraps to 0; with videoMs null it always goes back to 0.
                videoIndex = videoIndex + 1;
                if (videoMs == null || videoIndex >= videoMs.size()) {
                    videoIndex = 0;
                }
                if (!onDestroy) {
                    videoHandler.sendEmptyMessage(2);
                }


            }
        });

        /**
         * 设置播放出错的监听器
         */
        mVideoView.setOnErrorListener(new NELivePlayer.OnErrorListener() {

            @Override
            public boolean onError(NELivePlayer neLivePlayer, int i, int i1) {
                // Same advance-and-wrap as on completion, so a broken URL is skipped and the next
                // item is tried.
                videoIndex = videoIndex + 1;
                if (videoMs == null || videoIndex >= videoMs.size()) {
                    videoIndex = 0;
                }
                if (!onDestroy) {
                    videoHandler.sendEmptyMessage(2);
                }
                return false;
            }
        });

    }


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
     * Sets the path, applies any saved resume point, then starts the player while mCurrState is
     * below 5. If starting throws, the whole list is fetched again 2 seconds later.
     */
    private void playMedia(String playUrl) {
        startLoadingAnimation();
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setVideoPath(playUrl);
        startPlayPoint();
        try {
            if (mVideoView.mCurrState < 5) {
                mVideoView.start();
            }
        } catch (Exception e) {
            mVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadVideo();
                }
            }, 2000);
        }

    }

    /**
     * Seeks only when a nonzero position was saved for exactly the current URL, then clears both
     * values so the resume happens once. Example: saved 42000 for the playing URL gives
     * seekTo(42000), and the stored values become 0 and "". A null videoMs throws here, and the
     * exception is logged.
     */
    private void startPlayPoint() {
        // 从上次的结束位置开始
        try {
            play_CurrentPosition = Constant.getInt("currentPosition2", 0L);
            play_name = Constant.getString("play_name2", "");
            if (play_CurrentPosition != 0 && videoMs.get(videoIndex).getVideoUrl().equals(play_name)) {
                mVideoView.seekTo(play_CurrentPosition);
                Constant.setInt("currentPosition2", 0L);
                Constant.setString("play_name2", "");
            } else {
                Log.i("msgt", "没有继续上次播放" + play_CurrentPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On RET_CODE 1 the list is stored and handler message 1 starts playback; any other code posts
     * message 2, which calls this again after 2 seconds, so fetching repeats until it succeeds or
     * the screen is destroyed.
     */
    public void loadVideo() {
        startLoadingAnimation();
        new getVideoList(role) {
            @Override
            public void handleResponse(ResObj resObj) {
                if (resObj.getRET_CODE() == 1) {
                    videoMs = resObj.getVideoMs();
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessageDelayed(2, 2000);
                }

            }
        }.excute();
    }

    /**
     * Starts from index 0 and keeps the last matching URL. Example: for list [a, b, a] with saved
     * "a" the index is 2; with no match it stays 0.
     */
    private void startplayinder() {
        try {
            play_name = Constant.getString("play_name2", "");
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


    /**
     * 配置华为SDK，失败时2秒后重试
     */
    private void initTvHuawei_addNew() {

        {
            // 华为
            new TvHuawei_addNew() {
                @Override
                public void handleResponse(ResObj resObj) {
                    // Retries every 2 s while the screen is open, until RET_CODE is 1. Success does
                    // nothing more.
                    if (resObj.getRET_CODE() != 1) {
                        videoHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (!onDestroy) {
                                    CallFriendEasyActivity.this.initTvHuawei_addNew();
                                }
                            }
                        }, 2000);
                    }
                }
            }.excute();
        }

    }

    /**
     * Records the scroll view's height after the first layout pass and then removes the listener,
     * so it does not run again on later layouts.
     */
    private void addGlobalLayoutListener() {
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollViewHeight = scrollView.getHeight();

            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.easy_enter_gb:// 咨询
                // Resets the counter so the call time starts from zero for this call.
                mSecond = 0;
                new CallFriendPopup() {
                    @Override
                    public void callFriend(final FriendInfo fi) {
                        // 用户选择呼叫的用户
                        friendID = fi.getUserId();
                        Log.i("msgt", fi.getUserId());

                        // initCall with the friend's HW_Tell reports whether the call started. On
                        // success the friend's old record is deleted in a background thread, which
                        // also sets friendInfoNew, so ZiXunButton(1) can later add it back with
                        // the new duration.
                        if (mCallIntreface.initCall(fi.getHW_Tell())) {
                            Toast.makeText(CallFriendEasyActivity.this, "呼叫了的", Toast.LENGTH_SHORT).show();
                            start_zixun_tv.setText("正在呼叫");
                            // 更新最新的呼叫朋友信息

                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    userFriendCallRecordSV.delete(friendID);
                                    friendInfoNew = fi;
                                }
                            }).start();
                        } else {

                            Toast.makeText(CallFriendEasyActivity.this, "点击记录，呼叫失败", Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void callEditFriend(String userID) {
                        //编辑电话号码，呼叫
                        //获取用户的账号信息
                        new getOtherUserInfo(userID) {
                            @Override
                            public void handleResponse(ResObj resObj) {
                                if (resObj.getRET_CODE() == 1) {
                                    friendInfoNew = resObj.getFriendInfo();
                                    //判断呼叫通不通
                                    if (mCallIntreface.initCall(friendInfoNew.getHW_Tell())) {
                                        Toast.makeText(CallFriendEasyActivity.this, "呼叫了的", Toast.LENGTH_SHORT).show();
                                        start_zixun_tv.setText("正在呼叫");
                                        if (friendInfos != null && friendInfos.contains(friendInfoNew)) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    userFriendCallRecordSV.delete(friendInfoNew.getUserId());
                                                }
                                            }).start();
                                        }
                                    } else {
                                        Toast.makeText(CallFriendEasyActivity.this, "输入号码，呼叫失败", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(CallFriendEasyActivity.this, "呼叫失败" + resObj.getError(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.excute();

                    }
                }.show(start_zixun, this, friendInfos);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        back();
    }

    long mcurrentPosition;
    long play_CurrentPosition;
    String play_name;

    //=========================================
    public long mSecond = 0L;// 计时秒数
    java.util.Timer mVideoTimer;
    private VideoTimerTask mVideoTimerTask;
    private String longTiem;

    /**
     * Runs on the Timer's own thread; it only increments mSecond and posts message 5, so the label
     * is updated on mHandler's thread.
     */
    private class VideoTimerTask extends java.util.TimerTask {

        @Override
        public void run() {
            // 计时线程
            mSecond++;
            mHandler.sendEmptyMessage(5);

        }
    }

    private String formatTime = "";

    /**
     * Messages 3 and 4 build an AddThumbUp of type 1 or 2 with the current count only when
     * friendID has at least 6 characters; the count is reset in either case. Message 5 refreshes
     * the call-time label.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 3:// 点赞

                    if (friendID != null && friendID.length() >= 6)
                        new AddThumbUp(thumbNumber, friendID, 1) {
                            @Override
                            public void handleResponse(AddThumbUp.ResObj resObj) {

                            }
                        };
                    thumbNumber = 0;
                    break;
                case 4:// 故障
                    if (friendID != null && friendID.length() >= 6)
                        new AddThumbUp(guzhang, friendID, 2) {
                            @Override
                            public void handleResponse(AddThumbUp.ResObj resObj) {
                            }
                        };

                    guzhang = 0;
                    break;
                case 5:// 刷新时间
                    updateWallTime();
                    break;
            }
        }
    };

    /**
     * Splits mSecond into hours, minutes and seconds and pads only the seconds. Example: 3725
     * gives h=1, m=2, s=5, so "1", hours, "2", minutes, "05", seconds; 65 gives "1", minutes,
     * "05", seconds; 7 gives "07", seconds.
     */
    private void updateWallTime() {

        long h = mSecond / 3600;
        long m = (mSecond % 3600) / 60;
        long s = (mSecond % 3600) % 60;
        String hs = "" + h;
        String ms = "" + m;
        String ss;
        if (s < 10) {
            ss = "0" + s;
        } else {
            ss = "" + s;
        }
        if (hs.equals("0")) {
            if (ms.equals("0")) {
                formatTime = ss + getString(R.string.seconds);
            } else {

                formatTime = ms + getString(R.string.minutes) + ss + getString(R.string.seconds);
            }

        } else {

            formatTime = hs + getString(R.string.hours) + ms + getString(R.string.minutes) + ss + getString(R.string.seconds);
        }

        // 修改时间
        if (startZX) {
            start_zixun.setFocusable(false);
            start_zixun_tv.setText("已通话:" + formatTime);
            // 保存
            longTiem = formatTime;
        }

    }

    // 控制按钮
    public void ZiXunButton(int stat) {
        mSecond = 0;

        switch (stat) {
            case 1:
                start_zixun.setClickable(true);
                start_zixun_tv.setText("开始呼叫");
                friendInfoNew.setLongTime(longTiem);
                userFriendCallRecordSV.add(friendInfoNew);
                if (!mVideoView.isPlaying()) {
                    startPlayPoint();
                }

                break;

            case 2:
                start_zixun.setClickable(false);
                break;
            default:
                break;
        }
    }


    /**
     * Message 1 polls for new messages through getDocSendWordsToUser.
     */
    Handler docMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:// 循环提取回复的消息
                    getDocSendWordsToUser();
                    break;
            }
        }

    };
    /**
     * Starts as the time this activity was created; it is sent with each request and replaced by
     * the server's timeString whenever messages arrive.
     */
    String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new java.util.Date());

    /**
     * On RET_CODE 1 each message is added as a TishiView to add_layout and polling continues after
     * 2 seconds; any other code waits 10 seconds before the next poll.
     */
    public void getDocSendWordsToUser() {
        new getDocSendWordsToUser(friendID, timeString) {
            @Override
            public void handleRespone(ResObj resObj) {
                if (resObj.getRET_CODE() == 1) {
                    ArrayList<PushMesMode> zfList = resObj.getZfList();
                    if (zfList != null && zfList.size() > 0) {
                        for (PushMesMode pushMesMode : zfList) {
                            // 加载视图
                            TishiM tishiM = new TishiM();
                            tishiM.settType(1);
                            tishiM.setText(pushMesMode.getMes());
                            TishiView tishiView = new TishiView(CallFriendEasyActivity.this, tishiM, 0);
                            add_layout.addView(tishiView);
                        }
                        timeString = resObj.getTimeString();
                    }
                    docMsgHandler.sendEmptyMessageDelayed(1, 2000);
                } else {
                    docMsgHandler.sendEmptyMessageDelayed(1, 10000);
                }
            }
        }.excute();
    }


    //===============================================
    // 服务器推送通知
    class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * Shows a PushNotePopup for the "push_notification" extra. A null action makes the String
         * switch throw, and the outer catch logs it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                switch (action) {
                    case "ACTION_dy_UPUSH_NOTIFICATION_MSG":// 推送通知
                        Serializable note = intent.getSerializableExtra("push_notification");
                        try {
                            new PushNotePopup() {
                                @Override
                                public void confirm(BasePushNote mObject) {
                                    // 反馈用户确认
                                    switch (mObject.getNotetype()) {
                                        // Note types 27, 28 and 29 open DrivesBuyActivity,
                                        // UrlVideoPlay and GuideEasyActivity with the note's data;
                                        // each cast expects the note's class to match its type,
                                        // and any other type does nothing.
                                        case 27:// 跳转商城
                                            DriveInfo mDriveInfo = (DriveInfo) mObject;
                                            Intent intent = new Intent(CallFriendEasyActivity.this, DrivesBuyActivity.class);
                                            intent.putExtra("DriveInfo", mDriveInfo);
                                            startActivity(intent);
                                            break;
                                        case 28://跳转微课堂
                                            PushAD mPushAD = (PushAD) mObject;
                                            startActivity(new Intent(CallFriendEasyActivity.this, com.pribefen.ybyuser.activity.UrlVideoPlay.class).putExtra("mPushAD", mPushAD));
                                            break;
                                        case 29:// 跳转享健康服务
                                            PushDoc mPushDoc = (PushDoc) mObject;
                                            Intent intent1 = new Intent(CallFriendEasyActivity.this, GuideEasyActivity.class);
                                            intent1.putExtra("doc", mPushDoc.getmDoctorM());
                                            startActivity(intent1);
                                            break;
                                    }
                                }

                                @Override
                                public void quxiao(BasePushNote mObject) {
                                }
                            }.showPopup(video_progress, (BasePushNote) note);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
