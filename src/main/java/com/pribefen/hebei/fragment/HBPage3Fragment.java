/*
 * Drives one page of a TV home screen: eight focusable tiles and a looping video playlist. The
 * tile icons, the tile click targets and the playlist all come from the shared
 * MyApplication.main_jkhb316 menu list, matched by sort number. The first fonResume creates the
 * TXVodPlayer, wires the VideoView and loads the playlist; after that, fonPause and fonResume send
 * pause and resume to whichever player is active. An entry whose address contains a dot goes
 * straight to TXVodPlayer. Any other entry is treated as a media code, resolved over HTTP on a
 * worker thread and played in the VideoView. Player callbacks and worker threads post numbered
 * messages to the fragment's handler rather than starting playback themselves, and they share
 * videoIndex, video_url and onPause.
 */
package com.pribefen.hebei.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pribefen.hebei.bean.PollingBean;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.UrlVideoPlay;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.fragment.BaseFragment;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.model.AutoVideoM;
import com.pribefen.ybyuser.model.MainVideoM;
import com.pribefen.ybyuser.model.VideoM;
import com.pribefen.ybyuser.util.HttpRequestUtil;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.util.PageJumpUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.view.androidtvwidget.view.FrameMainLayout;
import com.view.androidtvwidget.view.ReflectItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HBPage3Fragment extends BaseFragment {

    private static final String TAG = "MainActivity";

    Unbinder unbinder;
    @BindView(R.id.page3_item1)
    ReflectItemView page3Item1;

    @BindView(R.id.page3_item2_image)
    ImageView page3Item2Image;
    @BindView(R.id.page3_item2)
    ReflectItemView page3Item2;
    @BindView(R.id.page3_item3_image)
    ImageView page3Item3Image;
    @BindView(R.id.page3_item3)
    ReflectItemView page3Item3;
    @BindView(R.id.page3_item4_image)
    ImageView page3Item4Image;
    @BindView(R.id.page3_item4)
    ReflectItemView page3Item4;
    @BindView(R.id.page3_item5_image)
    ImageView page3Item5Image;
    @BindView(R.id.page3_item5)
    ReflectItemView page3Item5;
    @BindView(R.id.page3_item6_image)
    ImageView page3Item6Image;
    @BindView(R.id.page3_item6)
    ReflectItemView page3Item6;
    @BindView(R.id.page3_item7_image)
    ImageView page3Item7Image;
    @BindView(R.id.page3_item7)
    ReflectItemView page3Item7;
    @BindView(R.id.page3_item8_image)
    ImageView page3Item8Image;
    @BindView(R.id.page3_item8)
    ReflectItemView page3Item8;
    @BindView(R.id.content13)
    RelativeLayout content13;
    Unbinder viewUnbinder;

    @BindView(R.id.video_progress)
    ImageView videoProgress;
    VideoView mVideoView;

    TextView loadRateView;
    @BindView(R.id.main_lay)
    FrameMainLayout mainLay;
    private int previousPosition = 0;
    /**
     * Message codes: 11 plays the entry at videoIndex, 9 keeps re-pausing while paused, 4 picks
     * the last played entry and starts playback, 1 hides the loading view, and 12 plays the
     * address in video_url through the VideoView.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 11:
                    startLoadingAnimation();
                    // These checks end the retry chain from playMedia's catch block when the list
                    // is empty; with no entries videoIndex wraps to 0, and 0 < 0 fails, so nothing
                    // more is sent.
                    if (null != mVideoMList && mVideoMList.size() > 0 && videoIndex < mVideoMList.size()) {
                        playMedia();
                    }
                    break;

                case 9:
                    try {
                        // While the fragment is paused and either player still reports playing,
                        // this re-sends itself every 500 ms and pauses again, so playback that
                        // autoplay started late is stopped too. The chain ends once playback stops
                        // or fonResume clears onPause. Any error from the checks is only printed.
                        if (onPause && mLivePlayer != null && (mLivePlayer.isPlaying() || mVideoView.isPlaying())) {
                            handler.sendEmptyMessageDelayed(9, 500);
                            if (PlayRtspStream)

                                mVideoView.pause();
                            else
                                mLivePlayer.pause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    if (null != mVideoMList && mVideoMList.size() > 0) {
                        // The address saved under play_last_url picks the starting entry. If it
                        // appears more than once, the last match wins; if it is absent, videoIndex
                        // keeps its current value. videoUrlList is appended to on every run of
                        // this case.
                        String playUrl = MyPreferences.getSharedPreferencesString(MyPreferences.play_last_url, "");
                        for (int j = 0; j < mVideoMList.size(); j++) {
                            videoUrlList.add(mVideoMList.get(j).getVideoUrl());
                            if (playUrl.equals(mVideoMList.get(j).getVideoUrl())) {
                                videoIndex = j;
                            }
                        }
                    }
                    // playMedia is called even for an empty list; its catch block handles the
                    // failure.
                    playMedia();
                    break;
                case 1://取消缓存提示框
                    stopLoadingAnimation();
                    stopLoadingAnimation();
                    break;
                case 12:
                    // getPlayurl stores the resolved address in video_url before it sends this
                    // message.
                    PlayRtspStream(video_url);

                    break;
            }
        }
    };
    boolean PlayRtspStream;

    private void PlayRtspStream(String url) {
        // From here on, pause and resume go to mVideoView instead of mLivePlayer. playMedia sets
        // the flag back to false for file entries.
        PlayRtspStream = true;
        // Not focusable, so D-pad focus stays on the tiles and does not move to the video surface.
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.setFocusable(false);
        mVideoView.start();
    }

    TXVodPlayConfig mPlayConfig;
    private ArrayList<String> videoUrlList = new ArrayList<>();
    VideoM mVideoM;
    List<VideoM> mVideoMList;
    /**
     * Playback-time cap checked on progress events: once mLivePlayer reports a time above it, the
     * current entry is stopped and the next one started.
     */
    int duringTime = 999999999;
    /**
     * Set when an entry has been ended, so later progress events above the cap do not advance the
     * index again. It is cleared once the reported time is back at or below duringTime.
     */
    boolean mHandler7 = false;
    /**
     * Index into mVideoMList of the entry being played; every advance wraps to 0 at the list size.
     * onViewClicked also uses it to index pollingBean's video list.
     */
    private int videoIndex = 0;
    TXCloudVideoView tXCloudVideoView;
    /**
     * Handles TXVodPlayer events by code: 2004 only logs, 2005 enforces duringTime, the end/error
     * group advances the playlist, and 2003 takes down the loading view. Any negative code is also
     * shown as a toast carrying the event message.
     */
    ITXVodPlayListener mITXVodPlayListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
            Log.i(TAG, "receive event: " + event + ", " + bundle.getString("EVT_MSG") + ":" + txVodPlayer.getCurrentPlaybackTime());
            if (event == 2004) {
                MyToast.videoPlayLog("onPrepared");
            } else if (event == 2005) {
                // 播放进度
                if (null != mLivePlayer && mLivePlayer.isPlaying()) {
                    if (mLivePlayer.getCurrentPlaybackTime() > duringTime && !mHandler7) {
                        //播放结束,换下一个
                        mHandler7 = true;

                        videoIndex = videoIndex + 1;
                        // With three entries, index 2 becomes 3 and wraps to 0.
                        if (videoIndex >= mVideoMList.size()) {
                            videoIndex = 0;
                        }

                        // The old entry is stopped first, and only then does message 11 make
                        // playMedia start the next one.
                        mLivePlayer.stopPlay(false);
                        handler.sendEmptyMessage(11);
                    } else if (mLivePlayer.getCurrentPlaybackTime() <= duringTime) {
                        mHandler7 = false;
                    }
                }
            } else if (event == -2301 || event == 2006 || event == -2303) {
                //播放结束,换下一个

                Log.e(TAG, "播放结束");
                Log.e("播放地址", "播放结束");
                mHandler7 = true;

                // Unlike the progress path, the player is not stopped here before message 11
                // starts the next entry.
                videoIndex = videoIndex + 1;
                if (videoIndex >= mVideoMList.size()) {
                    videoIndex = 0;
                }
                handler.sendEmptyMessage(11);
                // Each time an entry ends this way, a marker is appended to the "text" value kept
                // by Constant.
                Constant.setString("text", Constant.getString("text", "") + "2+");
            } else if (event == 2003) {
                // 收到首个视频帧
                stopLoadingAnimation();
                // While the fragment is paused, the autoplaying player is paused as soon as its
                // first frame arrives.
                if (onPause) {
                    fonPause();
                }
                // The loading view is hidden a second time after 200 ms.
                handler.sendEmptyMessageDelayed(1, 200);
                AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                // Raising and then lowering the music stream by one step, with no flags, shows no
                // volume UI and leaves the level unchanged. The exception is a stream already at
                // its maximum, where only the lowering takes effect.
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
            }
            if (event < 0) {
                Toast.makeText(getActivity(), bundle.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

        }

    };

    public static HBPage3Fragment newInstance(int position) {

        HBPage3Fragment fragment = new HBPage3Fragment();

        // The page position travels in the arguments bundle so it survives fragment re-creation;
        // init reads it back through getBundleArguments.
        Bundle args = new Bundle();

        args.putInt("position", position);

        fragment.setArguments(args);

        return fragment;
    }

    @Override public int getLayoutResId() {
        return R.layout.test_page3;
    }

    @Override public void init(Bundle savedInstanceState) {

        Bundle args = getArguments();

        if (args != null) {

            getBundleArguments(args);

        }
        // The application's pollingBean is the default; initViews replaces it when the sort-1
        // entry carries item data.
        pollingBean = MyApplication.instance.pollingBean;
        initViews();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the view the base class returns;
        // onDestroyView releases the binding.
        viewUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        viewUnbinder.unbind();
    }

    /**
     * Starts true, so playback stays paused until the first fonResume; the first-frame and
     * onPrepared callbacks both check it.
     */
    boolean onPause = true;

    /**
     * Pauses whichever player is active and starts the message-9 loop, which keeps re-pausing
     * while onPause stays set.
     */
    public void fonPause() {
        onPause = true;
        handler.sendEmptyMessage(9);
        if (PlayRtspStream)
            mVideoView.pause();
        else {
            if (null != mLivePlayer) {
                mLivePlayer.pause();
            }
        }
    }

    /**
     * The first call finds no player, so it builds both players and loads the playlist; later
     * calls resume the active player. initVideoPlay must run before loadVideo because playMedia
     * calls mLivePlayer.startPlay.
     */
    public void fonResume() {
        onPause = false;
        Log.i(TAG, "fonResume>" + mLivePlayer);
        if (null != mLivePlayer) {

            if (PlayRtspStream)
                mVideoView.start();
            else
                mLivePlayer.resume();
        } else {
            initVideoPlay();
            initVideoView();
            loadVideo();
        }
    }

    //播放视频
    void loadVideo() {
        // The playlist comes from the sort-1 menu entry's item data, read as MainVideoM; each
        // video becomes a VideoM with an empty first field. With no sort-1 entry, no playlist is
        // built and no message is sent.
        MenueSet menueSet = getMenueSet(1);
        if (null != menueSet) {
            try {
                Log.i(TAG, "loadVideo>" + menueSet.getItemData());
                MainVideoM mainVideoM = JsonHelper.getObjectMapper().readValue(menueSet.getItemData(), MainVideoM.class);
                mVideoMList = new ArrayList<>();
                if (null != mainVideoM && null != mainVideoM.getVideo() && mainVideoM.getVideo().size() != 0) {
                    for (MainVideoM.VideoBean item : mainVideoM.getVideo()) {
                        mVideoMList.add(new VideoM("", item.getVideoUrl(), item.getVideoIcon()));
                    }
                }
                // Sent even for an empty list. playMedia then fails on get(0), its catch wraps
                // videoIndex 1 back to 0 and sends 11, and that message stops because the list is
                // empty. A parse failure is only printed and sends nothing.
                handler.sendEmptyMessage(4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews() {

        // Sort 1 supplies the data behind tile 1, and sorts 2 to 8 supply the icon for the tile
        // with the same number; other sorts are ignored. An empty item-data string keeps the
        // current pollingBean.
        if (MyApplication.main_jkhb316 != null && MyApplication.main_jkhb316.size() != 0) {
            for (MenueSet menueSet : MyApplication.main_jkhb316) {
                switch (menueSet.getSort()) {
                    case 1:
                        if (!menueSet.getItemData().equals("")) {
                            pollingBean = JsonHelper.Json2obj(menueSet.getItemData(), PollingBean.class);
                        }
                        break;
                    case 2:
                        MyApplication.instance.onGlideLoad(page3Item2Image, menueSet.getItemIcons());
                        break;
                    case 3:
                        MyApplication.instance.onGlideLoad(page3Item3Image, menueSet.getItemIcons());
                        break;
                    case 4:
                        MyApplication.instance.onGlideLoad(page3Item4Image, menueSet.getItemIcons());
                        break;
                    case 5:
                        MyApplication.instance.onGlideLoad(page3Item5Image, menueSet.getItemIcons());
                        break;
                    case 6:
                        MyApplication.instance.onGlideLoad(page3Item6Image, menueSet.getItemIcons());
                        break;
                    case 7:
                        MyApplication.instance.onGlideLoad(page3Item7Image, menueSet.getItemIcons());
                        break;
                    case 8:
                        MyApplication.instance.onGlideLoad(page3Item8Image, menueSet.getItemIcons());
                        break;
                }
            }
        }
        // Runs even when the menu list is null or empty.
        upTab();
    }

    /**
     * 上切换辅助功能
     */
    private void upTab() {
        // For positions 1 to 5, tiles 1, 2 and 5 send focus up to the title bar with the same
        // number; any other position leaves their defaults in place.
        switch (position) {
            case 1:
                page3Item1.setNextFocusUpId(R.id.title_bar1);
                page3Item2.setNextFocusUpId(R.id.title_bar1);
                page3Item5.setNextFocusUpId(R.id.title_bar1);
                break;
            case 2:
                page3Item1.setNextFocusUpId(R.id.title_bar2);
                page3Item2.setNextFocusUpId(R.id.title_bar2);
                page3Item5.setNextFocusUpId(R.id.title_bar2);
                break;
            case 3:
                page3Item1.setNextFocusUpId(R.id.title_bar3);
                page3Item2.setNextFocusUpId(R.id.title_bar3);
                page3Item5.setNextFocusUpId(R.id.title_bar3);
                break;
            case 4:
                page3Item1.setNextFocusUpId(R.id.title_bar4);
                page3Item2.setNextFocusUpId(R.id.title_bar4);
                page3Item5.setNextFocusUpId(R.id.title_bar4);
                break;
            case 5:
                page3Item1.setNextFocusUpId(R.id.title_bar5);
                page3Item2.setNextFocusUpId(R.id.title_bar5);
                page3Item5.setNextFocusUpId(R.id.title_bar5);
                break;
        }
    }


    PageJumpUtils mPageJumpUtils = new PageJumpUtils();

    @OnClick(
            {R.id.page3_item1, R.id.page3_item2, R.id.page3_item3, R.id.page3_item4, R.id.page3_item5, R.id.page3_item6,
                    R.id.page3_item7, R.id.page3_item8}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.page3_item1:
                // Tile 1 plays the pollingBean video at the playlist's current videoIndex in
                // UrlVideoPlay, always from position 0 with an empty URL list. The name and
                // address are saved to preferences only when the address is non-empty.
                autoVideoM = new AutoVideoM();
                autoVideoM.setVideoUrl(pollingBean.getVideo().get(videoIndex).getVideoUrl());
                if (!autoVideoM.getVideoUrl().equals("")) {
                    MyPreferences.setSharedPreferencesString("vname", pollingBean.getVideo().get(videoIndex).getVideoName());
                    MyPreferences.setSharedPreferencesString("vurl", pollingBean.getVideo().get(videoIndex).getVideoUrl());
                }
                getContext().startActivity(
                        new Intent(MyApplication.instance, UrlVideoPlay.class)
                                .putExtra("video_url", autoVideoM.getVideoUrl())
                                .putExtra("CurrentPosition", 0)
                                .putExtra("videoIndex", 0)
                                .putExtra("videoUrls", new ArrayList<>()));
                break;
            case R.id.page3_item2:

                // Tiles map to menu entries by sort number, except that tile 3 opens sort 5 and
                // tile 5 opens sort 3; getMenueSet may pass null when no entry has that sort.
                mPageJumpUtils.pageJump(view, getMenueSet(2),null,"健康河北");
                break;
            case R.id.page3_item3:
                mPageJumpUtils.pageJump(view, getMenueSet(5),null,"健康河北");
                break;
            case R.id.page3_item4:
                mPageJumpUtils.pageJump(view, getMenueSet(4),null,"健康河北");
                break;
            case R.id.page3_item5:
                mPageJumpUtils.pageJump(view, getMenueSet(3),null,"健康河北");
                break;
            case R.id.page3_item6:
                mPageJumpUtils.pageJump(view, getMenueSet(6),null,"健康河北");
                break;
            case R.id.page3_item7:
                mPageJumpUtils.pageJump(view, getMenueSet(7),null,"健康河北");
                break;
            case R.id.page3_item8:
                mPageJumpUtils.pageJump(view, getMenueSet(8),null,"健康河北");
                break;
        }

    }

    PollingBean pollingBean = null;
    /**
     * Set from the arguments; it selects which title bar upTab links the tiles to.
     */
    int position = 0;

    /**
     * A linear scan that returns the last entry whose sort equals the argument, so a later
     * duplicate wins. It returns null when the list is null, empty or has no match. The parameter
     * shadows the position field.
     */
    private MenueSet getMenueSet(int position) {
        MenueSet item = null;
        if (MyApplication.main_jkhb316 != null && MyApplication.main_jkhb316.size() != 0) {
            for (MenueSet menueSet : MyApplication.main_jkhb316) {
                if (menueSet.getSort() == position) {
                    item = menueSet;
                }
            }
        }
        Log.i(TAG, "MyApplication.instance.main_jkhb316=" + MyApplication.main_jkhb316);
        return item;
    }

    AutoVideoM autoVideoM;

    Toast makeText;

    /**
     * Can be called from worker threads such as getPlayurl's, because the toast is built on the UI
     * thread. Any toast still showing from this method is cancelled first, so messages do not
     * queue up.
     */
    public void makeText(final String test) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != makeText) {
                    makeText.cancel();
                }
                makeText = Toast.makeText(getActivity(), "" + test, Toast.LENGTH_SHORT);
                makeText.show();
            }
        });
    }

    private void startLoadingAnimation() {
        // Does nothing once ButterKnife has unbound the views. The cast requires the progress
        // image's background to be an AnimationDrawable.
        if (null != videoProgress) {
            videoProgress.setVisibility(View.VISIBLE);
            loadRateView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) videoProgress.getBackground()).start();

            loadRateView.setText("");
        }
    }

    private void stopLoadingAnimation() {
        if (null != videoProgress) {
            videoProgress.setVisibility(View.GONE);
            loadRateView.setVisibility(View.GONE);
            ((AnimationDrawable) videoProgress.getBackground()).stop();

            loadRateView.setText("");
        }
    }

    /**
     * Plays mVideoMList[videoIndex]. An address with a dot is treated as a file: "a/b.mp4" becomes
     * Constant.serverIPserver + "a/b.mp4", one containing "://" is used as is, and TXVodPlayer
     * plays it. An address without a dot, such as "12345", is a media code passed to getPlayurl.
     */
    private void playMedia() {
        try {
            mVideoM = mVideoMList.get(videoIndex);
            video_url = mVideoM.getVideoUrl();
            startLoadingAnimation();
            MyToast.makeText(mVideoMList.size() + "开始播放==" + videoIndex);
            MyToast.makeText("开始播放==" + mVideoM.getVideoUrl());

            if (video_url.contains(".")) {
                if (!video_url.toUpperCase().contains("://"))
                    video_url = Constant.serverIPserver + video_url;
                // Set before startPlay so that later pause and resume go to mLivePlayer.
                PlayRtspStream = false;
                mLivePlayer.startPlay(video_url);
            } else {
                // 没有文件后缀时按媒体编码请求播放地址
                getPlayurl();
            }

        } catch (Exception e) {
            // Any failure here, such as an index out of range or a null address or player, skips
            // to the next entry with wraparound and retries through message 11.
            e.printStackTrace();
            videoIndex++;
            if (videoIndex >= mVideoMList.size()) {
                videoIndex = 0;
            }
            handler.sendEmptyMessage(11);
        }
    }

    String video_url;

    protected void getBundleArguments(Bundle args) {
        position = args.getInt("position");
    }

    //播放
    TXVodPlayer mLivePlayer;

    public void initVideoPlay() {

        // 1.  创建 TXVodPlayer 直播点播对象
        mLivePlayer = new TXVodPlayer(getActivity());
        // 2.  在 mLivePlayer 中关联 player-view
        mLivePlayer.setPlayerView(tXCloudVideoView);
        mPlayConfig = new TXVodPlayConfig();
        mPlayConfig.setMaxCacheItems(4);
        // 0: 铺满屏幕
        mLivePlayer.setRenderMode(0);
        mLivePlayer.setConfig(mPlayConfig);

        mLivePlayer.enableHardwareDecode(true);
        mLivePlayer.setVodListener(mITXVodPlayListener);
        // With autoplay on, startPlay begins playback immediately; from then on,
        // mITXVodPlayListener's events drive the playlist.
        mLivePlayer.setAutoPlay(true);
    }

    /**
     * Sets up the VideoView that plays resolved media-code addresses and starts the thread that
     * detects the end of each entry, because onCompletion only logs.
     */
    public void initVideoView() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i(TAG, "initVideoView>onPrepared>" + mp.getCurrentPosition() + ">" + mp.getDuration());
                // Position and duration are kept in whole seconds; for example, 125400 ms becomes
                // 125.
                getCurrentPlaybackTime = mp.getCurrentPosition() / 1000;
                videolength = mp.getDuration() / 1000;
                stopLoadingAnimation();
                if (onPause) {
                    fonPause();
                }
                handler.sendEmptyMessageDelayed(1, 200);
                AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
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
                // Returning true marks the error as handled, so VideoView neither shows its error
                // dialog nor calls the completion listener.
                return true;
            }
        });
        mVideoView.setKeepScreenOn(true);
        mVideoView.setFocusable(false);
        startHasCurrentPosition();
    }

    long getCurrentPlaybackTime;

    /**
     * Polls once a second until onDestroy sets mDestroyed or mVideoView is null. When the position
     * in seconds equals the prepared length, say 125 of 125, it resets the position to 0 so the
     * match fires only once, and it posts playNext to the handler.
     */
    public void startHasCurrentPosition() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mVideoView != null && !mDestroyed) {
                    if (mVideoView.isPlaying()) {
                        getCurrentPlaybackTime = mVideoView.getCurrentPosition() / 1000;
                        Log.i(TAG, "initVideoView>getCurrentPlaybackTime>" + getCurrentPlaybackTime + ">" + videolength);
                    }
                    // The videolength > 0 check keeps this from firing before any entry has been
                    // prepared. The position is refreshed only while playing, so a paused view
                    // keeps its last value.
                    if (getCurrentPlaybackTime == videolength && videolength > 0) {
                        getCurrentPlaybackTime = 0;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                playNext();
                            }
                        });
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

    @Override public void onDestroy() {
        // Setting mDestroyed lets the polling thread exit at its next check.
        mDestroyed = true;
        if (null != mLivePlayer) {
            mLivePlayer.stopPlay(true); //传true表示同时停止渲染，false表示只停止声音
        }
        if (null != tXCloudVideoView) {
            tXCloudVideoView.onDestroy();
        }
        super.onDestroy();
    }

    long videolength;

    /**
     * Volatile because the polling thread reads it while onDestroy sets it.
     */
    private volatile boolean mDestroyed;

    /**
     * Advances videoIndex with wraparound and asks the handler to play that entry; for example,
     * index 4 of five entries goes to 0.
     */
    private void playNext() {
        videoIndex = videoIndex + 1;
        if (videoIndex >= mVideoMList.size()) {
            videoIndex = 0;
        }
        handler.sendEmptyMessage(11);
    }

    /**
     * Resolves the media code held in video_url on a worker thread. The request goes to
     * play_getVodPlayUrl.jsp under getEpgdomain(), carrying the session id, num and referer kept
     * in MyApplication.mHbepgData. On success, video_url is overwritten with the returned address
     * and message 12 plays it.
     */
    public void getPlayurl() {

        new Thread(new Runnable() {


            @Override public void run() {

                // Read when the thread starts; this thread later replaces video_url with the
                // resolved address.
                String mediaCode = video_url;
                String palyUrl = MyApplication.mHbepgData.getEpgdomain() + "/datajsp/play_getVodPlayUrl.jsp?mediaCode=" + mediaCode;
                Log.i(TAG, "UploadThread>palyUrl>" + palyUrl);
                String getRequest = HttpRequestUtil.getRequest(palyUrl, MyApplication.mHbepgData.getJSESSIONID(),MyApplication.mHbepgData.getNum(),MyApplication.mHbepgData.getReferer());

                if (getRequest.contains("{")) {
                    // Text before the first brace is dropped so that a JSON body with a prefix
                    // still parses; for example, "ok{...}" becomes "{...}".
                    String substring = getRequest.substring(getRequest.indexOf("{"));
                    Log.i(TAG, " Playurljson>" + substring);
                    JSONObject response = null;
                    try {
                        response = new JSONObject(substring.trim());
                        // A missing "playUrl" key throws JSONException, which is logged and
                        // moves playback on to the next entry.
                        video_url = response.getString("playUrl");
                        Log.i(TAG, " playUrl>" + video_url);
                        if (video_url.trim().equals("")) {
                            // An empty address is reported to the user, nothing is played and
                            // the loading view is taken down.
                            makeText("没有获取到播放地址");
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        handler.sendEmptyMessage(12);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The parse failure skips to the next playlist entry on the handler's
                        // thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                playNext();
                            }
                        });
                    }
                } else {
                    // A response with no brace is shown as a toast and playback stops here; unlike
                    // a parse failure, nothing moves on to the next entry.
                    makeText(getRequest);
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }
}
