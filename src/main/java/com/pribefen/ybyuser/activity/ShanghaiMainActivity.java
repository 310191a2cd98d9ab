/*
 * Drives a TV-style home screen. It lays out tiles scaled from a 1920x1080 design onto the real
 * screen, fills them from the cached menu list in MyApplication, and plays the four menu videos in
 * a rotating loop in the embedded TXVodPlayer view. Network replies come back through
 * handleResponse, which stores results in MyApplication fields and posts numbered messages to
 * mHandler; mHandler then does the UI work, such as rebuilding tiles, starting playback and
 * showing popups. A "more" toggle moves key focus between the main tiles and a side menu, and
 * onBackPressed checks both that toggle and the input flag. Playback moves on through player
 * events or a time limit, and onDestroy stops the player, the HTTP control and the focus-logging
 * thread.
 */
package com.pribefen.ybyuser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pribefen.loglibrary.LogActivity;
import com.pribefen.popup.UpdateDialog;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.MainVideoM;
import com.pribefen.ybyuser.model.UserAgreementBean;
import com.pribefen.ybyuser.model.VersionM;
import com.pribefen.ybyuser.model.VideoM;
import com.pribefen.ybyuser.myview.ShangHaiImageView;
import com.pribefen.ybyuser.myview.ShangHaiRImageView;
import com.pribefen.ybyuser.popup.EditCodePopup;
import com.pribefen.ybyuser.popup.HomeSelectPopup;
import com.pribefen.ybyuser.popup.MainBackPopup;
import com.pribefen.ybyuser.popup.MyBindWeChatPopup;
import com.pribefen.ybyuser.popup.NotnowPopup;
import com.pribefen.ybyuser.popup.User_Treaty_Popup;
import com.pribefen.ybyuser.response.GetAutoMenueMain;
import com.pribefen.ybyuser.response.GetMeetings;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.MyPreferences;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.view.ShangHaiImageViewEnable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

public class ShanghaiMainActivity extends BasicActivity implements View.OnClickListener {
    public static final String TAG = "ShanghaiMainActivity";
    /**
     * Left-hand video tiles; their order in list matches videoIndex, so tile i highlights while
     * video i plays.
     */
    ShangHaiImageView video_iv_1, video_iv_2, video_iv_3, video_iv_4;
    ShangHaiImageViewEnable right_iv_1, right_iv_2, right_iv_3, right_iv_4;
    ImageView title_sy, title_sp, title_grzx;
    private ImageView video_progress;

    TXCloudVideoView mTXCloudVideoView;
    TextView loadRateView;
    /**
     * Copied from MyApplication in setInitView; every tile size and margin is scaled against a
     * 1920x1080 design using these two values.
     */
    int width_prent, height_prent;//  屏幕宽高适当调整
    ShangHaiRImageView rImageView_1, rImageView_2, rImageView_3, rImageView_4, rImageView_5;
    /**
     * Holds exactly the four video tiles in order for setVin; removeTiles clears it and
     * setInitView refills it, so the two must run as a pair.
     */
    ArrayList<ShangHaiImageView> list = new ArrayList<ShangHaiImageView>();
    RelativeLayout viedo_rl, right_rl;
    RelativeLayout bottom_1_rl, bottom_2_rl, bottom_3_rl, bottom_4_rl, bottom_5_rl;
    /**
     * Overwritten by every addView call; each tile keeps its own params object, so this field only
     * holds the last one made.
     */
    RelativeLayout.LayoutParams lp;
    HorizontalScrollView horizontalScrollView;
    TextView top_tv;
    ImageView btn_more;//多功能按钮
    LinearLayout duofangtonghua, wechat_bind, user_treaty;//多功能 控件，微信绑定控件，用户协议控件
    /**
     * True while the side menu is open; onViewClicked() toggles on it and onBackPressed closes the
     * menu instead of showing the exit popup.
     */
    Boolean more = false;
    DoctorM mDoctorM;
    LinearLayout progressLog;
    TextView progressText;
    View view;
    /**
     * Volatile because the focus-logging thread reads it while onDestroy writes it on the main
     * thread; the loop ends at its next 2-second wakeup after it is set.
     */
    volatile boolean isOnDestroy;

    //多功能按钮按下执行方法
    public void onViewClicked() {
        if (more) {
            Focusable_close();
        } else {
            Focusable_open();
        }
    }

    //多功能左侧控件控制方法
    public void onViewClicked(View view) {
        // The user_treaty branch shows the agreement through message 17 after a 500 ms delay, and
        // that message reads MyApplication.userAgreementBean, which is filled by the startup
        // agreement request.
        switch (view.getId()) {
            case R.id.duofangtonghua:
                Focusable_close();
                getMeetings();
                break;
            case R.id.wechat_bind:
                // The reply shows MyBindWeChatPopup, because bind has already been cleared by the
                // reply to the startup request.
                getWxBind();
                Focusable_close();
                break;
            case R.id.user_treaty:
                Focusable_close();
                mHandler.sendEmptyMessageDelayed(17, 500);
                break;
        }
    }

    //多功能控件关闭
    private void Focusable_close() {
        // Mirror image of Focusable_open: any view whose focus is switched in one method has to be
        // switched back in the other, or D-pad focus gets stuck on one side.
        more = false;
        btn_more.setImageResource(R.drawable.shanghai_main_more);
        duofangtonghua.setVisibility(View.INVISIBLE);
        wechat_bind.setVisibility(View.INVISIBLE);
        user_treaty.setVisibility(View.INVISIBLE);

        duofangtonghua.setFocusable(false);
        wechat_bind.setFocusable(false);
        user_treaty.setFocusable(false);

        title_sy.setFocusable(true);
        title_sp.setFocusable(true);
        // The scroll view stays non-focusable in both the open and the closed state.
        horizontalScrollView.setFocusable(false);

        video_iv_1.setFocusable(true);
        video_iv_2.setFocusable(true);
        video_iv_3.setFocusable(true);
        video_iv_4.setFocusable(true);

        right_iv_1.setFocusable(true);
        right_iv_2.setFocusable(true);
        right_iv_3.setFocusable(true);
        right_iv_4.setFocusable(true);

        rImageView_1.setFocusable(true);
        rImageView_2.setFocusable(true);
        rImageView_3.setFocusable(true);
        rImageView_4.setFocusable(true);
    }

    //多功能控件开启
    private void Focusable_open() {
        //赋值微信昵称
        if (null != MyApplication.nickname && !TextUtils.isEmpty(MyApplication.nickname)) {
            // Shows the nickname saved by the last getWxBind reply that reported a binding, else
            // the fallback label.
            wechat_name.setText(MyApplication.nickname);
        } else {
            wechat_name.setText("微信绑定");
        }

        more = true;
        btn_more.setImageResource(R.drawable.shanghai_main_more_open);
        duofangtonghua.setVisibility(View.VISIBLE);
        wechat_bind.setVisibility(View.VISIBLE);
        user_treaty.setVisibility(View.VISIBLE);

        // The call entry is shown but left non-focusable, so D-pad focus in the open menu can land
        // only on the WeChat and agreement entries.
        duofangtonghua.setFocusable(false);
        wechat_bind.setFocusable(true);
        user_treaty.setFocusable(true);

        // The main tiles lose focus while the menu is open, so the D-pad cannot move out of the
        // side menu until Focusable_close runs.
        title_sy.setFocusable(false);
        title_sp.setFocusable(false);
        horizontalScrollView.setFocusable(false);

        video_iv_1.setFocusable(false);
        video_iv_2.setFocusable(false);
        video_iv_3.setFocusable(false);
        video_iv_4.setFocusable(false);

        right_iv_1.setFocusable(false);
        right_iv_2.setFocusable(false);
        right_iv_3.setFocusable(false);
        right_iv_4.setFocusable(false);

        rImageView_1.setFocusable(false);
        rImageView_2.setFocusable(false);
        rImageView_3.setFocusable(false);
        rImageView_4.setFocusable(false);
    }

    //多方通话
    GetMeetings mGetHosPayInfo;
    HomeSelectPopup mHomeSelectPopup;

    void getMeetings() {
        JSONObject j = new JSONObject();
        try {
            // Page 1 with a page size of Integer.MAX_VALUE asks for the whole list in one page,
            // though handleResponse checks only the first meeting.
            j.put("pageCrrent", 1);
            j.put("pageSize", Integer.MAX_VALUE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // handleResponse then picks message 13 or 14, depending on whether the current time falls
        // inside the first meeting's start-end window; an empty list shows nothing.
        mHttpControl.sendTextPost("/ybysys/rest/meetingController/getMeetings", j.toString());
    }

    //微信绑定 功能
    TextView wechat_name;

    void getWxBind() {
        JSONObject j = new JSONObject();
        try {
            // The reply fills the MyApplication WeChat fields when isBind is 1, and is used both
            // at startup and from the side menu.
            j.put("uid", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/tyjkController/getWxBind", j.toString());
    }

    //返回弹窗
    Boolean input = true;//用户是否可以操作back键

    //    用户协议
    void getUserAgreement() {
        JSONObject j = new JSONObject();
        // Sends an empty JSON object as the body; the reply is cached in
        // MyApplication.userAgreementBean.
        mHttpControl.sendTextPost("/ybysys/rest/tyjkController/getUserAgreement", j.toString());
    }

    /**
     * True until the first getWxBind reply arrives; that reply, from the startup call, only
     * refreshes the MyApplication fields and shows no popup, while every later reply shows one.
     */
    Boolean bind = true;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initHttp must come first: setInitView can call getMain_Data, and getWxBind and
        // UserAgreement also send requests, all through mHttpControl.
        initHttp();
        setInitView();
        setOnclick();
        getWxBind();
        mHomeSelectPopup = new HomeSelectPopup(this);
        UserAgreement();
//        定时输出当前焦点控件
        new Thread(new Runnable() {
            @Override
            public void run() {
                View view1;
                while (!isOnDestroy) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // findFocus returns null when no view in the window holds focus, which is
                    // logged as the "no focus" text.
                    view1 = getWindow().getDecorView().findFocus();
                    Log.i("TAG", view1 == null ? "当前无焦点" : view1.toString());
                }
            }
        }).start();
    }

    /**
     * The agreement is handled only while IS_AFFIRM is still its default "0"; message 18 stores
     * "1", and after that it is never shown again at startup. A cached bean is checked at once,
     * otherwise it is fetched and the reply makes the same check.
     */
    void UserAgreement() {
        if (MyPreferences.getSharedPreferencesString(MyPreferences.IS_AFFIRM, "0").equals("0")) {
            if (MyApplication.userAgreementBean == null) {
                getUserAgreement();
            } else {
                // A value of 2 skips the popup; any other value shows it one second later through
                // message 16.
                if (MyApplication.userAgreementBean.getData().getIsMustRead() != 2) {
                    mHandler.sendEmptyMessageDelayed(16, 1000);
                }
            }
        }
    }

    private HttpControl mHttpControl;

    private void initHttp() {
        // Dispatches on the request path. UI work is handed to mHandler or to a view post instead
        // of being done here.
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String url, JSONObject response, String responseText) {
                // Any failure, such as a missing JSON key, a Jackson mapping error or a bad date,
                // is caught and printed, so a bad reply changes nothing on screen.
                try {
                    Log.e("网络请求", response.toString());
                    if (url.equals("/ybysys/rest/tyjkController/getWxBind")) {
                        final int isBind = response.getInt("isBind");
                        // Only a bound reply overwrites the four fields; an unbound reply keeps
                        // whatever values were stored before.
                        if (isBind == 1) {
                            MyApplication.headimgurl = response.getString("headimgurl");
                            MyApplication.nickname = response.getString("nickname");
                            MyApplication.tvName = response.getString("tvName");
                            MyApplication.wxid = response.getString("wxid");
                        }
                        if (bind) {
                            bind = false;
                            return;
                        }
                        // isBind is final so the Runnable can capture it; the popup gets isBind
                        // and 0 and is anchored on top_tv.
                        wechat_bind.post(new Runnable() {
                            @Override
                            public void run() {
                                new MyBindWeChatPopup() {
                                    @Override
                                    public void back() {

                                    }
                                }.show(ShanghaiMainActivity.this, top_tv, isBind, 0);
                            }
                        });
                    } else if (url.equals("/ybysys/rest/userTvController/getAutoMenueMain")) {
                        int status = response.getInt("status");
                        // On status 1 the cached menu is replaced, the scheduled menu request from
                        // getMain_Data is cancelled, and message 15 rebuilds every tile; with any
                        // other status the scheduled request keeps running.
                        if (status == 1) {
                            GetAutoMenueMain g = JsonHelper.Json2obj(response.toString(), GetAutoMenueMain.class);
                            MyApplication.main_m = g.getItems();
                            if (getAutoMenueMain != null) {
                                getAutoMenueMain.cancel(true);
                            }
                            mHandler.sendEmptyMessage(15);
                        }
                    } else if (url.equals("/ybysys/rest/meetingController/getMeetings")) {
                        int status = response.getInt("status");
                        mGetHosPayInfo = JsonHelper.getObjectMapper().readValue(response.toString(), GetMeetings.class);
                        // Only the first meeting in the list is checked; an empty or null list
                        // leads to no popup at all.
                        if (mGetHosPayInfo.getData() != null && mGetHosPayInfo.getData().size() != 0) {
                            //判断日期
                            Date date0 = new Date(System.currentTimeMillis());
                            // Dates from the server are read as "yyyy-MM-dd HH:mm:ss" in the
                            // device's default time zone.
                            SimpleDateFormat sfd0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d1 = sfd0.parse(mGetHosPayInfo.getData().get(0).getStarttime());
                            Date d2 = sfd0.parse(mGetHosPayInfo.getData().get(0).getEndtime());
                            if (isEffectiveDate(date0, d1, d2)) {
                                mHandler.sendEmptyMessage(13);
                            } else {
                                mHandler.sendEmptyMessage(14);
                            }
                        }
                    } else if (url.equals("/ybysys/rest/tyjkController/getUserAgreement")) {
                        int status = response.getInt("status");
                        // This local variable hides the GetMeetings field of the same name, so the
                        // field still holds the last meetings reply.
                        UserAgreementBean mGetHosPayInfo = JsonHelper.getObjectMapper().readValue(response.toString(), UserAgreementBean.class);
                        if (status == 1) {
                            MyApplication.userAgreementBean = mGetHosPayInfo;
                            // Same check as in UserAgreement: a value of 2 skips the popup.
                            if (mGetHosPayInfo.getData().getIsMustRead() != 2) {
                                mHandler.sendEmptyMessageDelayed(16, 1000);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Called at startup and again from message 15. Each call builds fresh tile views and appends
     * them to list, so removeTiles must run first, or list grows past four and the old views stay
     * on screen.
     */
    void setInitView() {
        width_prent = MyApplication.instance.screenWidth;
        height_prent = MyApplication.instance.screenheight;
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.tXCloudVideo_view);
        video_progress = (ImageView)findViewById(R.id.video_progress);
        loadRateView = (TextView) findViewById(R.id.loadRateView);
        //获取控件
        top_tv = (TextView) findViewById(R.id.shanghai_main_top_tv);
        title_sy = (ImageView) findViewById(R.id.shanghai_main_title_sy_iv);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.shanghai_main_scrollview);
        title_sp = (ImageView) findViewById(R.id.shanghai_main_title_sp_iv);
        title_grzx = (ImageView) findViewById(R.id.shanghai_main_title_grzx_iv);
        viedo_rl = (RelativeLayout) findViewById(R.id.shanghai_main_video_rl);
        right_rl = (RelativeLayout) findViewById(R.id.shanghai_main_right_rl);
        bottom_1_rl = (RelativeLayout) findViewById(R.id.shanghai_main_bottom_1);
        bottom_2_rl = (RelativeLayout) findViewById(R.id.shanghai_main_bottom_2);
        bottom_3_rl = (RelativeLayout) findViewById(R.id.shanghai_main_bottom_3);
        bottom_4_rl = (RelativeLayout) findViewById(R.id.shanghai_main_bottom_4);
        bottom_5_rl = (RelativeLayout) findViewById(R.id.shanghai_main_bottom_5);
        //底下控件实例化
        rImageView_1 = new ShangHaiRImageView(this, getMenueSet(6));
        rImageView_2 = new ShangHaiRImageView(this, getMenueSet(7));
        rImageView_3 = new ShangHaiRImageView(this, getMenueSet(8));
        rImageView_4 = new ShangHaiRImageView(this, getMenueSet(9));
        //左侧视频图片控件
        video_iv_1 = new ShangHaiImageView(this);
        video_iv_2 = new ShangHaiImageView(this);
        video_iv_3 = new ShangHaiImageView(this);
        video_iv_4 = new ShangHaiImageView(this);
        //集合
        list.add(video_iv_1);
        list.add(video_iv_2);
        list.add(video_iv_3);
        list.add(video_iv_4);
        //右侧图片控件
        right_iv_1 = new ShangHaiImageViewEnable(this, getMenueSet(2));
        right_iv_2 = new ShangHaiImageViewEnable(this, getMenueSet(3));
        right_iv_3 = new ShangHaiImageViewEnable(this, getMenueSet(4));
        right_iv_4 = new ShangHaiImageViewEnable(this, getMenueSet(5));
        //设置底部控件 RelativeLayout 宽度
        ViewGroup.LayoutParams tpParams = new LinearLayout.LayoutParams(width_prent * 425 / 1920, ViewGroup.LayoutParams.MATCH_PARENT);
        bottom_1_rl.setLayoutParams(tpParams);
        bottom_2_rl.setLayoutParams(tpParams);
        bottom_3_rl.setLayoutParams(tpParams);
        bottom_4_rl.setLayoutParams(tpParams);
        bottom_5_rl.setLayoutParams(tpParams);
        //设置 设置按钮 RelativeLayout
        ViewGroup.LayoutParams tpParams1 = new LinearLayout.LayoutParams(width_prent * 110 / 1920, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.bottom_left).setLayoutParams(tpParams1);
        //添加控件
        addView(405, 295, 10, 10, rImageView_1, bottom_1_rl);
        addView(405, 295, 10, 10, rImageView_2, bottom_2_rl);
        addView(405, 295, 10, 10, rImageView_3, bottom_3_rl);
        addView(405, 295, 10, 10, rImageView_4, bottom_4_rl);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(25, 70, 0, 0);
        try {
             MainVideoM mainVideoM;
            // Sort 1 holds the video JSON; an empty string means no such item, and the video tiles
            // keep their default images.
            if (!TextUtils.isEmpty(getitemData(1))) {
                mainVideoM = JsonHelper.getObjectMapper().readValue(getitemData(1), MainVideoM.class);
                if (mainVideoM != null && mainVideoM.getVideo() != null) {
                    // Only the first four entries are used; with fewer, the remaining tiles get no
                    // icon.
                    if (mainVideoM.getVideo().size() >= 1) {
                        video_iv_1.setRelaImage(mainVideoM.getVideo().get(0).getVideoIcon());
                    }
                    if (mainVideoM.getVideo().size() >= 2) {
                        video_iv_2.setRelaImage(mainVideoM.getVideo().get(1).getVideoIcon());
                    }
                    if (mainVideoM.getVideo().size() >= 3) {
                        video_iv_3.setRelaImage(mainVideoM.getVideo().get(2).getVideoIcon());
                    }
                    if (mainVideoM.getVideo().size() >= 4) {
                        video_iv_4.setRelaImage(mainVideoM.getVideo().get(3).getVideoIcon());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Video tiles are 130 design units tall, stacked at tops 10, 150, 290 and 430, which
        // leaves a 10-unit gap. On a 1280x720 screen the second tile's top is 720*150/1080 = 100
        // px.
        addView(250, 130, 15, 10, video_iv_1, viedo_rl);
        addView(250, 130, 15, 150, video_iv_2, viedo_rl);
        addView(250, 130, 15, 290, video_iv_3, viedo_rl);
        addView(250, 130, 15, 430, video_iv_4, viedo_rl);
        addView(645, 130, 15, 10, right_iv_1, right_rl);
        addView(645, 130, 15, 150, right_iv_2, right_rl);
        addView(645, 130, 15, 290, right_iv_3, right_rl);
        addView(645, 130, 15, 430, right_iv_4, right_rl);
    }

    void setOnclick() {
        // Each video tile sets its own index and posts message 11, which plays that video and
        // moves the highlight to it.
        video_iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoIndex = 0;
                mHandler.obtainMessage(11).sendToTarget();
            }
        });
        video_iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoIndex = 1;
                mHandler.obtainMessage(11).sendToTarget();
            }
        });
        video_iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoIndex = 2;
                mHandler.obtainMessage(11).sendToTarget();
            }
        });
        video_iv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoIndex = 3;
                mHandler.obtainMessage(11).sendToTarget();
            }
        });
    }

    /**
     * 从本地中获取item数据
     */
    private String getitemData(int sort) {
        // When several items share the sort, the last one wins; when none match, the empty string
        // is returned.
        String ItemData = "";
        if (MyApplication.instance.main_m != null && MyApplication.instance.main_m.size() != 0) {
            for (MenueSet temp : MyApplication.instance.main_m) {
                if (temp.getSort() == sort) {
                    ItemData = temp.getItemData();
                }
            }
        } else {
            // An empty cache starts the scheduled menu request; its reply posts message 15, which
            // rebuilds the screen with the fresh data.
            getMain_Data();
        }
        Log.i(TAG, "MyApplication.instance.main_m=" + MyApplication.instance.main_m);
        return ItemData;
    }

    //主页菜单数据的定时请求
    ScheduledFuture getAutoMenueMain;

    /**
     * Cancelling first keeps only one scheduled menu request alive, even though one setInitView
     * call can reach here many times.
     */
    void getMain_Data() {
        if (getAutoMenueMain != null) {
            getAutoMenueMain.cancel(true);
        }
        JSONObject j = new JSONObject();
        try {
            j.put("itemData", "0,0,307,-1");
            j.put("appid", Constant.appID);
            j.put("uid", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

       // The 5000 ms value is handed to HttpControl's scheduled post; the future is kept so that a
       // later call or a successful reply can cancel it.
       getAutoMenueMain = mHttpControl.sendScheduledTextPost("/ybysys/rest/userTvController/getAutoMenueMain",
                j.toString(), 5000);
    }

    /**
     * 从本地中找寻对应排序的菜单项
     */
    private MenueSet getMenueSet(int sort) {
        // Works like getitemData but returns the whole item, or null when no item has that sort.
        MenueSet menueSet = null;
        if (MyApplication.instance.main_m != null && MyApplication.instance.main_m.size() != 0) {
            for (MenueSet temp : MyApplication.instance.main_m) {
                if (temp.getSort() == sort) {
                    menueSet = temp;
                }
            }
        } else {
            getMain_Data();
        }
        Log.i(TAG, "MyApplication.instance.main_m=" + MyApplication.instance.main_m);
        return menueSet;
    }

    /**
     * Detaches all twelve tiles so that setInitView can add new ones; each tile must still have a
     * parent, which holds after any setInitView run.
     */
    private void removeTiles() {
        list.clear();
        for (View v : new View[]{video_iv_1, video_iv_2, video_iv_3, video_iv_4, right_iv_1, right_iv_2,
                right_iv_3, right_iv_4, rImageView_1, rImageView_2, rImageView_3, rImageView_4}) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    /**
     * Multiplying before dividing keeps integer precision: W=250 on a 1280-wide screen gives
     * 1280*250/1920 = 166, where 250/1920 alone would be 0.
     */
    void addView(int W, int H, int left, int top, View view, RelativeLayout parentRelativeLayout) {
        //设置参数
        lp = new RelativeLayout.LayoutParams(width_prent * W / 1920, height_prent * H / 1080);
        lp.leftMargin = width_prent * left / 1920;
        lp.topMargin = height_prent * top / 1080;
        view.setLayoutParams(lp);
        // generateViewId gives every tile its own id, including the tiles rebuilt by message 15.
        view.setId(View.generateViewId());
        parentRelativeLayout.addView(view);
    }

    @Override
    public void onClick(View v) {
        // Only the video title is handled here; it opens ShangHaiVideoLActivity with an id of -1.
        switch (v.getId()) {
            case R.id.shanghai_main_title_sp_iv:
                Intent intent = new Intent(this, ShangHaiVideoLActivity.class);
                intent.putExtra("id", -1);
                startActivity(intent);
                break;
        }
    }


    /**
     * 点击返回键
     */
    @Override
    public void onBackPressed() {
        // While input is false, meaning the agreement popup is waiting for confirmation, the back
        // key is ignored entirely.
        if (input) {
            if (more) {
                Focusable_close();
            } else {
                //弹出返回弹窗
                new MainBackPopup().creatView(top_tv, this, new FeedbackHelper(this));
            }
        }
    }


//视频播放应用代码

    TXVodPlayer mLivePlayer;
    TXVodPlayConfig mPlayConfig;


    /**
     * Builds the player bound to mTXCloudVideoView. onResume calls it only while mLivePlayer is
     * null, so it runs once per activity instance.
     */
    public void initVideoPlay() {
        mLivePlayer = new TXVodPlayer(this);
        mLivePlayer.setPlayerView(mTXCloudVideoView);
        mPlayConfig = new TXVodPlayConfig();
        //设置播放器缓存策略
        mPlayConfig.setMaxCacheItems(4);

        mLivePlayer.setRenderMode(0);
        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.enableHardwareDecode(true);
        //通过实现ITXVodPlayListener接口可以监听视频点播的状态（也可以理解成监听播放器的状态）
        mLivePlayer.setVodListener(mITXVodPlayListener);

        //启动自动播放
        mLivePlayer.setAutoPlay(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears these shared Constant flags and the local pause flag; the first
        // resume also builds the player and loads the video list.
        Constant.isluqueue = false;
        onPause = false;
        Constant.popupWindowShow = false;
        if (mLivePlayer != null) {
            mLivePlayer.resume();
        } else {
            initVideoPlay();
            loadVideo();
        }
    }

    boolean onPause = false;

    @Override
    protected void onPause() {
        super.onPause();
        onPause = true;
        // Message 9 keeps pausing every 500 ms for as long as the activity stays paused and the
        // player still reports that it is playing.
        mHandler.sendEmptyMessage(9);
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
    }

    /**
     * Stores the current URL and playback position in Constant; with an empty list or no player
     * the exception is caught and nothing is saved.
     */
    public void savePlayStatc() {
        try {
            Constant.setString("play_name", mVideoMList.get(videoIndex).getVideoUrl());
            Constant.setFloat("currentPosition", mLivePlayer.getCurrentPlaybackTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Player events drive the rotation: a time limit, end or error moves to the next video, and
     * the first frame hides the loading animation.
     */
    ITXVodPlayListener mITXVodPlayListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
            int playCode = event;
            Log.i(TAG, "receive event: " + playCode + ", " + param.getString("EVT_MSG") + ":" + player.getCurrentPlaybackTime());
            // This event only writes a log line.
            if (playCode == 2004) {
                MyToast.videoPlayLog("onPrepared");
            } else if (playCode == 2005) {
                //播放进度
                int position = param.getInt("EVT_PLAY_PROGRESS_MS");
                int duration = param.getInt("EVT_PLAY_DURATION_MS");
                int playable = param.getInt("EVT_PLAYABLE_DURATION_MS");
                if (mLivePlayer != null && mLivePlayer.isPlaying()) {
                    //播放超过 duringTime 秒后切换到下一个视频
                    if (mLivePlayer.getCurrentPlaybackTime() > duringTime && !mHandler7) {
                        mHandler7 = true;
                        videoIndex += 1;
                        if (videoIndex >= mVideoMList.size()) {
                            videoIndex = 0;
                        }
                        mLivePlayer.stopPlay(false);
                        mHandler.sendEmptyMessage(11);
                    } else if (mLivePlayer.getCurrentPlaybackTime() <= duringTime) {
                        mHandler7 = false;
                    }
                }
            } else if (playCode == -2301 || playCode == 2006 || playCode == -2303) {
                //播放结束或出错，切换到下一个视频
                Log.e(TAG, "播放结束");
                Log.e("播放地址", "播放结束");
                // Setting mHandler7 here uses the same guard as the time-limit path, and the index
                // wraps to 0 once it reaches the list size.
                mHandler7 = true;
                videoIndex += 1;
                if (videoIndex >= mVideoMList.size()) {
                    videoIndex = 0;
                }
                mHandler.sendEmptyMessage(11);
                // Each end or error event appends "2+" to the string stored under "text".
                Constant.setString("text", Constant.getString("text", "") + "2+");
            } else if (playCode == 2003) {
                //收到首帧，关闭加载动画并微调一次音量
                stopLoadingAnimation();
                // Message 1 hides the loading animation again 200 ms later.
                mHandler.sendEmptyMessageDelayed(1, 200);
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // One step up then one step down with flag 0 shows no volume UI; at maximum volume
                // the raise is clamped, so the net result is one step lower.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
            }
            // This check runs after the branches above, so an error code both moves to the next
            // video and shows the player's message as a toast.
            if (playCode < 0) {//如果错误 弹出提示
                Toast.makeText(ShanghaiMainActivity.this, param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer player, Bundle status) {
        }


    };
    /**
     * Plays mVideoMList[videoIndex]. On any failure it moves to the next index and posts 11 again.
     * With an empty list, get(0) throws, the index wraps to 0 and message 11 stops because the
     * list size is 0.
     */
    private void playMedia() {
        try {
            mVideoM = mVideoMList.get(videoIndex);
            startLoadingAnimation();
            mLivePlayer.startPlay(mVideoM.getVideoUrl());
            MyToast.makeText(mVideoMList.size() + "开始播放==" + videoIndex);
            MyToast.makeText("开始播放==" + mVideoM.getVideoUrl());
            setVin();
        } catch (Exception e) {
            e.printStackTrace();
            videoIndex += 1;
            if (videoIndex >= mVideoMList.size()) {
                videoIndex = 0;
            }
            mHandler.sendEmptyMessage(11);
        }

    }

    /**
     * Expects video_progress to have an AnimationDrawable background; any other background makes
     * the cast throw.
     */
    private void startLoadingAnimation() {
        if (video_progress != null) {
            video_progress.setVisibility(View.VISIBLE);
            loadRateView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) (video_progress).getBackground()).start();
            loadRateView.setText("");
        }
    }

    private void stopLoadingAnimation() {
        if (video_progress != null) {
            video_progress.setVisibility(View.GONE);
            loadRateView.setVisibility(View.GONE);
            ((AnimationDrawable) (video_progress).getBackground()).stop();
            loadRateView.setText("");
        }
    }

    private ArrayList<String> videoUrlList = new ArrayList<>();
    /**
     * Set when the activity object is created; onDestroy reports the time from then to now to
     * HBUploadLog.
     */
    long hbstarttime = System.currentTimeMillis();
    /**
     * Seconds a video may play before the progress event switches to the next one.
     */
    int duringTime = 60;
    /**
     * Built without a Looper, so it binds to the thread that creates the activity, the main
     * thread, and every case runs there. Case 2 expects msg.obj to be a VersionM.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9:
                    try {
                        if (onPause && mLivePlayer.isPlaying()) {
                            mHandler.sendEmptyMessageDelayed(9, 500);
                            mLivePlayer.pause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 1:
                    stopLoadingAnimation();
                    stopLoadingAnimation();
                    break;
                case 2:
                    //版本更新弹窗
                    VersionM versionM = (VersionM) msg.obj;
                    UpdateDialog dialog = new com.pribefen.ybyuser.update.UpdateDialog(ShanghaiMainActivity.this, versionM.getApDownloadUrl(), versionM.getApUpdateExplain());
                    dialog.setTitle(R.string.updateVersion);
                    dialog.show();
                    break;
                case 3:
                    System.out.println("app更新 网络错误。。。");
                    break;
                case 4:
                    // Resumes from the last played URL saved in MyPreferences: a matching entry
                    // sets videoIndex, the last match wins, and with no match the current index
                    // stays.
                    if (mVideoMList != null && mVideoMList.size() > 0) {
                        String videoName = MyPreferences.getSharedPreferencesString(MyPreferences.play_last_url, "");
                        for (int i = 0; i < mVideoMList.size(); i++) {
                            videoUrlList.add(mVideoMList.get(i).getVideoUrl());
                            if(videoName.equals(mVideoMList.get(i).getVideoUrl())){
                                videoIndex = i;
                            }
                        }
                    }
                    playMedia();
                    break;
                case 15://主页数据获取
                    // Old tiles are removed before setInitView adds new ones; loadVideo then
                    // rebuilds the playlist and posts message 4.
                    removeTiles();
                    setInitView();
                    setOnclick();
                    loadVideo();
                    break;
                case 11:
                    startLoadingAnimation();
                    if (mVideoMList != null && mVideoMList.size() > 0) {
                        // An index past the end of a shorter list plays nothing, but setVin still
                        // updates the highlight.
                        if (videoIndex < mVideoMList.size()) {
                            playMedia();
                        }
                    }
                    setVin();
                    break;
                case 13://多方通话数据获取
                    if (mGetHosPayInfo != null) {
                        // Shows the first meeting's invite code, anchored on title_sp and built
                        // with the application context.
                        new EditCodePopup().creatView(title_sp, MyApplication.instance, mGetHosPayInfo.getData().get(0).getInviteCode());//设置邀请码弹窗
                    }
                    break;
                case 14:
                    new NotnowPopup().creatView(title_sp, MyApplication.instance);
                    break;
                case 16:
//                    弹出用户协议
                    input = false;
                    new User_Treaty_Popup() {
                        @Override
                        public void ondismiss() {
                            finish();
                        }

                        @Override
                        public void onaffirm() {

                            mHandler.sendEmptyMessageDelayed(18, 500);

                        }
                    }.creatView(wechat_name, MyApplication.instance, MyApplication.userAgreementBean.getData(), 0);

                    break;
                case 17:
//                    弹出用户协议
                    new User_Treaty_Popup() {
                        @Override
                        public void ondismiss() {
                        }

                        @Override
                        public void onaffirm() {

                        }
                    }.creatView(wechat_name, MyApplication.instance, MyApplication.userAgreementBean.getData(), 1);
                    break;
                case 18:
                    input = true;
                    // IS_AFFIRM is written as "1" on a worker thread; from then on, UserAgreement
                    // skips the popup at startup.
                    new Thread() {
                        @Override
                        public void run() {
                            MyPreferences.setSharedPreferencesString(MyPreferences.IS_AFFIRM, "1");
                        }
                    }.start();
                    break;
            }
        }
    };

    /**
     * Index into both mVideoMList and list; every advance wraps it to 0 once it reaches the
     * playlist size.
     */
    private int videoIndex = 0;

    /**
     * Needs at least four video entries under sort 1; with fewer, the playlist stays empty, but
     * message 4 is still posted. Only the URLs come from the menu data; the titles are fixed
     * strings.
     */
    void loadVideo() {
        try {
            MainVideoM mainVideoM = JsonHelper.getObjectMapper().readValue(getitemData(1), MainVideoM.class);
            mVideoMList = new ArrayList<VideoM>();
            if (mainVideoM != null && mainVideoM.getVideo() != null && mainVideoM.getVideo().size() >= 4) {
                mVideoMList.add(new VideoM("宝宝牙龈按摩", mainVideoM.getVideo().get(0).getVideoUrl(), ""));
                mVideoMList.add(new VideoM("宝宝0-3岁精油按摩", mainVideoM.getVideo().get(1).getVideoUrl(), ""));
                mVideoMList.add(new VideoM("家庭保健-椅上护眼操", mainVideoM.getVideo().get(2).getVideoUrl(), ""));
                mVideoMList.add(new VideoM("用药安全-口服降糖药", mainVideoM.getVideo().get(3).getVideoUrl(), ""));
            }
            mHandler.sendEmptyMessage(4);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls setVin on the tile whose position equals videoIndex and setGon on every other tile in
     * list.
     */
    void setVin() {
        for (int i = 0; i < list.size(); i++) {
            if (i == videoIndex) {
                list.get(i).setVin();
            } else {
                list.get(i).setGon();
            }

        }
    }

    List<VideoM> mVideoMList;
    VideoM mVideoM;
    private boolean mEnableBackgroundPlay = false;
    /**
     * True once the current video has triggered its switch, so repeated progress or end events do
     * not skip several videos at once.
     */
    boolean mHandler7 = false;

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy1111");
        // The play state is saved before stopPlay, while the player can still report its position.
        savePlayStatc();
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mTXCloudVideoView.onDestroy();
        }
        if (mHttpControl != null) {
            mHttpControl.shutdownNow();
        }

        // Setting the flag ends the focus-logging thread at its next 2-second check.
        isOnDestroy = true;
        LogActivity.endLogcat(ShanghaiMainActivity.this);
        MyApplication.instance.distory();
        if (mHttpControl != null) {
            mHttpControl.shutdown();
        }
        super.onDestroy();
        // Reports the browse time from hbstarttime to now after the activity has been torn down.
        HBUploadLog.getInstance().upload("browse", "", "示例应用主界面", hbstarttime, System.currentTimeMillis());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 获取当前日期是否在日期指定范围内
     *
     * @param nowTime   当前时间
     * @param beginTime 开始时间
     * @param endTime   结束时间
     */
    public static boolean isEffectiveDate(Date nowTime, Date beginTime,
                                          Date endTime) {
        // Both ends are inclusive. Example: window 10:00 to 11:00; now at 10:00 matches here,
        // 10:30 passes the after/before check, and 11:00:01 returns false.
        if (nowTime.getTime() == beginTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main_shanghai;
    }
}
