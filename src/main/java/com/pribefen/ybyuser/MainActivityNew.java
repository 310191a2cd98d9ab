/*
 * Builds a full-screen home screen by scaling views laid out on a 1920x1080 design grid to the
 * real screen size, with the widgets added in code to the root FrameLayout. Tile content comes
 * from JSON in preferences, and the bottom menu changes with Constant.appID. A looping video
 * preview gets its URL list from getVideoList and plays one clip after another. The clips are
 * driven by messages to mHandler, which also retries failed loads and polls the player. The
 * player's position and URL are saved on pause and restored on the next play. A USB camera helper
 * and a doctor card loaded through NewDYList are wired to the activity's lifecycle as well.
 */
package com.pribefen.ybyuser;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnora.BluetoothHelper;
import com.pribefen.ybytv.models.MoreImages;
import com.pribefen.ybyuser.activity.DriveListActivity;
import com.pribefen.ybyuser.activity.HealthTestingActivity;
import com.pribefen.ybyuser.activity.UrlVideoPlay;
import com.pribefen.ybyuser.activity.VideoActivity;
import com.pribefen.ybyuser.activity.WwzOneActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.db.ChangeSquareSV;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.VersionM;
import com.pribefen.ybyuser.model.VideoM;
import com.pribefen.ybyuser.myview.MainLLdy;
import com.pribefen.ybyuser.myview.MainRLBottom;
import com.pribefen.ybyuser.myview.MainRLNo;
import com.pribefen.ybyuser.myview.MainTextViewNew;
import com.pribefen.ybyuser.myview.MainTextViewZhong;
import com.pribefen.ybyuser.myview.NEVideoView;
import com.pribefen.ybyuser.myview.ReflectImageView;
import com.pribefen.ybyuser.popup.MainBackPopup;
import com.pribefen.ybyuser.popup.OnLinePopup;
import com.pribefen.ybyuser.update.UpdateDialog;
import com.pribefen.ybyuser.update.UpdateManager;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.util.ImageLoader;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.webserver.NewDYList;
import com.pribefen.ybyuser.webserver.getVideoList;
import com.netease.neliveplayer.NELivePlayer;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import selrazo.ybylib.usb.USBAoNi;

/**
 * Nearly all work runs on the main thread through mHandler's message codes. The exceptions are the
 * camera enable and disable threads and the callbacks of the web requests and the player.
 */
public class MainActivityNew extends Activity {
    FrameLayout prent_fl;
    MyApplication myApplication;
    ImageLoader imageLoader;

    public final static int resultCode_QuanPlayVideo = 3;

    public MainRLNo clickRLNO;

    /**
     * Screen size in pixels, read from MyApplication in initView. setAddView uses it to scale
     * every design coordinate.
     */
    int width_prent;
    int height_prent;
    View view, videoView;
    FrameLayout.LayoutParams lp;
    ImageView iv_logo, iv_2, iv_3, daohang;
    ReflectImageView iv_4, iv_5, iv_6, iv_7, iv_8, iv_9, iv_10, iv_11;
    MainRLBottom mrb_6, mrb_7, mrb_8, mrb_9, mrb_10, mrb_11;
    TextView tv_2, tv_3, tv_4, tv_5;
    TextView tv_6, tv_7, tv_8, tv_9, tv_10;
    private List<VideoM> mVideoMList;
    private NEVideoView mVideoView;// 视频视图
    private ImageView video_progress;
    TextView loadRateView;
    /**
     * Running left position on the design grid for the next bottom tile. setBottmNumber resets it
     * and each setBottmView call moves it one slot to the right.
     */
    int bottomLeftMargin = 154;

    USBAoNi mUSBAoNi;
    /**
     * Collects every bottom tile added by setBottmView, in order from left to right.
     */
    ArrayList<MainRLBottom> MainRLBottomLis = new ArrayList<MainRLBottom>();

    public FeedbackHelper mFeedbackHelper = new FeedbackHelper(
            MainActivityNew.this);

    /**
     * Passed to setPauseInBackground in initPlayView.
     */
    private boolean mEnableBackgroundPlay = false;

    ArrayList<MoreImages> moreImages;


    /**
     * Counts failed doctor-list requests. Once it reaches 3, a failure no longer schedules another
     * try.
     */
    int number;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication.instance.acticitys.add(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_fl_new);//setContentView必须放到initView()之前。
        TCAgent.onPageStart(this, this.getLocalClassName());
        prent_fl = (FrameLayout) findViewById(R.id.new_main_activity_fl);
        // Runs before initView, so the SDK helper is set up before any views are built.
        myApplication.instance.mSDKUtil.init2(this);
        initView();
        setClick();
        initPlayView();
        // Starts an update check through UpdateManager, keyed by the current user's id.
        updateApp();
        try {
            // Bluetooth is switched on only when Constant.appID is 1033. Any exception from the
            // helper is printed and startup goes on.
            if (Constant.appID == 1033)
                BluetoothHelper.getInstance().openBluetooth(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the camera check on a background thread. onDestroy undoes this through
        // setCameradisUseable.
        setCameraUseable();
        // Registers "back" as a voice command with the feedback helper's command table.
        mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds("back", "返回");
    }

    /*
    开启Camera
     */
    void setCameraUseable() {
        // Anonymous USBAoNi subclass. Its only extra behavior is the status callback, which shows
        // each status and broadcasts for status 2.
        mUSBAoNi = new USBAoNi(this) {
            @Override
            public void cameraUsableStatus(int status) {
                MyToast.makeText("USBAoNi" + status);
                // Only status 2 sends the YBY_NIAO_CAMERAUAE broadcast. Every other status is just
                // shown as a toast.
                if (status == 2) {
                    MyToast.makeText("USBAoNi=send" + status);
                    MainActivityNew.this.sendBroadcast(new Intent("YBY_NIAO_CAMERAUAE"));
                }
            }
        };
        // cameraUsable runs on a new thread so the call is kept off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUSBAoNi.cameraUsable();
            }
        }).start();
    }

    /*
    关闭Camera
     */
    void setCameradisUseable() {
        // Disables and destroys the camera helper on a new thread. Exceptions are printed so that
        // teardown in onDestroy cannot throw from here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    mUSBAoNi.cameraDisable();
                    mUSBAoNi.onDestriy();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 11 is the Bluetooth enable result. RESULT_OK broadcasts
        // BLUETOOTH_STATE_ENABLED for other components, and RESULT_CANCELED only tells the user.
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
                Bundle bundle = data.getExtras();
                bundle.getString("Out_trade_no");
                Constant.popupWindowShow = false;
                switch (bundle.getInt("back")) {
                    case 0:
                        // 未支付
                        Log.i("dbpay", "还未支付");
                        break;

                    case 1:
                        // 支付已完成
                        Log.i("dbpay", "支付成功");
                        if (clickRLNO != null)
                            clickRLNO.goActivity();
                        break;

                    case 2:
                        // 支付失败
                        Log.i("dbpay", "支付失败");
                        break;

                    case 3:
                        // 订单信息获取失败
                        Log.i("dbpay", "订单信息获取失败");
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * The update check's results are handled by UpdateManager with this activity as its context.
     */
    void updateApp() {
        (new UpdateManager(this, myApplication.instance.user.getId()))
                .checkUpdateInfo(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message, which stops the doctor retries, the pause loop, the load
        // retries and the playback poll, so none of them reach a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        setCameradisUseable();
        TCAgent.onPageEnd(this, this.getLocalClassName());
    }

    /**
     * Creates every widget and places it through setAddView in a fixed order. Later views are
     * added on top of earlier ones in the FrameLayout.
     */
    void initView() {
        imageLoader = new ImageLoader(this);
        videoUrlList = new ArrayList<String>();
        myApplication = MyApplication.instance;
        // Starts from an empty array, so a missing or unreadable preference still yields a valid,
        // empty JSONArray for ChangeSquareSV.
        JSONArray mJSONArray = new JSONArray();
        try {
            mJSONArray = new JSONArray(MyPreferences.getSharedPreferencesString(MyPreferences.home_viewdata, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // videoView is added first so the logo, the bar and the tiles that follow draw above it.
        moreImages = ChangeSquareSV.queryAllToShowNew(mJSONArray);
        width_prent = myApplication.screenWidth;
        height_prent = myApplication.screenheight;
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

        videoView = LayoutInflater.from(this).inflate(R.layout.main_new_video,
                null);
        setAddView(888, 500, 90, 141, videoView, null);
        mVideoView = (NEVideoView) videoView.findViewById(R.id.surface_view);
        video_progress = (ImageView) videoView
                .findViewById(R.id.video_progress);
        loadRateView = (TextView) videoView.findViewById(R.id.loadRateView);

        setAddView(180, 51, 90, 56, iv_logo, null);
        iv_logo.setBackgroundResource(R.drawable.logo);

        setAddView(1920, 300, 0, 780, daohang, null);
        daohang.setBackgroundResource(R.drawable.main_new_daohang);

        Log.e("wqs", "Constant.appID=1=" + moreImages.size());
        // Only page indexes 1 to 4 create a tile, and other indexes are skipped. A repeated index
        // adds a second view at the same spot and replaces the mrl_ field.
        for (int i = 0; i < moreImages.size(); i++) {
            MoreImages mimage = moreImages.get(i);
            MenueSet mMenueSet = new MenueSet();
            mMenueSet.setItemData(mimage.getData());
            mMenueSet.setItemType(mimage.getType());
            Log.i("msgt", "红外" + mimage.getData() + "," + mimage.getType());
            // Indexes 1 and 2 are the smaller top tiles, 414x331 at design y 141, with the image
            // set as a background and the flag false. Indexes 3 and 4 sit below at y 477 in
            // ReflectImageViews, with the flag true.
            switch (mimage.getPageIndex()) {
                case 1:
                    imageLoader.DisplayImagesetBackground(mimage.getPageUrl(), iv_2);
                    mrl_2 = new MainRLNo(this, mimage.getText(), iv_2, false, mMenueSet);
                    setAddView(414, 331, 998, 141, mrl_2, mimage.getText());
                    break;
                case 2:
                    imageLoader.DisplayImagesetBackground(mimage.getPageUrl(), iv_3);
                    mrl_3 = new MainRLNo(this, mimage.getText(), iv_3, false, mMenueSet);
                    setAddView(414, 331, 1417, 141, mrl_3, mimage.getText());
                    break;
                case 3:
                    imageLoader.DisplayImage(mimage.getPageUrl(), iv_4);
                    mrl_4 = new MainRLNo(this, mimage.getText(), iv_4, true, mMenueSet);
                    setAddView(414, 413, 998, 477, mrl_4, mimage.getText());
                    break;
                case 4:
                    imageLoader.DisplayImage(mimage.getPageUrl(), iv_5);
                    mrl_5 = new MainRLNo(this, mimage.getText(), iv_5, true, mMenueSet);
                    setAddView(414, 413, 1417, 477, mrl_5, mimage.getText());
                    break;
                default:
                    break;
            }
        }


        // The count given here must match the number of setBottmView calls below. appID 1034 gets
        // tiles 7, 8, 9 and 11 (four), 1047 gets 7, 9 and 11 (three), and every other appID gets 6
        // to 10 (five).
        if (Constant.appID == 1034) {
            setBottmNumber(4);
        } else if (Constant.appID == 1047) {
            setBottmNumber(3);
        } else
            setBottmNumber(5);
        if (Constant.appID != 1047 && Constant.appID != 1034)
            setBottmView(iv_6, R.drawable.main_new_icon0201, mrb_6, "健康视频");
        setBottmView(iv_7, R.drawable.main_new_icon0301, mrb_7, "健康检测");
        if (Constant.appID != 1047)
            setBottmView(iv_8, R.drawable.main_new_icon0401, mrb_8, "医生问诊");
        setBottmView(iv_9, R.drawable.main_new_icon0601, mrb_9, "个人中心");
        if (Constant.appID != 1047 && Constant.appID != 1034)
            setBottmView(iv_10, R.drawable.main_new_icon0501, mrb_10, "健康商城");
        if (Constant.appID == 1034 || Constant.appID == 1047)
            setBottmView(iv_11, R.drawable.main_new_icon0401, mrb_11, "家人通话");


    }

    /**
     * Fetches the doctor list. On success it keeps the first entry in MyApplication and sends
     * message 7. On failure it retries through message 6 after 3 seconds, up to three times.
     */
    void getDY() {
        Log.i("msgt", "运行获取导医");
        (new NewDYList("0", false) {
            @Override
            public void handleResponse(ResObj resObj) {
                try {
                    // get(0) throws if the list is empty, and the catch below then drops the
                    // response without a retry.
                    if (resObj.getRET_CODE() == 1) {
                        myApplication.mDoctorm = resObj.getmDYList().get(0);
                        mHandler.obtainMessage(7).sendToTarget();
                    } else {
                        if (number != 3) {
                            number++;
                            mHandler.sendEmptyMessageDelayed(6, 3000);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).excute();
    }

    /**
     * 设置底部个数
     *
     * @param number
     */
    void setBottmNumber(int number) {
        // Centres the row of tiles, which sit 360 design pixels apart and are 172 wide. For 5
        // tiles the start is 154 and the last tile ends at 1766, leaving 154 on each side. For 3
        // tiles the start is 2*360/2+154 = 514.
        bottomLeftMargin = (5 - number) * 360 / 2 + 154;
    }

    /**
     * 添加底部控件底部数据
     *
     * @param iv
     * @param resid
     * @param mmm
     * @param text
     */
    @SuppressWarnings("deprecation")
    void setBottmView(ImageView iv, @DrawableRes int resid, MainRLBottom mmm, String text) {
        iv.setBackgroundResource(resid);
        mmm.setinit(text, iv);
        // Design y 905 places every bottom tile on the same row, over the navigation bar image
        // that starts at y 780.
        setAddView(172, 160, bottomLeftMargin, 905, mmm, text);
        // Moves the cursor to the next slot, so the order of the setBottmView calls decides the
        // order on screen.
        bottomLeftMargin += 360;
        MainRLBottomLis.add(mmm);
    }

    void setAddView(int width, int height, int leftMargin, int topMargin,
                           View view, String name) {
        // Multiplies before dividing to keep precision. On a 1280x720 screen, 888x500 at (90,141)
        // becomes 592x333 at (60,94).
        lp = new FrameLayout.LayoutParams(width_prent * width / 1920,
                height_prent * height / 1080);
        lp.leftMargin = width_prent * leftMargin / 1920;
        lp.topMargin = height_prent * topMargin / 1080;
        view.setLayoutParams(lp);
        // The generated id is the key of the voice command below, so each view gets its own id.
        int id = View.generateViewId();
        view.setId(id);
        prent_fl.addView(view);
        // When a name is given, the view is registered as a voice command under the key "<id>,2"
        // with that name as the spoken text.
        if (name != null) {
            mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds(
                    id + ",2", name);
        }
    }

    MainRLNo mrl_2, mrl_3, mrl_4, mrl_5;

    /**
     * Listeners are attached to all six bottom tiles, including ones that initView never added to
     * the layout for the current appID.
     */
    void setClick() {
        mrb_6.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivityNew.this, VideoActivity.class));

            }
        });
        mrb_7.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivityNew.this,
                        HealthTestingActivity.class));

            }
        });
        mrb_8.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivityNew.this,
                        WwzOneActivity.class));

            }
        });
        mrb_9.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivityNew.this, PersonalcenterActivityNew.class);
                startActivity(intent);

            }
        });
        mrb_10.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivityNew.this,
                        DriveListActivity.class));

            }
        });
        mrb_11.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                // The click is recorded first, and a failure to record it does not block the
                // action.
                try {
                    myApplication.userOpreationSV.add(36, "点击与家人通话", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without the openAccount preference, an OnLinePopup is shown instead, and its
                // callback ends the app when it reports closeApp.
                if (!MyPreferences.getSharedPreferencesBoolean("openAccount", false)) {
                    new OnLinePopup() {
                        @Override
                        public void callBack(boolean closeApp) {
                            if (closeApp)
                                myApplication.distory();
                        }
                    }.creatView(mrb_11, MainActivityNew.this, mFeedbackHelper);
                } else {
                    startAppJianZActivity();
                }

            }
        });
        // Opens full-screen playback at the preview's current position, passing the URL list and
        // index so the other screen can go on through the same playlist.
        videoView.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {

                int CurrentPosition = mVideoView.getCurrentPosition();
                Log.e("wqs", CurrentPosition + "");
                startActivityForResult(
                        new Intent(MainActivityNew.this, UrlVideoPlay.class)
                                .putExtra("video_url", mVideoPath)
                                .putExtra("CurrentPosition", CurrentPosition)
                                .putExtra("videoIndex", videoIndex)
                                .putStringArrayListExtra("videoUrls",
                                        videoUrlList), resultCode_QuanPlayVideo);

            }
        });
    }

    /**
     * Starts a launcher activity in another package by its explicit component name. startActivity
     * throws if that component is not installed.
     */
    public void startAppJianZActivity() {

        Intent intent = new Intent(Intent.ACTION_MAIN);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        ComponentName cn = new ComponentName(
                "com.huawei.iptv.stb.videotalk.activity",
                "com.huawei.iptv.stb.videotalk.activity.MainActivity");

        intent.setComponent(cn);

        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // The back key only opens the MainBackPopup. Since super is not called, pressing back does
        // not finish this activity.
        if (videoView != null) {
            (new MainBackPopup()).creatView(videoView, this,
                    new FeedbackHelper(MainActivityNew.this));
        }
    }

    /**
     * Index into mVideoMList of the clip that is playing now. It wraps to 0 whenever it passes the
     * end of the list.
     */
    private int videoIndex = 0;

    /**
     * Message codes: 1 hides the loading state, 2 shows the update dialog (msg.obj must be a
     * VersionM), 3 logs an update error, 4 builds the playlist and plays, 5 reloads the list, 6
     * fetches the doctor, 7 shows the doctor, 9 repeats pause, 11 plays the clip at videoIndex,
     * and 13 polls the player.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Called once the player is prepared or playing. It removes the spinner and the
                // placeholder background that initPlayView set.
                case 1:
                    stopLoadingAnimation();
                    stopLoadingAnimation();
                    if (mVideoView != null) {
                        mVideoView.setBackgroundDrawable(null);
                        mVideoView.setBackgroundDrawable(null);
                    }
                    break;
                case 2:
                    /**
                     * 当有新版本时弹出提示
                     */
                    VersionM response = (VersionM) msg.obj;
                    UpdateDialog update = new UpdateDialog(
                            MainActivityNew.this, response.getUrl(),
                            response.getInfo());
                    update.setTitle(R.string.updateVersion);
                    update.show();
                    break;
                case 3:

                    System.out.println("app更新 网络错误。。。");
                    break;

                // Replaces the URL list with the list's URLs and restores the index of the last
                // played URL saved in onPause. With no match, videoIndex keeps its previous value,
                // or becomes 0 if that value is past the end of the list.
                case 4:
                    if (mVideoMList != null && mVideoMList.size() > 0) {
                        videoUrlList.clear();
                        String play_last_url = MyPreferences.getSharedPreferencesString(MyPreferences.play_last_url, "");
                        for (int i = 0; i < mVideoMList.size(); i++) {
                            videoUrlList.add(mVideoMList.get(i).getVideoUrl());
                            if (play_last_url.equals(mVideoMList.get(i).getVideoUrl())) {
                                videoIndex = i;
                            }
                        }
                        if (videoIndex >= mVideoMList.size()) {
                            videoIndex = 0;
                        }
                        mVideoPath = mVideoMList.get(videoIndex).getVideoUrl();
                    }
                    // playMedia reads mVideoMList at videoIndex, so the index restored above picks
                    // the first clip.
                    playMedia();
                    break;
                case 5:
                    loadVideo();
                    break;
                case 6:
                    getDY();

                    break;
                case 7:
                    // The first success creates the doctor card at design (90,646), 888x202. Later
                    // successes only refresh its name, icon and text.
                    if (mainLLdy != null)
                        mainLLdy.ChangeInit(myApplication.mDoctorm.getDocName(), myApplication.mDoctorm.getDocIco(), myApplication.mDoctorm.getText());
                    else {
                        mainLLdy = new MainLLdy(MainActivityNew.this);
                        mainLLdy.ChangeInit(myApplication.mDoctorm.getDocName(), myApplication.mDoctorm.getDocIco(), myApplication.mDoctorm.getText());
                        setAddView(888, 202, 90, 646, mainLLdy, myApplication.mDoctorm.getDocName());
                    }
                    break;
                case 9:
                    try {
                        // Re-sends itself every 500 ms while onPause is true, pausing the player
                        // each time. onResume ends the loop by clearing the flag.
                        if (onPause) {
                            // 暂停期间反复暂停播放
                            mHandler.sendEmptyMessageDelayed(9, 500);
                            mVideoView.pause();
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    break;
                case 11:
                    // 播放下一个视频
                    startLoadingAnimation();
                    // The URL is taken from the list only when the list is non-empty. Otherwise
                    // the last mVideoPath is played again.
                    if (mVideoMList != null && mVideoMList.size() > 0)
                        mVideoPath = mVideoMList.get(videoIndex).getVideoUrl();
                    mVideoView.setVideoPath(mVideoPath);
                    mVideoView.start();
                    break;

                case 13:
                    // 未播放时刷新视频视图并稍后再检查
                    if (mVideoView.isPaused() || mVideoView.isPlaying()) {
                        break;
                    }
                    MyToast.makeText(" mHandler.sendEmptyMessageDelayed(13, 500)");
                    mVideoView.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(13, 3000);


                    break;
                default:
                    break;
            }
        }
    };
    MainLLdy mainLLdy;
    /**
     * 页面停止标记
     */
    boolean onPause = false;
    /**
     * 播放路径
     */
    String mVideoPath = "";

    @Override
    protected void onResume() {
        super.onResume(); // Always call the superclass method first
        // Refreshes the doctor card on every resume. The retry limit in number still applies to
        // failures.
        mHandler.obtainMessage(6).sendToTarget();
        mFeedbackHelper.onResume();
        Constant.isluqueue = false;
        onPause = false;
        Constant.popupWindowShow = false;

        // A paused player just resumes. Otherwise the whole list is fetched again through
        // loadVideo.
        if (mVideoView != null) {
            startLoadingAnimation();
            if (mVideoView.isPaused())
                mVideoView.start();
            else
                loadVideo();
            // After 500 ms, if playback has started, the loading overlay is hidden 200 ms later.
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
        // illustrate that the activity is pause
        onPause = true;
        // Starts the message 9 loop, which keeps the player paused while the activity is in the
        // background.
        mHandler.sendEmptyMessage(9);
        if (mVideoView != null) {
            // The position is read before pausing, so savePlayStatc stores where the clip stopped.
            mcurrentPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
            // Pauses a second time after 200 ms, in addition to the immediate pause.
            mVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoView.pause();
                }
            }, 200);
            savePlayStatc();
            // Stores the path for message 4, which uses it to pick videoIndex again when the list
            // next loads.
            MyPreferences.setSharedPreferencesString(MyPreferences.play_last_url, mVideoPath);
        }
    }

    long mcurrentPosition;

    /**
     * 保存播放记录。
     */
    public void savePlayStatc() {
        // Stores the URL at videoIndex and the position in Constant for startPlayPoint. If the
        // list is null or the index is out of range, the exception is printed and nothing is
        // saved.
        try {
            Constant.setString("play_name", mVideoMList.get(videoIndex).getVideoUrl());
            Constant.setInt("currentPosition", mcurrentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    VideoM mVideoM;

    /**
     * Sets up the player and its callbacks once. Completion and error both move to the next clip,
     * wrap at the end of the list, and play it through message 11.
     */
    private void initPlayView() {
        if (null != mVideoView) {
            // 设置视频背景，例如：开播前的视频背景图
            mVideoView.setBackgroundResource(R.drawable.load_voide);
            // 设置缩放模式
            mVideoView.setVideoScalingMode(2);
            // 设置是否启用硬件解码
            mVideoView.setHardwareDecoder(true);
            // 设置播放缓冲策略
            mVideoView.setBufferStrategy(1);
            //设置是否开启后台播放
            mVideoView.setPauseInBackground(mEnableBackgroundPlay);
            // 设置屏幕保持亮屏
            mVideoView.setKeepScreenOn(true);

            // Preparation hides the loading overlay after 200 ms and starts the message 13 poll
            // after 500 ms.
            mVideoView.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
                @Override
                public void onPrepared(NELivePlayer mp) {

                    MyToast.videoPlayLog("onPrepared");
                    mHandler.sendEmptyMessageDelayed(1, 200);
                    mHandler.sendEmptyMessageDelayed(13, 500);
                    // Raises and then lowers the music stream by one step with no flags, which
                    // leaves the volume where it was.
                    AudioManager audiomanage = (AudioManager) getSystemService(AUDIO_SERVICE);
                    audiomanage.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                    audiomanage.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                }
            });
            mVideoView.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
                @Override
                public void onCompletion(NELivePlayer mp) {
                    // With three clips, index 2 goes to 3, which is not below 3, so it wraps to 0
                    // and message 11 plays the first clip again.
                    videoIndex++;
                    if (videoIndex >= mVideoMList.size()) {
                        videoIndex = 0;
                    }
                    mHandler.sendEmptyMessage(11);
                    String record = Constant.getString("text", "");
                    Constant.setString("text", record + "2+");
                }
            });
            // 注册Error回调
            mVideoView.setOnErrorListener(new NELivePlayer.OnErrorListener() {
                @Override
                public boolean onError(NELivePlayer mp, int arg1, int arg2) {
                    MyToast.videoPlayLog("setOnErrorListener");
                    // Errors move on to the next clip in the same way as completion, but append
                    // "3+" to the record instead of "2+".
                    videoIndex++;
                    if (videoIndex >= mVideoMList.size()) {
                        videoIndex = 0;
                    }
                    mHandler.sendEmptyMessage(11);
                    String record = Constant.getString("text", "");
                    Constant.setString("text", record + "3+");
                    return false;
                }
            });
        }
    }

    /**
     * 播放指定视频
     */
    private void playMedia() {
        try {
            // Plays the clip at videoIndex. Any exception skips to the next index through message
            // 11.
            mVideoM = mVideoMList.get(videoIndex);
            mVideoM.setVideoUrl((mVideoM.getVideoUrl()));
            if (mVideoM.getVideoUrl().toUpperCase().contains("MP4")) {
                mVideoView.setMediaType("videoondemand");
                mVideoView.setBufferStrategy(1);
            } else {
                mVideoView.setMediaType("livestream");
                mVideoView.setBufferStrategy(0);
            }
            MyToast.makeText(videoIndex + "==" + mVideoM.getVideoUrl());
            mVideoView.setVideoPath(mVideoM.getVideoUrl());
            startLoadingAnimation();
            startPlayPoint();
            // start is called only while the view's mCurrState is below 5.
            if (mVideoView.mCurrState < 5)
                mVideoView.start();
            MyToast.makeText(mVideoMList.size() + "开始播放==" + videoIndex);
            MyToast.makeText("开始播放==" + mVideoM.getVideoUrl());
        } catch (Exception e) {
            e.printStackTrace();
            // The skip after a failure wraps the index the same way the completion and error
            // callbacks do.
            videoIndex++;
            if (videoIndex >= mVideoMList.size()) {
                videoIndex = 0;
            }
            mHandler.sendEmptyMessage(11);
        }

    }

    long play_CurrentPosition;

    /**
     * 视频续播
     */
    private void startPlayPoint() {
        try {
            // Reads the position and URL saved by savePlayStatc. If the saved URL is another clip
            // in the current list, the path and videoIndex switch to it before the seek.
            play_CurrentPosition = Constant.getInt("currentPosition", 0L);
            String play_name = Constant.getString("play_name", "");
            if (!mVideoM.getVideoUrl().equals(play_name) && play_name != "" && videoUrlList.contains(play_name)) {
                mVideoView.setVideoPath(play_name);
                videoIndex = videoUrlList.indexOf(play_name);
            }
            // Seeks to the saved position, which is 0 when nothing was saved.
            mVideoView.seekTo(play_CurrentPosition);
            mcurrentPosition = play_CurrentPosition;
            // The saved values are cleared after use, so the restore applies to only one playMedia
            // call.
            Constant.setInt("currentPosition", 0L);
            Constant.setString("play_name", "");
            MyToast.makeText(play_CurrentPosition + "==play_Curr");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 等待动画
     */
    private void startLoadingAnimation() {
        // Shows the spinner and clears the rate text. The background of video_progress must be an
        // AnimationDrawable, or the cast throws.
        if (null != video_progress) {
            video_progress.setVisibility(View.VISIBLE);
            loadRateView.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) video_progress
                    .getBackground();
            animationDrawable.start();
            loadRateView.setText("");
        }
    }

    /**
     * 停止等待动画
     */
    private void stopLoadingAnimation() {
        if (null != video_progress) {
            video_progress.setVisibility(View.GONE);
            loadRateView.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) video_progress
                    .getBackground();
            animationDrawable.stop();
            loadRateView.setText("");
        }
    }

    /**
     * Asks for video list 1. Success stores the list and sends message 4. Failure retries through
     * message 5 after 4 seconds, with no limit.
     */
    void loadVideo() {
        (new getVideoList(1) {
            @Override
            public void handleResponse(ResObj resObj) {
                if (resObj.getRET_CODE() == 1) {
                    mVideoMList = resObj.getVideoMs();
                    mHandler.sendEmptyMessage(4);
                } else {
                    mHandler.sendEmptyMessageDelayed(5, 4 * 1000);
                }
            }
        }).excute();
    }

    /**
     * URLs of mVideoMList in list order, rebuilt by message 4. Its indexes line up with
     * videoIndex, and it is passed to UrlVideoPlay.
     */
    private ArrayList<String> videoUrlList;
}
