/*
 * Runs a video consultation inside a GuideEasyActivity through the MYYXRtc wrapper. onCreate
 * registers a receiver for the wrapper's login and message broadcasts, builds the MYYXRtc instance
 * tied to the activity's local and remote render containers, and registers a second receiver for
 * an external status action. Broadcasts then steer the call: a channel name marks the user as
 * logged in, a false VideoCapturer value schedules a rebuild of the local preview through
 * mHandler, a joined user shows the remote view, and a departed user ends the session through
 * initMGAViewEnd and terminate. Call state is shared through static flags in Constant and
 * TdocView.
 */
package com.pribefen.ybyuser.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pribefen.callcenter.yixin.MYYXRtc;
import com.pribefen.callcenter.yixin.RemotHold;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.activity.GuideEasyActivity;
import com.pribefen.ybyuser.activitycontrol.AtivityInterface;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.myview.TdocView;

import im.yixin.tv.yrtc.YXCameraCapture;
import im.yixin.tv.yrtc.render.YXSurfaceViewRender;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoCallControl implements AtivityInterface {
    protected YXCameraCapture cameraCapture;
    protected boolean videoEnabled = true;
    boolean onCreateRtcSuccess = false;
    String TAG = "VideoCallControl";
    /**
     * Bound to the Looper of the thread that constructs this control. Message 0 tears down and
     * rebuilds the local preview, and it exits early once terminate has nulled mMYYXRtc.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:  //打开本地预览

                    MyToast.makeText("case 0:  //打开本地预览");
                    if (mMYYXRtc == null) {
                        break;
                    }
                    // The old renderer is detached and the preview stopped before the container is
                    // cleared, so the engine never draws into a view that has been removed.
                    mMYYXRtc.getYXRtc().setupLocalVideoRenderer(null, 0, false);
                    mMYYXRtc.getYXRtc().stopVideoPreview();
                    mGA.render_localvideo.removeAllViews();
                    YXSurfaceViewRender surfaceView_Local = createVideoRender();
                    if (surfaceView_Local != null) {
                        // These z-order flags keep the small local surface above the remote
                        // SurfaceView in the same window.
                        surfaceView_Local.setZOrderOnTop(true);
                        surfaceView_Local.setZOrderMediaOverlay(true);
                        mGA.render_localvideo.addView(surfaceView_Local);
                        mMYYXRtc.getYXRtc().setupLocalVideoRenderer(surfaceView_Local, 0, false);
                        mMYYXRtc.getYXRtc().startVideoPreview();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    boolean isCreate = true;
    /**
     * Read once at construction, so initRtc uses the user id as it was when this control was
     * created.
     */
    private long userid = MyApplication.getUserId();
    String channelName="";
    private long remoteId;
    private String token;
    BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // Switching on a null action throws, and the outer catch swallows it, so such a
                // broadcast is ignored.
                switch (action) {
                    case "com.pribefen.callcenter.yixin.MYYXRtc.isLogin":
                        if (intent.hasExtra("isLogin")) {
                            Constant.login = intent.getBooleanExtra("isLogin", false);
                        }
                        // A channelName extra counts as a successful login and clears
                        // TdocView.isCall, whatever the isLogin extra said just above.
                        if (intent.hasExtra("channelName")) {
                            channelName = intent.getStringExtra("channelName");
                            Constant.login = true;
                            TdocView.isCall = false;
                        }
                        if (intent.hasExtra("VideoCapturer")) {
                            boolean b = intent.getBooleanExtra("VideoCapturer", false);
                            // A false value drops any pending rebuild and queues a new one 100 ms
                            // later, so a burst of such broadcasts yields one preview rebuild.
                            if (!b) {
                                mHandler.removeMessages(0);
                                mHandler.sendEmptyMessageDelayed(0, 100);
                            }
                        }
                        break;
                    case "com.pribefen.ybyuser.config.Constant":
                        break;
                    case "com.pribefen.callcenter.yixin.MYYXRtc.yx.msg":
                        try {
                            boolean bundle = intent.hasExtra("onError");
                            if (bundle) {
                                intent.getIntExtra("onError", -520);

                            }
                             // Each extra is checked on its own, so one broadcast that carries
                             // several extras runs every matching branch in this order.
                             bundle = intent.hasExtra("onUserLeft");
                            if (bundle) {
                                // The UI is reset first because terminate then nulls mMYYXRtc and
                                // clears channelName.
                                initMGAViewEnd();
                                terminate();
                            }
                            bundle = intent.hasExtra("onUserJoined");
                            if (bundle) {
                                intent.getIntExtra("onUserJoined", -520);
                                initMGAView();
                            }
                            bundle = intent.hasExtra("getRtcInfoError");
                            if (bundle) {
                                intent.getIntExtra("getRtcInfoError", -520);
                                Constant.login=false;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    /**
     * Runs when the remote user joins. It resets userautEnd, hides the waiting web view, sets
     * Constant.iscalling and shows the remote render. The consulting button state is applied 2000
     * ms later through a runnable posted on the local render view.
     */
    public void initMGAView() {
        mGA.userautEnd = 0;
        mGA.goneWaitWebview();
        Constant.iscalling=true;
        mGA.render_remote.setVisibility(View.VISIBLE);
        mGA. render_localvideo.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGA.ZiXunButton(Constant.ZX_STATE_IS_CONSULTING);

            }
        },2000);
    }

    /**
     * Closes the consultation UI. If a queue record exists, it stamps the record's end time and
     * adds it to the application's mQueueRecordSV, then sets the button back to free, sets
     * TdocView.isCall and exits the consultation.
     */
    public void initMGAViewEnd() {
        mGA.render_remote.setVisibility(View.INVISIBLE);
        if(mGA.mQueueRecord!=null){
            mGA.mQueueRecord.setUserTimeEnd(getCrruntTime());
            MyApplication.instance.mQueueRecordSV.add(mGA.mQueueRecord);
        }
        mGA.ZiXunButton(Constant.ZX_STATE_FREE);
        TdocView.isCall=true;
        mGA.exit_zixun();
    }

    /**
     * Returns the current local time in the pattern below, with millisecond precision; it is used
     * as the queue record's end time.
     */
    String getCrruntTime(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");//设置日期格式
        return simpleDateFormat.format(new Date());
    }
    /**
     * Uses wrap-content layout params sized by the parent render_localvideo, to which message 0
     * adds the view.
     */
    private YXSurfaceViewRender createVideoRender() {
        YXSurfaceViewRender render = new YXSurfaceViewRender(mGA);
        render.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return render;
    }
    /**
     * The yx receiver is registered before initRtc, so any broadcast that MYYXRtc sends during
     * init already has a listener. The status receiver is registered last.
     */
    @Override
    public void onCreate() {
        IntentFilter filter;
        filter = new IntentFilter();
        filter.addAction("com.pribefen.callcenter.yixin.MYYXRtc.isLogin");
        filter.addAction("com.pribefen.callcenter.yixin.MYYXRtc.yx.msg");
        mGA.registerReceiver(myBroadcastReceiver, filter);
        initRtc();
        registerReceiver();
    }
    /**
     * Host activity, set by the constructor before onCreate. Render containers, button state and
     * receiver registration all go through it.
     */
    GuideEasyActivity mGA;
    public VideoCallControl(GuideEasyActivity ga) {
        mGA=ga;
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // Shows the BUSIID extra of the activity's launch intent each time the activity resumes.
        MyToast.makeText("busiId=" + mGA.getIntent().getStringExtra("com.welvidex.ftconsult.extra.BUSIID"));
    }

    @Override
    public void onDestroy() {
        // Both receivers must have been registered by onCreate; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        if (mMYYXRtc != null) {
            mMYYXRtc.leave();
        }
        mGA.unregisterReceiver(myBroadcastReceiver);
        mGA.unregisterReceiver(receiver);
    }

    @Override
    public void terminate() {
        Constant.login = false;
        channelName="";
        if(mMYYXRtc!=null){
            mMYYXRtc.leave();
            mMYYXRtc=null;
        }
        TdocView.isCall=true;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public void clickConsultation() {
    }

    @Override
    public void start(DoctorM mDoctorM) {
        // Hands the chosen doctor to the application, which starts the consultation from there.
        MyApplication.instance.startWWZ(mDoctorM);
    }

    @Override
    public void switchAudio(int check) {

    }

    @Override
    public String getAccount() {
        // Returns the same value as getChannelName.
        return channelName;
    }

    @Override
    public void isConsulting() {

    }

    @Override
    public void joinQueuing() {

    }
    MYYXRtc mMYYXRtc;
    Boolean initiateVideoCall;
    /**
     * Leaves any existing session before replacing it. When called from onCreate, channelName is
     * still its initial value because no login broadcast has arrived yet. The remote holder and
     * setJustLookAtUser both use id 0L, and init runs only after the render containers are
     * attached.
     */
    private void initRtc() {
        MyToast.yiXinLog(channelName + "=initRtc=" + userid);
        if (mMYYXRtc != null) {
            mMYYXRtc.leave();
        }
        mMYYXRtc = new MYYXRtc(System.currentTimeMillis(), false, channelName, mGA, userid, false, true, null);
        mMYYXRtc.setRender_localvideo(mGA.render_localvideo);
        mMYYXRtc.addmRemotHolds(new RemotHold(0L,mGA.render_remote));
        mMYYXRtc.setJustLookAtUser(0L);
        mMYYXRtc.init();
    }
    /**
     * Listens only for the external STATUS action. It logs the RESULT extra (default 0) together
     * with BUSIID and shows the result in a toast.
     */
    private void registerReceiver() {
         receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), "com.welvidex.ftconsult.action.STATUS")) {
                    int result = intent.getIntExtra("com.welvidex.ftconsult.extra.RESULT", 0);
                    Log.i("msgt", "result==" + result + ",busiId=" + intent.getStringExtra("com.welvidex.ftconsult.extra.BUSIID"));
                    Toast.makeText(context, "result:" + result, Toast.LENGTH_SHORT).show();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welvidex.ftconsult.action.STATUS");
        mGA.registerReceiver(receiver, filter);
    }

    /**
     * Assigned in registerReceiver; onDestroy unregisters it.
     */
    BroadcastReceiver receiver;
}
