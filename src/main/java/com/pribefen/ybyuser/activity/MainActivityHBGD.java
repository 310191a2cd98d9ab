/*
 * Builds a TV-style home screen and loops a list of videos from the server in an embedded player.
 * initAllMembersView(Bundle) sets up the HTTP client, lays out every tile into prent_fl from fixed
 * 1920x1080 design coordinates, wires the clicks, checks for app updates and starts the USB camera
 * helper. onResume creates the player and starts a scheduled POST for the video list; the response
 * stores mVideoMList and sends message 4, and mHandler then restores the saved video and position.
 * Player events move videoIndex forward and send message 11 to play the next URL. mHandler's
 * messages, mVideoMList, videoIndex and mLivePlayer are the state that the player callbacks, HTTP
 * callbacks and lifecycle methods share.
 */
package com.pribefen.ybyuser.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calnora.BluetoothHelper;
import com.pribefen.callcenter.mode.UserData;
import com.pribefen.loglibrary.LogActivity;
import com.pribefen.popup.UpdateDialog;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyhttp.util.UpdateAppUtil;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.PersonalcenterActivityNew;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.model.DriveBean;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.model.MystcBean;
import com.pribefen.ybyuser.model.VersionM;
import com.pribefen.ybyuser.model.VideoM;
import com.pribefen.ybyuser.myview.MainLLdy;
import com.pribefen.ybyuser.myview.MainRLBottom;
import com.pribefen.ybyuser.myview.MainRLNo;
import com.pribefen.ybyuser.myview.MainTextViewNew;
import com.pribefen.ybyuser.myview.MainTextViewZhong;
import com.pribefen.ybyuser.myview.ReflectImageView;
import com.pribefen.ybyuser.popup.MainBackPopup;
import com.pribefen.ybyuser.popup.OnLinePopup;
import com.pribefen.ybyuser.response.GetVideoListByPageId;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.MyPreferences;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

import selrazo.ybylib.usb.USBAoNi;

public class MainActivityHBGD extends BasicActivity implements View.OnClickListener  {

    String TAG = "MainActivityNew";

    /**
     * The order matters: prent_fl must be found before initView adds children into it, initHttp
     * must create mHttpControl before any click or request uses it, and setClick needs the tiles
     * that initView creates. Bluetooth is opened only when the app ID is 1033.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        prent_fl = (FrameLayout) findViewById(R.id.new_main_activity_fl);
        initHttp();
        initView();
        setClick();
        updateApp();
        if (Constant.appID== 1033) {
            BluetoothHelper.getInstance().openBluetooth(this);
        }
        //开启禁用摄像头
        setCameraUseable();
    }
    /**
     * Called from onResume to rebuild the tiles and their listeners only when prent_fl has no
     * children, so tiles that already exist are not added a second time.
     */
    protected void initAllMembersView() {

        Log.i(TAG,"prent_fl.getChildCount()="+prent_fl.getChildCount());
        if (prent_fl.getChildCount()==0) {
            initView();
            setClick();
        }
    }

    UserData mBindData;
    /**
     * Set when the activity object is created and sent as the start time of the browse record
     * uploaded in onDestroy.
     */
    long hbstarttime= System.currentTimeMillis();
    /**
     * Stops and drops any existing player before making a new one, so one player at most stays
     * bound to mTXCloudVideoView. Because autoplay is on, startPlay in messages 4 and 11 begins
     * playback with no extra call.
     */
    public void initVideoPlay() {
        if (mLivePlayer!=null){
            mLivePlayer.stopPlay(true);
            mLivePlayer=null;
        }
        mLivePlayer = new TXVodPlayer(this);
        mLivePlayer.setPlayerView(mTXCloudVideoView);
        mPlayConfig = new TXVodPlayConfig();
        mPlayConfig.setMaxCacheItems(4);
        mLivePlayer.setRenderMode(0);
        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.setVodListener(mITXVodPlayListener);
        mLivePlayer.setAutoPlay(true);
    }

    /**
     * Posts the user id. The handleResponse branch for getUserYyList opens the queue screen for
     * the first entry returned, or shows a toast when the list is empty or the status is not 1.
     */
    void getFriendsList() {

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("uid",MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/tyjkController/getUserYyList",jsonObject.toString());
    }

    USBAoNi mUSBAoNi;

    /**
     * Overrides the helper's status callback: status 2 sends the YBY_NIAO_CAMERAUAE broadcast, and
     * every status is shown as a toast. cameraUsable runs on a new thread so that the call does
     * not block the UI thread.
     */
    void setCameraUseable() {
        mUSBAoNi = new USBAoNi(this) {
            @Override
            public void cameraUsableStatus(int status) {
                MyToast.makeText("USBAoNi"+status);
                if (status ==2){
                    MyToast.makeText("USBAoNi=send"+status);
                    MainActivityHBGD.this.sendBroadcast(new Intent("YBY_NIAO_CAMERAUAE"));
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUSBAoNi.cameraUsable();
            }
        }).start();
    }
    /**
     * Called from onDestroy. It releases the helper and then disables the camera on a background
     * thread, and any exception is caught there so it does not reach the activity.
     */
    void setCameradisUseable() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mUSBAoNi.onDestriy();
                    mUSBAoNi.cameraDisable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 11 carries the result of the Bluetooth enable prompt. RESULT_OK sends
        // BLUETOOTH_STATE_ENABLED to other receivers, and cancelling shows only toasts.
        if (requestCode == 11) {
            MyToast.bleText("resultCode=" + resultCode);
            if (resultCode == RESULT_OK) {
                MyToast.bleText("蓝牙已打开");
                sendBroadcast(new Intent("BLUETOOTH_STATE_ENABLED"));
            } else if (resultCode == RESULT_CANCELED) {
                MyToast.bleText("取消打开");
                Toast.makeText(this, "蓝牙关闭", Toast.LENGTH_SHORT).show();
            }
            if (requestCode == 1122 && resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                extras.getString("Out_trade_no");
                Constant.popupWindowShow = false;
                // The back extra picks the outcome. Only 1 goes on into the clicked tile's
                // goActivity, and that only when clickRLNO is set. The values 0, 2 and 3 are just
                // logged.
                switch (extras.getInt("back")) {
                    case 0:
                        Log.i("dbpay", "还未支付");
                        break;
                    case 1:
                        Log.i("dbpay", "支付成功");
                        if (clickRLNO != null) {
                            clickRLNO.goActivity();
                        }
                        break;
                    case 2:
                        Log.i("dbpay", "支付失败");
                        break;
                    case 3:
                        Log.i("dbpay", "订单信息获取失败");
                        break;
                }
            }
        }
    }

    /**
     * checkUpdates reports back through vsersionInfo, and the update dialog and message toast are
     * shown only when a VersionM comes back.
     */
    void updateApp() {
        new UpdateAppUtil(this, Constant.serverIPserver, MyApplication.getUserId(), 1, Constant.appID, new UpdateAppUtil.VsersionInfo() {
            @Override
            public void vsersionInfo(Context context, com.pribefen.ybyhttp.models.VersionM versionM, String message, UpdateAppUtil updateAppUtil) {
                if (versionM != null) {
                    UpdateDialog dialog = new UpdateDialog(context, versionM.getApDownloadUrl(), versionM.getApUpdateExplain(), updateAppUtil);
                    dialog.setTitle(R.string.updateVersion);
                    dialog.show();
                    makeText("" + message);
                }
            }
        }).checkUpdates();
    }

    CallGuideDoctorDialog mCallGuideDoctorDialog;

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity. HTTP callbacks post their UI work here for that reason.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                // Message 1 is sent 200 ms after the player reports that it has started or got its
                // first frame. It hides the loading spinner and clears the placeholder background
                // of the video view.
                case 1:
                    stopLoadingAnimation();
                    stopLoadingAnimation();
                    if (mTXCloudVideoView != null) {
                        mTXCloudVideoView.setBackgroundDrawable(null);
                        mTXCloudVideoView.setBackgroundDrawable(null);
                    }
                    break;
                case 2:
                    VersionM versionM= (VersionM) msg.obj;
                    UpdateDialog dialog=new UpdateDialog(MainActivityHBGD.this,versionM.getApDownloadUrl(),versionM.getApUpdateExplain());
                    dialog.setTitle(R.string.updateVersion);
                    dialog.show();
                    break;
                case 3:
                    System.out.println("app更新 网络错误。。。");
                    break;
                case 9://视频的控制
                    try {
                        if (onPause&&mLivePlayer.isPlaying()) {
                           mLivePlayer.pause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Message 9 reposts itself every second, so once onPause starts it, any
                    // playback that starts while paused is paused again. Only the
                    // removeMessages(9) in onResume or onDestroy ends the loop.
                    mHandler.sendEmptyMessageDelayed(9,1000);
                    break;
                // Plays the URL at videoIndex; when the list is still empty, the last mVideoPath
                // is used instead.
                case 11:
                    try {
                        startLoadingAnimation();
                        if (mVideoMList != null && mVideoMList.size() > 0) {
                            mVideoPath = mVideoMList.get(videoIndex).getVideoUrl();
                        }
                        mLivePlayer.startPlay(mVideoPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure, such as a missing player, is retried every 2000 ms until
                        // startPlay succeeds.
                        mHandler.sendEmptyMessageDelayed(11,2000);
                    }
                    break;
                // Message 4 is sent once the video list has loaded. It looks for the saved path in
                // the list and resumes that video. If no URL matches, videoIndex keeps its current
                // value, which is 0 at first.
                case 4:
                    if (mVideoMList != null && mVideoMList.size() > 0) {
                        // recoverPlayPostiong reads the path and currentTimr that savePlayPostiong
                        // stored in onDestroy, but only while a player exists. With no player it
                        // returns null, and the loop below then matches nothing.
                        mVideoPath = recoverPlayPostiong();
                        for (int i = 0; i < mVideoMList.size(); i++) {
                            videoUrlList.add(mVideoMList.get(i).getVideoUrl());
                            if (mVideoPath != null && mVideoPath.equals(mVideoMList.get(i).getVideoUrl())) {
                                videoIndex = i;
                            }
                        }
                        mVideoPath = mVideoMList.get(videoIndex).getVideoUrl();
                        if (mLivePlayer != null) {
                            mLivePlayer.stopPlay(false);
                        }
                        // The saved time is passed to seek as it was stored by
                        // getCurrentPlaybackTime. A value of 0 means nothing was saved, so
                        // playback starts from the beginning.
                        if (currentTimr > 0) {
                            mLivePlayer.startPlay(mVideoPath);
                            mLivePlayer.seek(currentTimr);
                        } else {
                            mLivePlayer.startPlay(mVideoPath);
                        }
                    }
                    break;
            }

        }
    };

    private static final int BAIDU_READ_PHONE_STATE =100;
    public static final  int resultCode_QuanPlayVideo=0x3;

    /**
     * Turns player events into handler messages, so the playlist keeps advancing without any user
     * input.
     */
    ITXVodPlayListener mITXVodPlayListener=new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
            // Event 2005 comes with every progress update and carries the progress fields read
            // below, so it is the only event kept out of the log.
            if (event!=2005) {
                playEventStr.setLength(0);
                playEventStr.append("mITXVodPlayListener: ")
                        .append(event).append(", ").append(param.getString("EVT_MSG"));
                Log.i(TAG,playEventStr.toString());
            }

            if (event == 2004) {
                mHandler.sendEmptyMessageDelayed(1, 200);
            } else if (event == 2005) {
                // The progress in milliseconds goes into mcurrentPosition, which savePlayStatc
                // writes out in onPause.
                int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
                mcurrentPosition = progress;
                int duration = param.getInt("EVT_PLAY_DURATION_MS");
                int playable = param.getInt("EVT_PLAYABLE_DURATION_MS");
            } else if (event == -2301 || event == 2006 || event == -2303) {
                Log.e(TAG, "播放结束");
                videoIndex++;
                if (videoIndex >= mVideoMList.size()) {
                    videoIndex = 0;
                }
                mHandler.sendEmptyMessage(11);

            } else if (event == 2003) {
                mHandler.sendEmptyMessageDelayed(1, 200);
                AudioManager am = (AudioManager) MainActivityHBGD.this.getSystemService(Context.AUDIO_SERVICE);
                // 音量先调大再调回
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);


            } else if (event == 2011) {
                return;
            }
            // Every negative event shows its EVT_MSG as a toast. -2301 and -2303 do this and also
            // move on to the next video.
            if (event < 0) {
                Toast.makeText(MainActivityHBGD.this, param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
        }
    };

    FrameLayout prent_fl;
    ReflectImageView iv_4,iv_5,iv_6,iv_7,iv_8,iv_9,iv_10,iv_11;
    ImageView iv_2,iv_3;
    ImageView daohang;
    ImageView iv_logo;
    TextView tv_2,tv_3, tv_4, tv_5;
    TextView tv_6, tv_7, tv_8, tv_9, tv_10;
    MainRLBottom mrb_6, mrb_7, mrb_8, mrb_9, mrb_10, mrb_11;
    MainRLNo mrl_2, mrl_3, mrl_4, mrl_5;
    MainLLdy mainLLdy;
    FrameLayout.LayoutParams lp;
    int width_prent;
    int height_prent;
    /**
     * Left margin for the next bottom tile, in design pixels. setBottmNumber sets its starting
     * value and each setBottmView call moves it on by 360.
     */
    int bottomLeftMargin=154;
    int number;
    MyApplication myApplication;
    ScheduledFuture getVideoListByPageId;
    View videoView;
    private ImageView video_progress;
    TextView loadRateView;
    TXCloudVideoView mTXCloudVideoView;
    TXVodPlayConfig mPlayConfig;
    TXVodPlayer mLivePlayer;
    private List<VideoM> mVideoMList;
    VideoM mVideoM;
    /**
     * Bottom tiles are collected in the order they are added, including only those actually placed
     * on screen.
     */
    ArrayList<MainRLBottom> MainRLBottomLis = new ArrayList<>();
    private HttpControl mHttpControl;

    View view;
    boolean onPause = false;

    String mVideoPath = "";
    /**
     * Filled by message 4 with every URL in the list. It is reset only in initView, so each
     * further message 4 adds the URLs again.
     */
    private ArrayList<String> videoUrlList;
    private int videoIndex=0;
    TextView dianhua400,hintText;
    public MainRLNo clickRLNO;
    /**
     * The last reported progress in milliseconds. It is a different value from the saved
     * CurrentTime that recoverPlayPostiong reads back.
     */
    long mcurrentPosition;

    /**
     * Collects the decimal key codes of D-pad presses in testEPG. It is cleared only when the
     * verification sequence is matched.
     */
    StringBuffer mStringBuffer = new StringBuffer();
    StringBuffer playEventStr = new StringBuffer();
    /**
     * The digit string that testEPG searches for inside mStringBuffer. It is built by appending
     * each number in turn.
     */
    static String verification=new StringBuffer().append(19).append(19).append(20).append(20).append(21).append(22).append(21).append(22).toString();


    /**
     * Every tile is placed with setAddView in 1920x1080 design units, and the order of the calls
     * sets the child order in prent_fl. Which logo, banner and bottom tiles appear depends on
     * Constant.appID.
     */
    void initView() {
        videoUrlList =new ArrayList<>();
        myApplication = MyApplication.instance;
        width_prent = MyApplication.screenWidth;
        height_prent = MyApplication.screenheight;

        iv_2 = new ImageView(this);
        iv_3 = new ImageView(this);
        iv_4 = new ReflectImageView(this);
        iv_5 = new ReflectImageView(this);
        iv_6 = new ReflectImageView(this);
        iv_7 = new ReflectImageView(this);
        iv_8 = new ReflectImageView(this);
        iv_9 = new ReflectImageView(this);
        iv_10 = new ReflectImageView(this);
        iv_11 = new ReflectImageView(this);
        iv_logo = new ImageView(this);
        daohang = new ImageView(this);
        tv_2 = new MainTextViewZhong(this);
        tv_3 = new MainTextViewZhong(this);
        tv_4 = new MainTextViewZhong(this);
        tv_5 = new MainTextViewZhong(this);
        tv_6 = new MainTextViewNew(this);
        tv_7 = new MainTextViewNew(this);
        tv_8 = new MainTextViewNew(this);
        tv_9 = new MainTextViewNew(this);
        tv_10 = new MainTextViewNew(this);
        mrb_6 = new MainRLBottom(this);
        mrb_7 = new MainRLBottom(this);
        mrb_8 = new MainRLBottom(this);
        mrb_9 = new MainRLBottom(this);
        mrb_10 = new MainRLBottom(this);
        mrb_11 = new MainRLBottom(this);


        // The video panel is inflated from its own layout, and its player view, spinner and rate
        // text are kept in fields for the player and the loading animation.
        videoView= LayoutInflater.from(this).inflate(R.layout.main_new_video,null);
        mTXCloudVideoView= (TXCloudVideoView) videoView.findViewById(R.id.tXCloudVideo_view);
        video_progress = (ImageView) videoView.findViewById(R.id.video_progress);
        loadRateView = (TextView) videoView.findViewById(R.id.loadRateView);
        setAddView(888, 500, 90, 141, videoView,null);

        if (Constant.appID==1072) {
            iv_logo.setBackgroundResource(R.drawable.hbgd_8);
            setAddView(650, 51, 90, 56, iv_logo,null);
        } else {
            iv_logo.setBackgroundResource(R.drawable.logo);
            setAddView(180,51,90,56,iv_logo,null);
        }
        if (Constant.appID!=1072) {
            setAddView(1920, 300, 0,780, daohang,null);
            daohang.setBackgroundResource(R.drawable.hbgd_1);
        }
        // The stored MainLLdy is the tile whose click opens CallGuideDoctorDialog in setClick.
        setAddView(888, 177, 90,646, mainLLdy= new MainLLdy(this),"健康专家");
        MenueSet menueSet=new MenueSet();
        // The loop places three MainRLNo tiles at fixed slots, one per value of i, all sharing the
        // same MenueSet.
        for (int i=0;i<3;i++) {
            switch (i) {
                case 0:
                    setAddView(828,331,998, 141, mrl_2 = new MainRLNo(this, menueSet.getItemTitle(), iv_2, false,menueSet),menueSet.getItemTitle());
                    break;
                case 1:
                    setAddView(414,413,998, 477, mrl_4 = new MainRLNo(this, menueSet.getItemTitle(), iv_4, true,menueSet),menueSet.getItemTitle());
                    break;
                case 2:
                    setAddView(414,413, 1417, 477, mrl_5 = new MainRLNo(this, menueSet.getItemTitle(), iv_5, true,menueSet),menueSet.getItemTitle());
                    break;
            }
        }

        // The bottom row is centred for the number of tiles set here. With the default of 5, the
        // tiles for mrb_9, 6, 7, 8 and 10 start at 154, 514, 874, 1234 and 1594. For app ID 99 it
        // is set to 4, mrb_10 is left out, and the four tiles start at 334, 694, 1054 and 1414.
        if (Constant.appID==1047){
            setBottmNumber(3);
        }else if (Constant.appID== 99){
            setBottmNumber(4);
        } else if (Constant.appID==1075) {
            setBottmNumber(4);
        } else {
            setBottmNumber(5);
        }
        if (Constant.appID==1072 && dianhua400 != null)
            dianhua400.setVisibility(View.GONE);

        // For app ID 1034 the count is set to 0 after the chain above, and each bottom-tile
        // condition below then skips that ID.
        if(Constant.appID==1034){
            setBottmNumber(0);
        }

        if (Constant.appID!=1034) {
            setBottmView(iv_9, R.drawable.hbgd_4, mrb_9, "个人中心");
        }
        if (Constant.appID!= 1047&&Constant.appID!=1034&& Constant.appID != 1034) {
            setBottmView(iv_6, R.drawable.hbgd_2, mrb_6, "健康视频");
        }
        if (Constant.appID!=1034) {
            setBottmView(iv_7, R.drawable.hbgd_5, mrb_7, "健康检测");
        }
        if (Constant.appID!=1047&&Constant.appID!=1034) {
            setBottmView(iv_8, R.drawable.hbgd_6, mrb_8, "互动扶贫");
        }

        if (Constant.appID!=1047&& Constant.appID!=1034&&Constant.appID!=99&&Constant.appID!=1034&&Constant.appID!=1075) {
            setBottmView(iv_10, R.drawable.hbgd_3, mrb_10, "互动学习");
        }

    }

    //横着排列几个图标
    void setBottmNumber(int number) {
        // Centres a row of slots that are 360 wide. For example, 4 tiles give (5-4)*360/2+154 =
        // 334, and 5 tiles give the base margin of 154.
        bottomLeftMargin=(5-number)*360/2+154;
    }
    /**
     * Must be called in display order, because each call places the tile at the current
     * bottomLeftMargin and then moves the margin 360 to the right.
     */
    void setBottmView(ImageView iv, int resId, MainRLBottom mrb, String tipsTitle){
        mrb.setinit(tipsTitle, iv);
        setAddView(172, 160, bottomLeftMargin,905, mrb,tipsTitle);
        bottomLeftMargin+=360;
        MainRLBottomLis.add(mrb);
        iv.setImageResource(resId);
    }

    /**
     * Scales design pixels to the screen with integer math, multiplying before dividing. On a
     * 1280x720 screen the video panel (888x500 at 90,141) becomes 592x333 at 60,94, because
     * 720*500/1080 truncates to 333.
     */
    void setAddView(int imageWidth, int imageHeight, int designWidth, int designHeight,View addView,String tag) {
        lp = new FrameLayout.LayoutParams(width_prent * imageWidth /1920,height_prent * imageHeight/1080);
        lp.leftMargin = width_prent * designWidth/1920;
        lp.topMargin = height_prent * designHeight/1080;
        addView.setLayoutParams(lp);
        // Every added view is given a fresh generated id so that views built in code have distinct
        // ids.
        addView.setId(View.generateViewId());
        prent_fl.addView(addView);
    }

    void setClick() {

       // These listeners dereference tiles from initView directly, so setClick must run after
       // initView.
       mainLLdy.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               mCallGuideDoctorDialog = new CallGuideDoctorDialog(mainLLdy,"健康顾问");
               mCallGuideDoctorDialog.show();
           }
       });


        // Clicking this tile asks the server for the staff list; what happens next is decided in
        // the getUserYyList branch of handleResponse.
        mrl_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFriendsList();
            }
        });
        mrb_6.setOnClickListener(new View.OnClickListener() {//健康视频
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivityHBGD.this, VideoActivity.class));
            }
        });

        mrb_7.setOnClickListener(new View.OnClickListener() {//健康检测
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivityHBGD.this, HealthTestingActivity.class));
            }
        });
        mrb_8.setOnClickListener(new View.OnClickListener() {//互动扶贫
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivityHBGD.this,WwzOneActivity.class));
            }
        });

        mrb_9.setOnClickListener(new View.OnClickListener() {//个人中心
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivityHBGD.this, PersonalcenterActivityNew.class);
                startActivity(intent);
            }
        });
        mrb_10.setOnClickListener(new View.OnClickListener() {//互动学习
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivityHBGD.this, DriveListActivity.class));
            }
        });
        // The openAccount preference chooses between an online popup and launching an external
        // launcher activity by its component name. In the popup, a true callback calls distory on
        // the application.
        mrb_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = MyPreferences.getSharedPreferencesBoolean("openAccount",false);
                if (!flag){
                    OnLinePopup onLinePopup=new OnLinePopup() {
                        @Override
                        public void callBack(boolean isType) {
                            if (isType){
                                MyApplication.instance.distory();
                            }
                        }
                    };
                    onLinePopup.creatView(mrb_11,MainActivityHBGD.this,null);
                }else {
                    startAppJianZActivity();
                }
            }
        });

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The playback time is cut to an int and passed on along with the current path and
                // index, so the full-screen player can continue from the same point. videoUrls is
                // sent as an empty list.
                int cu=(int) mLivePlayer.getCurrentPlaybackTime();
                Log.e("wqs",""+cu);
                ArrayList<Object> list = new ArrayList<>();
                startActivityForResult(new Intent(MainActivityHBGD.this, UrlVideoPlay.class)
                        .putExtra("video_url", mVideoPath)
                        .putExtra("CurrentPosition", cu)
                        .putExtra("videoIndex", videoIndex)
                        .putExtra("videoUrls", list)
                        , resultCode_QuanPlayVideo);
            }
        });
    }
     /**
      * Starts the external activity through the MAIN/LAUNCHER intent with an explicit component.
      * If that package is missing, startActivity throws.
      */
     public void startAppJianZActivity() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName("com.huawei.iptv.stb.videotalk.activity","com.huawei.iptv.stb.videotalk.activity.ChildMainActivity");
        intent.setComponent(cn);
        startActivity(intent);
    }


    /**
     * Back never finishes this activity directly. It opens MainBackPopup anchored to the video
     * panel, and does nothing if that panel does not exist.
     */
    @Override
    public void onBackPressed() {
        if (videoView==null) {
            return;
        }
        MainBackPopup mainBackPopup=new MainBackPopup();
        FeedbackHelper feedbackHelper=new FeedbackHelper(this);
        mainBackPopup.creatView(videoView,this,feedbackHelper);
    }

    /**
     * Removing message 9 and clearing onPause stops the pause loop started in onPause. A player
     * that already exists is resumed; otherwise one is created and the video list is requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        initAllMembersView();
        mHandler.removeMessages(9);//视频控制
        Constant.isluqueue=false;
        onPause=false;
        Constant.popupWindowShow=false;
        if (mLivePlayer!=null) {
            startLoadingAnimation();
            mLivePlayer.resume();
        } else {
            initVideoPlay();
            loadVideo();//开始加载视频
        }
    }
    /**
     * The player is paused now and again 200 ms later, while message 9 goes on pausing it every
     * second until onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        onPause=true;
        mHandler.sendEmptyMessage(9);
        if (mLivePlayer!=null) {
            mLivePlayer.pause();
            mTXCloudVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLivePlayer.pause();
                }
            },200);
            savePlayStatc();
        }
    }

    /**
     * Saves the current URL and progress under Constant keys. Before the list arrives mVideoMList
     * is null, and the exception that causes is caught here.
     */
    public void savePlayStatc() {
        try {
            Constant.setString("play_name",mVideoMList.get(videoIndex).getVideoUrl());
            Constant.setInt("currentPosition",mcurrentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The resume point is saved while the player still exists, and only then is the player
     * stopped. The scheduled list request is cancelled so it no longer calls back into this
     * activity.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");

        savePlayPostiong();
        if (mLivePlayer!=null)
            mLivePlayer.stopPlay(true);
        mHandler.removeMessages(9);
        if (getVideoListByPageId != null) {
            getVideoListByPageId.cancel(true);
        }
        super.onDestroy();
        setCameradisUseable();
        LogActivity.endLogcat(this);
        if (mTXCloudVideoView!=null) {
            mTXCloudVideoView.onDestroy();
        }
        // Uploads one browse record that covers the time from the activity's creation to now.
        HBUploadLog.getInstance().upload("browse","","示例客户主页面旧", hbstarttime,System.currentTimeMillis());
    }

    /**
     * The spinner's background must be an AnimationDrawable, because both this method and
     * stopLoadingAnimation cast it to that type.
     */
    private void startLoadingAnimation() {
        if (video_progress!=null) {
            video_progress.setVisibility(View.VISIBLE);
            loadRateView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) video_progress.getBackground()).start();
            loadRateView.setText("");
        }
    }

    private void stopLoadingAnimation() {
        if (video_progress!=null) {
            video_progress.setVisibility(View.GONE);
            loadRateView.setVisibility(View.GONE);
            ((AnimationDrawable) video_progress.getBackground()).stop();
            loadRateView.setText("");
        }

    }

    void loadVideo() {
        getVideoListByPageId();
    }
    /**
     * typeVideo is chosen by app ID: 1072 sends -2, 1041 sends -1, 1074 sends 0, and every other
     * ID sends 1.
     */
    void getVideoListByPageId(){
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("uid", MyApplication.getUserId());
            switch (Constant.appID) {
                case 1072:
                    jsonBody.put("typeVideo", -2);
                    break;
                case 1041:
                    jsonBody.put("typeVideo", -1);
                    break;
                case 1074:
                    jsonBody.put("typeVideo", 0);
                    break;
                default:
                    jsonBody.put("typeVideo", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is repeated every 10000 ms until a non-empty list arrives and the response
        // handler cancels this future, or the activity is destroyed.
        getVideoListByPageId= mHttpControl.sendScheduledTextPost("/ybysys/rest/userTvController/getVideoListByPageId", jsonBody.toString(),10000);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main_fl_hbgd;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hint_text:
                LogActivity.registOnClick(this);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        LogActivity.registDebug(this,keyCode);

        return super.onKeyDown(keyCode, event);
    }

    /**
     * On each key-down, the code of an arrow key is appended as decimal digits and any other key
     * is ignored. When the accumulated text contains verification, the buffer is cleared and an
     * OPEN_URL broadcast is sent for the server's EPG page.
     */
    public void testEPG(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG,"keyCode="+keyCode+"="+event.getAction());
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    mStringBuffer.append(KeyEvent.KEYCODE_DPAD_UP);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    mStringBuffer.append(KeyEvent.KEYCODE_DPAD_DOWN);
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    mStringBuffer.append(KeyEvent.KEYCODE_DPAD_LEFT);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    mStringBuffer.append(KeyEvent.KEYCODE_DPAD_RIGHT);
                    break;
                default://这里不添加数据
                    break;
            }
            if (mStringBuffer.toString().contains(verification)) {
                mStringBuffer=new StringBuffer();
                String url = Constant.serverIPserver+"/ybysys/webpage/epg/index.html";
                Intent intent = new Intent("com.android.action.OPEN_URL");
                intent.putExtra("jumpURL", url);
                this.sendBroadcast(intent);
            }
        }
    }


    /**
     * Responses are routed by their request path. Any parse or field error is caught and printed,
     * so a bad response for one path leaves the others unaffected.
     */
    private void initHttp() {
        mHttpControl=new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(final String uripost, final JSONObject response, final String httpback) {
                try {
                    Log.e("网络请求", response.toString());
                    Log.e("网络请求", httpback.toString());
                    if (uripost.equals("/ybysys/rest/tyjkController/getUserYyList")) {
                        int status = response.getInt("status");
                        if (status == 1) {
                            final MystcBean mystcBean = JsonHelper.getObjectMapper().readValue(response.toString(), MystcBean.class);
                            // The decision and the screen change are posted to mHandler, so they
                            // run on the UI thread whatever thread delivered the response.
                            MainActivityHBGD.this.mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mystcBean.getData().size()==0){
                                        MainActivityHBGD.this.showToast("服务人员不在线");
                                    }else {
                                        Intent intent = new Intent(MainActivityHBGD.this,HBGD_QueueActivity.class);
                                        intent.putExtra("data", (Serializable) mystcBean.getData().get(0));
                                        MainActivityHBGD.this.startActivityForResult(intent,Myztc_ListActivity.QUEUE);
                                    }
                                }
                            });

                        } else {
                            MainActivityHBGD.this.mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MainActivityHBGD.this.showToast("服务人员不在线");
                                }
                            });
                        }
                    }else if (uripost.equals("/ybysys/rest/userTvController/getVideoListByPageId")) {
                        // The guide tile is made clickable on any response to this path, before
                        // the status is checked.
                        int status = response.getInt("status");
                        mainLLdy.setClickable(true);
                        if (status == 1) {
                            GetVideoListByPageId videoListResponse = JsonHelper.getObjectMapper().readValue(response.toString(), GetVideoListByPageId.class);
                            if (videoListResponse.getData() != null && videoListResponse.getData().size() > 0) {
                                for (VideoM videoNew : videoListResponse.getData()) {
                                    // A URL with no scheme is treated as relative and prefixed
                                    // with the server base, so "/v/a.mp4" becomes serverIPserver
                                    // plus "/v/a.mp4".
                                    if (!videoNew.getVideoUrl().contains("://")) {
                                        videoNew.setVideoUrl(Constant.serverIPserver + videoNew.getVideoUrl());
                                    }
                                }
                                mVideoMList = videoListResponse.getData();
                                MainActivityHBGD.this.mHandler.sendEmptyMessage(4);
                                // Cancelling the future stops the 10-second repeat once a
                                // non-empty list has been stored and message 4 has been queued.
                                MainActivityHBGD.this.getVideoListByPageId.cancel(true);
                            }
                        }
                    } else if (uripost.equals("/ybysys/rest/docController/getBleDetailByBleId")){
                        // The bleId response is parsed into a DriveInfo and opens the product page
                        // straight from this callback, with no status check.
                        final DriveInfo driveInfo = JsonHelper.getObjectMapper().readValue(response.toString(), DriveBean.class).getData();
                        Intent intent = new Intent(MainActivityHBGD.this, CommodityPageAcivity.class);
                        intent.putExtra("DriveInfo",driveInfo);
                        MainActivityHBGD.this.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        ButterKnife.bind(this);
    }

    /**
     * Sends the detail request for bleId 60; the reply opens CommodityPageAcivity from
     * handleResponse.
     */
    void load(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("bleId",60);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mHttpControl.sendTextPost("/ybysys/rest/docController/getBleDetailByBleId",jsonObject.toString());
    }
    /**
     * Stores the playback time and path only while a player exists; recoverPlayPostiong reads them
     * back by these same keys.
     */
    public void savePlayPostiong() {
       if (mLivePlayer!=null) {
           MyPreferences.setSharedPreferencesfloat("CurrentTime", mLivePlayer.getCurrentPlaybackTime());
           MyPreferences.setSharedPreferencesString("mVideoPath", mVideoPath);
       }
    }

    float currentTimr;
    /**
     * Returns null and leaves currentTimr unchanged when there is no player. Otherwise it returns
     * the saved path, or an empty string if none was saved, and loads the saved time.
     */
    public String recoverPlayPostiong() {
        String videoPah=null;
        if (mLivePlayer!=null) {
            videoPah = MyPreferences.getSharedPreferencesString("mVideoPath", "");
            currentTimr = MyPreferences.getSharedPreferencesfloat("CurrentTime", 0);
        }
        return videoPah;
    }
}
