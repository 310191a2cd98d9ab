/*
 * Parses incoming instant-message JSON text and routes it by message type to the queue, call,
 * transfer, heartbeat, KTV room, singing, classroom and meeting controllers. receivedMsg first
 * decodes a BaseMsg only to read the type. While the static acceptsState is 1 it drops every type
 * outside a fixed group. It then decodes the same text again into the message class for that type.
 * Many branches answer through IMClient.sendMessage, often by changing the type on the received
 * object and sending it back, and notify listeners, frequently by posting to the main-thread
 * handler. Shared state lives in static fields (the queue listener, acceptsState) and in
 * QueueManager's static lists, which initQueue and refreshStudentList maintain.
 */
package com.pribefen.callcenter.im;

import android.os.Looper;
import android.util.Log;

import com.pribefen.callcenter.control.Call;
import com.pribefen.callcenter.control.CalleeService;
import com.pribefen.callcenter.control.CallerService;
import com.pribefen.callcenter.control.KTVTuttiServer;
import com.pribefen.callcenter.control.LineMonitor;
import com.pribefen.callcenter.control.MeetingAudienceServer;
import com.pribefen.callcenter.control.MeetingCompereServer;
import com.pribefen.callcenter.control.SingingInvitee;
import com.pribefen.callcenter.control.SingingInviter;
import com.pribefen.callcenter.control.StudentService;
import com.pribefen.callcenter.control.TeacherService;
import com.pribefen.callcenter.depot.QueueManager;
import com.pribefen.callcenter.event.KTVDataEvent;
import com.pribefen.callcenter.listener.QueueUserListenner;
import com.pribefen.callcenter.mode.CallSession;
import com.pribefen.callcenter.mode.QueueUser;
import com.pribefen.callcenter.mode.SingingUser;
import com.pribefen.callcenter.mode.StudentIM;
import com.pribefen.callcenter.mode.UserData;
import com.pribefen.callcenter.msg.BaseMsg;
import com.pribefen.callcenter.msg.CallSessionMsg;
import com.pribefen.callcenter.msg.CallSuccessOrFailMsg;
import com.pribefen.callcenter.msg.ChatRoomMsg;
import com.pribefen.callcenter.msg.ClassRoomMsg;
import com.pribefen.callcenter.msg.ConfirmSessionMsg;
import com.pribefen.callcenter.msg.ConfirmSessionReplyMsg;
import com.pribefen.callcenter.msg.CustomMsg;
import com.pribefen.callcenter.msg.EndSessionMsg;
import com.pribefen.callcenter.msg.EndSessionReplyMsg;
import com.pribefen.callcenter.msg.ExitQueueMsg;
import com.pribefen.callcenter.msg.ExitQueueReplyMsg;
import com.pribefen.callcenter.msg.InviteVideoMsg;
import com.pribefen.callcenter.msg.InviteVideoReplyMsg;
import com.pribefen.callcenter.msg.JoinQueueMsg;
import com.pribefen.callcenter.msg.JoinQueueReplyMsg;
import com.pribefen.callcenter.msg.MeetingMsg;
import com.pribefen.callcenter.msg.NotifyEndVideoMsg;
import com.pribefen.callcenter.msg.NotifyEndVideoReplyMsg;
import com.pribefen.callcenter.msg.PPTMsg;
import com.pribefen.callcenter.msg.QueueListMsg;
import com.pribefen.callcenter.msg.ReaquestChannelNameReplyMsg;
import com.pribefen.callcenter.msg.SingingMsg;
import com.pribefen.callcenter.msg.TransferAnotherPersonMsg;
import com.pribefen.callcenter.msg.UserHeartMsg;
import com.pribefen.callcenter.msg.UserHeartMsgReply;
import com.pribefen.callcenter.mucmsg.RoomMessage;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.utils.TimeHelper;
import com.pribefen.callcenter.utils.WQSLog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReceivedMsg

{
    /**
     * Log tag used by every log line in this class, through both WQSLog and android.util.Log.
     */
    static String TAG = "YBYIMLOG_msgReceived";
    /**
     * Public static value that updatecontent writes under the key "AccessIn" in the JSON object it
     * builds.
     */
    public static String AccessIn = "ACCESS_IN_PLACEHOLDER";
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * calls receivedMsg. Posts from one thread run in the order they were made.
     */
    private android.os.Handler mMainHandler = new android.os.Handler(Looper.getMainLooper());
    /**
     * Also bound to the main looper. Only case 10 uses it, and because it shares the looper with
     * mMainHandler, its post runs before any mMainHandler post made after it.
     */
    android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
    /**
     * Per-instance record of the last caller session that fired callerStatusChange in case 29 with
     * caller status 1. A repeat with the same session ID and caller status is answered but not
     * reported again.
     */
    CallSession mCallSession;
    /**
     * Single static queue listener shared by all instances and by the static initQueue. Every call
     * site checks it for null, so a null value only silences notifications.
     */
    public static QueueUserListenner mQueueUserListenner;
    /**
     * Starts at 1, so until setAcceptsState stores another value only the types in the first
     * switch's break group get through. receivedMsg reads it without taking the class lock that
     * the setter uses.
     */
    static int  acceptsState =1;
    // time of the last handled start-K message, used to drop repeats within 3 seconds
    long MSG_TYPE_MUC_START_K;
    /**
     * Entry point for one raw message string. Null or undecodable input is logged and ignored.
     * Otherwise a single switch branch runs. The method returns nothing; every effect is a send, a
     * listener call, an EventBus post or a change to a singleton or static list.
     */
    public void receivedMsg(String msg)
    {

        if(msg==null) {

            WQSLog.i(TAG, "\u6d88\u606f\u4e3anull");
            return;
        }
        // Decoded only to read msgType and to carry the online flag. Each branch below decodes the
        // text again into its own class, so fields beyond the base ones are read from that second
        // object.
        BaseMsg mBaseMsg = JsonHelper.getInstance().json2obj(msg, BaseMsg.class);
        if(mBaseMsg==null) {
            WQSLog.i(TAG, "mBaseMsg==null");
            return;
        }
        // A login time earlier than now marks the message as online. Example: login at 1,000 ms
        // and a message at 5,000 ms sets the flag true. When the login time is not earlier, the
        // flag keeps whatever the JSON decoding gave. Case 29 uses this flag to drop offline
        // caller messages.
        if(IMClient.getInstance().getLoginTime()<System.currentTimeMillis())
        {
            mBaseMsg.setOnLineMsg(true);
        }

        WQSLog.i(TAG, "ReceivedMsg=" + msg);
        // these types are always handled; all others are dropped while accepting is closed
        switch (mBaseMsg.getMsgType()) {
            case 26:
            case 27:
            case 29:
            case 41:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
                break;
            default:
                // Example: type 0 while acceptsState is 1 returns here. With any other stored
                // value, type 0 falls through to the second switch.
                if(acceptsState == 1)
                {
                    WQSLog.i(TAG, acceptsState+"=acceptsState is close  \u5f53\u524d\u4e0d\u89e3\u6790\u5373\u65f6\u6d88\u606f");
                    return;
                }
                break;
        }

        // Types with no case here, including unknown numbers, reach default and are ignored
        // silently.
        switch (mBaseMsg.getMsgType()) {
            case 0:
                // Registers the queue user through initQueue, works out its 1-based position,
                // updates the list listener, and sends a JoinQueueReplyMsg with status 1 to the
                // user's account.
                JoinQueueMsg mJoinQueueMsg = JsonHelper.getInstance().json2obj(msg, JoinQueueMsg.class);
                // A join message without a queue user is rejected here, before initQueue and
                // before any reply.
                if(mJoinQueueMsg.getmQueueUser()==null)
                {
                    Log.i(TAG,"MSG_TYPE_JOIN_QUEUE err");
                    return;
                }

                initQueue(mJoinQueueMsg.getmQueueUser());
                // Starts at 1 and is replaced by i + 1 of the last entry with the same session ID.
                // Example: sessions [5, 9, 12] and an incoming 9 give index 2. If initQueue did
                // not add the session, no entry matches and the reply still reports 1.
                int index = 1;
                // Any exception during the scan is printed and the reply is still sent with
                // whatever index had been reached.
                try {
                    for (int i = 0; i < QueueManager.queueUserList.size(); i++) {
                        if (QueueManager.queueUserList.get(i).getSessionID() == mJoinQueueMsg.getmQueueUser().getSessionID()) {

                            index = i + 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mQueueUserListenner != null) {

                    // Called directly on the current thread, unlike most other listener calls in
                    // this method, which are posted to mMainHandler.
                    mQueueUserListenner.updateQueueUserListLocal(QueueManager.queueUserList);
                }
                JoinQueueReplyMsg mJoinQueueReplyMsg = new JoinQueueReplyMsg();

                mJoinQueueReplyMsg.setmQueueUser(mJoinQueueMsg.getmQueueUser());
                // The reply text embeds the computed index, and the join status is set to 1 in
                // every case that reaches this point.
                mJoinQueueReplyMsg.setMsg("\u5f53\u524d\u6392\u5728\u7b2c" + index + "\u4f4d");
                mJoinQueueReplyMsg.setjOIN_QUEUE_STATUS(1);

                // The reply goes to the queue user's own account, not its toAccount.
                IMClient.getInstance().sendMessage(mJoinQueueReplyMsg.getmQueueUser().getAccount(), JsonHelper.getInstance().Obj2Json(mJoinQueueReplyMsg));


                break;
            case 1:
                // Reply to a join request this side sent. It stops LineMonitor's scheduled join
                // task, then posts two listener callbacks.
                final JoinQueueReplyMsg mJoinReplyMsg = JsonHelper.getInstance().json2obj(msg, JoinQueueReplyMsg.class);
                WQSLog.i(TAG, LineMonitor.TAG2 + "=\u6536\u5230\u5bf9\u65b9\u52a0\u5165\u6392\u961f\u6210\u529f\u56de\u590d="+mJoinReplyMsg.getmQueueUser().getSessionID());
                // cancel(true) stops the scheduled join task and may interrupt it if it is running
                // at that moment.
                LineMonitor.getInstance().getSendJoinQueueMScheduled().cancel(true);
                // Both runnables run later on the main thread in posting order: the join status
                // first, then the refreshed queue list.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mQueueUserListenner != null) {
                            mQueueUserListenner.joinQueueStatusLocal(mJoinReplyMsg.getmQueueUser(), mJoinReplyMsg.getjOIN_QUEUE_STATUS(), mJoinReplyMsg.getMsg());

                        }
                    }
                });

                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mQueueUserListenner != null) {

                            mQueueUserListenner.updateQueueUserListLocal(QueueManager.queueUserList);
                        }
                    }
                });


                break;
            case 2:
                // The remote user left the queue. Matching sessions are removed from the shared
                // list and the UI list is refreshed. The exit is acknowledged to the user's
                // account, and the session is ended locally if Call currently holds it.
                final ExitQueueMsg mExitQueueMsg = JsonHelper.getInstance().json2obj(msg, ExitQueueMsg.class);
                for (QueueUser queueUser:QueueManager.queueUserList) {
                    if(queueUser.getSessionID() ==mExitQueueMsg.getmQueueUser().getSessionID())
                    {
                        // The remark is written on the entry before it is removed, so the removed
                        // object carries that text.
                        queueUser.setRemark("\u5bf9\u65b9\u53d1\u9001\u7684\u7ed3\u675f\u6d88\u606f");
                        QueueManager.queueUserList.remove(queueUser);
                    }
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mQueueUserListenner != null) {

                            mQueueUserListenner.updateQueueUserListLocal(QueueManager.queueUserList);
                        }
                    }
                });
                ExitQueueReplyMsg mExitQueueReplyMsg = new ExitQueueReplyMsg();
                mExitQueueReplyMsg.setmQueueUser(mExitQueueMsg.getmQueueUser());
                IMClient.getInstance().sendMessage(mExitQueueReplyMsg.getmQueueUser().getAccount(), JsonHelper.getInstance().Obj2Json(mExitQueueReplyMsg));

                // This block only writes log lines, with or without Call's current session ID.
                if(Call.getInstance().getmQueueUser()!=null)
                {
                    WQSLog.i(TAG,"\u7528\u6237\u53d1\u7684\u9000\u51fa\u6392\u961f\u7684\u6d88\u606f="+mExitQueueMsg.getmQueueUser().getSessionID()+"=="+Call.getInstance().getmQueueUser().getSessionID());
                }
                else
                {
                    WQSLog.i(TAG,"\u7528\u6237\u53d1\u7684\u9000\u51fa\u6392\u961f\u7684\u6d88\u606f="+mExitQueueMsg.getmQueueUser().getSessionID()+"==null");
                }
                // Only when the exit concerns Call's current session is endInitSdk called, and it
                // runs before the listener is told. Both branches report status 8 to the listener
                // with the same text.
                if(Call.getInstance().getmQueueUser()!=null&&mExitQueueMsg.getmQueueUser().getSessionID() ==Call.getInstance().getmQueueUser().getSessionID())
                {
                    WQSLog.i(TAG,"\u7528\u6237\u53d1\u7684\u9000\u51fa\u6392\u961f\u7684\u6d88\u606f1");
                    Call.getInstance().endInitSdk(mExitQueueMsg.getmQueueUser());
                    WQSLog.i(TAG,"\u7528\u6237\u53d1\u7684\u9000\u51fa\u6392\u961f\u7684\u6d88\u606f2");
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            WQSLog.i(TAG,"\u7528\u6237\u53d1\u7684\u9000\u51fa\u6392\u961f\u7684\u6d88\u606f3");
                            if (mQueueUserListenner != null) {
                                WQSLog.i(TAG,"\u7528\u6237\u53d1\u7684\u9000\u51fa\u6392\u961f\u7684\u6d88\u606f4="+mExitQueueMsg.getmQueueUser().getSessionID());
                                mQueueUserListenner.callStatusLocal(mExitQueueMsg.getmQueueUser(),8,"\u7528\u6237\u53d1\u9001\u7684\u7ed3\u675f\u4f1a\u8bdd");
                            }
                        }
                    });

                }
                else
                {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            WQSLog.i(TAG,"\u7528\u6237\u53d1\u7684\u9000\u51fa\u6392\u961f\u7684\u6d88\u606f3");
                            if (mQueueUserListenner != null) {
                                WQSLog.i(TAG,"\u7528\u6237\u53d1\u7684\u9000\u51fa\u6392\u961f\u7684\u6d88\u606f4="+mExitQueueMsg.getmQueueUser().getSessionID());
                                mQueueUserListenner.callStatusLocal(mExitQueueMsg.getmQueueUser(),8,"\u7528\u6237\u53d1\u9001\u7684\u7ed3\u675f\u4f1a\u8bdd");
                            }
                        }
                    });
                }
                break;
            case 3:
                final ExitQueueReplyMsg mExitQueueReplyMsga = JsonHelper.getInstance().json2obj(msg, ExitQueueReplyMsg.class);

                break;
            case 4:
                // Replaces what the UI shows with the list carried in the message.
                // QueueManager.queueUserList itself is not changed.
                final QueueListMsg mQueueListMsg = JsonHelper.getInstance().json2obj(msg, QueueListMsg.class);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mQueueUserListenner != null) {

                            mQueueUserListenner.updateQueueUserListLocal(mQueueListMsg.getQueueList());
                        }
                    }
                });

                break;
            case 6:

                ReaquestChannelNameReplyMsg mReaquestChannelNameReplyMsg = JsonHelper.getInstance().json2obj(msg, ReaquestChannelNameReplyMsg.class);


                break;
            case 7:
                // End-session request. It acts only when the session ID matches LineMonitor's
                // current queue user. It then acknowledges to toAccount, force-exits, and reports
                // status 7 to the listener.
                final EndSessionMsg mEndSessionMsg = JsonHelper.getInstance().json2obj(msg, EndSessionMsg.class);
                if(LineMonitor.getInstance().getmQueueUser()!=null)
                {
                    // Logs both session IDs, but only when LineMonitor holds a queue user.
                    WQSLog.i(TAG, mEndSessionMsg.getmQueueUser().getSessionID() + "==" + LineMonitor.getInstance().getmQueueUser().getSessionID());

                }
                if(LineMonitor.getInstance().getmQueueUser()!=null&&mEndSessionMsg.getmQueueUser().getSessionID() == LineMonitor.getInstance().getmQueueUser().getSessionID())
                {
                    EndSessionReplyMsg mEndSessionReplyMsg = new EndSessionReplyMsg();

                    mEndSessionReplyMsg.setmQueueUser(mEndSessionMsg.getmQueueUser());
                    // The acknowledgement is sent before forceExit runs, and it is addressed to
                    // toAccount rather than to the user's own account.
                    IMClient.getInstance().sendMessage(mEndSessionReplyMsg.getmQueueUser().getToAccount(), JsonHelper.getInstance().Obj2Json(mEndSessionReplyMsg));
                    LineMonitor.getInstance().forceExit(mEndSessionMsg.getmQueueUser());
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mQueueUserListenner != null) {

                                mQueueUserListenner.callStatusLocal(mEndSessionMsg.getmQueueUser(), 7, "\u5ba2\u670d\u53d1\u9001\u7684\u7ed3\u675f\u4f1a\u8bdd\u8bf7\u6c42");
                            }
                        }
                    });

                }



                break;
            case 18:
                // Only acknowledges: an InviteVideoReplyMsg with the same queue user goes back to
                // that user's account. No local state changes.
                InviteVideoMsg mInviteVideoMsg = JsonHelper.getInstance().json2obj(msg, InviteVideoMsg.class);

                InviteVideoReplyMsg mInviteTransferReplyMsg = new InviteVideoReplyMsg();
                mInviteTransferReplyMsg.setmQueueUser(mInviteVideoMsg.getmQueueUser());
                IMClient.getInstance().sendMessage(mInviteVideoMsg.getmQueueUser().getAccount(), JsonHelper.getInstance().Obj2Json(mInviteTransferReplyMsg));
                break;
            case 20:
                // Same pattern as case 18: a NotifyEndVideoReplyMsg with the same queue user is
                // sent to its account, and nothing else happens.
                NotifyEndVideoMsg mNotifyEndVideoMsg = JsonHelper.getInstance().json2obj(msg, NotifyEndVideoMsg.class);
                NotifyEndVideoReplyMsg mNotifyEndVideoReplyMsg = new NotifyEndVideoReplyMsg();
                mNotifyEndVideoReplyMsg.setmQueueUser(mNotifyEndVideoMsg.getmQueueUser());
                IMClient.getInstance().sendMessage(mNotifyEndVideoMsg.getmQueueUser().getAccount(), JsonHelper.getInstance().Obj2Json(mNotifyEndVideoReplyMsg));
                break;

            case 9:
                // Answered only when the session matches LineMonitor's current queue user.
                // Otherwise the confirmation is dropped with no reply.
                ConfirmSessionMsg mConfirmSessionMsg = JsonHelper.getInstance().json2obj(msg, ConfirmSessionMsg.class);
                if (LineMonitor.getInstance().getmQueueUser() != null && mConfirmSessionMsg.getmQueueUser().getSessionID() == LineMonitor.getInstance().getmQueueUser().getSessionID()) {
                    ConfirmSessionReplyMsg mConfirmSessionReplyMsg = new ConfirmSessionReplyMsg();

                    mConfirmSessionReplyMsg.setmQueueUser(mConfirmSessionMsg.getmQueueUser());

                    IMClient.getInstance().sendMessage(mConfirmSessionReplyMsg.getmQueueUser().getToAccount(), JsonHelper.getInstance().Obj2Json(mConfirmSessionReplyMsg));
                }
                break;
            case 10:
                // Ignored unless it matches Call's current session. The return has the same effect
                // as break, because nothing runs after the switch.
                final ConfirmSessionReplyMsg mReplyConfirmSessionMsg = JsonHelper.getInstance().json2obj(msg, ConfirmSessionReplyMsg.class);
                if (Call.getInstance().getmQueueUser() == null || Call.getInstance().getmQueueUser().getSessionID() != mReplyConfirmSessionMsg.getmQueueUser().getSessionID()) {
                    return;
                }
                // callInitSdk is queued on the main looper, while the scheduled-call cancel below
                // runs at once on this thread. The status 1 callback is posted afterwards to the
                // same looper, so it runs after callInitSdk.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Call.getInstance().callInitSdk(mReplyConfirmSessionMsg.getmQueueUser());
                    }
                });
                Call.getInstance().getCallUserScheduled().cancel(true);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mQueueUserListenner != null) {

                            mQueueUserListenner.callStatusLocal(mReplyConfirmSessionMsg.getmQueueUser(), 1, "\u6536\u5230\u5bf9\u65b9\u5373\u65f6\u901a\u8baf\u547c\u53eb\u56de\u590d");
                        }
                    }
                });

                break;
            case 11:


                // Passes the call status and text from the message to the listener unchanged, on
                // the main thread.
                final CallSuccessOrFailMsg mCallSuccessOrFailMsg = JsonHelper.getInstance().json2obj(msg, CallSuccessOrFailMsg.class);

                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mQueueUserListenner != null) {

                            mQueueUserListenner.callStatusLocal(mCallSuccessOrFailMsg.getmQueueUser(), mCallSuccessOrFailMsg.getCallStatus(), mCallSuccessOrFailMsg.getMsg());
                        }
                    }
                });

                break;
            case 12:
                Log.i(TAG, "MSG_TYPE_TRANSFER_ANOTHER_PERSON>" + msg);
                // Transfer request. The same object is turned into the acknowledgement (type 13)
                // and sent to toAccount. The listener is called synchronously, and only when the
                // session matches LineMonitor's current queue user.
                TransferAnotherPersonMsg mTransferMsg = JsonHelper.getInstance().json2obj(msg, TransferAnotherPersonMsg.class);
                // Changing the type in place is what makes the received object the reply. Type 13
                // is handled by case 13 of this same method on the receiving side.
                mTransferMsg.setMsgType(13);
                IMClient.getInstance().sendMessage(mTransferMsg.getmQueueUser().getToAccount(), JsonHelper.getInstance().Obj2Json(mTransferMsg));

                if (mQueueUserListenner != null) {
                    if (mTransferMsg.getmQueueUser() != null && LineMonitor.getInstance().getmQueueUser() != null && mTransferMsg.getmQueueUser().getSessionID() == LineMonitor.getInstance().getmQueueUser().getSessionID()) {
                        mQueueUserListenner.gettransferMsgLocal(mTransferMsg);
                    }
                }
                break;
            case 13:
                // Transfer acknowledgement. The listener gets status 0. Whichever of Call's and
                // LineMonitor's transfer timers exist are cancelled.
                TransferAnotherPersonMsg mTransferReplyMsg = JsonHelper.getInstance().json2obj(msg, TransferAnotherPersonMsg.class);
                if (mQueueUserListenner != null) {
                    mQueueUserListenner.transferMsgStatueLocal(mTransferReplyMsg, 0, "\u63a8\u9001\u6210\u529f");
                }
                if (Call.getInstance().getTransferScheduled() != null) {
                    Call.getInstance().getTransferScheduled().cancel(true);
                }
                if (LineMonitor.getInstance().getTransferScheduled() != null) {
                    LineMonitor.getInstance().getTransferScheduled().cancel(true);
                }
                break;
            case 71:
                Log.i(TAG, "MSG_TYPE_TRANSFER_ANOTHER_PERSON>" + msg);
                // Like case 12, but the acknowledgement is type 72 and goes to the user's own
                // account. The listener is called without any session check.
                final TransferAnotherPersonMsg mTransferAnotherPersonMsg = JsonHelper.getInstance().json2obj(msg, TransferAnotherPersonMsg.class);
                mTransferAnotherPersonMsg.setMsgType(72);
                IMClient.getInstance().sendMessage(mTransferAnotherPersonMsg.getmQueueUser().getAccount(), JsonHelper.getInstance().Obj2Json(mTransferAnotherPersonMsg));

                if (mQueueUserListenner != null) {
                    mQueueUserListenner.gettransferMsgLocal(mTransferAnotherPersonMsg);
                }
                break;
            case 72:
                // The type 72 acknowledgement cancels only LineMonitor's transfer timer; Call's
                // timer is left as it is.
                TransferAnotherPersonMsg mReplyTransferAnotherPersonMsg = JsonHelper.getInstance().json2obj(msg, TransferAnotherPersonMsg.class);
                if (mQueueUserListenner != null) {
                    mQueueUserListenner.transferMsgStatueLocal(mReplyTransferAnotherPersonMsg, 0, "\u63a8\u9001\u6210\u529f");

                }
                if (LineMonitor.getInstance().getTransferScheduled() != null) {
                    LineMonitor.getInstance().getTransferScheduled().cancel(true);
                }


                break;
            case 14:
                // User heartbeat. It is dropped when its timestamp is more than 3 hours old:
                // 3*60*60*1000 = 10,800,000 ms.
                final UserHeartMsg mHeartMsg = JsonHelper.getInstance().json2obj(msg, UserHeartMsg.class);
                if(System.currentTimeMillis()-mHeartMsg.getHeartTime()>3*60*60*1000)
                {
                    WQSLog.i(TAG,"\u65e0\u6548\u7684\u5386\u53f2\u5fc3\u8df3\uff01");
                    return;
                }
                if(mHeartMsg.getmQueueUser()==null&&mHeartMsg.getmHeartData()!=null)
                {
                    // rebuild the queue user from the heart data
                    QueueUser mQueueUser = new QueueUser();
                    mQueueUser.setUid(mHeartMsg.getmHeartData().getUid());
                    mQueueUser.setUidType(mHeartMsg.getmHeartData().getUidType());
                    mQueueUser.setAccount(mHeartMsg.getmHeartData().getAccount());
                    mQueueUser.setSessionID(mHeartMsg.getmHeartData().getSessionID());
                    // The bind data is a new UserData holding only the uid, unless a queue entry
                    // with the same session ID exists. In that case that entry's bind data is used
                    // instead; with several matches, the last one wins.
                    UserData mData = new UserData();
                    mData.setUid(mHeartMsg.getmHeartData().getUid());

                    for (QueueUser mQueueUser1:QueueManager.queueUserList
                            ) {
                        if(mQueueUser1.getSessionID() ==mHeartMsg.getmHeartData().getSessionID())
                        {
                            mData=mQueueUser1.getmBindData();
                        }
                    }
                    // Every queue user rebuilt from heart data gets sDKType 4.
                    mQueueUser.setsDKType(4);
                    mQueueUser.setmBindData(mData);

                    mHeartMsg.setmQueueUser(mQueueUser);
                }
                UserHeartMsgReply mHeartMsgReply = new UserHeartMsgReply();

                // Heart data and uid are copied into the reply only when the heartbeat carried
                // heart data.
                if (mHeartMsg.getmHeartData() != null) {
                    mHeartMsgReply.setmHeartData( mHeartMsg.getmHeartData());

                        mHeartMsgReply.setUid(mHeartMsg.getUid());

                }
                mHeartMsgReply.setmQueueUser(mHeartMsg.getmQueueUser());
                // Addressed to the queue user's account, which is either the one received or the
                // one rebuilt above.
                IMClient.getInstance().sendMessage(mHeartMsgReply.getmQueueUser().getAccount(), JsonHelper.getInstance().Obj2Json(mHeartMsgReply));

                // Sets the last-heartbeat time to now on every queue entry that has this session
                // ID.
                for (QueueUser mQueueUser1:QueueManager.queueUserList) {
                    if(mQueueUser1.getSessionID() ==mHeartMsgReply.getmQueueUser().getSessionID())
                    {
                        mQueueUser1.setHeartTime(System.currentTimeMillis()) ;
                        WQSLog.i(TAG,"\u66f4\u65b0\u7528\u6237\u5728\u7ebf\u5fc3\u8df3\u65f6\u95f4");
                    }
                }

                // The listener receives the heartbeat synchronously, including any queue user
                // rebuilt above.
                if (mQueueUserListenner != null) {
                    mQueueUserListenner.receiveuUserHeartMsgLocal(mHeartMsg);
                }
                break;
            case 15:
                // Reply to a heartbeat this side sent. The listener is told, and LineMonitor's
                // current queue user, if any, gets its heartbeat time set to now.
                final UserHeartMsgReply mUserHeartMsgReply = JsonHelper.getInstance().json2obj(msg, UserHeartMsgReply.class);
                if (mQueueUserListenner != null) {
                    mQueueUserListenner.receiveDocHeartMsgLocal(mUserHeartMsgReply);
                }
                if(LineMonitor.getInstance().getmQueueUser()!=null)
                {
                    LineMonitor.getInstance().getmQueueUser().setHeartTime(System.currentTimeMillis());

                }

                break;
            case 26:
                // Cases 26 and 27 are handled the same way: a CustomMsg goes to IMClient's message
                // listener when one is set. Both types are in the group accepted even while
                // acceptsState is 1.
                CustomMsg mCMessage = JsonHelper.getInstance().json2obj(msg, CustomMsg.class);
                if (IMClient.getInstance().getmMsgListener() != null) {

                    IMClient.getInstance().getmMsgListener().onCustomMsg(mCMessage);
                }
                break;
            case 27:
                CustomMsg mDCMessage = JsonHelper.getInstance().json2obj(msg, CustomMsg.class);
                if (IMClient.getInstance().getmMsgListener() != null) {

                    IMClient.getInstance().getmMsgListener().onCustomMsg(mDCMessage);
                }
                break;
            case 43:

                // Cases 43 to 50 decode a RoomMessage and post it wrapped in a KTVDataEvent on the
                // default EventBus.
                RoomMessage ROMM = JsonHelper.getInstance().json2obj(msg, RoomMessage.class);
                EventBus.getDefault().post(new KTVDataEvent(ROMM));

                break;

            case 44:
                RoomMessage MISM = JsonHelper.getInstance().json2obj(msg, RoomMessage.class);
                EventBus.getDefault().post(new KTVDataEvent(MISM));

                break;
            case 45:
                RoomMessage YXCMR = JsonHelper.getInstance().json2obj(msg, RoomMessage.class);
                EventBus.getDefault().post(new KTVDataEvent(YXCMR));

                // Besides the event, this type stores the message's MUC member as the host in
                // KTVTuttiServer.
                KTVTuttiServer.getInstance().setHostMucMember(YXCMR.getMucMember());


                break;
            case 46:

                RoomMessage STTM = JsonHelper.getInstance().json2obj(msg, RoomMessage.class);

                EventBus.getDefault().post(new KTVDataEvent(STTM));

                break;
            case 47:

                RoomMessage YXCMP = JsonHelper.getInstance().json2obj(msg, RoomMessage.class);
                EventBus.getDefault().post(new KTVDataEvent(YXCMP));
                // Joins the channel named in the message, after the event has been posted.
                KTVTuttiServer.getInstance().joinYXRoom(YXCMP.getChannelN());
                break;
            case 48:
                RoomMessage CNSG = JsonHelper.getInstance().json2obj(msg, RoomMessage.class);
                EventBus.getDefault().post(new KTVDataEvent(CNSG));
                break;
            case 49:
                RoomMessage CNPY = JsonHelper.getInstance().json2obj(msg, RoomMessage.class);
                EventBus.getDefault().post(new KTVDataEvent(CNPY));
                break;
            case 50:
                RoomMessage CNST = JsonHelper.getInstance().json2obj(msg, RoomMessage.class);
                EventBus.getDefault().post(new KTVDataEvent(CNST));
                break;


            case 51:
                // START_K_REPLY runs for every arrival, before the 3-second check, so repeats are
                // still answered. Example: a last handled time of 10,000 ms and an arrival at
                // 12,500 give a gap of 2,500, which is under 3,000, so it returns. An arrival at
                // 13,500 proceeds.
                KTVTuttiServer.getInstance().START_K_REPLY();

                if(System.currentTimeMillis()- MSG_TYPE_MUC_START_K<3000)
                {
                    return;
                }
                // The time is stored before parsing, so a message whose member turns out to be
                // null still counts as the last handled one for the window.
                MSG_TYPE_MUC_START_K = System.currentTimeMillis();
                RoomMessage MSTK = JsonHelper.getInstance().json2obj(msg, RoomMessage.class);


                // Exceptions from keepPlaying are printed and logged, so they do not leave
                // receivedMsg.
                try {
                    if (MSTK.getMucMember() == null) {
                        return;
                    }
                    KTVTuttiServer.getInstance().keepPlaying(MSTK);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "MSG_TYPE_MUC_START_K=Exception");
                }

                break;
            case 54:
                // Types 54 and 53 do not parse the body; they only call KTVTuttiServer.
                KTVTuttiServer.getInstance().setRplyTime();

                break;
            case 53:
                KTVTuttiServer.getInstance().sendRoomNumber();
                break;
            case 55:
                // The ChatRoomMsg itself is posted on the EventBus, not wrapped in KTVDataEvent.
                ChatRoomMsg CHMS = JsonHelper.getInstance().json2obj(msg, ChatRoomMsg.class);
                EventBus.getDefault().post(CHMS);
                break;
            case 29:
                // Caller-to-callee session message. CallSessionMsg is decoded fresh, so the online
                // flag from BaseMsg is copied onto it before offline messages are dropped.
                CallSessionMsg mCallSessionMsg = JsonHelper.getInstance().json2obj(msg, CallSessionMsg.class);
                mCallSessionMsg.setOnLineMsg(mBaseMsg.isOnLineMsg());
                if(!mCallSessionMsg.isOnLineMsg()) {
                    WQSLog.i(TAG, "MSG_TYPE_CALLSESSION_CALLER_MSG\u79bb\u7ebf\u6d88\u606f");
                    return;
                }
                // Changing the type to 37 turns this object into the reply that case 37 on the
                // caller side reads.
                mCallSessionMsg.setMsgType(37);
                CallSession mCallSession = mCallSessionMsg.getCallSession();
                WQSLog.i(TAG, "\u6536\u5230\u547c\u53eb\u65b9\u7684\u6d88\u606f=getCallerStatus=" + mCallSession.getCallerStatus());

                switch (mCallSession.getCallerStatus()) {
                    case 1:
                        // notify only when the session or its caller status changed; always reply
                        if (this.mCallSession == null || this.mCallSession.getSessionID() != mCallSession.getSessionID() ||
                                this.mCallSession.getCallerStatus() != mCallSession.getCallerStatus()) {
                            this.mCallSession = mCallSession;
                            IMClient.getInstance().getmCalleeListenner().callerStatusChange(mCallSession);
                        }


                        // For caller status 1, the reply carries callee status 6 and this
                        // account's uid and goes to the caller account. This happens even when the
                        // notification above was suppressed as a repeat.
                        mCallSession.setCalleeStatus(6);


                        mCallSession.setCalleeUid(IMClient.getInstance().getAccountUid());

                        mCallSessionMsg.setCallSession(mCallSession);
                        IMClient.getInstance().sendMessage(mCallSession.getCallerAccount(), JsonHelper.getInstance().Obj2Json(mCallSessionMsg));
                        break;
                    case 2:

                        // Status 2, like 4 and 5 below, only forwards the session to the callee
                        // listener, with no reply.
                        IMClient.getInstance().getmCalleeListenner().callerStatusChange(mCallSession);

                        break;
                    case 4:

                    case 5:

                        IMClient.getInstance().getmCalleeListenner().callerStatusChange(mCallSession);
                        break;
                    case 3:

                        // Status 3 starts the video call before the callee listener is told.
                        CalleeService.getInstance().startVideoCall();

                        IMClient.getInstance().getmCalleeListenner().callerStatusChange(mCallSession);


                        break;
                    default:
                        break;
                }


                break;
            case 37:
                // Callee's reply on the caller side. The type is set back to 29 so that any
                // message built from this object parses as a caller message on the callee side.
                CallSessionMsg mCallSessionReplyMsg = JsonHelper.getInstance().json2obj(msg, CallSessionMsg.class);
                mCallSessionReplyMsg.setMsgType(29);
                CallSession mCallSessionReply = mCallSessionReplyMsg.getCallSession();
                switch (mCallSessionReply.getCalleeStatus()) {
                    case 2:
                    case 3:
                    case 4:
                    case 8:
                        // Callee statuses 2, 3, 4 and 8 are only forwarded to the calls listener,
                        // when one is set.
                        if (CallerService.getInstance().getCallsListenner() != null) {

                            CallerService.getInstance().getCallsListenner().calleeStatusChange(mCallSessionReply);
                        }
                        break;
                    case 6:
                        // Status 6 marks every stored session with the same callee account as 6,
                        // then notifies the listener.
                        for (CallSession callSession : CallerService.getInstance().getCallSessionList()
                                ) {
                            if (callSession.getCalleeAccount().equals(mCallSessionReply.getCalleeAccount())) {
                                callSession.setCalleeStatus(6);
                            }
                        }
                        if (CallerService.getInstance().getCallsListenner() != null) {

                            CallerService.getInstance().getCallsListenner().calleeStatusChange(mCallSessionReply);
                        }
                        break;
                    case 7:
                        // Acted on only when the reply's session equals the first stored session.
                        // Otherwise the callee is answered with caller status 2.
                        if (CallerService.getInstance().getCallSessionList().size() != 0 && CallerService.getInstance().getCallSessionList().get(0).getSessionID() == mCallSessionReply.getSessionID()) {
                            // True only when no stored session has caller status 3 yet, so the
                            // first callee to answer is chosen. Example: callees A, B and C, none
                            // at 3. B answers: B is set to 3 and gets 3, while A and C are set to
                            // 4 and each gets a type 29 message. A later answer from C finds B at
                            // 3, so C gets 4.
                            boolean isCompleted = true;
                            for (CallSession callSession : CallerService.getInstance().getCallSessionList()
                                    ) {
                                Log.i(TAG, callSession.getCalleeAccount() + "=getCallerStatus=" + callSession.getCallerStatus());
                                if (callSession.getCallerStatus() == 3) {
                                    isCompleted = false;
                                }
                            }
                            if (isCompleted) {
                                for (CallSession callSession : CallerService.getInstance().getCallSessionList()
                                        ) {
                                    if (callSession.getCalleeAccount().equals(mCallSessionReply.getCalleeAccount())) {
                                        callSession.setCallerStatus(3);
                                    }
                                }
                                mCallSessionReply.setCallerStatus(3);
                            } else {
                                mCallSessionReply.setCallerStatus(4);
                            }

                            // The answering callee hears first. Every other callee is then told
                            // through the loop below.
                            IMClient.getInstance().sendMessage(mCallSessionReply.getCalleeAccount(), JsonHelper.getInstance().Obj2Json(mCallSessionReplyMsg));
                            // tell every other callee that the call went elsewhere
                            for (CallSession callSession : CallerService.getInstance().getCallSessionList()
                                    ) {
                                if (callSession.getCallerStatus() != 3) {
                                    callSession.setCallerStatus(4);
                                    // The same message object is reused for each other callee,
                                    // with that callee's session swapped in before each send.
                                    mCallSessionReplyMsg.setMsgType(29);
                                    mCallSessionReplyMsg.setCallSession(callSession);
                                    WQSLog.i(TAG, "\u56de\u590d\u5176\u4ed6\u88ab\u53eb\u8005=" + callSession.getCallerStatus());
                                    IMClient.getInstance().sendMessage(callSession.getCalleeAccount(), JsonHelper.getInstance().Obj2Json(mCallSessionReplyMsg));

                                }
                            }
                        } else {
                            mCallSessionReply.setCallerStatus(2);
                            IMClient.getInstance().sendMessage(mCallSessionReply.getCalleeAccount(), JsonHelper.getInstance().Obj2Json(mCallSessionReplyMsg));
                        }
                        break;

                    default:
                        break;

                }

                break;
            case 30:
                // Invitee side of singing. Status 1 notifies both the IMClient and SingingInvitee
                // listeners when they are set. Status 5 marks playing, notifies, and replies type
                // 31 with status 5 to the caller account. Status 6 only notifies. Status 7
                // notifies and then closes singing.
                SingingMsg mSingingMsg = JsonHelper.getInstance().json2obj(msg, SingingMsg.class);
                SingingUser mSingingUser = mSingingMsg.getmSingingUser();
                switch (mSingingUser.getStatus()) {

                    case 1:
                        if (IMClient.getInstance().getSingingListener() != null) {
                            IMClient.getInstance().getSingingListener().singingStatus(mSingingUser);

                        }
                        if (SingingInvitee.getInstance().getSingingListener() != null) {

                            SingingInvitee.getInstance().getSingingListener().singingStatus(mSingingUser);
                        }
                        break;
                    case 5:
                        SingingInvitee.getInstance().setStartPlay(true);
                        SingingInvitee.getInstance().getSingingListener().singingStatus(mSingingUser);

                        SingingMsg mSingingMsg1 = new SingingMsg(31);
                        mSingingUser.setStatus(5);
                        mSingingMsg1.setmSingingUser(mSingingUser);

                        IMClient.getInstance().sendMessage(mSingingUser.getCallerAccount(), JsonHelper.getInstance().Obj2Json(mSingingMsg1));
                        break;
                    case 6:
                        SingingInvitee.getInstance().getSingingListener().singingStatus(mSingingUser);
                        break;
                    case 7:
                        SingingInvitee.getInstance().getSingingListener().singingStatus(mSingingUser);
                        SingingInvitee.getInstance().closeSinging();
                        break;
                }

                break;
            case 31:
                // Inviter side. Statuses 2 and 3 go to the inviter listener, 8 checks readiness,
                // and 5 updates the stored data. Other statuses are ignored.
                SingingMsg mSingingReplyMsg = JsonHelper.getInstance().json2obj(msg, SingingMsg.class);
                SingingUser mReplySingingUser = mSingingReplyMsg.getmSingingUser();
                switch (mReplySingingUser.getStatus()) {
                    case 2:
                        SingingInviter.getInstance().getSingingListener().singingStatus(mReplySingingUser);


                        break;
                    case 3:
                        SingingInviter.getInstance().getSingingListener().singingStatus(mReplySingingUser);


                        break;
                    case 8:
                        SingingInviter.getInstance().checkCeadyComplete(mReplySingingUser);
                        break;

                    case 5:
                        SingingInviter.getInstance().updateData(mReplySingingUser);
                        break;


                    default:
                        break;
                }

                break;
            case 39:
                // Teacher side of the classroom. Student statuses 1 and 3 are answered with type
                // 40 only when the teacher has a channel name. Statuses 1, 3 and 4 always refresh
                // the student list, whether or not a reply was sent.
                ClassRoomMsg mClassRoomMsg = JsonHelper.getInstance().json2obj(msg, ClassRoomMsg.class);

                StudentIM mStudentIMs = mClassRoomMsg.getmStudentIM();
                switch (mStudentIMs.getStuStatus()) {
                    case 1:

                        if (TeacherService.getInstance().getChannelName() != null) {
                            mClassRoomMsg.setMsgType(40);
                            mStudentIMs.setChannelName(TeacherService.getInstance().getChannelName());
                            // Status 1 is answered with teacher status 1, and status 3 below with
                            // teacher status 4. Both replies carry the teacher's channel name.
                            mStudentIMs.setTeaStatus(1);
                            mClassRoomMsg.setmStudentIM(mStudentIMs);
                            IMClient.getInstance().sendMessage(mStudentIMs.getStAccount(), JsonHelper.getInstance().Obj2Json(mClassRoomMsg));

                        }

                        refreshStudentList(mStudentIMs);


                        break;

                    case 3:
                        if (TeacherService.getInstance().getChannelName() != null) {
                            mClassRoomMsg.setMsgType(40);
                            mStudentIMs.setChannelName(TeacherService.getInstance().getChannelName());
                            mStudentIMs.setTeaStatus(4);
                            mClassRoomMsg.setmStudentIM(mStudentIMs);
                            IMClient.getInstance().sendMessage(mStudentIMs.getStAccount(), JsonHelper.getInstance().Obj2Json(mClassRoomMsg));
                            // Status 3 may trigger a second type 40 message to the same student,
                            // carrying the teacher's stored StudentIM. It reuses mClassRoomMsg
                            // after the first send has already serialized it.
                            if (TeacherService.getInstance().getmStudentIM() != null) {
                                mClassRoomMsg.setMsgType(40);
                                mClassRoomMsg.setmStudentIM(TeacherService.getInstance().getmStudentIM());
                                IMClient.getInstance().sendMessage(mStudentIMs.getStAccount(), JsonHelper.getInstance().Obj2Json(mClassRoomMsg));
                                WQSLog.i(TAG, "broadStudent=" + mStudentIMs.getStAccount());

                            }
                        }
                        refreshStudentList(mStudentIMs);

                        break;
                    case 4:
                        refreshStudentList(mStudentIMs);
                        break;

                    default:
                        break;
                }


                break;

            case 40:
                // Student side. Teacher statuses 1 and 4 join the named channel when one is
                // present. Status 2 unmutes the given student's remote audio and shows the teacher
                // view, and status 3 mutes it again.
                ClassRoomMsg mReplyClassRoomMsg = JsonHelper.getInstance().json2obj(msg, ClassRoomMsg.class);

                StudentIM mTeaStudentIMs = mReplyClassRoomMsg.getmStudentIM();
                switch (mTeaStudentIMs.getTeaStatus()) {
                    case 1:

                        if (mTeaStudentIMs.getChannelName() != null) {

                            StudentService.getInstance().initYXChannle(mTeaStudentIMs.getChannelName());
                        }

                        break;

                    case 2:
                        mTeaStudentIMs.setTeaStatus(2);
                        StudentService.getInstance().getmStudentListenner().changeStudentStatus(mTeaStudentIMs);
                        StudentService.getInstance().muteRemoteAudio(mTeaStudentIMs.getStId(), false);
                        StudentService.getInstance().showTeacherView();

                        break;
                    case 3:
                        mTeaStudentIMs.setTeaStatus(3);
                        StudentService.getInstance().getmStudentListenner().changeStudentStatus(mTeaStudentIMs);
                        StudentService.getInstance().muteRemoteAudio(mTeaStudentIMs.getStId(), true);
                        break;
                    case 4:
                        if (mTeaStudentIMs.getChannelName() != null) {

                            StudentService.getInstance().initYXChannle(mTeaStudentIMs.getChannelName());
                        }


                        break;


                    default:
                        break;
                }


                break;


            case 42:
                // Passes the PPT message to the student listener when one is set.
                PPTMsg mPPTMsg = JsonHelper.getInstance().json2obj(msg, PPTMsg.class);
                if (StudentService.getInstance().getmStudentListenner() != null) {

                    StudentService.getInstance().getmStudentListenner().initPPt(mPPTMsg);
                }

                break;
            case 38:

                // Meeting messages, handled by their sub-type on either the audience or the
                // compere side.
                MeetingMsg mMeetingMsg = JsonHelper.getInstance().json2obj(msg, MeetingMsg.class);
                WQSLog.i(TAG, mMeetingMsg.getMeetingMsgType() + "+ReceivedMsg=3");
                switch (mMeetingMsg.getMeetingMsgType()) {
                    case 2:
                        // Sub-type 2: the audience side joins using the channel, attendee list and
                        // pattern flag from the message.
                        MeetingAudienceServer.getInstance().JoinMeeting(mMeetingMsg.getChannelName(), mMeetingMsg.getAttendeeList(), mMeetingMsg.isPattern());


                        break;

                    case 5:
                        WQSLog.i(TAG, "getChannelName=" + MeetingCompereServer.getInstance().getChannelName());
                        if (MeetingCompereServer.getInstance().getChannelName() != null) {
                            // Sub-type 5 on the compere side: answered with sub-type 6 and the
                            // compere's channel, then the attendee is added. Without a channel
                            // nothing is sent or added.
                            mMeetingMsg.setMeetingMsgType(6);
                            mMeetingMsg.setChannelName(MeetingCompereServer.getInstance().getChannelName());

                            IMClient.getInstance().sendMessage(mMeetingMsg.getAttendee().getAccont(), JsonHelper.getInstance().Obj2Json(mMeetingMsg));
                            MeetingCompereServer.getInstance().addAttendee(mMeetingMsg.getAttendee());
                            WQSLog.i(TAG, "getChannelName=\u53d1\u9001\u4e86");


                        }


                        break;
                    case 6:

                        if (mMeetingMsg.getChannelName() != null) {
                            // Sub-type 6: the audience side sets its own status to 2 and prepares
                            // the channel, only when a channel name came with it.
                            MeetingAudienceServer.getInstance().getMyselfAttendee().setMyselfSatus(2);
                            MeetingAudienceServer.getInstance().prepare(mMeetingMsg.getChannelName());

                        }


                        break;
                    case 7:
                        // Sub-type 7: the attendee is added only when the compere has a channel,
                        // but the listener is told either way.
                        if (MeetingCompereServer.getInstance().getChannelName() != null) {

                            MeetingCompereServer.getInstance().addAttendee(mMeetingMsg.getAttendee());

                        }

                        if (MeetingCompereServer.getInstance().getMeetingListener() != null) {
                            MeetingCompereServer.getInstance().getMeetingListener().attendeeChange(mMeetingMsg.getAttendee());

                        }


                        break;
                    case 4:
                    // Sub-types 4 and 10 both end the meeting through the audience listener.
                    case 10:
                        if (MeetingAudienceServer.getInstance().getMeetingListener() != null) {
                            MeetingAudienceServer.getInstance().getMeetingListener().endMeeting(mMeetingMsg.getAttendee());
                        }

                        break;
                    // Sub-type 8 informs the compere listener, removes the attendee on the compere
                    // side, and informs the audience listener, in that order.
                    case 8:
                        if (MeetingCompereServer.getInstance().getMeetingListener() != null) {
                            MeetingCompereServer.getInstance().getMeetingListener().attendeeChange(mMeetingMsg.getAttendee());

                        }
                        MeetingCompereServer.getInstance().removeAttendee(mMeetingMsg.getAttendee());
                        if (MeetingAudienceServer.getInstance().getMeetingListener() != null) {
                            MeetingAudienceServer.getInstance().getMeetingListener().attendeeChange(mMeetingMsg.getAttendee());
                        }

                        break;
                    case 9:

                        // Sub-type 9 informs only the audience listener.
                        if (MeetingAudienceServer.getInstance().getMeetingListener() != null) {
                            MeetingAudienceServer.getInstance().getMeetingListener().attendeeChange(mMeetingMsg.getAttendee());

                        }
                        break;

                }
                break;
                default:
                    break;
        }

        }

    /**
     * Replaces the static listener used by every instance and by initQueue. Passing null turns off
     * all queue notifications.
     */
    public static void setmQueueUserListenner(QueueUserListenner mQueueUserListenner) {
        ReceivedMsg.mQueueUserListenner = mQueueUserListenner;
    }

    public static QueueUserListenner getmQueueUserListenner() {
        return mQueueUserListenner;
    }

    /** Sets whether instant messages are parsed; 1 means closed. */
    public static synchronized void setAcceptsState(int mAcceptsState) {
        // The setter holds the class lock, but receivedMsg reads the field without it.
        acceptsState = mAcceptsState;
    }
    public static int getAcceptsState() {
        return acceptsState;
    }

    /**
     * Builds a JSON crash record with appid, userid, the given text, the current time and state 0,
     * and wraps it in a one-element array. It then builds an outer object with uid, appid, the
     * array and AccessIn, and finishes by writing a fixed log line.
     */
    public void updatecontent(String msg)
    {
        JSONObject crashRecord = new JSONObject();

        try {

            // An exception while putting values is printed, and the method goes on with whichever
            // keys were added before it.
            crashRecord.put("appid", Login.getInstance().getAppid());
            crashRecord.put("userid", Login.getInstance().getUid());
            crashRecord.put("err", msg);
            crashRecord.put("appearTime", TimeHelper.get24Time());
            crashRecord.put("state", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONArray CrashRecordListJson = new JSONArray();
        CrashRecordListJson.put(crashRecord);


        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("uid", Login.getInstance().getUid());
            mJsonObject.put("appid", Login.getInstance().getAppid());


            // The array is stored as its string form, so the outer object holds a string field
            // rather than a nested array.
            mJsonObject.put("CrashRecordListJson", CrashRecordListJson.toString());
            mJsonObject.put("AccessIn", AccessIn);

        } catch (Exception e) {
            e.printStackTrace();
        }

        WQSLog.logCat(TAG, "updatecontent\u5f02\u5e38=");

    }
    /**
     * Static and synchronized on the class. The first pass finds an entry with the same uid and
     * uidType and returns after handling it. Only when there is no such entry does the block below
     * decide whether to append.
     */
    public static synchronized void initQueue(QueueUser mQUser)
    {
        if(mQUser==null)
        {
            Log.i(TAG,"mQUser==null");
            return;
        }
        for (QueueUser queueUser:QueueManager.queueUserList
                ) {
            // Same session and call status 15: the entry is removed and not added back, and if
            // Call holds that session its call is ended. A different session replaces the old
            // entry. Example: uid 7 type 1 with session 100 queued, then session 200 arrives, so
            // 100 is removed and 200 is appended at the tail.
            if(queueUser.getUid() ==mQUser.getUid()&&queueUser.getUidType() ==mQUser.getUidType())
            {
                if(queueUser.getSessionID() ==mQUser.getSessionID()){
                    if(queueUser.getCallStatus() ==15)
                    {
                        QueueManager.queueUserList.remove(queueUser);
                        if(Call.getInstance().getmQueueUser()!=null&&Call.getInstance().getmQueueUser().getSessionID() ==queueUser.getSessionID()) {

                            Call.getInstance().endCall(queueUser,false);
                        }
                    }
                }
                else
                {
                    mQUser.setRemark("\u7531\u4e8e\u7528\u6237\u91cd\u65b0\u547c\u53eb\uff0c\u79fb\u9664\u4e4b\u524d\u7684\u8bb0\u5f55");
                    QueueManager.queueUserList.remove(queueUser);
                    Log.i(TAG,"1 add  mQUser "+mQUser.getSessionID());
                    QueueManager.queueUserList.add(mQUser);
                }
                // Both outcomes above, and a same-session match with a status other than 15,
                // notify the listener and return, which skips the append path.
                if (getmQueueUserListenner() != null) {

                    getmQueueUserListenner().updateQueueUserListLocal(QueueManager.queueUserList);
                }
                return;
            }
        }
        {
            // A second scan for the same uid and uidType match; only when none is found is the
            // user considered for appending.
            boolean islist =false;
            for (QueueUser queueUser:QueueManager.queueUserList
                    ) {
                if(queueUser.getUid() ==mQUser.getUid()&&queueUser.getUidType() ==mQUser.getUidType())
                {
                    islist =true;

                }
            }
            if(!islist) {
                // The heartbeat time is set to now before the branch, so it is stamped even when
                // the user is not appended.
                mQUser.setHeartTime(System.currentTimeMillis());
                // If Call holds this session with call status 14, the user gets an EndSessionMsg
                // with a text message and is not queued. With status 7 it is neither messaged nor
                // queued. Any other case appends it.
                if (Call.getInstance().getmQueueUser() != null && Call.getInstance().getmQueueUser().getSessionID() ==mQUser.getSessionID()&&Call.getInstance().getmQueueUser().getCallStatus() ==14) {
                    Log.i(TAG,"\u4e0d\u5141\u8bb8\u653e\u5165\u6392\u961f");
                    EndSessionMsg mEndSessionMsg = new EndSessionMsg();
                    mEndSessionMsg.setmQueueUser(mQUser);
                    mEndSessionMsg.setMsg("\u65ad\u7f51\u65f6\u95f4\u592a\u957f\uff0c\u8bf7\u91cd\u65b0\u547c\u53eb");
                    IMClient.getInstance().sendMessage(mQUser.getAccount(), JsonHelper.getInstance().Obj2Json(mEndSessionMsg));


                }
                else if(Call.getInstance().getmQueueUser() != null && Call.getInstance().getmQueueUser().getSessionID() ==mQUser.getSessionID()&&Call.getInstance().getmQueueUser().getCallStatus() ==7)
                {
                    // the session is already completed, so it is not queued again
                }
                else {
                    Log.i(TAG, "2 add mQUser " + mQUser.getSessionID());
                    QueueManager.queueUserList.add(mQUser);
                }
            }
            if (getmQueueUserListenner() != null) {

                getmQueueUserListenner().updateQueueUserListLocal(QueueManager.queueUserList);
            }

        }
    }

    /**
     * Synchronized on the instance. It stamps the incoming student with the current time, then
     * either updates the entry with the same account or appends the student. It then marks stale
     * students with status 5 and hands the whole list to the teacher listener.
     */
    synchronized  public void refreshStudentList(StudentIM mStudentIM)
    {
        // A missing student or account stops the refresh early, so students without an account are
        // never added to the list.
        if(mStudentIM==null||mStudentIM.getStAccount()==null)
        {
            Log.i(TAG,"mSTHeartMsg==null");
            return;
        }
        mStudentIM.setRefreshTimne(System.currentTimeMillis());
        boolean mIsList=false;
        for (StudentIM mStudentIM1:QueueManager.mStudentIMList
                 ) {
            if(mStudentIM.getStAccount().equals(mStudentIM1.getStAccount()))
            {

                // The existing list entry stays in place and copy is called on it with the
                // incoming data. The incoming object is added only when no account matched.
                mStudentIM1.copy(mStudentIM);
                mIsList=true;

            }
        }
        if(!mIsList)
        {
            QueueManager.mStudentIMList.add(mStudentIM);
        }
        for (StudentIM mStudentIM1:QueueManager.mStudentIMList
                ) {

            WQSLog.i(TAG, mStudentIM1.getStNickname() + "==refreshStudentList=" + mStudentIM1.getStId());
            // Entries with refresh time 0 are skipped. Others older than 10*1000 = 10,000 ms
            // become status 5. Example: a student last refreshed at 0 ms is marked stale when
            // another student refreshes at 12,000 ms.
            if(mStudentIM1.getRefreshTimne()!=0&&(System.currentTimeMillis()-mStudentIM1.getRefreshTimne())>10*1000)
            {
                mStudentIM1.setStuStatus(5);
            }

        }
        if(TeacherService.getInstance().getmTeacherListenner()!=null)
        {
            TeacherService.getInstance().getmTeacherListenner().updateListLocal(QueueManager.mStudentIMList,null);
        }
    }



    }
