/*
 * Hosts a doctor's consulting room: it fills the doctor panel from the intent extra "doc", then
 * starts one of three video paths chosen by Constant.HUAWEI (0 plays a fixed stream and switches
 * to an incoming CallApi call drawn through CaaSSdkService render rects, 1 plays the doctor's pull
 * URL, 2 enters an AV room through AVHelper). A Timer calls loadUserList every 10 seconds, and
 * every network callback posts to handler, whose case 3 refreshes the queue panel, shows the
 * doctor's words and either marks the user as in consultation, tries auto-queueing, or ends the
 * room. Clicking tv_zx re-reads the doctor detail and either queues the user directly or opens a
 * payment activity whose result (resultCode requestCode + 1) leads to intoQueueUp. onDestroy stops
 * the player and timer, cancels the queue or visitor entry depending on iSintoQueueUp, and undoes
 * the mode-specific setup.
 */
package com.pribefen.ybyuser;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;
import com.dorveno.presenters.EnterLiveHelper;
import com.dorveno.presenters.viewinface.AVToView;
import com.dorveno.utils.AVHelper;
import com.dorveno.utils.Constants;
import com.pribefen.ybyuser.config.CaaSSdkService;
import com.pribefen.ybyuser.config.Const;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.ALiPayActivity;
import com.pribefen.ybyuser.dlg.YCSPPaybyActivity;
import com.pribefen.ybyuser.huawei.LoginOnHUAWEI;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.QueueUser;
import com.pribefen.ybyuser.model.TishiM;
import com.pribefen.ybyuser.myview.TishiView;
import com.pribefen.ybyuser.popup.BackPopup;
import com.pribefen.ybyuser.popup.DocEndRooMPopup;
import com.pribefen.ybyuser.popup.MobilePhonePopup;
import com.pribefen.ybyuser.popup.NotificationPopup;
import com.pribefen.ybyuser.popup.PhonePopup;
import com.pribefen.ybyuser.popup.UpBleRwmPopup;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.videoplay.NEMediaController;
import com.pribefen.ybyuser.videoplay.NEVideoView;
import com.pribefen.ybyuser.webserver.AddVisitorServer;
import com.pribefen.ybyuser.webserver.AddzxSev;
import com.pribefen.ybyuser.webserver.GetDocDetailServer;
import com.pribefen.ybyuser.webserver.OutVisitorServer;
import com.pribefen.ybyuser.webserver.QueueUpServer;
import com.pribefen.ybyuser.webserver.SendSecurityCodeSev;
import com.pribefen.ybyuser.webserver.UserCancelServer;
import com.pribefen.ybyuser.webserver.getUserQueue;
import com.netease.neliveplayer.NELivePlayer;
import com.tencent.av.sdk.AVVideoCtrl;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ConsultingRoomActivity extends Activity implements View.OnClickListener, AVToView {

    /**
     * Reassigned by openDYVideo and PlayVideo, but onCreate also looks it up directly so onResume
     * and onDestroy can use it in every mode, including mode 2 which never calls either setup
     * method.
     */
    NEVideoView mVideoView;
    AVHelper mAVHelper;

    /**
     * Polls the queue. It is cancelled and nulled both when handler case 3 sees the doctor offline
     * and in onDestroy, so polling stops before the activity goes away.
     */
    private Timer timer;
    /**
     * Running counter handed to each new TishiView and incremented after each hint is added; it
     * only grows, even when a hint is removed.
     */
    int index;
    /**
     * Written by the loadUserList and intoQueueUp callbacks just before they post message 3, so
     * handler case 3 always reads the values from the latest response.
     */
    ArrayList<QueueUser> QueueUserList;
    /**
     * The queue entry currently being served. Its uid is compared with the logged-in user id as
     * strings in handler case 3 and in back().
     */
    QueueUser nowUser;
    /**
     * Camera warning bubble built by isCheckCamera.
     */
    TishiView cTishiView;
    /**
     * Last bubble holding the doctor's words; removed again when the doctor's words come back
     * empty.
     */
    private TishiView tishiView;
    /**
     * Last doctor text shown, so a poll returning the same words does not add a duplicate bubble.
     */
    private String textmsg;
    /**
     * Set true when handler case 3 finds the logged-in user is the one being served, false when
     * another user is.
     */
    private boolean isZxView = false;

    private LinearLayout add_layout;
    RelativeLayout title_layout;

    private ScrollView scrollView;
    private MyApplication application;

    SurfaceView m_svLocalVideo;
    private View doc_info;
    private TextView back;
    private TextView doc_name;
    private TextView doc_title;
    private TextView doc_hos;
    private TextView doc_dep;
    private TextView doc_good;
    private TextView doc_price;
    private TextView user_numb;
    private ImageView doc_ioc;
    private RatingBar ratingBar1;
    // 右边下边栏
    private View ypd_layout;
    private View npd_layout;
    private TextView pd_znumb;
    private TextView pd_numb;
    private TextView tv_zx;
    private TextView tv_bl;

    // 动画

    private AnimationDrawable load_Animat;
    private ImageView video_progress;
    /**
     * Passed to setMediaType in both playback setups.
     */
    private String mMediaType = "livestream";//"livestream" "videoondemand"
    private boolean mHardware = true;
    /**
     * Passed to setPauseInBackground and also gates the restart in onResume.
     */
    private boolean pauseInBackgroud = true;//背景切换到后台是否暂停
    private NEMediaController mMediaController;
    MyOnCompletionListener myOnCompletionListener;
    MyOnPreparedListener myOnPreparedListener;
    MyOnErrorListener myOnErrorListener;
    /**
     * Empty callbacks; showing or hiding the media controller has no side effect here.
     */
    NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
        @Override
        public void onShown() {
        }
    };
    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
        @Override
        public void onHidden() {
        }
    };

    /**
     * Starts as the intent extra, then is replaced by the fresh detail in handler case 1. Many
     * methods dereference it without a null check, so the intent must supply it.
     */
    private DoctorM doc;
    /**
     * Vertical inset in pixels, recomputed on every layout pass of m_svLocalVideo and subtracted
     * from the local preview rectangle.
     */
    int off_y;
    /**
     * Log level constants ordered from unknown at 0 to silent at 8.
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

    /**
     * Posting defers the scroll until after the current message, so a child just added to
     * add_layout has been laid out and FOCUS_DOWN reaches the new bottom.
     */
    private void HScrllow() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Builds a type-2 hint from the camera message and appends it with the current index when
     * MyApplication.iSCameras() is false; otherwise it calls removeView on cTishiView and
     * rescrolls.
     */
    private void isCheckCamera() {

        TishiM tishiM = new TishiM();
        tishiM.setText(getResources().getString(R.string.camera_msg));
        tishiM.settType(2);
        cTishiView = new TishiView(this, tishiM, index);
        if (!MyApplication.iSCameras()) {
            add_layout.addView(cTishiView);
            HScrllow();
            index++;
        } else {
            if (cTishiView != null) {
                add_layout.removeView(cTishiView);
                HScrllow();
            }
        }
    }

    /**
     * Created on the main thread, so every network callback funnels its result here and views are
     * touched on the UI thread. Codes: 1 doctor detail in obj, 2 error toast, 3 queue refresh with
     * the doctor-online flag in obj, 4 error toast with a suffix.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // A success response can still carry no doctor; the message is dropped rather
                    // than crashing the cast.
                    if (msg.obj == null) {
                        break;
                    }
                    doc = (DoctorM) msg.obj;
                    // The panel is only refreshed when the detail carries a pull URL; a buy number
                    // below 1 re-sends the AddVisitorServer request through getOutVisitorServer.
                    if (doc != null && !StringUtils.strIsNull(doc.getPullUrl())) {
                        setDocInfo(doc);
                        if (doc.getBuyNumber() < 1) {
                            getOutVisitorServer();
                        }
                    }
                    break;
                case 2:
                    String error = (String) msg.obj;
                    Toast.makeText(ConsultingRoomActivity.this, error, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    if (QueueUserList != null && QueueUserList.size() > 0) {

                        // Total queue length as text, e.g. a list of 4 entries shows "4"; a null
                        // or empty list shows "0".
                        pd_znumb.setText(new StringBuilder(String.valueOf(QueueUserList.size())).toString());
                    } else {
                        // 总排队
                        pd_znumb.setText("0");
                    }
                    // queueLocation starts at -1 and a negative value means this user is not
                    // queued: the button returns to its clickable start state and AddVisitorServer
                    // is sent again, on every poll while that holds.
                    if (queueLocation < 0) {
                        // no排队
                        ypd_layout.setVisibility(View.GONE);
                        npd_layout.setVisibility(View.VISIBLE);
                        iSintoQueueUp = false;
                        regZxUpdateView();

                        getOutVisitorServer();
                    } else if (queueLocation == 0) {
                        // 有排队
                        ypd_layout.setVisibility(View.VISIBLE);
                        npd_layout.setVisibility(View.GONE);
                        pd_numb.setText(new StringBuilder(String.valueOf(queueLocation)).toString());
                    } else {
                        // 有排队
                        ypd_layout.setVisibility(View.VISIBLE);
                        npd_layout.setVisibility(View.GONE);
                        pd_numb.setText(new StringBuilder(String.valueOf(queueLocation)).toString());
                    }

                    // Unboxed from the Integer that loadUserList and intoQueueUp put into the
                    // message; 1 means the doctor is online, anything else ends the room below.
                    int docOnline = (Integer) msg.obj;
                    if (docOnline == 1) {
                        // 咨询
                        try {
                            // Both ids are turned into strings before comparing, since the queue
                            // uid and the user id are compared as text.
                            if (nowUser != null && MyApplication.instance.user != null) {
                                String nowuserId = String.valueOf(nowUser.getUid());
                                System.out.print("isShow====" + NotificationPopup.isShow);
                                if (nowuserId != null && nowuserId.equals(new StringBuilder(String.valueOf(MyApplication.instance.user.getId())).toString())) {
                                    if (NotificationPopup.isShow) {
                                        // 接受咨询

                                    } else {
                                        // 未接收咨询
                                        nowUser.getState();
                                    }

                                }
                                // When this user is being served, the doctor's words are shown
                                // once per change: textmsg holds the last shown text, e.g. "A"
                                // then "A" adds nothing, "A" then "B" adds one bubble and bumps
                                // index. Empty words remove the last bubble.
                                if (nowuserId != null && nowuserId.equals(new StringBuilder(String.valueOf(MyApplication.instance.user.getId())).toString())) {
                                    if (!StringUtils.strIsNull(nowUser.getDocWords())) {
                                        if (!StringUtils.strIsNull(textmsg)) {
                                            if (!textmsg.equals(nowUser.getDocWords())) {
                                                textmsg = nowUser.getDocWords();
                                                TishiM tishiM = new TishiM();
                                                tishiM.settType(1);
                                                tishiM.setText(nowUser.getDocWords());
                                                tishiView = new TishiView(ConsultingRoomActivity.this, tishiM, index);
                                                add_layout.addView(tishiView);
                                                HScrllow();
                                                index++;
                                            }
                                        } else {
                                            textmsg = nowUser.getDocWords();
                                            TishiM tishiM = new TishiM();
                                            tishiM.settType(1);
                                            tishiM.setText(nowUser.getDocWords());
                                            tishiView = new TishiView(ConsultingRoomActivity.this, tishiM, index);
                                            add_layout.addView(tishiView);
                                            HScrllow();
                                            index++;
                                        }
                                    } else {
                                        if (tishiView != null) {
                                            add_layout.removeView(tishiView);
                                            HScrllow();
                                        }

                                    }

                                    // Locks the consult button into its in-consultation look so it
                                    // cannot be clicked again.
                                    ingZxUpdateView();

                                    isZxView = true;
                                } else {
                                    // Someone else is being served, so autoJoininline tries to
                                    // queue this user; JoinInLine stops it once the server
                                    // accepted the user.
                                    isZxView = false;
                                    autoJoininline();
                                }

                            }

                        } catch (Exception e) {

                            System.out.print(e.getMessage());

                        }

                    } else {
                        // Doctor offline: release the player and stop polling first, so no further
                        // message 3 arrives while the end popup is open.
                        mVideoView.release_resource();
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }

                        DocEndRooMPopup mPopup = new DocEndRooMPopup() {
                            @Override
                            public void confirm(boolean code) {
                                // Confirming closes the room, except in mode 2, where the popup
                                // closes without finishing.
                                if (code) {
                                    if (Constant.HUAWEI != 2) {
                                        ConsultingRoomActivity.this.finish();
                                    }
                                }
                            }
                        };
                        mPopup.show(back, doc.getDocName(), ConsultingRoomActivity.this);
                    }

                    break;
                case 4:
                    String error2 = (String) msg.obj;
                    // Queue errors get a suffix that sets them apart from detail errors, which
                    // loadDocDetail marks with "=".
                    error2 = error2 + "===？";
                    Toast.makeText(ConsultingRoomActivity.this, error2, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        ;
    };
    /**
     * True only after a successful intoQueueUp. onDestroy uses it to choose UserCancel over
     * OutVisitorServer, and back() uses it to ask for confirmation.
     */
    private boolean iSintoQueueUp = false;
    /**
     * Registered only in mode 0 and unregistered in unRegisterReceivers.
     */
    private BroadcastReceiver call_In_Receiver;
    private View avView;

    /**
     * Runs SendSecurityCodeSev on a new thread. Code 1 stores the returned security code in
     * check_num, which the phone popups read through submitVerify; codes 0, 2 and any other value
     * each show their own toast.
     */
    void doSms(final String phoneStr) {
        new Thread(new Runnable() {
            public void run() {
                new SendSecurityCodeSev(phoneStr) {
                    @Override
                    public void handleResponse(ResObj resObj) {
                        System.out.println(resObj.getRET_CODE() + "---");
                        if (resObj.getRET_CODE() == 0) {
                            Toast.makeText(ConsultingRoomActivity.this, getResources().getString(R.string.hqyzm_sb), Toast.LENGTH_SHORT).show();
                        } else if (resObj.getRET_CODE() == 1) {
                            // Stored as text so the popup can compare it with what the user typed.
                            check_num = new StringBuilder(String.valueOf(resObj.getSecurityCode())).toString();
                            Toast.makeText(ConsultingRoomActivity.this, getResources().getString(R.string.yzm_y_send), Toast.LENGTH_SHORT).show();
                        } else if (resObj.getRET_CODE() == 2) {
                            Toast.makeText(ConsultingRoomActivity.this, getResources().getString(R.string.inphone_yzc), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ConsultingRoomActivity.this, getResources().getString(R.string.hqy_sb), Toast.LENGTH_SHORT).show();
                        }
                    }
                }.excute();
            }
        }).start();
    }

    /**
     * Order matters: setUpView must assign back, tv_zx and tv_bl before addListener uses them, and
     * doc must be read from the intent before the mode branch, setDocInfo and the timer, which all
     * dereference it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.consultingroom_layout);
        application = (MyApplication) getApplication();
        // Registers this screen in the application's activity list.
        application.acticitys.add(this);
        // Clears the MyApplication.idDY flag on entry.
        MyApplication.idDY = false;
        mVideoView = (NEVideoView) findViewById(R.id.video_view);

        exit_full_screen = (ImageView) findViewById(R.id.exit_full_screen);
        video_layout = (LinearLayout) findViewById(R.id.video_layout);
        play_up_bg = (RelativeLayout) findViewById(R.id.play_up_bg);

        buttom_layout = (LinearLayout) findViewById(R.id.buttom_layout);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        right_layout = (LinearLayout) findViewById(R.id.right_layout);
        play_up_bg.setOnClickListener(this);

        islogin = (ImageView) findViewById(R.id.islogin);
        strength = (ImageView) findViewById(R.id.strength);
        // Display density, read by px2px and dip2px; it must be set before the margins below are
        // computed.
        scale = getResources().getDisplayMetrics().density;// 像素比例
        content = (RelativeLayout) findViewById(R.id.content);
        // Uses the shared bitmap in Constants.dybg as the background when present, else a fixed
        // drawable.
        if (Constants.dybg != null) {
            Drawable drawable = new BitmapDrawable(getResources(), Constants.dybg);
            content.setBackgroundDrawable(drawable);
        } else {
            content.setBackgroundResource(R.drawable.load_voide);
        }
        RelativeLayout.LayoutParams check_show = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // px2px halves the density-scaled value, e.g. at density 2.0 px2px(41) gives 41 pixels, at
        // 1.5 it gives 30; the same margins are restored when leaving full screen.
        check_show.leftMargin = px2px(41);
        check_show.rightMargin = px2px(41);
        check_show.topMargin = px2px(16);
        check_show.bottomMargin = px2px(71);
        content.setLayoutParams(check_show);
        setUpView();

        addListener();
        doc = (DoctorM) getIntent().getSerializableExtra("doc");
        // Mode 0: play the fixed stream, show the call login state and prepare the call surface
        // for an incoming call.
        if (Constant.HUAWEI == 0) {
            PlayVideo(mVideoPathvoid);
            if (LoginOnHUAWEI.login) {
                islogin.setImageResource(R.drawable.login_true);
            } else {
                islogin.setImageResource(R.drawable.login_false);
            }
            // Keeps the login icon in sync with login broadcasts; unregistered in onDestroy for
            // mode 0 only.
            myBroadcastReceiver = new MyBroadcastReceiver();
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("com.pribefen.ybyuser.huawei.LoginOnHUAWEI");
            registerReceiver(myBroadcastReceiver, mIntentFilter);
            m_svLocalVideo = (SurfaceView) findViewById(R.id.sv_localvideo);
            m_svLocalVideo.setBackgroundDrawable(null);
            // Runs on every layout pass, so the render rectangles follow size changes of the
            // surface.
            ViewTreeObserver vto2 = m_svLocalVideo
                    .getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    // Half the gap between the surface height and the height of a 16:9 frame at
                    // its width, plus 10, e.g. 960x720 gives (11520 - 8640) / 32 = 90, then 100; a
                    // 1280x720 surface gives 0, then 10.
                    off_y = (int) (((float) (m_svLocalVideo.getHeight() * 16 - m_svLocalVideo.getWidth() * 9)) / (float) 32);
                    off_y = 10 + off_y;
                    m_svLocalVideo.getGlobalVisibleRect(rect);
                    // First visible layout: capture the remote rect and derive the local one
                    // without telling the SDK. Later layouts that move the bottom edge recompute
                    // both and push them to CaaSSdkService.
                    if (rectRemote.bottom == 0 && rect.bottom != 0) {
                        m_svLocalVideo.getGlobalVisibleRect(rectRemote);
                        rectLocal.left = rectRemote.left;
                        // The local preview is the bottom-left quarter raised by off_y, e.g.
                        // remote (0,0,1280,720) with off_y 10 gives local (0,530,320,710).
                        rectLocal.top = rectRemote.top + rectRemote.height() * 3 / 4 - off_y;
                        rectLocal.right = rectRemote.right - rectRemote.width() * 3 / 4;
                        rectLocal.bottom = rectRemote.bottom - off_y;
                    } else if (rectRemote.bottom != rect.bottom) {
                        m_svLocalVideo.getGlobalVisibleRect(rectRemote);
                        rectLocal.left = rectRemote.left;
                        rectLocal.top = rectRemote.top + rectRemote.height() * 3 / 4 - off_y;
                        rectLocal.right = rectRemote.right - rectRemote.width() * 3 / 4;
                        rectLocal.bottom = rectRemote.bottom - off_y;
                        CaaSSdkService.setLocalRenderPos(rectLocal, 0);
                        CaaSSdkService.showLocalVideoRender(true);
                        CaaSSdkService.setRemoteRenderPos(rectRemote, 2);
                        CaaSSdkService.showRemoteVideoRender(true);
                    }
                }
            });
            // Camera plug events open or close the local preview; unregistered in
            // unRegisterReceivers.
            IntentFilter intent = new IntentFilter();
            intent.addAction("android.intent.action.CAMERA_PLUG");
            registerReceiver(mCameraPlugReciver, intent);
        } else if (Constant.HUAWEI == 1) {

            // Mode 1: play the doctor's own pull URL.
            openDYVideo(doc.getPullUrl());
        } else if (Constant.HUAWEI == 2) {

            // Mode 2: enter the AV room keyed by the doctor id, given as both text and a number;
            // results arrive in enterRoomComplete.
            avView = findViewById(R.id.av_video_glview);
            mAVHelper = new AVHelper();
            mAVHelper.initAV(avView, this);
            mAVHelper.enterRoom(doc.getDocId(),Integer.valueOf(doc.getDocId()));


        }
        // Shows the intent copy right away; loadDocDetail later replaces it through handler case
        // 1.
        setDocInfo(doc);
        loadDocDetail();
        timer = new Timer();
        // First poll runs at once, then every 10,000 ms on the Timer's own thread; results reach
        // the UI only through handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                loadUserList();
                System.out.println("刷新排队病人。。。。。。。");
            }
        }, 0, 10000);
        //打电话
        if (Constant.HUAWEI == 0) {
            // When a call arrives, the stream player is stopped and released, and the call view
            // takes over through initHUAWEI; player errors are printed so the switch still
            // happens.
            call_In_Receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {

                        mVideoView.pause();
                        mVideoView.setVisibility(View.GONE);
                        mVideoView.stopPlayback();
                        mVideoView.release_resource();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (Constant.HUAWEI == 0) {
                        initHUAWEI();
                    }
                }
            };
            registerReceiver(call_In_Receiver, new IntentFilter(MyApplication.FLAG_CALL_YS));
        }
    }

    /**
     * Sets the local preview position, stretches the call surface to full size and fetches the
     * foreground CallSession. With no session it toasts and returns before any call receiver is
     * registered; otherwise it shows the call window, reapplies the local position after 300 ms so
     * it holds once the window is up, and registers the call receivers.
     */
    private void initHUAWEI() {

        CaaSSdkService.setLocalRenderPos(rectLocal, 0);
        CaaSSdkService.showLocalVideoRender(true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        m_svLocalVideo.setLayoutParams(lp);
        m_svLocalVideo.setVisibility(SurfaceView.VISIBLE);
        CallApi.setPauseMode(1);

        callSession = CallApi.getForegroudCallSession();
        if (null == callSession) {
            Toast.makeText(this, "no call is talking any more.", Toast.LENGTH_SHORT).show();
            return;
        } else {
            try {
                // Short wait on the calling thread before the call window is shown.
                Thread.sleep(100);
            } catch (Exception e) {
            }
            callSession.showVideoWindow();

            m_svLocalVideo.postDelayed(new Runnable() {
                public void run() {
                    CaaSSdkService.setLocalRenderPos(rectLocal, 0);
                    CaaSSdkService.showLocalVideoRender(true);
                }
            }, 300);
            CaaSSdkService.setRemoteRenderPos(rectRemote, 2);

            registerReceivers();
        }
    }

    /**
     * Counterpart of registerReceivers plus the two global receivers registered in onCreate;
     * called from onDestroy in mode 0 only, where all of them were set up.
     */
    private void unRegisterReceivers() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(callStatusChangedReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(remoteNetStatusChangeReciverr);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(callTypeChangedReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(callQosReportReceiver);
        unregisterReceiver(call_In_Receiver);
        unregisterReceiver(mCameraPlugReciver);
    }

    /**
     * All four call events go through LocalBroadcastManager, so they must be removed through it as
     * well, as unRegisterReceivers does.
     */
    private void registerReceivers() {
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(callStatusChangedReceiver, new IntentFilter("com.huawei.rcs.call.STATUS_CHANGED"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(remoteNetStatusChangeReciverr, new IntentFilter("com.huawei.rcs.call.VIDEO_NET_STATUS_CHANGE"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(callTypeChangedReceiver, new IntentFilter("com.huawei.rcs.call.TYPE_CHANGED"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(callQosReportReceiver, new IntentFilter("com.huawei.rcs.call.QOS_REPORT"));
    }

    /**
     * Layout params of a 1x1 box pinned to the bottom-right corner.
     */
    private RelativeLayout.LayoutParams getLocalViewMetrics() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1, 1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return lp;
    }

    /**
     * Set by initHUAWEI. The call receivers compare each event's session with it so events for
     * other calls are ignored, and onPause terminates it.
     */
    private CallSession callSession;

    //显示当前网络质量
    private void showNetWorkQuality(int netQuality) {
        switch (netQuality) {
            case 0:
                strength.setImageResource(R.drawable.strength0);
                break;
            case 1:
                strength.setImageResource(R.drawable.strength1);
                break;
            case 2:
                strength.setImageResource(R.drawable.strength2);
                break;
            case 3:
                strength.setImageResource(R.drawable.strength3);
                break;
        }
    }

    // get call status changed
    private BroadcastReceiver callStatusChangedReceiver = new BroadcastReceiver() {
        @SuppressWarnings("deprecation")
        @Override
        public void onReceive(Context context, Intent intent) {
            CallSession session = (CallSession) intent.getSerializableExtra("call_session");
            if (callSession != null && callSession.equals(session)) {
                int newStatus = intent.getIntExtra("new_status", 0);
                switch (newStatus) {
                    case 0:
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1, 1);
                        m_svLocalVideo.setLayoutParams(lp);
                        callSession.hideVideoWindow();
                        CaaSSdkService.closeLocalView();
                        PlayVideo(mVideoPathvoid);

                        showNetWorkQuality(0);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    //called when video type changed
    private BroadcastReceiver callTypeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CallSession session = (CallSession) intent.getSerializableExtra("call_session");
            if (callSession != null && callSession.equals(session)) {
                int newType = intent.getIntExtra("new_type", -1);
                if (newType == 0) {
                    Toast.makeText(getApplicationContext(),
                            "Video call switched to audio call", Toast.LENGTH_LONG).show();

                }
            }
        }
    };


    /**
     * Quality values count the other way round from the icon: call_qos 0 shows 3 bars, 1 shows 2,
     * 2 shows 1; a missing extra defaults to 1, so 2 bars.
     */
    private BroadcastReceiver callQosReportReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CallSession session = (CallSession) intent.getSerializableExtra("call_session");
            if (callSession.equals(session)) {
                int quality = intent.getIntExtra("call_qos", 1);
                switch (quality) {
                    case 0:
                        showNetWorkQuality(3);
                        break;
                    case 1:
                        showNetWorkQuality(2);
                        break;
                    case 2:
                        showNetWorkQuality(1);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Last accepted sensor angle and the display rotation index derived from it; the two start out
     * unequal so a first real change is not dropped.
     */
    private int lastOrientation = 270;
    private int lastDisplayRotation = 0;

    /**
     * Drops angles within 45 degrees of the last accepted one, e.g. last 270 and new 300 returns
     * early; the second test covers a wrap where the last angle is small and the new one large,
     * e.g. last 10, new 350 gives 20 and returns.
     */
    private void orientationChanged(int orientation) {
        int displayRotation = -1;

        if ((Math.abs(orientation - lastOrientation) < ORIENTATION_SENSITIVITY) || (Math.abs(orientation - lastOrientation - 360) < ORIENTATION_SENSITIVITY)) {
            return;
        }

        lastOrientation = orientation;
        // Buckets the angle into a rotation index: near 0 or 360 gives 0, within 45 of 90 gives 1,
        // of 180 gives 2, of 270 gives 3.
        if ((orientation < ORIENTATION_SENSITIVITY) || (360 - orientation < ORIENTATION_SENSITIVITY)) {
            displayRotation = 0;
        } else if (Math.abs(orientation - 90) <= ORIENTATION_SENSITIVITY) {
            displayRotation = 1;
        } else if (Math.abs(orientation - 180) <= ORIENTATION_SENSITIVITY) {
            displayRotation = 2;
        } else if (Math.abs(orientation - 270) <= ORIENTATION_SENSITIVITY) {
            displayRotation = 3;
        } else {
            LogApi.e("V2OIP", "orientationChanged get wrong orientation:" + orientation + ", getCameraOrientation with default displayRotation 0");
            displayRotation = 0;
            lastDisplayRotation = 0;
        }

        // skip the duplicate event
        if (lastDisplayRotation == displayRotation)
            return;

        lastDisplayRotation = displayRotation;

        CallApi.setCameraRotate(getCameraOrientation(lastDisplayRotation));
    }

    /**
     * Treats the camera as rear when fewer than two cameras exist, else as front when
     * CallApi.getCamera() is 0. Display rotation 0 to 3 maps to 0, 270, 180, 90 degrees, which
     * also becomes the render rotation; the front camera adds the camera rotation and the rear one
     * subtracts, e.g. camera 90 and rotation 1: front (90+270)%360 = 0, rear (90-270+360)%360 =
     * 180.
     */
    private int getCameraOrientation(int displayRotation) {
        boolean useFront = false;
        int camera_num = CallApi.getCameraCount();
        if (camera_num < 2) {
            useFront = false;
            LogApi.d("V2OIP", "getCameraOrientation getCameraCount " + camera_num);
        } else {
            int camera = CallApi.getCamera();
            if (camera == 0) { // front camera
                useFront = true;
            } else {
                useFront = false;
            }
        }

        int localCameraRatote = CallApi.getCameraRotate();
        int degrees = 0;
        switch (displayRotation) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 270;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 90;
                break;
            // An index outside 0 to 3 is logged and keeps 0 degrees.
            default:
                LogApi.e("V2OIP", "getCameraOrientation wrong displayRotation " + displayRotation);
                break;
        }

        //得到显示旋转角度
        CallApi.setVideoRenderRotate(degrees);

        if (useFront) {
            degrees = (localCameraRatote + degrees) % 360;
        } else {
            degrees = (localCameraRatote - degrees + 360) % 360;
        }
        return degrees;
    }

    /**
     * Half-width in degrees of each rotation bucket and the minimum change orientationChanged
     * reacts to.
     */
    private static final int ORIENTATION_SENSITIVITY = 45;

    @Override
    public void onStart() {
        super.onStart();

    }

    RelativeLayout content;
    RelativeLayout play_up_bg;
    LinearLayout right_layout;
    LinearLayout buttom_layout;
    LinearLayout video_layout;
    /**
     * Display density, set in onCreate.
     */
    private float scale;//像素

    /**
     * Finds the room's views and starts the loading animation; the background of video_progress
     * must be an AnimationDrawable or the cast fails. Needs MyApplication.instance.user to be
     * non-null for the user number line, and posts the focus request so it runs after the first
     * layout.
     */
    private void setUpView() {

        video_progress = (ImageView) findViewById(R.id.video_progress);

        load_Animat = (AnimationDrawable) video_progress.getBackground();
        load_Animat.start();

        back = (TextView) findViewById(R.id.back);
        user_numb = (TextView) findViewById(R.id.user_numb);
        user_numb.setText(new StringBuilder(getResources().getString(R.string.yby_numb)).append(" ").append(MyApplication.instance.user.getId()).toString());
        doc_info = findViewById(R.id.doc_info);
        doc_ioc = (ImageView) findViewById(R.id.doc_ioc);
        ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
        doc_name = (TextView) findViewById(R.id.doc_name);
        doc_title = (TextView) findViewById(R.id.doc_title);
        doc_hos = (TextView) findViewById(R.id.doc_hos);
        doc_dep = (TextView) findViewById(R.id.doc_dep);
        doc_good = (TextView) findViewById(R.id.doc_good);
        doc_price = (TextView) findViewById(R.id.doc_price);
        pd_znumb = (TextView) findViewById(R.id.pd_znumb);
        pd_numb = (TextView) findViewById(R.id.pd_numb);
        ypd_layout = findViewById(R.id.ypd_layout);
        npd_layout = findViewById(R.id.npd_layout);
        tv_zx = (TextView) findViewById(R.id.tv_zx);// 诊询
        tv_bl = (TextView) findViewById(R.id.tv_bl);// 病历
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        add_layout = (LinearLayout) findViewById(R.id.add_layout);


        handler.post(new Runnable() {
            @Override
            public void run() {
                tv_bl.requestFocus();
            }
        });


    }

    /**
     * Must run after setUpView, which assigns these three views.
     */
    private void addListener() {
        back.setOnClickListener(this);
        tv_zx.setOnClickListener(this);// 排队
        tv_bl.setOnClickListener(this);// 病历
    }

    /**
     * Needs a non-null doctor. The icon URL is a fixed base joined with getDocIco, and the price
     * line is the price, the currency string, "/" and the unit string.
     */
    void setDocInfo(DoctorM doctorM) {
        doc_name.setText(doctorM.getDocName());
        doc_title.setText(doctorM.getTitleName());
        doc_hos.setText(doctorM.getHosName());
        doc_dep.setText(doctorM.getDepartName());
        doc_good.setText(new StringBuilder(getResources().getString(R.string.good_jb)).append(" ").append(doctorM.getDocGoodat()).toString());
        Glide.with(this).load("http://www.clinic.example/" + doctorM.getDocIco()).into(doc_ioc);
        ratingBar1.setRating(doctorM.getDocGrade());
        doc_price.setText(new StringBuilder().append(doctorM.getDocPrice()).append(getResources().getString(R.string.yuan)).append("/").append(getResources().getString(R.string.danwei)).toString());
    }

    /**
     * Mode 1 setup: buffer strategy 0, the three listeners, video_progress as buffer prompt and
     * software decoding; setVideoPath starts loading the URL.
     */
    private void openDYVideo(String url) {
        mHardware = true;
        mMediaController = new NEMediaController(this);
        mVideoView = (NEVideoView) findViewById(R.id.video_view);
        mVideoView.setBufferStrategy(0);

        myOnCompletionListener = new MyOnCompletionListener();
        mVideoView.setOnCompletionListener(myOnCompletionListener);

        myOnPreparedListener = new MyOnPreparedListener();
        mVideoView.setOnPreparedListener(myOnPreparedListener);

        myOnErrorListener = new MyOnErrorListener();
        mVideoView.setOnErrorListener(myOnErrorListener);

        mVideoView.setBufferPrompt(video_progress);
        mVideoView.setMediaType(mMediaType);
        mVideoView.setHardwareDecoder(false);
        mVideoView.setPauseInBackground(pauseInBackgroud);
        mVideoView.setVideoPath(url);
    }

    /**
     * Shared by mode 0 at start and by callStatusChangedReceiver when a call ends, so it also
     * makes the view visible again. Buffer strategy is 1 in mode 0 and 0 otherwise, and an empty
     * path sets everything up without loading.
     */
    private void PlayVideo(String path) {
        mHardware = true;
        mMediaController = new NEMediaController(this);
        mVideoView = (NEVideoView) findViewById(R.id.video_view);
        mVideoView.setVisibility(View.VISIBLE);
        int flag = Constant.HUAWEI == 0 ? 1 : 0;
        mVideoView.setBufferStrategy(flag);

        mVideoView.setBufferPrompt(video_progress);

        mVideoView.setMediaType(mMediaType);

        mVideoView.setHardwareDecoder(false);
        mVideoView.setPauseInBackground(pauseInBackgroud);

        myOnCompletionListener = new MyOnCompletionListener();
        mVideoView.setOnCompletionListener(myOnCompletionListener);

        myOnPreparedListener = new MyOnPreparedListener();
        mVideoView.setOnPreparedListener(myOnPreparedListener);

        myOnErrorListener = new MyOnErrorListener();
        mVideoView.setOnErrorListener(myOnErrorListener);

        if (!StringUtils.strIsNull(path)) {
            playVideo(path);
        }
    }

    /**
     * Sends OutVisitorServer for this doctor; the response is not acted on. It runs before each
     * intoQueueUp and in onDestroy when the user never queued.
     */
    private void OutVisitorServer() {
        new OutVisitorServer(String.valueOf(doc.getDocId())) {

            @Override
            public void handleResponse(ResObj resObj) {
                if (resObj.getRET_CODE() != 1) {
                    resObj.getRET_CODE();
                }
            }
        }.excute();
    }

    /**
     * Sends AddVisitorServer with the doctor and user ids; the response is not acted on.
     */
    private void getOutVisitorServer() {
        new AddVisitorServer(String.valueOf(doc.getDocId()), new StringBuilder(String.valueOf(MyApplication.instance.user.getId())).toString()) {

            @Override
            public void handleResponse(ResObj resObj) {
                if (resObj.getRET_CODE() != 1) {
                    resObj.getRET_CODE();
                }
            }
        }.excute();
    }

    /**
     * Position from the last queue response; -1 until one arrives, and handler case 3 treats any
     * negative value as not queued.
     */
    private int queueLocation = -1;

    /**
     * Queues the user with the given phone text. On success it records msg 1 in JoinInLine,
     * refreshes the shared queue fields, sets iSintoQueueUp, posts message 3 with the online flag,
     * stores the phone unless it is the sentinel text, and locks the button; on code 0 it posts
     * the error as message 4.
     */
    private void intoQueueUp(String uTel) {
        new QueueUpServer(String.valueOf(doc.getDocId()), uTel, 0, "", 1, "") {

            @Override
            public void handleResponse(ResObj resObj, String queueGuid, String uTel, int state) {
                if (resObj.getRET_CODE() == 1) {
                    // 成功

                    int msg = resObj.getMsg();
                    switch (msg) {
                        case 1:
                            JoinInLine = true;
                            break;
                        case 2:
                            tv_bl.requestFocus();
                            break;

                        default:
                            break;
                    }
                    nowUser = resObj.getNowUser();
                    QueueUserList = resObj.getUserserList();
                    iSintoQueueUp = true;
                    int docOnline = resObj.getDocOnline();
                    queueLocation = resObj.getQueueLocation();
                    // Posted only after nowUser, QueueUserList and queueLocation are updated, so
                    // handler case 3 sees this response.
                    handler.obtainMessage(3, docOnline).sendToTarget();

                    // onActivityResult passes this sentinel in mode 0, where no number was asked
                    // for; skipping it keeps the user's stored phone intact.
                    if (!"没有号码".equals(uTel)) {
                        MyApplication.instance.user.setTel(uTel);
                    }
                    unZxUpdateView();
                } else if (resObj.getRET_CODE() == 0) {
                    String error = resObj.getError();
                    handler.obtainMessage(4, error).sendToTarget();
                }
            }
        }.excute();
    }

    /**
     * Same refresh as intoQueueUp, without touching the button, JoinInLine or iSintoQueueUp. It is
     * called from the Timer thread, which is why it only posts to handler.
     */
    private void loadUserList() {
        new getUserQueue(String.valueOf(doc.getDocId())) {
            @Override
            public void handleResponse(ResObj resObj) {
                if (resObj.getRET_CODE() == 1) {
                    nowUser = resObj.getNowUser();
                    QueueUserList = resObj.getUserserList();
                    int docOnline = resObj.getDocOnline();
                    queueLocation = resObj.getQueueLocation();
                    handler.obtainMessage(3, docOnline).sendToTarget();
                } else if (resObj.getRET_CODE() == 0) {
                    String error = resObj.getError();
                    handler.obtainMessage(4, error).sendToTarget();
                }
            }
        }.excute();
    }

    /**
     * Sends UserCancelServer for this doctor and user; success and error texts are read but not
     * shown. Called from onDestroy when the user had queued.
     */
    void UserCancel() {
        new UserCancelServer(String.valueOf(doc.getDocId()), new StringBuilder(String.valueOf(MyApplication.instance.user.getId())).toString()) {

            @Override
            public void handleResponse(ResObj resObj) {
                if (resObj.getRET_CODE() == 1) {
                    // 成功
                    String msm = resObj.getMess();

                } else if (resObj.getRET_CODE() == 0) {
                    String error = resObj.getError();

                }
            }
        }.excute();
    }

    private void playVideo(String path) {
        mVideoView.setVideoPath(path);
    }

    /**
     * Success posts the new doctor as message 1; code 0 posts the error with "=" appended as
     * message 2, and other codes are ignored.
     */
    private void loadDocDetail() {
        new GetDocDetailServer(String.valueOf(doc.getDocId()), new StringBuilder(String.valueOf(MyApplication.instance.user.getId())).toString()) {

            @Override
            public void handleResponse(ResObj resObj) {

                if (resObj.getRET_CODE() == 1) {
                    // 成功
                    handler.obtainMessage(1, resObj.getDoc()).sendToTarget();

                } else if (resObj.getRET_CODE() == 0) {
                    String error = resObj.getError();
                    handler.obtainMessage(2, new StringBuilder(String.valueOf(error)).append("=").toString()).sendToTarget();
                }
            }
        }.excute();

    }

    /**
     * Set once the queue server answers msg 1; afterwards autoJoininline sends nothing.
     */
    boolean JoinInLine = false;

    /**
     * Called from handler case 3 on each poll while another user is served. It re-reads the doctor
     * detail and, when the buy number is above 0, sends OutVisitorServer then queues with the
     * stored phone.
     */
    public void autoJoininline() {
        if (!JoinInLine) {
            new GetDocDetailServer(String.valueOf(doc.getDocId()), new StringBuilder(String.valueOf(MyApplication.instance.user.getId())).toString()) {
                @Override
                public void handleResponse(ResObj resObj) {
                    if (resObj.getRET_CODE() == 1) {
                        // 成功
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

    @Override
    public void onResume() {
        try {
            // Records operation 39 with state 1 on resume; state 2 is sent from onPause, 5 and 6
            // from the two buttons.
            MyApplication.instance.userOpreationSV.add(39, "", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pauseInBackgroud) {
            // start is called only while isPaused reports false, and only when pauseInBackgroud is
            // set.
            if (!mVideoView.isPaused()) {
                mVideoView.start();
            }
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            MyApplication.instance.userOpreationSV.add(39, "", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
        // In mode 0 leaving the screen ends any active call.
        if (Constant.HUAWEI == 0) {
            if (callSession != null) {
                callSession.terminate();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * The timer is cancelled before any cleanup request so no poll posts to a finishing activity.
     * The queue entry is cancelled if the user queued, otherwise the visitor entry; mode 0 then
     * drops its receivers and local view, mode 2 releases AVHelper.
     */
    @Override
    protected void onDestroy() {

        mVideoView.release_resource();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (iSintoQueueUp) {
            UserCancel();// 退出
        } else {
            OutVisitorServer();
        }
        if (Constant.HUAWEI == 0) {
            unRegisterReceivers();
            unregisterReceiver(myBroadcastReceiver);
            CaaSSdkService.closeLocalView();
        } else if (Constant.HUAWEI == 2) {
            mAVHelper.onDestroy();

        }
        super.onDestroy();

    }

    /**
     * True while full screen; onBackPressed uses it to leave full screen instead of leaving the
     * room.
     */
    boolean fullScreenVideo = false;

    // slides the exit-full-screen button up (1) and back down (2)
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message moves the exit button 2 pixels; the thread in fullScreenVideo sends one
            // every 10 ms.
            switch (msg.what) {
                case 1:
                    exit_full_screen.bringToFront();
                    exit_full_screen.setTranslationY(exit_full_screen.getTranslationY() - 2);
                    break;
                case 2:
                    exit_full_screen.bringToFront();
                    exit_full_screen.setTranslationY(exit_full_screen.getTranslationY() + 2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * true hides the side panels, drops the content margins, gives video_layout weight 6 and
     * starts a thread that slides the exit button up until it is hidden, waits 3 s and slides it
     * back; false restores margins and panels.
     */
    private void fullScreenVideo(boolean b) {
        if (b) {
            buttom_layout.setVisibility(View.GONE);
            title_layout.setVisibility(View.GONE);
            right_layout.setVisibility(View.GONE);
            play_up_bg.setVisibility(View.GONE);
            exit_full_screen.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams check_show = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            check_show.leftMargin = px2px(0);
            check_show.rightMargin = px2px(0);
            check_show.topMargin = px2px(0);
            check_show.bottomMargin = px2px(0);
            content.setLayoutParams(check_show);
            LinearLayout.LayoutParams buttons_show = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            buttons_show.leftMargin = px2px(0);
            buttons_show.rightMargin = px2px(0);
            buttons_show.weight = 6;
            video_layout.setLayoutParams(buttons_show);
            new Thread() {
                public void run() {
                    // The button rises until its offset reaches -(dip2px(60) + height), e.g.
                    // density 2 and height 40 gives -160, about 80 steps or 0.8 s.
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

                ;
            }.start();
        } else {
            RelativeLayout.LayoutParams check_show = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            check_show.leftMargin = px2px(41);
            check_show.rightMargin = px2px(41);
            check_show.topMargin = px2px(16);
            check_show.bottomMargin = px2px(71);
            content.setLayoutParams(check_show);
            LinearLayout.LayoutParams buttons_show = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            // dip2px then px2px, e.g. at density 2 dip2px(30) is 60 and px2px(60) is 60 pixels.
            buttons_show.leftMargin = px2px(dip2px(30));
            buttons_show.rightMargin = px2px(dip2px(30));
            buttons_show.weight = 6;
            video_layout.setLayoutParams(buttons_show);
            // Resets the offset and drops queued step messages so the button is back in place
            // before it is hidden.
            exit_full_screen.setTranslationY(0);
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            exit_full_screen.setVisibility(View.GONE);
            buttom_layout.setVisibility(View.VISIBLE);
            title_layout.setVisibility(View.VISIBLE);
            right_layout.setVisibility(View.VISIBLE);
            play_up_bg.setVisibility(View.VISIBLE);
            play_up_bg.requestFocus();

        }
    }

    ImageView exit_full_screen;
    ImageView islogin;
    ImageView strength;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.play_up_bg:
                // The flag is set with the layout change so a later back press exits full screen
                // first.
                fullScreenVideo = true;
                fullScreenVideo(true);
                break;
            case R.id.tv_zx:
                // start_zixun ignores taps until 300 ms after the detail response, so one press
                // sends one request chain; the PhonePopup back callback also re-arms it.
                if (start_zixun) {
                    start_zixun = false;
                    try {
                        MyApplication.instance.userOpreationSV.add(39, "", 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Records the consult request on the server before the buy check; its result
                    // is only logged.
                    loadAddZX();
                    if (doc != null) {
                        new GetDocDetailServer(String.valueOf(doc.getDocId()), new StringBuilder(String.valueOf(MyApplication.instance.user.getId())).toString()) {
                            @Override
                            public void handleResponse(ResObj resObj) {
                                if (resObj.getRET_CODE() == 1) {
                                    // 成功
                                    if (resObj.getDoc().getBuyNumber() > 0) {
                                        OutVisitorServer();
                                        intoQueueUp(MyApplication.instance.user.getTel());
                                    } else {
                                        // A buy number above 0 queues straight away; otherwise a
                                        // payment activity is opened, chosen by Constant.appID 99,
                                        // and both report back through onActivityResult with
                                        // requestCode.
                                        if (Constant.appID == 99) {
                                            Intent in = new Intent(ConsultingRoomActivity.this, ALiPayActivity.class);
                                            in.putExtra("docId", String.valueOf(doc.getDocId()));

                                            startActivityForResult(in, requestCode);
                                        } else {
                                            Intent in = new Intent(ConsultingRoomActivity.this, YCSPPaybyActivity.class);
                                            in.putExtra("docId", String.valueOf(doc.getDocId()));
                                            startActivityForResult(in, requestCode);
                                        }
                                    }
                                } else if (resObj.getRET_CODE() == 0) {
                                    String error = resObj.getError();
                                    handler.obtainMessage(2, error).sendToTarget();
                                }
                                // Re-armed on every response, success or not.
                                tv_zx.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        start_zixun = true;
                                    }
                                }, 300);
                            }
                        }.excute();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.dq_doc_no_zx), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.tv_bl:
                try {
                    MyApplication.instance.userOpreationSV.add(39, "", 6);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UpBleRwmPopup mPopup = new UpBleRwmPopup() {
                    @Override
                    public void back() {
                    }
                };
                // Shows a QR popup for the user's case page, built from a fixed base with the user
                // id appended.
                mPopup.show(v, ConsultingRoomActivity.this, "http://www.clinic.example/webPages/UserImgCasePage.aspx?uid=" + MyApplication.instance.user.getId(),
                        R.string.ewm_blzp);

                break;

            default:
                break;
        }
    }

    /**
     * Queued look: button locked with the joined text; regZxUpdateView is the only one of these
     * three that makes it clickable again.
     */
    void unZxUpdateView() {
        tv_zx.setClickable(false);
        tv_zx.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_hsx));
        tv_zx.setText(getResources().getString(R.string.y_add_pd));
        tv_zx.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * In-consultation look, also locked.
     */
    void ingZxUpdateView() {
        tv_zx.setClickable(false);
        tv_zx.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_hsx));
        tv_zx.setText(getResources().getString(R.string.z_z_zx));
        tv_zx.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Start look: focusable and clickable again, used when handler case 3 finds the user not
     * queued.
     */
    void regZxUpdateView() {
        tv_zx.setFocusable(true);
        tv_zx.setClickable(true);
        tv_zx.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_lsx));
        tv_zx.setText(getResources().getString(R.string.start_zx));
        tv_zx.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Sent with both payment activities; a result code of requestCode + 1, so 89, marks a finished
     * payment flow.
     */
    private int requestCode = 88;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 89 is handled, and then data must carry the "isPlay" flag. Mode 0
        // queues with the sentinel phone, mode 1 uses the stored phone or asks for one through
        // editTel, mode 2 does nothing further.
        if (resultCode == (this.requestCode + 1)) {
            boolean isPlay = data.getBooleanExtra("isPlay", false);
            if (isPlay) {
                Toast.makeText(this, getResources().getString(R.string.pay_ok), Toast.LENGTH_SHORT).show();
                if (Constant.HUAWEI == 0) {
                    OutVisitorServer();
                    intoQueueUp("没有号码");
                } else if (Constant.HUAWEI == 1) {
                    if (StringUtils.strIsNull(MyApplication.instance.user.getTel())) {
                        editTel();
                    } else {

                        String iphone = MyApplication.instance.user.getTel();

                        OutVisitorServer();
                        intoQueueUp(iphone);
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.pay_no), Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    boolean start_zixun = true;

    /**
     * Security code from doSms; null until a code was sent.
     */
    String check_num;

    /**
     * TV builds use PhonePopup, others MobilePhonePopup. Both send a code through doSms, return
     * check_num from submitVerify, and on passedValidation send OutVisitorServer and queue with
     * the verified number, which intoQueueUp then stores on the user.
     */
    private void editTel() {

        if (MyApplication.instance.isTV()) {
            PhonePopup editPopup = new PhonePopup() {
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
                    start_zixun = true;
                }
            };
            editPopup.getPhonePopup(this, back, new StringBuilder(String.valueOf(MyApplication.instance.user.getId())).toString(), doc.getDocId());

        } else {
            MobilePhonePopup editPopup = new MobilePhonePopup() {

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
            };
            editPopup.getMobilePhonePopup(this, back, new StringBuilder(String.valueOf(MyApplication.instance.user.getId()))
                    .toString(), String.valueOf(doc.getDocId()));
        }

    }

    /**
     * Sends AddzxSev for this user and doctor; both outcomes are only printed.
     */
    void loadAddZX() {
        new AddzxSev(MyApplication.instance.user.getId(), String.valueOf(doc.getDocId()), 1, "") {

            @Override
            public void handleRespone(ResObj resObj) {
                System.out.println("loadAddZX()=====resObj.getRET_CODE()==" + resObj.getRET_CODE());
                if (resObj.getRET_CODE() == 1) { // 成功
                    String msg = resObj.getMsg();
                    System.out.println("loadAddZX()=====" + msg);
                } else if (resObj.getRET_CODE() == 0) { // 失败
                    System.out.println("loadAddZX()=====resObj.getRET_CODE()==" + resObj.getRET_CODE());
                }
            }
        }.excute();
    }

    @Override
    public void onBackPressed() {
        if (fullScreenVideo) {
            fullScreenVideo = false;
            fullScreenVideo(false);
        } else {

            back();
        }
    }

    /**
     * Asks before leaving when it matters: the user being served gets BackPopup with mode 2, a
     * queued user gets mode 1, anyone else leaves at once. In mode 2 inside an AV room, leaving
     * calls exitRoom and the finish happens in exitRoomComplete; with no current queue entry the
     * screen simply finishes.
     */
    void back() {

        if (nowUser != null && MyApplication.instance.user != null) {
            String nowuserId = String.valueOf(nowUser.getUid());
            if (nowuserId != null && nowuserId.equals(new StringBuilder(String.valueOf(MyApplication.instance.user.getId())).toString())) {
                String name = "";
                if (doc != null) {
                    name = doc.getDocName();
                }
                new BackPopup() {
                    @Override
                    public void back(boolean isBack) {
                        if (isBack) {
                            if (Constant.HUAWEI == 2) {

                                if (EnterLiveHelper.isInAVRoom()) {
                                    mAVHelper.exitRoom();
                                } else {
                                    finish();
                                }
                            } else {
                                finish();
                            }

                        }
                    }
                }.show(back, this, 2, 2, name);
            } else {
                if (iSintoQueueUp) {
                    String name = "";
                    if (doc != null) {
                        name = doc.getDocName();
                    }
                    new BackPopup() {
                        @Override
                        public void back(boolean isBack) {
                            if (isBack) {
                                if (Constant.HUAWEI == 2) {
                                    if (EnterLiveHelper.isInAVRoom()) {
                                        mAVHelper.exitRoom();
                                    } else {
                                        finish();
                                    }
                                } else {
                                    finish();
                                }

                            }

                        }
                    }.show(back, this, 1, 2, name);
                } else {
                    if (Constant.HUAWEI == 2) {
                        if (EnterLiveHelper.isInAVRoom()) {
                            mAVHelper.exitRoom();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }

                }

            }

        } else {
            finish();
        }
    }

    /**
     * Density times the value halved, truncated, e.g. density 3.0 and 41 gives 61.
     */
    public int px2px(float tx) {

        return (int) (scale * tx / 2);
    }

    /**
     * Density times the value, truncated, e.g. density 1.5 and 60 gives 90.
     */
    public int dip2px(float tx) {

        return (int) (scale * tx);
    }

    /**
     * AVHelper callback after enterRoom; only success shows a toast.
     */
    @Override
    public void enterRoomComplete(boolean isSucc) {
        if (isSucc) {
            Toast.makeText(this, "进入医生房间成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * true toasts and finishes, completing the exit started in back(); false only toasts and stays
     * in the room.
     */
    @Override
    public void exitRoomComplete(boolean isInAVRoom) {
        if (isInAVRoom) {
            Toast.makeText(this, "您已经退出医生房间", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "进入房间失败，可能医生休息去了，请稍等片刻", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Toasts each time a video frame callback arrives.
     */
    @Override
    public void VideoPreviewComplete(AVVideoCtrl.VideoFrame arg0) {
        Toast.makeText(this, "已经收到视频流", Toast.LENGTH_SHORT).show();
    }

    MyBroadcastReceiver myBroadcastReceiver;

    /**
     * Tracks login broadcasts: true sets the logged-in icon, false sets the logged-out icon and
     * retries login 10 s later with the credentials held in Constant.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.pribefen.ybyuser.huawei.LoginOnHUAWEI":
                    if (intent.getBooleanExtra("isLogin", false)) {
                        islogin.setImageResource(R.drawable.login_true);
                    } else {
                        islogin.setImageResource(R.drawable.login_false);
                        islogin.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginOnHUAWEI.loginOnHUAWEI(context, Constant.huaweiTel, Constant.huaweiPsw);
                            }
                        }, 10000);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Fixed stream played in mode 0 before a call and again after a call ends.
     */
    private String mVideoPathvoid = "http://203.0.113.1:8081/videos/daoyi.mp4";
    /**
     * Scratch rectangle filled on each layout pass to detect a moved bottom edge.
     */
    Rect rect = new Rect();
    /**
     * Visible area of the call surface, used as the remote render position.
     */
    Rect rectRemote = new Rect();
    /**
     * Bottom-left quarter of rectRemote, used as the local preview position.
     */
    Rect rectLocal = new Rect();

    /**
     * State 1 sets the local position and opens the local preview; any other state, including a
     * missing extra read as -1, closes it.
     */
    private BroadcastReceiver mCameraPlugReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int iState = intent.getIntExtra("state", -1);
            LogApi.d(Const.TAG_UI, "camera stat change:" + iState);
            Toast.makeText(getApplicationContext(), "mCameraPlugReciver",
                    Toast.LENGTH_SHORT).show();
            if (1 == iState) {
                Toast.makeText(getApplicationContext(), "open the camera",
                        Toast.LENGTH_SHORT).show();
                CaaSSdkService.setLocalRenderPos(rectLocal, 0);
                CaaSSdkService.openLocalView();
            } else {
                CaaSSdkService.closeLocalView();
            }
        }
    };
    private boolean hasStoped = false;
    /**
     * For the current call, a net_status of 1 resets the local position and shows the remote
     * render.
     */
    private BroadcastReceiver remoteNetStatusChangeReciverr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            CallSession session = (CallSession) intent.getSerializableExtra("call_session");
            if (callSession.equals(session)) {
                Bundle extras = intent.getExtras();
                int status = extras.getInt("net_status");
                if (status == 1) {
                    CaaSSdkService.setLocalRenderPos(rectLocal, 0);
                    CaaSSdkService.showRemoteVideoRender(true);
                }
            }
        }
    };

    private class MyOnPreparedListener implements NELivePlayer.OnPreparedListener {

        @Override
        public void onPrepared(NELivePlayer mediaPlayer) {
            System.out.print("是不是开始播放了");

            if (load_Animat != null){
                video_progress.setVisibility(View.GONE);

            }
        }
    }

    private class MyOnCompletionListener implements NELivePlayer.OnCompletionListener {

        @Override
        public void onCompletion(NELivePlayer mp) {
            System.out.print("是不是播完了");
            load_Animat.start();
            video_progress.setVisibility(View.VISIBLE);
        }
    }

    private class MyOnErrorListener implements NELivePlayer.OnErrorListener {
        @Override
        public boolean onError(NELivePlayer mp, int what, int extra) {
            System.out.print("是不是出现错误了");
            return false;
        }
    }
}
