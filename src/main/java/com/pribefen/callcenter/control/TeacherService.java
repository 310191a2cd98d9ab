/*
 * Singleton that runs the teacher side of a live video class on a real-time call SDK and an IM
 * client. init stores the views and user id, restores a channel name cached less than an hour ago,
 * and has a pool thread call initYX, which on the main thread replaces any previous MYYXRtc
 * instance. The SDK callbacks in mYXRtcCallBackListener save the joined channel and reopen the
 * initSdkComplete gate. contactStudent and closeContactStudent put one student (mStudentIM) on
 * screen and send its status to every queued student. A fixed-rate task calls changeStudentView,
 * which rotates two preview slots through the students that are sending video; onDestroy cancels
 * that task and releases the SDK.
 */
package com.pribefen.callcenter.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.pribefen.callcenter.depot.QueueManager;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.im.ReceivedMsg;
import com.pribefen.callcenter.inerface.TeacherInterface;
import com.pribefen.callcenter.listener.TeacherListenner;
import com.pribefen.callcenter.listener.YXRtcCallBackListener;
import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.mode.StudentIM;
import com.pribefen.callcenter.msg.ClassRoomMsg;
import com.pribefen.callcenter.msg.CustomMsg;
import com.pribefen.callcenter.msg.PPTMsg;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.utils.PreferencesIM;
import com.pribefen.callcenter.utils.WQSLog;
import com.pribefen.callcenter.yixin.MYYXRtc;
import com.pribefen.callcenter.yixin.RemotHold;
import com.pribefen.callcenter.yixin.RtcConfig;

import im.yixin.tv.yrtc.stats.YXNetStats;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TeacherService implements TeacherInterface {
    String TAG = "YBYIMLOG_TeacherService";
    /**
     * Built once when the class loads, so it holds the IM login state at that moment and never
     * updates afterwards.
     */
    public static String TAG2 = "YBYIMLOG_RadioHost=" + IMClient.getInstance().isLogin();
    /**
     * Created eagerly, but the slot holders and views stay null until init runs, so init must come
     * before the other methods.
     */
    private static TeacherService mAudience = new TeacherService();
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    MYYXRtc mMYYXRtc;
    String channelName;
    LinearLayout intertudentView;
    LinearLayout studentView1;
    LinearLayout studentView2;
    //本地视窗
    LinearLayout render_localvideo;
    Context mContext;
    int userUid;
    TeacherListenner mTeacherListenner;
    ScheduledFuture createQueueScheduled;
    ScheduledFuture transferScheduled;
    /**
     * Set once when the singleton is created, so every MYYXRtc that initYX builds reuses this same
     * session id.
     */
    long sessionID = System.currentTimeMillis();
    Future initSDKData;
    /**
     * Gate for initYX: false from the moment an SDK instance is created until a join succeeds or
     * an error callback fires.
     */
    boolean initSdkComplete = true;

    RemotHold mRemotHold;
    RemotHold mRemotHold_1;
    RemotHold mRemotHold_2;
    /**
     * Remote ids last shown in each preview slot, written by changeStudentView after a successful
     * bind and set to 0 in onDestroy.
     */
    long mRemotHold_1_cache;
    long mRemotHold_2_cache;


    /**
     * Handle to the periodic changeStudentView task, kept so that a later init or onDestroy can
     * cancel it.
     */
    Future studentview1refresh;

    @Override
    //初始化
    public void init(LinearLayout intertudentView, LinearLayout render_localvideo, LinearLayout studentView1, LinearLayout studentView2, TeacherListenner mTeacherListenner, int userUid) {
        this.mTeacherListenner = mTeacherListenner;
        this.intertudentView = intertudentView;
        this.studentView1 = studentView1;
        this.studentView2 = studentView2;
        mContext = intertudentView.getContext();
        this.render_localvideo = render_localvideo;
        this.userUid = userUid;
        WQSLog.i(TAG, "studentView1=" + studentView1);
        WQSLog.i(TAG, "studentView2=" + studentView2);
        // Remote id 0 marks an empty slot. Index 0 and index 1 are where each slot starts rotating
        // in changeStudentView.
        mRemotHold_1 = new RemotHold(0, studentView1);
        mRemotHold_2 = new RemotHold(0, studentView2);
        mRemotHold_1.indexOfList = 0;
        mRemotHold_2.indexOfList = 1;
        setAcceptsState(0);
        if (initSDKData != null) {
            initSDKData.cancel(true);
        }
        IManager.getScheduledThreadPool().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // A cached channel is reused only if it was saved less than 3,600,000 ms
                        // ago. A name saved 30 minutes ago is reused; one saved two hours ago
                        // leaves channelName at whatever value it already holds.
                        long time = PreferencesIM.getSharedPreferencesLong("channelNameTimeCache", 0L);
                        String channelNameCache = PreferencesIM.getSharedPreferencesString("channelNameCache", null);
                        WQSLog.i(TAG, time + "==" + channelNameCache);
                        if (System.currentTimeMillis() - time < 1000 * 60 * 60) {
                            if (channelNameCache != null) {
                                channelName = channelNameCache;
                            }
                        }
                        // Runs after channelName is restored, so the new SDK instance joins the
                        // cached channel when there is one.
                        initYX();
                    }
                }
        );
        // Starts or restarts the preview rotation every time init runs.
        studentview1refresh();
    }

    public static TeacherService getInstance() {
        return mAudience;
    }

    //发送PPT
    public void setPPT(String data, int contentIndex, int index) {
        Log.i(TAG, "QueueManager.mStudentIMList=" + QueueManager.mStudentIMList.size());
        for (StudentIM mStudentIM : QueueManager.mStudentIMList) {
            PPTMsg pptMsg = new PPTMsg();
            pptMsg.setData(data);
            pptMsg.setContentIndex(contentIndex);
            pptMsg.setIndex(index);
            Log.i(TAG, "setPPT=" + pptMsg.toString() + "=" + mStudentIM.getStAccount());
            Log.i(TAG, "setPPT=" + JsonHelper.getInstance().Obj2Json(pptMsg));
            IMClient.getInstance().sendMessage(mStudentIM.getStAccount(), JsonHelper.getInstance().Obj2Json(pptMsg));
        }

    }

    /**
     * Does nothing until initYX has created an SDK instance, or after realeaeSDK has dropped it.
     */
    public void muteLocalAudioStream(boolean mMute) {
        if (mMYYXRtc != null) {
            mMYYXRtc.getYXRtc().muteLocalAudioStream(mMute);
        }
    }

    public void muteRemoteAudioStream(boolean mMute) {
        if (mMYYXRtc != null) {
            mMYYXRtc.setMuteRemoteAudio(mMute);
        }
    }

    /**
     * The SDK setup is posted to the main looper, but the cancel of createQueueScheduled below
     * runs at once on the calling thread, before the posted work.
     */
    public void initYX() {
        WQSLog.logCat(TAG, TAG2 + "马上开始初始化sdk=1=" + initSdkComplete);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                WQSLog.logCat(TAG, TAG2 + "马上开始初始化sdk=2=" + initSdkComplete);
                // initSdkComplete starts true and is set back to true in onJoinedChannel or when
                // the join reports an error.
                // While a join is pending, further calls are logged and skipped.
                if (initSdkComplete) {
                    // The old instance leaves before the new one is built, so only one SDK
                    // instance is ever held in mMYYXRtc.
                    realeaeSDK();
                    WQSLog.logCat(TAG, TAG2 + "正在初始化sdk=" + sessionID);
                    initSdkComplete = false;
                    // channelName may be null here, either before the first join or after error
                    // 13052 cleared it.
                    mMYYXRtc = new MYYXRtc(sessionID, false, channelName, mContext, userUid, true, true, mYXRtcCallBackListener);
                    mMYYXRtc.setRender_localvideo(render_localvideo);
                    // The large view for a connected student is registered with remote id 0 until
                    // contactStudent or loadingViewFrame binds a real student.
                    mMYYXRtc.addmRemotHolds(new RemotHold(0, intertudentView, false));
                    mMYYXRtc.setOpenLocalCameraType(4);
                    mMYYXRtc.setAudience(true);
                    // This setting is a static field on RtcConfig, so it applies outside this
                    // instance as well.
                    RtcConfig.vdeoQuality = 1;
                    mMYYXRtc.setJustLookAtUser(0);
                    mMYYXRtc.init();
                    WQSLog.logCat(TAG, RtcConfig.vdeoQuality + "=初始化sdk完成，等待sdk回调=" + channelName + "=" + userUid);
                } else {
                    WQSLog.logCat(TAG, TAG2 + "翼信SDK初始化initYX太频繁");
                }
            }
        });
        WQSLog.i(TAG, TAG2 + "=创建SessionID 成功=" + sessionID);
        if (createQueueScheduled != null) {
            createQueueScheduled.cancel(true);
        }
    }

    /**
     * SDK callbacks. Only the join and error callbacks change initSdkComplete; the others route
     * video frames, departures and statistics.
     */
    YXRtcCallBackListener mYXRtcCallBackListener = new YXRtcCallBackListener() {
        @Override
        public void loadingViewFrame(long remoteId, long userId) {
            // The listener is told first, then the frame goes to whichever preview slot has this
            // remote id; if neither slot does, it goes to the main view when it belongs to the
            // connected student.
            mTeacherListenner.loadingViewFrame(remoteId);
            if (mRemotHold_1 != null && mRemotHold_1.getRemoteId() == remoteId) {
                if (mMYYXRtc != null) {
                    mMYYXRtc.setRemoteView(mRemotHold_1, true);
                }
            } else if (mRemotHold_2 != null && mRemotHold_2.getRemoteId() == remoteId) {
                if (mMYYXRtc != null) {
                    mMYYXRtc.setRemoteView(mRemotHold_2, true);
                }
            } else if (mStudentIM != null && mStudentIM.getStId() == remoteId) {
                mRemotHold = new RemotHold(mStudentIM.getStId(), intertudentView);
                mMYYXRtc.setRemoteView(mRemotHold);
            }
        }

        @Override
        public void onUserJoined(long serverSessionId, long userId) {
        }

        @Override
        public void onError(long serverSessionId, int errorCode, int subCode) {
            // Reopens the gate so that a later initYX can retry.
            initSdkComplete = true;
        }

        @Override
        public void getRtcInfoError(long resBaseSessionId, int error) {
            // Only this code clears the channel name. The saved preference is left as it is, so an
            // init within the hour can still restore it.
            if (error == 13052) {
                channelName = null;
                WQSLog.i(TAG, "频道号不能用");
            }
            initSdkComplete = true;
        }

        @Override
        public void onJoinedChannel(long sessionId, String channelName) {
            // The shadowed parameter is copied to the field, then the name and the current time
            // are saved for init to read on its next run.
            TeacherService.this.channelName = channelName;
            PreferencesIM.setSharedPreferencesLong("channelNameTimeCache", System.currentTimeMillis());
            PreferencesIM.setSharedPreferencesString("channelNameCache", channelName);
            if (createQueueScheduled != null) {
                createQueueScheduled.cancel(true);
            }
            initSdkComplete = true;
        }

        @Override
        public void onNetworkQuality(long serverSessionId, int txQuality, YXNetStats stats) {

        }

        @Override
        public void onReportSpeaker(long[] serverSessionId, int[] speakerStat) {
        }

        @Override
        public void onUserLeft(long sessionId, String resBaseSessionId, long userId, int error) {
            // Only a departure of a student shown in a preview slot triggers a re-layout; other
            // departures are ignored here.
            if (mRemotHold_1 != null && mRemotHold_1.getRemoteId() == userId) {
                changeStudentView();
            } else if (mRemotHold_2 != null && mRemotHold_2.getRemoteId() == userId) {
                changeStudentView();
            }
        }

        @Override
        public void onSessionStats(SessionStats mSessionStats) {
            if (mTeacherListenner != null) {
                mTeacherListenner.onSessionStats(mSessionStats);
            }
        }

        @Override
        public void onDeviceEvent(int eventType, String deviceId) {

        }

    };

    /**
     * Leaves the channel and drops the reference, so all the null-guarded SDK calls become no-ops
     * until the next initYX.
     */
    public void realeaeSDK() {
        if (mMYYXRtc != null) {
            mMYYXRtc.leave();
            mMYYXRtc = null;
        }
    }

    //切换摄像头
    public void switchCamera() {
        if (mMYYXRtc != null) {
            mMYYXRtc.switchCamera();
        }
    }

    /**
     * Static pass-through to ReceivedMsg; init calls it with 0.
     */
    public static void setAcceptsState(int mAcceptsState) {
        ReceivedMsg.setAcceptsState(mAcceptsState);
    }


    //发送自定义消息
    public CustomMsg transferString(String StAccount, int dataType, String data) {
        if (StAccount == null) {
            Log.i(TAG, "transferString=StAccount==null");
            return null;
        }
        CustomMsg customMsg = new CustomMsg();
        customMsg.setDataType(dataType);
        customMsg.setData(data);
        IMClient.getInstance().sendMessage(StAccount, JsonHelper.getInstance().Obj2Json(customMsg));
        return customMsg;
    }

    @Override
    public void setlocalvideoNew(LinearLayout mLinearLayout) {
        if (mMYYXRtc != null) {
            mMYYXRtc.setNewlocalvideo(mLinearLayout);
        }
    }

    /**
     * Scratch list that changeStudentView rebuilds on each run, holding only the students that are
     * actively sending video.
     */
    CumCopyOnWriteArrayList<StudentIM> mStudentIMList = new CumCopyOnWriteArrayList<StudentIM>();
    /**
     * The student currently connected to the teacher, or null when nobody is connected.
     */
    StudentIM mStudentIM;

    @Override
    //连通学生
    public boolean contactStudent(StudentIM mStudentIM) {
        if (mStudentIM == null || mMYYXRtc == null) {
            WQSLog.i(TAG, "contactStudent is null");
            return false;
        }
        closeContactStudent();
        this.mStudentIM = mStudentIM;
        WQSLog.i(TAG, mRemotHold_1.remoteId + "=contactStuden=" + mRemotHold_2.remoteId);
        boolean isConnection = false;
        // A student already shown in a preview slot is reused: the slot is marked connected and
        // its audio is unmuted. Any other student gets a new holder on the main view, and the
        // connection succeeds only if setRemoteView accepts it.
        if (mRemotHold_1.remoteId == this.mStudentIM.getStId()) {
            mRemotHold_1.setConnected(true);
            isConnection = true;
            mMYYXRtc.muteRemoteAudioStream(mRemotHold_1.remoteId, false);
            mTeacherListenner.student1Change(mRemotHold_1);
        } else {
            if (mRemotHold_2.remoteId == this.mStudentIM.getStId()) {
                mRemotHold_2.setConnected(true);
                mMYYXRtc.muteRemoteAudioStream(mRemotHold_2.remoteId, false);
                isConnection = true;
                mTeacherListenner.student2Change(mRemotHold_2);
            } else {
                mRemotHold = new RemotHold(this.mStudentIM.getStId(), intertudentView);
                isConnection = mMYYXRtc.setRemoteView(mRemotHold);
            }
        }

        if (isConnection) {
            mTeacherListenner.connectionChange(this.mStudentIM, true);
            WQSLog.i(TAG, "contactStudent=" + this.mStudentIM.getStAccount());
            // After a successful connection, every queued student receives a ClassRoomMsg of type
            // 40 that carries the connected student with teaStatus 2.
            for (StudentIM mmStudentIM : QueueManager.mStudentIMList) {
                ClassRoomMsg classRoomMsg = new ClassRoomMsg(40);
                this.mStudentIM.setTeaStatus(2);
                classRoomMsg.setmStudentIM(this.mStudentIM);
                IMClient.getInstance().sendMessage(mmStudentIM.getStAccount(), JsonHelper.getInstance().Obj2Json(classRoomMsg));
                WQSLog.i(TAG, "broadStudent=" + mmStudentIM.getStAccount());
            }
        }
        // On failure the field is cleared, so closeContactStudent will not later act on a student
        // who was never connected.
        if (!isConnection) {//没有连通成功
            this.mStudentIM = null;
        }
        return isConnection;
    }

    @Override
    //关闭连通学生
    public synchronized void closeContactStudent() {
        if (mStudentIM != null) {
            WQSLog.i(TAG, mRemotHold + "=closeContactStudent=" + mMYYXRtc);
            // Only the main-view holder is removed. A student shown in a preview slot keeps its
            // view, and its audio is muted again below.
            if (mRemotHold != null && mMYYXRtc != null) {
                mMYYXRtc.removeRemoteView(mRemotHold);
            }

            mTeacherListenner.student2Change(mRemotHold_2);
            mTeacherListenner.student1Change(mRemotHold_1);
            mMYYXRtc.muteRemoteAudioStream(mStudentIM.getStId(), true);
            mRemotHold_1.setConnected(false);
            mRemotHold_2.setConnected(false);
            mTeacherListenner.connectionChange(mStudentIM, false);
            // Broadcasts the same type-40 message as a connect, but with teaStatus 3, then clears
            // the connection state.
            for (StudentIM mmStudentIM : QueueManager.mStudentIMList) {
                ClassRoomMsg classRoomMsg = new ClassRoomMsg(40);
                mStudentIM.setTeaStatus(3);
                classRoomMsg.setmStudentIM(mStudentIM);
                IMClient.getInstance().sendMessage(mmStudentIM.getStAccount(), JsonHelper.getInstance().Obj2Json(classRoomMsg));
                WQSLog.i(TAG, "closeContactStudent=" + mmStudentIM.getStAccount());
            }
            mStudentIM = null;
            mRemotHold = null;
        }
    }

    @Override
    public void onDestroy() {
        closeContactStudent();
        synchronized (this) {
            mStudentIM = null;
            mRemotHold_1 = null;
            mRemotHold_2 = null;
        }
        mRemotHold_1_cache = 0;
        mRemotHold_2_cache = 0;
        if (initSDKData != null) {
            initSDKData.cancel(true);
            initSDKData = null;
        }
        if (studentview1refresh != null) {
            studentview1refresh.cancel(true);
            studentview1refresh = null;
        }
        if (createQueueScheduled != null) {
            createQueueScheduled.cancel(true);
            createQueueScheduled = null;
        }

        // The SDK is released last, after all scheduled work has been cancelled.
        realeaeSDK();
    }

    @Override
    public void switchCamre() {
        if (mMYYXRtc != null) {
            mMYYXRtc.switchCamera();
        }
    }

    @Override
    public void uploadStudentLog() {
        for (StudentIM mmStudentIM : QueueManager.mStudentIMList) {
            CustomMsg customMsg = new CustomMsg();
            customMsg.setDataType(1);
            IMClient.getInstance().sendMessage(mmStudentIM.getStAccount(), JsonHelper.getInstance().Obj2Json(customMsg));
        }
    }

    public String getChannelName() {
        return channelName;
    }

    public TeacherListenner getmTeacherListenner() {
        return mTeacherListenner;
    }

    /**
     * Any earlier task is cancelled first, so repeated init calls do not stack rotations. The
     * first run comes after 5,000 ms and later runs every 60,000 ms.
     */
    private void studentview1refresh() {
        if (studentview1refresh != null) {
            studentview1refresh.cancel(true);
        }
        studentview1refresh = IManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // An exception escaping a fixed-rate task would stop all later runs, so it is
                // caught and printed here instead.
                try {
                    changeStudentView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5 * 1000, 60 * 1000, TimeUnit.MILLISECONDS);
    }

    public RemotHold getmRemotHold_1() {
        return mRemotHold_1;
    }

    public RemotHold getmRemotHold_2() {
        return mRemotHold_2;
    }

    StudentIM StudentIM_1;
    StudentIM StudentIM_2;

    /**
     * Returns at once before init or after onDestroy. Otherwise only students with stuStatus 3 and
     * more than 10 transmitted bytes per second are eligible for the two preview slots.
     */
    public synchronized void changeStudentView() {
        if (mRemotHold_1 == null || mRemotHold_2 == null) {
            return;
        }
        mStudentIMList.clear();
        for (StudentIM mmStudentIM : QueueManager.mStudentIMList) {
            if (mmStudentIM.getStuStatus() == 3 && mmStudentIM.getmSessionStats() != null) {
                if (mmStudentIM.getmSessionStats().txBytesPerSecond > 10)
                    mStudentIMList.add(mmStudentIM);
            }
        }

        if (mStudentIMList.size() > 0) {
            // When one student is eligible and the connected student is in slot 2, slot 1 is
            // emptied. Otherwise slot 1 shows the eligible student and slot 2 is emptied. The
            // listener hears about an emptied slot only if that slot is not connected.
            if (mStudentIMList.size() == 1) {//只有一个学生，且连通学生不是他而在mRemotHold_2上时，清空mRemotHold_1
                if ((mStudentIM != null && mStudentIM.getStId() != mStudentIMList.get(0).getStId() && mRemotHold_2.remoteId == mStudentIM.getStId())) {
                    mRemotHold_1.remoteId = 0;
                    mRemotHold_1.render_remote.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mRemotHold_1 != null)
                                mRemotHold_1.render_remote.setVisibility(View.GONE);
                        }
                    });
                    if (!mRemotHold_1.isConnected()) {
                        mTeacherListenner.student1Change(mRemotHold_1);
                    }

                } else {
                    StudentIM_1 = mStudentIMList.get(0);
                    // The slot is not reassigned to the connected student, who is already on
                    // screen elsewhere; in that case the slot keeps its previous occupant.
                    if (mStudentIM == null || mStudentIM.getStId() != StudentIM_1.getStId()) {
                        mRemotHold_1.remoteId = StudentIM_1.getStId();
                        mRemotHold_1.name = StudentIM_1.getStNickname();
                        mRemotHold_1.indexOfList = 0;
                    }

                    mRemotHold_2.remoteId = 0;
                    mRemotHold_2.render_remote.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mRemotHold_2 != null)
                                mRemotHold_2.render_remote.setVisibility(View.GONE);
                        }
                    });
                    if (!mRemotHold_2.isConnected()) {
                        mTeacherListenner.student2Change(mRemotHold_2);
                    }
                }
            } else if (mStudentIMList.size() == 2) {
                // With exactly two eligible students, slot 1 takes index 0 and slot 2 takes index
                // 1, each unless that student is the connected one.
                StudentIM_1 = mStudentIMList.get(0);
                if (mStudentIM == null || mStudentIM.getStId() != StudentIM_1.getStId()) {
                    mRemotHold_1.remoteId = StudentIM_1.getStId();
                    mRemotHold_1.name = StudentIM_1.getStNickname();
                    mRemotHold_1.indexOfList = 0;
                }

                StudentIM_2 = mStudentIMList.get(1);
                if (mStudentIM == null || mStudentIM.getStId() != StudentIM_2.getStId()) {
                    mRemotHold_2.remoteId = StudentIM_2.getStId();
                    mRemotHold_2.name = StudentIM_2.getStNickname();
                    mRemotHold_2.indexOfList = 1;
                }
            } else if (mStudentIMList.size() > 2) {
                // With more than two, each slot steps forward by 2 and wraps to its own start.
                // With 5 students, slot 1 goes 0, 2, 4, 0 (4+2=6 is not below 5) and slot 2 goes
                // 1, 3, 1. The index advances even when a connected slot keeps its occupant.
                if (mRemotHold_1.indexOfList + 2 < mStudentIMList.size()) {
                    mRemotHold_1.indexOfList = mRemotHold_1.indexOfList + 2;
                } else {
                    mRemotHold_1.indexOfList = 0;
                }
                StudentIM_1 = mStudentIMList.get(mRemotHold_1.indexOfList);
                if (!mRemotHold_1.isConnected() && (mStudentIM == null || mStudentIM.getStId() != StudentIM_1.getStId())) {
                    mRemotHold_1.remoteId = StudentIM_1.getStId();
                    mRemotHold_1.name = StudentIM_1.getStNickname();
                }

                if (mRemotHold_2.indexOfList + 2 < mStudentIMList.size()) {
                    mRemotHold_2.indexOfList = mRemotHold_2.indexOfList + 2;
                } else {
                    mRemotHold_2.indexOfList = 1;
                }

                StudentIM_2 = mStudentIMList.get(mRemotHold_2.indexOfList);
                if (!mRemotHold_2.isConnected() && (mStudentIM == null || mStudentIM.getStId() != StudentIM_2.getStId())) {
                    mRemotHold_2.remoteId = StudentIM_2.getStId();
                    mRemotHold_2.name = StudentIM_2.getStNickname();
                }
            }
            WQSLog.i(TAG, mRemotHold_1.isConnected() + "=" + mRemotHold_1.indexOfList + "=indexOfList=" + mRemotHold_2.indexOfList + "=" + mRemotHold_2.isConnected());
            // Binding runs on the UI thread through the view's post. The null check is repeated
            // because onDestroy may clear the holders before the runnable runs.
            mRemotHold_1.render_remote.post(new Runnable() {
                @Override
                public void run() {
                    if (mRemotHold_1 == null || mRemotHold_2 == null) {
                        return;
                    }
                    // The listener is notified and the id cached only if the slot is free, not
                    // showing the connected student, the student is sending bytes, and the SDK
                    // accepts the view.
                    if (!mRemotHold_1.isConnected()
                            && (mStudentIM == null || mStudentIM.getStId() != mRemotHold_1.remoteId)
                            && StudentIM_1 != null
                            && StudentIM_1.getmSessionStats() != null
                            && StudentIM_1.getmSessionStats().txBytesPerSecond > 0
                            && mMYYXRtc != null && mMYYXRtc.setRemoteView(mRemotHold_1, true)) {
                        mTeacherListenner.student1Change(mRemotHold_1);
                        mRemotHold_1_cache = mRemotHold_1.remoteId;
                    }
                    if (!mRemotHold_2.isConnected()
                            && (mStudentIM == null || mStudentIM.getStId() != mRemotHold_2.remoteId)
                            && StudentIM_2 != null
                            && StudentIM_2.getmSessionStats() != null
                            && StudentIM_2.getmSessionStats().txBytesPerSecond > 0
                            && mMYYXRtc != null && mMYYXRtc.setRemoteView(mRemotHold_2, true)) {
                        mTeacherListenner.student2Change(mRemotHold_2);
                        mRemotHold_2_cache = mRemotHold_2.remoteId;
                    }
                }
            });

        } else {
            // No eligible students: both previews are hidden on the UI thread, both slot ids are
            // reset to 0, and the listener hears about each slot that is not connected.
            mRemotHold_1.render_remote.post(new Runnable() {
                @Override
                public void run() {
                    if (mRemotHold_1 != null && mRemotHold_1.render_remote != null) {
                        mRemotHold_1.render_remote.setVisibility(View.GONE);
                    }
                    if (mRemotHold_2 != null && mRemotHold_2.render_remote != null) {
                        mRemotHold_2.render_remote.setVisibility(View.GONE);
                    }
                }
            });
            mRemotHold_1.remoteId = 0;
            mRemotHold_2.remoteId = 0;
            if (!mRemotHold_1.isConnected()) {
                mTeacherListenner.student1Change(mRemotHold_1);
            }
            if (!mRemotHold_2.isConnected()) {
                mTeacherListenner.student2Change(mRemotHold_2);
            }
        }
    }

    /**
     * Returns null when no student is connected, for example before contactStudent succeeds or
     * after closeContactStudent.
     */
    public StudentIM getmStudentIM() {
        return mStudentIM;
    }
}
