/*
 * Builds a TV-style home screen inside one FrameLayout and plays a server-supplied list of videos
 * in an embedded TXVodPlayer. Every tile is placed with sizes and positions given for a 1920x1080
 * design and scaled to the real screen. initAllMembersView(Bundle) sets up HTTP, views, click
 * handlers, the update check and the USB camera. onResume either resumes the existing player or
 * creates one and requests the video list. The HTTP callback stores the list and posts message 4
 * to mHandler, which starts playback at the saved video, while player end or failure events move
 * to the next video through message 11. onPause starts a repeating pause message that only
 * onResume or onDestroy cancels, and the playback position is saved to preferences on destroy and
 * read back when the list arrives.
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
import com.pribefen.ybyuser.response.GetAutoMenueMain;
import com.pribefen.ybyuser.response.GetVideoListByPageId;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.MyPreferences;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

import selrazo.ybylib.usb.USBAoNi;

/**
 * Home activity whose own onClick reacts only to the view with id hint_text; every other tile gets
 * its own anonymous listener in setClick.
 */
public class MainActivityNew extends BasicActivity implements View.OnClickListener {


    View view;
    /**
     * Each instance holds its own container, so none outlives its activity.
     */
    FrameLayout prent_fl;
    /**
     * Equals the request code 3 used when UrlVideoPlay is started from the video area.
     */
    public static final int resultCode_QuanPlayVideo = 3;
    String TAG = "MainActivityNew";
    CallGuideDoctorDialog mCallGuideDoctorDialog;
    TXCloudVideoView mTXCloudVideoView;
    ImageView daohang;
    TextView loadRateView;

    MainLLdy mainLLdy;
    MainRLNo mrl_2, mrl_3, mrl_4, mrl_5;

    VideoM mVideoM;
    UserData mBindData;
    int number;

    ReflectImageView iv_4, iv_5, iv_6, iv_7, iv_8, iv_9, iv_10, iv_11;
    MainRLBottom mrb_6, mrb_7, mrb_8, mrb_9, mrb_10, mrb_11;
    TextView tv_2, tv_3, tv_4, tv_5, tv_6, tv_7, tv_8, tv_9, tv_10;
    ImageView iv_3, iv_2;
    ImageView iv_logo;
    /**
     * Real screen size in pixels, read from MyApplication in initView; setAddView divides by 1920
     * and 1080 against these to scale design units.
     */
    int width_prent, height_prent;
    MyApplication myApplication;

    /**
     * Reassigned on every setAddView call, so it only ever holds the params of the last view
     * added.
     */
    FrameLayout.LayoutParams lp;
    View videoView;
    TextView dianhua400;

    TextView hintText;
    TXVodPlayConfig mPlayConfig;
    TXVodPlayer mLivePlayer;
    USBAoNi mUSBAoNi;
    private static final int BAIDU_READ_PHONE_STATE = 100;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        prent_fl = (FrameLayout) findViewById(R.id.new_main_activity_fl);
        initHttp();
        initView();
        setClick();
        updateApp();
        if (Constant.appID == 1033) {
            BluetoothHelper.getInstance().openBluetooth(this);
        }
        setCameraUseable();
    }

    /**
     * Called from onResume. The child-count check keeps a resume from stacking a second full set
     * of tiles, since setAddView only adds views. It relies on prent_fl having been assigned by
     * the Bundle overload.
     */
    protected void initAllMembersView() {
        Log.i(TAG, "prent_fl.getChildCount()=" + prent_fl.getChildCount());
        if (prent_fl.getChildCount() == 0) {
            initView();
            setClick();
        }
    }


    /**
     * Any previous player is stopped with stopPlay(true) and dropped, so only one player ever
     * renders into mTXCloudVideoView. Auto-play is on, so a later startPlay begins playback at
     * once. Events go to mITXVodPlayListener, which drives loading-animation removal and moving to
     * the next video.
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
        mLivePlayer.setRenderMode(0);
        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.setVodListener(mITXVodPlayListener);
        mLivePlayer.setAutoPlay(true);

    }

    /**
     * Subclasses USBAoNi to receive the camera status. Every status is shown as a toast, and only
     * status 2 sends the YBY_NIAO_CAMERAUAE broadcast. cameraUsable() runs on a new thread, not on
     * the UI thread.
     */
    void setCameraUseable() {
        mUSBAoNi = new USBAoNi(this) {
            @Override
            public void cameraUsableStatus(int video_state) {
                MyToast.makeText("USBAoNi" + video_state);
                if (video_state == 2) {
                    MyToast.makeText("USBAoNi=send" + video_state);
                    MainActivityNew.this.sendBroadcast(new Intent("YBY_NIAO_CAMERAUAE"));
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
     * Runs on a separate thread. onDestriy is called before cameraDisable, and any exception is
     * printed and swallowed, including one caused by mUSBAoNi never having been created.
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

    /**
     * Request code 11 handles the answer to the Bluetooth enable prompt. RESULT_OK broadcasts
     * BLUETOOTH_STATE_ENABLED for other receivers, and RESULT_CANCELED only shows toasts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11) {
            MyToast.bleText("resultCode=" + resultCode);
            if (resultCode == RESULT_OK) {
                MyToast.bleText("蓝牙已打开");
                sendBroadcast(new Intent("BLUETOOTH_STATE_ENABLED"));
            } else if (resultCode == RESULT_CANCELED) {
                MyToast.bleText("取消打开");
                Toast.makeText(MainActivityNew.this, "蓝牙关闭", Toast.LENGTH_SHORT).show();
            }
            if (requestCode == 1122 && resultCode == RESULT_OK) {
                Bundle bundleResult = data.getExtras();
                String orderId = bundleResult.getString("Out_trade_no");
                Constant.popupWindowShow = false;
                switch (bundleResult.getInt("back")) {
                    case 0:
                        Log.i("dbpay", "还未支付");
                        break;
                    case 1:
                        Log.i("dbpay", "支付成功");
                        if (clickRLNO == null) {
                            return;
                        }
                        clickRLNO.goActivity();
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
     * Asks UpdateAppUtil with the server address, user id and appID. The callback shows an
     * UpdateDialog only when a VersionM comes back; a null VersionM shows nothing at all.
     */
    void updateApp() {
        new UpdateAppUtil(this, Constant.serverIPserver, MyApplication.getUserId(), 1, Constant.appID, new UpdateAppUtil.VsersionInfo() {
            @Override
            public void vsersionInfo(Context context, com.pribefen.ybyhttp.models.VersionM versionM, String Information, final UpdateAppUtil update) {
                if (versionM != null) {
                    UpdateDialog dialog = new UpdateDialog(context, versionM.getApDownloadUrl(), versionM.getApUpdateExplain(), update);
                    dialog.setTitle(R.string.updateVersion);
                    dialog.show();

                    makeText("" + Information);
                }
            }
        }).checkUpdates();


    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main_fl_new;
    }


    /**
     * Message 9 is removed first so the pause loop stops reposting itself. The pending video-list
     * request is cancelled next. The position is saved before the player is stopped, because
     * savePlayPostiong reads the player's current playback time. Camera release then runs on its
     * own thread, and the cloud video view is destroyed last.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        mHandler.removeMessages(9);
        if (getVideoListByPageId != null) {
            getVideoListByPageId.cancel(true);
        }
        savePlayPostiong();
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        super.onDestroy();
        setCameradisUseable();
        LogActivity.endLogcat(this);
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
        }
    }

    /**
     * Left margin, in 1920-wide design units, for the next bottom tile. setBottmNumber resets it,
     * and each setBottmView call moves it 360 units to the right.
     */
    int bottomStartMargin = 154;

    /**
     * Holds the bottom tiles in the order setBottmView placed them.
     */
    ArrayList<MainRLBottom> MainRLBottomLis = new ArrayList<>();

    /**
     * Builds every tile from scratch, so calling it again without emptying prent_fl duplicates the
     * screen. videoUrlList is also reset here. The video area is added first at design position
     * (90,141), and the menu tiles come from the JSON cached in preferences under homeViewdate.
     */
    void initView() {
        videoUrlList = new ArrayList<>();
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


        // Inflated without a parent; its layout params come only from setAddView below.
        videoView = LayoutInflater.from(this).inflate(R.layout.main_new_video, null);
        setAddView(888, 500, 90, 141, videoView, null);

        // These lookups depend on the ids inside the main_new_video layout; video_progress and
        // loadRateView are used by the loading-animation methods.
        mTXCloudVideoView = videoView.findViewById(R.id.tXCloudVideo_view);
        video_progress = videoView.findViewById(R.id.video_progress);
        loadRateView = videoView.findViewById(R.id.loadRateView);

        // The logo slot is 250 design units wide for these two appIDs and 180 for all others; only
        // the others get the logo drawable set here.
        if (Constant.appID == 1064 || Constant.appID == 1094) {
            setAddView(250, 51, 90, 56, iv_logo, null);
        } else {
            iv_logo.setBackgroundResource(R.drawable.logo);

            setAddView(180, 51, 90, 56, iv_logo, null);
        }
        setAddView(1920, 300, 0, 780, daohang, null);

        daohang.setBackgroundResource(R.drawable.main_new_daohang);

        setAddView(888, 202, 90, 646, mainLLdy = new MainLLdy(this), "健康专家");

        GetAutoMenueMain mAPPConfig = JsonHelper.Json2obj(MyPreferences.getSharedPreferencesString(MyPreferences.homeViewdate, null), GetAutoMenueMain.class);
        // Each menu item's sort value chooses one of four fixed slots. For example, sort 3 gives a
        // 414x413 tile at (998,477) with the reflect flag true. Other sort values are skipped, and
        // a repeated sort adds a second tile over the same slot and overwrites that mrl_ field.
        ArrayList<MenueSet> MenueSets = mAPPConfig.getItems();

        for (int i = 0; i < MenueSets.size(); i++) {
            MenueSet mMenueSet = MenueSets.get(i);
            switch (mMenueSet.getSort()) {
                case 1:
                    MyApplication.instance.onGlideLoading(iv_2, mMenueSet.getItemIcons());
                    setAddView(414, 331, 998, 141, mrl_2 = new MainRLNo(this, mMenueSet.getItemTitle(), iv_2, false, mMenueSet), mMenueSet.getItemTitle());
                    break;
                case 2:
                    MyApplication.instance.onGlideLoading(iv_3, mMenueSet.getItemIcons());
                    setAddView(414, 331, 1417, 141, mrl_3 = new MainRLNo(this, mMenueSet.getItemTitle(), iv_3, false, mMenueSet), mMenueSet.getItemTitle());
                    break;
                case 3:
                    MyApplication.instance.onGlideLoading(iv_4, mMenueSet.getItemIcons());
                    setAddView(414, 413, 998, 477, mrl_4 = new MainRLNo(this, mMenueSet.getItemTitle(), iv_4, true, mMenueSet), mMenueSet.getItemTitle());
                    break;
                case 4:
                    MyApplication.instance.onGlideLoading(iv_5, mMenueSet.getItemIcons());
                    setAddView(414, 413, 1417, 477, mrl_5 = new MainRLNo(this, mMenueSet.getItemTitle(), iv_5, true, mMenueSet), mMenueSet.getItemTitle());
                    break;
                default:
                    break;
            }
        }

        // Picks how many bottom tiles to center. The later 1034 check runs after this chain, so
        // appID 1034 first gets 5 from the else branch and then ends at 0.
        if (Constant.appID == 1047) {
            setBottmNumber(3);
        } else if (Constant.appID == 99) {
            setBottmNumber(4);
        } else if (Constant.appID == 1064 || Constant.appID == 1094) {
            setBottmNumber(1);
            dianhua400.setText("养老热线:8189316");
        } else if (Constant.appID == 1075) {
            setBottmNumber(4);
        } else {
            setBottmNumber(5);
        }
        if (Constant.appID == 1034) {
            setBottmNumber(0);
        }
        if (Constant.appID != 1047 && Constant.appID != 1034 && Constant.appID != 1064) {
        }
        if (Constant.appID != 1064) {
        }
        if (Constant.appID != 1047 && Constant.appID != 1064) {
        }
        if (Constant.appID != 1047 && Constant.appID != 1034 && Constant.appID != 99 && Constant.appID != 1064 && Constant.appID != 1094 && Constant.appID != 1034) {
        }


    }

    /**
     * Centers number2 tiles spaced 360 apart. For 3 tiles: (5-3)*360/2 + 154 = 514. For 5 tiles:
     * 154. For 0 tiles: 1054. (5-n)*360 is always even, so the division is exact.
     */
    void setBottmNumber(int number2) {
        bottomStartMargin = (5 - number2) * 360 / 2 + 154;
    }

    /**
     * Must follow setBottmNumber, since it places the tile at the current margin (172x160, top
     * 905) and then advances it. The order of calls therefore decides the left-to-right order of
     * the tiles.
     */
    void setBottmView(ImageView mImageview, int resourceID, MainRLBottom mrb, String mrbName) {
        mrb.setinit(mrbName, mImageview);
        mrb.setTag(R.id.tag_log, mrbName);
        setAddView(172, 160, bottomStartMargin, 905, mrb, mrbName);
        bottomStartMargin += 360;
        MainRLBottomLis.add(mrb);
        mImageview.setImageResource(resourceID);
    }

    // Sizes and positions are given for a 1920x1080 screen and scaled to the real one
    void setAddView(int width, int height, int startleft, int starttop, View view, String TagLog) {
        // Multiplying before dividing keeps precision, and integer division truncates. On a
        // 1280x720 screen, the 888x500 video area at (90,141) becomes 592x333 pixels at left 60,
        // top 94.
        int width_view = width * width_prent / 1920;
        int height_view = height * height_prent / 1080;
        lp = new FrameLayout.LayoutParams(width_view, height_view);
        lp.leftMargin = startleft * width_prent / 1920;
        lp.topMargin = starttop * height_prent / 1080;
        view.setLayoutParams(lp);
        // Each added view gets a fresh generated id.
        view.setId(View.generateViewId());
        // Stores the label, which may be null, under tag_log.
        view.setTag(R.id.tag_log, TagLog);
        // Every view goes straight into prent_fl, and nothing else here removes
        // children, so each initView call stacks a full new set of views.
        prent_fl.addView(view);
    }

    public MainRLNo clickRLNO;

    /**
     * Needs initView to have run, because it dereferences mainLLdy, the mrb_ tiles and videoView.
     * Each tile either opens a dialog or popup, or starts an activity.
     */
    void setClick() {
        mainLLdy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallGuideDoctorDialog = new CallGuideDoctorDialog(mainLLdy, "健康顾问");

                mCallGuideDoctorDialog.show();
            }
        });

        mrb_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivityNew.this, VideoActivity.class));
            }
        });
        mrb_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivityNew.this, HealthTestingActivity.class));

            }
        });
        mrb_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivityNew.this, WwzOneActivity.class));

            }
        });
        mrb_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MainActivityNew.this, PersonalcenterActivityNew.class);

                startActivity(mIntent);

            }
        });
        mrb_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivityNew.this, DriveListActivity.class));

            }
        });
        mrb_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the openAccount preference is true, this tile shows OnLinePopup instead. A
                // callback with isSend true calls distory() on the application, and the method
                // returns without launching anything.
                if (!MyPreferences.getSharedPreferencesBoolean("openAccount", false)) {
                    new OnLinePopup() {
                        @Override
                        public void callBack(boolean isSend) {
                            if (isSend) {
                                MyApplication.instance.distory();
                            }
                        }
                    }.creatView(mrb_11, MainActivityNew.this, null);
                    return;
                }
                startAppJianZActivity();
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast truncates the fractional part of the playback time. The fullscreen
                // player gets the current URL, that time, the index and an empty URL list, with
                // request code 3.
                int currentPosition = (int) mLivePlayer.getCurrentPlaybackTime();
                Log.e("devlog", "" + currentPosition);
                startActivityForResult(new Intent(MainActivityNew.this, UrlVideoPlay.class)
                        .putExtra("video_url", mVideoPath)
                        .putExtra("CurrentPosition", currentPosition)
                        .putExtra("videoIndex", videoIndex)
                        .putExtra("videoUrls", new ArrayList<String>()), 3);
            }
        });

    }

    /**
     * Index into mVideoMList of the current video. Message 4 sets it from the saved URL, end
     * events advance it, and it wraps to 0 past the last entry.
     */
    private int videoIndex = 0;
    /**
     * Filled with every URL from the list each time message 4 runs; only initView empties it.
     */
    private ArrayList<String> videoUrlList;

    /**
     * Explicit launcher intent for an activity in another package. startActivity throws
     * ActivityNotFoundException when that package is not installed.
     */
    public void startAppJianZActivity() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName componentName = new ComponentName("com.huawei.iptv.stb.videotalk.activity",
                "com.huawei.iptv.stb.videotalk.activity.ChildMainActivity");
        intent.setComponent(componentName);
        startActivity(intent);
    }


    /**
     * super is not called, so back never closes this screen directly; it opens MainBackPopup
     * anchored on the video area. Back is ignored before initView has created videoView.
     */
    @Override
    public void onBackPressed() {
        if (videoView == null) return;
        new MainBackPopup().creatView(videoView, this, new FeedbackHelper(this));
    }

    /**
     * Removing message 9 ends the loop that pauses playback every 500 ms. onPause is cleared so a
     * stray message 9 no longer pauses anything. An existing player is resumed behind the loading
     * animation; otherwise a player is created and the video list is requested, which leads to
     * message 4.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mHandler.removeMessages(9);
        Log.i(TAG, "onResume");
        initAllMembersView();
        Constant.isluqueue = false;
        onPause = false;
        Constant.popupWindowShow = false;
        if (mLivePlayer != null) {
            startLoadingAnimation();
            mLivePlayer.resume();

        } else {
            initVideoPlay();
            loadVideo();
        }
    }

    /**
     * Read by handler message 9, which pauses playback only while this is true.
     */
    boolean onPause = false;

    /**
     * Pauses at once and again 200 ms later through a post on the video view, and the message 9
     * loop keeps pausing until onResume. savePlayStatc records the current URL and last progress
     * through Constant, not through MyPreferences.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        onPause = true;
        // Starts a loop that re-pauses playback every 500 ms while onPause is true. onResume or
        // onDestroy removes message 9, which ends the loop.
        mHandler.sendEmptyMessage(9);
        if (mLivePlayer != null) {
            mLivePlayer.pause();
            mTXCloudVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLivePlayer.pause();
                }
            }, 200);
            savePlayStatc();
        }
    }

    /**
     * Message codes: 1 hides the loading animation, 2 shows an update dialog for a VersionM in
     * obj, 3 only logs, 4 starts the fetched list, 9 runs the pause loop, and 11 plays videoIndex.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    stopLoadingAnimation();
                    stopLoadingAnimation();
                    if (mTXCloudVideoView != null) {
                        mTXCloudVideoView.setBackgroundDrawable(null);
                        mTXCloudVideoView.setBackgroundDrawable(null);
                    }
                    break;
                case 2:
                    VersionM mVersionM = (VersionM) msg.obj;
                    UpdateDialog mUpdateDialog = new com.pribefen.ybyuser.update.UpdateDialog(MainActivityNew.this, mVersionM.getApDownloadUrl(), mVersionM.getApUpdateExplain());
                    mUpdateDialog.setTitle(R.string.updateVersion);
                    mUpdateDialog.show();
                    break;
                case 3:
                    System.out.println("app更新 网络错误。。。");
                    break;
                case 4:
                    // Matches the saved URL against the list. If the saved URL equals the third
                    // entry, videoIndex becomes 2. With no match, or a null path, videoIndex keeps
                    // its earlier value, 0 at first.
                    if (mVideoMList != null && mVideoMList.size() > 0) {
                        mVideoPath = recoverPlayPostiong();
                        for (int i = 0; i < mVideoMList.size(); i++) {
                            videoUrlList.add(mVideoMList.get(i).getVideoUrl());
                            if (mVideoPath != null) {
                                if (mVideoPath.equals(mVideoMList.get(i).getVideoUrl())) {
                                    videoIndex = i;
                                }
                            }
                        }
                        // Replaces any saved path with the list entry, so a saved URL that is no
                        // longer in the list is dropped.
                        mVideoPath = mVideoMList.get(videoIndex).getVideoUrl();
                        if (mLivePlayer != null) {
                            mLivePlayer.stopPlay(false);
                        }
                        // A restored time above zero is applied with seek right after startPlay.
                        if (currentTimr > 0) {
                            mLivePlayer.startPlay(mVideoPath);
                            mLivePlayer.seek(currentTimr);
                        } else {
                            mLivePlayer.startPlay(mVideoPath);
                        }
                    }
                    break;
                case 9:
                    // Exceptions, for example a null player, are printed and the loop goes on.
                    try {
                        if (onPause) {
                            if (mLivePlayer.isPlaying()) {
                                Log.i(TAG, "暂停视频=pause");
                                mLivePlayer.pause();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reposts itself whether or not the screen is paused, so the loop only stops
                    // through removeMessages(9).
                    mHandler.sendEmptyMessageDelayed(9, 500);
                    break;
                case 11:
                    // If starting fails, the same index is retried after 2000 ms and keeps being
                    // retried until startPlay stops throwing.
                    try {
                        startLoadingAnimation();
                        if (mVideoMList != null && mVideoMList.size() > 0) {
                            mVideoPath = mVideoMList.get(videoIndex).getVideoUrl();
                        }
                        mLivePlayer.startPlay(mVideoPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessageDelayed(11, 2000);
                    }
                    break;
                default:
                    break;

            }
        }
    };



    /**
     * Any exception, such as a null list or an index out of range, is printed, and then nothing is
     * stored.
     */
    public void savePlayStatc() {
        try {
            Constant.setString("play_name", mVideoMList.get(videoIndex).getVideoUrl());
            Constant.setInt("currentPosition", mcurrentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast requires the video_progress background to be an AnimationDrawable. The null check
     * only covers the time before initView has found the view.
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

    /**
     * Last progress in milliseconds, taken from event 2005.
     */
    long mcurrentPosition;

    ITXVodPlayListener mITXVodPlayListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {

            // Event 2005 carries the progress values and is left out of the log; playEventStr is
            // reused and cleared for every other event.
            if (event != 2005) {
                playEventStr.setLength(0);
                playEventStr.append("mITXVodPlayListener: " + event).append(", ").append(param.getString("EVT_MSG"));
                Log.i(TAG, playEventStr.toString());
            }

            if (event == 2004) {
                mHandler.sendEmptyMessageDelayed(1, 200);
            } else if (event == 2005) {
                int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
                mcurrentPosition = progress;
                int duration = param.getInt("EVT_PLAY_DURATION_MS");
                int playable = param.getInt("EVT_PLAYABLE_DURATION_MS");
            } else if (event == -2301 || event == 2006 || event == -2303) {
                // playback ended or failed: go on with the next video of the list
                Log.e(TAG, "播放结束");
                // With three videos, index 2 + 1 = 3 reaches the size and wraps to 0. Message 11
                // then starts that URL.
                videoIndex = videoIndex + 1;
                if (videoIndex >= mVideoMList.size()) {
                    videoIndex = 0;
                }
                mHandler.sendEmptyMessage(11);
            } else if (event == 2003) {
                // Besides hiding the loading animation after 200 ms, this moves the music stream
                // one step up and then one step down, with no volume UI.
                mHandler.sendEmptyMessageDelayed(1, 200);
                AudioManager audioManager = (AudioManager) MainActivityNew.this.getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
            } else if (event == 2011) {
                // Returning here skips the toast below for this event only.
                return;
            }
            // Negative events, including the two failure codes handled above, also show their
            // EVT_MSG as a toast.
            if (event < 0) {
                Toast.makeText(MainActivityNew.this, param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
        }
    };

    void loadVideo() {
        getVideoListByPageId();
    }

    private HttpControl mHttpControl;

    /**
     * Handle of the scheduled video-list request. It is cancelled after the first non-empty list
     * and in onDestroy.
     */
    ScheduledFuture getVideoListByPageId;

    /**
     * typeVideo depends on appID and is 1 for any appID not listed. A JSONException only skips the
     * remaining fields; the request is still sent with whatever was put.
     */
    void getVideoListByPageId() {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", MyApplication.getUserId());
            switch (Constant.appID) {
                case 1041:
                    object.put("typeVideo", -1);
                    break;
                case 1074:
                case 1094:
                    object.put("typeVideo", 0);
                    break;
                case 1064:
                    object.put("typeVideo", 0);
                    break;
                case 1072:
                    object.put("typeVideo", -2);
                    break;
                default:
                    object.put("typeVideo", 1);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getVideoListByPageId = mHttpControl.sendScheduledTextPost("/ybysys/rest/userTvController/getVideoListByPageId", object.toString(),10000);
    }

    @Override
    public void onClick(View v) {
        // Only the hint text view triggers LogActivity registration here.
        if (v.getId() == R.id.hint_text) {
            LogActivity.registOnClick(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key code is passed to LogActivity before normal key handling.
        LogActivity.registDebug(this, keyCode);
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only key-down events count. Only d-pad codes are appended, so other keys neither add to nor
     * break the sequence. Matching uses contains, so earlier presses before the full sequence
     * don't prevent a match. On a match the buffer is reset and the EPG page URL is broadcast for
     * another component to open.
     */
    public void testEPG(int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        Log.i(TAG, "keyCode=" + keyCode + "=" + event.getAction());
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
            default:
                break;
        }

        if (mStringBuffer.toString().contains(verification)) {
            mStringBuffer = new StringBuffer();
            String url = Constant.serverIPserver + "/ybysys/webpage/epg/index.html";
            Intent intent = new Intent("com.android.action.OPEN_URL");
            intent.putExtra("jumpURL", url);
            sendBroadcast(intent);
            return;
        }
    }

    StringBuffer mStringBuffer = new StringBuffer();
    StringBuffer playEventStr = new StringBuffer();
    // D-pad sequence up, up, down, down, left, right, left, right that opens the EPG page
    static String verification = new StringBuffer().append(KeyEvent.KEYCODE_DPAD_UP).append(KeyEvent.KEYCODE_DPAD_UP).append(KeyEvent.KEYCODE_DPAD_DOWN).append(KeyEvent.KEYCODE_DPAD_DOWN).append(KeyEvent.KEYCODE_DPAD_LEFT).append(KeyEvent.KEYCODE_DPAD_RIGHT).append(KeyEvent.KEYCODE_DPAD_LEFT).append(KeyEvent.KEYCODE_DPAD_RIGHT).toString();

    /**
     * handleResponse parses the requestBody parameter as the server reply. Any exception, such as
     * a missing status or a bad parse, is printed and the response is dropped.
     */
    private void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver) {

            @Override
            public void handleResponse(String path, JSONObject requestBody, String json) {
                try {
                    Log.e("网络请求", requestBody.toString());
                    Log.e("网络请求", json.toString());
                    if (path.equals("/ybysys/rest/userTvController/getVideoListByPageId")) {
                        int status = requestBody.getInt("status");
                        // The expert tile becomes clickable on every reply to this path, whatever
                        // its status.
                        mainLLdy.setClickable(true);
                        if (status == 1) {
                            GetVideoListByPageId mGetVideoListByPageId = JsonHelper.getObjectMapper().readValue(requestBody.toString(), GetVideoListByPageId.class);
                            if (mGetVideoListByPageId.getData() != null && mGetVideoListByPageId.getData().size() > 0) {
                                for (VideoM mVideoM : mGetVideoListByPageId.getData()) {
                                    // URLs without a scheme are made absolute. For example,
                                    // "/v/a.mp4" becomes serverIPserver + "/v/a.mp4".
                                    if (!mVideoM.getVideoUrl().contains("://")) {
                                        mVideoM.setVideoUrl(Constant.serverIPserver + mVideoM.getVideoUrl());
                                    }
                                }
                                mVideoMList = mGetVideoListByPageId.getData();

                                // Message 4 starts playback on the UI thread, and the cancel stops
                                // further scheduled requests once a non-empty list has arrived.
                                mHandler.sendEmptyMessage(4);
                                getVideoListByPageId.cancel(true);
                            }
                        }
                    } else if (path.equals("/ybysys/rest/docController/getBleDetailByBleId")) {
                            // Reply to load(): the parsed DriveInfo is passed to
                            // CommodityPageAcivity as an extra.
                            DriveBean getBle = JsonHelper.getObjectMapper().readValue(requestBody.toString(), DriveBean.class);
                            DriveInfo driveInfo = getBle.getData();

                            Intent i = new Intent(MainActivityNew.this, CommodityPageAcivity.class);
                            i.putExtra("DriveInfo", driveInfo);
                            startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * URL of the current video; written to preferences on destroy and passed to the fullscreen
     * player.
     */
    String mVideoPath = "";
    private List<VideoM> mVideoMList;
    /**
     * Seek position restored from preferences and applied by message 4 when it is above zero.
     */
    float currentTimr;
    private ImageView video_progress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "onCreate");
        ButterKnife.bind(this);
    }


    /**
     * Requests details for the fixed bleId 60; the reply is handled in initHttp.
     */
    void load() {
        JSONObject object = new JSONObject();
        try {
            object.put("bleId", 60);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/docController/getBleDetailByBleId", object.toString());
    }

    /**
     * Saves nothing when no player exists; otherwise it stores the playback time and URL that
     * recoverPlayPostiong reads back.
     */
    public void savePlayPostiong() {
        if (mLivePlayer != null) {
            MyPreferences.setSharedPreferencesfloat("CurrentTime", mLivePlayer.getCurrentPlaybackTime());
            MyPreferences.setSharedPreferencesString("mVideoPath", mVideoPath);
        }
    }

    /**
     * Returns null when no player exists, so message 4 keeps its index. The local mVideoPath
     * shadows the field, and a missing preference yields "" with a time of 0.
     */
    public String recoverPlayPostiong() {
        String mVideoPath = null;
        if (mLivePlayer != null) {
            mVideoPath = MyPreferences.getSharedPreferencesString("mVideoPath", "");
            currentTimr = MyPreferences.getSharedPreferencesfloat("CurrentTime", 0);
        }
        return mVideoPath;
    }

}
