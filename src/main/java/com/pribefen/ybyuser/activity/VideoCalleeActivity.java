/*
 * Shows an incoming video call from the CallSession passed in the intent and lets the user accept
 * or reject it. Setup does four things: it registers a broadcast receiver and an IM callee
 * listener, starts CalleeService with the two render containers, and loops a ringback sound once
 * the sample loads. The receiver and the listener both close the screen on 2 or 4, and 2 also
 * terminates the CalleeService call. The instance flag is_call is set by agree, while
 * MyApplication.is_call is set for as long as this screen is open. onDestroy undoes the setup,
 * hands IM callbacks back to MyApplication.callAnnouncer and starts the first session still queued
 * in MyApplication.sessionList.
 */
package com.pribefen.ybyuser.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.callcenter.control.CalleeService;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.listener.CalleeListenner;
import com.pribefen.callcenter.mode.CallSession;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.myview.view.widget.BorderView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class VideoCalleeActivity extends BasicActivity{
    @BindView(R.id.render_localvideo)
    LinearLayout renderLocalvideo;
    @BindView(R.id.render_remote)
    LinearLayout renderRemote;
    static String TAG = VideoCalleeActivity.class.getSimpleName();
    @BindView(R.id.call_bg)
    LinearLayout call_bg;
    @BindView(R.id.agree)
    LinearLayout agree;
    @BindView(R.id.reject)
    LinearLayout reject;
    CallSession mCallSession;
    @BindView(R.id.call_btn)
    LinearLayout call_btn;
    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.end)
    TextView end;

    /**
     * Stream ID from SoundPool.play, used by agree, reject and onDestroy to stop the ring; it
     * stays 0 until playSound runs.
     */
    int turnSignal = 0;

    @BindView(R.id.view)
    View vie;

    /**
     * Reads views bound to this activity, so it must run after binding. The "mCallSession" extra
     * must be non-null and have a non-null caller icon, or the name and icon steps throw.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initImageLoader();
        MyApplication.is_call = true;
        videocalleeReceiver = new VideocalleeReceiver();
        //注册广播接受器
        IntentFilter videocallcancel = new IntentFilter("VIDEO_CALLEE");
        // With a broadcast permission given, only senders holding that permission are delivered;
        // onDestroy unregisters the receiver.
        registerReceiver(videocalleeReceiver, videocallcancel, "com.pribefen.ybyuser.permissions.MY_BROADCAST", null);

        BorderView bv = new BorderView(this);
        bv.setBackgroundResource(R.drawable.border_f);
        bv.attachTo(call_btn);
        bv.getEffect().setScale(1.3f);

        mCallSession = (CallSession) getIntent().getSerializableExtra("mCallSession");

        name.setText(mCallSession.getCallerName());

        Log.e("呼叫", "getCalleeAccount:" + mCallSession.getCalleeAccount());
        Log.e("呼叫", "getCallerAccount:" + mCallSession.getCallerAccount());

        // An icon containing "http" is used as a full URL, anything else as a server path;
        // backslashes become slashes in both, e.g. "img\a.png" becomes Constant.serverIPserver +
        // "img/a.png".
        if (mCallSession.getCallerIcon().contains("http")) {
            imageLoader.displayImage(mCallSession.getCallerIcon().replace("\\", "/"), icon, options);
        } else {
            imageLoader.displayImage(Constant.serverIPserver + mCallSession.getCallerIcon().replace("\\", "/"), icon, options);
        }

        // The last argument is 1 only when Constant.appID is 1057, the same case in which onStop
        // ends the call.
        CalleeService.getInstance().init(this, renderRemote, renderLocalvideo, MyApplication.getUserId(), Constant.appID == 1057 ? 1 : 0);
        // Routes callee status changes from IM into mCalleeListenner until onDestroy restores
        // MyApplication.callAnnouncer.
        IMClient.getInstance().setmCalleeListenner(mCalleeListenner);
        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // A loop count of 500 keeps the ring going until agree, reject or onDestroy stops the
        // stream kept in turnSignal. Playback starts once the sample has finished loading.
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 means the load succeeded; checking is_call skips the ring when agree
                // was pressed before the sample finished loading.
                if (status == 0 && !is_call) {
                    playSound(sampleId, 500);
                }
            }
        });
        mSoundPool.load(this, R.raw.ringback, 1);
    }

    SoundPool mSoundPool;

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

        Log.e("呼叫", "播放1");
        // Both channels get the current music volume as a fraction of its maximum, e.g. 6 of 15
        // gives 0.4, so the ring follows the media volume.
        AudioManager am = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//返回当前AudioManager对象的最大音量值
        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);//返回当前AudioManager对象的音量值
        float volumnRatio = volumnCurrent / audioMaxVolumn;
        turnSignal = mSoundPool.play(sound, //播放资源的ID
                volumnRatio, //左声道音量
                volumnRatio, //右声道音量
                1, //优先级,0为最低
                number, //循环次数,0不循环,-1一直循环
                1f); //回放速度值,范围在0.5-2.0播放速度由慢到快
        Log.e("呼叫", "播放2");
    }

    /**
     * Handles status the same way as VideocalleeReceiver: 2 terminates the CalleeService call and
     * closes, 4 only closes, any other value is ignored.
     */
    CalleeListenner mCalleeListenner = new CalleeListenner() {
        @Override
        public void callerStatusChange(CallSession session) {
            Log.e("1111111111" , session.getCallerStatus() + "" );
            switch (session.getCallerStatus()) {
                case 2:
                    CalleeService.getInstance().terminate();
                    finish();
                    break;
                case 4:
                    finish();
                    break;
            }
        }
        @Override
        public void loadingViewFrame(long arg0, long arg1) {
        }

    };
    /**
     * Set by agree and cleared at the end of the reject path; while true, back is refused and a
     * late-loading ring is not started.
     */
    Boolean is_call = false;

    /**
     * Must run before the caller icon is displayed; images are cached in memory and on disk,
     * decoded as RGB_565 and faded in over 100 ms.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .displayer(new FadeInBitmapDisplayer(100, false, false, true))
                .build();
    }

    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    @Override
    public void onBackPressed() {
        // Back is refused with a hint only after agree; before that it terminates the
        // CalleeService session and closes.
        if (is_call) {
            Toast.makeText(this, "您当前正在通话中,需要退出请挂断！", Toast.LENGTH_SHORT).show();
        } else {
            CalleeService.getInstance().terminate();
            super.onBackPressed();
        }
    }

    @OnClick({R.id.agree, R.id.reject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Stops the ring, relabels end so a later reject press terminates instead of
            // rejecting, hides the answer controls and accepts the session.
            case R.id.agree:
                if (mSoundPool != null) {
                    mSoundPool.stop(turnSignal);
                }
                is_call = true;
                end.setText("挂断");
                call_bg.setVisibility(View.GONE);
                agree.setVisibility(View.GONE);
                vie.setVisibility(View.GONE);
                CalleeService.getInstance().agree(mCallSession);
                break;
            case R.id.reject:
                MyApplication.is_call = false;
                // The button still reads "拒绝" while the call has not been accepted
                if (this.end.getText().equals("拒绝")) {
                    CalleeService.getInstance().reject(mCallSession);
                } else {
                    CalleeService.getInstance().terminate();
                }
                if (mSoundPool != null) {
                    mSoundPool.stop(turnSignal);
                }
                try {
                    // Queued sessions with this caller account are removed so onDestroy does not
                    // pass this caller to MyApplication.call. With a non-empty queue the method
                    // returns right after finish, and any exception from the loop is printed and
                    // falls through to the finish below.
                    if (MyApplication.sessionList.size() != 0) {
                        for (CallSession c : MyApplication.sessionList) {
                            if (c.getCallerAccount().equals(mCallSession.getCallerAccount())) {
                                MyApplication.sessionList.remove(c);
                            }
                        }
                        finish();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                is_call = false;
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();
        // For appID 1057, leaving the foreground ends the call and closes the screen.
        if(Constant.appID == 1057){
            Log.i(TAG, "TCL需要onStop");
            CalleeService.getInstance().terminate();
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        // The receiver is removed and the ring stopped. The pool is released and nulled so later
        // checks skip it, the shared flag is cleared and IM callbacks go back to the application's
        // announcer.
        unregisterReceiver(videocalleeReceiver);
        if (mSoundPool != null) {
            Log.e("呼叫", "停止");
            mSoundPool.stop(turnSignal);
            mSoundPool.release();
            mSoundPool = null;
        }
        MyApplication.is_call = false;
        IMClient.getInstance().setmCalleeListenner(MyApplication.callAnnouncer);
        // Then the first call still queued in MyApplication.sessionList is started, which is why
        // reject prunes entries for this caller.
        if (MyApplication.sessionList.size() != 0) {
            MyApplication.call(MyApplication.sessionList.get(0));
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.video_callee_activity_layout;
    }

    private VideocalleeReceiver videocalleeReceiver;

    //广播接收器
    private class VideocalleeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "data" extra yields -1, which matches no case and is ignored; 2 and 4 act
            // as in mCalleeListenner.
            int data = intent.getIntExtra("data", -1);
            switch (data) {
                case 2:
                    CalleeService.getInstance().terminate();
                    finish();
                    break;
                case 4:
                    finish();
                    break;
            }
        }
    }
}
