/*
 * Runs one audio/video consultation session as a foreground-capable service. On first start it
 * sizes a VideoTalker from the camera, creates a CommandClient, fetches the server address in the
 * background, starts the client and logs in once connected. Client command and status callbacks
 * are posted to the main handler and move a single status field from waiting to talking to finish.
 * Every UI update goes out as a broadcast on NOTIFICATION_ACTION. A HandlerTimer sends heartbeats
 * and ends the session on a reply timeout or a silent microphone. clear performs the one-time
 * teardown, and getInstance exposes the running service to activities.
 */
package com.welvidex.ftconsulttv.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.welvidex.ftchat.CommandClient;
import com.welvidex.ftchat.client.TcpClient;
import com.welvidex.ftchat.message.AVControlParam;
import com.welvidex.ftchat.message.DrugInfo;
import com.welvidex.ftchat.message.JsonSerializable;
import com.welvidex.ftchat.message.LoginParam;
import com.welvidex.ftchat.message.RecommendDrug;
import com.welvidex.ftcodec.AudioEncoder;
import com.welvidex.ftcodec.VideoCapture;
import com.welvidex.ftcodec.VideoRenderer;
import com.welvidex.ftcodec.VideoTalker;
import com.welvidex.ftconsulttv.ConsultSDK;
import com.welvidex.ftconsulttv.R;
import com.welvidex.ftconsulttv.http.GopharPCClient;
import com.welvidex.ftconsulttv.model.AddOrderData;
import com.welvidex.ftconsulttv.model.ConsultDataCount;
import com.welvidex.ftconsulttv.model.DeliveryInfo;
import com.welvidex.ftconsulttv.model.DoctorDetail;
import com.welvidex.ftconsulttv.model.DrugToBuy;
import com.welvidex.ftconsulttv.model.HandlerTimer;
import com.welvidex.ftconsulttv.model.ServerAddress;
import com.welvidex.ftconsulttv.ui.ConsultActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.Executors;

public class ConsultService extends Service  implements HandlerTimer.Callback,
        CommandClient.Callback {
    public static final String TAG = "ConsultService";
    /**
     * Action of every broadcast sent by sendNotification and sendMessageNotification;
     * KEY_NOTIFICATION carries one of the NOTIFICATION_* codes and KEY_MESSAGE the text of a
     * NOTIFICATION_MESSAGE.
     */
    public static final String NOTIFICATION_ACTION = "com.welvidex.gophar.CONSULT_NOTIFICATION";
    public static final String KEY_NOTIFICATION = "notification";
    public static final String KEY_NOTIFICATION_RESULT = "notification_result";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_DOCTOR_ACCOUNT = "doctorAccount";

    /**
     * SHOW_DOCTOR is sent after doctorCard is filled, SHOW_RECOMMEND after the drug list is stored
     * in AddOrderData, START_TAKING when audio is running, FINISH from clear and from the
     * no-camera path.
     */
    public static final int NOTIFICATION_MESSAGE = 0;
    public static final int NOTIFICATION_SHOW_DOCTOR = 1;
    public static final int NOTIFICATION_SHOW_RECOMMEND = 2;
    public static final int NOTIFICATION_START_TAKING = 4;
    public static final int NOTIFICATION_FINISH = 5;
    public static final int NOTIFICATION_PHONE_FINISH = 6;
    public static final String KEY_STRATEGY = "strategy";
    /**
     * Extra read into platformKey, which is passed to both the server-address request and the
     * doctor-detail request.
     */
    public static final String KEY_PLAT_FORM_KEY = "platFormKey";

    /**
     * Status only moves forward: WAITING is set on first start, TALKING only from WAITING in
     * startTalk, and FINISH in clear or when no camera exists; once FINISH, command and status
     * callbacks are ignored.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_TALKING = 1;
    public static final int STATUS_FINISH = 2;
    /**
     * Fixed id given to startForeground, so repeated showNotify calls replace the same
     * notification.
     */
    public static final int NOTIFICATION_REF = 1000;
    /**
     * finishType starts ABNORMAL and is changed to NORMAL by command 27, NO_VOICE by microphone
     * failures and PHONE_COME by an off-hook call; the UI reads it through getFinishType.
     */
    public static final int FINISH_TYPE_ABNORMAL = 0;
    public static final int FINISH_TYPE_NORMAL = 1;
    public static final int FINISH_TYPE_NO_VOICE = 2;
    public static final int FINISH_TYPE_PHONE_COME = 3;
    /**
     * Heartbeat timer period in milliseconds; the reply timeout in onTimer is 30000, so about four
     * silent ticks end the session.
     */
    static final int HEART_TIME = 8000;


    /**
     * Created in every path of initTalker, and clear, onDestroy, setMute and isMute dereference it
     * directly.
     */
    private VideoTalker videoTalker;
    private DoctorDetail doctorCard;
    private CommandClient client;
    /**
     * Makes onStartCommand initialise only once; also decides whether onDestroy runs clear.
     */
    private boolean isStarted = false;
    private String busiId;
    /**
     * Passed to login and used to pick the offline wording for commands 12, 30 and 31.
     */
    private int strategy;
    private boolean isFrontCamera = true;
    private int status;
    private int videoWidth;
    private int videoHeight;
    private int videoOrientation;
    /**
     * While true, startTalk and clear call showNotify again so the notification's content info
     * follows the status.
     */
    private boolean isShowNotify;
    private HandlerTimer timer;
    /**
     * Time of the last heartbeat reply (command 7), or of the first timer tick; 0 means nothing
     * recorded yet.
     */
    private long recvHeartTime;
    /**
     * Task references are kept so onDestroy can cancel them; the pharmacist task also nulls this
     * field when it completes.
     */
    private AsyncTask getPharmacistInfoTask;
    private AsyncTask getServerAddressTask;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    private String doctorAccount;
    /**
     * Sent in the login parameters; originId is joined with an empty string, so a null value
     * becomes the text "null".
     */
    private long id;
    private String originId;
    private int originType;
    /**
     * Built when the service object is constructed, so posted runnables run on that thread's
     * looper in posting order.
     */
    private Handler handler = new Handler();
    /**
     * Plays the waiting tone; a null pool means no tone is loaded or playing.
     */
    private SoundPool soundPool;
    private int music;
    private String platformKey;
    /**
     * Stays -1 until a failure path sets 2; activities read it through getResultCode.
     */
    private int resultCode = -1;
    private Date startTime;
    /**
     * Call duration in milliseconds, frozen by clear.
     */
    private long timeLong;
    /**
     * Limits the plain sendCoordinate call to one per session; reset on first start.
     */
    private boolean sendedCoordinate = false;


    private AudioManager audioManager;
    /**
     * Holds true when no focus request is needed; onCreate sets it false only if music is playing,
     * and abandonAudioFocus only runs while it is true.
     */
    private boolean mAudioFocus = true;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null when the service is
     * not alive.
     */
    private static ConsultService instance;

    private int finishType = FINISH_TYPE_ABNORMAL;
    /**
     * Only logs focus changes; the same object is passed to request and abandon so the system
     * matches both calls.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.i(TAG, "AudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.i(TAG, "AudioFocusChange AUDIOFOCUS_LOSS");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.i(TAG, "AudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.i(TAG, "AudioFocusChange AUDIOFOCUS_GAIN");
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    Log.i(TAG, "AudioFocusChange AUDIOFOCUS_GAIN_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    Log.i(TAG, "AudioFocusChange AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
                    break;
                default:
                    Log.i(TAG, "AudioFocusChange focus = " + focusChange);
                    break;
            }
        }
    };


    /**
     * Last text sent through sendMessageNotification, kept so an activity that missed the
     * broadcast can read it via getMessage.
     */
    private String message = "连接中.";

    /**
     * Width, height and rotation come from initTalker and stay 0 when no camera resolution was
     * found.
     */
    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoOrientation() {
        return videoOrientation;
    }


    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int code) {
        this.resultCode = code;
    }

    public String getBusiId() {
        return busiId;
    }

    public void setBusiId(String busiId) {
        this.busiId = busiId;
    }

    /**
     * Null until the pharmacist-info task finishes without an exception; a null result from that
     * request is still stored.
     */
    public DoctorDetail getDoctorCard() {
        return doctorCard;
    }

    public int getFinishType() {
        return finishType;
    }

    public static ConsultService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so activities can reach the service while the rest of setup runs.
        instance = this;

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The listener stays registered until onDestroy; only off-hook ends the session.
        phoneStateListener = new MyPhoneStateListener();
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // If music is already playing, the flag goes false and requestAudioFocus below asks for
        // focus; otherwise no request is made.
        mAudioFocus = !audioManager.isMusicActive();
        requestAudioFocus();
        // Created here but only started after a successful login (command 2 with rval 0).
        timer = new HandlerTimer(HEART_TIME, this);
        // permitAll lifts all StrictMode thread checks, including network and disk access, on the
        // calling thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    private Bundle bundle;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
       // Replaced on every start command, so the chain_id used later in startTalk comes from the
       // most recent start intent.
       bundle=intent.getBundleExtra("bundle");
        if (!isStarted) {
            isStarted = true;
            status = STATUS_WAITING;
            Log.e("ConsultService","status = STATUS_WAITING");
            strategy = 3;
            doctorAccount = intent.getStringExtra(KEY_DOCTOR_ACCOUNT);
            platformKey = intent.getStringExtra(KEY_PLAT_FORM_KEY);
            sendedCoordinate = false;
            // initTalker runs before initClient because a missing camera sets STATUS_FINISH, which
            // makes initClient skip the server-address request.
            initTalker();
            initClient();
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers reach the service through getInstance.
        return null;
    }

    @Override
    public void onDestroy() {
        // clear(true) broadcasts NOTIFICATION_FINISH unless the session already finished.
        if (isStarted)
            clear(true);
        if (videoTalker != null) {
            // client is non-null here because videoTalker and client are both created during the
            // first start.
            updateConsultData(videoTalker);
        }
        if (getPharmacistInfoTask != null) {
            getPharmacistInfoTask.cancel(true);
            getPharmacistInfoTask = null;
        }
        if (getServerAddressTask != null) {
            getServerAddressTask.cancel(true);
            getServerAddressTask = null;
        }
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Stops foreground mode and removes the notification before focus is released and instance
        // cleared.
        hideNotify();
        abandonAudioFocus();
        instance = null;
        super.onDestroy();
    }

    /**
     * 发送广播通知界面更新
     */
    private void sendNotification(int notification) {
        sendBroadcast(new Intent(ConsultService.NOTIFICATION_ACTION).putExtra(KEY_NOTIFICATION,
                notification));
    }

    private void sendMessageNotification(String message) {
        // Stored before broadcasting so getMessage already returns the new text when receivers
        // run.
        this.message = message;
        sendBroadcast(new Intent(ConsultService.NOTIFICATION_ACTION).putExtra(KEY_NOTIFICATION,
                ConsultService.NOTIFICATION_MESSAGE).putExtra(KEY_MESSAGE, message));
    }

    private void initTalker() {
        int[] fitRes = null;
        try {
            // The returned array is read as width, height and rotation at indices 0, 1 and 2;
            // 352x288 is the requested size.
            fitRes = VideoCapture.getFitResolution(isFrontCamera, 352, 288);
        } catch (Exception e) {
            Log.e(TAG, "获取前置摄像头参数失败", e);

            try {
                fitRes = VideoCapture.getFitResolution(false, 352, 288);
                // Only reached when the back camera answered, so isFrontCamera reflects the camera
                // that was measured.
                isFrontCamera = false;
            } catch (Exception e1) {
                Log.e(TAG, "获取后置摄像头参数失败", e1);
                sendMessageNotification("未检测到摄像头");
                // With no camera the session ends here, but the VideoTalker below is still created
                // without a resolution.
                status = STATUS_FINISH;
                sendNotification(NOTIFICATION_FINISH);
            }
        }
        videoTalker = new VideoTalker();
        videoTalker.setFrameRate(15);
        // Video bit rate 1024 * 128 = 131072 and audio bit rate 1024 * 20 = 20480, with 16000 Hz
        // mono audio at 15 frames per second.
        videoTalker.setVideoBitRate(1024 * 128);
        videoTalker.setSampleRate(16000);
        videoTalker.setChannels(1);
        videoTalker.setAudioBitRate(1024 * 20);
        if (fitRes != null) {
            videoWidth = fitRes[0];
            videoHeight = fitRes[1];
            videoOrientation = fitRes[2];

            videoTalker.setResolution(videoWidth, videoHeight);
            videoTalker.setVideoRotate(videoOrientation);
        }
    }

    private void initClient() {
        client = new CommandClient();
        // Callback is set before any start, so no status or command from the client is missed.
        client.setCallback(this);
        // The client is only started inside the server-address task, so with no camera it never
        // connects.
        if (getServerAddressTask == null && status != STATUS_FINISH)
            getServerAddressTask = getServerAddress(client);
        if (!TextUtils.isEmpty(doctorAccount))
            getPharmacistInfoTask = getPharmacistInfoAsync(doctorAccount);
    }

    /**
     * Called from onStatusInternal on a successful connection; the server's answer arrives as
     * command 2.
     */
    private void login() {
        LoginParam loginParam = new LoginParam();
        loginParam.setTokenId(GopharPCClient.getInstance(ConsultSDK.path, ConsultSDK.port).getToken());
        loginParam.setDeviceId(GopharPCClient.getInstance(ConsultSDK.path, ConsultSDK.port).getDeviceID());
        loginParam.setChannel("sdk");
        loginParam.setVersion("1.0.6.1128");
        loginParam.setAppId(getApplication().getPackageName());
        loginParam.setDeviceType(CommandClient.getDeviceType());
        loginParam.setOsVersion(CommandClient.getOsVersion());
        loginParam.setOriginId(originId+"");
        loginParam.setOriginType(originType);
        loginParam.setId(id);
        client.login(loginParam, strategy,doctorAccount);
    }

    // 心跳定时器
    @Override
    public void onTimer(HandlerTimer timer) {
        if (STATUS_FINISH == status)
            return;
        client.heart();
        long currTime = GregorianCalendar.getInstance().getTimeInMillis();
        // The first tick, or a clock that moved backwards, only resets the reference time instead
        // of counting a timeout.
        if (0 == recvHeartTime || currTime < recvHeartTime) {
            recvHeartTime = currTime;
        } else if (currTime - recvHeartTime > 30000) {
            Log.e(TAG, "调度服务返回心跳超时");
            sendMessageNotification("连接已断开...");
            setResultCode(2);
            clear(true);
            return;
        }
        // A false static voice flag from the encoder ends the session with end reason -1 and
        // NO_VOICE.
        if (!AudioEncoder.HAS_VOICE) {
            sendMessageNotification("打开麦克风失败");
            finishType = FINISH_TYPE_NO_VOICE;
            setResultCode(2);
            clear(true, -1);
            Log.e(TAG, "Timer 检测麦克风无声音");
            return;
        }
    }

    /**
     * 关闭扬声器
     */
    public void closeSpeaker() {
        if (videoTalker != null) {
            videoTalker.closeSpeaker();
        }
    }

    /**
     * 打开扬声器
     */
    public void openSpeaker() {
        if (videoTalker != null) {
            videoTalker.openSpeaker();
        }
    }

    /**
     * Entered from command 20. It stops the waiting tone, tells the server audio-only with the
     * current rotation, opens audio, starts the proxy stream with address and business id from the
     * client, and only then marks TALKING.
     */
    private void startTalk() {
        if (status != STATUS_WAITING)
            return;
        stopMusic();
        try {
            startTime = GregorianCalendar.getInstance().getTime();
            getDisplayMetrics();
            AVControlParam param = new AVControlParam();
            param.setVideo(false);
            param.setVideoOrientation(videoOrientation);
            client.avControl(param);
            // The second argument is true when no wired headset is plugged in, which selects the
            // speaker.
            boolean result = videoTalker.openAudio(audioManager,!audioManager.isWiredHeadsetOn());

            if (!result) {
                sendMessageNotification("打开麦克风失败");
                finishType = FINISH_TYPE_NO_VOICE;
                setResultCode(2);
                clear(true, -1);
                Log.e(TAG, "打开麦克风失败");
                return;
            }
            videoTalker.startProxyStream(client.getProxyServerIp(), client.getProxyServerPort(),
                    client.getBusinessId());
            // Set after the stream starts; sendCoordinate below checks for TALKING, so this must
            // come first.
            status = STATUS_TALKING;
            if (isShowNotify) {
                showNotify();
            }
            // Without a start bundle the once-only coordinate is sent; with one, the chain_id from
            // the bundle is sent alongside zero coordinates.
            if(bundle==null){
                sendCoordinate();
            }else {
                client.sendCoordinate(0.0,0.0,"",bundle.getString("chain_id"));
            }
            sendNotification(NOTIFICATION_START_TAKING);
        } catch (Exception e) {
            sendMessageNotification("打开麦克风失败");
            finishType = FINISH_TYPE_NO_VOICE;
            setResultCode(2);
            clear(true, -1);
            Log.e(TAG, "打开麦克风失败");
        }
    }

    /**
     * Only acts while talking; tells the server that video is on, with rotation 0, before starting
     * capture and rendering.
     */
    public void openVideo(VideoCapture videoCapture, VideoRenderer videoView) {
        if (STATUS_TALKING != status)
            return;
        getDisplayMetrics();
        AVControlParam param = new AVControlParam();
        param.setVideo(true);
        param.setVideoOrientation(0);
        client.avControl(param);
        videoTalker.openVideo(videoCapture, videoView);
        return;
    }

    /**
     * Announces video off with the stored camera rotation, matching what startTalk sent.
     */
    public void closeVideo() {
        if (STATUS_TALKING != status)
            return;
        getDisplayMetrics();
        AVControlParam param = new AVControlParam();
        param.setVideo(false);
        param.setVideoOrientation(videoOrientation);
        client.avControl(param);
        videoTalker.closeVideo();
    }

    /**
     * Uses end reason 0; the failure paths that pass -1 call the two-argument form.
     */
    public void clear(boolean stopSelf) {
        clear(stopSelf, 0);
    }

    /**
     * Runs only once, since STATUS_FINISH makes repeat calls return. stopSelf only decides whether
     * NOTIFICATION_FINISH is broadcast; this method does not stop the service itself.
     */
    public void clear(boolean stopSelf, int endReason) {
        if (status == STATUS_FINISH)
            return;
        // Taken before status changes, because getCurrentTimeLong computes a live value only while
        // TALKING.
        timeLong = getCurrentTimeLong();
        videoTalker.closeVideo();
        videoTalker.closeAudio();
        videoTalker.stopStream();
        // A zero business id means no business was set up, so there is nothing to end on the
        // server.
        if ((0 != client.getBusinessId())) {
            client.endBusiness(endReason);
        }
        if (client.isLogined())
            client.logout();
        client.stop();
        timer.stop();
        stopMusic();
        if (stopSelf) {
            sendNotification(NOTIFICATION_FINISH);
        }
        status = STATUS_FINISH;
        Log.e("ConsultService","status = STATUS_FINISH");
        // Re-shows the notification so it reads as finished instead of talking.
        if (isShowNotify) {
            showNotify();
        }
    }


    /**
     * Ignores a null recommendation or an empty drug list. Otherwise it copies store details into
     * the shared delivery info, converts each DrugInfo into a DrugToBuy, replaces the order's drug
     * list and broadcasts SHOW_RECOMMEND.
     */
    private void processRecommend(RecommendDrug recommend) {
        DeliveryInfo deliveryInfo;
        if (recommend == null || recommend.getDrugInfos() == null
                || recommend.getDrugInfos().size() <= 0)
            return;
        deliveryInfo = AddOrderData.getInstance().getDeliveryInfo();
        deliveryInfo.setDrogStoreId(recommend.getStoreId());
        deliveryInfo.setDrogStoreName(recommend.getName());
        deliveryInfo.setDrogStoreAddress(recommend.getAddress());
        deliveryInfo.setDrogStoreLongitude(recommend.getLongitude());
        deliveryInfo.setDrogStoreLatitude(recommend.getLatitude());
        deliveryInfo.setStatus(recommend.getStatus());
        deliveryInfo.setType(recommend.getType());
        ArrayList<DrugToBuy> drugToBuyList = new ArrayList<>();
        for (DrugInfo drugInfo : recommend.getDrugInfos()) {
            DrugToBuy drugToBuy = new DrugToBuy();
            drugToBuy.setId(drugInfo.getId());
            drugToBuy.setCnName(drugInfo.getCnName());
            drugToBuy.setSpecification(drugInfo.getSpecification());
            drugToBuy.setCompanyName(drugInfo.getCompanyName());
            drugToBuy.setCount(drugInfo.getCount());
            drugToBuy.setPictureUrl(drugInfo.getPictureUrl());
            drugToBuy.setUnitPrice(drugInfo.getUnitPrice());
            drugToBuyList.add(drugToBuy);
        }
        AddOrderData.getInstance().setDrugToBuyList(drugToBuyList);
        sendNotification(NOTIFICATION_SHOW_RECOMMEND);
    }

    // 策略: 3 医生, 4 药师, 1 排队等待医生, 2 排队等待药师
    private void onCommandInternal(int command, int rval, String para, JsonSerializable data) {

        if (status == STATUS_FINISH)
            return;
        String message = null;
        // A non-zero rval ends the session; success starts the heartbeat timer, so heartbeats only
        // begin after login.
        if (2 == command) { // 登录
            if (0 != rval) {
                message = "连接失败";
                setResultCode(2);
                clear(true);
            } else
                timer.start();
        } else if (7 == command) { // 心跳
            recvHeartTime = GregorianCalendar.getInstance().getTimeInMillis();
        } else if (9 == command) { // 登出
            clear(true);
        } else if (10 == command) { // 排队位置
            // rval is the queue position, so rval 3 gives the text with 3 in it.
            message = "您排在第" + rval + "位";
        } else if (11 == command) { // 等待接听
            playMusic();
            // Refetches pharmacist details only when para holds a non-empty account that differs
            // from the current one.
            updataPharmacistInfo(para);
            message = "等待接听";
        } else if (12 == command) {
            if (3 == strategy) {
                message = "医生不在线";
            } else if (4 == strategy) {
                message = "药师不在线";
            } else if (1 == strategy) {
                message = "没有在线医生";
            } else if (2 == strategy) {
                message = "没有在线药剂师";
            }
            setResultCode(2);
        } else if (20 == command) { // 接听
            // para is the consultation id; it is stored for ordering and as busiId before the talk
            // starts.
            AddOrderData.getInstance().setConsId(para);
            setBusiId(para);
            startTalk();
        } else if (26 == command) { // 推荐药品
            // The payload for command 26 is cast to RecommendDrug; a null payload makes
            // processRecommend return.
            processRecommend((RecommendDrug) data);
        } else if (27 == command) { // 咨询结束
            finishType = FINISH_TYPE_NORMAL;
            message = "咨询已结束";
        } else if (30 == command) {
            if (3 == strategy
                    || 1 == strategy) {
                message = "医生不在线";
            } else if (4 == strategy
                    || 2 == strategy) {
                message = "药师不在线";
            }
            setResultCode(2);
        } else if (31 == command) {
            if (3 == strategy
                    || 1 == strategy) {
                message = "医生不在线";
            } else if (4 == strategy
                    || 2 == strategy) {
                message = "药师不在线";
            }
            setResultCode(2);
        }
       if (null != message)
            sendMessageNotification(message);
    }

    /**
     * The parameter is the connection status, while this.status is the session status. A
     * disconnect clears the session without changing the result code. Every branch, success
     * included, broadcasts a message.
     */
    private void onStatusInternal(int status) {
        if (this.status == STATUS_FINISH)
            return;
        String message = "连接中..";
        if (status == TcpClient.STATUS_CONNECT_SUCCESS) {
            login();
        } else if (status == TcpClient.STATUS_CONNECT_FAIL) {
            message = "连接失败";
            setResultCode(2);
            clear(true);
        } else if (status == TcpClient.STATUS_DISCONNECTED) {
            message = "连接已断开...";
            clear(true);
        }
        sendMessageNotification(message);
    }


    /**
     * Posting moves processing onto the handler's thread, in arrival order, together with the
     * timer and lifecycle calls that also change status.
     */
    @Override
    public void onCommand(final int command, final int rval, final String para,
                          final JsonSerializable data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onCommandInternal(command, rval, para, data);
            }
        });
    }

    @Override
    public void onStatus(final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onStatusInternal(status);
            }
        });
    }

    /**
     * Both mute methods dereference videoTalker.
     */
    public void setMute(boolean mute) {
        videoTalker.setMute(mute);
    }

    public boolean isMute() {
        return videoTalker.isMute();
    }

    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Creates the pool at most once and not after finish. Loading is asynchronous, so playback
     * starts in the completion listener, looping without end (-1) at full volume; repeated command
     * 11 calls do nothing while a pool exists.
     */
    private void playMusic() {
        if (null == soundPool) {
            if (status == STATUS_FINISH)
                return;
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
            music = soundPool.load(this, R.raw.music_6, 1);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (sampleId == music && soundPool != null)
                        soundPool.play(music, 1, 1, 0, -1, 1);

                }
            });
        }
    }

    /**
     * Called from startTalk and clear; releasing and nulling the pool lets a later playMusic build
     * a new one.
     */
    private void stopMusic() {
        if (null != soundPool) {
            soundPool.stop(music);
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * SINGLE_TOP with CLEAR_TOP brings an existing ConsultActivity forward instead of stacking a
     * new one, and FLAG_CANCEL_CURRENT replaces any earlier PendingIntent. The content info text
     * is chosen from the current status.
     */
    public void showNotify() {
        isShowNotify = true;
        Notification.Builder builder = new Notification.Builder(this);
        Intent intent = new Intent(this, ConsultActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setSmallIcon(R.drawable.ic_launcher).
                setTicker(getString(R.string.app_name) + "正在咨询").setWhen(System.currentTimeMillis()).
                setContentTitle(getString(R.string.app_name)).
                setContentText(getString(R.string.app_name) + "咨询正在运行").
                setContentInfo("").setLargeIcon(
                new BitmapDrawable().getBitmap()).setContentIntent(pendingIntent).setOngoing(true);
        if (status == STATUS_WAITING)
            builder.setContentInfo("等待中...");
        else if (status == STATUS_TALKING) {
            builder.setContentInfo("咨询中...");
        } else if (status == STATUS_FINISH)
            builder.setContentInfo("咨询结束.");
        startForeground(NOTIFICATION_REF, builder.getNotification());
    }

    public void hideNotify() {
        isShowNotify = false;
        // Passing true removes the notification together with the foreground state.
        stopForeground(true);
    }

    /**
     * Images are only sent while talking; otherwise the call is dropped.
     */
    public void uploadPictures(String pictures) {
        if (STATUS_TALKING == status)
            client.sendImage(pictures);
        return;
    }

    public long getTimeLong() {
        return timeLong;
    }

    /**
     * While talking it returns now minus startTime, so a start at 10:00:00 and a call at 10:01:30
     * give 90000 ms. Otherwise it returns the frozen timeLong, which is 0 before any talk.
     */
    public long getCurrentTimeLong() {
        if(status!=STATUS_TALKING){
            return timeLong;
        }
        return GregorianCalendar.getInstance().getTime().getTime() - startTime.getTime();
    }

    /**
     * Ignores empty or unchanged accounts. A new account cancels any request still running and
     * starts a fresh one.
     */
    private void updataPharmacistInfo(String account) {
        if (TextUtils.isEmpty(account) || TextUtils.equals(doctorAccount, account))
            return;
        doctorAccount = account;
        if (getPharmacistInfoTask != null) {
            getPharmacistInfoTask.cancel(true);
            getPharmacistInfoTask = null;
        }
        getPharmacistInfoTask = getPharmacistInfoAsync(doctorAccount);
    }

    /**
     * 发送坐标，每次咨询只发送一次，不处理发送结果。
     */

    private void sendCoordinate() {
        if (STATUS_TALKING != status || sendedCoordinate)
            return;
        client.sendCoordinate(0.0, 0.0, "");
        Log.e(TAG, "发送坐标信息失败");
        sendedCoordinate = true;
    }


    /**
     * Gathers the talker's audio and video packet and byte counters together with the client's
     * business id into a ConsultDataCount.
     */
    private void updateConsultData(VideoTalker videoTalker) {
        ConsultDataCount consultDataCount = new ConsultDataCount();
        consultDataCount.setBusinessId(client.getBusinessId());
        consultDataCount.setAudioSendPackCount(videoTalker.getAudioSendPackCount());
        consultDataCount.setAudioSendDataSize(videoTalker.getAudioSendDataSize());
        consultDataCount.setAudioRecvPackCount(videoTalker.getAudioRecvPackCount());
        consultDataCount.setAudioRecvDataSize(videoTalker.getAudioRecvDataSize());
        consultDataCount.setVideoSendPackCount(videoTalker.getVideoSendPackCount());
        consultDataCount.setVideoSendDataSize(videoTalker.getVideoSendDataSize());
        consultDataCount.setVideoRecvPackCount(videoTalker.getVideoRecvPackCount());
        consultDataCount.setVideoRecvDataSize(videoTalker.getVideoRecvDataSize());
    }

    /**
     * 获取当前药师信息并通知界面更新
     */
    private AsyncTask getPharmacistInfoAsync(final String account) {
        AsyncTask<Void, Void, DoctorDetail> asyncTask = new AsyncTask<Void, Void, DoctorDetail>() {

            // Carries an exception from the background thread to onPostExecute; the catch
            // parameter shadows it, hence this.e.
            Exception e;

            @Override
            protected DoctorDetail doInBackground(Void... params) {
                DoctorDetail result;
                try {
                    result = GopharPCClient.getInstance(ConsultSDK.path, ConsultSDK.port).getDoctorDetail(account,platformKey);
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
                return result;
            }

            @Override
            protected void onPostExecute(DoctorDetail result) {
                getPharmacistInfoTask = null;
                if (e == null) {
                    doctorCard = result;
                    sendNotification(NOTIFICATION_SHOW_DOCTOR);
                }
            }
        };
        asyncTask.executeOnExecutor(Executors.newCachedThreadPool());
        return asyncTask;
    }

    /**
     * 获取服务地址
     */
    private AsyncTask getServerAddress(final CommandClient client) {
        AsyncTask<Void, Void, ServerAddress> asyncTask = new AsyncTask<Void, Void, ServerAddress>() {

            Exception e;

            @Override
            protected ServerAddress doInBackground(Void... params) {
                ServerAddress result;
                try {
                    result = GopharPCClient.getInstance(ConsultSDK.path, ConsultSDK.port)
                            .getServerAddress(platformKey);
                } catch (Exception e) {
                    this.e = e;
                    return null;
                }
                return result;
            }

            @Override
            protected void onPostExecute(ServerAddress result) {
                if (e == null) {
                    if (result == null) {
                        ConsultService.this.sendMessageNotification("获取服务地址失败");
                        setResultCode(2);
                        ConsultService.this.clear(true);
                    } else
                        client.start(result.getAddress(), result.getPort());
                } else {
                    ConsultService.this.sendMessageNotification("获取服务地址失败");
                    setResultCode(2);
                    ConsultService.this.clear(true);
                }
            }
        };
        asyncTask.execute();
        return asyncTask;
    }

    /**
     * Requests transient focus on both the music and voice-call streams; a grant on either sets
     * the flag, but the log shows only the music-stream result.
     */
    private void requestAudioFocus() {

        if (!mAudioFocus) {
            int result = audioManager.requestAudioFocus(afChangeListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request transient focus.
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            int result2 = audioManager.requestAudioFocus(afChangeListener,
                    // Use the voice call stream.
                    AudioManager.STREAM_VOICE_CALL,
                    // Request transient focus.
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                    || result2 == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioFocus = true;
                Log.e(TAG, "AudioManager request Audio Focus resultOKKK = " + result);
            } else {
                Log.e(TAG, "AudioManager request Audio Focus result = " + result);
            }
        }
    }

    /**
     * Also runs when the flag was true from the start without a request.
     */
    private void abandonAudioFocus() {
        Log.e(TAG, "abandonAudioFocus destroy");
        if (mAudioFocus && audioManager != null) {
            audioManager.abandonAudioFocus(afChangeListener);
        }
    }

    /**
     * Off-hook ends the session with end reason -1, result code 2 and PHONE_COME; ringing and idle
     * are only logged.
     */
    class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.e("MyPhoneStateListener", "空闲");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.e("MyPhoneStateListener", "通话中");
                    sendMessageNotification("系统通话中");
                    finishType = FINISH_TYPE_PHONE_COME;
                    setResultCode(2);
                    clear(true, -1);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.e("MyPhoneStateListener", "来电");
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }
}
