/*
 * Drives the student side of a call. A single shared instance stores the views, IM identity and
 * listener passed to init, then sends the StudentIM to the teacher account as a ClassRoomMsg every
 * 3 seconds. When a channel name arrives, initYXChannle posts the RTC setup to the main thread,
 * replacing any earlier MYYXRtc, and the join callback moves the student to status 3, which
 * setHandState requires. ReceivedMsg's accepts state is shared with the heartbeat: init sets it to
 * 0, and onDestroy sets it to 1 to silence the heartbeat before cancelling it and releasing the
 * RTC.
 */
package com.pribefen.callcenter.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;

import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.im.ReceivedMsg;
import com.pribefen.callcenter.inerface.StudentInterface;
import com.pribefen.callcenter.listener.StudentListenner;
import com.pribefen.callcenter.listener.YXRtcCallBackListener;
import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.mode.StudentIM;
import com.pribefen.callcenter.msg.ClassRoomMsg;
import com.pribefen.callcenter.msg.CustomMsg;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.utils.WQSLog;
import com.pribefen.callcenter.yixin.MYYXRtc;
import com.pribefen.callcenter.yixin.RemotHold;
import com.pribefen.callcenter.yixin.RtcConfig;

import im.yixin.tv.yrtc.stats.YXNetStats;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class StudentService implements StudentInterface {
    /**
     * Eagerly created singleton; every caller of getInstance shares the fields below, so a second
     * init overwrites the first caller's views and listener.
     */
    private static StudentService mCall = new StudentService();
    /**
     * Handle of the repeating heartbeat, kept so getRoomName and onDestroy can cancel it.
     */
    ScheduledFuture getRoomName;
    ScheduledFuture endCallScheduled;
    ScheduledFuture callUserScheduled;
    ScheduledFuture transferScheduled;
    int userUid;
    Context mContext;
    MYYXRtc mMYYXRtc;
    StudentIM mStudentIM;
    /**
     * Wall-clock milliseconds recorded when initYX builds a new RTC instance.
     */
    long time;
    String TAG = "YBYIMLOG_StudentService";
    StudentListenner mStudentListenner;
    /**
     * Handler on the main looper, so RTC creation in initYX runs on the UI thread whichever thread
     * calls initYXChannle.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    LinearLayout render_localvideo, render_remote;
    String channelName;

    public static StudentService getInstance() {
        return mCall;
    }

    @Override
    public void init(StudentIM mStudentIM, LinearLayout render_remote, LinearLayout render_localvideo, int userUid, StudentListenner mStudentListenner) {
        this.mStudentListenner = mStudentListenner;
        this.render_remote = render_remote;
        // The context is taken from the local video layout, so render_localvideo must not be null.
        this.mContext = render_localvideo.getContext();
        this.mStudentIM = mStudentIM;
        this.userUid = userUid;
        this.render_localvideo = render_localvideo;
        //状态初始化
        ReceivedMsg.setAcceptsState(0);
        // Started only after the fields above are set, because the first run is immediate and
        // reads mStudentIM.
        getRoomName();

    }

    @Override
    public void joinRoomSuccess() {

    }

    @Override
    public CustomMsg transferString(int dataType, String data) {
        // Returns null without sending when init has not supplied a StudentIM; otherwise the
        // message is serialized to JSON, sent to the teacher account and returned to the caller.
        if (mStudentIM == null) {
            Log.i(TAG, "transferString=mSessionMsg==null");
            return null;
        }
        CustomMsg msg = new CustomMsg();
        msg.setDataType(dataType);
        msg.setData(data);
        IMClient.getInstance().sendMessage(mStudentIM.getTeAccount(), JsonHelper.getInstance().Obj2Json(msg));
        return msg;
    }


    /**
     * Leaves the channel and drops the instance so later null checks skip RTC calls; the shared
     * usingSDK flag is cleared even when no instance existed.
     */
    void realeaeSDK() {
        if (mMYYXRtc != null) {
            mMYYXRtc.leave();
            mMYYXRtc = null;
        }
        MYYXRtc.usingSDK.set(false);
    }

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

    @Override
    public void getRoomName() {
        // Cancelling first stops a repeated call from leaving two heartbeats running against the
        // same teacher account.
        if (getRoomName != null) {
            getRoomName.cancel(true);
        }
        // Status 1 is what the first heartbeats carry; onJoinedChannel later raises it to 3.
        mStudentIM.setStuStatus(1);
        // heartbeat to the teacher every 3 seconds until accepting is stopped
        getRoomName = IManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Accepts state 1 is set by onDestroy; the task stays scheduled but sends nothing.
                if (ReceivedMsg.getAcceptsState() == 1) {
                    WQSLog.i(TAG, "close send heart data");
                } else {
                    WQSLog.i(TAG, "getRoomName");
                    ClassRoomMsg msg = new ClassRoomMsg();
                    // Local copy, because the main thread may release and null mMYYXRtc between
                    // the check and the use on this pool thread.
                    MYYXRtc rtc = mMYYXRtc;
                    if (rtc != null) {
                        mStudentIM.setmSessionStats(rtc.getmSessionStats());
                    }
                    msg.setmStudentIM(mStudentIM);
                    IMClient.getInstance().sendMessage(mStudentIM.getTeAccount(), JsonHelper.getInstance().Obj2Json(msg));
                }
            }
        }, 0L, 3000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Gate checked by initYX before it rebuilds the SDK; onJoinedChannel sets it true.
     */
    boolean initSdkComplete = true;

    @Override
    public synchronized void initYXChannle(String channelName) {
        // A name equal to the current channel means setup is already under way, so the call is
        // ignored. The name is stored before the null check, so passing null clears it and lets
        // the next non-null name through.
        if (this.channelName != null && this.channelName.equals(channelName)) {
            Log.i(TAG, "已经在初始化了");
            return;
        }
        this.channelName = channelName;
        if (channelName == null) {
            Log.i(TAG, "channelName不能为空");
            return;
        }
        initYX();
    }

    public void initYX() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skipping when there is no context covers calls made before init.
                if (!initSdkComplete || mContext == null) {
                    WQSLog.logCat(TAG, "翼信SDK初始化initYX太频繁=" + mContext);
                    return;
                }
                // Releasing first keeps a single RTC instance in the channel; the new one is set
                // up as audience with the remote layout bound to user 0 before init is called.
                realeaeSDK();
                time = System.currentTimeMillis();
                mMYYXRtc = new MYYXRtc(123L, false, channelName, mContext, userUid, true, true, mYXRtcCallBackListener);
                mMYYXRtc.setRender_localvideo(render_localvideo);
                // A static config field, so the value applies beyond this instance.
                RtcConfig.vdeoQuality = 2;
                mMYYXRtc.setAudience(true);
                mMYYXRtc.setOpenLocalCameraType(2);
                mMYYXRtc.addmRemotHolds(new RemotHold(0L, render_remote, false));
                mMYYXRtc.setJustLookAtUser(0L);
                mMYYXRtc.init();
            }
        });
    }

    @Override
    public void switchCamre() {
        if (mMYYXRtc != null) {
            mMYYXRtc.switchCamera();
        }
    }

    @Override
    public void onDestroy() {
        // Set first so a heartbeat already running sends no further messages after the status-4
        // leave message.
        ReceivedMsg.setAcceptsState(1);
        // The leave message goes out only when a channel was set. Clearing the name lets a later
        // initYXChannle with the same name rebuild the SDK.
        if (channelName != null) {
            ClassRoomMsg msg = new ClassRoomMsg();
            mStudentIM.setStuStatus(4);
            msg.setmStudentIM(mStudentIM);
            IMClient.getInstance().sendMessage(mStudentIM.getTeAccount(), JsonHelper.getInstance().Obj2Json(msg));
            channelName = null;
        }
        if (getRoomName != null) {
            getRoomName.cancel(true);
        }
        realeaeSDK();
    }

    @Override
    public void setHandState(boolean handState) {
        // Hand-state updates are sent only in status 3, which onJoinedChannel sets; in any other
        // status the call does nothing and the flag is not stored.
        if (mStudentIM.getStuStatus() == 3) {
            ClassRoomMsg msg = new ClassRoomMsg();
            mStudentIM.setHandState(handState);
            msg.setmStudentIM(mStudentIM);
            IMClient.getInstance().sendMessage(mStudentIM.getTeAccount(), JsonHelper.getInstance().Obj2Json(msg));
        }
    }

    @Override
    public void muteRemoteAudio(int uid, boolean mute) {
        // The student's own uid is excluded here; local audio goes through muteLocalAudioStream.
        if (mMYYXRtc != null && uid != userUid) {
            mMYYXRtc.getYXRtc().muteRemoteAudioStream(uid, mute);
        }
    }

    @Override
    public void showTeacherView() {
        // Binds the teacher id to the remote layout and adds it on the view's thread; the instance
        // is read again inside the runnable because it may have been released after the outer
        // check.
        RemotHold mRemotHold = new RemotHold();
        mRemotHold.setRemoteId(mStudentIM.getTeId());
        mRemotHold.setRender_remote(render_remote);
        if (mMYYXRtc != null && mRemotHold.render_remote != null) {
            mRemotHold.render_remote.post(new Runnable() {
                @Override
                public void run() {


                    MYYXRtc rtc = mMYYXRtc;
                    if (rtc != null)
                        rtc.addRemoteView(mRemotHold);

                }
            });

        }
    }

    /**
     * Callbacks from the RTC instance: session stats and loadingViewFrame are forwarded to the
     * student listener, joining updates state, and the rest are empty.
     */
    YXRtcCallBackListener mYXRtcCallBackListener = new YXRtcCallBackListener() {
        @Override
        public void onSessionStats(SessionStats mSessionStats) {
            if (mStudentListenner != null) {
                mStudentListenner.onSessionStats(mSessionStats);
            }
        }

        @Override
        public void onJoinedChannel(long cid, String eid) {
            initSdkComplete = true;
            // Status 3 enables setHandState and is what later heartbeats report.
            mStudentIM.setStuStatus(3);
        }

        @Override
        public void onUserJoined(long mediaType, long uid) {
        }

        @Override
        public void onUserLeft(long eid, String name, long status, int reason) {
        }

        public void onNetworkQuality(long netType, int netLineSpeed, YXNetStats netStat) {
        }

        @Override
        public void getRtcInfoError(long mediaType, int error) {

        }

        @Override
        public void onDeviceEvent(int arg0, String arg1) {
        }

        @Override
        public void onError(long arg0, int arg1, int arg2) {
        }

        @Override
        public void onReportSpeaker(long[] arg0, int[] arg1) {
        }

        @Override
        public void loadingViewFrame(long cid, long eid) {
            // Only the cid is passed on; the eid is dropped.
            mStudentListenner.loadingViewFrame(cid);
        }

    };

    public Context getmContext() {
        return mContext;
    }

    public ScheduledFuture getGetRoomName() {
        return getRoomName;
    }


    public StudentListenner getmStudentListenner() {
        return mStudentListenner;
    }


}
