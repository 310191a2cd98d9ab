/*
 * Plays one video or a looping list of videos full screen, using a Tencent VOD player for file
 * addresses and an Android VideoView for addresses resolved through an EPG lookup, or shows a
 * push-ad web page instead. initAllMembersView reads the intent extras and picks the source: a
 * program lookup through JMinfoServer and VideoUrlServer, a direct or resolved address, or a push
 * ad. Server callbacks and background threads post to one main-thread Handler using codes 1 and 3
 * (server results), 89 (start the VideoView), 88 (hide the progress panel) and 99 (a once-a-second
 * progress refresh). Player listeners and a polling thread write the shared seconds fields
 * getCurrentPlaybackTime and videolength, which the seek bar, onFinish and onDestroy read. The
 * PlayRtspStream flag decides which player the play, pause and seek controls drive.
 */
package com.pribefen.ybyuser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.JmModel;
import com.pribefen.ybyuser.model.PushAD;
import com.pribefen.ybyuser.model.VideoM;
import com.pribefen.ybyuser.model.VideoModel;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.HttpRequestUtil;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.JMinfoServer;
import com.pribefen.ybyuser.webserver.VideoUrlServer;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is also its own click and seek-bar listener, so the qrela tap and seek-bar drags
 * come back to methods of this class.
 */
public class UrlVideoPlay extends BasicActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    static String TAG = "UrlVideoPlay";
    /**
     * Result code that onFinish passes to setResult along with the position, startVideoID and
     * allis extras.
     */
    public static final int resultCode_QuanPlayVideo = 3;

    private TextView tv_zjd;
    private TextView tv_dqjd;
    TextView tvZjd;
    TextView tvDqjd;
    /**
     * Indicator that stays visible until a player reports it has started, and is shown again while
     * the next list entry loads.
     */
    private ImageView qvideo_progress;
    /**
     * Play/pause overlay: it shows the play drawable while paused and gets a transparent
     * background while playing.
     */
    ImageView qplayorpause;
    private TextView qvideo_end;
    ImageView qvideoProgress;
    TextView qvideoEnd;
    /**
     * Progress panel that show and hide toggle and that message 88 closes after a timeout.
     */
    private View layout_press;
    LinearLayout layoutPress;
    SeekBar seekbar;
    /**
     * Scroll container for the push-ad web page; D-pad up and down scroll it in onKeyUp.
     */
    private View layout_sc;
    RelativeLayout qrela;

    @Override
    public void onBackPressed() {
        // Goes through onFinish so the result extras are set and both players are stopped before
        // the activity closes.
        onFinish();
        Log.i(TAG, "onBackPressed=");
    }

    /**
     * 视频连接
     */
    String video_url;
    /**
     * Cleared at start and on every track change; passed back in the result, and while true the
     * left/right keys do not open the progress panel.
     */
    private boolean allis;

    protected void initAllMembersView(Bundle savedInstanceState) {
        allis = false;
        qrela = (RelativeLayout) findViewById(R.id.qrela);
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.mTXCloudVideoView);
        qvideo_progress = (ImageView) findViewById(R.id.qvideo_progress);
        qplayorpause = (ImageView) findViewById(R.id.qplayorpause);
        qvideo_end = (TextView) findViewById(R.id.qvideo_end);

        layout_press = findViewById(R.id.layout_press);
        tv_dqjd = (TextView) findViewById(R.id.tv_dqjd);
        tv_zjd = (TextView) findViewById(R.id.tv_zjd);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        layout_sc = findViewById(R.id.layout_sc);


        // Must run after mTXCloudVideoView is found, because initVideoPlay binds the Tencent
        // player to that view; both players exist before any branch below can call startPlay.
        initVideoPlay();
        initVideoView();
        mVideoMList = (ArrayList<VideoM>) getIntent().getSerializableExtra("videoUrls");
        video_Index = getIntent().getIntExtra("videoIndex", -1);
        video_url = getIntent().getStringExtra("video_url");
        if (mVideoMList != null) {
            for (VideoM m : mVideoMList) {
                // A list entry without "://" counts as relative and gets the server prefix, so a
                // value "a/b.mp4" becomes Constant.serverIPserver followed by "a/b.mp4".
                if (!m.getVideoUrl().toUpperCase().contains("://")) {
                    m.setVideoUrl(Constant.serverIPserver + m.getVideoUrl());
                }
            }
        }
        if (getIntent().hasExtra("mVideoM")) {
            mVideoM = (VideoM) getIntent().getSerializableExtra("mVideoM");
        }
        mCurrentPosition = getIntent().getIntExtra("CurrentPosition", 0);
        mPushAD = (PushAD) getIntent().getSerializableExtra("mPushAD");
        // Without a list, the video comes from a program lookup: load fetches the program, handler
        // message 1 picks the entry at startVideoID, loadUrl fetches its address, and message 3
        // starts it.
        if (mVideoMList == null) {
            // Dragging the seek bar is wired only when the app id is not 1049; the max is set in
            // every case so setProgress can scale positions to 0..maxPress.
            if (Constant.appID != 1049) {
                seekbar.setOnSeekBarChangeListener(this);
            }
            seekbar.setMax(maxPress);
            qrela.setOnClickListener(this);
            jmid = getIntent().getIntExtra("jmid", 0);
            channelId = getIntent().getIntExtra("channelId", 0);
            startVideoID = getIntent().getIntExtra("startVideoID", 0);
            getCurrentPlaybackTime = getIntent().getLongExtra("CurrentPosition", 0);


            load(jmid, channelId);
        } else {
            Log.i("msgt", "url==" + video_url);
            if (video_url != null) {
                if (Constant.appID != 1049) {
                    seekbar.setOnSeekBarChangeListener(this);
                }
                seekbar.setMax(maxPress);
                qrela.setOnClickListener(this);
                // An address with a dot is treated as a file URL (prefixed with the server if
                // relative) and played by the Tencent player; one without a dot goes to getPlayurl
                // as a media code and ends up in the VideoView.
                if (video_url.contains(".")) {
                    if (!video_url.toUpperCase().contains("://")) {
                        video_url = Constant.serverIPserver + video_url;
                    }
                    startPlay(video_url);
                } else {
                    getPlayurl();
                }
            } else {
                // With neither a list URL nor a video_url, the push ad decides: type 0 shows its
                // web page, type 1 treats its URL like a video address, and any other type leaves
                // the screen empty.
                int adType = mPushAD.getADType();
                switch (adType) {
                    case 0://web
                        layout_sc.setVisibility(View.VISIBLE);
                        upWebView();
                        break;
                    case 1: //视频的url
                        seekbar.setOnSeekBarChangeListener(this);
                        seekbar.setMax(maxPress);
                        qrela.setOnClickListener(this);
                        video_url = mPushAD.getADUrl();
                        if (video_url.contains(".")) {
                            if (!video_url.toUpperCase().contains("://")) {
                                video_url = Constant.serverIPserver + video_url;
                            }
                            startPlay(video_url);
                        } else {
                            getPlayurl();
                        }
                        break;
                }
            }
        }

        // Registers the voice command keys with their spoken Chinese phrases (fast forward,
        // rewind, pause, play, back, exit) on the feedback helper's audio component.
        mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("kuaijin", "快进");
        mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("kuaitui", "快退");
        mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("zanting", "暂停");
        mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("bofang,", "播放");
        mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("back", "返回");
        mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("onback", "退出");

    }

    private void PlayRtspStream(String url) {
        // The flag is set before playback starts so that onResume, onPause, playCtol, the seek
        // handlers and onFinish drive the VideoView rather than the Tencent player from now on.
        PlayRtspStream = true;
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.setFocusable(false);
        mVideoView.start();
    }

    /**
     * Attaches the VideoView listeners. onPrepared converts milliseconds to seconds (for example,
     * a duration of 125000 becomes videolength 125), hides the indicator, starts the message-99
     * refresh loop and marks the video as playing so the next toggle pauses it.
     */
    public void initVideoView() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i(TAG, "initVideoView>onPrepared>" + mp.getCurrentPosition() + ">" + mp.getDuration());
                getCurrentPlaybackTime = mp.getCurrentPosition() / 1000;
                videolength = mp.getDuration() / 1000;
                stopLoadingAnimation();
                qvideo_progress.setVisibility(View.GONE);
                handler.sendEmptyMessage(99);
                isPlay = true;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i(TAG, "initVideoView>onCompletion>" + mp.getCurrentPosition());
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i(TAG, "initVideoView>onError>" + mp.getCurrentPosition() + ">" + what + ">" + extra);
                // Returning true marks the error as handled, so the VideoView shows no default
                // error dialog.
                return true;
            }
        });
        mVideoView.setKeepScreenOn(true);
        mVideoView.setFocusable(false);
        // The polling thread is started here once, whichever player is later used.
        startHasCurrentPosition();
    }

    /**
     * Background loop that, once a second, copies the VideoView position in whole seconds into
     * getCurrentPlaybackTime, but only while that view is playing; Tencent playback time comes
     * from event 2005 instead. The loop ends within about a second after the activity is
     * destroyed.
     */
    public void startHasCurrentPosition() {
        new Thread(new Runnable() {
            public void run() {
                while (!UrlVideoPlay.this.isDestroyed()) {
                    if (mVideoView.isPlaying()) {
                        getCurrentPlaybackTime = mVideoView.getCurrentPosition() / 1000;
                        Log.i(TAG, "initVideoView>getCurrentPlaybackTime>" + getCurrentPlaybackTime);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Loads the push-ad page at serverIP + "/" + the ad URL and keeps clicked links inside the
     * same WebView, with wide-viewport and overview scaling so the page fits the screen.
     */
    public void upWebView() {
        layout_webView = (WebView) findViewById(R.id.layout_webView);
        layout_webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings settings = layout_webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        layout_webView.loadUrl(Constant.serverIP + "/" + mPushAD.getADUrl());

    }

    TextView loadRateView;
    private List<VideoModel> videos;
    private boolean isPlay = false;
    ImageView videoProgress;
    /**
     * Time fields in whole seconds, shared between the player listeners, the polling thread,
     * setProgress and the result and save code.
     */
    long getCurrentPlaybackTime, getBufferDuration, videolength;
    /* 腾讯点播播放器 */
    TXVodPlayer mLivePlayer;
    TXVodPlayConfig mPlayConfig;
    ScrollView layoutSc;
    WebView layout_webView, layoutWebView;

    /**
     * Position of the current entry in mVideoMList, -1 when the intent gives none; it advances and
     * wraps when a track ends.
     */
    int video_Index;
    private long mCurrentPosition;
    private int jmid;
    private int channelId;
    private int startVideoID;
    PowerManager pManager;
    PowerManager.WakeLock mWakeLock;
    /**
     * True while the progress panel is visible; show and hide check it so repeated calls do not
     * redo the work.
     */
    private boolean mShowing;

    @Override
    protected void onResume() {
        super.onResume();
        pManager = ((PowerManager) getSystemService(Context.POWER_SERVICE));
        // A new bright-screen wake lock is created and acquired on every resume and released in
        // onPause, so each acquire is paired with one release.
        mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getName());
        mWakeLock.acquire();
        /** mFeedbackHelper */
        mFeedbackHelper.onResume();
        // Resumes whichever player is active; the Tencent player exists from initVideoPlay on, and
        // the VideoView only resumes once PlayRtspStream is set.
        if (mLivePlayer != null) {
            mLivePlayer.resume();
        }
        if (PlayRtspStream) {
            mVideoView.start();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
        if (PlayRtspStream) {
            mVideoView.pause();
        }
        // Guards against a pause that arrives before any resume has created the lock.
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        /** mFeedbackHelper */
        mFeedbackHelper.onPause();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrela:
                playCtol();
                break;
        }
    }

    /**
     * Toggles on isPlay: pausing shows the play drawable and pauses the active player; resuming
     * clears the overlay and restarts it. The VideoView is paused only if it reports that it can
     * pause.
     */
    public void playCtol() {
        qplayorpause.setVisibility(View.VISIBLE);
        Log.i(TAG, "initVideoView>isPlay>" + isPlay);
        if (isPlay) {
            isPlay = false;
            qplayorpause.setBackgroundResource(R.drawable.play);

            if (PlayRtspStream) {
                if (mVideoView.canPause()) {
                    mVideoView.pause();
                }
            } else {
                mLivePlayer.pause();
            }
        } else {
            isPlay = true;
            qplayorpause.setBackgroundResource(R.color.transparent);
            if (PlayRtspStream) {
                mVideoView.start();
            } else {
                mLivePlayer.resume();
            }
        }
    }

    /**
     * Sets result extras only when a video address is known, also storing the position and address
     * in Constant under "currentPosition" and "play_name"; then it stops both players, releases
     * the Tencent view and finishes.
     */
    void onFinish() {
        try {
            isPlay = false;

            if (video_url != null) {
                Intent intent = getIntent();
                intent.putExtra("startVideoID", 0);
                intent.putExtra("CurrentPosition", getCurrentPlaybackTime);
                intent.putExtra("allis", allis);
                setResult(resultCode_QuanPlayVideo, intent);
                try {
                    Constant.setInt("currentPosition", getCurrentPlaybackTime);
                    Constant.setString("play_name", video_url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mLivePlayer != null) {
                mLivePlayer.stopPlay(true);
            }
            if (PlayRtspStream) {
                mVideoView.stopPlayback();
            }
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onDestroy();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With no video shown (the web-ad page), up and down scroll the page by 300 pixels and
        // every other key is left unhandled.
        if (video_url == null && (mPushAD == null || mPushAD.getADType() != 1)) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    layout_sc.scrollBy(0, 300);
                    return true;
                } else {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        layout_sc.scrollBy(0, -300);
                        layout_sc.getScrollY();
                        return true;
                    }
                }
            }
            return false;
        }
        // In video mode, center toggles play/pause and left/right open the progress panel for 10
        // seconds; seeking itself happens through the seek bar once it has focus.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                Log.i(TAG, "initVideoView>onKeyUp>" + PlayRtspStream + ">" + mVideoView.isPlaying());
                playCtol();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!mShowing && !allis) {
                    show(10000);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!mShowing && !allis) {
                    show(10000);
                }
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * True while the user drags the seek bar; it stops the message-99 loop from rescheduling so
     * the bar is not redrawn under the finger.
     */
    private boolean mDragging = false;
    VideoM mVideoM;
    FeedbackHelper mFeedbackHelper = new FeedbackHelper(this);


    /**
     * 视频进度条
     */
    private void setProgress() {
        if (mLivePlayer.isPlaying() || mVideoView.isPlaying()) {
            if (seekbar != null && videolength > 0) {
                seekbar.setProgress((int) (float) (maxPress * getCurrentPlaybackTime / videolength));
                Log.d(TAG, "setProgress：" + videolength + "=" + getCurrentPlaybackTime);
            }
            if (tv_zjd != null) {
                tv_zjd.setText(StringUtils.generateTimeseconds(videolength));
            }
            if (tv_dqjd != null) {
                tv_dqjd.setText(StringUtils.generateTimeseconds(getCurrentPlaybackTime));
            }
        }
    }

    /**
     * Runs the same steps as show: it opens the panel once, focuses the seek bar and re-arms the
     * hide timer.
     */
    public void showSeekbar(int timeout) {
        if (!mShowing) {
            layout_press.setVisibility(View.VISIBLE);
            if (Constant.appID == 1049) {
                layout_press.setVisibility(View.GONE);
            }
            mShowing = true;
            if (seekbar != null) {
                seekbar.requestFocus();
            }
        }
        // Any pending hide is removed first so only the latest timeout applies; a timeout of 0
        // keeps the panel open until hide is called.
        if (timeout != 0) {
            handler.removeMessages(88);
            Message msg = handler.obtainMessage(88);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    public void show(int timeout) {
        if (!mShowing) {
            layout_press.setVisibility(View.VISIBLE);
            if (Constant.appID == 1049) {
                layout_press.setVisibility(View.GONE);
            }
            mShowing = true;
            if (seekbar != null) {
                seekbar.requestFocus();
            }
        }
        if (timeout != 0) {
            handler.removeMessages(88);
            Message msg = handler.obtainMessage(88);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    public void hide() {
        // Only acts while the panel is shown, so a delayed message 88 after a manual hide does
        // nothing.
        if (mShowing) {
            try {
                layout_press.setVisibility(View.GONE);
            } catch (IllegalArgumentException ex) {
            }
            mShowing = false;
        }
    }


    /**
     * Seek bar resolution: positions are scaled to 0..1000 regardless of video length.
     */
    int maxPress = 1000;

    /**
     * Handles user drags only. It maps the bar to seconds (for example, progress 500 on a 200 s
     * video gives 100 s), seeks the VideoView in milliseconds or the Tencent player in seconds,
     * and pauses the refresh loop for 500 ms so the stale time does not redraw the bar first.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        handler.removeMessages(99);
        long duration = videolength;

        long newposition = (duration * progress) / maxPress;


        if (PlayRtspStream) {
            mVideoView.seekTo((int) newposition * 1000);
        } else {
            mLivePlayer.seek((int) newposition);
        }


        handler.sendEmptyMessageDelayed(99, 500);
        Log.i(TAG, progress + "=onProgressChanged=" + newposition);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeMessages(99);
        mDragging = true;
    }

    /**
     * Ends a drag: it clears mDragging, restarts the refresh loop at once and seeks again to the
     * final bar position using the same seconds mapping as onProgressChanged.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mDragging = false;
        handler.sendEmptyMessage(99);
        long duration = videolength;
        int pos = seekBar.getProgress();
        long newposition = (duration * pos) / maxPress;
        if (PlayRtspStream) {
            mVideoView.seekTo((int) (newposition) * 1000);
        } else {
            mLivePlayer.seek((int) (newposition));
        }


        Log.i(TAG, pos + "=onStopTrackingTouch=" + newposition);
    }

    TXCloudVideoView mTXCloudVideoView;
    VideoView mVideoView;

    /***
     * 初始化腾讯播放器
     */
    public void initVideoPlay() {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }
        mLivePlayer = new TXVodPlayer(this);
        mLivePlayer.setPlayerView(mTXCloudVideoView);
        mLivePlayer.enableHardwareDecode(true);
        mPlayConfig = new TXVodPlayConfig();
        mPlayConfig.setMaxCacheItems(4);
        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.setRenderMode(0);
        mLivePlayer.setVodListener(mITXVodPlayListener);
        mLivePlayer.setAutoPlay(true);
    }

    /**
     * Returns the root path of the external storage directory.
     */
    public String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Replaced by the intent extra in initAllMembersView; a null extra there selects the
     * program-lookup path.
     */
    ArrayList<VideoM> mVideoMList = new ArrayList<VideoM>();
    PushAD mPushAD;

    void startPlayNext() {
        // Plays the entry at video_Index, which the caller has already advanced, so the entry
        // played matches video_url. An index past the last entry wraps back to 0.
        videoIndex = video_Index;
        if (mVideoMList.size() < videoIndex + 1) {
            videoIndex = 0;
        }
        String str = mVideoMList.get(videoIndex).getVideoUrl();
        if (str != null && !str.contains("://")) {
            str = Constant.serverIPserver + str;
        }
        // Always uses the Tencent player, so list entries never go through the VideoView path.
        mLivePlayer.startPlay(str);
    }

    void startPlay(String str) {
        // Starts the Tencent player on the given address; auto-play from initVideoPlay makes it
        // begin at once.
        mLivePlayer.startPlay(str);
    }

    public int getContentViewId() {
        return R.layout.playvideo_layout;
    }

    /**
     * Reused buffer for the event log line, cleared before each non-progress event.
     */
    StringBuffer playEventStr = new StringBuffer();
    /**
     * Tencent player events: 2005 writes the shared time fields that setProgress reads, 2003 hides
     * the indicator and starts the refresh loop, 2004 stops the loading animation and 2007 starts
     * it.
     */
    ITXVodPlayListener mITXVodPlayListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
            // 2005: playback progress event, not logged
            if (i != 2005) {
                playEventStr.setLength(0);
                playEventStr.append("mITXVodPlayListener: ").append(i).append(", ").append(bundle.getString("EVT_MSG"));
                Log.i(TAG, playEventStr.toString() + "=param=" + bundle);
            }
            switch (i) {
                case 2005:
                    // 获取播放进度和视频时长
                    int progress = bundle.getInt("EVT_PLAY_PROGRESS");//视频当前进度，单位：秒
                    int duration = bundle.getInt("EVT_PLAY_DURATION");//视频总时长，单位：秒
                    getCurrentPlaybackTime = progress;
                    videolength = duration;

                    break;
                case 2003:
                    stopLoadingAnimation();
                    qvideo_progress.setVisibility(View.GONE);
                    handler.sendEmptyMessage(99);
                    break;
                case 2004:
                    stopLoadingAnimation();
                    break;
                case 2007:
                    startLoadingAnimation();
                    break;
                // The three codes logged as playback end move to the next list entry. For example,
                // with 3 entries index 2 becomes 3 and then wraps to 0; video_url takes that
                // entry, the times reset, and startPlayNext plays it. Without a list, nothing
                // further happens.
                case -2303:
                case -2301:
                case 2006:
                    Log.e(TAG, "播放结束");
                    if (mTXCloudVideoView != null && mVideoMList != null && mVideoMList.size() > 0) {
                        isPlay = false;
                        allis = false;
                        hide();
                        qvideo_progress.setVisibility(View.VISIBLE);

                        video_Index++;
                        if (mVideoMList != null) {
                            if (video_Index > mVideoMList.size() - 1) {
                                video_Index = 0;
                            }
                            video_url = mVideoMList.get(video_Index).getVideoUrl();
                        }
                        videolength = mCurrentPosition = 0;
                        startPlayNext();

                    }
                    break;
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

        }
    };

    /**
     * Copy of video_Index that startPlayNext uses after its bounds check.
     */
    int videoIndex = -1;
    /**
     * Set when the activity instance is created and used in onDestroy as the start of the viewing
     * record.
     */
    long hbstarttime = System.currentTimeMillis();

    /**
     * Stops the Tencent player again in case onFinish did not run. When a VideoM was passed in, it
     * uploads a viewing record with start and end milliseconds and saves the last position to the
     * local database, where insertOrReplace overwrites an existing row.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
        }
        if (mVideoM != null) {
            HBUploadLog.getInstance().upload("vod", mVideoM.getVideoName(), "视频播放页面", hbstarttime, System.currentTimeMillis(), mVideoM.getVideoUrl());
            mVideoM.setCurrentPosition(getCurrentPlaybackTime);
            MyApplication.daoSession.getVideoMDao().insertOrReplace(mVideoM);
        }
    }

    /**
     * The server callback posts message 1 so the program list is handled on the main thread; any
     * RET_CODE other than 1 is dropped with no message.
     */
    private void load(int jmid, int channelId) {
        new JMinfoServer(MyApplication.getUserId(), jmid, channelId) {

            public void handleResponse(ResObj obj) {
                if (obj.getRET_CODE() == 1) {
                    handler.obtainMessage(1, obj.getJmModel()).sendToTarget();

                }
            }
        }.excute();
    }

    /**
     * Fetches the address of one video of the program, passing channel and program ids, and posts
     * message 3 on success.
     */
    private void loadUrl(int videoId) {
        new VideoUrlServer(MyApplication.getUserId(), videoId, channelId, jmid) {
            public void handleResponse(ResObj obj) {
                if (obj.getRET_CODE() == 1) {
                    handler.obtainMessage(3, obj.getVideoModel()).sendToTarget();

                }
            }
        }.excute();
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    JmModel jmModel = (JmModel) msg.obj;
                    if (jmModel != null) {
                        videos = jmModel.getVideoModels();
                        if (videos != null && videos.size() > 0) {
                            // startVideoID is used as a position in the program's video list, not
                            // matched against video ids.
                            VideoModel v = videos.get(startVideoID);
                            loadUrl(v.getVideoId());
                        }

                    }
                    break;
                case 88:
                    hide();
                    break;
                case 3:
                    VideoModel v = (VideoModel) msg.obj;
                    // Plays only when the response grants permission, using the same dot / "://"
                    // address rules as initAllMembersView.
                    if (v != null && v.isPermission()) {//有权限
                        video_url = v.getVideo_url();

                        if (video_url.contains(".")) {
                            if (!video_url.toUpperCase().contains("://")) {
                                video_url = Constant.serverIPserver + video_url;
                            }
                            startPlay(video_url);
                        } else {
                            getPlayurl();
                        }
                    }
                    break;
                case 89:
                    PlayRtspStream(video_url);
                    break;
                // Self-rescheduling once-a-second refresh of the seek bar and times. It stops when
                // the activity is destroyed or a drag is under way, and is restarted by
                // onPrepared, event 2003 and the seek handlers.
                case 99:
                    if (isDestroyed()) {
                        return;
                    }
                    setProgress();
                    if (!mDragging) {
                        msg = obtainMessage(99);
                        sendMessageDelayed(msg, 1000);
                    }
                    break;
            }
        }
    };
    /**
     * False means the Tencent player is active; PlayRtspStream(url) sets it when a resolved
     * address plays in the VideoView.
     */
    boolean PlayRtspStream = false;

    /**
     * Does nothing while videoProgress is null; otherwise it shows the indicator and its rate text
     * and starts the frame animation held in its background.
     */
    private void startLoadingAnimation() {
        if (videoProgress != null) {
            videoProgress.setVisibility(View.VISIBLE);
            loadRateView.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) videoProgress.getBackground();
            animationDrawable.start();
            loadRateView.setText("");
        }
    }

    private void stopLoadingAnimation() {
        if (videoProgress != null) {
            videoProgress.setVisibility(View.GONE);
            loadRateView.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) videoProgress.getBackground();
            animationDrawable.stop();
            loadRateView.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds annotated views after super.onCreate has run.
        ButterKnife.bind(this);
    }

    /***
     * 获取播放地址
     */
    public void getPlayurl() {
        new Thread(new Runnable() {
            public void run() {
                String url = video_url;

                String palyUrl = MyApplication.mHbepgData.getEpgdomain() + "/datajsp/play_getVodPlayUrl.jsp?mediaCode=" + url;
                Log.i(TAG, "UploadThread>palyUrl>" + palyUrl);
                String paly = HttpRequestUtil.getRequest(palyUrl, MyApplication.mHbepgData.getJSESSIONID(), MyApplication.mHbepgData.getNum(), MyApplication.mHbepgData.getReferer());
                if (paly.contains("{")) {
                    String playurljson = paly.substring(paly.indexOf("{"));
                    Log.i(TAG, " Playurljson>" + playurljson);
                    try {
                        JSONObject jsonObject = new JSONObject(playurljson.trim());
                        video_url = jsonObject.getString("playUrl");
                        Log.i(TAG, " playUrl>" + video_url);
                        // An empty playUrl is reported to the user and nothing is played.
                        if (video_url.trim().equals("")) {
                            makeText("没有获取到播放地址");
                            return;
                        }
                        handler.sendEmptyMessage(89);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        makeText("没有获取到播放地址");
                    }
                } else {
                    makeText(paly);
                }
            }
        }).start();
    }
}
