/*
 * Runs a patient's video consultation screen. It puts the user in a server queue for a doctor,
 * starts the video call once the queue entry is accepted, and leaves when that entry disappears, a
 * new recommended doctor appears, or the user confirms exit. A background thread started from
 * initView wakes once a second: it posts the join request until a queue id comes back, then polls
 * the queue list, and runs the recommendation check whenever its flag is set. Server replies
 * arrive in the HttpControl callback, which stores results in fields and passes UI work to
 * mHandler as message codes. exit_zixun stops the thread and the call before finishing.
 */
package com.pribefen.ybyuser.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.HWLab;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.Patient;
import com.pribefen.ybyuser.model.QueueRecord;
import com.pribefen.ybyuser.popup.BackPopup;
import com.pribefen.ybyuser.response.GetTuijianDoc;
import com.pribefen.ybyuser.response.GetUserQueue;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.UUIDUtil;
import com.pribefen.ybyuser.util.VideoPlayerUtils;
import com.pribefen.ybyuser.webserver.DaoyiTuiJian;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoChatActivity extends BasicActivity implements View.OnClickListener {
    private String TAG="SDKLNVDSLKVDS";
    private View buttonUpon;
    private View buttonClose;
    private ImageView call_finish;
    public LinearLayout linearDoctor;
    public LinearLayout linearSelf;
    private RelativeLayout guide_loading_rl;
    private TextView texttishi;
    private RelativeLayout video_parent;
    private  VideoPlayerUtils videoCallControl;
    private DoctorM mDoctorM;
    private DoctorM mTuiJianDoctorM;
    /**
     * Queue id returned by a successful join; -1 means not yet queued, which is what makes the
     * polling thread keep sending insertQueue instead of getUserQueue.
     */
    private  int queneId = -1;
    /**
     * Generated on the first insertQueue and reused afterwards, so every retry of the join request
     * carries the same queue GUID.
     */
    public  String queGUID = null;
    /**
     * Starts at 1 and is sent as the join request's state; values below 6 make back() ask for
     * confirmation, 6 makes it exit without asking, and exit_zixun resets it to 1.
     */
    private int userStatus = 1;
    private HttpControl mHttpControl;
    private ArrayList<Patient> mPatientList = new ArrayList<>();
    public QueueRecord mQueueRecord;

    private final int JOIN_QUEUE_SUCCESS = 101;
    private final int RECENT_QUEUE = 102;
    private final int JUMP_DOCTOR = 103;
    private final int EXIT = 104;
    private final int MSG = -1;
    /**
     * Created on the main thread with the no-argument constructor, so its messages run on the UI
     * thread; the HTTP callback and the recommendation callback post here instead of touching
     * views or the call directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case JOIN_QUEUE_SUCCESS://加入排队成功以后,开启视频通话
                    videoCallControl.joinQueuing();
                    videoCallControl.clickConsultation();
                    break;
                case RECENT_QUEUE:
                    Log.e(TAG,"======queneId:" + queneId + "==mPatientList="+ mPatientList);
                    // Only checked once a queue id exists: if no patient id in the latest list
                    // equals queneId, the entry is treated as ended, e.g. queneId 42 with ids [40,
                    // 41] leaves the screen.
                    if (queneId!=-1){
                        boolean iscancel =  true;
                        for (Patient p:mPatientList){
                            if (Integer.parseInt(p.getId())==queneId){
                                iscancel = false;
                            }
                        }
                        //结束任务
                        if (iscancel){
                            // Setting 6 before back() skips the confirmation popup and goes
                            // straight to exit_zixun.
                            userStatus = 6;
                            back();
                        }
                    }
                    break;
                case JUMP_DOCTOR:
                    Log.e(TAG,"======JUMP_DOCTOR=======");
                    videoCallControl.terminate();
                    // Opens a fresh instance of this same screen with the recommended doctor as
                    // its "doc" extra, so the new instance queues for that doctor.
                    Intent intent = new Intent(VideoChatActivity.this,VideoChatActivity.class);
                    intent.putExtra("doc",mTuiJianDoctorM);
                    startActivity(intent);
                    videoCallControl.terminate();
                    // This instance is closed two seconds later through EXIT, which exits without
                    // a popup because userStatus becomes 6.
                    mHandler.sendEmptyMessageDelayed(EXIT,2000);
                    break;
                case EXIT://跳转结束视频
                    userStatus = 6;
                    back();
                    break;
                case MSG:
                    // msg.obj carries the server's "msg" text; concatenating with "" turns a null
                    // into the text "null" rather than throwing.
                    Toast.makeText(VideoChatActivity.this,""+msg.obj,Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Log.e(TAG,"-----onCreate------");
        hideBottomUIMenu();//隐藏底部按键
        initView();//初始化布局
        initHttp();//初始化网络访问
        // Without a "doc" extra the doctor comes from the server later; until mDoctorM is set, the
        // polling thread sends no join request.
        mDoctorM = (DoctorM) getIntent().getSerializableExtra("doc");
        Log.e(TAG,"-----onCreate-----mDoctorM="+mDoctorM);
        if (mDoctorM==null)
             getTuijianDoc();
    }

    //初始化布局
    private void initView() {
        call_finish = (ImageView)findViewById(R.id.call_finish);
        linearDoctor = (LinearLayout)findViewById(R.id.linear_doctor);
        linearSelf = (LinearLayout)findViewById(R.id.linear_self);
        video_parent = (RelativeLayout) findViewById(R.id.video_parent);
        texttishi = (TextView) findViewById(R.id.texttishi);
        guide_loading_rl = (RelativeLayout) findViewById(R.id.guide_loading_rl);
        buttonUpon = findViewById(R.id.button_upon);
        buttonClose = findViewById(R.id.button_close);
        call_finish.setOnClickListener(VideoChatActivity.this);
        buttonUpon.setOnClickListener(VideoChatActivity.this);
        buttonClose.setOnClickListener(VideoChatActivity.this);
        Log.e("MYYXRtcCallBack", "创建视屏");
        videoCallControl = new VideoPlayerUtils(VideoChatActivity.this);
        videoCallControl.onCreate();//创建视频
        // Starts the one-second polling loop; it runs until the activity is destroyed or
        // exit_zixun sets exiting.
        new Thread(mRunnable).start();

    }



    /**
     * Posts the join request; type is userStatus and becomes the "state" field, which the response
     * handler reads back from the posted body.
     */
    private void insertQueue(int type,String docId) {
        Log.e(TAG, "==userStatus:" + userStatus + "==doctorID:" + docId +"==uid:"+ MyApplication.getUserId());
        queGUID = null == queGUID ? UUIDUtil.GenerateGUID() : queGUID;
        JSONObject jo = new JSONObject();
        try {
            jo.put("ContactType", 1);
            jo.put("state", type);
            jo.put("queueGuid", queGUID);
            jo.put("docId", docId);
            jo.put("uid", MyApplication.getUserId());
            String huaweiId = HWLab.username;
            jo.put("huaweitel", huaweiId);
            jo.put("uTel", "");
            // Still -1 on the first request, since this is only called while no queue id has been
            // assigned.
            jo.put("queneId", queneId);
            jo.put("sdkType",Constant.SDKType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/queueUpServer",jo.toString());
    }
    void getUserQueue(String docId){
        JSONObject jo = new JSONObject();
        try {
            jo.put("docId",docId);
            jo.put("uid", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/getUserQueue",jo.toString());
    }
    /**
     * Asks the server for a recommended doctor for this user and channel; a failed reply triggers
     * another request from the response handler.
     */
    void getTuijianDoc(){
        JSONObject jo = new JSONObject();
        try {
            jo.put("uid",MyApplication.getUserId());
            jo.put("channelTag",Constant.channelTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/getTuijianDoc",jo.toString());
    }
    private void initHttp(){
        // Single response callback for all three endpoints, told apart by the command path; any
        // parsing error is caught at the bottom and only printed.
        mHttpControl = new HttpControl(Constant.serverIPserver,HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {
            @Override
            public void handleResponse(String command, JSONObject body, String posts) {
                try {
                    Log.e("网络请求", body.toString());
                    if (command.equals("/ybysys/rest/userTvController/queueUpServer")) {
                        Log.e(TAG, "========response===加入排队====" + body.toString());
                        if (body.getInt("status") == 1) {
                            JSONObject data = new JSONObject(posts);
                            // The state is taken from the request that was posted, not from the
                            // reply, so only a join sent with state 1 records a queue id.
                            int state = data.getInt("state");
                            if (state == 1) {
                                queneId = body.getInt("queneId");//加入成功获得队列id
                                mHandler.sendEmptyMessage(JOIN_QUEUE_SUCCESS);
                                // Turns on the recommendation check in the polling loop once the
                                // user is queued.
                                getDaoyiTuiJian = true;
                            }
                        } else {
                            String msg = body.getString("msg");
                            mHandler.obtainMessage(MSG, msg).sendToTarget();
                        }
                    } else if (command.equals("/ybysys/rest/userTvController/getUserQueue")) {
                        Log.e(TAG, "========response===获取排队列表====" + body.toString());
                        if (body.getInt("status") == 1) {
                            GetUserQueue data = JsonHelper.getObjectMapper().readValue(body.toString(), GetUserQueue.class);
                            if (data != null && data.getUserList() != null) {
                                // The whole list is replaced on each poll; the handler then checks
                                // it for this user's queue id.
                                mPatientList = data.getUserList();
                                mHandler.sendEmptyMessage(RECENT_QUEUE);
                            }
                        } else {
                            String msg = body.getString("msg");
                            mHandler.obtainMessage(MSG, msg).sendToTarget();

                        }
                    } else if (command.equals("/ybysys/rest/userTvController/getTuijianDoc")) {
                        if (body.getInt("status") == 1) {
                            GetTuijianDoc data = JsonHelper.getObjectMapper().readValue(body.toString(), GetTuijianDoc.class);
                            // Only the field is set; the polling thread notices the non-null
                            // doctor on its next pass and sends the join request.
                            mDoctorM = data.getDoctor();
                        } else {
                            // Retries right away with no delay on every non-success reply.
                            getTuijianDoc();
                            String msg = body.getString("msg");
                            mHandler.obtainMessage(MSG, msg).sendToTarget();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }
    protected void hideBottomUIMenu() {
        // Between Honeycomb and KitKat, exclusive, only hiding and fullscreen flags are used;
        // KitKat and later add immersive sticky so the bars hide again after a swipe.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_finish:
                back();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG,"-----onResume------");
        hideBottomUIMenu();
        videoCallControl.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(VideoChatActivity.this.ACTIVITY_SERVICE);
        // Brings this activity's task back to the front each time the activity pauses.
        activityManager.moveTaskToFront(getTaskId(), 0);
        videoCallControl.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG,"-----onDestroy------");
        // Destruction forces the no-popup path, so the call is always terminated and the polling
        // thread stopped.
        userStatus = 6;
        back();

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat;
    }

    private boolean isOnChat = false;
    /**
     * Records whether a consultation is in progress; back() uses it to pick popup type 2 (in chat)
     * or 1 (waiting).
     */
    public void ZiXunButton(boolean onChat){
        isOnChat = onChat;
    }

    private void back(){
        Log.e(TAG,"Constant.popupWindowShow="+Constant.popupWindowShow);
        // Below 6 the user confirms in BackPopup, shown over video_parent with the doctor's name
        // or an empty name; only a "yes" answer exits.
        if (userStatus<6) {
            int popType = isOnChat ? 2 : 1;
            String docName = mDoctorM!=null?mDoctorM.getDocName():"";
            BackPopup backPopup = new BackPopup() {
                @Override
                public void back(boolean yes) {
                    if (yes)
                        exit_zixun();
                }
            };
            backPopup.show(video_parent, this, popType,1,docName);
        }else {
            exit_zixun();
        }
    }

    public void exit_zixun(){
        Log.e("exit_zixun","======exit_zixun=======");
        // Set first so the polling thread stops before the call is torn down.
        exiting = true;
        videoCallControl.terminate();
        userStatus = 1;
        // When logged in, a "exiting" overlay is shown and the activity finishes after 3 seconds;
        // otherwise it finishes at once unless GuideEasyActivity.jumpTODocView is set.
        if (Constant.login) {//登录以后跳转
            texttishi.setText("正在退出中。。。");
            guide_loading_rl.setVisibility(View.VISIBLE);
            guide_loading_rl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish(); //退出当前房间界面
                }
            }, 3000);
        }else{
            Log.i("exit_zixun","收到退出房间的回调"+GuideEasyActivity.jumpTODocView);
            if(!GuideEasyActivity.jumpTODocView){
                finish();
            }
        }

    }


    /**
     * Polled by the background thread; set by a successful join and again two seconds after each
     * recommendation reply, so checks never overlap.
     */
    boolean getDaoyiTuiJian = false;
    /**
     * Volatile so the background loop sees the exit request made on the UI thread.
     */
    private volatile boolean exiting = false;
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Each pass does at most one join or queue request plus an optional recommendation
            // check, then sleeps one second.
            while (!VideoChatActivity.this.isDestroyed() && !exiting){
                //没有加入排队 则加入排队
                if (queneId==-1 && mDoctorM !=null) {
                    // Repeats every second until a reply supplies a queue id; queGUID keeps the
                    // repeats tied to one entry.
                    insertQueue(userStatus,""+mDoctorM.getDocId());
                }
                //排队成功 每秒取一次排队信息
                if (queneId != -1) {
                    // Uses mDoctorM, which is non-null here because a queue id is only assigned
                    // after a join that required a doctor.
                    getUserQueue(""+mDoctorM.getDocId());
                }
                if(getDaoyiTuiJian){
                    getDaoyiTuiJian=false;
                    getDaoyiTuiJian();
                }
                try {
                    Thread.sleep(1000);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Requests recommendations for the current doctor and compares them with docLists, the doctors
     * already seen during this screen's life.
     */
    private void getDaoyiTuiJian(){
        if (mDoctorM==null){
            return;
        }
        DaoyiTuiJian dt = new DaoyiTuiJian(mDoctorM.getDocId()+"") {
            @Override
            public void handleRespone(DaoyiTuiJian.ResObj resObj) {
                if (resObj.getRET_CODE() == 1) {
                    try {
                        newdocLists = new ArrayList<>();
                        if (resObj.getDocList() != null) {
                            // For each returned doctor, it scans docLists for the same id; e.g.
                            // returned ids [5, 7] with docLists [5] add only 7 to both lists.
                            for (int i =0; i < resObj.getDocList().size(); i++) {
                                boolean b = true;
                                for (int k =0;k<docLists.size();k++){
                                    if ((docLists.get(k).getDocId() == resObj.getDocList().get(i).getDocId())) {
                                        b = false;
                                    }
                                }
                                if (b) {
                                    MyToast.daoyiTuiJianLog("1");
                                    docLists.add(resObj.getDocList().get(i));
                                    newdocLists.add(resObj.getDocList().get(i));
                                }
                            }
                            // The first unseen doctor wins; userStatus 6 makes the later EXIT
                            // close this screen without a popup.
                            if (newdocLists.size() > 0) {//检测到推荐医生自动切换
                                mTuiJianDoctorM = newdocLists.get(0);
                                //有新的医生自动跳转
                                userStatus = 6;
                                mHandler.sendEmptyMessage(JUMP_DOCTOR);
                            }
                        }
                    } catch (Exception e) {
                        Log.i(TAG,"getDaoyiTuiJian出现异常"+e.toString());
                        e.printStackTrace();
                    }
                }
                // Runs whatever the return code, re-arming the flag two seconds after the reply so
                // the loop asks again.
                buttonUpon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDaoyiTuiJian = true;
                    }
                }, 2000);
            }
        };
        dt.excute();
    }

    /**
     * Every recommended doctor seen so far, so a doctor only triggers a switch the first time they
     * appear.
     */
    ArrayList<DoctorM> docLists = new ArrayList<>();
    /**
     * Rebuilt on each successful reply and holds only that reply's unseen doctors.
     */
    ArrayList<DoctorM> newdocLists;//新获取的推荐的医生列表

}
