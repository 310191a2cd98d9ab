/*
 * Wraps one YXRtc video-call session: it creates and starts the SDK, reacts to its callbacks, and
 * places local and remote camera surfaces into layouts the caller supplies. The usual path is
 * init, then the SDK calling onCreateRtcSuccess (camera setup and USB receiver), getRtcInfo
 * (stores token and channel, then joinChannel), onJoinedChannel and onCallEstablished, with
 * openLocalCameraType choosing which of these first opens the local preview. Remote users enter
 * userListId through onUserJoined and are given RemotHold slots in mRemotHolds, and the rendering
 * methods check that list before binding a surface. The static flags usingSDK and createRtcSuccess
 * are shared by all instances, so a second init returns early until finish, leave, releseSDK or
 * the retry timer clears usingSDK.
 */
package com.pribefen.callcenter.yixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.listener.YXRtcCallBackListener;
import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.utils.MyToast;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.callcenter.utils.WQSLog;
import com.pribefen.callcenter.view.MySurfaceViewRender;

import im.yixin.tv.yrtc.YXCameraCapture;
import im.yixin.tv.yrtc.YXRtc;
import im.yixin.tv.yrtc.YXRtcCallBack;
import im.yixin.tv.yrtc.stats.YXNetStats;
import im.yixin.tv.yrtc.stats.YXSessionStats;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 易信基础进阶
 */

public class MYYXRtc implements YXRtcCallBack {


    /**
     * Offset added to the caller's user id when the constructor gets incerAdd true, so id 42
     * becomes 10000042 in the channel.
     */
    public static final long INCRE_UID = 10000000;
    /**
     * Static and shared by every instance: set true by getRtcInfo or getRtcInfoError, and swapped
     * back to false by finish or releseSDK, which call leaveChannel and dispose only when it was
     * true.
     */
    static AtomicBoolean createRtcSuccess = new AtomicBoolean();
    /**
     * Process-wide guard. init returns at once while it is true. finish, releseSDK and the retry
     * timer clear it.
     */
    public static AtomicBoolean usingSDK = new AtomicBoolean();
    public static String TAG = "YBYIMLOG_MYYXRtc";
    Context mContext;
    /******************
     * 应用参数
     ***********************/
    public static final String isLogin = "com.pribefen.callcenter.yixin.MYYXRtc.isLogin";
    public static final String YXMSG = "com.pribefen.callcenter.yixin.MYYXRtc.yx.msg";

    /**
     * Created in init. It is null until init succeeds, and several methods below use it without a
     * null check.
     */
    protected YXRtc yxRtc;
    int errcod = 13050;
    boolean isCreate = true;
    protected YXCameraCapture cameraCapture;
    /**
     * Slots for remote video. Each RemotHold carries a layout (render_remote), the user it shows
     * (remoteId, where 0 means free), the user it last showed (remoteIdLast) and a cached
     * renderer.
     */
    private ArrayList<RemotHold> mRemotHolds = new ArrayList<RemotHold>();
    /**
     * Users that onUserJoined leaves without a slot; their audio state is not changed there.
     */
    ArrayList<Long> ignoreUserList = new ArrayList<>();
    /**
     * When nonzero, onUserJoined mutes and skips every other user, and onUserLeft ends the session
     * when this user leaves.
     */
    long justLookAtUser = 0;
    /**
     * Applied to the local surface in openlocalView as both Z-order-on-top and media-overlay.
     */
    boolean localZOrderOnTop = true;

    /**
     * Last local mute value passed to muteLocalAudioStream; openlocalView re-applies it after each
     * preview start, so true keeps the mic muted.
     */
    boolean initMIC = false;

    /*****************本地摄像头画面**************/
    public LinearLayout render_localvideo;
    /**
     * Static scaling mode passed to the SDK each time a local renderer is attached or detached.
     */
    public static int localVideoVideoScalingType = 1;
    /**
     * Static scaling mode for remote renderers; it keeps Java's default of 0 unless set elsewhere.
     */
    public static int remoteVideoScalingType;
     float STREAM_VOICE_CALL_Max;
     float STREAM_VOICE_CALL_Current;
     float STREAM_MUSIC_Current;
     float STREAM_MUSIC_Max;
    /**
     * Filled with the USB attach and detach actions in the constructor, and registered in
     * onCreateRtcSucce.
     */
    IntentFilter filter = new IntentFilter();

    /**
     * Set true in onJoinedChannel and false in leave.
     */
    public boolean inRoom = false;


    /**
     * Runs on the main looper, so its messages touch views on the UI thread whatever thread the
     * SDK callbacks come on.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Restarts the local preview: it detaches the renderer and stops the preview
                // before openlocalView builds a new surface. onDeviceEvent sends this message on
                // camera failures.
                case 0:
                    //打开本地预览
                    MyToast.makeText("case 0:  //打开本地预览");
                    if (render_localvideo == null) return;
                    yxRtc.setupLocalVideoRenderer(null,
                            localVideoVideoScalingType,
                            localMirror);
                    yxRtc.stopVideoPreview();
                    openlocalView(render_localvideo);
                    break;

            }
        }
    };
    /**
     * Chooses which callback first opens the local preview. The default value makes
     * onCreateRtcSucce open it.
     */
    int openLocalCameraType = OpenLocalCameraType.TYPE_INIT_SECCUSE;

    /**
     * Retry timer set by init and cancelled by the join-related callbacks, finish and leave.
     */
    ScheduledFuture onJoinedChannelTimout;
    /**
     * Remote user ids added without duplicates by onUserJoined and removed by onUserLeft.
     * setRemoteView, addRemoteView and removeRemoteView do nothing for an id not in it.
     */
    ArrayList<Long> userListId = new ArrayList<>();
    /**
     * When true, onUserJoined only mutes the new user and gives it no slot.
     */
    boolean audience = false;
    /**
     * Reused for each speaker report; onReportSpeaker empties it first.
     */
    StringBuffer mStringBuffer = new StringBuffer();
    /**
     * A single object updated in place by onSessionStats; its byte totals are the previous report,
     * used to work out rates.
     */
    SessionStats mSessionStats = new SessionStats();
    boolean incerAdd;
    /**
     * Session id passed back on listener calls so the listener can tell sessions apart.
     */
    long ssessionID;
    long userid;
    private String channelName;
    boolean multiMode;
    YXRtcCallBackListener mYXRtcCallBackListener;
    /**
     * Static, so every instance reads the same value in onUserJoined and setMuteRemoteAudio.
     */
    static boolean muteRemoteAudio = false;
    /**
     * Reopens the local preview 2000 ms after a USB device is attached. A detach is only logged.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            // Reads the device from the intent extra; getDeviceName is called on it before the
            // action is checked.
            UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            String deviceName = usbDevice.getDeviceName();
            Log.e(TAG, "--- 接收到广播， action: " + action);
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                Log.e(TAG, "USB device is Attached: " + deviceName);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openlocalView(render_localvideo);
                    }
                }, 2000);
            } else {
                if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    Log.e(TAG, "USB device is Detached: " + deviceName);
                }
            }
        }
    };

    public YXRtc getYXRtc() {
        return yxRtc;
    }

    /**
     * Gives the SDK's log directory: the app's internal files dir plus "/ybylog/", or the external
     * storage root plus the same folder if that lookup throws. It creates the folder when missing
     * and ignores the mkdirs result.
     */
    public static String getFilePath(Context context) {
        String filePath;
        try {
            filePath = context.getFilesDir().getAbsolutePath() + "/ybylog/";
        } catch (Exception e) {
            e.printStackTrace();
            filePath = Environment.getExternalStorageDirectory().getPath() + "/ybylog/";
        }
        File f = new File(filePath);
        if (!f.exists())
            f.mkdirs();
        return filePath;
    }

    /**
     * Only stores state; the SDK is not touched until init. It resets the shared createRtcSuccess
     * to false, sets localMirror through getDeviceInfo, and builds the USB filter but does not
     * register it.
     */
    public MYYXRtc(long sessionID, boolean incerAdd,
                   String fProperties, Context mContext, long userid,
                   boolean multiMode, boolean register,
                   YXRtcCallBackListener mYXRtcCallBackListener) {


        // With incerAdd the stored id is shifted by INCRE_UID. The log line below prints the
        // unshifted parameter, not this.userid.
        if (incerAdd) {
            this.incerAdd = incerAdd;
            this.userid = INCRE_UID + userid;
        } else {
            this.userid = userid;
        }
        this.ssessionID = sessionID;
        this.channelName = fProperties;
        this.mContext = mContext;
        this.multiMode = multiMode;
        this.mYXRtcCallBackListener = mYXRtcCallBackListener;
        Log.i(TAG,"userid="+userid);
        createRtcSuccess.set(false);
        getDeviceInfo();

        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);


    }

    /**
     * 启动sdk
     */
    public void init() {
        try {
            if (usingSDK.get()) {
                Log.i(TAG, "yby sdk is using");
                return;
            }
            // A channel name that fails the five-character minimum check is dropped, which selects
            // create mode (isCreate true); a kept name selects join mode.
            if (!TextYbyUtils.minLength(channelName, 5)) {
                channelName = null;
            }
            if (channelName != null) {
                isCreate = false;
            } else {
                isCreate = true;
            }
            String filePath = getFilePath(mContext);
            Log.i(TAG,RtcConfig.NETWORKType+"=NETWORKType="+isCreate+"=channelName="+channelName+"=rxBytesPerSecond=onNetworkQuality=initRtc="+userid+"=mContext="+mContext+"=savePath="+filePath);

            // This instance is the SDK callback, so every YXRtcCallBack method below is driven by
            // this object.
            yxRtc = YXRtc.create(mContext, RtcConfig.appKey, RtcConfig.secretKey, filePath, this);
            yxRtc.initRtc(isCreate, channelName, userid, RtcConfig.NETWORKType, RtcConfig.PLATFORM_TYPE);
            // Set only after initRtc returns, so if create or initRtc throws the guard stays clear
            // and the catch disposes the partial SDK.
            usingSDK.set(true);

            Log.i(TAG, RtcConfig.vdeoQuality + "=yby=init end  waiting  sdk callback");
            // Cleared for each new session; onFirstVideoFrameAvailable sets it and onError reads
            // it.
            speaking = false;

        } catch (Exception e) {
            e.printStackTrace();
            if (yxRtc != null) {
                yxRtc.leaveChannel();
                WQSLog.i(TAG, "onDestroy=3=" + ssessionID);
                yxRtc.dispose();
            }
            WQSLog.i(TAG, "=Exception=init=" + e.toString());
        }

        if (onJoinedChannelTimout != null) onJoinedChannelTimout.cancel(true);
        // The timer is scheduled even when init threw (the early return for an SDK in use leaves
        // before it). After 3000 ms it disposes the SDK, sleeps 2000 ms on the pool thread, clears
        // usingSDK and posts init again to the UI thread through render_localvideo, so that field
        // must be set by then.
        // onCallEstablished, finish and leave cancel it always; onJoinedChannel cancels it only in
        // create mode.
        onJoinedChannelTimout = IManager.getScheduledThreadPool().schedule(new Runnable() {
            @Override
            public void run() {
                if (yxRtc != null) {
                    yxRtc.dispose();
                }

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                usingSDK.set(false);

                WQSLog.i(TAG, isCreate +  "=创建会话超时了=重试="+usingSDK.get());

                if(!usingSDK.get())
                render_localvideo.post(new Runnable() {
                    @Override
                    public void run() {

                        init();
                    }
                });
            }
        }, 3000, TimeUnit.MILLISECONDS);


    }


    /**
     * Appends without any duplicate check on remoteId.
     */
    public void addmRemotHolds(RemotHold remotHold) {
        mRemotHolds.add(remotHold);
    }

    public void addIgnoreUser(long s) {
        ignoreUserList.add(s);
    }

    /**
     * Unmutes only the given user and mutes every other id in userListId. Ids not in the list are
     * not touched.
     */
    public void openRemoteAudioStream(long userid) {
        if (yxRtc == null) return;
        for (int j = 0; j < userListId.size(); j++) {
            long user = userListId.get(j);
            if (user == userid) {
                Log.i(TAG, "取消静音" + user);
                yxRtc.muteRemoteAudioStream(user, false);

            } else {
                Log.i(TAG, "设置静音" + user);
                yxRtc.muteRemoteAudioStream(user, true);
            }
        }
    }

    public long getJustLookAtUser() {
        return justLookAtUser;
    }

    /**
     * Takes effect for users who join later; users already joined keep their audio and slot.
     */
    public void setJustLookAtUser(long justLookAtUser) {
        this.justLookAtUser = justLookAtUser;
    }

    public void addAllmRemotHolds(ArrayList<RemotHold> mRemotHolds) {
        for (int j = 0; j < mRemotHolds.size(); j++) {
            this.mRemotHolds.add(mRemotHolds.get(j));
        }

    }

    public void removeRender_localvideo() {
        if (render_localvideo != null)
            render_localvideo.removeAllViews();
    }

    /**
     * Clears the views of all slots but leaves their remoteId and SDK bindings unchanged.
     */
    public void removeRender_remotevideo() {
        for (int j = 0; j < mRemotHolds.size(); j++) {
            mRemotHolds.get(j).render_remote.removeAllViews();
        }
    }

    /**
     * Must be set before the retry timer fires, since the timer posts through this view.
     */
    public void setRender_localvideo(LinearLayout render_localvideo) {
        this.render_localvideo = render_localvideo;
        render_localvideo.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the first slot showing nid, emptying its layout first, then appends the new slot
     * and renders it. Rendering fails quietly if its remoteId is 0 or not in userListId.
     */
    public void addmRemotHoldsNew(RemotHold remotHold, long nid) {
        for (int j = 0; j < mRemotHolds.size(); j++) {
            if (mRemotHolds.get(j).remoteId == nid) {
                mRemotHolds.get(j).render_remote.removeAllViews();
                mRemotHolds.remove(mRemotHolds.get(j));
                break;
            }
        }
        mRemotHolds.add(remotHold);
        setRemoteView(remotHold, false);
    }

    /**
     * Stops at the first match, so a second slot with the same id stays.
     */
    public void removemRemotHoldsNew(long nid) {
        for (int j = 0; j < mRemotHolds.size(); j++) {
            if (mRemotHolds.get(j).remoteId == nid) {
                mRemotHolds.get(j).render_remote.removeAllViews();
                mRemotHolds.remove(mRemotHolds.get(j));
                break;
            }
        }
    }

    /**
     * Empties the first slot showing this user and sets its remoteId to 0, which lets onUserJoined
     * reuse the slot. It then mutes the user's audio.
     */
    public void closeRemoteUid(long userid) {
        for (int j = 0; j < mRemotHolds.size(); j++) {
            if (mRemotHolds.get(j).remoteId != userid) {
                continue;
            } else {
                mRemotHolds.get(j).render_remote.removeAllViews();
                mRemotHolds.get(j).setRemoteId(0);
                Log.i(TAG, "设置静音");
                yxRtc.muteRemoteAudioStream(userid, true);
                break;
            }
        }
    }

    /**
     * Detaches the SDK renderer from the old layout before building a new surface in the new one.
     * onDeviceEvent calls this with the same layout to rebuild the preview in place.
     */
    public void setNewlocalvideo(LinearLayout layout_host) {
        removelocalView(render_localvideo);
        this.render_localvideo = layout_host;
        openlocalView(layout_host);
    }

    public void removeRender_localvideoNew() {

        removelocalView(render_localvideo);

    }

    public boolean isCreateRtcSuccess() {
        return createRtcSuccess.get();
    }

    @Override
    public void onCreateRtcSuccess() {
        onCreateRtcSucce();
    }

    /**
     * 初始化成功
     */
    public void onCreateRtcSucce() {
        Log.i(TAG, RtcConfig.vdeoQuality + "=onCreateRtcSuccess= 创建RTC实例成功 收到这个回调之后 才能调用YXRTC的各种方法 否则会返回错误=");
        yxRtc.setMultiMode(multiMode);
        cameraCapture = YXCameraCapture.createCameraCapture();
        yxRtc.setupVideoCapturer(cameraCapture);
        yxRtc.enableVideo();
        if (openLocalCameraType == OpenLocalCameraType.TYPE_INIT_SECCUSE) {
            openlocalView(render_localvideo);
        }
        try {
            mContext.unregisterReceiver(mUsbReceiver);
        }catch (Exception e){}
        mContext.registerReceiver(mUsbReceiver, filter);
    }

    public YXCameraCapture getCameraCapture() {
        return cameraCapture;
    }

    @Override
    public void getRtcInfoError(int code) {
        // Marks the RTC as created even on error, so a later finish or releseSDK still calls
        // leaveChannel and dispose.
        createRtcSuccess.set(true);
        Log.i(TAG, "=getRtcInfoError=获取RTCInfo失败的回调="+code);
        if (mYXRtcCallBackListener != null)
            mYXRtcCallBackListener.getRtcInfoError(ssessionID, code);

        if (code == 13052) {
            WQSLog.i(TAG, "频道号不能用");
            //==频道号不能用
        }

    }
    String token;

    @Override
    public void getRtcInfo(final String token, final String fProperties) {
         this.token=token;
        Log.i(TAG, fProperties+"=getRtcInfo= 成功获取RTCInfo的回调="+userid);
        this.channelName=fProperties;
        createRtcSuccess.set(true);
        if (userid != 0)
            /******************加入视频通话 只加入通话 接听视频*******************/
            yxRtc.joinChannel(token, channelName, userid);

    }



    @Override
    public void onJoinedChannel(long userId) {
        Log.i(TAG, channelName+"=onJoinedChannel()=加入频道成功="+userId);
        if (mYXRtcCallBackListener != null)
            mYXRtcCallBackListener.onJoinedChannel(ssessionID,channelName);
        inRoom = true;
        if (openLocalCameraType == OpenLocalCameraType.TYPE_INIT_CHANNEL_SECCUSE) {
            openlocalView(render_localvideo);
        }

        if (isCreate) {
            if (onJoinedChannelTimout != null)
                onJoinedChannelTimout.cancel(true);
        }
    }

    @Override
    public void onCallEstablished() {
        if (onJoinedChannelTimout != null)
            onJoinedChannelTimout.cancel(true);
        Log.i(TAG, "=onCallEstablished=在两人通话的模式下，会话建立，当除自己外的第一个用户加入进来时触发.在多人模式下，第一个进来的是自己");
        if (openLocalCameraType == OpenLocalCameraType.TYPE_INIT_OTHER_USER_JOIN_SECCUSE) {
            openlocalView(render_localvideo);
        }

    }

    /**
     * Does nothing but log unless the SDK is in use and this instance has created it.
     */
    public void finish() {
        // Unregistering throws when the receiver was never registered, so the exception is
        // ignored.
        try {
            mContext.unregisterReceiver(mUsbReceiver);
        }catch (Exception e){}
        if (onJoinedChannelTimout != null)
            onJoinedChannelTimout.cancel(true);
        // Checks the shared usingSDK flag but uses this instance's yxRtc.
        if (usingSDK.get() && yxRtc != null) {
            WQSLog.i(TAG, "finish()=stopVideoPreview", true, 5);
            // View changes are posted to the main looper because finish may run on an SDK callback
            // thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (render_localvideo != null) {
                        render_localvideo.removeAllViews();
                        render_localvideo.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // Detaches the renderer before stopping the preview, so the SDK no longer draws into a
            // surface that is being removed.
            yxRtc.setupLocalVideoRenderer(null,
                    localVideoVideoScalingType,
                    localMirror);
            yxRtc.stopVideoPreview();
            WQSLog.i(TAG, "finish start");
            WQSLog.i(TAG, "onDestroy=1=" + ssessionID, true, 4);
            channelName=null;
            // getAndSet makes leaveChannel and dispose happen once even if finish and releseSDK
            // both run.
            if (createRtcSuccess.getAndSet(false)) {
                WQSLog.i(TAG, "onDestroy=2=" + ssessionID);
                yxRtc.leaveChannel();

                if (yxRtc != null) {
                    WQSLog.i(TAG, "onDestroy=3=" + ssessionID);
                    yxRtc.dispose();


                }
            }
            // Read by realseTimeEnble to require a 2000 ms gap before the SDK is reused.
            leaveTime =System.currentTimeMillis();
            usingSDK.set(false);
            // Cleared last; after this, createVideoRender and receiver calls on this instance no
            // longer have a context.
            mContext = null;
        } else {
            WQSLog.i(TAG, "usingSDK finaised");
        }
    }

    /**
     * Same leave-and-dispose step as finish but with no view or context work. It clears usingSDK
     * so that a following init gets past its guard, as onError relies on.
     */
    public void releseSDK() {
            if (createRtcSuccess.getAndSet(false)) {
                yxRtc.leaveChannel();

                if (yxRtc != null) {

                    yxRtc.dispose();


                }
            }

            usingSDK.set(false);


    }

    @Override
    public void onLeftChannel() {
        Log.i(TAG, channelName+"=onLeftChannel=");

    }

    @Override
    public void onError(int cause, int code) {
        Log.i(TAG, "channelName=" + channelName + "=" + cause + "=onError=" + code);
        // Only the listed codes do something; any other code is just logged.
        switch (code) {
            case 13052:
                WQSLog.i(TAG, "频道号不能用");
                //==频道号不能用
                break;
            case 11001:

                // Code 11001 restarts the SDK (release then init) only while no remote video frame
                // has arrived. Once speaking is true the error is only logged.
                if (!speaking) {
                    releseSDK();
                    init();

                }
                //=断开连接
                break;
        }
    }

    boolean speaking;
    @Override
    public void onDeviceEvent(int types, String des) {
        Log.i(TAG, types + "=onDeviceEvent=" + des);
        if (des != null) {
            if (des.contains("Camera failure")) {
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 100);
            } else if (des.contains("Camera can not be started")) {
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 100);
            }

        }

        switch (types) {
            default:
                break;
            // Reopens the local preview after 2000 ms.
            case 1002:
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openlocalView(render_localvideo);
                    }
                }, 2000);
                break;
            // Rebuilds the local surface in the same layout.
            case 1005:
                setNewlocalvideo(render_localvideo);

                break;

        }


        if (mYXRtcCallBackListener != null)
            mYXRtcCallBackListener.onDeviceEvent(types, des);
    }



    /**
     * Clears the local layout and calls leaveChannel and dispose. Unlike finish, it leaves
     * usingSDK and createRtcSuccess unchanged and does not cancel the retry timer.
     */
    public void CameraStopTimeout() {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (render_localvideo != null) {
                    render_localvideo.removeAllViews();
                    render_localvideo.setVisibility(View.INVISIBLE);
                }
            }
        });

        yxRtc.leaveChannel();
        if (yxRtc != null) {
            WQSLog.i(TAG, "Camera stop timeout dispose销毁");
            yxRtc.dispose();
        }

    }


    @Override
    public void onVideoCapturerStarted(boolean success) {
        Log.i(TAG, "=onVideoCapturerStarted=" + success);
    }

    @Override
    public void onVideoCapturerStopped() {
        Log.i(TAG, "=onVideoCapturerStopped=");
    }

    /**
     * 打开摄像头
     *
     * @param localVideoView
     */
    public void openlocalView(ViewGroup localVideoView) {

        // Clears the layout and makes it visible before building a new surface. The
        // INVISIBLE-then-VISIBLE pair toggles the layout even when it was already visible.
        if (localVideoView == null) return;
        localVideoView.removeAllViews();
        localVideoView.setVisibility(View.INVISIBLE);
        localVideoView.setVisibility(View.VISIBLE);
        MySurfaceViewRender localView = createVideoRender();
        if (localView != null) {
            WQSLog.logCat(TAG, openLocalCameraType+"=设置本地画面="+localZOrderOnTop, 7);
            localView.setZOrderOnTop(localZOrderOnTop);
            localView.setZOrderMediaOverlay(localZOrderOnTop);
            // The surface itself is never mirrored; mirroring is left to the SDK through
            // localMirror.
            localView.setMirror(false);
            localVideoView.addView(localView);
            localVideoView.setVisibility(View.VISIBLE);
            // Bind the renderer, then start the preview, then re-apply the stored mic state,
            // because a restarted preview would otherwise keep whatever mute state the SDK had.
            yxRtc.setupLocalVideoRenderer(localView, localVideoVideoScalingType, localMirror);
            yxRtc.startVideoPreview();
            Log.i(TAG, "isInitMIC=11=" + initMIC);
            yxRtc.muteLocalAudioStream(initMIC

            );
        }


    }

    /**
     * Hides the layout with GONE, where finish uses INVISIBLE, then detaches the renderer and
     * stops the preview. yxRtc must already exist.
     */
    public void closelocalView() {



        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (render_localvideo != null) {
                    render_localvideo.removeAllViews();
                    render_localvideo.setVisibility(View.GONE);
                }
            }
        });

        yxRtc.setupLocalVideoRenderer(null,
                localVideoVideoScalingType,
                localMirror);
        yxRtc.stopVideoPreview();

    }

    /**
     * Detaches the renderer and empties the layout but leaves the preview running, so
     * openlocalView can attach a new surface right after.
     */
    public void removelocalView(LinearLayout localVideoView) {
        if (localVideoView == null) return;
        yxRtc.setupLocalVideoRenderer(null,
                localVideoVideoScalingType,
                localMirror);
        localVideoView.removeAllViews();
    }




    /**
     * Stores the flag for all instances, then applies it to each known user: true unmutes every
     * listed user, false mutes them. Calls are skipped when yxRtc is null.
     */
    public void setMuteRemoteAudio(boolean muteRemoteAudio) {
        MYYXRtc.muteRemoteAudio = muteRemoteAudio;
        for (Long userid : userListId) {
            if(muteRemoteAudio) {
                Log.i(TAG, "关闭静音");
                if(yxRtc!=null)
                yxRtc.muteRemoteAudioStream(userid, false);
            }else {
                Log.i(TAG, "设置静音");
                if(yxRtc!=null)
                yxRtc.muteRemoteAudioStream(userid, true);

            }
        }
    }

    /**
     * Records the value even when yxRtc is null, so the next openlocalView applies it.
     */
    public void muteLocalAudioStream(boolean bo) {

        WQSLog.logCat(TAG,yxRtc+"=isInitMIC=233="+bo, 4);
        setInitMIC(bo);
        if(yxRtc!=null)
        yxRtc.muteLocalAudioStream(bo);
    }

    /**
     * Any exception from the SDK is printed and swallowed.
     */
    public void muteRemoteAudioStream(long uid, boolean muted) {
        try {
            if (yxRtc != null)
                yxRtc.muteRemoteAudioStream(uid, muted);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFirstVideoFrameRendered(long L) {

    }

    @Override
    public void onUserJoined(long userid) {
        // 用户进入频道后收到回调

        Log.i(TAG,this.mYXRtcCallBackListener+"="+this.justLookAtUser+"=onUserJoined=其他用户加入频道时调用.="+userid);
        // Adds the user only if new, so a repeated join keeps one entry; the listener is told
        // either way.
        boolean exist = false;
        for (Long user : userListId) {
            if (user == userid) {
                exist = true;
            }
        }
        if (!exist) {
            userListId.add(userid);
        }if (mYXRtcCallBackListener != null)
        mYXRtcCallBackListener.onUserJoined(ssessionID,userid);

        //当前账号是观察者  只静音
        if (audience) {
            yxRtc.muteRemoteAudioStream(userid, true);
            return;
        }

        // A shared true flag unmutes each new user right away.
        if(muteRemoteAudio) {
            Log.i(TAG, "关闭静音");
            yxRtc.muteRemoteAudioStream(userid, false);
        }

        // In single-user mode every other user is muted and gets no slot.
        if (justLookAtUser != 0 && justLookAtUser != userid) {

            Toast.makeText(mContext, "忽略1", Toast.LENGTH_SHORT).show();
            Log.i(TAG, "设置静音="+userid);
            yxRtc.muteRemoteAudioStream(userid, true);
            return;

        }

        Log.i(TAG, "用户：" + userid + "=onUserJoined=" + 1);


        for (int j = 0; j < ignoreUserList.size(); j++) {
            long i = ignoreUserList.get(j);
            if (i == userid) {
                Toast.makeText(mContext, "忽略2", Toast.LENGTH_SHORT).show();
                return;


            }
        }
        Log.i(TAG, "用户：" + userid + "=onUserJoined=" + 2);

        // The slot search keeps the first slot already showing this user (render and return), else
        // the first free slot (remoteId 0), else the last slot. With slots showing users 5 and 6
        // and user 9 joining, k ends at 1 and the second slot switches to 9; with 5 and 0 it is
        // the free second slot.
        if (mRemotHolds.size() == 0) return;
        int a = -1;
        int k = -1;
        for (int i = 0; i < mRemotHolds.size(); i++) {
            RemotHold holdi = mRemotHolds.get(i);

            if (holdi.getRemoteId() == userid) {
                a = i;
                holdi = mRemotHolds.get(a);
                holdi.remoteId = userid;
                setRemoteView(holdi, false);

                Log.i(TAG, "用户：" + userid + "=onUserJoined=" + 3 + "=" + i);
                return;
            }


            if (holdi.getRemoteId() == 0) {
                //优先添加空闲的位置
                k = i;
                holdi.setRemoteId(userid);//为了可以快速找到
                Log.i(TAG, "用户：" + userid + "=onUserJoined=" + 4 + "=" + i);
                break;
            }

            // 没有空闲位置时使用最后一个画面
            k = i;
        }

        Log.i(TAG, "用户：" + userid + "=onUserJoined=" + 5 + "=" + k);
        // k is always at least 0 here because the list is not empty; setRemoteView unmutes the
        // user and binds the surface.
        if (k > -1) {
            RemotHold holdk = mRemotHolds.get(k);
            holdk.remoteId = userid;
            setRemoteView(holdk, false);

        }


    }

    public boolean isAudience() {
        return audience;
    }

    public void setAudience(boolean audience) {
        this.audience = audience;
    }


    /**
     * Shows the slot's own user if it has one. Otherwise it takes the first listed user whose id
     * differs from this session's own id, and returns false when there is none.
     */
    public boolean setRemoteView(RemotHold holdi) {
        if (holdi.remoteId != 0) {
            return setRemoteView(holdi, false);

        } else {
            for (long userid : userListId) {
                if (this.userid != userid) {
                    holdi.remoteId = userid;
                    return setRemoteView(holdi, false);
                }
            }
        }
        return false;
    }


    /**
     * 在非UI线程调用
     *
     * @param mRemotHold
     */
    public synchronized void removeRemoteView(final RemotHold mRemotHold) {
        // Only users still in userListId are removed; the renderer is detached through the SDK at
        // once, while the layout change is posted to the view's own thread.
        boolean exist = false;
        for (int i = 0; i < userListId.size(); i++) {
            if (userListId.get(i) == mRemotHold.remoteId) {
                exist = true;
            }
        }
        if (!exist) {
            return;
        }

        yxRtc.setupRemoteVideoRenderer(null,
                mRemotHold.remoteId,
                remoteVideoScalingType,
                false);
        mRemotHold.render_remote.post(new Runnable() {
            @Override
            public void run() {
                mRemotHold.render_remote.removeAllViews();
                mRemotHold.render_remote.setVisibility(View.GONE);
            }
        });
        yxRtc.muteRemoteAudioStream(mRemotHold.remoteId, true);


    }

    /**
     * 在UI线程调用
     *
     * @param mRemotHold
     */
    public void addRemoteView(final RemotHold mRemotHold) {

        // Unlike setRemoteView, a new surface is created on every call instead of reusing the
        // slot's cached one, and remoteIdLast is not updated.
        Log.i(TAG, mRemotHold.render_remote.getId() + "=尝试设置远程画面=" + mRemotHold.remoteId);
        boolean exist = false;
        for (int i = 0; i < userListId.size(); i++) {
            if (userListId.get(i) == mRemotHold.remoteId) {
                exist = true;
            }
        }
        if (!exist) {
            Log.i(TAG, mRemotHold.render_remote.getId() + "=用户id画面不存在=" + mRemotHold.remoteId);
            return;
        }
        mRemotHold.setShowTime(System.currentTimeMillis());
        yxRtc.muteRemoteAudioStream(mRemotHold.remoteId, false);
        MySurfaceViewRender mYXSurfaceViewRender = createVideoRender();
        if (mYXSurfaceViewRender != null) {
            int a = yxRtc.setupRemoteVideoRenderer(mYXSurfaceViewRender,
                    mRemotHold.remoteId,
                    remoteVideoScalingType,
                    false);
            mRemotHold.render_remote.removeAllViews();
            mYXSurfaceViewRender.setZOrderOnTop(mRemotHold.zOrderOnTop);

            mYXSurfaceViewRender.setZOrderMediaOverlay(mRemotHold.zOrderOnTop);
            mRemotHold.render_remote.addView(mYXSurfaceViewRender);
            mRemotHold.render_remote.setVisibility(View.VISIBLE);

            Log.i(TAG, a + "=" + mRemotHold.remoteId + "=addRemoteView设置远程画面="
                    + mRemotHold.zOrderOnTop + "=" + mRemotHold.render_remote.getId());
        }

    }

    //远程画面
    public synchronized boolean setRemoteView(final RemotHold mRemotHold, boolean b) {
        try {
            if (mRemotHold.remoteId == 0) {
                Log.i(TAG, "=setRemoteViewremoteId=");
                return false;
            }
            boolean exist = false;
            for (int i = 0; i < userListId.size(); i++) {
                if (userListId.get(i) == mRemotHold.remoteId) {
                    exist = true;
                }
            }
            if (!exist) {
                return false;
            }
            yxRtc.muteRemoteAudioStream(mRemotHold.remoteId, b);
            MySurfaceViewRender mTextureView;
            mTextureView = mRemotHold.getmYXSurfaceViewRender();
            if (mRemotHold.getmYXSurfaceViewRender() == null) {
                mTextureView = createVideoRender();
                mRemotHold.setmYXSurfaceViewRender(mTextureView);
            }
            // remoteIdLast 0 means nothing was bound yet; a failed detach is logged and rendering
            // goes on.
            if (mRemotHold.remoteIdLast > 0) {
                try {
                    yxRtc.setupRemoteVideoRenderer(null,
                            mRemotHold.remoteIdLast,
                            remoteVideoScalingType,
                            false);


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, mRemotHold.remoteId + "=setRemoteViewException=1=" + e.toString());
                }
            }
            if (mTextureView != null) {
                //渲染远端用户
                int a = yxRtc.setupRemoteVideoRenderer(mTextureView,
                        mRemotHold.remoteId,
                        remoteVideoScalingType,
                        false);
                mRemotHold.remoteIdLast = mRemotHold.remoteId;
                mRemotHold.render_remote.removeAllViews();
                mRemotHold.render_remote.addView(mTextureView);
                mRemotHold.render_remote.setVisibility(View.VISIBLE);

                mTextureView.setZOrderOnTop(mRemotHold.zOrderOnTop);
                mTextureView.setZOrderMediaOverlay(mRemotHold.zOrderOnTop);

                Log.i(TAG, a + "=" + mRemotHold.remoteId + "=setRemoteView设置远程画面="
                        + mRemotHold.zOrderOnTop + "=" + mRemotHold.getName());
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.i(TAG, mRemotHold.remoteId + "=setRemoteViewException=" + e.toString());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Static and only ever set to true, by getDeviceInfo, so once set it holds for every later
     * instance.
     */
    static boolean localMirror = false;

    /**
     * Builds a summary of manufacturer, model and OS release and logs it. The constructor ignores
     * the returned string and uses only the side effect on localMirror.
     */
    public static String getDeviceInfo() {
        //手机厂商
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.getDefault());
        //手机型号
        String model = Build.MODEL;
        //手机版本android版本号
        String vesion = Build.VERSION.RELEASE;
        // The manufacturer is lowercased above and uppercased here, so the match ignores case.
        if (manufacturer != null && manufacturer.toUpperCase().contains("TCL")) {
            localMirror = true;
        }


        System.out.println(TAG + "=MANUFACTURER:" + manufacturer + ";model:" + model + ";VERSION:" + vesion);
        return "MANUFACTURER:" + manufacturer + ";model:" + model + ";VERSION:" + vesion;

    }

    @Override
    public void onUserLeft(long userid, int reason) {
        Log.i(TAG, userid + "=onUserLeft=用户离开频道=" + mYXRtcCallBackListener + "=" + justLookAtUser);
        // The primitive id is boxed, so this removes the id by value, not by index.
        userListId.remove(userid);
        // The single watched user leaving ends the whole session; the listener is still notified
        // below because finish keeps it.
        if(userid==justLookAtUser){
            finish();
        }


        // Frees every slot showing this user, not only the first; the SDK renderer binding is left
        // in place.
        for (int i = 0; i < mRemotHolds.size(); i++) {
            RemotHold mRemotHold = mRemotHolds.get(i);
             if(mRemotHold.getRemoteId()==userid){
                 mRemotHold.render_remote.removeAllViews();
                 mRemotHold.remoteId=0;

             }

        }
        if (mYXRtcCallBackListener != null)
            mYXRtcCallBackListener.onUserLeft(ssessionID,channelName,userid,reason);
    }
    int netQuality;
    @Override
    public void onNetworkQuality(long userid, int quality, YXNetStats stats) {
        if (mYXRtcCallBackListener != null)
            mYXRtcCallBackListener.onNetworkQuality(userid, quality, stats);
        Log.i("onNetworkQuality", "用户：" + userid + "="+stats.toString()+"=" + quality);
        if(this.userid == userid) {
            this.netQuality = quality;
        }

    }

    @Override
    public void onUserMuteAudio(long userid, boolean complete) {
        Log.i(TAG, "用户：" + userid + "=onUserMuteAudio=用户是否关闭音频的发送=" + complete);
    }

    @Override
    public void onUserMuteVideo(long userid, boolean complete) {
        Log.i(TAG, "用户：" + userid + "=onUserMuteVideo=" + complete);
        //看是否发送视频图像
    }

    @Override
    public void onUserEnableVideo(long userid, boolean complete) {
        Log.i(TAG, "用户：" + userid + "=onUserEnableVideo=" + complete);

        //看是否发送视频流
    }

    @Override
    public void onConnectionTypeChanged(int type) {
        Log.i(TAG, "=onConnectionTypeChanged=" + type);
    }

    @Override
    public void onFirstVideoFrameAvailable(long userid) {
        Log.i(TAG, "用户：" + userid + "的第一帧视频画面到达=onFirstVideoFrameAvailable");
        // The local layout is made visible whenever any first frame arrives, remote or local.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (render_localvideo != null)
                    render_localvideo.setVisibility(View.VISIBLE);
            }
        });
        if (mYXRtcCallBackListener != null){
            mYXRtcCallBackListener.loadingViewFrame(userid,ssessionID);
            }

        // A first frame from another user marks the call as live, which stops onError from
        // restarting the SDK.
        if (userid != this.userid) {
            speaking = true;
        }
    }


    @Override
    public void onVideoFpsReported(long userid, int fps) {

        Log.i(TAG, "用户：" + userid + "=用户视频fps更新=" + fps);
    }

    @Override
    public void onVideoFrameResolutionChanged(long userid, int width, int height, int rotate) {
        Log.i(TAG, "用户：" + userid + "=onVideoFrameResolutionChanged=视频画面尺寸改变=" + width + "=" + height + "==" + rotate);
    }


    @Override
    public void onAudioDeviceChanged(int type) {
        Log.i(TAG, "=onAudioDeviceChanged=语音播放设备发生改变=" + type);
    }

    @Override
    public void onReportSpeaker(int num, long[] userIds, int[] volumes, int speaker) {
        // The text is built only for the log line; the listener gets the raw arrays.
        mStringBuffer.setLength(0);
        mStringBuffer.append("longs=");
        for (long s : userIds) {
            mStringBuffer.append(s + ",");
        }
        mStringBuffer.append("ints=");
        for (long s : volumes) {
            mStringBuffer.append(s + ",");
        }
        if (mYXRtcCallBackListener != null)
            mYXRtcCallBackListener.onReportSpeaker(userIds, volumes);
        Log.i("onReportSpeaker", num+"=onReportSpeaker=" + speaker + "=" + mStringBuffer.toString());

    }

    @Override
    public void onSessionStats(YXSessionStats statistic) {
        //用于分析和观测
        mSessionStats.rxBytesPerSecond = ((statistic.rxBytes - mSessionStats.rxBytes) / 1024) / 2;
        mSessionStats.txBytesPerSecond = (((statistic.txBytes - mSessionStats.txBytes) / 1024) / 2);
        Log.i("rxBytesPerSecond", statistic.toString());
        mSessionStats.appCpuFreq = statistic.appCpuFreq;
        mSessionStats.appCpuRate = statistic.appCpuRate;

        mSessionStats.rxVideoPacketsPerSecond = statistic.rxVideoPacketsPerSecond;
        mSessionStats.rxAudioPacketsPerSecond = statistic.rxAudioPacketsPerSecond;
        mSessionStats.sysCpuRate = statistic.sysCpuRate;
        mSessionStats.appMemoryUse = statistic.appMemoryUse;
        mSessionStats.sysMemoryAvailable = statistic.sysMemoryAvailable;
        mSessionStats.txBytes = statistic.txBytes;
        mSessionStats.rxBytes = statistic.rxBytes;
        // Carries the last local quality from onNetworkQuality; it stays 0 until one arrives.
        mSessionStats.netQuality=netQuality;
        if (mYXRtcCallBackListener != null)
            mYXRtcCallBackListener.onSessionStats(mSessionStats);
    }

    /**
     * Values for openLocalCameraType. 4 opens the preview in onCreateRtcSucce, 2 in
     * onJoinedChannel and 1 in onCallEstablished. 3 is matched by none of them, so the preview
     * waits for an explicit openlocalView call.
     */
    public interface OpenLocalCameraType {
        int TYPE_INIT_OTHER_USER_JOIN_SECCUSE = 1;
        int TYPE_INIT_CHANNEL_SECCUSE = 2;
        int TYPE_CUSTOM = 3;
        int TYPE_INIT_SECCUSE = 4;
    }

    public void setZOrderOnTop() {

    }


    /**
     * Builds a wrap-content surface for local or remote video. The background has zero alpha and
     * so is transparent. Returns null if a NullPointerException is thrown while building it.
     */
    private MySurfaceViewRender createVideoRender() {
        try {
            MySurfaceViewRender mYXSurfaceViewRender = new MySurfaceViewRender(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mYXSurfaceViewRender.setLayoutParams(params);


            mYXSurfaceViewRender.setBackgroundColor(0x00FF0000);

            return mYXSurfaceViewRender;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;

    }

    public void setLocalZOrderOnTop(boolean localZOrderOnTop) {
        this.localZOrderOnTop = localZOrderOnTop;
    }


    static long leaveTime;

    public static long getLeaveTime() {
        return leaveTime;
    }

    public void setmYXRtcCallBackListener(YXRtcCallBackListener mYXRtcCallBackListener) {
        this.mYXRtcCallBackListener = mYXRtcCallBackListener;
    }

    public int getOpenLocalCameraType() {
        return openLocalCameraType;
    }

    public void setOpenLocalCameraType(int openLocalCameraType) {
        this.openLocalCameraType = openLocalCameraType;
    }


    /**
     * Throws if the SDK has not called onCreateRtcSuccess yet, since the capturer is created
     * there.
     */
    public void switchCamera() {
        getCameraCapture().switchCamera();
    }

    /**
     * Clears the listener before finish, so no listener calls follow the teardown. Exceptions from
     * finish are printed, and inRoom is cleared either way.
     */
    public void leave() {
        try {


            WQSLog.i(TAG, "leave()", true, 5);
            if (onJoinedChannelTimout != null)
                onJoinedChannelTimout.cancel(true);
            setmYXRtcCallBackListener(null);

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        inRoom = false;
    }

    /**
     * True only when more than 2000 ms have passed since the last finish and no session holds the
     * SDK. A finish at time t gives false at t+1500 and true at t+2500. With no finish yet,
     * leaveTime is 0, so only usingSDK decides.
     */
    public static boolean realseTimeEnble() {

        if (System.currentTimeMillis() - getLeaveTime() > 2000 && !usingSDK.get()) {
            WQSLog.i(TAG, "YXCallBack.usingSDK.get()=" + usingSDK.get());
            return true;
        }
        return false;

    }

    /**
     * Returns the live list, not a copy, so callers changing it change the checks made by the
     * rendering methods.
     */
    public ArrayList<Long> getUserListId() {
        return userListId;
    }


    public SessionStats getmSessionStats() {
        return mSessionStats;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;

    }

    public long getUserid() {
        return userid;
    }

    public boolean isInitMIC() {
        return initMIC;
    }

    public void setInitMIC(boolean initMIC) {
        this.initMIC = initMIC;
    }

    /**
     * The int id is widened to long before each comparison.
     */
    public boolean existUser(int curRandomUidInt) {
        for (long user : userListId) {
            if (user == curRandomUidInt) {
                return true;
            }
        }
        return false;
    }
}
