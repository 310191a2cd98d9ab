/*
 * Runs the user side of a queued video consultation: it registers a queue entry with the server,
 * joins a call line through LineMonitor, and reacts to call, transfer, payment and queue-position
 * events until the call ends or the user leaves. updateQueueUser posts to newQueueUpServer. The
 * reply stores queneId and, through handler messages 2 and 1, retries joinLine every 2000 ms until
 * it succeeds, while a 5000 ms heartbeat and a 10000 ms getUserQueue poll run alongside. A
 * transfer either rejoins a new doctor's queue at once or goes through newPaySev and
 * paySevRespoae, and call() then rejoins. mHandler carries UI work to the main thread, CALLS_TATUS
 * and JOIN_QUEUE_STATUS decide what back() does, and onDestroy stops the timers, sounds and HTTP
 * module.
 */
package com.pribefen.ybyuser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pribefen.callcenter.control.LineMonitor;
import com.pribefen.callcenter.event.Event;
import com.pribefen.callcenter.event.EventBusUtil;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.listener.QueueUserListenner;
import com.pribefen.callcenter.mode.QueueUser;
import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.mode.UserData;
import com.pribefen.callcenter.msg.TransferAnotherPersonMsg;
import com.pribefen.callcenter.msg.UserHeartMsg;
import com.pribefen.callcenter.msg.UserHeartMsgReply;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyhttp.util.DataCollection;
import com.pribefen.ybyhttp.util.JsonHelper;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.model.PaymentSon;
import com.pribefen.ybyuser.model.Trans_goodsBean;
import com.pribefen.ybyuser.myview.HomeButton;
import com.pribefen.ybyuser.popup.BackPopup;
import com.pribefen.ybyuser.popup.QrCodePay;
import com.pribefen.ybyuser.popup.button_upon;
import com.pribefen.ybyuser.response.NewPaySev;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.MyPreferences;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.listener.CallbackListener;

import im.yixin.tv.yrtc.stats.YXNetStats;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class QueueActivity extends BasicActivity {
    public static final String TAG = "QueueActivity";
    /**
     * Static, so the count lasts across instances in the same process; printCallTimes raises it on
     * each new join attempt and logs it together with callTurnTimes, which call() and the free
     * transfer path raise.
     */
    public static int callTimes = 0;
    public static int callTurnTimes = 0;
    /**
     * True from initAllMembersView until onDestroy; paySevRespoae checks it so that no QR payment
     * popup opens for a screen that has already been destroyed.
     */
    public static boolean openQueueActivity = false;

    public void queueRespose(String trg) {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat;
    }

    LinearLayout linearDoctor;
    LinearLayout linearSelf;
    LinearLayout linearD;
    /**
     * Last status passed to callStatus for this session; back() treats 3 as a call in progress and
     * asks for confirmation before hanging up.
     */
    int CALLS_TATUS;
    /**
     * Set only to 1, by joinQueueStatus; back() then asks for confirmation before cancelling the
     * wait.
     */
    int JOIN_QUEUE_STATUS;
    View fouseView;
    TextView hint;
    TextView dyname;
    TextView dyhint;
    TextView signalState;
    TextView signalStateUser;
    ProgressBar lightProgress;
    ProgressBar volumeProgress;
    ScrollView logcatScrollview;
    TextView logcatScrollviewTxt;
    private int screenHeight;
    private int screenWidth;
    /**
     * Session wrapper built from mUserData in this class; joinLine passes its session id to
     * LineMonitor, and it is rebuilt whenever mUserData is replaced by a transfer or by call().
     */
    QueueUser queueUser;

    /**
     * 视频区域
     */
    RelativeLayout videoParent;

    UserData mUserData;
    /**
     * Queue entry handed back by joinQueueStatus with status 0; callStatus and gettransferMsg
     * ignore events while it is null and drop events whose session id differs from it.
     */
    QueueUser mQueueUser;



    TextView consultTime;
    LinearLayout timeView;

    /**
     * Created by startTiming for each established call; endTiming shuts it down and sets it to
     * null.
     */
    ScheduledThreadPoolExecutor mexec;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initHttp has to run first, because getUserQueue and updateQueueUser below post through
        // mHttpControl.
        initHttp();
        openQueueActivity = true;
        // Creates the SoundPool that sp.load uses further down.
        init();
        // Registers mQueueUserListenner before any join, so that call and queue callbacks reach
        // this screen; the last argument is 1 only when Constant.appID is 1057.
        LineMonitor.getInstance().init(this, 4, linearDoctor, linearSelf, 0, mQueueUserListenner, Constant.appID == 1057 ? 1 : 0);
        // The caller can pass UserData either as a serialized extra or as JSON under "data";
        // getIntentData handles the JSON form.
        mUserData = (UserData) getIntent().getSerializableExtra("mUserData");
        if (mUserData == null) {
            mUserData = getIntentData();
        }
        if (getIntent().hasExtra("mydoc")) {
            mydocDoctorM = (DoctorM) getIntent().getSerializableExtra("mydoc");
        }
        // Adds the local user, device and institution fields before the data is sent anywhere.
        setmUserData(mUserData);
        // Starts the repeating getUserQueue post; its future is kept so that onDestroy can cancel
        // it.
        getUserQueue();
        queueUser = new QueueUser(mUserData);
        // Reports state 1 to newQueueUpServer; the reply sets queneId and, through handler message
        // 2, starts the joinLine retry loop.
        updateQueueUser(queueUser, 1);
        // The generic name line is written first and then replaced for doc types 2 and 3; type 3
        // without a name hides the label instead.
        if (mUserData.getDocName() != null) {
            dyname.setText("姓名：" + mUserData.getDocName() + "为您服务");
        } else {
            dyname.setText("工号：" + mUserData.getDocUid() + "为您服务");
        }
        if (mUserData.getDocType() == 2) {
            if (!TextUtils.isEmpty(mUserData.getDocName())) {
                dyname.setText("医生代表：" + mUserData.getDocName() + "（" + mUserData.getDocUid() + "）");
            } else {
                dyname.setText("医生代表：" + "（" + mUserData.getDocUid() + "）");
            }
        } else if (mUserData.getDocType() == 3) {
            if (!TextUtils.isEmpty(mUserData.getDocName())) {
                dyname.setText("客服代表：" + mUserData.getDocName());
            } else {
                dyname.setVisibility(View.GONE);
            }

        }

        if (!TextUtils.isEmpty(mUserData.getCustom())) {
            dyhint.setVisibility(View.VISIBLE);
            dyhint.setText("当前咨询：" + mUserData.getCustom());
        }
        //提示背景闪烁
        Thread mThead = new Thread() {
            @Override
            public void run() {
                while (!isDestroyed()) {
                    QueueActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            hint.setBackgroundColor(Color.YELLOW);
                        }
                    });
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    QueueActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hint.setBackgroundColor(Color.TRANSPARENT);
                        }
                    });
                    try {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mThead.start();

        // When Constant.MANUFACTURER matches the checked value, the self preview container is
        // shrunk to 1 x 1 pixel rather than removed, so the view passed to LineMonitor stays in
        // the layout.
        if ("guangxin".equals(Constant.MANUFACTURER)) {
            RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(1, 1);
            linearSelf.setLayoutParams(ps);
        }


        // Loops the queue ring 500 times; it keeps playing until sp.stop(turnSignal) runs on call
        // setup, on transfer or in onDestroy.
        int soundId = sp.load(QueueActivity.this, R.raw.queue, 1);
        playSound(soundId, 500);

        // After 1000 ms the close button takes focus; the change is posted through mHandler so
        // that it runs on the main thread.
        Runnable cmd = new Runnable() {
            @Override
            public void run() {
                QueueActivity.this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        buttonClose.setFocusable(true);
                        buttonClose.requestFocus();
                    }
                });

            }
        };
        inspectThread = IManager.getScheduledThreadPool().schedule(cmd, 1000, TimeUnit.MILLISECONDS);
        // Heartbeat every 5000 ms after a 1000 ms delay; it posts upUserQueue only after a
        // newQueueUpServer reply has set queneId.
        Runnable HeartQCmd = new Runnable() {
            @Override
            public void run() {
                QueueActivity.this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (queneId != -1) {
                            heartQueue();
                        }
                    }
                });
            }
        };
        HeartThread = IManager.getScheduledThreadPool().scheduleAtFixedRate(HeartQCmd, 1000, 5000, TimeUnit.MILLISECONDS);

        // From here on onEventBusCome receives queue list updates; onDestroy unregisters.
        EventBusUtil.register(this);
    }


    /**
     * The heartbeat body carries only queneId; the only caller is HeartQCmd, which skips the call
     * while queneId is -1.
     */
    void heartQueue() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("queneId", queneId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/upUserQueue", jsonObject.toString());
    }

    /**
     * Kept so that onDestroy can cancel the delayed focus task and the heartbeat.
     */
    Future inspectThread;
    Future HeartThread;

    /**
     * Parses the "data" extra as JSON into UserData; if parsing throws, including when the extra
     * is absent, the exception is caught and the blank UserData created first is returned.
     */
    UserData getIntentData() {
        String data = getIntent().getStringExtra("data");
        Log.i(TAG, "" + getIntent().getStringExtra("data"));
        UserData uData = new UserData();
        try {
            uData = com.pribefen.ybyuser.util.JsonHelper.getObjectMapper().readValue(data, UserData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uData;
    }

    /**
     * Fills the given UserData in place with the current user id, device type 2 and app version,
     * and takes the institution from MyApplication.instance.mOrgListBean when it is set, otherwise
     * from Constant. Each transfer calls it again, so the replacement UserData carries the same
     * local fields.
     */
    public void setmUserData(final UserData mUserData) {
        waitingText.post(new Runnable() {
            @Override
            public void run() {
                waitingText.setText("……");
            }
        });
        mUserData.setUid(MyApplication.getUserId());
        mUserData.setDeviceType(2);
        mUserData.setaPPVersion(MyApplication.getVersionName());
        if (MyApplication.instance.mOrgListBean != null) {
            mUserData.setInstitutionId(MyApplication.instance.mOrgListBean.getId());
            mUserData.setInstitutionName(MyApplication.instance.mOrgListBean.getHosName());
        } else {
            mUserData.setHosId(Constant.hosId);
            mUserData.setInstitutionId(Constant.jtId);
            mUserData.setInstitutionName(Constant.Name);
        }
        mUserData.setAddress(MyApplication.location);
    }

    private SoundPool sp;//声明一个SoundPool
    private int currentLight;
    HomeButton goods;
    TextView goods_name,goods_true_value,goods_virtual_price,goods_sales_volume,goods_details;
    ImageView goods_imageView;
    DriveInfo driveInfo=null;
    /**
     * SoundPool with up to five streams at once on the music stream; onDestroy releases it.
     */
    private void init() {
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

    }

    /**
     * Waits 300 ms on the calling thread and then plays both channels at the current music volume
     * divided by its maximum; for example 6 of 15 gives 0.4. The returned stream id overwrites
     * turnSignal, so only the most recent sound can be stopped through it.
     */
    public void playSound(int soundId, int loop) {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//返回当前AudioManager对象的最大音乐音量值
        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);//返回当前AudioManager对象的音乐音量
        float volumnReatio = volumnCurrent / audioMaxVolumn;//获取音量的比值
        //第一个参数id 第一个参数Int类型：这是要装载的音频的id。
        //第二个参数leftVolume 第二个参数Float类型：这是要装载的音频的音量（左）。取值范围为0.0到1.0。
        //第三个参数rightVolumn 第三个参数Float类型：这是要装载的音频的音量（右）。取值范围为0.0到1.0。
        //第四个参数priority 第四个参数Int类型：这是要装载的音频的优先级。值为0表示优先级最低。
        //就是值越大，优先级越高。
        //第五个参数loop 第五个参数Int类型：这是要装载的音频的循环次数。值为0，不循环；值为-1，无穷次数；其他正值，正常循环。
        //第六个参数rate 第六个参数Float类型：这是播放的速率。值为1.0，原速播放；值为0.5，半速播放；值为2.0，倍速播放。
        turnSignal = sp.play(soundId, volumnReatio, volumnReatio, 1, loop, 1);

    }

    TextView waitingText;
    RelativeLayout waitingView;
    TextView buttonCloseText;
    HomeButton buttonClose, buttonUpon;
    LinearLayout main_icon_right, main_icon_lift;
    int type = -1;

    /**
     * Handles the close, upload-case and goods buttons; each logs the click through HBUploadLog
     * before acting.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_close:
                    HBUploadLog.getInstance().upload("click","点击关闭通话","视频通话页面",System.currentTimeMillis(),0);
                //关闭咨询
                back();
                break;
            case R.id.button_upon:
                HBUploadLog.getInstance().upload("click","点击上传病例","视频通话页面",System.currentTimeMillis(),0);
                //上传病历
                String   upCase = Constant.weiXinAddress
                        + "/ybysys/webpage/mobile/upCase.html?uid="
                        + MyApplication.getUserId();
                int  mob_ewm_blzp = R.string.mob_ewm_blzp;
                switch (Constant.appID) {
                    case 1049:
                        mob_ewm_blzp=R.string.mob_wx_ewm_blzp;
                        break;
                    case 1041:
                    case 1064:
                    case 1072:
                        upCase = Constant.weiXinAddress
                                + "/ybysys/webpage/mobile/upCase.html?uid="
                                + MyApplication.getUserId();
                        break;
                    case 1094:
                        upCase = Constant.weiXinAddress
                                + "/ybysys/webpage/mobile/upCase.html?uid="
                                + MyApplication.getUserId();
                        break;
                }


                // Shows the upload popup anchored at the clicked view with the URL and hint
                // resource; its back callback does nothing.
                new button_upon() {
                    @Override
                    public void back() {
                    }
                }.show(view, QueueActivity.this, upCase, mob_ewm_blzp);
                break;
            case R.id.goods:
                // Acts only after message 99 has stored a DriveInfo; the goods button is hidden
                // before CommodityAcivity opens with it.
                if(driveInfo!=null){
                    goods.setVisibility(View.GONE);
                    Intent intent = new Intent(QueueActivity.this, CommodityAcivity.class);
                    intent.putExtra("DriveInfo",driveInfo);
                    startActivity(intent);
                    HBUploadLog.getInstance().upload("click","点击推荐商品"+driveInfo.getName(),"视频通话页面",System.currentTimeMillis(),0);

                }
                break;
        }
    }

    /**
     * Callbacks from LineMonitor; most view changes in them are posted through mHandler, so they
     * run on the main looper whichever thread delivers the callback.
     */
    QueueUserListenner mQueueUserListenner = new QueueUserListenner() {


        @Override
        public void logCat(final String msg) {

        }

        @Override
        public void callStatus(QueueUser mQueueU, int status, String statusMessage) {
            // Ignores events that come before joinQueueStatus has supplied mQueueUser, and events
            // for any other session.
            if (mQueueUser == null || mQueueUser.getSessionID() != mQueueU.getSessionID()) {
                return;
            }
            // Stored before the switch so that back() sees every status, including those that have
            // no case.
            CALLS_TATUS = status;

            switch (status) {
                // Status 3: the call is up, so the ring stops, the consultation timer starts and
                // hbstarttime_zx records the start time that endTiming later uploads.
                case 3://通话建立
                    queueRespose("通话成功");
                    startTiming();
                    hbstarttime_zx= System.currentTimeMillis();
                    sp.stop(turnSignal);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            buttonCloseText.setText("结束咨询");
                            waitingView.setVisibility(View.GONE);
                            // The hint is shown except for app ids 1064 and 1094, and the 1077
                            // check hides it again right away.
                            if(Constant.appID!=1064&&Constant.appID!=1094){
                                hint.setVisibility(View.VISIBLE);
                            }
                            if(Constant.appID==1077){
                                hint.setVisibility(View.GONE);
                            }
                        }
                    });
                    break;
                // Statuses 6 and 14 share one exit: the timer stops, then on the main thread the
                // line is left with false, exit_zixun posts the queue exit and the screen closes.
                case 6:
                case 14:
                    queueRespose("对方离开通话结束");
                    endTiming();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                    makeText("对方结束了本次通话！");
                                    LineMonitor.getInstance().exitLine(false);
                                    exit_zixun();
                                    finish();

                            }
                        });
                    break;
                // Status 7 stops the ring and closes the screen; it does not leave the line or
                // post exitQueue here.
                case 7:
                    sp.stop(turnSignal);
                    makeText("对方结束了本次通话");
                    queueRespose("对方结束了本次通话！");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                                    Log.i(TAG,"BaseMsg.CALL_STATUS.CALL_STATUS_CUSTOMER_END_CALL");
                                    finish();
                        }
                    });
                    break;
            }
        }

        @Override
        public void receiveDocHeartMsg(UserHeartMsgReply mUserHeartMsgReply) {

        }

        @Override
        public void updateHistoryQueueUserList(ArrayList<QueueUser> list) {

        }

        // Every status shows statusMessage in waitingText; status 0 keeps the returned QueueUser,
        // so later callStatus and transfer events match this session, and status 1 records that
        // the user is waiting.
        @Override
        public void joinQueueStatus(final QueueUser mQueueUser, int status , String statusMessage) {
            
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    waitingText.setText(statusMessage);
                }
            });
            queueRespose("joinQueueStatus=" + statusMessage);
            switch (status) {
                case 0:
                    // The parameter has the same name as the field, so the field is named through
                    // the outer instance.
                    QueueActivity.this.mQueueUser = mQueueUser;
                    break;
                case 1:
                    JOIN_QUEUE_STATUS = status;
                    break;
                default:
                    break;
            }

        }

        // A transfer message can carry a JSON command, a new doctor's UserData, or both; each part
        // is handled in turn, and only for the current session.
        @Override
        public void gettransferMsg(final TransferAnotherPersonMsg mTransferMsg) {
            if(mTransferMsg.getmQueueUser()==null||mQueueUser==null){return;}
            if(mTransferMsg.getmQueueUser().getSessionID()!= mQueueUser.getSessionID()){return;}

            if (mTransferMsg.getmJSONArray() != null) {
                Log.e("转接消息", mTransferMsg.getmJSONArray().toString());
                String otherMsg = JsonHelper.getInstance().Obj2Json(mTransferMsg.getmJSONArray());
                queueRespose("gettransferMsg=" + otherMsg);
                if (!mTransferMsg.getmJSONArray().toString().equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(mTransferMsg.getmJSONArray().toString());
                        // A missing or non-integer "type" throws; the catch below absorbs it, and
                        // type keeps its previous value.
                        type = jsonObject.getInt("type");
                         if(type!=-1){
                            switch (type) {
                                // Type 2 is a product recommendation: the raw JSON is kept in
                                // tapmstring and parsed on the main thread by message 99.
                                case 2:
                                    tapmstring = mTransferMsg.getmJSONArray().toString();
                                    mHandler.sendEmptyMessage(99);
                                    break;
                                // Type 3 starts a paid booking for the doctor passed as the
                                // "mydoc" extra, unless a QR payment popup is already open.
                                case 3://名医
                                    if (mydocDoctorM != null&&!myOrdering) {
                                        //支付
                                        newPayMydocSev( mydocDoctorM.getDocPrice(), mydocDoctorM.getDocName(), mydocDoctorM.getDocId());
                                    }
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (mTransferMsg.getmUserData() != null) {
                String otherMsg = com.pribefen.ybyuser.util.JsonHelper.getInstance().Obj2Json(mTransferMsg.getmUserData());
                queueRespose("gettransferMsg=" + otherMsg);
                // A UserData without a docAccount ends the handling here.
                if (null == mTransferMsg.getmUserData().getDocAccount()) {
                    return;
                }
                // The transferred doctor replaces mUserData, and docType is raised by one, for
                // example 1 becomes 2; setmUserData then puts the local fields back.
                mUserData = mTransferMsg.getmUserData();
                mUserData.setDocType(mUserData.getDocType() + 1);//加一
                setmUserData(mUserData);
                queueUser = new QueueUser(mUserData);
                // A price of 0 means a free transfer that goes straight back into the join loop;
                // any other price first goes through newPaySev.
                if (mUserData.getDocPrice() == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            waitingText.setText("");
                            waitingView.setVisibility(View.VISIBLE);
                            hint.setVisibility(View.GONE);
                            if (mUserData.getDocName() != null) {
                                dyname.setText("姓名：" + mUserData.getDocName() + "为您服务");
                            } else {
                                dyname.setText("工号：" + mUserData.getDocUid() + "为您服务");
                            }
                            buttonCloseText.setText(R.string.waiting_video);
                        }
                    });
                    //一级队列转二级
                    if (null != mQueueUser) {
                        // The old entry is reported with state 6 and the line is left through
                        // message 3; clearing queneId pauses the heartbeat and lets the next
                        // newQueueUpServer reply store a new id.
                        updateQueueUser(mQueueUser, 6);
                        mHandler.sendEmptyMessage(3);
                        queneId = -1;
                        mQueueUser=null;
                    }
                    // With joinLine false, message 1 retries LineMonitor.joinLine with the new
                    // queueUser's session id; message 66 switches to the transfer sound first.
                    joinLine = false;
                    //呼叫请求
                    mHandler.sendEmptyMessage(66);
                    mHandler.sendEmptyMessageDelayed(1, 0);


                    callTurnTimes++;
                    printCallTimes();

                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            waitingText.setText("");
                            waitingView.setVisibility(View.VISIBLE);
                            hint.setVisibility(View.GONE);
                        }
                    });
                    //一级队列转二级
                    if (null != mQueueUser) {
                        updateQueueUser(mQueueUser, 6);
                        mHandler.sendEmptyMessage(3);
                        mQueueUser=null;
                        queneId = -1;
                    }
                    // In the paid path the join loop stays idle. The newPaySev reply leads to
                    // call(), either directly on status 3 or after a successful QR payment; call()
                    // posts state 1, and that reply restarts the loop.
                    joinLine = false;
                    //支付接口

                    newPaySev(mUserData.getDocPrice(), mUserData.getDocName(), mUserData.getDocUid());
                }
            }


        }

        @Override
        public void onNetworkQuality(long userId, int quality, YXNetStats stats) {
            // Quality 2 and 3 show a warning that names either this user or the other party,
            // decided by comparing userId with the own user id; other values show nothing.
            switch (quality) {
                case 2:
                    if (MyApplication.getUserId() == userId) {
                        makeText("你的网络延迟比较大！可能影响正常通话");
                    } else {
                        makeText("对方的的网络延迟比较大！可能影响正常通话");
                    }
                    break;
                case 3:
                    if (MyApplication.getUserId() == userId) {
                        makeText("你的网络延迟太大！可能不能正常通话");
                    } else {

                        makeText("对方的网络延迟太大！可能不能正常通话");

                    }
                    break;
            }

        }

        @Override
        public void onSessionStats(SessionStats stats) {
            // Shows the received and sent rates as rx/tx, for example 120/45K/s; this sets the
            // view directly, not through mHandler.
            signalState.setText(stats.rxBytesPerSecond + "/" + stats.txBytesPerSecond +"K/s");
        }

        @Override
        public void loadingViewFrame(long uid) {

        }

        @Override
        public void receiveuUserHeartMsg(UserHeartMsg msg) {

        }

        @Override
        public void transferMsgStatue(TransferAnotherPersonMsg transferMsg, int status, String statusMessage) {
        }
    };
    /**
     * True while a QR payment popup is open; paySucc clears it, and until then gettransferMsg type
     * 3 starts no second payment.
     */
    boolean myOrdering=false;
    /**
     * Raw JSON of the last type-2 transfer, read by message 99.
     */
    String tapmstring="";
    /**
     * Main-thread message hub; once the activity is destroyed every message is dropped, which also
     * ends the message 1 retry loop.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {

            if(isDestroyed()){return;}
            switch (msg.what) {
                // Message 0 carries the server's msg text from a failed newQueueUpServer reply.
                case 0://请求失败
                    Toast.makeText(QueueActivity.this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 1://加入队列
                    // Message 1 retries joinLine every 2000 ms and stops re-sending itself once
                    // joinLine returns true; for example two failures and then a success give
                    // attempts at 0, 2000 and 4000 ms.
                    if (!joinLine) {
                        joinLine = joinLine();
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                    }
                    break;

                // Message 2 follows a newly stored queneId: it starts the join loop at once and
                // counts a new call attempt, which also resets the consultation timer.
                case 2:
                    mHandler.sendEmptyMessageDelayed(1, 0);
                    printCallTimes();
                    break;
                // Message 3 leaves the call line; back() and the transfer paths send it after
                // reporting state 6.
                case 3:
                    LineMonitor.getInstance().exitLine(true);
                    break;
                case 99:
                    // Renders the recommended product only when the last transfer type was 2; if
                    // tapmstring fails to parse, trans_goodsBean stays null and nothing is shown.
                    if (type != -1) {
                        switch (type) {
                            case 2:
                                Trans_goodsBean trans_goodsBean = null;
                                try {
                                    trans_goodsBean = JsonHelper.getObjectMapper().readValue(tapmstring, Trans_goodsBean.class);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (trans_goodsBean != null) {
                                    driveInfo = trans_goodsBean.getData();
                                    // The sales line is hidden when it equals the zero-sales text,
                                    // but its text is still set.
                                    if ("已售：0".equals(trans_goodsBean.getData().getSales_volume())) {
                                        goods_sales_volume.setVisibility(View.INVISIBLE);
                                    } else {
                                        goods_sales_volume.setVisibility(View.VISIBLE);
                                    }
                                    goods_sales_volume.setText(trans_goodsBean.getData().getSales_volume());
                                    SpannableString spannableString= new SpannableString(trans_goodsBean.getData().getOldPrice());
                                    // The strikethrough covers the whole old price string.
                                    spannableString.setSpan(new StrikethroughSpan(), 0, trans_goodsBean.getData().getOldPrice().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    goods_virtual_price.setText(spannableString);
                                    goods_true_value.setText("￥"+trans_goodsBean.getData().getPrice());
                                    String str = trans_goodsBean.getData().getIntroduce();
                                    if(!TextUtils.isEmpty(str)) {
                                        // Each keyword found in the introduction is coloured red
                                        // from its start to start plus its length (4, 3 and 3
                                        // characters); a keyword that is not found gives -1 and is
                                        // skipped. For example, a 3-character keyword at index 5
                                        // spans 5 to 8.
                                        int smartStart = str.indexOf("智能分析");
                                        int smartEnd = smartStart + 4;
                                        int aStart = str.indexOf("轻松测");
                                        int aEnd = aStart + 3;
                                        int bStart = str.indexOf("血压计");
                                        int bEnd = bStart + 3;
                                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                                        if (bStart >= 0)
                                            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), bStart, bEnd,
                                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        if (smartStart >= 0)
                                            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), smartStart, smartEnd,
                                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        if (aStart >= 0)
                                            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), aStart, aEnd,
                                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        goods_details.setText(spannableStringBuilder);
                                    }
                                    goods_name.setText(trans_goodsBean.getData().getName());
                                    imageLoader.displayImage(trans_goodsBean.getData().getIco(), goods_imageView, options);
                                    goods.setVisibility(View.VISIBLE);
                                    // Focus moves to the goods button after 500 ms; the wait runs
                                    // on a short-lived thread and the focus change is posted back
                                    // to the main thread.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(500);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    goods.setFocusable(true);
                                                    goods.requestFocus();
                                                }
                                            });
                                        }
                                    }.start();

                                }
                                break;
                        }
                    }
                    break;
                case 66:
                    // Message 66 stops the current ring and loops the transfer sound in its place.
                    sp.stop(turnSignal);
                    int soundId = sp.load(QueueActivity.this, R.raw.zhuanjie, 1);//声音id
                    playSound(soundId, 500);
                    break;
                case 67:
                    Log.i(TAG,"MyApplication.getCurProcessName()="+MyApplication.getCurProcessName());
                    // Message 67 leaves the line and the queue only when the current process name
                    // does not contain "com.pribefen".
                    if (!MyApplication.getCurProcessName().contains("com.pribefen")) {
                        LineMonitor.getInstance().exitLine(true);
                        exit_zixun();
                        finish();
                    }
                    break;
                default:
                    break;
            }

        }

    };


    /**
     * True once LineMonitor has accepted the join; the transfer paths reset it so that message 1
     * tries again.
     */
    boolean joinLine = false;

    /**
     * Sets the SDK type to 4 on the data and asks LineMonitor to join with queueUser's session id;
     * the result decides whether message 1 keeps retrying.
     */
    public boolean joinLine() {
        mUserData.setsDKType(4);

        return LineMonitor.getInstance().joinLine(mUserData, queueUser.getSessionID());
    }


    /**
     * Stream id of the last sound started by playSound, used by every sp.stop call.
     */
    int turnSignal;

    /**
     * Stops everything this screen started: sounds, the call timer (which also uploads an
     * unfinished consultation span), the poll, focus and heartbeat futures, HTTP and the event bus
     * registration. It then logs the browse time since hbstarttime.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        sp.stop(turnSignal);
        sp.release();
        endTiming();
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
        }
        if(inspectThread!=null){
            inspectThread.cancel(true);
        }
        if(HeartThread!=null){
            HeartThread.cancel(true);
        }
        mHttpControl.shutdown();
        EventBusUtil.unregister(this);
        super.onDestroy();
        openQueueActivity = false;
        HBUploadLog.getInstance().upload("browse", "", "视频通话页面", hbstarttime, System.currentTimeMillis());
    }

    HttpControl mHttpControl;

    /**
     * Posts state 1 to queueUpServer with the current queneId, and the session id once mQueueUser
     * is known; a state-1 reply overwrites queneId.
     */
    void joinQueue() {
        JSONObject jb = new JSONObject();
        try {
            jb.put("ContactType", 1);
            jb.put("state", 1);
            jb.put("queueGuid", "");
            jb.put("docId", mUserData.getDocUid());
            jb.put("uid", MyApplication.getUserId());
            jb.put("uCommentTxt", "");
            jb.put("callDeviceType", "3");
            jb.put("area", MyPreferences.getSharedPreferencesString("city",""));
            jb.put("uTel", "");
            jb.put("queneId", queneId);
            if(mQueueUser!=null){
                jb.put("sessionID", mQueueUser.getSessionID());
            }
            jb.put("sdkType", Constant.SDKType);
            jb.put("hosId", mUserData.getInstitutionId());
        } catch (Exception e) {
            e.printStackTrace();

        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/queueUpServer", jb.toString());
    }

    /**
     * Requests an order for a transferred doctor with type 1, where price and discount both equal
     * docLevelCharge, which paySevRespoae later divides by 100 for display; payType is left out
     * when Constant.appID is 1075.
     */
    void newPaySev(int docLevelCharge, String docName, int docUid) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("appId", Constant.appID);
            jb.put("discountPrice", docLevelCharge);
            jb.put("price", docLevelCharge);
            jb.put("numberOfGoods", 1);
            jb.put("uid", MyApplication.getUserId());
            jb.put("utype", 1);
            jb.put("goodsName", docName);
            jb.put("payId", docUid);
            jb.put("type", 1);
            if(Constant.appID!=1075){
                jb.put("payType", Constant.payType);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        mHttpControl.sendTextPost("/ybysys/rest/commonAppController/newPaySev", jb.toString());
    }

    /**
     * Same body as joinQueue with state 6 and without area and callDeviceType; exit_zixun is its
     * only caller here.
     */
    void exitQueue() {
        JSONObject jb = new JSONObject();
        try {
            jb.put("ContactType", 1);
            jb.put("state", 6);
            jb.put("queueGuid", "");
            jb.put("docId", mUserData.getDocUid());
            jb.put("uid", MyApplication.getUserId());
            jb.put("uCommentTxt", "");
            jb.put("uTel", "");
            jb.put("queneId", queneId);
            if(mQueueUser!=null){
                jb.put("sessionID", mQueueUser.getSessionID());
            }
            jb.put("sdkType", Constant.SDKType);
            jb.put("hosId", mUserData.getInstitutionId());
        } catch (Exception e) {
            e.printStackTrace();

        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/queueUpServer", jb.toString());
    }

    /**
     * Same body as exitQueue with state 4.
     */
    void talkingQueue() {
        JSONObject jb = new JSONObject();
        try {
            jb.put("ContactType", 1);
            jb.put("state", 4);
            jb.put("queueGuid", "");
            jb.put("docId", mUserData.getDocUid());
            jb.put("uid", MyApplication.getUserId());
            jb.put("uCommentTxt", "");
            jb.put("uTel", "");
            jb.put("queneId", queneId);
            if(mQueueUser!=null){
                jb.put("sessionID", mQueueUser.getSessionID());
            }
            jb.put("sdkType", Constant.SDKType);
            jb.put("hosId", mUserData.getInstitutionId());
        } catch (Exception e) {
            e.printStackTrace();

        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/queueUpServer", jb.toString());
    }

    ScheduledFuture mScheduledFuture;

    /**
     * getReqData builds the body from docId, the user id and the IM login state, and the builder
     * is passed to sendScheduledDynamicTextPost with 10000 ms; onDestroy cancels the returned
     * future.
     */
    void getUserQueue() {
        DataCollection mParameterCollection = new DataCollection() {
            @Override
            public String getReqData() {
                JSONObject jb = new JSONObject();
                try {
                    jb.put("docId", mUserData.getDocUid());
                    jb.put("uid", MyApplication.getUserId());
                    jb.put("imState", IMClient.getInstance().isLogin());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jb.toString();
            }
        };
        Log.e("LSDKNVLDKSVE", "===========getUserQueue========"+mParameterCollection.getReqData());
        mScheduledFuture = mHttpControl.sendScheduledDynamicTextPost("/ybysys/rest/userTvController/getUserQueue", mParameterCollection, 10000);
    }


    /**
     * 初始化网络请求模块
     */
    public void initHttp() {
        // Every server reply arrives in handleResponse and is dispatched by path; an exception
        // from a missing key or bad JSON is caught and logged under the path.
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String path, JSONObject js, String jdata) {
                try {
                    Log.e("QueueActivity", path);
                    Log.e("QueueActivity", js.toString());
                    Log.e("QueueActivity", jdata);
                    // Only the first successful state-1 reply after queneId was reset to -1 stores
                    // the id, copies it into mUserData and sends message 2; later replies keep the
                    // existing id.
                    if (path
                            .equals("/ybysys/rest/userTvController/newQueueUpServer")) {
                        int status = js.getInt("status");
                        if (status != 1) {
                            String msg = js.getString("msg");
                            mHandler.obtainMessage(0, msg).sendToTarget();
                        } else {
                            JSONObject json = new JSONObject(jdata);
                            int state = json.getInt("state");
                            if (state == 1) {
                                if (queneId == -1) {
                                    queneId = js.getInt("queneId");
                                    mUserData.setQueneId(queneId);
                                    mHandler.sendEmptyMessage(2);
                                }

                            } else {
                                Log.e("QueueActivity", "newQueueUpServer=没有");
                            }
                        }
                    } else if (path.equals("/ybysys/rest/userTvController/queueUpServer")) {
                        int status = js.getInt("status");
                        if (status == 1) {
                            JSONObject json = new JSONObject(jdata);
                            int state = json.getInt("state");
                            if (state == 1) {
                                queneId = js.getInt("queneId");


                            } else {
                                Log.e("QueueActivity", "queueUpServer=没有");
                            }
                        }
                    } else if (path.equals("/ybysys/rest/commonAppController/newPaySev")) {
                        int status = js.getInt("status");
                        switch (status) {
                            case 1:
                                NewPaySev mNewPaySev;
                                mNewPaySev = com.pribefen.ybyuser.util.JsonHelper.getObjectMapper().readValue(js.toString(), NewPaySev.class);
                                paySevRespoae(mNewPaySev, new JSONObject(jdata));
                                break;
                            case 3:
                                if (js.getString("orderId") != null && !js.getString("orderId").equals("")) {
                                    call(js.getString("orderId"));
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(path, e.toString());
                }
            }
        };
    }

    /**
     * Resumes the consultation after payment: stores the order id, resets the waiting view, plays
     * the transfer sound and posts state 1 for a new QueueUser whose orderId goes into the
     * request. The newQueueUpServer reply then sets queneId and starts the join loop, provided
     * queneId was -1 beforehand.
     */
    private void call(final String orderId) {
        mUserData.setOrderId(orderId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                waitingText.setText("");
                waitingView.setVisibility(View.VISIBLE);
                hint.setVisibility(View.GONE);
                if (mUserData.getDocName() != null) {
                    dyname.setText("姓名：" + mUserData.getDocName() + "为您服务");
                } else {
                    dyname.setText("工号：" + mUserData.getDocUid() + "为您服务");
                }
                buttonCloseText.setText(R.string.waiting_video);
            }
        });
        mHandler.sendEmptyMessage(66);

        callTurnTimes++;
        queueUser = new QueueUser(mUserData);
        updateQueueUser(queueUser, 1);
    }

    /**
     * The price in jdata is in hundredths and is shown with two decimals, for example 1550 gives
     * "15.50". Only status 1 opens a payment screen, chosen in this order: getPayType_DB_TV set,
     * payType 13 through Commplatform, a QR popup for the scan and TV pay types, otherwise a
     * toast.
     */
    public void paySevRespoae(final NewPaySev mNewPaySev, JSONObject JobSend) {
        try {
            int status = mNewPaySev.status;

            final int payId = JobSend.getInt("payId");
            final int type = JobSend.getInt("type");
            final String goodsName = JobSend.getString("goodsName");
            int price = JobSend.getInt("price");
            DecimalFormat df = new DecimalFormat("#####0.00");
            final String prePrice = df.format((float) price / 100);
            if (status == 1) {

                final String orderId = mNewPaySev.getOrderId();
                goods_name.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mNewPaySev.getPayType_DB_TV() != null) {
                            //当贝
                            MyToast.makeText("loadWEPlay加载当贝支付所需数据");

                            // Set before handing over to the external payment; back() ignores
                            // presses while it is true, and onResume clears it.
                            Constant.popupWindowShow = true;

                            MyApplication.instance.dalsariaPay(QueueActivity.this, payId + "", goodsName, prePrice + "",
                                    "购买商品", mNewPaySev.getPayType_DB_TV().getDangbeiorderId(), "");
                        } else if (Constant.payType==13){
                            Commplatform.getInstance().uniPayExt(PaymentSon.getPayment(mNewPaySev.getOrderId(), goodsName,mNewPaySev.getGoodsName(), Double.parseDouble(prePrice) ), QueueActivity.this, new CallbackListener<PayResult>() {

                                @Override
                                public void callback(int code, PayResult result) {
                                    // The trade status is only logged; this callback does not
                                    // resume the consultation.
                                    switch (result.getTradeStatus()) {
                                        case "0":// 支付成功
                                            Log.i("pay","支付成功");
                                            break;
                                        case "1":// 订单处理中
                                            Log.i("pay","订单处理中");
                                            break;
                                        case "2":// 余额不足
                                            Log.i("pay","支付失败，余额不足");
                                            break;
                                        case "3":// 用户取消
                                            Log.i("pay","支付失败，用户取消");
                                            break;
                                        case "9":// 其他错误
                                            Log.i("pay","支付失败，其它错误");
                                            break;
                                    }
                                }

                            });
                        } else if (mNewPaySev.getPayType_WX_SM() != null || mNewPaySev.getPayType_ZFB_SM() != null || mNewPaySev.getPayType_New_Ali_TV() != null) {
                            String nameHint = "名称:";
                            if (type == 9) {
                                nameHint = "名医预约:";
                            }
                            // No popup opens once onDestroy has cleared the flag.
                            if (!openQueueActivity) {
                                return;
                            }
                            myOrdering=true;
                            new QrCodePay() {
                                @Override
                                public void back() {

                                }

                                @Override
                                public void paySucc(boolean iff) {
                                    myOrdering=false;
                                    if (type != 9) {
                                        if (iff) {
                                            call(orderId);
                                        } else {
                                            finish();
                                        }
                                    } else {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("type", 1);
                                            jsonObject.put("paySucc", iff);
                                            LineMonitor.getInstance().transferString(jsonObject.toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            }.show(goods_name, mNewPaySev, "(￥:" + prePrice + "元)", type, nameHint + goodsName, orderId);
                        } else {
                            showToast("当前渠道没有设置支付方式");
                        }
                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds views after super.onCreate.
        ButterKnife.bind(this);
        Log.i(TAG, "onCreate");
    }

    @Override
    public void onBackPressed() {
       // The back key follows the same path as the close button.
       HBUploadLog.getInstance().upload("click","点击返回键","视频通话页面",System.currentTimeMillis(),0);
        back();
    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from an external payment screen clears the flag, so back() works again.
        Constant.popupWindowShow = false;
        Log.i(TAG, "onResume");
    }

    /**
     * Does nothing while a payment popup is shown. During a call (status 3) it asks first, then
     * reports state 6 and leaves through message 3; while waiting (JOIN_QUEUE_STATUS 1) it asks
     * first, then reports state 5 and leaves. Otherwise it reports state 5 for queueUser, leaves
     * the line and finishes at once. The two confirmed paths do not call finish here.
     */
    void back() {
        Log.w(TAG, "Constant.popupWindowShow=" + Constant.popupWindowShow);
        if (Constant.popupWindowShow) {
            return;
        }
        if (CALLS_TATUS == 3) {
            new BackPopup() {
                @Override
                public void back(boolean judge) {
                    if (judge) {
                        //通话中断
                        if (mQueueUser != null) {
                            updateQueueUser(mQueueUser, 6);
                        }
                        mHandler.sendEmptyMessage(3);
                    }
                }
            }.show(videoParent, this, 2, 1, mUserData.getDocName());
        } else if (1 == JOIN_QUEUE_STATUS) {
            new BackPopup() {
                @Override
                public void back(boolean judge) {
                    if (judge) {
                        //取消排队
                        if (mQueueUser != null) {
                            updateQueueUser(mQueueUser, 5);
                            LineMonitor.getInstance().exitLine(true);
                        }
                    }
                }
            }.show(videoParent, this, 1, 1, mUserData.getDocName());
        } else {
            if (queueUser != null) {
                updateQueueUser(queueUser, 5);
                LineMonitor.getInstance().exitLine(true);
            }
            Log.i(TAG, "back()");
            finish();
        }
    }

    /**
     * Posts order completion for orderId with utype 1.
     */
    void finishOrderSev(String orderId) {
        mHandler.sendEmptyMessage(4);
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("utype", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/commonAppController/finishOrderSev", json.toString());
    }


    /**
     * Posts the queue exit with state 6; it is used before the screen closes on an ended call and
     * on stop for app 1057.
     */
    public void exit_zixun() {
        exitQueue();
    }

    /**
     * Counts seconds in con_time on a new executor and shows each value through initTime on the
     * main thread; the first tick runs at once, so the display starts at 00:00. It logs only when
     * more than 5 seconds have passed since the last log, for example at 6, 12 and 18.
     */
    public void startTiming() {
        con_time = 0;
        last_con_time = 0;
        mexec = new ScheduledThreadPoolExecutor(10);
        mexec.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {

                final long now = con_time;
                if (now - last_con_time > 5) {
                    last_con_time = now;
                    Log.i(TAG, "last_con_time=" + initTime(now));
                }
                QueueActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        consultTime.setText(initTime(now));
                        consultTime.setVisibility(View.VISIBLE);
                        timeView.setVisibility(View.VISIBLE);
                    }
                });
                con_time++;
            }

        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops the counter. If status 3 set hbstarttime_zx, it uploads the consultation span once and
     * resets the start to 0, so a second endTiming uploads nothing. It then clears the timer views
     * on the main thread.
     */
    public void endTiming() {
        if (mexec != null) {
            mexec.shutdownNow();
        }
        mexec = null;
        if(hbstarttime_zx>0){
            HBUploadLog.getInstance().upload("onlinedoctor",mUserData.getDepartName(),mUserData.getDocName(),hbstarttime_zx,System.currentTimeMillis());
            hbstarttime_zx = 0;
        }
        QueueActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                consultTime.setText("00:00");
                consultTime.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Set when the activity is created; onDestroy logs the span from here as the browse time.
     */
    long hbstarttime = System.currentTimeMillis();
    long hbstarttime_zx = 0;
    /**
     * -1 means no queue id is known yet; the heartbeat and the first newQueueUpServer reply depend
     * on it.
     */
    int queneId = -1;
    /**
     * Volatile because the timer thread increments con_time while printCallTimes and startTiming
     * reset it from other threads.
     */
    volatile long con_time = 0, last_con_time = 0;
    int doing = 0;

    /**
     * This formats seconds as [hh:]mm:ss, with no hour part under one hour. For example, 59 →
     * "00:59", 3725 → "01:02:05" and 36000 → "10:00:00". The shared buffer is guarded by the
     * instance lock.
     */
    public synchronized String initTime(long time) {
        mStringBuffer.setLength(0);
        long tmp, h, m;
        tmp = time / 60;
        h = tmp / 60;
        if (h > 9) {
            mStringBuffer.append(h).append(":");
        } else if (h > 0) {
            mStringBuffer.append("0").append(h).append(":");
        }
        m = tmp % 60;
        if (m > 9) {
            mStringBuffer.append(m);
        } else if (m > 0) {
            mStringBuffer.append("0").append(m);
        } else {
            mStringBuffer.append("00");
        }
        // m is reused here for the seconds part.
        m = time % 60;
        if (m > 9) {
            mStringBuffer.append(":").append(m);
        } else if (m > 0) {
            mStringBuffer.append(":").append("0").append(m);
        } else {
            mStringBuffer.append(":").append("00");
        }
        return mStringBuffer.toString();
    }

    StringBuffer mStringBuffer = new StringBuffer();

    /**
     * Counts a new call attempt and resets the consultation timer along with its counters.
     */
    public void printCallTimes() {
        callTimes++;
        con_time = 0;
        last_con_time = 0;
        Log.i(TAG, "开启软件第" + callTimes + "次呼叫," + callTurnTimes);
        endTiming();
    }

    ArrayList<QueueUser> QueueUserlist;
    int queueindex = -1;

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();
        // For app 1057 the screen does not survive being stopped: it leaves the line, posts the
        // queue exit and finishes.
        if (Constant.appID == 1057) {
            LineMonitor.getInstance().exitLine(true);
            exit_zixun();
            finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event mEvent) {
        Log.i(TAG, mEvent.getCode()+"=onEventBusCome="+mEvent.getData());
        if (mEvent == null) {
            return;
        }
        int code = mEvent.getCode();
        switch (code) {
            case 3://队伍信息列表
                QueueUserlist = (ArrayList<QueueUser>) mEvent.getData();
                if (mQueueUser == null) {
                    return;
                }
                for (int i = 0; i < QueueUserlist.size(); i++) {
                    if (QueueUserlist.get(i).getSessionID() == mQueueUser.getSessionID()) {
                        if (queueindex != i) {
                            queueindex = i;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    waitingText.setText("当前排在第" + (queueindex + 1) + "位");
                                }
                            });
                        }
                    }
                }
                break;
        }
    }

    /**
     * Reports the queue state to newQueueUpServer: back() sends 5 when the wait is cancelled and 6
     * when a call ends, and the transfer paths send 6 for the old entry. The request takes role
     * from the bound data's docType, fixes sdkType at 4 and adds orderId only when it is
     * non-empty.
     */
    void updateQueueUser(QueueUser qUser, int state) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("ContactType", 1);
            jb.put("state", state);
            jb.put("area", qUser.getmBindData().getAddress());
            jb.put("role", qUser.getmBindData().getDocType());
            jb.put("queueGuid", "");
            jb.put("callDeviceType", "3");
            jb.put("docId", qUser.getmBindData().getDocUid());
            jb.put("uid", MyApplication.getUserId());
            jb.put("uCommentTxt", "");
            jb.put("uTel", "");
            jb.put("queneId", queneId);
            if (qUser != null) {
                jb.put("sessionID", qUser.getSessionID());
            }
            jb.put("sdkType", 4);
            if (qUser.getmBindData().getOrderId() != null && !qUser.getmBindData().getOrderId().equals(""))
                jb.put("orderId", qUser.getmBindData().getOrderId());
            jb.put("hosId", qUser.getmBindData().getInstitutionId());
        } catch (Exception e) {
            e.printStackTrace();

        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/newQueueUpServer", jb.toString());
    }
    DoctorM   mydocDoctorM;

    /**
     * Multiplies the doctor's price by 100 before sending, for example 15.5 becomes 1550.0, the
     * same hundredths paySevRespoae divides back; type 9 marks a booking, whose result paySucc
     * passes on through LineMonitor instead of calling.
     */
    void newPayMydocSev(float price, String goodsName, int payId) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("appId", Constant.appID);
            jb.put("discountPrice", price*100);
            jb.put("price", price*100);
            jb.put("numberOfGoods", 1);
            jb.put("uid", MyApplication.getUserId());
            jb.put("utype", 1);
            jb.put("goodsName", goodsName);
            jb.put("payId", payId);
            jb.put("type", 9);
            if(Constant.appID!=1075){
                jb.put("payType", Constant.payType);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        mHttpControl.sendTextPost("/ybysys/rest/commonAppController/newPaySev", jb.toString());
    }

    /**
     * Maps the down, up and move touch actions to their names and returns an empty string for any
     * other action.
     */
    private String getActionName(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case MotionEvent.ACTION_UP:
                return "ACTION_UP";
            case MotionEvent.ACTION_MOVE:
                return "ACTION_MOVE";

        }
        return "";
    }

}
