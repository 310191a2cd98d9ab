/*
 * Runs the consultation screen on a TV. It mirrors the state of the ConsultService singleton, both
 * by replaying that state when the screen is created and resumed and by reacting to
 * NotificationReceiver broadcasts. Those broadcasts drive message display, the doctor card,
 * recommended drugs, the start of talking (timer plus video) and the finish of the consultation.
 * Video capture and rendering objects are built here, but they are handed to the service, which
 * opens and closes the actual streams. Finishing goes through processFinish, which runs at most
 * once: it stops the service and, when the screen is visible, sends the recommended drug list back
 * to a caller-named activity.
 */
package com.welvidex.ftconsulttv.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.welvidex.ftcodec.VideoCapture;
import com.welvidex.ftcodec.VideoRenderer;
import com.welvidex.ftconsulttv.R;
import com.welvidex.ftconsulttv.model.AddOrderData;
import com.welvidex.ftconsulttv.model.ConsultConfig;
import com.welvidex.ftconsulttv.model.DoctorDetail;
import com.welvidex.ftconsulttv.model.DrugToBuy;
import com.welvidex.ftconsulttv.model.HandlerTimer;
import com.welvidex.ftconsulttv.model.NetStatus;
import com.welvidex.ftconsulttv.service.ConsultService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 问诊画面
 */
public class ConsultActivity extends Activity implements HandlerTimer.Callback, View.OnClickListener,
        VideoCapture.ErrorCallback, CompoundButton.OnCheckedChangeListener {

    //Android5.0以上需动态权限申请
    public static final int CODE_REQUEST_PERMISSION = 111;

    /**
     * 从intent的extra数据中获取回调类名
     */
    public static final String KEY_CALLBACK_CLASS = "call_back_class";

    /**
     * 从intent的extra数据中获取处方链ID
     */
    public static final String KEY_CHAIN_ID = "chain_id";

    /**
     * 从intent的extra数据中获取版本号
     */
    public static final String KEY_VERSION_CODE = "version_code";

    /**
     * intent中extra的key
     */
    public static final String KEY_BUNDLE = "bundle";

    private static final String TAG = "Consult2Activity";
    private SurfaceView viewEncoder;
    private GLSurfaceView viewDecoder;
    /**
     * Extras bundle from the launching intent (KEY_BUNDLE); when present, its KEY_CALLBACK_CLASS
     * string becomes the action of the intent started by processFinish.
     */
    private Bundle bundle;

    private TextView txtTitle;
    private TextView txtRcmCount;
    private TextView txtRecommend;
    private CheckBox btnRecommend;
    private CheckBox btnVideo;
    private ImageView iconNetStatus;

    private LinearLayout layoutBtn;
    private RelativeLayout layoutCtrl;
    private FrameLayout frameVideo;

    private VideoCapture videoCapture;
    private VideoRenderer videoRenderer;

    private ConsultConfig config;
    /**
     * Starts true so that nothing opens video or auto-finishes before the first onResume; onPause
     * sets it back, and several paths only act while it is false.
     */
    private boolean isPaused = true;
    /**
     * Latch for processFinish and processFinish2: once set, every later call returns immediately.
     */
    private boolean processFinished = false;
    private boolean isClick = false;
    /**
     * Remembers whether local video is on, so onResume can restore the checkbox and preview, and
     * so the proximity listener leaves the screen alone during video.
     */
    private boolean isVideo = false;
    private HandlerTimer handlerTimer;
    private Handler delayFinishHandler = new Handler();
    /**
     * Kept so that the back key and the hang-up button can cancel a pending 3-second auto-finish
     * before it fires.
     */
    private Runnable delayFinishRunnable;
    /**
     * Non-null while the no-microphone dialog exists; showNoVoiceDlg uses it to avoid stacking
     * dialogs.
     */
    private CustomDialog noVoiceDlg;
    private NotificationReceiver notificationReceiver;

    /**
     * Proximity screen-off lock, created in onCreate but acquired and released only by
     * MySensorEventListener.
     */
    private PowerManager.WakeLock localWakeLock = null;
    private SensorManager mSensorManager;
    private PowerManager powerManager;
    private Sensor mSensor;
    private MySensorEventListener sensorEventListener;

    private CircleImageView imgDocHead;
    private TextView txtDocName;
    private TextView txtDocJob;
    private TextView txtDocHos;
    private TextView txtIntroduce;
    private TextView txtAdept;

    private ImageLoader imageLoader;
    private RequestQueue mQueue;
    private ImageLoader.ImageListener listener;

    private String mSymptom;//症状
    private AudioManager audioManager;
    /**
     * Local copy of the last non-empty recommendation list, refilled by showRecommend.
     */
    private List<DrugToBuy> mDrugToBuyList = new ArrayList<>();
    private HeadsetPlugReceiver headsetPlugReceiver;

    /**
     * The service instance may be null; almost every entry point checks this before touching it.
     */
    private ConsultService getConsultService() {
        return ConsultService.getInstance();
    }

    /**
     * Builds the views and the media objects but does not read service state; that happens in
     * onPostCreate, after the service can be queried.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕常亮并全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_consult);
        audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        mSensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
        // The proximity sensor feeds MySensorEventListener, which is registered in onResume and
        // unregistered in onPause.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Created up front so that the sensor listener and onDestroy can release it without a null
        // check in the usual case.
        localWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "power");

        config = new ConsultConfig(this, new NetStatus(this));

        frameVideo = (FrameLayout) findViewById(R.id.frameVideo);
        layoutBtn = (LinearLayout) findViewById(R.id.layoutBtn);
        layoutCtrl = (RelativeLayout) findViewById(R.id.layoutCtrl);
        viewEncoder = (SurfaceView) findViewById(R.id.viewEncoder);
        viewDecoder = (GLSurfaceView) findViewById(R.id.viewDecoder);
        txtRcmCount = (TextView) findViewById(R.id.txtRcmCount);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("");
        txtRecommend = (TextView) findViewById(R.id.txtRecommend);
        txtRecommend.setText("");
        txtRecommend.setOnClickListener(this);

        btnVideo = (CheckBox) findViewById(R.id.btnVideo);
        imgDocHead = (CircleImageView) findViewById(R.id.doc_head);
        txtDocName = (TextView) findViewById(R.id.txt_doc_name);
        txtDocJob = (TextView) findViewById(R.id.txt_doc_job);
        txtDocHos = (TextView) findViewById(R.id.txt_doc_hos);
        txtIntroduce = (TextView) findViewById(R.id.txt_introduce);
        txtAdept = (TextView) findViewById(R.id.txt_adept);
        btnRecommend = (CheckBox) findViewById(R.id.btnRecommend);
        iconNetStatus = (ImageView) findViewById(R.id.iconNetStatus);

        findViewById(R.id.layoutView).setOnClickListener(this);
        btnVideo.setOnCheckedChangeListener(this);
        btnRecommend.setOnCheckedChangeListener(this);

        txtRcmCount.setVisibility(View.GONE);
        iconNetStatus.setEnabled(true);
        frameVideo.setVisibility(View.GONE);
        // Both previews are SurfaceViews; putting the encoder preview on top keeps the small local
        // camera view above the remote GL surface.
        viewEncoder.setZOrderOnTop(true);

        //初始化解码显示
        viewDecoder.setEGLContextClientVersion(2);
        // The GLES version must be set before setRenderer, which is why the version call comes
        // first.
        videoRenderer = new VideoRenderer(viewDecoder);
        viewDecoder.setRenderer(videoRenderer);

        videoCapture = new VideoCapture(viewEncoder.getHolder());
        videoCapture.setOnErrorCallback(this);
        // May be null when the screen is launched without the extras bundle; processFinish then
        // just finishes.
        bundle = this.getIntent().getBundleExtra(KEY_BUNDLE);

        // Initial layout hides the video and recommend buttons and shows the tips image until
        // startTalking calls showView.
        hideView();
        handlerTimer = new HandlerTimer(1000, this);

        mQueue = Volley.newRequestQueue(this);
        // The cache never returns or stores a bitmap, so every avatar request goes through the
        // Volley queue.
        imageLoader = new ImageLoader(mQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String s) {
                return null;
            }

            @Override
            public void putBitmap(String s, Bitmap bitmap) {
            }
        });

        // Gives the D-pad a starting point in the three-position focus row handled by onKeyDown.
        layoutCtrl.requestFocus();
        //音量键控制媒体音量
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //通知语音服务，本应用请求录音
        Intent intent = new Intent("com.iflytek.xiri.request.audiorecord");
        intent.setPackage("com.iflytek.xiri2.hal ");
        intent.putExtra("package", "com.welvidex.ftconsulttv");
        // This request is paired with the release broadcast sent in onDestroy.
        sendBroadcast(intent);
    }

    /**
     * Runs after onCreate and before onResume, so the UI is brought into line with the service
     * before the first resume applies the video state.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Log.e(TAG, "onPostCreate");
        ConsultService consultService = getConsultService();
        // Without a service there is nothing to show, so the screen closes right away.
        if(null == consultService){
            finish();
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConsultService.NOTIFICATION_ACTION);
        notificationReceiver = new NotificationReceiver();
        registerReceiver(notificationReceiver, filter);
        sensorEventListener = new MySensorEventListener();
        // The capture settings come from the service, except the frame rate, which is fixed at 15
        // here.
        videoCapture.setResolution(consultService.getVideoWidth(), consultService.getVideoHeight());
        videoCapture.setOrientation(consultService.getVideoOrientation());
        videoCapture.setFrameRate(15);
        videoCapture.setFrontCamera(consultService.isFrontCamera());
        showMessage(consultService.getMessage());
        showDoctor();
        showRecommend();
        // Status 0 leaves the waiting layout in place, 1 enters the talking state and 2 runs the
        // finish flow, which covers the case where the service changed state before this screen
        // existed.
        if (consultService.getStatus() != 0) {
            if (consultService.getStatus() == 1) {//开始诊疗
                startTalking();
            } else if (consultService.getStatus() == 2) {//结束诊疗
                finishConsult();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // The recommendation text is cleared on every resume, so it reappears only when
        // showRecommend runs again, for example from a show-recommend notification.
        txtRecommend.setText("");
        txtRecommend.setVisibility(View.GONE);
        txtRcmCount.setVisibility(View.GONE);

        isPaused = false;

        if (null == getConsultService()) return;

        // Restores the checkbox and preview from isVideo, since the views may have been reset
        // while the screen was away.
        if (isVideo) {

            btnVideo.setChecked(true);
            frameVideo.setVisibility(View.VISIBLE);
            viewEncoder.setVisibility(View.VISIBLE);
        } else {
            btnVideo.setChecked(false);
            frameVideo.setVisibility(View.GONE);
            viewEncoder.setVisibility(View.GONE);
        }

        // Registered only while visible; onPause removes the listener.
        mSensorManager.registerListener(sensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // startTalking skips openVideo while paused, so a consultation that began in the
        // background gets its video opened here.
        if (getConsultService().getStatus() == 1) {
            openVideo();
        }
        // Replays the finish flow for a consultation that ended while the screen was paused:
        // finish type 1 finishes at once, type 0 after 3 seconds, and other types do nothing here.
        if(getConsultService().getStatus() ==2 ){
            if(getConsultService().getFinishType() == 1){
                processFinish(false);
            }else if(getConsultService().getFinishType() ==0){
                //暂不清除服务
                delayFinishRunnable = new Runnable() {
                    @Override
                    public void run() {
                        processFinish(false);
                    }
                };
                delayFinishHandler.postDelayed(delayFinishRunnable, 3000);
            }
        }
    }


    @Override
    protected void onPause() {
        isPaused = true;
        mSensorManager.unregisterListener(sensorEventListener);
        // Drops any pending 3-second auto-finish, so a delayed finish never fires while the screen
        // is hidden; onResume schedules it again if the status is still 2.
        delayFinishHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * 当有按键事件传入时
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Left and right move focus across three positions, btnVideo, layoutCtrl and btnRecommend.
        // Each press moves one step, and at either end nothing moves. The key is consumed in every
        // case, so the default focus search never runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT://向左键
                if (layoutCtrl.isFocused()) {//根据焦点所在的View（功能按钮）进行左右移动
                    layoutCtrl.clearFocus();
                    btnVideo.requestFocus();
                } else if (btnRecommend.isFocused()) {
                    btnRecommend.clearFocus();
                    layoutCtrl.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT://向右键
                if (layoutCtrl.isFocused()) {
                    layoutCtrl.clearFocus();
                    btnRecommend.requestFocus();
                } else if (btnVideo.isFocused()) {
                    btnVideo.clearFocus();
                    layoutCtrl.requestFocus();
                }
                return true;
        }
        //手动判断返回
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // With no service, back is swallowed and nothing else happens.
            if (null == getConsultService()) return true;
            if (delayFinishRunnable != null) {//延时退出前可提前退出 清除后台服务
                delayFinishHandler.removeCallbacks(delayFinishRunnable);
                delayFinishRunnable = null;
            }
            // Clears and stops the service. The key then reaches the default handling, and with no
            // dialog showing, the overridden onBackPressed does nothing.
            processFinish(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases everything in roughly the reverse order of setup: timer, delayed finishes, the
     * image request queue, the notification receiver, the wake lock and the dialog.
     */
    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy");
        handlerTimer.stop();
        delayFinishHandler.removeCallbacksAndMessages(null);
        delayFinishRunnable = null;
        if (mQueue != null) {
            mQueue.stop();
        }
        if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver);
            notificationReceiver = null;
        }
        if (localWakeLock != null) {
            // With reference counting off, a single release drops the lock however many times it
            // was acquired.
            localWakeLock.setReferenceCounted(false);
            localWakeLock.release();
            localWakeLock = null;
        }
        if (null != noVoiceDlg) {
            noVoiceDlg.dismiss();
            noVoiceDlg = null;
        }
        //通知语音服务，本应用释放录音
        Intent intent = new Intent("com.iflytek.xiri.release.audiorecord");
        intent.setPackage("com.iflytek.xiri2.hal ");
        intent.putExtra("package","com.welvidex.ftconsulttv");
        sendBroadcast(intent);

        super.onDestroy();
    }

    /**
     * 显示医生信息
     */
    private void showDoctor() {
        if (null == getConsultService())
            return;
        // A null card leaves the previous doctor fields as they are.
        DoctorDetail doctor = getConsultService().getDoctorCard();
        if (null == doctor)
            return;
        txtDocName.setText(doctor.getName());
        // The job line joins department and title with two spaces, so department "X" and title "Y"
        // give "X  Y".
        txtDocJob.setText(doctor.getDpmt() + "  " + doctor.getJobTitle());
        txtDocHos.setText(doctor.getHospitalName());
        txtIntroduce.setText(doctor.getProfile());
        txtAdept.setText(doctor.getProfession());
        // The same default drawable serves both as the loading placeholder and as the error image.
        listener = ImageLoader.getImageListener(imgDocHead, R.drawable.img_doctor_default,R.drawable.img_doctor_default);
        imageLoader.get(doctor.getAvatarUrl(), listener);
    }

    /**
     * 显示推荐药品
     */
    private void showRecommend() {
        ArrayList<DrugToBuy> drugToBuyList = AddOrderData.getInstance().getDrugToBuyList();
        // A null or empty list changes nothing, so the earlier badge and text stay on screen.
        if (drugToBuyList != null && drugToBuyList.size() > 0) {
            mDrugToBuyList.clear();
            mDrugToBuyList.addAll(drugToBuyList);
            txtRcmCount.setVisibility(View.VISIBLE);
            txtRcmCount.setText(drugToBuyList.size() + "");

            String temp = "";
            for (DrugToBuy drugToBuy : drugToBuyList) {
                // Each drug becomes a tab-indented line "name(xcount)". For drugs A×2 and B×1 the
                // text is "\tA(x2)\n\tB(x1)" and the badge shows 2.
                temp += (temp.length() > 0 ? "\n" : "")
                        + "\t" + drugToBuy.getCnName() + "(x" + drugToBuy.getCount() + ")";
            }
            txtRecommend.setText(temp);
            showRecommendView();//显示桌面底部的推荐药品
        }
    }

    /**
     * 显示诊疗中,开始计时,开启视频
     */
    private void startTalking() {
        showView();
        // While paused, video is deferred to onResume, which opens it when the status is 1.
        if (!isPaused)
            openVideo();
        handlerTimer.start(true);
    }

    /**
     * 完成问诊
     */
    private void finishConsult() {
        // The finish layout is shown first, whatever the finish type.
        showFinish();
        // Finish type 2 means no sound. The dialog's button ends the screen through finish(), not
        // through processFinish.
        if(null != getConsultService() && getConsultService().getFinishType() == 2 ){
            if(null != noVoiceDlg && !noVoiceDlg.isShowing()){
                showNoVoiceDlg();
            }else if(null == noVoiceDlg){
                showNoVoiceDlg();
            }
        }
        // When hidden, nothing further happens here; onResume replays the finish by type. While
        // visible, type 0 waits 3 seconds and type 2 waits on the dialog. Type 1, or a null
        // service, finishes at once.
        if (!isPaused) {//画面可见时
            if(null!= getConsultService() && getConsultService().getFinishType() != 1 ){
                if(getConsultService().getFinishType() ==0){
                    delayFinishRunnable = new Runnable() {//延时3秒退出
                        @Override
                        public void run() {
                            processFinish(false);
                        }
                    };
                    delayFinishHandler.postDelayed(delayFinishRunnable, 3000);
                }
            } else {
                processFinish(false);//直接结束不需要显示按钮等待
            }
        }
    }

    /**
     * 显示需要的提示语
     *
     * @param message
     */
    private void showMessage(String message) {
        // Null or empty messages are ignored, so the title keeps its last text.
        if (TextUtils.isEmpty(message))
            return;
        txtTitle.setText(message);

        if (message.startsWith("未检测到摄像头")) {
            Toast.makeText(this, "未检测到摄像头", Toast.LENGTH_LONG).show();
        }
        // The net icon goes to its disabled state when the message contains "connection lost" or
        // "connection failed". No path here re-enables it.
        if (message.indexOf("连接已断开") >= 0 || message.indexOf("连接失败") >= 0) {//在显示断开连接或者连接失败后,状态显示为断开
            iconNetStatus.setEnabled(false);
        }
    }

    /**
     * 结束问诊显示界面
     */
    private void showFinish() {
        // Stopping the timer freezes the elapsed-time title, so it no longer updates.
        handlerTimer.stop();
        // The control bar animates in only if it is currently hidden, so a repeat call does not
        // replay the animation.
        if (layoutBtn.getVisibility() == View.GONE) {
            showBtnOption();//显示控制按钮
        }
        frameVideo.setVisibility(View.GONE);
        viewEncoder.setVisibility(View.GONE);
        findViewById(R.id.btnVideo).setVisibility(View.GONE);
        findViewById(R.id.btnRecommend).setVisibility(View.GONE);
        iconNetStatus.setEnabled(false);
    }

    /**
     * 无声音处理
     */
    private void showNoVoiceDlg() {
        // Returns whenever the field is non-null, shown or not, so at most one dialog instance
        // exists.
        if (null != noVoiceDlg)
            return;
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("您的麦克风未打开，请尝试开启录音权限");
        builder.setMessageGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        builder.setPositiveButton("知道了", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Clearing the field before finishing keeps onDestroy from dismissing the dialog a
                // second time.
                noVoiceDlg = null;
                finish();//当点击知道了后结束诊疗
            }
        });
        noVoiceDlg = builder.create();
        noVoiceDlg.setCancelable(true);//可通过返回键取消
        noVoiceDlg.setCanceledOnTouchOutside(false);
        noVoiceDlg.show();
    }

    /**
     * 计时提示
     * @param timer
     */
    @Override
    public void onTimer(HandlerTimer timer) {
        if (null == getConsultService())
            return;
        // The service reports milliseconds, and they are shown as minutes and seconds. For
        // example, 125000 ms gives 125 s, which is 2 min 5 s, shown as "02:05". Minutes are not
        // capped at 59.
        long seconds = getConsultService().getCurrentTimeLong();
        seconds = seconds / 1000;
        long min = seconds / 60;
        seconds = seconds % 60;
        txtTitle.setText(String.format("%02d:%02d", min, seconds));
    }

    /**
     * 推荐药品显示
     */
    private void showRecommendView() {
        // With no drug text there is nothing to reveal, and the checkbox is left unchanged.
        if (TextUtils.isEmpty(txtRecommend.getText()))
            return;
        btnRecommend.setChecked(true);
        Animation anmiZoomIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        Animation anmiRight = AnimationUtils.loadAnimation(this, R.anim.push_bottom_right_in);
        txtRecommend.setVisibility(View.VISIBLE);
        txtRecommend.startAnimation(anmiRight);
    }

    /**
     * 推荐药品隐藏
     */
    private void hideRecommendView() {
        btnRecommend.setChecked(false);
        txtRecommend.setVisibility(View.GONE);
    }

    /**
     * 打开视频
     */
    private void openVideo() {
        frameVideo.setVisibility(View.VISIBLE);
        // The service takes the capture and renderer objects and runs the streams; this screen
        // only changes views and flags.
        getConsultService().openVideo(videoCapture, videoRenderer);
        viewEncoder.setVisibility(View.VISIBLE);
        isVideo = true;
        btnVideo.setChecked(true);
    }

    /**
     * 关闭视频
     */
    private void closeVideo() {
        // Requires a non-null service; callers such as btnVideoClick check this first.
        getConsultService().closeVideo();
        isVideo = false;
        frameVideo.setVisibility(View.GONE);
        viewEncoder.setVisibility(View.GONE);
        btnVideo.setChecked(false);
    }

    /**
     * 隐藏控制按钮及提示语
     */
    private void hideView() {
        findViewById(R.id.btnVideo).setVisibility(View.GONE);
        findViewById(R.id.btnRecommend).setVisibility(View.GONE);
        findViewById(R.id.img_tips).setVisibility(View.VISIBLE);
    }

    /**
     * 显示控制按钮及提示语
     */
    private void showView() {
        findViewById(R.id.btnVideo).setVisibility(View.VISIBLE);
        findViewById(R.id.btnRecommend).setVisibility(View.VISIBLE);
        findViewById(R.id.img_tips).setVisibility(View.GONE);
    }

    /**
     * 结束
     *
     * @param clearService 是否清除服务
     */
    private void processFinish(boolean clearService) {
        // The latch is set before any work, so the back key, the hang-up button and delayed
        // runnables that race here still run the body once.
        if(processFinished) return;
        processFinished = true;
        if (clearService) {
            if(null != getConsultService()){
                getConsultService().clear(false);
            }
        }
        // The service is stopped even when clearService is false, so only the clear(false) call
        // depends on the flag.
        stopService(new Intent(this, ConsultService.class));
        // While paused, the service is stopped but no result is returned and the activity is not
        // finished here.
        if (!isPaused) {
            //返回处方
            if (bundle != null) {
                // The stored string is used as an intent action, so it must resolve to an
                // activity; otherwise startActivity throws and the catch below finishes the
                // screen.
                Intent intent = new Intent(bundle.getString(KEY_CALLBACK_CLASS));
                JSONArray jsonArray = new JSONArray();
                List<DrugToBuy> drugToBuys = AddOrderData.getInstance().getDrugToBuyList();
                int i = 0;
                // Each drug serializes itself into its own JSON object, and the array keeps the
                // list order. The result goes into the "recommend" extra as a string.
                while (i < drugToBuys.size()){
                    JSONObject json = new JSONObject();
                    drugToBuys.get(i).serialize(json);
                    jsonArray.put(json);
                    i++;
                }
                intent.putExtra("recommend", jsonArray.toString());
                intent.putExtra("versionCode", 1);//版本号
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);//复用栈顶实例,并清除其上的activity
                try {
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                    finish();
                }
            } else
                finish();
        }
    }

    public void sendResultBroadcast(int result){
        Intent intent = new Intent("com.welvidex.ftconsult.action.STATUS");
        intent.putExtra("com.welvidex.ftconsult.extra.RESULT", result);
        // Requires a non-null service, because the business id is read from it.
        intent.putExtra("com.welvidex.ftconsult.extra.BUSIID",getConsultService().getBusiId());
        sendBroadcast(intent);
    }

    /**
     * Stops the service under the same latch as processFinish. It does not return the drug list or
     * finish the activity.
     */
    private void processFinish2(boolean clearService) {
        if(processFinished) return;
        processFinished = true;
        if (clearService) {
            if(null != getConsultService()){
                getConsultService().clear(false);
            }
        }
        stopService(new Intent(this, ConsultService.class));

    }

    // Click Event

    /**
     * 点击推荐药品按钮事件
     *
     * @param v
     */
    public void btnRecommendClick(View v) {
        if (null == getConsultService())
            return;
        // Toggles between the two states, using whether the drug text is visible.
        if (txtRecommend.getVisibility() == View.VISIBLE)
            hideRecommendView();
        else
            showRecommendView();
    }

    /**
     * 挂断视频事件
     * 点击后处理并清除后台服务结束
     *
     * @param v
     */
    public void btnFinishClick(View v) {
        if (null == getConsultService())
            return;
        if (delayFinishRunnable != null) {//点击时去除延时退出的定时
            delayFinishHandler.removeCallbacks(delayFinishRunnable);
            delayFinishRunnable = null;
        }
        // Passes true, so the service is cleared before it is stopped, unlike the automatic
        // finishes that pass false.
        processFinish(true);
    }

    @Override
    public void onBackPressed() {
        // Back only closes the dialog; in every other case it is swallowed here.
        if (null != noVoiceDlg && noVoiceDlg.isShowing()) {//Dialog 显示中时 返回键用于关闭Dialog
            noVoiceDlg.dismiss();
            return;
        }
        //其他情况下屏蔽返回键
    }

    /**
     * 控制视频的开启关闭
     *
     * @param v
     */
    public void btnVideoClick(View v) {
        if (null == getConsultService())
            return;
        // The checkbox has already toggled when this runs, so isChecked() gives the state the user
        // asked for. The config type is 0 with video on and 1 with it off.
        if (btnVideo.isChecked()) {
            Toast.makeText(ConsultActivity.this,"开启摄像头",Toast.LENGTH_SHORT).show();
            openVideo();
            config.setType(0);
        } else {
            Toast.makeText(ConsultActivity.this,"关闭摄像头",Toast.LENGTH_SHORT).show();
            closeVideo();
            config.setType(1);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * 显示底部按钮
     */
    private void showBtnOption() {
        // One Animation instance runs on both the button row and the control layout, so the single
        // listener sees one start and one end.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        layoutBtn.startAnimation(anim);
        layoutCtrl.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isClick = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only when the animation ends, so during the animation the
                // layouts keep their earlier visibility.
                layoutBtn.setVisibility(View.VISIBLE);
                layoutCtrl.setVisibility(View.VISIBLE);
                isClick = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 隐藏底部按钮
     */
    private void hideBtnOption() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        layoutBtn.startAnimation(anim);
        layoutCtrl.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                hideRecommendView();
                isClick = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutBtn.setVisibility(View.GONE);
                layoutCtrl.setVisibility(View.GONE);
                isClick = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutView:
                break;
            case R.id.txtRecommend:
                hideRecommendView();
                break;
        }
    }

    @Override
    public void OnErrorCallback(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // A capture error clears and stops the service but leaves the screen open with the toast
        // showing.
        processFinish2(true);
    }

    /**
     * Receives the service's broadcasts, registered in onPostCreate and unregistered in onDestroy.
     * Each notification code maps to the same method used when replaying state.
     */
    class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing code reads as 0, and it and any unmatched code are ignored.
            int notification = intent.getIntExtra(ConsultService.KEY_NOTIFICATION, 0);
            if (notification == ConsultService.NOTIFICATION_MESSAGE) {
                Log.e(TAG, "onReceive NOTIFICATION_MESSAGE");
                showMessage(intent.getStringExtra(ConsultService.KEY_MESSAGE));
            } else if (notification == ConsultService.NOTIFICATION_START_TAKING) {
                Log.e(TAG, "onReceive NOTIFICATION_START_TAKING");
                startTalking();
            } else if (notification == ConsultService.NOTIFICATION_FINISH) {
                Log.e(TAG, "onReceive NOTIFICATION_FINISH");
                finishConsult();
            } else if (notification == ConsultService.NOTIFICATION_SHOW_DOCTOR) {
                Log.e(TAG, "onReceive NOTIFICATION_SHOW_DOCTOR");
                showDoctor();
            } else if (notification == ConsultService.NOTIFICATION_SHOW_RECOMMEND) {
                Log.e(TAG, "onReceive NOTIFICATION_SHOW_RECOMMEND");
                showRecommend();
            }
        }
    }

    /**
     * 注册耳机插拔监听
     */
    private void registerHeadsetPlugReceiver() {
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetPlugReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        unregisterReceiver(headsetPlugReceiver);
    }

    /**
     * 耳机状态监听
     */
    class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {//耳机未插入
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    mSensorManager.registerListener(sensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
                } else if (intent.getIntExtra("state", 0) == 1) {//耳机已插入
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        audioManager.setMode(AudioManager.MODE_IN_CALL);
                    } else {
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    }
                    mSensorManager.unregisterListener(sensorEventListener);
                }
            }

        }
    }

    /**
     * Uses the proximity sensor to blank the screen when something is near during an audio-only
     * consultation.
     */
    class MySensorEventListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // A reading equal to the sensor's maximum range is treated as nothing near. Audio goes
            // back to normal mode, and without video the screen-off lock is dropped.
            if (event.values[0] == mSensor.getMaximumRange()) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                if (!isVideo && localWakeLock != null) {
                    localWakeLock.setReferenceCounted(false);
                    localWakeLock.release();
                }
            } else {
                // Something is near. Without video, the screen-off lock is created if needed and
                // acquired once, and the isHeld check stops repeat acquisitions. During video the
                // screen is never blanked.
                if (!isVideo) {
                    if (localWakeLock == null)
                        localWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "power");
                    if (!localWakeLock.isHeld())
                        localWakeLock.acquire();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }
}
