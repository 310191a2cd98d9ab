/*
 * Runs one video-call queue session by combining an RTC SDK with IM messages sent to the remote
 * account. joinLine builds a QueueUser, starts the SDK on the main thread and starts a heartbeat;
 * when the SDK reports the joined channel, the callback sends a join-queue message and repeats it
 * every 6 seconds. The singleton's fields (mQueueUser, the static mMYYXRtc, the scheduled futures,
 * ReceivedMsg's accept state) are shared by the main thread, the scheduler pool and SDK callbacks.
 * init must run before joinLine, because joinLine casts mContext to an Activity and initSdk only
 * starts anything when sdkTpye is 4. exitLine stops the heartbeat and the join retries, drops
 * mQueueUser and leaves the SDK.
 */
package com.pribefen.callcenter.control;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;

import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.im.ReceivedMsg;
import com.pribefen.callcenter.inerface.QueueInterface;
import com.pribefen.callcenter.listener.QueueUserListenner;
import com.pribefen.callcenter.listener.YXRtcCallBackListener;
import com.pribefen.callcenter.mode.HeartData;
import com.pribefen.callcenter.mode.QueueUser;
import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.mode.UserData;
import com.pribefen.callcenter.msg.ExitQueueMsg;
import com.pribefen.callcenter.msg.JoinQueueMsg;
import com.pribefen.callcenter.msg.TransferAnotherPersonMsg;
import com.pribefen.callcenter.msg.UserHeartMsg;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.utils.PermissionUtil;
import com.pribefen.callcenter.utils.WQSLog;
import com.pribefen.callcenter.yixin.MYYXRtc;
import com.pribefen.callcenter.yixin.RemotHold;
import com.pribefen.callcenter.yixin.RtcConfig;

import im.yixin.tv.yrtc.stats.YXNetStats;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LineMonitor implements QueueInterface {
    /**
     * Eagerly created instance; all callers share its fields.
     */
    private static LineMonitor mLineMonitor = new LineMonitor();

    public static LineMonitor getInstance() {
        return mLineMonitor;
    }

    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built once when the class initializes, so the login flag inside it shows the IM state at
     * that moment, not at the time of each log line.
     */
    public static String TAG2 = "YBYIMLOG_call_flow=" + IMClient.getInstance().isLogin();

    /**
     * Static and shared by every caller; initYX replaces it and realeaeSDK leaves and clears it.
     */
    static MYYXRtc mMYYXRtc;
    String TAG = "YBYIMLOG_LineMonitor";
    /**
     * Gate checked inside initYX's posted task; starts true and is set true again in
     * onJoinedChannel.
     */
    boolean initSdkComplete = true;



    UserData mBindData;

    Context mContext;
    LinearLayout render_remote;
    LinearLayout render_localvideo;
    int sdkTpye;


    /**
     * Each scheduling site cancels the previous future of its kind first, so at most one task of
     * each kind is pending.
     */
    ScheduledFuture createQueueScheduled;
    ScheduledFuture sendJoinQueueMScheduled;
    ScheduledFuture heartthread;
    ScheduledFuture transferScheduled;
    QueueUser mQueueUser;

    @Override
    public boolean joinLine(UserData bindData, long sessionID) {
        WQSLog.i(TAG, TAG2 + "开始加入队列—" + "+" + bindData.getDocAccount(), true);
        // Fails before touching any state when storage permission is missing; mContext must be an
        // Activity or this cast throws.
        boolean has=PermissionUtil.verifyStoragePermissions((Activity) mContext);
        if(!has) {
            WQSLog.i(TAG, TAG2 +"权限不足"+ bindData.getDocAccount(), true);
            return false;
        }
        mBindData=bindData;
        mQueueUser = new QueueUser(mBindData);
        // A sessionID of 0 keeps whatever session ID the QueueUser constructor assigned.
        if (sessionID != 0) {
            mQueueUser.setSessionID(sessionID);
        }
        mQueueUser.setCallStatus(0);
        mQueueUser.setSdkVersion(1);
        mQueueUser.setOrderId(bindData.getOrderId());
        // The local status-6 report goes out before the login check, so the listener hears it even
        // when the method then returns false.
        if (ReceivedMsg.getmQueueUserListenner() != null)
            ReceivedMsg.getmQueueUserListenner().joinQueueStatusLocal(mQueueUser, 6, "请稍等。。");


        if (!IMClient.getInstance().isLogin()) {
            WQSLog.logCat(TAG, TAG2 + "IM未登录=" + IMClient.getInstance().isLogin());
            // At this point mBindData and mQueueUser have already been replaced, although no SDK
            // or heartbeat was started.
            return false;
        }
        // Resets the accept state, because the heartbeat skips every tick while it is 1, which
        // exitLine sets.
        ReceivedMsg.setAcceptsState(0);
        //取消之前的任务
        if (createQueueScheduled != null) {
            createQueueScheduled.cancel(true);
        }
        //10秒内没有sdk回调则重新初始化
        createQueueScheduled = IManager.getScheduledThreadPool().schedule(new Runnable() {
            @Override
            public void run() {
                WQSLog.i(TAG, TAG2 + "创建会话超时了=重试="+2);
                if (mMYYXRtc != null) {
                    mMYYXRtc.leave();
                    mMYYXRtc = null;
                }
                initSdk();

            }
        }, 10000L, TimeUnit.MILLISECONDS);
        // initSdk only posts work to the main thread, so the SDK is not yet created when this
        // returns.
        initSdk();
        CALL_STATUS = 0;
        // The heartbeat starts now but sends nothing until joinLineMsg has set the channel name.
        startHeart();
        return true;
    }

    /**
     * Called from onJoinedChannel and from its own retry task; every call sends the join message
     * again and schedules the next call 6 seconds later, so sending repeats until
     * sendJoinQueueMScheduled is cancelled by exitLine or through its getter.
     */
    void joinLineMsg(final String channelN) {
        if(mBindData==null){
            return;
        }
        WQSLog.i(TAG, TAG2+"=开始向对方发送消息="+mQueueUser.getSessionID());
        mQueueUser.setChannelName(channelN);
        // The login state is only logged; the message is sent either way.
        if (!IMClient.getInstance().isLogin())
            WQSLog.i(TAG, "isConnection=" + IMClient.getInstance().isLogin());
        JoinQueueMsg mJoinQueueMsg = new JoinQueueMsg();
        mJoinQueueMsg.setmQueueUser(mQueueUser);
        WQSLog.i(TAG, TAG2+"ChannelName()="+mQueueUser.getChannelName());
        IMClient.getInstance().sendMessage(mQueueUser.getToAccount(), JsonHelper.
                getInstance().Obj2Json(mJoinQueueMsg));
        if (ReceivedMsg.getmQueueUserListenner() != null)
            ReceivedMsg.getmQueueUserListenner().joinQueueStatusLocal(mQueueUser, 0, "准备加入队列");
        if (sendJoinQueueMScheduled != null) {
            sendJoinQueueMScheduled.cancel(true);
        }
        sendJoinQueueMScheduled = IManager.getScheduledThreadPool().schedule(new Runnable() {
            @Override
            public void run() {
                WQSLog.i(TAG, TAG2+"对方无回应=重试");
                joinLineMsg(channelN);
            }
        }, 6000L, TimeUnit.MILLISECONDS);
        WQSLog.i(TAG, TAG2+"joinLineMsg-end"+mQueueUser.getSessionID());
    }


    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    /**
     * Does nothing while no SDK instance exists, for example before onJoinedChannel or after
     * exitLine.
     */
    public void muteLocalAudioStream(boolean mute) {
        if (mMYYXRtc != null) {
            mMYYXRtc.getYXRtc().muteLocalAudioStream(mute);
        }
    }

    public void muteRemoteAudioStream(boolean mute) {
        if (mMYYXRtc != null) {
            mMYYXRtc.setMuteRemoteAudio(mute);
        }
    }

    //初始化
    public void initYX() {
        WQSLog.logCat(TAG, TAG2 + "马上开始初始化sdk=1=" + initSdkComplete);
        // The checks run when the main thread executes the task, so they see mQueueUser and
        // initSdkComplete as they are then, not as they were at posting time.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                WQSLog.logCat(TAG, TAG2 + "马上开始初始化sdk=2=" + initSdkComplete);
                if (!initSdkComplete) {
                    WQSLog.logCat(TAG, TAG2 + "翼信SDK初始化initYX太频繁");
                    return;
                }
                if (mQueueUser == null) {
                    WQSLog.logCat(TAG, TAG2 + "mQueueUser == NULL");
                    return;
                }
                WQSLog.logCat(TAG, TAG2 + "正在初始化sdk=" + mQueueUser.getSessionID());
                /** 1.资源初始化 */
                SharedPreferences etc = mContext.getApplicationContext().getSharedPreferences("MYYXRtc", Context.MODE_PRIVATE);
                // Uses the saved network type when present, otherwise keeps the current RtcConfig
                // value.
                RtcConfig.NETWORKType = etc.getInt("MYYXRtc_netType", RtcConfig.NETWORKType);
                boolean on = true;
                // Leaves any session started by an earlier joinLine before a new one is created.
                realeaeSDK();
                // The SDK session is keyed by the QueueUser's session ID and the bound data's uid;
                // callbacks arrive on mYXRtcCallBackListener.
                MYYXRtc rtc = new MYYXRtc(mQueueUser.getSessionID(),
                        true, null, mContext, mBindData.getUid()
                        , false, on, mYXRtcCallBackListener);
                rtc.setRender_localvideo(render_localvideo);
                // A single remote view holder at index 0, wired to the layout given to init.
                RemotHold mRemotHold=new RemotHold(0,render_remote,false);
                rtc.addmRemotHolds(mRemotHold);
                rtc.setJustLookAtUser(0);
                // Overrides the videoLevel that init stored, so every SDK start uses quality 1.
                RtcConfig.vdeoQuality = 1;
                rtc.init();
                // Stored only after init() returns, so until then realeaeSDK and the mute methods
                // still see the previous value or null.
                mMYYXRtc = rtc;

                WQSLog.logCat(TAG, TAG2 + "=初始化sdk完成，等待sdk回调="+mQueueUser.getSessionID());
            }
        });


        // Logged right after posting, before the posted initialization has run.
        WQSLog.i(TAG, TAG2+"=创建SessionID 成功="+(mQueueUser != null ? mQueueUser.getSessionID() : null));
    }

    /**
     * Set to 0 by joinLine and to 3 once a remote video frame arrives for the current session.
     */
    int CALL_STATUS = 0;
    /**
     * Records the last channel reported by the SDK, even when no QueueUser exists.
     */
    String aachannelN = null;


    public void  testWork(){
    }


    YXRtcCallBackListener mYXRtcCallBackListener = new YXRtcCallBackListener() {
        @Override
        public void onJoinedChannel(long uid, String channel) {
            aachannelN = channel;
            if (mQueueUser == null) return;
            WQSLog.i(TAG, TAG2+"=sdk回调=getRtcInfo成功"+uid+"="+mQueueUser.getSessionID());
            // Stops the 10-second reinitialization watchdog started in joinLine before the join
            // messages begin.
            createQueueScheduled.cancel(true);
            joinLineMsg(channel);
            initSdkComplete = true;
        }

        @Override
        public void getRtcInfoError(long sessionID, int code) {
            if (mQueueUser == null) return;
            WQSLog.i(TAG, TAG2+"=sdk回调=初始失败=" + code + "="+mQueueUser.getSessionID());
        }

        @Override
        public void loadingViewFrame(long p0, long sessionId) {
            // Every frame event is forwarded before the filter below is applied.
            ReceivedMsg.getmQueueUserListenner().loadingViewFrame(p0);
            //收到的不是自己的画面
            if (p0 != 0 && p0 != mBindData.getUid() + 10000000L) {
                // Only a frame for the current session ID moves the call to status 3.
                if (mQueueUser != null && mQueueUser.getSessionID() == sessionId && ReceivedMsg.getmQueueUserListenner() != null) {
                    mQueueUser.setCallStatus(3);
                    CALL_STATUS = 3;
                    ReceivedMsg.getmQueueUserListenner().callStatusLocal(mQueueUser, 3, "呼叫成功");
                }
            }
        }


        @Override
        public void onReportSpeaker(long[] uids, int[] volumes) {
        }

        @Override
        public void onNetworkQuality(long uid, int quality, YXNetStats stats) {
            // Strips the offset for the listener: uid 10000042 becomes 42, while 10000000 or less
            // passes through unchanged.
            long uidAdd = (uid > 10000000L ? (uid - 10000000L) : uid);
            ReceivedMsg.getmQueueUserListenner().onNetworkQualityLocal(uidAdd, quality, stats);
        }

        @Override
        public void onSessionStats(SessionStats stats) {
            ReceivedMsg.getmQueueUserListenner().onSessionStats(stats);
        }


        @Override
        public void onDeviceEvent(int deviceType, String deviceId) {
        }

        @Override
        public void onUserJoined(long sessionId, long uid) {
            if (mQueueUser == null) return;
            WQSLog.i(TAG,TAG2+"=onUserJoined="+sessionId+"="+mQueueUser.getSessionID()+"="+uid);
        }


        @Override
        public void onError(long sessionId, int errorCode, int err) {
            if (mQueueUser == null) return;
            WQSLog.i(TAG,TAG2+"=onUserJoined="+sessionId+"="+mQueueUser.getSessionID());
        }
        @Override
        public void onUserLeft(long sessionID, String channel, long uid, int reason) {
            WQSLog.i(TAG, TAG2+"=sdk回调=onUserLeft=有用户退出" + sessionID + "=" + uid);
            if (mQueueUser == null) return;
            // Events for other session IDs are only logged; a match sets status 6 and reports it.
            if (mQueueUser.getSessionID() == sessionID && ReceivedMsg.getmQueueUserListenner() != null) {
                mQueueUser.setCallStatus(6);
                ReceivedMsg.getmQueueUserListenner().callStatusLocal(mQueueUser, 6, "对方离开了");
            }
        }
    };

    @Override
    public void init(Context mContext, int sdkTpye, LinearLayout render_remote, LinearLayout render_localvideo,
                     int queueType, QueueUserListenner mQueueUserListenner, int videoLevel) {
        // Holds only until initYX runs, which sets the quality to 1.
        RtcConfig.vdeoQuality = videoLevel;
        // Registers the listener on ReceivedMsg, which is where every method here reads it back
        // from.
        ReceivedMsg.setmQueueUserListenner(
                mQueueUserListenner
        );
        this.render_remote = render_remote;
        this.mContext = mContext;
        this.render_localvideo = render_localvideo;
        this.sdkTpye = sdkTpye;
        Log.i(TAG, "init_init");
    }

    private long getZeroLong() {
        return 0;
    }

    public void initSdk() {
        // Any sdkTpye other than 4 makes this a no-op, so no SDK starts and no join message is
        // ever sent.
        if (4 == sdkTpye) {
            initYX();
        }
    }

    public void forceExit(QueueUser u) {
        // Only a QueueUser carrying the current session ID ends the session, and the remote side
        // is not notified.
        if (mQueueUser != null&&mQueueUser.getSessionID()==u.getSessionID()) {
            mQueueUser.setCallStatus(6);
            exitLine(false);
        }
    }


    @Override
    public void switchCamera() {
        if (4 == sdkTpye) {
            if (mMYYXRtc != null) {
                mMYYXRtc.switchCamera();
            }
        }
    }
    /**
     * Lets other code cancel the join-message retry loop.
     */
    public ScheduledFuture getSendJoinQueueMScheduled() {
        return sendJoinQueueMScheduled;
    }

    @Override
    public void startHeart() {
        WQSLog.i(TAG, "准备开始心跳=", true, 5);
        WQSLog.i(TAG, "准备开始心跳=", true, 6);
        WQSLog.i(TAG, "准备开始心跳=", true, 7);

        //取消之前的任务
        if (heartthread != null) {
            heartthread.cancel(true);
        }
        // Fires immediately and then every 3 seconds; this future is the only handle that stops
        // it.
        heartthread = IManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    // exitLine sets this state to 1, so ticks already
                                                                                    // queued stop sending even before the future is
                                                                                    // cancelled.
                                                                                    if (ReceivedMsg.getAcceptsState() == 1)
                                                                                    //拒接状态
                                                                                    {
                                                                                        WQSLog.i(TAG, "close send heart data");
                                                                                        return;
                                                                                    }
                                                                                    // Sends only after joinLineMsg has set a channel
                                                                                    // name and while exitLine has not set status 8.
                                                                                    if (mQueueUser != null && mQueueUser.getChannelName() != null && 8 != mQueueUser.getCallStatus()) {
                                                                                        UserHeartMsg msg = new UserHeartMsg();
                                                                                        HeartData mHeartData = new HeartData();
                                                                                        // The uid is cast to int, so values outside the int
                                                                                        // range are truncated.
                                                                                        mHeartData.setUid((int) mQueueUser.getUid());
                                                                                        mHeartData.setSessionID(mQueueUser.getSessionID());
                                                                                        mHeartData.setUidType(mQueueUser.getUidType());
                                                                                        mHeartData.setAccount(mQueueUser.getAccount());
                                                                                        mHeartData.setToAccount(mQueueUser.getToAccount());
                                                                                        msg.setmHeartData(mHeartData);
                                                                                        msg.setmQueueUser(mQueueUser);
                                                                                        WQSLog.i(TAG, "mQueueUser.getChannelName()=" + mQueueUser.getChannelName());
                                                                                        IMClient.getInstance().sendMessage(mQueueUser.getToAccount(), JsonHelper.getInstance().Obj2Json(msg));
                                                                                        //对方超过30秒没有回复心跳
                                                                                        if (System.currentTimeMillis() - mQueueUser.getHeartTime() > 30000L) {
                                                                                            ExitQueueMsg mExitQueueMsg = new ExitQueueMsg();
                                                                                            mExitQueueMsg.setmQueueUser(mQueueUser);
                                                                                            IMClient.getInstance().sendMessage(mQueueUser.getToAccount(), JsonHelper.getInstance().Obj2Json(mExitQueueMsg));
                                                                                            if(ReceivedMsg.getmQueueUserListenner()!=null) {
                                                                                                ReceivedMsg.getmQueueUserListenner().callStatusLocal(mQueueUser, 14, "客服回复心跳超时30秒");
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        if (mQueueUser == null) {
                                                                                            WQSLog.i(TAG, "send heart mQueueUser==null");
                                                                                        } else {
                                                                                            WQSLog.i(TAG, mQueueUser.getSessionID()+"="+mQueueUser.getChannelName() + "= send heart =" + mQueueUser.getCallStatus());
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }, 0,
                3000L, TimeUnit.MILLISECONDS);
    }
    /**
     * Leaves the current SDK session and clears the shared reference; does nothing when already
     * cleared.
     */
    public void realeaeSDK(){
        if (mMYYXRtc != null) {
            mMYYXRtc.leave();
            mMYYXRtc = null;
        }
    }
    public void changeRemoteView(LinearLayout linearLayout){
            if(mMYYXRtc!=null){
                // Swaps the remote video target to the given layout on the running SDK instance
                // only.
                mMYYXRtc.setRemoteView(new RemotHold(0,linearLayout,true));
            }
    }
    @Override
    public void exitLine(boolean doctorIsExist) {
        // Set first so that heartbeat ticks already running skip sending.
        ReceivedMsg.setAcceptsState(1);

        if (mQueueUser != null) {
            // Status 8 is set before the exit message is built, so the message carries the ended
            // state.
            mQueueUser.setCallStatus(8);
            if (doctorIsExist) {
                ExitQueueMsg mExitQueueMsg = new ExitQueueMsg();
                mExitQueueMsg.setmQueueUser(mQueueUser);
                if (mQueueUser != null) {
                    IMClient.getInstance().sendMessage(mQueueUser.getToAccount(), JsonHelper
                            .getInstance().Obj2Json(mExitQueueMsg));
                    WQSLog.i(TAG, "发送结束消息");
                } else {
                    WQSLog.i(TAG, "exitLine mQueueUser null");
                }
            } else {
                WQSLog.i(TAG, "不通知对方结束了回话");
            }
        }
        // Clearing the user makes pending SDK callbacks and initYX's posted task return early.
        if (mQueueUser != null) {
            mQueueUser = null;
        }
        if (heartthread != null) {
            heartthread.cancel(true);
            heartthread = null;
        }
        if (sendJoinQueueMScheduled != null) {
            sendJoinQueueMScheduled.cancel(true);
            sendJoinQueueMScheduled = null;
        }
        // The SDK is left last, after every timer that could send messages has been stopped.
        realeaeSDK();

    }

    /**
     * Sends the given JSON to the remote account as a type-71 message and starts a 5-second
     * timeout; unless the future from getTransferScheduled is cancelled first, the listener
     * receives status 1.
     */
    public void transferString(String json) {
        if (mQueueUser == null) {
            WQSLog.logCat(TAG, "transferString");
            return;
        }
        Log.i(TAG, "transferString" + mQueueUser.getToAccount() + "=" + mQueueUser.getmBindData().getDocAccount() + "=" + IMClient.getInstance().getAccount());
        final TransferAnotherPersonMsg mTransferAnotherPersonMsg = new TransferAnotherPersonMsg();
        mTransferAnotherPersonMsg.setMsgType(71);
        mTransferAnotherPersonMsg.setmQueueUser(mQueueUser);
        mTransferAnotherPersonMsg.setmJSONArray(json);
        IMClient.getInstance().sendMessage(mQueueUser.getToAccount(), JsonHelper.getInstance().Obj2Json(mTransferAnotherPersonMsg));
        //取消之前的任务
        if (transferScheduled != null) {
            transferScheduled.cancel(true);
        }
        transferScheduled = IManager.getScheduledThreadPool().schedule(new Runnable() {
            @Override
            public void run() {
                if (ReceivedMsg.getmQueueUserListenner() != null) {
                    ReceivedMsg.getmQueueUserListenner().transferMsgStatueLocal(mTransferAnotherPersonMsg,1,"推送超时，没有收到对方回复");
                }
            }
        }, 5000L, TimeUnit.MILLISECONDS);
    }
    public ScheduledFuture getTransferScheduled() {
        return transferScheduled;
    }
}
