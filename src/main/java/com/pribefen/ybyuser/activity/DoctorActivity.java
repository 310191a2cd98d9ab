/*
 * Runs a doctor consultation screen. It loops on-demand videos in an embedded player, polls the
 * doctor's queue every five seconds, and moves the user between the doctor's visitor list and the
 * consult queue. onCreate reads the DoctorM extra, then starts the views, timers and network
 * lookups. Lookup callbacks pass their results to the main-thread handlers, and the handlers' what
 * codes drive the player and the consult button. A user with no paid consult goes through a
 * payment popup, and each successful payment ends in jumpTODocQueue. onDestroy leaves the queue or
 * visitor list, saves elapsed seconds per doctor and stops the timers.
 */
package com.pribefen.ybyuser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.dorveno.avcontrollers.QavsdkControl;
import com.dorveno.presenters.EnterLiveHelper;
import com.dorveno.utils.AVHelper;
import com.dorveno.utils.Constants;
import com.dorveno.utils.MyLogW;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.alipay.ALiPay;
import com.pribefen.ybyuser.alipay.PayListener;
import com.pribefen.ybyuser.alipay.TestToast;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.QueueUser;
import com.pribefen.ybyuser.model.TishiM;
import com.pribefen.ybyuser.model.VideoM;
import com.pribefen.ybyuser.myview.HealthFoodView;
import com.pribefen.ybyuser.myview.HealthMachineView;
import com.pribefen.ybyuser.myview.HealthServiceView;
import com.pribefen.ybyuser.myview.HeartLayout;
import com.pribefen.ybyuser.myview.NEVideoView;
import com.pribefen.ybyuser.myview.TdocView;
import com.pribefen.ybyuser.myview.TishiView;
import com.pribefen.ybyuser.popup.AliPayTypePopup;
import com.pribefen.ybyuser.popup.BackPopup;
import com.pribefen.ybyuser.popup.CwPayTypePopup;
import com.pribefen.ybyuser.popup.MobilePhonePopup;
import com.pribefen.ybyuser.popup.NotificationPopup;
import com.pribefen.ybyuser.popup.PhonePopup;
import com.pribefen.ybyuser.popup.UpBleRwmPopup;
import com.pribefen.ybyuser.popup.WxPayTypePopup;
import com.pribefen.ybyuser.popup.XmPayTypePopup;
import com.pribefen.ybyuser.popup.YBYPayPopup;
import com.pribefen.ybyuser.popup.YePayTypePopup;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.util.NetSpeed;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.AddThumbUp;
import com.pribefen.ybyuser.webserver.AddVisitorServer;
import com.pribefen.ybyuser.webserver.DaoyiTuiJian;
import com.pribefen.ybyuser.webserver.GetDocDetailServer;
import com.pribefen.ybyuser.webserver.GetUserPhoneCodeSev;
import com.pribefen.ybyuser.webserver.OutVisitorServer;
import com.pribefen.ybyuser.webserver.QueueUpServer;
import com.pribefen.ybyuser.webserver.UserCancelServer;
import com.pribefen.ybyuser.webserver.UserEndServer;
import com.pribefen.ybyuser.webserver.UserZiXunIswh;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.pribefen.ybyuser.webserver.getUserQueue;
import com.pribefen.ybyuser.webserver.getVideoList2;
import com.netease.neliveplayer.NELivePlayer;
import com.tencent.av.opengl.ui.GLRootView;
import com.xiaomi.mitv.osspay.sdk.data.PayOrder;
import com.xiaomi.mitv.osspay.sdk.proxy.PayCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorActivity extends Activity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches. A result under it re-attaches the live view
     * while still in the AV room, or reloads the video list otherwise.
     */
    public static final int goodrequestCode = 1;
    public static boolean junpToCRoomActivity = false;
    TextView user_numb;
    TextView zixun_renshu;
    ScrollView scrollView;
    TextView physiciansName;
    LinearLayout add_layout;
    private DoctorM tuiJiandoc;
    /**
     * Height of scrollView, set by the one-shot layout listener. Every recommendation card is
     * built at half this value.
     */
    int scrollViewHeight;
    TdocView tdocView;
    SurfaceView m_svLocalVideo;
    Rect rectRemote = new Rect();
    Rect rectLocal = new Rect();
    Rect rect = new Rect();
    ImageView islogin;
    ImageView strength;
    Button start_zixun;
    RelativeLayout video_parent;
    TextView directphone;
    ArrayList<DoctorM> oldDocLists = new ArrayList<DoctorM>();
    ArrayList<QueueUser> QueueUserList;
    HeartLayout mHeartLayout;
    /**
     * Set when the room-entry broadcast reports success. An exit broadcast finishes the activity
     * only while this is set.
     */
    boolean inroom = false;
    Handler mNetHandler;
    TextAppearanceSpan mText1;
    TextAppearanceSpan mText2;
    TextAppearanceSpan mText3;
    TextAppearanceSpan mText4;
    TextAppearanceSpan mText5;
    RelativeLayout buttom_layout;
    LinearLayout title_layout;
    RelativeLayout left_layout;
    RelativeLayout right_layout;
    View shiping_bg;
    LinearLayout video_downview;
    Button full_screen;
    /**
     * Rotation step counter for the local camera. LocalRotation maps it modulo 4 to 0, 90, 180 or
     * 270 degrees, then increments it and stores it under Rotation_AV.
     */
    int orientationLocal;
    int off_y;
    ImageView exit_full_screen;
    RelativeLayout video_mainview;
    LinearLayout video_parent_2;
    /**
     * Read from the key_userZXtype config in onCreate, where -1 falls back to 0, and passed to
     * every QueueUpServer request.
     */
    int zxType;// 默认咨询方式
    private float scale;// 屏幕密度
    private MyApplication application;
    private GLRootView avView;
    MyLiveBroadcastReceiver myliveBroadcastReceiver;

    /**
     * On any intent it receives, pauses the player, hides it and releases its resources. An
     * exception from the player is only printed.
     */
    private BroadcastReceiver call_In_Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                mVideoView.pause();
                mVideoView.setVisibility(View.GONE);
                mVideoView.release_resource();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private NEVideoView mVideoView;

    private AnimationDrawable load_Animat;
    ImageView video_progress;
    TextView loadRateView;

    String subtitle_path = "";

    /**
     * Cleared in onDestroy. The five-second queue poll in loadUserList checks it and, once it is
     * false, stops rescheduling and leaves the visitor list instead.
     */
    boolean close = true;
    private String mVideoPath = "";
    /**
     * Index into videoMs of the video now playing. startplayinder restores it from the saved URL,
     * and completion or error advances it with wraparound.
     */
    private int videoIndex = 0;

    /**
     * Main-thread handler for player events. what 1 comes from the prepared listener and what 2
     * from completion or error, so a failing video is skipped the same way a finished one is.
     */
    Handler videoHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    MyLogW.e("OnPreparedListener");
                    stopLoadingAnimation();
                    // Removes the placeholder background set in initPlayView so decoded frames
                    // show through.
                    mVideoView.setBackgroundDrawable(null);

                    break;
                case 2:
                    startLoadingAnimation();
                    if (videoMs != null && videoMs.size() > 0) {

                        // Wraps to the first video after the last. With three videos, index 2 goes
                        // to 0; otherwise the index grows by one.
                        if (videoIndex == videoMs.size() - 1) {
                            videoIndex = 0;
                        } else {
                            videoIndex++;
                        }
                        mVideoPath = videoMs.get(videoIndex).getVideoUrl();
                    } else {
                        // Without a video list, the one fixed default URL is played again, so the
                        // loop keeps running on that single file.
                        mVideoPath = "http://203.0.113.10:8081/videos/daoyi.mp4";
                    }

                    playMedia(mVideoPath);
                    break;

                default:
                    break;
            }
        }

        ;
    };


    boolean fullScreenVideo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The no-title feature has to be requested before the content view is set. The
        // keep-screen-on flag stops the display from sleeping during playback or a consult.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.guide_activity_layout);

        findViewById(R.id.parent_view).setBackgroundResource(R.drawable.doc_bg);
        // The doctor passed in by the launching screen. Lines below dereference it at once, so the
        // intent must carry a DoctorM under the key doc.
        tuiJiandoc = (DoctorM) this.getIntent().getSerializableExtra("doc");

        zxType = MyApplication.instance.config.getIntPro("key_userZXtype");

        if (zxType == -1)
            zxType = 0;

        // docid is static so that the static UserCancel and muserhandler can still reach the
        // doctor id after this instance is gone.
        docid = String.valueOf(tuiJiandoc.getDocId());
        scale = getResources().getDisplayMetrics().density;
        // Views must be looked up before the layout listeners and text setters below use them.
        initVIew();


        physiciansName.setText(getString(R.string.dqzzys));
        addGlobalLayoutListener();

        user_numb.setText(getResources().getString(R.string.yby_numb) + " " + MyApplication.instance.user.getId());

        application = (MyApplication) this.getApplication();

        application.acticitys.add(this);
        // A bitmap held in Constants.dybg, when present, replaces the default placeholder behind
        // the video area.
        if (Constants.dybg != null) {
            Drawable drawable = new BitmapDrawable(getResources(), Constants.dybg);
            video_parent.setBackgroundDrawable(drawable);
        } else {
            video_parent.setBackgroundResource(R.drawable.load_voide);
        }

        // Only when Constant.HUAWEI is 2 does the screen join the doctor's AV room at once and
        // listen for room and invite broadcasts. onDestroy unregisters the receiver under the same
        // check.
        if (Constant.HUAWEI == 2) {
            avView = (GLRootView) findViewById(R.id.av_video_glview);
            AVHelper.getInstance().initAV(avView);
            // 直接进入直播间
            AVHelper.getInstance().enterRoom(tuiJiandoc.getDocId(), Integer.valueOf(tuiJiandoc.getDocId()));
            myliveBroadcastReceiver = new MyLiveBroadcastReceiver();
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("AVHelper.enterRoom");
            mIntentFilter.addAction("AVHelper.exitRoom");
            mIntentFilter.addAction("InviteDialog_");
            mIntentFilter.addAction("clearinviteDialog_");
            registerReceiver(myliveBroadcastReceiver, mIntentFilter);
            QavsdkControl.getInstance().setLocalRotation(Constant.getInt(this, "Rotation_AV", 0));
        }

        initUserZiXunIswh();
        netSpeedTest();
        // A daemon Timer runs VideoTimerTask every second after a one-second delay. Each tick adds
        // one to mSecond and asks mHandler to redraw the waiting or consulting time.
        mVideoTimer = new Timer(true);
        mVideoTimerTask = new VideoTimerTask();
        mVideoTimer.schedule(mVideoTimerTask, 1000, 1000);

        // The recommendation lists are static on DaoyiTuiJian, so they are emptied before a new
        // lookup. This keeps entries from an earlier doctor out of the list.
        DaoyiTuiJian.docLists.clear();
        DaoyiTuiJian.shealthFoodMLists.clear();
        DaoyiTuiJian.healthServiceMLists.clear();
        DaoyiTuiJian.healthMachineMLists.clear();

        // These three lookups run independently. Recommendations fill the card list, loadUserList
        // starts the five-second queue poll, and loadDocDetail chooses between visitor list and
        // queue by the purchased count.
        getDaoyiTuiJian(String.valueOf(tuiJiandoc.getDocId()));
        loadUserList();

        loadDocDetail();
        callTelHint();
        start_zixun.requestFocus();
        // Removes any UserCancel retry still queued on the static handler, such as one left by an
        // earlier screen, so it cannot cancel the queue entry this screen is about to make.
        muserhandler.removeMessages(1);

    }

    /**
     * Builds the free-call prompt as one spannable string and styles its parts by character index.
     * 0 to 6 is the opening text, 6 to 16 the ten-digit number, 16 to 17 the single connector
     * character, and 17 to 21 the next four characters. A doctor id such as 1234 fills that last
     * range exactly, and 21 to the end gets the closing style. Changing the wording shifts every
     * offset.
     */
    private void callTelHint() {

        directphone.setVisibility(View.VISIBLE);
        SpannableString styledText = new SpannableString("拨打免费电话4001234567转" + tuiJiandoc.getDocId() + "与当前医生通话");
        // initPaint must run first, because it creates the five span objects used below.
        initPaint();
        styledText.setSpan(mText1, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(mText2, 6, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(mText3, 16, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(mText4, 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(mText5, 21, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        directphone.setText(styledText, TextView.BufferType.SPANNABLE);
    }

    /**
     * Fetches the doctor's details for this user. On code 1 it posts what 1 with the DoctorM to
     * handler, which then joins the visitor list or queues the user. On code 0 it posts what 2
     * with the error text; other codes post nothing.
     */
    private void loadDocDetail() {
        new GetDocDetailServer(String.valueOf(tuiJiandoc.getDocId()), MyApplication.instance.user.getId() + "") {

            @Override
            public void handleResponse(ResObj resObj) {
                if (resObj.getRET_CODE() == 1) {
                    handler.obtainMessage(1, resObj.getDoc()).sendToTarget();
                } else if (resObj.getRET_CODE() == 0) {
                    String error = resObj.getError();
                    handler.obtainMessage(2, error + "=").sendToTarget();
                }
            }
        }.excute();
    }

    /**
     * Adds the current doctor's card to the list only once, because later layout passes find
     * tdocView already set. The card height is half the scroll area, so an 800 px area gives a 400
     * px card.
     */
    private void addDocView() {

        if (tdocView == null) {
            tdocView = new TdocView(DoctorActivity.this, tuiJiandoc, DoctorActivity.this, scrollViewHeight / 2, false, null);
            tdocView.setTag(tuiJiandoc);
            add_layout.addView(tdocView);
        }


    }
    /**
     * Refreshes the speed label once a second through a self-rescheduling message, starting three
     * seconds after creation. onDestroy removes message 1 to end the loop.
     */
    private void netSpeedTest() {
        mNetHandler = new Handler() {

            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                    ((TextView) findViewById(R.id.mNetSpeed))
                            .setText("上行：" + NetSpeed.getSendSpeed()
                                    + "KB/s下行："
                                    + NetSpeed.getReceivedSpeed() + "KB/s");
                    mNetHandler.sendEmptyMessageDelayed(1, 1000);
                    break;

                    default:
                        break;
                }
            }
        };
        mNetHandler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * Repeats the UserZiXunIswh request every second until the server answers code 1. A success
     * has no other effect here.
     */
    private void initUserZiXunIswh() {
        new UserZiXunIswh() {

            @Override
            public void handleResponse(ResObj resObj) {
                if (resObj.getRET_CODE() == 1) {

                } else {
                    video_parent.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            initUserZiXunIswh();
                        }
                    }, 1000);
                }
            }
        }.excute();
    }

    /**
     * Sets the video area to 16:9 and measures the scroll area after the first layout, since sizes
     * are zero before it. Each listener removes itself so it runs once. The method is called again
     * when leaving full screen to restore the 16:9 height.
     */
    private void addGlobalLayoutListener() {
        video_parent_2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                video_parent.getViewTreeObserver().removeGlobalOnLayoutListener(
                        this);
                // Height follows width at 9/16, so a 1280 px wide area becomes 720 px high.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, video_parent.getWidth() * 9 / 16);
                video_parent.setLayoutParams(params);
            }
        });


        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The height is known only after layout, which is why the current doctor's card is
                // added from here.
                scrollViewHeight = scrollView.getHeight();
                addDocView();
            }
        });
    }

    /**
     * Looks up every view this screen uses. initPlayView runs in the middle to wire the player
     * callbacks. The loading animation starts at once and shows until the first video is prepared.
     */
    private void initVIew() {
        video_parent = (RelativeLayout) findViewById(R.id.video_parent);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        user_numb = (TextView) findViewById(R.id.user_numb);
        islogin = (ImageView) findViewById(R.id.islogin);
        strength = (ImageView) findViewById(R.id.strength);
        physiciansName = (TextView) findViewById(R.id.physiciansName);
        directphone = (TextView) findViewById(R.id.directphone);
        add_layout = (LinearLayout) findViewById(R.id.add_layout);
        initPlayView();
        video_progress = (ImageView) this.findViewById(R.id.video_progress);
        load_Animat = (AnimationDrawable) video_progress.getBackground();
        load_Animat.start();
        start_zixun = (Button) findViewById(R.id.start_zixun);
        mHeartLayout = (HeartLayout) findViewById(R.id.heart_layout);

        exit_full_screen = (ImageView) this.findViewById(R.id.exit_full_screen);
        buttom_layout = (RelativeLayout) this.findViewById(R.id.buttom_layout);
        title_layout = (LinearLayout) this.findViewById(R.id.title_layout);
        left_layout = (RelativeLayout) this.findViewById(R.id.left_layout);
        right_layout = (RelativeLayout) this.findViewById(R.id.right_layout);
        shiping_bg = this.findViewById(R.id.shiping_bg);
        video_downview = (LinearLayout) this.findViewById(R.id.video_downview);
        full_screen = (Button) this.findViewById(R.id.full_screen);
        zixun_renshu = (TextView) this.findViewById(R.id.zixun_renshu);
        updata_pic = (Button) this.findViewById(R.id.updata_pic);
        video_mainview = (RelativeLayout) this.findViewById(R.id.video_mainview);
        video_parent_2 = (LinearLayout) this.findViewById(R.id.video_parent_2);
    }


    /**
     * Sets up the player before any path is given. Buffer strategy 1 with hardware decoding is
     * used when Constant.HUAWEI is neither 0 nor 95; otherwise strategy 0 with software decoding
     * is used. The player is told not to pause in the background.
     */
    private void initPlayView() {

        video_progress = (ImageView) this.findViewById(R.id.video_progress);
        loadRateView = (TextView) this.findViewById(R.id.loadRateView);

        mVideoView = (NEVideoView) this.findViewById(R.id.surface_view);
        mVideoView.setBackgroundResource(R.drawable.load_voide);
        mVideoView.setBufferStrategy((Constant.HUAWEI != 0 && Constant.HUAWEI != 95) ? 1 : 0);
        mVideoView.setHardwareDecoder(Constant.HUAWEI != 0 && Constant.HUAWEI != 95);
        mVideoView.setBufferingIndicator(findViewById(R.id.load_voide));
        mVideoView.setMediaType("videoondemand");
        mVideoView.setPauseInBackground(false);
        mVideoView.setKeepScreenOn(true);


        // 设置准备回调接口
        mVideoView.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer arg0) {
                videoHandler.sendEmptyMessage(1);
            }
        });

        // 设置完成回调接口
        mVideoView.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
            @Override
            public void onCompletion(NELivePlayer arg0) {
                videoHandler.sendEmptyMessage(2);
            }
        });

        // Errors post the same what 2 as completion, so a broken video is skipped and the next one
        // loads.
        mVideoView.setOnErrorListener(new NELivePlayer.OnErrorListener() {

            @Override
            public boolean onError(NELivePlayer arg0, int arg1, int arg2) {
                videoHandler.sendEmptyMessage(2);
                return false;
            }
        });


    }


    /**
     * Shows the spinner, restarts its frame animation and clears the rate text. Both animation
     * helpers do nothing until video_progress has been looked up.
     */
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
     * Resumes playback where onPause left it. A stored position above 0 is sought first, then the
     * player starts. Usage event 1 is logged, and a logging failure is only printed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Static flag set back to true on every resume; this class only writes it.
        terminate = true;
        if (mVideoView != null) {
            if (mcurrentPosition > 0) {
                mVideoView.seekTo(mcurrentPosition);
            }
            super.onResume();
            mVideoView.start();
        }

        try {
            MyApplication.instance.userOpreationSV.add(39, "", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Playback position captured in onPause. onResume seeks to it, and savePlayStatc saves it
     * together with the video URL.
     */
    long mcurrentPosition;

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // The position is read before pausing, so the in-memory resume and the persisted
            // resume point share one value.
            mcurrentPosition = mVideoView.getCurrentPosition();
            savePlayStatc();
            mVideoView.pause();
            mVideoView.setVisibility(View.GONE);
        }

        try {
            MyApplication.instance.userOpreationSV.add(39, "", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case goodrequestCode:
                // Returning from the screen opened with goodrequestCode re-attaches the live view
                // inside the AV room; otherwise the video list is fetched again.
                if (AVHelper.isInAVRoom()) {
                    AVHelper.getInstance().switchLiveView(this, avView);
                } else {
                    loadVideo();
                }

                break;

            default:
                break;
        }

    }

    /**
     * Ends the session in order. close=false stops the queue poll from rescheduling, the tick
     * timer and speed loop stop, and the user leaves the queue if queued, or the visitor list
     * otherwise. The AV receiver and room helper are released only in mode 2. Elapsed seconds are
     * stored under the doctor id for ZiXunButton(3), and the end request is sent last.
     */
    @Override
    protected void onDestroy() {
        close = false;
        mVideoTimer.cancel();
        mNetHandler.removeMessages(1);
        if (iSintoQueueUp) {
            UserCancel();
        } else {
            OutVisitorServer();
        }
        if (Constant.HUAWEI == 2) {
            try {
                if (myliveBroadcastReceiver != null) {
                    unregisterReceiver(myliveBroadcastReceiver);// 销毁广播
                }
                AVHelper.getInstance().onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();

        if (tuiJiandoc != null) {
            MyPreferences.setSharedPreferencesLong(this, tuiJiandoc.getDocId(), mSecond);
        }
        EndServer();
    }

    static String docid;
    public static boolean terminate = true;
    /**
     * Static, so a cancel retry can outlive the activity. what 1 calls UserCancel again, and other
     * codes are ignored.
     */
    public static Handler muserhandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message inputMessage) {
            switch (inputMessage.what) {
                case 1:
                    UserCancel();
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Removes the user from the doctor's queue using the static docid, and does nothing when docid
     * is empty. On any answer other than 1 it logs event 47 and schedules itself again through
     * muserhandler after three seconds. It keeps retrying until the server accepts.
     */
    static void UserCancel() {
        if (!StringUtils.strIsNull(docid)) {

            new UserCancelServer(docid, MyApplication.instance.user.getId() + "") {

                @Override
                public void handleResponse(ResObj resObj) {
                    if (resObj.getRET_CODE() == 1) {
                    } else {
                        muserhandler.sendEmptyMessageDelayed(1, 3000);
                        try {
                            MyApplication.instance.userOpreationSV.add(39, "", 47);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

            }.excute();


        }

    }

    /**
     * Main-thread handler for lookup results. what 1 carries the doctor detail and 3 the queue
     * snapshot with the doctor-online flag. 5 and 6 start the video loop with or without a list,
     * and 7 shows a playback error toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // payment results also arrive here as text
                    if (msg.obj != null && !(msg.obj instanceof DoctorM)) {
                        // Text from payment callbacks stops here and leaves tuiJiandoc unchanged.
                        break;
                    }
                    tuiJiandoc = (DoctorM) msg.obj;
                    if (tuiJiandoc != null) {
                        // A purchased count below 1 means no paid consult, so the user only
                        // watches as a visitor. Otherwise the user leaves the visitor list and
                        // queues with the account phone number.
                        if (tuiJiandoc.getBuyNumber() < 1) {
                            joninVisitor();
                        } else {
                            OutVisitorServer();
                            intoQueueUp(MyApplication.instance.user.getTel());
                        }

                    }
                    break;
                case 3:
                    // A count of 0 is shown as 1.
                    if (guankanNumber == 0) {
                        zixun_renshu.setText("当前观看人数：1人");
                    } else {
                        zixun_renshu.setText("当前观看人数：" + (guankanNumber) + "人");
                    }

                    // queueLocation -1 means not queued, so the button returns to its start state,
                    // the queued flag clears and the user rejoins the visitor list. A position of
                    // 0 or more shows the queued state, unless the user is the one being served or
                    // the button is already in state 2.
                    if (queueLocation < 0) {
                        ZiXunButton(1);
                        iSintoQueueUp = false;
                        joninVisitor();
                    } else if (queueLocation >= 0) {
                        if ((nowUser == null || !(MyApplication.getUserIdString().equals(nowUser.getUid()))) && zx_state != 2) {
                            ZiXunButton(2);
                        }
                    }
                    // Runs on every poll. While JoinInLine is false it reads the doctor detail
                    // again, so a purchase queues the user on the next poll without pressing
                    // start.
                    autoJoininline();
                    int docOnline = (Integer) msg.obj;
                    // With the doctor online, an app user who matches nowUser is the one being
                    // served. JoinInLine is set so that autoJoininline and intoQueueUp send
                    // nothing more, and the button moves to state 3 only once. JoinInLine is
                    // cleared only when there is no current user.
                    if (docOnline == 1) {
                        try {
                            if (nowUser != null && MyApplication.instance.user != null) {
                                String nowuserId = String.valueOf(nowUser.getUid());
                                if (nowuserId != null && nowuserId.equals(MyApplication.getUserIdString())) {
                                    JoinInLine = true;
                                    if (nowUser.getState() == 3) {
                                        boolean isShow = NotificationPopup.isShow;
                                    }
                                }
                                if (nowuserId != null && nowuserId.equals(MyApplication.instance.user.getId() + "") && zx_state != 3) {
                                    ZiXunButton(3);
                                }
                                // The doctor's words for the current user become a note card at
                                // the end of the list. docMsglist keeps every text already shown,
                                // so words repeated on later polls are added only once.
                                if (!StringUtils.strIsNull(nowUser.getDocWords())) {
                                    boolean add = true;
                                    for (int j = 0; j < docMsglist.size(); j++) {
                                        if (nowUser.getDocWords().equals(docMsglist.get(j))) {
                                            add = false;
                                        }
                                    }
                                    if (add) {
                                        docMsglist.add(nowUser.getDocWords());
                                        TishiM tishiM = new TishiM();
                                        tishiM.settType(1);
                                        tishiM.setText(nowUser.getDocWords());
                                        TishiView tishiView = new TishiView(DoctorActivity.this, tishiM, 0);
                                        add_layout.addView(tishiView);
                                        HScrllow(tishiView);
                                    }
                                }
                            } else {
                                JoinInLine = false;
                            }
                        } catch (Exception e) {
                            System.out.print(e.getMessage());
                        }
                    }

                    break;
                case 5:

                    // With a list, startplayinder picks the saved video's index, or 0, before the
                    // URL is read. Without a list the default URL plays.
                    if (videoMs != null && videoMs.size() > 0) {
                        startplayinder();
                        mVideoPath = videoMs.get(videoIndex).getVideoUrl();

                    } else {
                        mVideoPath = "http://203.0.113.10:8081/videos/daoyi.mp4";
                    }

                    playMedia(mVideoPath);
                    break;
                case 6:
                    mVideoPath = "http://203.0.113.10:8081/videos/daoyi.mp4";
                    playMedia(mVideoPath);
                    break;
                case 7:
                    Toast.makeText(DoctorActivity.this, "播放异常！！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

            ;
        }

    };

    /**
     * Posted instead of run at once, so the scroll happens after the new view is laid out. While
     * the start button has focus nothing moves, and the user keeps focus on it.
     */
    private void HScrllow(final View v) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (!start_zixun.isFocused()) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    v.requestFocus();
                }
            }
        });
    }

    /**
     * Creation time of this instance. onBackPressed ignores back presses during the first 5000 ms
     * until the must_in preference has been set once.
     */
    long time = System.currentTimeMillis();

    /**
     * A press 3 s after opening with must_in unset is dropped. Once any press gets through,
     * must_in becomes 1 and later screens accept back at once. In full screen, back only leaves
     * full screen; otherwise back() decides whether to ask for confirmation.
     */
    @Override
    public void onBackPressed() {

        if (System.currentTimeMillis() - time < 5000 && Constant.getInt(this, "must_in", -1) == -1) {
            return;
        }
        Constant.setInt(this, "must_in", 1);
        if (fullScreenVideo) {
            fullScreenVideo(false);
        } else {
            back();
        }

    }


    /**
     * Entering hides everything around the video and stretches the video area. A background thread
     * slides the exit hint up 2 px per message every 10 ms, until it sits its own height plus 60
     * dp above its start. It then waits 3 s and slides the hint back to 0. Leaving resets the
     * hint, drops pending slide messages and runs the 16:9 layout listener again.
     */
    private void fullScreenVideo(boolean b) {
        fullScreenVideo = b;
        if (b) {
            buttom_layout.setVisibility(View.GONE);
            title_layout.setVisibility(View.GONE);
            left_layout.setVisibility(View.GONE);
            right_layout.setVisibility(View.GONE);
            shiping_bg.setVisibility(View.GONE);
            video_downview.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            video_parent.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params2.weight = 6;
            video_mainview.setLayoutParams(params2);
            new Thread() {
                public void run() {
                    // At density 2 with a 40 px hint, the limit is -(120 + 40) = -160, which is
                    // about 80 steps of 2 px.
                    while (exit_full_screen.getTranslationY() > -(dip2px(60) + exit_full_screen.getHeight())) {
                        mHandler.sendEmptyMessage(1);
                        try {
                            sleep(10);
                        } catch (Exception e) {
                        }
                    }
                    try {
                        sleep(3000);
                    } catch (Exception e) {
                    }
                    while (exit_full_screen.getTranslationY() < 0) {
                        mHandler.sendEmptyMessage(2);
                        try {
                            sleep(10);
                        } catch (Exception e) {
                        }
                    }
                }

            }.start();
        } else {
            exit_full_screen.setTranslationY(0);
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            // Adding the listener again lets the next layout restore the 16:9 height, undoing the
            // MATCH_PARENT height set on entry.
            addGlobalLayoutListener();
            video_downview.setVisibility(View.VISIBLE);
            buttom_layout.setVisibility(View.VISIBLE);
            title_layout.setVisibility(View.VISIBLE);
            left_layout.setVisibility(View.VISIBLE);
            right_layout.setVisibility(View.VISIBLE);
            shiping_bg.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            full_screen.requestFocus();
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params2.weight = 6;
            params2.topMargin = 10;
            video_mainview.setLayoutParams(params2);
        }
    }

    /**
     * True while the user is the one the doctor is serving. While it is set, autoJoininline and
     * intoQueueUp send nothing; judgeAddQueue clears it before its check.
     */
    boolean JoinInLine = false;

    /**
     * Fetches the doctor detail again and, when the user has bought at least one consult, moves
     * them from the visitor list into the queue. A failure with code 0 posts the error as what 2.
     */
    public void autoJoininline() {

        if (!JoinInLine) {

            new GetDocDetailServer(String.valueOf(tuiJiandoc.getDocId()), MyApplication.instance.user.getId() + "") {

                @Override
                public void handleResponse(ResObj resObj) {
                    if (resObj.getRET_CODE() == 1) {
                        if (resObj.getDoc().getBuyNumber() > 0) {
                            OutVisitorServer();
                            intoQueueUp(MyApplication.instance.user.getTel());

                        }

                    } else if (resObj.getRET_CODE() == 0) {
                        String error = resObj.getError();
                        handler.obtainMessage(2, error).sendToTarget();
                    }
                }
            }.excute();
        }
    }

    ArrayList<String> docMsglist = new ArrayList<String>();

    /**
     * Adds recommendation cards for the doctor in a fixed order: doctors, health foods, health
     * machines, then health services. Each card is tagged with its model and scrolled into view
     * through HScrllow. Only code 1 adds anything, and a null list is skipped.
     */
    private void getDaoyiTuiJian(final String docid) {
        new DaoyiTuiJian(docid) {

            @Override
            public void handleRespone(final ResObj resObj) {
                // the answer comes on the lookup's thread; the views are made on the main thread
                runOnUiThread(new Runnable() { public void run() {
                if (resObj.getRET_CODE() == 1) {
                    if (resObj.getDocList() != null) {
                        for (int i = 0; i < resObj.getDocList().size(); i++) {
                            String docId = "";
                            if (tuiJiandoc != null) {
                                docId = String.valueOf(tuiJiandoc.getDocId());
                            }
                            TdocView tdocView = new TdocView(DoctorActivity.this, resObj.getDocList().get(i), DoctorActivity.this, scrollViewHeight / 2, false, null);
                            tdocView.setTag(resObj.getDocList().get(i));
                            add_layout.addView(tdocView);
                            HScrllow(tdocView);
                        }
                    }
                    if (resObj.getHealthFoodMList() != null) {
                        for (int i = 0; i < resObj.getHealthFoodMList().size(); i++) {
                            String docId = "";
                            if (tuiJiandoc != null) {
                                docId = String.valueOf(tuiJiandoc.getDocId());
                            }
                            HealthFoodView tdocView = new HealthFoodView(DoctorActivity.this, resObj.getHealthFoodMList().get(i), scrollViewHeight / 2);
                            tdocView.setTag(resObj.getHealthFoodMList().get(i));
                            add_layout.addView(tdocView);
                            HScrllow(tdocView);
                        }
                    }
                    if (resObj.getHealthMachineMList() != null) {
                        for (int i = 0; i < resObj.getHealthMachineMList().size(); i++) {
                            String docId = "";
                            if (tuiJiandoc != null) {
                                docId = String.valueOf(tuiJiandoc.getDocId());
                            }
                            HealthMachineView tdocView = new HealthMachineView(DoctorActivity.this, resObj.getHealthMachineMList().get(i), scrollViewHeight / 2);
                            tdocView.setTag(resObj.getHealthMachineMList().get(i));
                            add_layout.addView(tdocView);
                            HScrllow(tdocView);
                        }
                    }
                    if (resObj.getHealthServiceMList() != null) {
                        for (int i = 0; i < resObj.getHealthServiceMList().size(); i++) {
                            String docId = "";
                            if (tuiJiandoc != null) {
                                docId = String.valueOf(tuiJiandoc.getDocId());
                            }
                            HealthServiceView tdocView = new HealthServiceView(DoctorActivity.this, resObj.getHealthServiceMList().get(i), scrollViewHeight / 2);
                            tdocView.setTag(resObj.getHealthServiceMList().get(i));
                            add_layout.addView(tdocView);
                            HScrllow(tdocView);
                        }
                    }
                }
                }});
            }
        }.excute();
    }


    private List<VideoM> videoMs;

    /**
     * Fetches the video list with type 2, the app id and the user id. Success stores the list and
     * posts what 5; any other code posts what 6 so the default video plays.
     */
    void loadVideo() {
        new getVideoList2(2, Constant.appID + "", MyApplication.instance.user.getId() + "") {

            @Override
            public void handleResponse(ResObj resObj) {

                if (resObj.getRET_CODE() == 1) {
                    videoMs = resObj.getVideoMs();
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(6);
                }

            }

        }.excute();

    }

    /**
     * Tracks membership in the doctor's visitor list. It is set when AddVisitorServer succeeds and
     * cleared when OutVisitorServer succeeds, and it stops joninVisitor from adding again on each
     * poll.
     */
    boolean isJoninVistor = false;

    TextPaint mTextPaint1 = new TextPaint();
    TextPaint mTextPaint2 = new TextPaint();
    TextPaint mTextPaint3 = new TextPaint();
    TextPaint mTextPaint4 = new TextPaint();
    TextPaint mTextPaint5 = new TextPaint();

    /**
     * The five spans alternate style0 and style1, matching the small and large parts of the call
     * prompt. Each paint gets a size scaled by px2px: 20 for small parts and 30 for large ones.
     */
    public void initPaint() {
        mText1 = new TextAppearanceSpan(this, R.style.style0);
        mText2 = new TextAppearanceSpan(this, R.style.style1);
        mText3 = new TextAppearanceSpan(this, R.style.style0);
        mText4 = new TextAppearanceSpan(this, R.style.style1);
        mText5 = new TextAppearanceSpan(this, R.style.style0);
        mTextPaint1.setTextSize(px2px(20));
        mText1.updateDrawState(mTextPaint1);
        mTextPaint2.setTextSize(px2px(30));
        mText2.updateDrawState(mTextPaint2);
        mTextPaint3.setTextSize(px2px(20));
        mText3.updateDrawState(mTextPaint3);
        mTextPaint4.setTextSize(px2px(30));
        mText4.updateDrawState(mTextPaint4);
        mTextPaint5.setTextSize(px2px(20));
        mText5.updateDrawState(mTextPaint5);
    }

    /**
     * Scales a size by half the screen density, then truncates. At density 2.0, 30 stays 30; at
     * 1.5 it becomes 22.
     */
    public int px2px(float pxValue) {
        return (int) (pxValue * scale / 2);
    }

    /**
     * Leaves the visitor list for the current doctor. On failure it retries every three seconds
     * until code 1; on success it clears isJoninVistor and logs event 45.
     */
    private void OutVisitorServer() {
        if (tuiJiandoc != null) {
            new OutVisitorServer(String.valueOf(tuiJiandoc.getDocId())) {

                @Override
                public void handleResponse(ResObj resObj) {
                    if (resObj.getRET_CODE() == 1) {
                        isJoninVistor = false;
                        try {
                            MyApplication.instance.userOpreationSV.add(39, "", 45);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        user_numb.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                OutVisitorServer();
                            }
                        }, 3000);
                    }
                }
            }.excute();
        }
    }

    /**
     * Joins the visitor list only once. A failed add leaves the flag clear, so the next poll that
     * reaches here tries again.
     */
    private void joninVisitor() {

        if (!isJoninVistor) {

            new AddVisitorServer(String.valueOf(tuiJiandoc.getDocId()), MyApplication.instance.user.getId() + "") {

                @Override
                public void handleResponse(ResObj resObj) {
                    if (resObj.getRET_CODE() == 1) {
                        isJoninVistor = true;

                        try {
                            MyApplication.instance.userOpreationSV.add(39, "", 44);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                    }
                }
            }.excute();

        }
    }

    private int queueLocation = -1;// -1没在队列，0-n 在队列
    int guankanNumber = 1;// 观看人数

    /**
     * Polls the queue every five seconds. Code 1 stores the current user, queue list, position and
     * viewer count, then posts what 3 with the doctor-online flag. The next poll is scheduled
     * whatever the answer, and once close is false it leaves the visitor list instead.
     */
    private void loadUserList() {
        new getUserQueue(String.valueOf(tuiJiandoc.getDocId())) {

            @Override
            public void handleResponse(ResObj resObj) {
                if (resObj.getRET_CODE() == 1) {
                    nowUser = resObj.getNowUser();
                    QueueUserList = resObj.getUserserList();
                    int docOnline = resObj.getDocOnline();
                    queueLocation = resObj.getQueueLocation();
                    // Viewers are visitors plus consulting users, so 3 visitors and 1 consulting
                    // show 4.
                    guankanNumber = resObj.getVistcount() + resObj.getZixuncount();
                    handler.obtainMessage(3, docOnline).sendToTarget();
                } else if (resObj.getRET_CODE() == 0) {
                    String error = resObj.getError();
                    handler.obtainMessage(4, error).sendToTarget();
                }
                video_parent.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (close) {
                            loadUserList();
                        } else {
                            OutVisitorServer();
                        }

                    }
                }, 5000);
            }
        }.excute();
    }


    String play_name;
    long play_CurrentPosition;
    /**
     * Picks the index of the video whose URL was saved under play_name2, so playback resumes on
     * the same video. No match leaves index 0, and with duplicate URLs the last match wins.
     */
    private void startplayinder() {
        try {
            play_name = Constant.getString(this, "play_name2", "");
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
     * Shows the spinner and the player, sets the path and applies any saved resume point before
     * starting. The prepared callback later hides the spinner.
     */
    private void playMedia(String playUrl) {
        startLoadingAnimation();
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setVideoPath(playUrl);
        startPlayPoint();
        MyLogW.e("开始加载资源");
        mVideoView.start();
    }
    /**
     * Seeks to the stored position only when it is non-zero and the stored URL matches the video
     * at videoIndex, then clears both, so a saved point is used once. With no list the lookup
     * throws and is printed, and the video starts from the beginning.
     */
    private void startPlayPoint() {
        try {
            play_CurrentPosition = Constant.getInt(this, "currentPosition2", 0);

            play_name = Constant.getString(this, "play_name2", "");
            if ((play_CurrentPosition != 0) && videoMs.get(videoIndex).getVideoUrl().equals(play_name)) {
                mVideoView.seekTo(play_CurrentPosition);
                Constant.setInt(this, "currentPosition2", 0);
                Constant.setString(this, "play_name2", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Saves the current video URL and position. With no list the lookup throws before anything is
     * written.
     */
    private void savePlayStatc() {
        try {
            Constant.setString(this, "play_name2", videoMs.get(videoIndex).getVideoUrl());
            Constant.setInt(this, "currentPosition2", mcurrentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Button updata_pic;


    /**
     * Handles clicks for the back, start, upload, join, like, applause and full-screen views.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.start_zixun:
                if (tuiJiandoc != null) {
                    try {
                        MyApplication.instance.userOpreationSV.add(39, "", 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Disabled until the detail lookup in judgeAddQueue answers, so repeated
                    // presses do not send several requests.
                    start_zixun.setClickable(false);
                    judgeAddQueue(v);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.daoy_no_zx_msg), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.updata_pic:
                try {
                    MyApplication.instance.userOpreationSV.add(39, "", 6);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shows a QR popup for uploading case images, with the user id in its address.
                new UpBleRwmPopup() {

                    @Override
                    public void back() {

                    }
                }.show(v, this, "http://www.app.example/webPages/UserImgCasePage.aspx?uid=" + MyApplication.instance.user.getId(),
                        R.string.ewm_blzp);

                break;
            case R.id.join_us:
                new UpBleRwmPopup() {

                    @Override
                    public void back() {

                    }
                }.show(v, this, "http://weixin.qq.com/r/YOUR_QR_CODE_ID",
                        R.string.ewm_joinus);
                try {
                    MyApplication.instance.userOpreationSV.add(39, "", 39);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.thumb_up:

                // Likes are sent in batches. Each tap adds a heart, counts one and restarts a 5 s
                // delay. Only after 5 s with no further tap does what 3 build one request with the
                // count, so 4 quick taps make one request of 4.
                mHeartLayout.addFavor();
                thumbNumber++;
                mHandler.removeMessages(3);
                mHandler.sendEmptyMessageDelayed(3, 5000);
                try {
                    MyApplication.instance.userOpreationSV.add(39, "", 38);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.applaud:
                try {
                    // Creates a new player for each press, and each player releases itself on
                    // completion. A creation failure is ignored, so the count still rises.
                    MediaPlayer player = MediaPlayer.create(this, R.raw.guzhang);
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    player.start();
                } catch (Exception e) {

                }
                // Applause is batched the same way, through what 4 with type 2.
                guzhang++;
                mHandler.removeMessages(4);
                mHandler.sendEmptyMessageDelayed(4, 5000);
                try {
                    MyApplication.instance.userOpreationSV.add(39, "", 37);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.full_screen:

                fullScreenVideo(true);
                break;

            default:
                break;
        }
    }

    /**
     * Reads the doctor detail again so the decision uses the server's purchase count. A count
     * above 0 queues the user directly; otherwise a payment popup opens. Its choice 9 returns at
     * once. 1 and 3 open popups that report success as a boolean, while 4, 7 and 8 open popups
     * that return an order for AliPlay, CwPlay or XMPlay.
     */
    private void judgeAddQueue(final View v) {
        JoinInLine = false;
        if (tuiJiandoc != null) {
            new GetDocDetailServer(String.valueOf(tuiJiandoc.getDocId()), MyApplication.instance.user.getId() + "") {

                @Override
                public void handleResponse(ResObj resObj) {
                    // Enabled again before the code check, so every answer, failures included,
                    // frees the button.
                    start_zixun.setClickable(true);
                    if (resObj.getRET_CODE() == 1) {
                        if (resObj.getDoc().getBuyNumber() > 0) {
                            OutVisitorServer();
                            intoQueueUp(MyApplication.instance.user.getTel());
                        } else {
                            // 提示需要付费问诊
                            new YBYPayPopup() {

                                @Override
                                public void back(int p) {
                                    if (p == 9) {
                                        return;
                                    }
                                    if (p == 1) {
                                        try {
                                            MyApplication.instance.userOpreationSV.add(39, "", 14);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        new WxPayTypePopup() {

                                            @Override
                                            public void setResult(boolean isPlay) {
                                                if (isPlay) {
                                                    jumpTODocQueue();
                                                    try {
                                                        MyApplication.instance.userOpreationSV.add(39, "",
                                                                34);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }.show(DoctorActivity.this, v, Integer.valueOf(tuiJiandoc.getDocId()), 1,
                                                String.valueOf(tuiJiandoc.getDocId()));
                                    } else if (p == 3) {
                                        try {
                                            MyApplication.instance.userOpreationSV.add(39, "", 17);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        new YePayTypePopup() {

                                            @Override
                                            public void setResult(boolean isPlay) {
                                                if (isPlay) {
                                                    jumpTODocQueue();
                                                    try {
                                                        MyApplication.instance.userOpreationSV.add(39, "",34);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else
                                                {
                                                    try {
                                                        MyApplication.instance.userOpreationSV.add(39, "",
                                                                35);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }.show(DoctorActivity.this, v, Integer.valueOf(tuiJiandoc.getDocId()), 1,
                                                String.valueOf(tuiJiandoc.getDocId()));
                                    } else if (p == 4) {
                                        try {
                                            MyApplication.instance.userOpreationSV.add(39, "", 15);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        new AliPayTypePopup() {

                                            @Override
                                            public void back(YCSPPayBySev.ResObj aliResObj) {
                                                if (aliResObj != null) {
                                                    // 调支付宝
                                                    AliPlay(aliResObj);
                                                }
                                            }
                                        }.show(DoctorActivity.this, v, Integer.valueOf(tuiJiandoc.getDocId()), 1,
                                                String.valueOf(tuiJiandoc.getDocId()));
                                    } else if (p == 7) {
                                        try {
                                            MyApplication.instance.userOpreationSV.add(39, "", 42);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        new CwPayTypePopup() {

                                            @Override
                                            public void back(YCSPPayBySev.ResObj cwresObj) {
                                                if (cwresObj != null) {
                                                    CwPlay(cwresObj);
                                                }
                                            }
                                        }.show(DoctorActivity.this, v, Integer.valueOf(tuiJiandoc.getDocId()), 1,
                                                String.valueOf(tuiJiandoc.getDocId()));

                                    } else if (p == 8) {
                                        try {
                                            MyApplication.instance.userOpreationSV.add(39, "", 43);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // 小米
                                        new XmPayTypePopup() {

                                            @Override
                                            public void back(YCSPPayBySev.ResObj xmresObj) {
                                                if (xmresObj != null) {
                                                    XMPlay(xmresObj);
                                                }
                                            }
                                        }.show(DoctorActivity.this, v, Integer.valueOf(tuiJiandoc.getDocId()), 1,
                                                String.valueOf(tuiJiandoc.getDocId()));

                                    }

                                }
                            }.show(DoctorActivity.this, v, Integer.valueOf(tuiJiandoc.getDocId()), 1, 1);
                        }
                    } else {
                        int err_state = resObj.getRET_CODE();

                    }
                }
            }.excute();
        } else {
            Toast.makeText(this, getResources().getString(R.string.dq_doc_no_zx), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Queues the user after a payment. Mode 0 queues with the placeholder text in place of a
     * phone. Mode 2 uses the saved consult phone, which defaults to the account phone, or asks for
     * one through editTel when it is empty. Any other mode only shows the toast.
     */
    private void jumpTODocQueue() {
        Toast.makeText(this, getResources().getString(R.string.pay_ok), Toast.LENGTH_SHORT).show();
        if (Constant.HUAWEI == 0) {
            OutVisitorServer();
            intoQueueUp("没有号码");
        } else if (Constant.HUAWEI == 2) {
            if (StringUtils.strIsNull(MyPreferences.getSharedPreferencesString(this, MyPreferences.zx_tel, MyApplication.instance.user.getTel()))) {
                editTel();
            } else {
                final String iphone = MyPreferences.getSharedPreferencesString(this, MyPreferences.zx_tel, MyApplication.instance.user.getTel());
                OutVisitorServer();
                intoQueueUp(iphone);
            }
        }
    }

    /**
     * Adds the user to the doctor's queue with the consult type, and is skipped while JoinInLine
     * is set. On code 1 it stores the snapshot, marks the user queued and posts what 3, so the
     * button updates without waiting for the poll. A real phone is copied into the user record,
     * but the placeholder is not. Code 0 retries after 2 s, and other codes stop.
     */
    private void intoQueueUp(final String uTel) {

        if (!JoinInLine) {
            new QueueUpServer(String.valueOf(tuiJiandoc.getDocId()), uTel, zxType, "", 1, "") {

                @Override
                public void handleResponse(ResObj resObj, String queueGuid, String uTel, int state) {
                    start_zixun.setClickable(true);
                    if (resObj.getRET_CODE() == 1) {

                        nowUser = resObj.getNowUser();
                        QueueUserList = resObj.getUserserList();
                        iSintoQueueUp = true;
                        queueLocation = resObj.getQueueLocation();
                        int docOnline = resObj.getDocOnline();
                        handler.obtainMessage(3, docOnline).sendToTarget();

                        if (!"没有号码".equals(uTel)) {
                            MyApplication.instance.user.setTel(uTel);
                        }
                        try {
                            MyApplication.instance.userOpreationSV.add(39, "", 46);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (resObj.getRET_CODE() == 0) {
                        video_downview.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                intoQueueUp(uTel);
                            }
                        }, 2000);
                    }
                }
            }.excute();
        }
    }

    /**
     * Main-thread handler shared by several timers. 1 and 2 move the exit hint 2 px up or down, 3
     * and 4 send the batched like and applause counts, and 5 redraws the elapsed time on each
     * timer tick.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    if (tuiJiandoc != null) {
                        new AddThumbUp(thumbNumber, String.valueOf(tuiJiandoc.getDocId()), 1) {

                            @Override
                            public void handleResponse(ResObj resObj) {

                            }
                        };
                    }
                    thumbNumber = 0;
                    break;
                case 4:
                    if (tuiJiandoc != null) {
                        new AddThumbUp(guzhang, String.valueOf(tuiJiandoc.getDocId()), 2) {

                            @Override
                            public void handleResponse(ResObj resObj) {

                            }
                        };
                    }
                    guzhang = 0;
                    break;
                case 5:
                    updateWallTime();
                    break;
                case 1:

                    exit_full_screen.bringToFront();
                    exit_full_screen.setTranslationY(exit_full_screen.getTranslationY() - 2);
                    break;
                case 2:
                    exit_full_screen.bringToFront();
                    exit_full_screen.setTranslationY(exit_full_screen.getTranslationY() + 2);
                    break;
            }
        }
    };
    /**
     * Likes counted since the last batch was sent; what 3 resets it to 0.
     */
    int thumbNumber;
    QueueUser nowUser;


    /**
     * Applause presses counted since the last batch was sent; what 4 resets it to 0.
     */
    int guzhang;


    /**
     * Last state given to ZiXunButton: 1 start, 2 queued, 3 consulting. updateWallTime shows the
     * time only in states 2 and 3, and handler case 3 reads it to avoid switching into the same
     * state again.
     */
    int zx_state;

    /**
     * Every state change restarts the counter at 0. State 1 also clears the stored seconds for
     * this doctor, and state 3 loads them back, so a consult reopened later continues from the
     * value onDestroy saved. States 2 and 3 move focus to the upload button and make start
     * unfocusable.
     */
    protected void ZiXunButton(int stat) {
        zx_state = stat;
        mSecond = 0;
        switch (stat) {
            case 1:// 可以咨询

                start_zixun.setFocusable(true);
                start_zixun.setText("开始咨询");
                if (tuiJiandoc != null) {
                    MyPreferences.setSharedPreferencesLong(this, tuiJiandoc.getDocId(), 0l);
                }
                break;
            case 2:// 排队中
                updata_pic.requestFocus();
                start_zixun.setFocusable(false);
                start_zixun.setText("已加入排队");
                break;
            case 3:// 咨询中
                updata_pic.requestFocus();
                start_zixun.setFocusable(false);
                start_zixun.setText("正在咨询");
                long time = MyPreferences.getSharedPreferencesLong(this, tuiJiandoc.getDocId(), 0l);
                mSecond = time;
                break;

            default:
                break;
        }

    }

    private boolean iSintoQueueUp = false;// true已加入排队，false未加入排队

    /**
     * Verification code from the last successful SMS request; the phone popups read it through
     * submitVerify.
     */
    String check_num;

    Timer mVideoTimer;
    private VideoTimerTask mVideoTimerTask;
    /**
     * Seconds counted on the timer thread and read on the main thread for display; saved per
     * doctor in onDestroy.
     */
    private long mSecond = 0;
    private String formatTime;

    /**
     * Asks for confirmation only when leaving would drop a consult: popup type 2 when the user is
     * being served, type 1 when queued. Once confirmed, or when nothing is at stake, mode 2 inside
     * an AV room exits the room, and the exit broadcast finishes the screen when inroom is set.
     * Otherwise the activity finishes. With no current user it closes at once.
     */
    void back() {
        if (nowUser != null && MyApplication.instance.user != null) {
            String nowuserId = String.valueOf(nowUser.getUid());
            if (nowuserId != null && nowuserId.equals(MyApplication.instance.user.getId() + "")) {
                String name = "";
                if (tuiJiandoc != null) {
                    name = tuiJiandoc.getDocName();
                }
                new BackPopup() {

                    @Override
                    public void back(boolean isBack) {
                        if (isBack) {

                            if (Constant.HUAWEI == 2 && EnterLiveHelper.isInAVRoom()) {
                                AVHelper.getInstance().exitRoom();
                            } else {
                                finish();
                            }

                        }
                    }
                }.show(video_parent, this, 2, 1, name);
            } else if (iSintoQueueUp) {
                String name = "";
                if (tuiJiandoc != null) {
                    name = tuiJiandoc.getDocName();
                }
                new BackPopup() {

                    @Override
                    public void back(boolean isBack) {
                        if (isBack) {

                            if (Constant.HUAWEI == 2 && EnterLiveHelper.isInAVRoom()) {

                                MyToast.makeText(DoctorActivity.this, "正在退出房间");
                                AVHelper.getInstance().exitRoom();
                            } else {
                                finish();
                            }
                        }
                    }
                }.show(video_parent, this, 1, 1, name);
            } else {

                if (Constant.HUAWEI == 2 && EnterLiveHelper.isInAVRoom()) {
                    MyToast.makeText(this, "正在退出房间");
                    AVHelper.getInstance().exitRoom();
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Picks the TV or the mobile phone popup. Both request an SMS code through doSms and read
     * check_num. Once validation passes, both leave the visitor list and queue the user with the
     * entered number. Only the TV popup enables the start button again on back.
     */
    private void editTel() {
        if (MyApplication.instance.isTV()) {
            new PhonePopup() {

                @Override
                public void phoneNumber(Context cont, String str) {
                    doSms(str);
                }

                @Override
                public String submitVerify() {
                    return check_num;
                }

                @Override
                public void passedValidation(String str) {
                    OutVisitorServer();
                    intoQueueUp(str);
                }

                @Override
                public void back() {
                    start_zixun.setClickable(true);
                }
            }.getPhonePopup(this, video_parent, MyApplication.instance.user.getId() + "", tuiJiandoc.getDocId());
        } else {
            new MobilePhonePopup() {

                @Override
                public void phoneNumber(Context cont, String str) {
                    doSms(str);
                }

                @Override
                public String submitVerify() {
                    return check_num;
                }

                @Override
                public void passedValidation(String str) {
                    OutVisitorServer();
                    intoQueueUp(str);
                }
            }.getMobilePhonePopup(this, video_parent, MyApplication.instance.user.getId() + "", String.valueOf(tuiJiandoc.getDocId()));
        }

    }

    /**
     * Requests a verification code for the number on a new thread. Success stores it in check_num
     * and shows the sent toast. Failure shows the server's message, or a generic one when that
     * message is empty.
     */
    void doSms(final String phoneStr) {
        new Thread(new Runnable() {

            public void run() {
                new GetUserPhoneCodeSev(phoneStr) {

                    @Override
                    public void handleResponse(ResObj resObj) {
                        if (resObj.getRET_CODE() == 1) {
                            check_num = resObj.getSecurityCode() + "";

                            Toast.makeText(DoctorActivity.this, getResources().getString(R.string.yzm_y_send), Toast.LENGTH_SHORT).show();
                        } else {

                            String msg = resObj.getError();
                            if (!StringUtils.strIsNull(msg)) {
                                Toast.makeText(DoctorActivity.this, msg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(DoctorActivity.this, getResources().getString(R.string.hqyzm_sb), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    };
                }.excute();

            }
        }).start();
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float pxValue) {
        // Multiplies by density and truncates, so 60 dp at density 1.5 gives 90 px.
        return (int) (pxValue * scale);
    }

    /**
     * Formats mSecond as hours, minutes and seconds, padding only the seconds and dropping leading
     * zero units. 7 gives 07秒, 125 gives 2分05秒 and 3725 gives 1小时2分05秒. Only states 2 and 3 change
     * the button text.
     */
    private void updateWallTime() {
        long h = mSecond / 3600;
        long m = (mSecond % 3600) / 60;
        long s = (mSecond % 3600) % 60;
        String hs = h + "";
        String ms = m + "";
        String ss = "";
        if (s < 10) {
            ss = "0" + s;
        } else {
            ss = s + "";
        }
        if (hs.equals("0")) {
            if (ms.equals("0")) {
                formatTime = "" + ss + "秒";
            } else {
                formatTime = ms + "分" + ss + "秒";
            }
        } else {
            formatTime = hs + "小时" + ms + "分" + ss + "秒";
        }
        switch (zx_state) {
            case 2:
                start_zixun.setText("已等待" + formatTime);
                break;
            case 3:
                start_zixun.setText("已咨询" + formatTime);
                break;
        }
    }

    /**
     * Reports to the server that this user's session with the doctor has ended. The answer has no
     * effect here.
     */
    void EndServer() {
        if (tuiJiandoc != null) {
            new UserEndServer(String.valueOf(tuiJiandoc.getDocId()), MyApplication.getUserIdString()) {

                @Override
                public void handleResponse(ResObj resObj) {
                    if (resObj.getRET_CODE() == 1) {

                    } else {
                        int err_state = resObj.getRET_CODE();

                    }
                }
            }.excute();
        }
    }

    /**
     * Runs on the Timer thread, so it only increments the counter and passes the redraw to what 5
     * on the main thread.
     */
    private class VideoTimerTask extends TimerTask {
        @Override
        public void run() {
            mSecond = mSecond + 1;
            mHandler.sendEmptyMessage(5);
        }
    }

    /**
     * Builds an order from the server order object: its order id, the service name as product
     * name, a virtual product type and the price. The notify URL goes into the special-type field
     * inside a JSON object. Status 0 posts the result text as what 1, where non-DoctorM objects
     * are ignored. It then logs event 34 and queues the user through jumpTODocQueue. Other
     * statuses log 35 and post what 2.
     */
    private void CwPlay(YCSPPayBySev.ResObj cwresObj) {
        OrderData order = new OrderData();
        order.setappcode("YOUR_APP_CODE");
        order.setTradeId(cwresObj.getSkyworthorderId());
        order.setProductName(cwresObj.getServiceName());
        order.setProductsubName(cwresObj.getServiceName());
        order.setProductType("虚拟");

        JSONObject object = new JSONObject();
        try {
            object.put("notify_url", "http://pay.example/kukaiPayPage/payNotify.ashx");
            String notify_url = object.toString();
            order.setSpecialType(notify_url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        order.setamount(cwresObj.getPricePay());
        new CcApi(this).purchase(order, new CcApi.PurchaseCallBack() {

            @Override
            public void pBack(int resultstatus, String tradeId, String userlever, String resultmsg, double balance, String purchWay, String address) {
                // 处理购买完成的操作
                if (resultstatus == 0) {
                    if (StringUtils.strIsNull(resultmsg)) {
                        handler.obtainMessage(1, "支付成功").sendToTarget();
                    } else {
                        handler.obtainMessage(1, resultmsg).sendToTarget();
                    }
                    try {
                        MyApplication.instance.userOpreationSV.add(39, "", 34);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    jumpTODocQueue();
                    return;
                } else {
                    try {
                        MyApplication.instance.userOpreationSV.add(39, "", 35);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (StringUtils.strIsNull(resultmsg)) {
                        handler.obtainMessage(2, "支付失败").sendToTarget();

                    } else {
                        handler.obtainMessage(2, resultmsg).sendToTarget();
                    }
                    return;
                }
            }

        });
    }

    //小米支付
    @SuppressLint("UseValueOf")
    private void XMPlay(YCSPPayBySev.ResObj xmresObj) {
        // The price is converted to the smallest unit by multiplying by 100 and rounding, so 9.9
        // becomes 990. Success queues the user through jumpTODocQueue and logs event 34. An error
        // is printed and logged as 35, and the user stays unqueued.
        MyApplication.instance.thirdPayProxy.createOrderAndPay(Long.parseLong("0000000000000000000"), xmresObj.getXiaomiorderId(), xmresObj.getServiceName(), Math.round(xmresObj.getPricePay() * 100d), xmresObj.getServiceName(), "小米支付",
                (new PayCallback() {
                    @Override
                    public void onSuccess(PayOrder order) {
                        //订单购买成功，界面操作
                        System.out.println(order.toString());
                        jumpTODocQueue();

                        try {
                            MyApplication.instance.userOpreationSV.add(39, "", 34);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        System.out.println("code==" + errorCode + "  message==" + errorMsg);
                        try {
                            MyApplication.instance.userOpreationSV.add(39, "", 35);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }));
    }

    //支付宝支付
    private void AliPlay(YCSPPayBySev.ResObj aliResObj) {
        // Opens PayBackActivity before starting the server-side payment. Each outcome finishes
        // that screen through its static reference, when set, and shows a toast. Only success
        // queues the user; cancel logs 36 and error logs 35.
        Toast.makeText(this, "正在调起支付宝。。", Toast.LENGTH_SHORT).show();

        startActivity(new Intent(DoctorActivity.this, PayBackActivity.class));
        ALiPay.doPayFromServer("支付信息", "100", aliResObj.getAliOrder(), ALiPay.notifyUrl, new PayListener() {
            @Override
            public void onSuccess(String subject, int amount) {
                if (PayBackActivity.mPayBackActivity != null) {
                    PayBackActivity.mPayBackActivity.finish();
                }
                TestToast.show(subject + " 支付成功");
                jumpTODocQueue();


                try {
                    MyApplication.instance.userOpreationSV.add(39, "", 34);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel(String subject, int amount) {
                if (PayBackActivity.mPayBackActivity != null) {
                    PayBackActivity.mPayBackActivity.finish();
                }
                TestToast.show(subject + " 支付取消");

                try {
                    MyApplication.instance.userOpreationSV.add(39, "", 36);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String subject, int amount, String error) {
                if (PayBackActivity.mPayBackActivity != null) {
                    PayBackActivity.mPayBackActivity.finish();
                }
                TestToast.show(subject + " 支付失败。" + error);
                try {
                    MyApplication.instance.userOpreationSV.add(39, "", 35);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }


    /**
     * Click handler that turns the local camera another 90 degrees.
     */
    public void onRotaryPhase(View v) {
        LocalRotation();
    }

    /**
     * A counter of 5 applies 5 % 4 = 1, which is 90 degrees, and stores 6, so the next call
     * applies 180.
     */
    public void LocalRotation() {
        switch (orientationLocal % 4) {
            case 0:
                QavsdkControl.getInstance().setLocalRotation(0);

                break;
            case 1:
                QavsdkControl.getInstance().setLocalRotation(90);

                break;
            case 2:
                QavsdkControl.getInstance().setLocalRotation(180);

                break;
            case 3:
                QavsdkControl.getInstance().setLocalRotation(270);

                break;
            default:
                break;
        }
        orientationLocal++;
        Constant.setInt(this, "Rotation_AV", orientationLocal);
    }

    public void onCloseRotary(View v) {
        findViewById(R.id.rotation_view).setVisibility(View.GONE);
    }

    /**
     * Handles the AV room broadcasts registered in mode 2. The entry result sets inroom or shows
     * the doctor-offline toast. An exit finishes the screen once the user is out of the room, but
     * only after a successful entry. The invite shows the rotation panel and the clear action
     * hides it.
     */
    class MyLiveBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "AVHelper.enterRoom":
                    boolean isSucc = intent.getBooleanExtra("isSucc", false);
                    if (isSucc) {

                        inroom = true;
                        MyToast.makeText(DoctorActivity.this, "进入医生房间成功");
                    } else {
                        Toast.makeText(DoctorActivity.this, "医生不在线！", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case "AVHelper.exitRoom":


                    boolean isInAVRoom = intent.getBooleanExtra("isInAVRoom", false);

                    if (!isInAVRoom) {
                        if (inroom) {
                            inroom = false;
                            MyToast.makeText(DoctorActivity.this, " 退出医生房间成功");
                            finish();
                        }
                    }
                    break;
                case "InviteDialog_"://显示
                    findViewById(R.id.rotation_view).setVisibility(View.VISIBLE);
                    // Loads the stored counter first, so the delayed LocalRotation continues from
                    // the saved step.
                    orientationLocal = Constant.getInt(DoctorActivity.this, "Rotation_AV", 0);

                    video_parent.postDelayed(new Runnable() {


                        @Override
                        public void run() {
                            LocalRotation();
                        }
                    }, 2000);


                    break;
                case "clearinviteDialog_":
                    findViewById(R.id.rotation_view).setVisibility(View.GONE);


                    break;
            }
        }
    }
}
