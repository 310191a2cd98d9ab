/*
 * Drives an ordinary attendee's side of a video meeting: it keeps the list of current speakers,
 * builds and tears down the MYYXRtc audio/video session for a channel, and reports video changes
 * to a MeetingListener. Callers use the shared instance and call init first, which stores the
 * attendees and starts a 5-second heartbeat to the host. They then call prepare or JoinMeeting to
 * enter a channel, and endMeeting to leave. Session setup is posted to the main thread and
 * confirmed by onJoinedChannel in the callback listener, and a 10-second timer rebuilds the
 * session if that callback does not arrive. speakAttendeeList, channelName and initSdkComplete are
 * shared by all these paths.
 */
package com.pribefen.callcenter.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.im.ReceivedMsg;
import com.pribefen.callcenter.inerface.MeetingAudienceInterface;
import com.pribefen.callcenter.listener.MeetingListener;
import com.pribefen.callcenter.listener.YXRtcCallBackListener;
import com.pribefen.callcenter.mode.Attendee;
import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.msg.MeetingMsg;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.utils.WQSLog;
import com.pribefen.callcenter.yixin.MYYXRtc;
import com.pribefen.callcenter.yixin.RemotHold;
import com.pribefen.callcenter.yixin.RtcConfig;

import im.yixin.tv.yrtc.stats.YXNetStats;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 普通与会者会议控制类
 */
public class MeetingAudienceServer implements MeetingAudienceInterface {

    /**
     * Single shared instance returned by getInstance; its state outlives one meeting, so
     * endMeeting has to reset it before the next one.
     */
    static MeetingAudienceServer mMeetingServer = new MeetingAudienceServer();
    String TAG = "YBYIMLOG" + "_" + "MeetingAudienceServer";
    //与会者id
    int userid;
    //生命音视频对象
    MYYXRtc mMYYXRtc;
    /**
     * Speakers named by the latest JoinMeeting call; the next call compares its list against this
     * one to find who dropped out.
     */
    ArrayList<Attendee> speakAttendeeList = new ArrayList<Attendee>();
    /**
     * Lets initSDK run its duplicate check and session build on the main thread, whichever thread
     * called it.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    //主持人
    Attendee comperAttendee;
    //会议viewAndattitude
    MeetingListener meetingListener;
    //自己
    Attendee myselfAttendee;
    //sdk连接时间超时
    ScheduledFuture initSdkTimeOut;
    /**
     * True when no session build is pending: initSDK sets it false, and onJoinedChannel, the
     * timeout or endMeeting set it back to true.
     */
    boolean initSdkComplete = true;
    Context mContext;
    //向主持人请求他自己的在线状态
    Future inquiryPrepareStatus;


    /**
     * Passed to every MYYXRtc build; nothing in this class changes it from 0.
     */
    long sessionID = 0;
    /**
     * Channel the attendee wants to be in; null makes the next prepare or JoinMeeting always
     * rebuild the session.
     */
    String channelName = null;
    /**
     * Channel of the most recently built session, compared with channelName so that repeat builds
     * for it are dropped.
     */
    private String initChannelName = null;

    /**
     * Each call resets the ReceivedMsg accept state to 0, so fetching the instance undoes the 1
     * that endMeeting sets.
     */
    public static MeetingAudienceServer getInstance() {
        ReceivedMsg.setAcceptsState(0);
        return mMeetingServer;
    }

    @Override
    public void init(Context mContext, Attendee myselfAttendee, Attendee comperAttendee, MeetingListener meetingListener) {
        // Stamps the attendee with the logged-in IM account before storing it; endMeeting compares
        // speakers' accounts with it to skip the attendee itself.
        myselfAttendee.setAccont(IMClient.getInstance().getAccount());
        this.meetingListener = meetingListener;
        this.userid = myselfAttendee.getUid();
        this.mContext = mContext;
        this.comperAttendee = comperAttendee;
        this.myselfAttendee = myselfAttendee;
        ReceivedMsg.setAcceptsState(0);
        // Must come after the fields above are set, because the heartbeat it starts reads
        // myselfAttendee and comperAttendee right away.
        quiryComperePrepare();

    }

    @Override
    public void prepare(String channelName) {
        // A new or changed channel rebuilds the session. With the same channel and a finished
        // join, video change 1 is replayed for each speaker the SDK already lists: speakers 5 and
        // 9 with SDK users [5] give a single call, for 5.
        if (this.channelName == null || !this.channelName.equals(channelName)) {
            this.channelName = channelName;
            initSDK();
        } else if (initSdkComplete && mMYYXRtc != null) {
            for (Attendee attendee : speakAttendeeList) {
                for (Long uid : mMYYXRtc.getUserListId()) {
                    if (uid == attendee.getUid()) {
                        meetingListener.uesrsVideoChange(attendee, 1);
                    }
                }
            }
        }
    }

    @Override
    public void endMeeting() {
        WQSLog.logCat(TAG, "endMeeting");
        // Sets the accept state to 1; it stays 1 until getInstance or init sets it back to 0.
        ReceivedMsg.setAcceptsState(1);
        //给所有人发送已经下麦的消息
        for (Attendee attendee : speakAttendeeList
                ) {
            WQSLog.logCat(TAG, "endMeeting=" + attendee.getAccont());
            // Skips speakers with no account and the attendee itself.
            if (attendee.getAccont() != null && !attendee.getAccont().equals(myselfAttendee.getAccont())) {
                MeetingMsg msg = new MeetingMsg();
                msg.setMeetingMsgType(8);
                // Status 4 is set before the attendee object is attached, so every message carries
                // it; the heartbeat has no case for 4.
                myselfAttendee.setMyselfSatus(4);
                msg.setAttendee(myselfAttendee);
                IMClient.getInstance().sendMessage(attendee.getAccont(), JsonHelper.getInstance().Obj2Json(msg));
            }
        }
        // The host always gets this message, whether or not it appears in the speaker list.
        MeetingMsg msg = new MeetingMsg();
        msg.setMeetingMsgType(8);
        myselfAttendee.setMyselfSatus(4);
        msg.setAttendee(myselfAttendee);
        IMClient.getInstance().sendMessage(comperAttendee.getAccont(), JsonHelper.getInstance().Obj2Json(msg));
        if (initSdkTimeOut != null)
            initSdkTimeOut.cancel(true);
        if (inquiryPrepareStatus != null)
            inquiryPrepareStatus.cancel(true);
        // Clearing channelName makes the next prepare or JoinMeeting build a new session, and
        // resetting initSdkComplete keeps initSDK's duplicate guard from dropping that build.
        speakAttendeeList.clear();
        channelName = null;
        initSdkComplete = true;
        realeaeSDK();

    }

    @Override
    public void JoinMeeting(String channelName, ArrayList<Attendee> list, boolean spectical) {
        // Despite its name, this becomes true when the attendee itself is in the new list.
        boolean userSelfLoose = false;
        // Any old speaker whose uid is missing from the new list gets video change 2. Their remote
        // audio is muted, or the local view is closed if the speaker is the attendee itself. For
        // example, old [3,7] and new [7] affect only 3.
        for (Attendee speaker : speakAttendeeList) {
            boolean loose = true;
            for (Attendee attendee : list) {
                if (attendee.getUid() == speaker.getUid()) {
                    loose = false;
                }
            }
            //如果有人下麦需要停止音频
            if (loose) {
                meetingListener.uesrsVideoChange(speaker, 2);
                if (mMYYXRtc != null) {
                    if (speaker.getUid() == myselfAttendee.getUid())
                        closelocalView();
                    else
                        mMYYXRtc.getYXRtc().muteRemoteAudioStream(speaker.getUid(), true);
                }
            }
        }
        // With spectical set, the new list is adopted only if it includes the attendee; otherwise
        // every current speaker is muted and the list is emptied.
        if (spectical) {
            for (Attendee attendee : list) {
                if (attendee.getUid() == myselfAttendee.getUid()) {
                    userSelfLoose = true;
                }
            }
            if (userSelfLoose) {
                speakAttendeeList.clear();
                speakAttendeeList.addAll(list);
                if (this.channelName == null || !this.channelName.equals(channelName)) {
                    this.channelName = channelName;
                    WQSLog.logCat(TAG, "正在初始化sdk=" + channelName);
                    initSDK();
                } else if (initSdkComplete && mMYYXRtc != null) {
                    for (Attendee speaker : speakAttendeeList) {
                        for (Long uid : mMYYXRtc.getUserListId()) {
                            if (uid == speaker.getUid()) {
                                meetingListener.uesrsVideoChange(speaker, 1);
                            }
                        }
                    }
                }
            } else {
                // Runs only while no build is pending; during a pending build the old list is
                // kept. Video change 3 with a null attendee is sent when the attendee itself was
                // among the removed speakers.
                if (initSdkComplete) {
                    for (Attendee speaker : speakAttendeeList) {
                        if (mMYYXRtc != null)
                            mMYYXRtc.muteRemoteAudioStream(speaker.getUid(), true);
                        if (speaker.getUid() == myselfAttendee.getUid()) {
                            meetingListener.uesrsVideoChange(null, 3);
                        }
                    }
                    speakAttendeeList.clear();
                }
            }
        } else {
            // Without spectical, the list is adopted whatever it holds, and the same
            // rebuild-or-replay rule as in prepare follows.
            speakAttendeeList.clear();
            speakAttendeeList.addAll(list);
            if (this.channelName == null || !this.channelName.equals(channelName)) {
                this.channelName = channelName;
                WQSLog.logCat(TAG, "正在初始化sdk=" + channelName);
                initSDK();
            } else if (initSdkComplete && mMYYXRtc != null) {
                for (Attendee speaker : speakAttendeeList) {
                    for (Long uid : mMYYXRtc.getUserListId()) {
                        if (uid == speaker.getUid()) {
                            meetingListener.uesrsVideoChange(speaker, 1);
                        }
                    }
                }
            }
        }

    }


    /**
     * Callbacks from the session built in initSDK; only the join and first-frame events do
     * anything, and the others are empty.
     */
    YXRtcCallBackListener mYXRtcCallBackListener = new YXRtcCallBackListener() {
        @Override
        public void onError(long uid, int type, int code) {

        }

        @Override
        public void onJoinedChannel(long uid, String channel) {
            // Takes the channel the SDK reports and ends the pending build, so later initSDK calls
            // are accepted. It also stops the retry timer.
            channelName = channel;
            initSdkComplete = true;
            if (initSdkTimeOut != null)
                initSdkTimeOut.cancel(true);
            WQSLog.logCat(TAG, "onJoinedChannel=" + speakAttendeeList.size());
            meetingListener.sdkPrepareOver(channel);
            // Status 3 switches the heartbeat to message type 7; the immediate notifyPrepareStatus
            // sends that message now rather than up to 5 seconds later.
            myselfAttendee.setMyselfSatus(3);
            notifyPrepareStatus();
            meetingListener.uesrsVideoChange(myselfAttendee, 1);
        }

        @Override
        public void onUserJoined(long uid, long elapsed) {
        }

        @Override
        public void onUserLeft(long uid, String uidStr, long network, int line) {
        }

        @Override
        public void onDeviceEvent(int device, String status) {

        }

        @Override
        public void loadingViewFrame(long uid, long size) {
            // A frame for uid means that user's video is arriving; a matching speaker gets video
            // change 1, and uids not in the list are ignored.
            for (Attendee attendee : speakAttendeeList) {
                if (uid == attendee.getUid()) {
                    meetingListener.uesrsVideoChange(attendee, 1);
                }
            }
        }

        @Override
        public void onReportSpeaker(long[] lldata, int[] idata) {
        }

        @Override
        public void onNetworkQuality(long uid, int quality, YXNetStats stats) {
        }

        @Override
        public void onSessionStats(SessionStats sessionStats) {

        }

        @Override
        public void getRtcInfoError(long uid, int typeInt) {
        }
    };

    @Override
    public void addRemoteView(final RemotHold mRemotHold) {
        // The runnable reads mMYYXRtc again because the session can be released or rebuilt between
        // posting and running; the check here only avoids posting when there is no session.
        if (mMYYXRtc != null && mRemotHold.render_remote != null)
            mRemotHold.render_remote.post(new Runnable() {
                @Override
                public void run() {
                    MYYXRtc rtc = mMYYXRtc;
                    if (rtc != null)
                        rtc.addRemoteView(mRemotHold);
                }
            });
    }

    @Override
    public void removeRemoteView(final RemotHold hold) {
        if (hold == null) return;
        WQSLog.logCat(TAG, "removeRemoteView=" + hold.getRemoteId());
        if (mMYYXRtc != null)
            mMYYXRtc.removeRemoteView(hold);
    }

    @Override
    public void openlocalView(final LinearLayout mLinearLayout) {

        WQSLog.logCat(TAG, "openlocalView=" + channelName);
        // Same posting pattern as addRemoteView, on the layout's UI queue, reading the session
        // again when the runnable runs.
        if (mMYYXRtc != null)
            mLinearLayout.post(new Runnable() {
                @Override
                public void run() {
                    MYYXRtc rtc = mMYYXRtc;
                    if (rtc != null)
                        rtc.openlocalView(mLinearLayout);
                }
            });
    }

    @Override
    public void closelocalView() {
        if (mMYYXRtc != null)
            mMYYXRtc.closelocalView();
    }


    @Override
    public void quiryComperePrepare() {
        // Status 1 makes the heartbeat send message type 5 to the host until onJoinedChannel
        // changes the status to 3.
        myselfAttendee.setMyselfSatus(1);


        inquiryPrepareStatus();

    }

    @Override
    public void notifyPrepareStatus() {
        // Sends the attendee's current state to the host once as type 7; the heartbeat sends the
        // same message type repeatedly while the status is 3.
        MeetingMsg msg = new MeetingMsg();
        msg.setMeetingMsgType(7);
        msg.setAttendee(myselfAttendee);
        IMClient.getInstance().sendMessage(comperAttendee.getAccont(), JsonHelper.getInstance().Obj2Json(msg));

    }
    //一次只能初始化一个

    private void initSDK() {
        // channelName is read when the posted runnable runs, so if several calls are queued, the
        // value last set by prepare or JoinMeeting is the one built.
        WQSLog.logCat(TAG, "马上开始初始化sdk=1=" + initSdkComplete,4);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                WQSLog.logCat(TAG, "马上开始初始化sdk=2=" + initSdkComplete);
                WQSLog.logCat(TAG, "正在初始化sdk=" + channelName);
                // initSdkComplete stays false from the moment a new MYYXRtc is built until
                // onJoinedChannel or the timeout sets it back, so any initSDK call in between for
                // the same channel is dropped. Both the check and the set run on the main thread.
                if (!initSdkComplete && initChannelName != null && initChannelName.equals(channelName)) {
                    WQSLog.logCat(TAG, "翼信SDK初始化initYX太频繁");
                    return;
                }
                // The old session is left before a new one is built, so at most one session exists
                // at a time.
                realeaeSDK();
                initSdkComplete = false;
                mMYYXRtc = new MYYXRtc(sessionID, false, channelName, mContext, userid, true, true, mYXRtcCallBackListener);
                initChannelName = channelName;
                mMYYXRtc.setOpenLocalCameraType(3);
                mMYYXRtc.setJustLookAtUser(0L);
                mMYYXRtc.setAudience(true);
                // This is a static field, so the value is set for the whole class, not for this
                // session alone.
                RtcConfig.vdeoQuality = 2;
                mMYYXRtc.init();
                WQSLog.logCat(TAG, "=初始化sdk完成，等待sdk回调=" + sessionID);

                // The timer is restarted on each build. If onJoinedChannel does not cancel it
                // within 10 seconds, it clears the pending flag and calls initSDK again, which
                // leaves and rebuilds the session. This repeats every 10 seconds until a join
                // succeeds or endMeeting cancels the timer.
                if (initSdkTimeOut != null)
                    initSdkTimeOut.cancel(true);
                initSdkTimeOut = IManager.getScheduledThreadPool().schedule(new Runnable() {
                    @Override
                    public void run() {
                        initSdkComplete = true;
                        initSDK();
                    }
                }, 10000, TimeUnit.MILLISECONDS);
            }
        });
    }

    /**
     * Leaves the channel and drops the reference, so later calls see no session; exceptions from
     * leave are caught and ignored.
     */
    private void realeaeSDK() {
        try {
            if (mMYYXRtc != null) {
                WQSLog.logCat(TAG, "结束翼信SDK，退出房间");
                mMYYXRtc.leave();
                mMYYXRtc = null;
            } else {
                WQSLog.logCat(TAG, "realeaeSDK null");
            }
        } catch (Exception e) {

        }
    }

    private void inquiryPrepareStatus() {
        // Cancelling first means a repeated init leaves only one heartbeat running.
        if (inquiryPrepareStatus != null)
            inquiryPrepareStatus.cancel(true);
        // Runs at once and then every 5 seconds on the shared pool. Status 1 sends type 5, status
        // 3 sends type 7, and any other status sends nothing. Exceptions are caught because an
        // uncaught one would stop every later run of a fixed-rate task.
        inquiryPrepareStatus = IManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    if (comperAttendee != null)
                        switch (myselfAttendee.getMyselfSatus()) {
                            case 1:
                                MeetingMsg msg = new MeetingMsg();
                                msg.setMeetingMsgType(5);
                                msg.setAttendee(myselfAttendee);
                                IMClient.getInstance().sendMessage(comperAttendee.getAccont(), JsonHelper.getInstance().Obj2Json(msg));
                                break;
                            case 3:
                                MeetingMsg msg2 = new MeetingMsg();
                                msg2.setMeetingMsgType(7);
                                msg2.setAttendee(myselfAttendee);
                                IMClient.getInstance().sendMessage(comperAttendee.getAccont(), JsonHelper.getInstance().Obj2Json(msg2));
                                break;
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                    WQSLog.i(TAG, "心跳异常" + e.toString());

                }
            }
        }, 0, 5 * 1000, TimeUnit.MILLISECONDS);
    }

    public MeetingListener getMeetingListener() {
        return meetingListener;
    }

    public Attendee getMyselfAttendee() {
        return myselfAttendee;
    }

    /**
     * Unlike init, this does not stamp the IM account on the attendee; the heartbeat and later
     * messages use the new object.
     */
    public void setMyselfAttendee(Attendee myselfAttendee) {
        this.myselfAttendee = myselfAttendee;
    }

}
