/*
 * Places an outgoing video call to the sessions passed in the intent and shows the callee's name
 * and icon while a ringback loops. CallerService drives the call and reports callee status through
 * mCallerListenner. Status 5 stops the ring and moves the local preview into a corner, 2 and 3 end
 * the call and close after a second, and 4 closes at once. When the intent carries a record id,
 * the call state is posted to the server as 2 on answer and 3 on end, through mHttpControl, which
 * initHttp must create first. onDestroy stops the counter thread, releases the sound and starts
 * the first session left in MyApplication.sessionList.
 */
package com.pribefen.ybyuser.activity;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.callcenter.control.CallerService;
import com.pribefen.callcenter.listener.CallerListenner;
import com.pribefen.callcenter.mode.CallSession;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.CallRecordBean;
import com.pribefen.ybyuser.model.OrderScoreBean;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCallerActivity extends BasicActivity{
    @BindView(R.id.render_localvideo)
    LinearLayout renderLocalvideo;
    @BindView(R.id.render_remote)
    LinearLayout renderRemote;
    /**
     * 挂断
     */
    @BindView(R.id.endVideoCall)
    ImageView endVideoCall;
    static String TAG = VideoCallerActivity.class.getSimpleName();
    int turnSignal = 0;
    SoundPool mSoundPool;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.icon)
    CircleImageView icon;
    private HttpControl mHttpControl;
    OrderScoreBean orderScoreBean;

    /**
     * Sessions to invite, read from the "sessionList" extra and handed to inviteVideoCall.
     */
    ArrayList<CallSession> sessionList;

    /**
     * The "icon" extra must be non-null; a missing "id" leaves -1, which skips every server
     * report.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        MyApplication.is_call = true;
        sessionList = (ArrayList<CallSession>) getIntent().getSerializableExtra("sessionList");
        initHttp();
        name.setText(getIntent().getStringExtra("name"));
        id = getIntent().getIntExtra("id",-1);
        if (getIntent().getStringExtra("icon").contains("http")) {
            imageLoader.displayImage(getIntent().getStringExtra("icon").replace("\\", "/"), icon);
        } else {
            imageLoader.displayImage(Constant.serverIPserver + getIntent().getStringExtra("icon").replace("\\", "/"), icon);
        }
        // The listener is given to init before the invitation is sent; the last argument is 1 only
        // for appID 1057.
        CallerService.getInstance().init(this, renderRemote, renderLocalvideo, MyApplication.getUserId(), mCallerListenner, Constant.appID == 1057 ? 1 : 0);
        CallerService.getInstance().inviteVideoCall(sessionList);
        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Unlike the callee screen, the ring starts whenever the sample loads with status
                // 0.
                if (status == 0) {
                    playSound(sampleId, 500);
                }
            }
        });
        int sourceid = mSoundPool.load(this, R.raw.ringback, 1);
    }

    /**
     * Starts a background loop that bumps elapsed every 100 ms and asks mHandler to show it in
     * name, so after about 3 s the name reads 30; the loop ends once onDestroy sets its flag.
     */
    public  void  test(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!onDestroy){
                    mHandler.sendEmptyMessage(1);
                    elapsed++;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 播放音效
     * <pre>
     * 说明 :
     *  1.播放位置, 左右声道很平衡的中间位置
     *  2.播放优先级为1
     *  3.播放速度为正常播放速度不调整
     * </pre>
     */
    public void playSound(int sound, int number) {
        // Waits 300 ms before starting the stream, blocking whichever thread delivered the load
        // callback.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AudioManager am = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//返回当前AudioManager对象的最大音量值
        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);//返回当前AudioManager对象的音量值
        // The ring follows media volume, e.g. 9 of 15 gives 0.6 on both channels; the stream ID
        // goes to turnSignal so status 5 and onDestroy can stop it.
        float volumnRatio = volumnCurrent / audioMaxVolumn;
        turnSignal = mSoundPool.play(sound, //播放资源的ID
                volumnRatio, //左声道音量
                volumnRatio, //右声道音量
                1, //优先级,0为最低
                number, //循环次数,0不循环,-1一直循环
                1f); //回放速度值,范围在0.5-2.0播放速度由慢到快
    }

    /**
     * Hang-up ends the call, reports state 3 with the user's wxid when a record id exists, then
     * closes one second later via handler message 0.
     */
    @OnClick(R.id.endVideoCall)
    public void onViewClicked() {
        CallerService.getInstance().endVideoCall(true);
        if(id != -1){
            setEndCallState(MyApplication.getUserId(),id , MyApplication.wxid,3);
        }
        mHandler.sendEmptyMessageDelayed(0, 1000);

    }

    /**
     * Record id from the "id" extra; -1 means no record and disables both state reports.
     */
    int id=-1 ;
    CallerListenner mCallerListenner = new CallerListenner() {
        @Override
        public void calleeStatusChange(CallSession mCallSession) {
            Log.i(TAG, "mCallSession.getCalleeStatus()=" + mCallSession.getCalleeStatus());
            int status = mCallSession.getCalleeStatus();
            // Toasts and view changes are posted to renderLocalvideo, which runs them on the UI
            // thread; the 2 and 3 paths differ only in toast text and the flag given to
            // endVideoCall.
            switch (status) {
                case 2:
                    MyApplication.is_call = false;
                    renderLocalvideo.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VideoCallerActivity.this, "对方拒绝了你", Toast.LENGTH_SHORT).show();
                        }
                    });
                    CallerService.getInstance().endVideoCall(true);
                    if(id != -1){
                        setEndCallState(MyApplication.getUserId(),id , MyApplication.wxid,3);
                    }
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
                // Status 4 closes at once without ending the call or reporting a state.
                case 4:
                    MyApplication.is_call = false;
                    finish();
                    break;
                case 3:
                    MyApplication.is_call = false;
                    renderLocalvideo.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VideoCallerActivity.this, "对方挂断了", Toast.LENGTH_SHORT).show();
                        }
                    });
                    CallerService.getInstance().endVideoCall(false);
                    if(id != -1){
                        setEndCallState(MyApplication.getUserId(),id , MyApplication.wxid,3);
                    }
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
                // Status 5 reports state 2 and shrinks the local preview to a 300x200 px box at
                // the top right with 30 px margins, -1 being RelativeLayout.TRUE for these rules.
                // The ring stops and the state label changes only while the sound pool still
                // exists.
                case 5:
                    renderLocalvideo.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSoundPool != null) {
                                mSoundPool.stop(turnSignal);
                                state.setText("已接听");
                            }
                            if(id != -1){
                                setCallState(MyApplication.getUserId(),id ,2);
                            }
                            RelativeLayout.LayoutParams laParams = new RelativeLayout.LayoutParams(300, 200);
                            laParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                            laParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                            laParams.setMargins(0, 30, 30, 0);
                            renderLocalvideo.setLayoutParams(laParams);
                        }
                    });
                    break;
                default:
                    break;
            }

        }

        @Override
        public void loadingViewFrame(long arg0, long arg1) {
        }
    };
    /**
     * Message 0 finishes the activity, message 1 shows elapsed in name; both run on the thread
     * that created the handler.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    finish();
                    break;
                case 1:
                    name.setText(elapsed+"");
                    break;
            }
        }
    };
    int elapsed = 0;

    /**
     * Posts uid, id and state, e.g. uid 12, id 34, state 2 gives {"uid":12,"id":34,"state":2}; a
     * JSON error is printed and the partly filled object is still sent.
     */
    void  setCallState(int uid,int id,int state) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("id", id);
            jsonObject.put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/singleCallController/setCallState", jsonObject.toString());
    }


    /**
     * Same endpoint as setCallState with wxid added; every caller here passes state 3.
     */
    void  setEndCallState(int uid,int id,String wxid,int state) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("id", id);
            jsonObject.put("wxid", wxid);
            jsonObject.put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/singleCallController/setCallState", jsonObject.toString());
    }


    private void initHttp() {
        // Responses are only logged. A body without "status" or a null json ends in the catch, and
        // a getCallRecord reply is parsed into a CallRecordBean.
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 1) {
            @Override
            public void handleResponse(String url, JSONObject json, String errorMsg) {
                try {
                    Log.e("网络请求", json.toString() + "");
                    int state = json.getInt("status");
                    if (url.equals("/ybysys/rest/singleCallController/getCallRecord")) {
                        CallRecordBean callRecordBean = JsonHelper.getObjectMapper().readValue(json.toString(), CallRecordBean.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    boolean onDestroy = false;
    @Override
    protected void onDestroy() {
        // Setting the flag first stops the test loop at its next check.
        onDestroy = true;
        Log.i(TAG, "onDestroy");
        if (mSoundPool != null) {
            mSoundPool.stop(turnSignal);
            mSoundPool.release();
            mSoundPool = null;
        }
        MyApplication.is_call = false;
        // Starts the first session still queued in the application, as the callee screen does.
        if (MyApplication.sessionList.size() != 0) {
            MyApplication.call(MyApplication.sessionList.get(0));
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back ends the call with flag true before closing, with no state report.
        CallerService.getInstance().endVideoCall(true);
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();
        // For appID 1057, leaving the foreground ends the call and closes the screen.
        if(Constant.appID == 1057){
            CallerService.getInstance().endVideoCall(true);
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.video_caller_activity_layout;
    }
}
