/*
 * Runs a customer's video consultation screen, from waiting in a doctor's queue, through the live
 * call, to transfers and leaving. On start it fills mUserData and keeps asking LineMonitor to join
 * the line through mHandler message 1 until the call succeeds. Call and queue events come back
 * through mQueueUserListenner and EventBus. Each state change is reported to the server as a
 * queueUpServer post whose state is 1 for joining, 4 for talking and 6 for leaving. UI work runs
 * through mHandler, while a scheduled executor counts call seconds into consultTime, and a
 * SoundPool loops a waiting or transfer tone until the call connects.
 */
package com.pribefen.ybyuser.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.callcenter.control.LineMonitor;
import com.pribefen.callcenter.event.Event;
import com.pribefen.callcenter.event.EventBusUtil;
import com.pribefen.callcenter.im.IMClient;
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
import com.pribefen.ybyuser.adapter.ShopAdapter;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.model.Trans_goodsBean;
import com.pribefen.ybyuser.model.TuiSongBleListBean;
import com.pribefen.ybyuser.myview.HomeButton;
import com.pribefen.ybyuser.myview.view.widget.BorderView;
import com.pribefen.ybyuser.popup.BackPopup;
import com.pribefen.ybyuser.popup.button_upon;
import com.pribefen.ybyuser.util.MyPreferences;

import im.yixin.tv.yrtc.stats.YXNetStats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one consultation. Its layout comes from getContentViewId, and setup runs in
 * initAllMembersView rather than onCreate, which only binds views.
 */
public class QueueOldActivity extends BasicActivity {
    public static final String TAG = "QueueOldActivity";

    /**
     * Counts calls since the process started. printCallTimes increments it and logs it, so it is
     * shared by every instance of this screen.
     */
    public static int callTimes = 0;
    /**
     * Counts transfers to another agent. gettransferMsg increments it before printCallTimes logs
     * it.
     */
    public static int callTurnTimes = 0;
    /**
     * Set true in initAllMembersView and false at the end of onDestroy, so other code can tell
     * whether this screen is open.
     */
    public static boolean openQueueOldActivity = false; //是否打开了此界面
    /*----------------控件----------------*/
    @BindView(R.id.dyname)
    TextView dyname;
    @BindView(R.id.waiting_text)
    TextView waitingText;
    @BindView(R.id.waiting_view)
    RelativeLayout waitingView;
    @BindView(R.id.timeView)
    LinearLayout timeView;
    @BindView(R.id.button_upon)
    ImageView buttonUpon;
    @BindView(R.id.videoParent)
    RelativeLayout videoParent;
    @BindView(R.id.logcatScrollviewTxt)
    TextView logcatScrollviewTxt;                                            //log查看的scrollview  （测试的时候显示）

    @BindView(R.id.button_close)
    ImageView buttonClose;
    @BindView(R.id.goods)
    HomeButton goods;
    @BindView(R.id.goods_imageView)
    ImageView goods_imageView;
    @BindView(R.id.goods_name)
    TextView goods_name;
    @BindView(R.id.goods_details)
    TextView goods_details;
    @BindView(R.id.goods_true_value)
    TextView goods_true_value;
    @BindView(R.id.goods_virtual_price)
    TextView goods_virtual_price;
    @BindView(R.id.goods_sales_volume)
    TextView goods_sales_volume;
    @BindView(R.id.button_close_text)
    TextView buttonCloseText;
    @BindView(R.id.consultTime)
    TextView consultTime;
    @BindView(R.id.signalState)
    TextView signalState;
    @BindView(R.id.signalStateUser)
    TextView signalStateUser;

    @BindView(R.id.dyhint)
    TextView dyhint;

    @BindView(R.id.main_icon_lift)
    LinearLayout main_icon_lift;
    @BindView(R.id.main_icon_right)
    LinearLayout main_icon_right;


    @BindView(R.id.linearDoctor)
    LinearLayout linearDoctor;
    @BindView(R.id.linearSelf)
    LinearLayout linearSelf;

    @BindView(R.id.volumeProgress)
    ProgressBar volumeProgress;
    @BindView(R.id.lightProgress)
    ProgressBar lightProgress;
    @BindView(R.id.logcatScrollview)
    ScrollView logcatScrollview;                                            //log查看的scrollview  （测试的时候显示）

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Focus border attached to the product list in init. It is created before init runs because
     * init calls attachTo on it.
     */
    private BorderView border;

    private int currentLight;

    View fouseView;

    /*---------------数据----------------*/
    UserData mUserData;             //用户基本信息实体
    /**
     * Session the client is queued in. It is set by joinQueueStatus status 0 and cleared on a
     * transfer. It is compared by session ID to filter callbacks and is sent as sessionID in queue
     * reports.
     */
    QueueUser mQueueUser;			//排队用户信息
    HttpControl mHttpControl;

    /**
     * Queue record id returned by the server for a state 1 queueUpServer post. It is echoed back
     * in every later queue report.
     */
    int queneId;

    /**
     * Product opened by the goods button, which does nothing while this stays null.
     */
    DriveInfo driveInfo = null;
    /**
     * Type read from the last transfer JSON. Message 99 only acts when it is 2, and tapmstring
     * then holds that JSON for parsing on the UI thread.
     */
    int type = -1;
    String tapmstring = "";

    /**
     * Backing list of the product adapter. Pushed products are appended, and transferred goods are
     * inserted at index 0.
     */
    List<DriveInfo> list = new ArrayList<>();
    ScheduledThreadPoolExecutor mexec;
    ShopAdapter adapter;
    int doing = 0;
    private int screenWidth, screenHeight;
    /**
     * Stream id of the tone now playing. It is needed to stop that tone when the call connects,
     * ends or is transferred.
     */
    int turnSignal = 0;

    /**
     * Handle of the repeating getUserQueue post, cancelled in onDestroy.
     */
    ScheduledFuture mScheduledFuture;


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Log.i(TAG, "onCreate");
    }

    @Override
    public void onBackPressed() {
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
        Constant.popupWindowShow = false;
        Log.i(TAG, "onResume");
    }

    /**
     * Leaves the consultation. While a popup is showing it does nothing. During a connected call
     * (status 3) or after joining the queue (status 1) it first asks for confirmation; otherwise
     * it exits at once.
     */
    void back() {
        Log.w(TAG, "Constant.popupWindowShow=" + Constant.popupWindowShow);
        if (Constant.popupWindowShow) {
            return;
        }
        // CALLS_TATUS 3 means the call is connected, so the popup's first mode argument is 2 and
        // exitLine runs unconditionally once the user confirms.
        if (CALLS_TATUS == 3) {
            new BackPopup() {
                @Override
                public void back(boolean truth) {
                    if (truth) {
                        LineMonitor.getInstance().exitLine(true);
                        exit_zixun();
                    }
                }
            }.show(videoParent, QueueOldActivity.this, 2, 1, mUserData.getDocName());
        } else if (1 == JOIN_QUEUE_STATUS) {
            // JOIN_QUEUE_STATUS 1 uses popup mode 1. exitLine only runs once a session is known,
            // but the exit report is sent either way.
            new BackPopup() {
                @Override
                public void back(boolean truth) {
                    if (truth) {
                        if (mQueueUser != null) {
                            LineMonitor.getInstance().exitLine(true);
                        }
                        exit_zixun();
                    }
                }
            }.show(videoParent, QueueOldActivity.this, 1, 1, mUserData.getDocName());
        } else {
            // No call or queue is active yet, so the screen leaves without asking and also
            // finishes itself, which the popup branches leave to unshown code.
            LineMonitor.getInstance().exitLine(true);
            exit_zixun();
            Log.i(TAG, "back()");
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_queue_old;
    }


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initHttp();
        openQueueOldActivity = true; //打开这个界面
        border = new BorderView(QueueOldActivity.this);
        border.setBackgroundResource(R.drawable.border_blue);
        init();

        getTuiSongBleList();


        // Registers the doctor and self video containers and the listener with LineMonitor. The
        // last argument is 1 only when Constant.appID is 1057.
        LineMonitor.getInstance().init(QueueOldActivity.this, 4, linearDoctor, linearSelf, 1, mQueueUserListenner,
                Constant.appID == 1057 ? 1 : 0);//appID 为 1057 时传1，其他传0
        // Prefers a serialized UserData extra and falls back to parsing the "data" JSON string
        // extra.
        mUserData = (UserData) getIntent().getSerializableExtra("mUserData");
        if (mUserData == null) {
            mUserData = getIntentData();
        }
        setmUserData(mUserData);
        // Starts the join loop in mHandler case 1, which retries every 2 seconds until joinLine
        // succeeds.
        mHandler.sendEmptyMessageDelayed(1, 0);
        printCallTimes();//启动软件统计一次呼叫
        // Starts the periodic queue poll; its future is kept so onDestroy can cancel it.
        getUserQueue();

        if (mUserData.getDocName() != null) {
            dyname.setText("姓名：" + mUserData.getDocName() + "为您服务");
        } else {
            dyname.setText("工号：" + mUserData.getDocUid() + "为您服务");
        }
        // Doc type 2 and 3 override the label just set. For type 3 with no name the label is
        // hidden, and other types keep the name-or-ID label.
        if (mUserData.getDocType() == 2) {
            if (!TextUtils.isEmpty(mUserData.getDocName())) {
                dyname.setText("医生代表：" + mUserData.getDocName() + "（" + mUserData.getDocUid() + "）");
            } else {
                dyname.setText("医生代表：（" + mUserData.getDocUid() + "）");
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
        // For one manufacturer value the self-view container is shrunk to 1 by 1 pixel, so it
        // stays attached but is effectively invisible.
        if ("guangxin".equals(Constant.MANUFACTURER)) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, 1);
            linearSelf.setLayoutParams(params);
        }


        // Plays the queue tone with loop 500 so it keeps repeating while waiting. A connect, end
        // or transfer stops it through turnSignal.
        int tic = sp.load(QueueOldActivity.this, R.raw.queue, 1);
        playSound(tic, 500);
        EventBusUtil.register(this);
        buttonClose.requestFocus();
    }

    /**
     * Parses the "data" extra as JSON. If parsing fails, or the extra is missing, the stack trace
     * is printed and an empty UserData is returned rather than null.
     */
    UserData getIntentData() {
        String data = getIntent().getStringExtra("data");

        Log.i(TAG, getIntent().getStringExtra("data") + "");
        UserData userData = new UserData();
        try {
            userData = com.pribefen.ybyuser.util.JsonHelper.getObjectMapper().readValue(data, UserData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userData;
    }

    /**
     * Stamps the fields the call layer needs: user ID, device type 2 and app version, plus
     * institution details. It is called again after a transfer because the transferred UserData
     * replaces the old one.
     */
    public void setmUserData(UserData mUserData) {
    /*---------------------------------必须传入mUserData的字段--------------------------------------*/
        mUserData.setUid(MyApplication.getUserId());        //用户ID，必须参数

        mUserData.setDeviceType(2);                        //设备类型，必须参数
        mUserData.setaPPVersion(MyApplication.getVersionName());                //版本号


        // Takes the institution from the organisation chosen in MyApplication when there is one,
        // otherwise from the Constant defaults, which also set hosId.
        if (MyApplication.instance.mOrgListBean != null) {
            mUserData.setInstitutionId(MyApplication.instance.mOrgListBean.getId());    //机构id
            mUserData.setInstitutionName(MyApplication.instance.mOrgListBean.getHosName());    //机构名称
        } else {
            mUserData.setHosId(Constant.hosId);
            mUserData.setInstitutionId(Constant.jtId);
            mUserData.setInstitutionName(Constant.Name);
        }
        mUserData.setAddress(MyPreferences.getSharedPreferencesString("addr_Pre", ""));
    }

    /**
     * Sets up the vertical product list with a 30 pixel gap, the focus border at scale 1, the
     * adapter, and the SoundPool with five streams on the music stream.
     */
    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setFocusable(false);
        recyclerView.addItemDecoration(new SpacesItemDecoration(30));
        border.attachTo(recyclerView);
        border.getEffect().setScale(1f);
        createData();
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * The adapter shares the list object, so later adds followed by setData show up in the list.
     * Tapping an item opens its product page with callDoctor false.
     */
    private void createData() {
        adapter = new ShopAdapter(list);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);
        adapter.setOnItemClickListener(new ShopAdapter.OnItemClickListener() {
            @Override
            public void onClick(DriveInfo item) {
                Intent intent = new Intent(QueueOldActivity.this, CommodityPageAcivity.class);
                intent.putExtra("DriveInfo", item);
                intent.putExtra("callDoctor", false);
                startActivity(intent);
            }
        });
    }


    /**
     * Adds a fixed top gap above every list row except the first. With space 30, row 0 gets 0 and
     * rows 1, 2 and so on get 30 px.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0)
                outRect.top = space;
        }
    }

    /**
     * Waits 300 ms on the calling thread, then plays the sound at the music stream's current
     * volume ratio and remembers the stream id so it can be stopped later.
     */
    public void playSound(int sound, int loop) {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        float audioMaxVolum = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volumnCur = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Scales playback to the system volume. For example, with level 6 of a maximum of 15, both
        // channels play at 0.4.
        float volumnRatio = volumnCur / audioMaxVolum;
        turnSignal = sp.play(sound, volumnRatio, volumnRatio, 1, loop, 1);
    }

    @OnClick({R.id.button_upon, R.id.button_close, R.id.goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_upon:
                // Default upload-page URL with the user ID as a query parameter. The listed app
                // IDs rebuild the same URL, and 1049 only swaps the prompt string shown in the
                // popup.
                String path = Constant.weiXinAddress + "/ybysys/webpage/mobile/upCase.html?uid=" + MyApplication.getUserId();
                int strid = R.string.mob_ewm_blzp;
                switch (Constant.appID) {
                    case 1041:
                    case 1064:
                    case 1072:
                    case 1094:
                        path = Constant.weiXinAddress + "/ybysys/webpage/mobile/upCase.html?uid=" + MyApplication.getUserId();
                        break;
                    case 1049:
                        strid = R.string.mob_wx_ewm_blzp;
                        break;
                }
                new button_upon() {
                    @Override
                    public void back() {

                    }
                }.show(view, QueueOldActivity.this, path, strid);
                break;
            case R.id.button_close:
                back();
                break;
            case R.id.goods:
                // Hides the goods button and opens the product detail for driveInfo. Nothing
                // happens while no product is set.
                if (driveInfo != null) {
                    goods.setVisibility(View.GONE);
                    Intent intent = new Intent(QueueOldActivity.this, CommodityAcivity.class);
                    intent.putExtra("DriveInfo", driveInfo);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * True once LineMonitor accepted the join. Message 1 stops retrying while it is true, and a
     * transfer resets it to false to join the new agent.
     */
    boolean joinLine = false;

    /**
     * Marks the request with SDK type 4 and asks LineMonitor to join with 0L as the second
     * argument, returning whether the join was accepted.
     */
    public boolean joinLine() {
        mUserData.setsDKType(4);

        return LineMonitor.getInstance().joinLine(mUserData, 0L);
    }

    /**
     * Stops and releases the tone, stops the call timer, cancels the queue poll, shuts down HTTP
     * and unregisters from EventBus. The open flag is cleared last.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        sp.stop(turnSignal);
        sp.release();
        endTiming();
        mScheduledFuture.cancel(true);
        mHttpControl.shutdown();
        EventBusUtil.unregister(this);
        super.onDestroy();
        openQueueOldActivity = false;
    }


    /**
     * Last call status for the current session. back reads 3 as connected.
     */
    int CALLS_TATUS = 0;        //打电话状态
    /**
     * Set to 1 by joinQueueStatus when that status arrives. back then asks for confirmation before
     * leaving.
     */
    int JOIN_QUEUE_STATUS = 0;    //排队信息

    /**
     * Receives call, queue, transfer, network and stats callbacks from LineMonitor. Callbacks that
     * touch views are posted to mHandler.
     */
    QueueUserListenner mQueueUserListenner = new QueueUserListenner() {
        @Override
        public void callStatus(QueueUser mQueueUser, int callstatus, String callMsg) {
            // Ignores statuses for any session other than the one this client joined, and all
            // statuses before joinQueueStatus 0 sets mQueueUser.
            if (QueueOldActivity.this.mQueueUser != null && QueueOldActivity.this.mQueueUser.getSessionID() == mQueueUser.getSessionID()
            ) {
                CALLS_TATUS = callstatus;
                switch (callstatus) {
                    // 接通
                    case 3:
                        // Status 3 (connected): starts the call timer, stops the waiting tone,
                        // then reports state 4 and switches the UI from waiting to talking.
                        queueRespose("通话成功");
                        startTiming();
                        sp.stop(turnSignal);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                talkingQueue();
                                buttonCloseText.setText("结束咨询");
                                waitingView.setVisibility(View.GONE);
                                waitingText.setVisibility(View.GONE);
                            }
                        });

                        break;
                    // Statuses 14 and 6 end the call from the other side. The timer stops, and on
                    // the UI thread the line is left without the flag, the exit report (state 6)
                    // is sent and the screen finishes.
                    case 14:
                    case 6:
                        endTiming();
                        queueRespose("对方离开通话结束");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                makeText("对方结束了本次通话！");
                                LineMonitor.getInstance().exitLine(false);
                                exit_zixun();//网络连接退出
                                finish();
                            }
                        });
                        break;
                    // Status 7 stops the tone and finishes the screen without leaving the line or
                    // sending an exit report here.
                    case 7:
                        sp.stop(turnSignal);
                        makeText("对方结束了本次通话");
                        queueRespose("对方结束了本次通话！");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "BaseMsg.CALL_STATUS.CALL_STATUS_CUSTOMER_END_CALL");
                                finish();
                            }
                        });
                        break;

                    default:
                        break;
                }

            }

        }

        /**
         * 排队状态回调
         */
        @Override
        public void joinQueueStatus(QueueUser mQueueUser, int joinstatus,
                                    final String joinMsg) {
            // Shows the queue message. When it carries the ranking phrase, that phrase is stripped
            // and a label is put in front. joinMsg must be non-null, because contains is called on
            // it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(joinMsg.contains("当前排在")){
                        waitingText.setText("排列顺序："+ joinMsg.replace("当前排在",""));
                    }else {
                        waitingText.setText(joinMsg);
                    }
                }
            });
            queueRespose("joinQueueStatus=" + joinMsg);
            // Status 0 means the join is accepted: the session is stored and the server gets a
            // state 1 report. Status 1 only records the value for back.
            switch (joinstatus) {
                case 0:
                    QueueOldActivity.this.mQueueUser = mQueueUser;
                    joinQueue();
                    break;
                case 1:
                    JOIN_QUEUE_STATUS = joinstatus;
                    break;
            }
        }

        @Override
        public void updateHistoryQueueUserList(
                ArrayList<QueueUser> getHistoryQueueUserList) {

        }

        //收到转接消息，包含转接的客服信息及商品信息
        @Override
        public void gettransferMsg(TransferAnotherPersonMsg mgetTransferMsg) {
            // Only transfer messages for the current session are handled. The JSON part can carry
            // goods, and the UserData part can carry a new agent.
            if (mgetTransferMsg.getmQueueUser() != null && mQueueUser != null && mgetTransferMsg.getmQueueUser().getSessionID() == mQueueUser.getSessionID()) {
                if (mgetTransferMsg.getmJSONArray() != null) {

                    Log.e("转接消息", mgetTransferMsg.getmJSONArray().toString());
                    String temp = JsonHelper.getInstance().Obj2Json(mgetTransferMsg.getmJSONArray());
                    queueRespose("gettransferMsg=" + temp);

                    // A type 2 payload is kept in tapmstring, and message 99 parses it into a
                    // product on the UI thread. A non-integer or missing "type" throws and is only
                    // printed.
                    if (!mgetTransferMsg.getmJSONArray().toString().equals("")) {
                        try {
                            JSONObject jsonObject = new JSONObject(mgetTransferMsg.getmJSONArray().toString());
                            type = jsonObject.getInt("type");
                            if (type != -1) {
                                if (type == 2) {
                                    tapmstring = mgetTransferMsg.getmJSONArray().toString();
                                    mHandler.sendEmptyMessage(99);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (mgetTransferMsg.getmUserData() != null) {
                    String mUserDataJson = com.pribefen.ybyuser.util.JsonHelper.getInstance().Obj2Json(mgetTransferMsg.getmUserData());
                    queueRespose("gettransferMsg=" + mUserDataJson);
                    // A UserData without a doc account is not treated as a new agent, so the rest
                    // of the transfer is skipped.
                    if (mgetTransferMsg.getmUserData().getDocAccount() == null) {
                        return;
                    }

                    // The exit report is sent before mQueueUser and the doctor data are replaced,
                    // so it carries the old docId and sessionID.
                    if (mQueueUser != null) {
                        LineMonitor.getInstance().exitLine(true);
                        exitQueue();
                        mQueueUser = null;
                    }
                    // The new agent's data is restamped by setmUserData before the UI and later
                    // queue reports read it.
                    mUserData = mgetTransferMsg.getmUserData();
                    setmUserData(mUserData);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            waitingText.setText("");
                            waitingView.setVisibility(View.VISIBLE);
                            if (mUserData.getDocName() != null) {
                                dyname.setText("姓名：" + mUserData.getDocName() + "为您服务");
                            } else {
                                dyname.setText("工号：" + mUserData.getDocUid() + "为您服务");
                            }
                            buttonCloseText.setText(R.string.waiting_video);
                        }
                    });
                    // Clearing joinLine lets message 1 join again, message 66 switches to the
                    // transfer tone, and printCallTimes resets the call counters and timer.
                    joinLine = false;
                    mHandler.sendEmptyMessage(66);
                    mHandler.sendEmptyMessageDelayed(1, 0);
                    callTurnTimes++;
                    printCallTimes();
                }
            }
        }

        @Override
        public void onSessionStats(final SessionStats stats) {
            // Shows received and sent rates as rx/tx followed by K/s.
            signalState.setText(stats.rxBytesPerSecond + "/" + stats.txBytesPerSecond + "K/s");
        }

        /**
         * 网络质量回调，2 比较差，3 差
         *
         * @param uid
         * @param net_quality
         */
        @Override
        public void onNetworkQuality(long uid, int net_quality, YXNetStats stats) {
            // Quality 2 or 3 shows a warning whose wording depends on whether uid is this user's
            // own ID. Other values show nothing.
            switch (net_quality) {
                case 2:
                    if (MyApplication.getUserId() == uid)
                        makeText("你的网络延迟比较大！可能影响正常通话");
                    else
                        makeText("对方的的网络延迟比较大！可能影响正常通话");
                    break;
                case 3:
                    if (MyApplication.getUserId() == uid)
                        makeText("你的网络延迟太大！可能不能正常通话");
                    else
                        makeText("对方的网络延迟太大！可能不能正常通话");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void logCat(String str) {
        }

        @Override
        public void receiveuUserHeartMsg(UserHeartMsg heart) {
        }

        @Override
        public void receiveDocHeartMsg(UserHeartMsgReply heart) {

        }

        @Override
        public void transferMsgStatue(TransferAnotherPersonMsg mgetTransferMsg, int code, String statue) {
        }

        @Override
        public void loadingViewFrame(long uid) {

        }
    };

    /**
     * UI-thread dispatcher: -1 and 0 show a toast of msg.obj, 1 is the join retry loop, 66 plays
     * the transfer tone, 67 checks the process name, 99 adds transferred goods and 100 focuses the
     * first list row.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages delayed past onDestroy, such as the 2 second join retry, are dropped here
            // instead of touching released views or the SoundPool.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case -1:
                case 0:
                    Toast.makeText(QueueOldActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // Tries to join and schedules itself again in 2000 ms. Once a try returns
                    // true, the next run sees joinLine set and the loop ends.
                    if (!joinLine) {
                        joinLine = joinLine();
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                    }
                    break;
                // Replaces whatever tone is playing with the transfer tone, looped the same way as
                // the queue tone.
                case 66:
                    sp.stop(turnSignal);
                    int tic = sp.load(QueueOldActivity.this, R.raw.zhuanjie, 1);
                    playSound(tic, 500);
                    break;
                case 67:
                    Log.i(TAG, "MyApplication.getCurProcessName()=" + MyApplication.getCurProcessName());
                    // Leaves the line when the current process name lacks "com.pribefen".
                    if (!MyApplication.getCurProcessName().contains("com.pribefen")) {
                        LineMonitor.getInstance().exitLine(true);
                        exit_zixun();
                        finish();
                    }
                    break;
                case 99:
                    // Parses the saved transfer JSON as a goods bean. On success it moves focus to
                    // the close button, puts the product at the top of the list and, 500 ms later,
                    // focuses the first row.
                    if (type != -1) {
                        if (type == 2) {
                            Trans_goodsBean trans_goodsBeen = null;
                            try {
                                trans_goodsBeen = JsonHelper.getObjectMapper().readValue(tapmstring, Trans_goodsBean.class);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (trans_goodsBeen != null) {
                                buttonClose.setFocusable(true);
                                buttonClose.requestFocus();
                                buttonClose.setFocusableInTouchMode(true);
                                // Inserting at 0 puts the newest transferred product above the
                                // pushed products, which were added to the end of the list.
                                list.add(0, trans_goodsBeen.getData());
                                adapter.setData(list);
                                mHandler.sendEmptyMessageDelayed(100, 500);
                            }


                        }
                    }
                    break;
                case 100:
                    // Runs 500 ms after the insert, which lets the list lay out the new first row
                    // before it takes focus.
                    recyclerView.getChildAt(0).setFocusable(true);
                    recyclerView.getChildAt(0).requestFocus();
                    recyclerView.getChildAt(0).setFocusableInTouchMode(true);
                    break;
                default:
                    break;
            }
        }
    };//用于接收主线程传递过来的信息

    /**
     * Receives log text from the listener and queue code; the body is empty, so the text is
     * discarded.
     */
    public void queueRespose(String strLog) {
    }




	/*-----------------------------------------------App端的业务处理-----------------------------------------------------*/

    private SoundPool sp;


	/*-----------------------------------------------客户端网络请求数据的方法-----------------------------------------------------*/

    //客户进入医生端排队通知医生当前前端的客户已经来了
    void joinQueue() {
        // Reports that the client joined the doctor's queue (state 1). The server's reply gives
        // queneId, which handleResponse stores.
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("ContactType", 1);//视频 1
            reqData.put("state", 1);// state 1 新加入
            reqData.put("queueGuid", "");  //如果客户初次来queue为空
            reqData.put("docId", mUserData.getDocUid()); // （ 医生UID）
            reqData.put("uid", MyApplication.getUserId()); // 客户UID
            reqData.put("uCommentTxt", ""); // 客户描述
            reqData.put("callDeviceType", "3"); // 呼叫设备类型
            reqData.put("area", MyPreferences.getSharedPreferencesString("city", ""));//区域
            reqData.put("uTel", "");//客户代表电话
            reqData.put("queneId", queneId);
            // sessionID is sent only once joinQueueStatus has set a session. Before that the key
            // is left out.
            if (mQueueUser != null) reqData.put("sessionID", mQueueUser.getSessionID());
            reqData.put("sdkType", Constant.SDKType);
            reqData.put("hosId", mUserData.getInstitutionId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any JSON error above is only printed, so the request still goes out with the fields put
        // before the failure.
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/queueUpServer", reqData.toString());
    }

    /**
     * Reports leaving (state 6) with the current doctor, queneId and session. During a transfer it
     * runs before those are replaced, so it names the old ones.
     */
    void exitQueue() {
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("ContactType", 1);//视频 1
            reqData.put("state", 6);// state 6 退出
            reqData.put("queueGuid", "");  //如果客户初次来queue为空
            reqData.put("docId", mUserData.getDocUid()); // （ 医生UID）
            reqData.put("uid", MyApplication.getUserId()); // 客户UID
            reqData.put("uCommentTxt", ""); // 客户描述
            reqData.put("uTel", "");//客户代表电话
            reqData.put("queneId", queneId);
            if (mQueueUser != null) reqData.put("sessionID", mQueueUser.getSessionID());
            reqData.put("sdkType", Constant.SDKType);
            reqData.put("hosId", mUserData.getInstitutionId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/queueUpServer", reqData.toString());
    }

    /**
     * Reports that the call is connected (state 4). It is called from the status 3 handler on the
     * UI thread.
     */
    void talkingQueue() {
        JSONObject reqData = new JSONObject();
        try {

            reqData.put("ContactType", 1);//视频 1
            reqData.put("state", 4);// state 4 通话中
            reqData.put("queueGuid", "");  //如果客户初次来queue为空
            reqData.put("docId", mUserData.getDocUid()); // （ 医生UID）
            reqData.put("uid", MyApplication.getUserId()); // 客户UID
            reqData.put("uCommentTxt", ""); // 客户描述
            reqData.put("uTel", "");//客户代表电话
            reqData.put("queneId", queneId);
            if (mQueueUser != null) reqData.put("sessionID", mQueueUser.getSessionID());
            reqData.put("sdkType", Constant.SDKType);
            reqData.put("hosId", mUserData.getInstitutionId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/queueUpServer", reqData.toString());

    }

    /**
     * Requests the pushed product list for this app and user. handleResponse appends the result to
     * the product list.
     */
    void getTuiSongBleList() {
        JSONObject reqData = new JSONObject();
        try {
            reqData.put("appid", Constant.appID);
            reqData.put("uid", MyApplication.getUserId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/getTuiSongBleList", reqData.toString());
    }

    /**
     * Builds the queue poll body from the current mUserData each time getReqData is called. It
     * includes the IM login state, is passed with 10000 as the last argument, and the returned
     * future is kept for onDestroy.
     */
    void getUserQueue() {
        DataCollection mDataCollection = new DataCollection() {

            @Override
            public String getReqData() {
                JSONObject reqData = new JSONObject();
                try {
                    reqData.put("docId", mUserData.getDocUid()); //医生的工号
                    reqData.put("uid", MyApplication.getUserId());//用户Id
                    reqData.put("imState", IMClient.getInstance().isLogin());//IM的状态
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return reqData.toString();
            }

        };
        Log.e("LSDKNVLDKSVE", "===========getUserQueue========" + mDataCollection.getReqData());
        mScheduledFuture = mHttpControl.sendScheduledDynamicTextPost("/ybysys/rest/userTvController/getUserQueue", mDataCollection, 10000);
    }

    /**
     * Creates the HTTP client whose handleResponse routes replies by request path. Failures with
     * status other than 1 show the server msg as a toast through mHandler; parse errors are only
     * logged.
     */
    public void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String path, JSONObject objresp, String stringReq) {
                try {
                    Log.e("网络请求", path);
                    Log.e("网络请求", objresp.toString());
                    Log.e("网络请求", stringReq);
                    int status = objresp.getInt("status");
                    if (path.equals("/ybysys/rest/userTvController/getTuiSongBleList")) {
                        if (status != 1) {
                            String cause = objresp.getString("msg");
                            mHandler.obtainMessage(-1, cause).sendToTarget();
                        } else {

                            // Parses the whole reply as the product list bean, then adds its data
                            // to the shared list on the UI thread, because the adapter must be
                            // updated there.
                            TuiSongBleListBean tuiSongBleListBean = JsonHelper.getObjectMapper().
                                    readValue(objresp.toString(), TuiSongBleListBean.class);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    list.addAll(tuiSongBleListBean.getData());
                                    adapter.setData(list);
                                }
                            });
                        }
                    } else if (path.equals("/ybysys/rest/userTvController/queueUpServer")) {
                        if (status != 1) {
                            String cause = objresp.getString("msg");
                            mHandler.obtainMessage(-1, cause).sendToTarget();
                        } else {
                            // Every queue report uses the same path, so the original request's
                            // state tells the replies apart. Only the join (state 1) reply is read
                            // for queneId.
                            JSONObject jsonObject = new JSONObject(stringReq);
                            if (jsonObject.getInt("state") == 1) {
                                queneId = objresp.getInt("queneId");
                            } else {
                                Log.e(TAG, "queueUpServer=没有");
                            }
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
     * Seconds since the call connected, and the last value that was logged. Both are reset by
     * startTiming and printCallTimes.
     */
    long con_time = 0;
    long last_con_time = 0;

    /**
     * Starts a fresh executor that ticks once per second from now on. Each tick shows the elapsed
     * time, then adds one second, so the display starts at 00:00.
     */
    public void startTiming() {
        con_time = 0;
        last_con_time = 0;
        mexec = new ScheduledThreadPoolExecutor(10);
        mexec.scheduleAtFixedRate(
                new Runnable() {
                    public void run() {
                        //	更新通话时间
                        if (con_time - last_con_time > 5) {
                            last_con_time = con_time;
                            Log.i(TAG, "last_con_time=" + initTime(con_time));
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                consultTime.setText(initTime(con_time));
                                consultTime.setVisibility(View.VISIBLE);
                                timeView.setVisibility(View.VISIBLE);
                            }
                        });
                        con_time++;
                    }
                },
                0,
                1000,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Shared buffer for initTime. It is cleared on each call, so the result must be taken as a
     * String before the next call.
     */
    StringBuffer mStringBuffer = new StringBuffer();

    /**
     * Stops the tick executor if one is running and hides the call time. It is safe to call before
     * any timer started, as printCallTimes does at startup.
     */
    public void endTiming() {
        if (mexec != null)
            mexec.shutdownNow();

        mexec = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                consultTime.setText("00:00");
                consultTime.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 将秒数转为时分秒
     *
     * @param t_ms 秒数
     * @return time 返回时分秒的形式
     */
    public String initTime(long t_ms) {
        // For example, 3725 s gives hh 1, then "01:", minutes 62 mod 60 is 2, giving "02", then
        // seconds 5 gives ":05", so the result is "01:02:05". Below one hour the hour part is left
        // out, so 45 gives "00:45", and 36000 gives "10:00:00".
        mStringBuffer.setLength(0);
        long ss;
        long mm;
        long hh;
        long ss_ms = t_ms;
        ss_ms = ss_ms / (1);
        ss = ss_ms;
        mm = ss / 60;
        hh = mm / 60;
        if (hh > 9) {
            mStringBuffer.append(hh).append(":");
        } else {
            if (hh > 0) {
                mStringBuffer.append("0").append(hh).append(":");
            }
        }

        mm = mm % 60;
        if (mm > 9) {
            mStringBuffer.append(mm);
        } else {
            if (mm > 0) {
                mStringBuffer.append("0").append(mm);
            } else
                mStringBuffer.append("00");
        }

        ss = ss % 60;
        if (ss > 9) {
            mStringBuffer.append(":").append(ss);
        } else {
            if (ss > 0) {
                mStringBuffer.append(":0").append(ss);
            } else
                mStringBuffer.append(":00");
        }


        return mStringBuffer.toString();
    }

    /**
     * Counts a new call attempt, resets the elapsed seconds and stops any running timer. It runs
     * on startup and on each transfer.
     */
    public void printCallTimes() {
        callTimes++;
        con_time = 0;
        last_con_time = 0;
        Log.i(TAG, "开启软件第" + callTimes + "次呼叫," + callTurnTimes);
        endTiming();
    }

    /**
     * Only when Constant.appID is 1057, leaving the screen's foreground ends the consultation: the
     * client leaves the line, reports the exit and finishes.
     */
    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();
        if (Constant.appID == 1057) {
            LineMonitor.getInstance().exitLine(true);
            exit_zixun();
            finish();
        }
    }

    /**
     * Last list position found for this session, starting at 0. The label only changes when the
     * position changes.
     */
    int queueindex = 0;
    ArrayList<QueueUser> QueueUserlist;

    /**
     * EventBus消息接收
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        Log.i(TAG, event.getCode() + "=onEventBusCome=" + event.getData());
        if (event != null) {
            switch (event.getCode()) {
                case 3:
                    QueueUserlist = (ArrayList<QueueUser>) event.getData();
                    if (mQueueUser != null) {
                        for (int kkkk = 0; kkkk < QueueUserlist.size(); kkkk++) {
                            if (QueueUserlist.get(kkkk).getSessionID() == mQueueUser.getSessionID()) {
                                if (queueindex != kkkk) {
                                    queueindex = kkkk;
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            waitingText.setText("当前排在第" + (queueindex + 1) + "位");
                                        }
                                    });

                                }

                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Leaving the consultation only sends the state 6 exit report. Callers pair it with
     * LineMonitor's exitLine themselves.
     */
    public void exit_zixun() {
        exitQueue();
    }

    /**
     * 获得action的字符串
     *
     * @param action
     * @return
     */
    private String getActionName(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case MotionEvent.ACTION_MOVE:
                return "ACTION_MOVE";
            case MotionEvent.ACTION_UP:
                return "ACTION_UP";
            default:
                return "";
        }
    }
}
