/*
 * Plays a list of videos one after another in a Tencent TXVodPlayer drawn into a child
 * TXCloudVideoView, and opens a full-screen player activity when the MainBoxView child is clicked.
 * onFinishInflate looks up the child views, so setmMenueSet must come after inflation.
 * setmMenueSet builds a fresh player, parses the menu's JSON item data into VideoM entries, makes
 * relative URLs absolute and starts the first one. Player events show or hide a loading view and
 * move to the next video at the end of a video or on error. The public OnActivityListener lets the
 * host activity pause, resume and release the player along with its own lifecycle.
 */
package com.pribefen.ybyuser.myview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.UrlVideoPlay;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.listener.OnActivityListener;
import com.pribefen.ybyuser.model.VideoM;
import com.pribefen.ybyuser.model.VideoMList;
import com.pribefen.ybyuser.util.JsonHelper;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

public class VideoFrameLayout extends FrameLayout implements View.OnClickListener{
    static String TAG = VideoFrameLayout.class.getSimpleName();


    TXVodPlayer mLivePlayer;

    TXVodPlayConfig mPlayConfig;

    TXCloudVideoView mTXCloudVideoView;

    /**
     * Last host lifecycle state recorded by mOnActivityListener: 1 created, 2 paused, 3 resumed
     * (the starting value), 4 destroyed.
     */
    int activitySyuyas = 3;
    ArrayList<VideoM> mVideoMList = new ArrayList<VideoM>();


    MainBoxView mMainBoxView;

    View progress_view;

    public VideoFrameLayout(Context context) {
        super(context);

    }
    public VideoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Position in mVideoMList of the current video. It starts at -1 so that the first setPlayUrl
     * call moves to 0.
     */
    int videoIndex = -1;
    public void setmMenueSet(MenueSet menueSet) {
        // The player is rebuilt before parsing, so it exists even when the JSON fails. setPlayUrl
        // then returns early on an empty list.
        try {
            initVideoPlay();
            VideoMList list = JsonHelper.getObjectMapper().readValue(menueSet.getItemData(), VideoMList.class);
            if (list != null && list.getData() != null) {
                for (VideoM m : list.getData()) {
                    // A URL without "://" counts as relative and gets the server prefix, e.g.
                    // "/v/a.mp4" becomes Constant.serverIPserver + "/v/a.mp4".
                    if (m.getVideoUrl() != null && !m.getVideoUrl().toUpperCase().contains("://")) {
                        m.setVideoUrl(Constant.serverIPserver + m.getVideoUrl());
                    }
                }
                // Entries are appended and the list is never cleared, so each call adds its videos
                // to those already loaded.
                mVideoMList.addAll(list.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setPlayUrl();
        mMainBoxView.setOnClickListener(this);
    }


    /**
     * Must run after the children are inflated. An id missing from the layout leaves its field
     * null.
     */
    void initView() {
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.bootVideo);
        mMainBoxView = (MainBoxView) findViewById(R.id.shiping_bg);
        progress_view = findViewById(R.id.progress_view);
    }

    public void initVideoPlay() {
        // Any earlier player is stopped and dropped before a new one is bound to the same video
        // view.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }
        mLivePlayer = new TXVodPlayer(getContext());
        mLivePlayer.setPlayerView(mTXCloudVideoView);
        mPlayConfig = new TXVodPlayConfig();
        mPlayConfig.setMaxCacheItems(4);
        mLivePlayer.setRenderMode(0);
        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.setVodListener(mITXVodPlayListener);
        // With auto-play on, the startPlay call in setPlayUrl starts playback without any separate
        // start call.
        mLivePlayer.setAutoPlay(true);
    }

    /**
     * The host activity forwards its lifecycle calls here. After onDestroy the player is null
     * until initVideoPlay runs again.
     */
    public OnActivityListener mOnActivityListener = new OnActivityListener() {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            activitySyuyas = 1;
            Log.e(TAG, "mOnActivityListener=" + "onCreate");
        }

        @Override
        public void onPause() {
            if (mLivePlayer != null) {
                mLivePlayer.pause();
            }
            activitySyuyas = 2;
            Log.e(TAG, "mOnActivityListener=" + "onPause");
        }

        @Override
        public void onResume() {
            if (mLivePlayer != null) {
                // resume is called only when playback is not already running.
                if (!mLivePlayer.isPlaying()) mLivePlayer.resume();
            }
            activitySyuyas = 3;
            Log.e(TAG, "mOnActivityListener=" + "onResume");
        }

        @Override
        public void onDestroy() {
            if (mLivePlayer != null) {
                mLivePlayer.stopPlay(true);
                mLivePlayer = null;
            }
            activitySyuyas = 4;
            Log.e(TAG, "mOnActivityListener=" + "onDestroy");
        }
    };

    void setPlayUrl() {
        if (mVideoMList == null|| mVideoMList.size() == 0) {
            Log.i(TAG, "没有视频资源");
            return;
        }
        // Round-robin: with 3 videos the index goes 0, 1, 2 and then wraps back to 0.
        videoIndex++;
        if (videoIndex >= mVideoMList.size()) {
            videoIndex = 0;
        }
        String videoUrl = mVideoMList.get(videoIndex).getVideoUrl();
        if (videoUrl != null && !videoUrl.contains("://")) {
            playurl = Constant.serverIPserver + videoUrl;
        }
        // playurl ends up equal to videoUrl, which setmMenueSet has already made absolute. onClick
        // hands it to the full-screen player.
        playurl = videoUrl;
        if (videoUrl != null)
            mLivePlayer.startPlay(videoUrl); // 播放地址
    }
    public String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    ITXVodPlayListener mITXVodPlayListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer txLivePlayer, int e, Bundle bundle) {
            bundle.getString("EVT_MSG");

            // Codes 2004 and 2003 hide the loading view and 2007 shows it. The three codes handled
            // further down move on to the next video, and 2005 only reads progress values from the
            // bundle.
            if (e == 2004) {
                stopLoadingAnimation();
            } else if (e == 2005) {
                /**
                 * 获取当前播放的位置
                 */
                bundle.getInt("EVT_PLAY_PROGRESS_MS");
                /**
                 * 获取总得时长
                 */
                bundle.getInt("EVT_PLAY_DURATION_MS");
                /**
                 * 获取可播放（已缓冲）时长
                 */
                bundle.getInt("EVT_PLAYABLE_DURATION_MS");

            } else if (e == -2301 || e == 2006 || e == -2303) {
                // 网络断开、播放结束或文件不存在时切换到下一个视频
                setPlayUrl();
            } else if (e == 2007) {
               startLoadingAnimation();
            } else if (e == 2003) {
                stopLoadingAnimation();
            }

        }

        @Override
        public void onNetStatus(TXVodPlayer txLivePlayer, Bundle bundle) {
        }
    };

    String playurl;

    /**
     * progress_view is the loading indicator. It is shown and hidden only by the player events
     * above.
     */
    void startLoadingAnimation() {
        progress_view.setVisibility(VISIBLE);
    }

    void stopLoadingAnimation() {
        progress_view.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shiping_bg) {
            // The player's current playback time, cut to an int, tells the full-screen activity
            // where to resume.
            int currentPosition = (int) mLivePlayer.getCurrentPlaybackTime();
            // getContext must be an Activity for this cast to work. The whole list and the current
            // index are passed so the next screen can continue the same sequence, with request
            // code 0.
            Log.e("wqs", "" + currentPosition);
            ((Activity)getContext()).startActivityForResult(new Intent(getContext(), UrlVideoPlay.class)
                    .putExtra("video_url", playurl)
                    .putExtra("CurrentPosition", currentPosition)
                    .putExtra("videoIndex", videoIndex)
                    .putExtra("videoUrls", mVideoMList), 0);
        }
    }
}
