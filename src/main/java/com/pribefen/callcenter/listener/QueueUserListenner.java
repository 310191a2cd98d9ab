/*
 * Abstract queue callback base that the call-center code reports into. Every Local method except
 * updateQueueUserListLocal does some shared work, such as logging, copying a list or switching
 * threads, then calls the matching abstract method the app implements. A queue update is copied
 * into a cache list and posted as an event with code 3. The whole QueueManager.queueUserList is
 * then sent over IMClient to each queued user of SDK type 0 or 4. Heartbeat messages go to the
 * subclass first and then to ReceivedMsg.initQueue. Call status is delivered through the IManager
 * handler rather than on the caller's thread.
 */
package com.pribefen.callcenter.listener;

import android.util.Log;

import com.google.gson.Gson;
import com.pribefen.callcenter.depot.QueueManager;
import com.pribefen.callcenter.event.Event;
import com.pribefen.callcenter.event.EventBusUtil;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.im.ReceivedMsg;
import com.pribefen.callcenter.mode.QueueUser;
import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.msg.QueueListMsg;
import com.pribefen.callcenter.msg.TransferAnotherPersonMsg;
import com.pribefen.callcenter.msg.UserHeartMsg;
import com.pribefen.callcenter.msg.UserHeartMsgReply;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.utils.WQSLog;

import im.yixin.tv.yrtc.stats.YXNetStats;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class QueueUserListenner implements Serializable {
    /**
     * Static, so one Gson instance is shared by all listeners and is not part of serialized state.
     */
    static Gson mGson = new Gson();
    String TAG = "YBYIMLOG_QueueUserListenner";
    /**
     * Plain ArrayList that holds a copy of the last queue snapshot, so later changes to the source
     * list do not show in it.
     */
    ArrayList<QueueUser> chaceList = new ArrayList<>();

    /**
     * 更新此时此刻队列内的用户队列
     *
     * @param list
     */
    public void updateQueueUserListLocal(CopyOnWriteArrayList<QueueUser> list) {
        // list.size() throws NullPointerException on a null list before any copying or event work
        // happens.
        WQSLog.logCat(TAG, "updateQueueUserListLocal=1=" + list.size(),Log.INFO);
        // Iterating a CopyOnWriteArrayList sees the list as it stood when the loop began, so mList
        // is a fixed snapshot even if the source changes meanwhile.
        ArrayList<QueueUser> mList = new ArrayList<>();
        for (QueueUser dac : list) {
            mList.add(dac);
        }
        // Clear followed by addAll replaces the contents but keeps the same list object, so
        // anything holding chaceList sees the new entries.
        chaceList.clear();
        chaceList.addAll(mList);
        // 3: 队列列表更新事件
        EventBusUtil.sendEvent(new Event(3,mList));
        // Runs after the event is posted, and broadcasts QueueManager.queueUserList rather than
        // the list passed in.
        notifyOtherUser();
    }

    /**
     * 通知队列内其他用户队列信息
     */
    public void notifyOtherUser(){
        // Builds one message per queued user, each carrying the whole queue: a queue of n users
        // gives n messages built and up to n sent.
        for(QueueUser user:QueueManager.queueUserList){
            QueueListMsg queueListMsg = new QueueListMsg();
            // Each message carries the full QueueManager.queueUserList, turned into JSON by
            // JsonHelper at send time.
            queueListMsg.setQueueList(QueueManager.queueUserList);
            int type = user.getsDKType();
            // Only SDK types 0 and 4 are messaged; for example, a queue whose users have types 0,
            // 2 and 4 sends two messages, to the first and third users.
            if(type == 0 || type == 4){
                IMClient.getInstance().sendMessage(user.getAccount(),JsonHelper.getInstance().Obj2Json(queueListMsg));
            }
        }
    }

    /**
     * 更新历史队列内的用户队列
     *
     * @param list
     */
    public void updateHistoryQueueUserListLocal(CopyOnWriteArrayList<QueueUser> list) {
        // Copies into an ArrayList for the subclass; unlike updateQueueUserListLocal, no cache
        // update, event or broadcast follows.
        ArrayList<QueueUser> mList = new ArrayList<>();
        for (QueueUser dac : list) {
            mList.add(dac);
        }
        updateHistoryQueueUserList(mList);
    }

    public abstract void updateHistoryQueueUserList(ArrayList<QueueUser> mList);

    /**
     * 加入排队的回调
     *
     * @param queueUser
     * @param TYPE_QUEUE
     * @param msg
     */
    public void joinQueueStatusLocal(QueueUser queueUser, int TYPE_QUEUE, String msg){
        // Logs, then forwards on the calling thread, unlike callStatusLocal.
        WQSLog.logCat(TAG, "joinQueueStatusLocal:" + TYPE_QUEUE + "=" + msg);
        joinQueueStatus(queueUser,TYPE_QUEUE,msg);
    }

    /**
     * 加入排队的回调
     *
     * @param queueUser
     * @param TYPE_QUEUE
     * @param msg
     */
    public abstract void joinQueueStatus(QueueUser queueUser, int TYPE_QUEUE, String msg);

    /**
     * 定位器的返回文档
     *
     * @param queueUser
     */
    public abstract void receiveuUserHeartMsg(UserHeartMsg queueUser);

    /**
     * 定位器的返回文档
     *
     * @param queueUser
     */
    public void receiveuUserHeartMsgLocal(UserHeartMsg queueUser) {
        // A null inner QueueUser is only logged: the subclass callback and ReceivedMsg.initQueue
        // still run, and initQueue receives the null.
        if(queueUser.getmQueueUser()== null){
            WQSLog.i(TAG,"receiveuUserHeartMsgLocal:null",true);
        }
        receiveuUserHeartMsg(queueUser);
        // Runs after the subclass callback, so the subclass sees the heartbeat before
        // ReceivedMsg.initQueue gets the inner QueueUser.
        ReceivedMsg.initQueue(queueUser.getmQueueUser());
    }

    public abstract void logCat(String msg);

    /**
     * 主动接听对应用户
     *
     * @param mQueueUser
     * @param mStatus
     * @param mMag
     */
    public void callStatusLocal(final QueueUser mQueueUser, final int mStatus, final String mMag) {
        WQSLog.logCat(TAG, "callStatusLocal:" + mStatus + "=" + mMag);
        // Posts to the IManager handler, so callStatus runs on that handler's thread after this
        // method returns; the parameters are final so the Runnable can capture them.
        IManager.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callStatus(mQueueUser, mStatus, mMag);
            }
        });
    }

    public abstract void callStatus(QueueUser mQueueUser, int mStatus, String mMag);

    /**
     * 发送心跳包对应的文档
     *
     * @param user
     */
    public abstract void receiveDocHeartMsg(UserHeartMsgReply user);

    public void receiveDocHeartMsgLocal(UserHeartMsgReply reply) {
        // A null inner QueueUser is only logged; receiveDocHeartMsg still receives the reply.
        if(reply.getmQueueUser()== null){
            WQSLog.i(TAG,"receiveDocHeartMsgLocal:null",true);
        }
        receiveDocHeartMsg(reply);
    }

    /**
     * Forwards straight to the subclass with no logging.
     */
    public void onNetworkQualityLocal(long timestamp, int networkQuality,YXNetStats mYXNetStats) {
        onNetworkQuality(timestamp,networkQuality,mYXNetStats);
    }

    public abstract void onNetworkQuality(long timestamp, int networkQuality,YXNetStats mYXNetStats);

    /**
     * 转移对应的对象人
     * @param customMsg
     */
    public abstract void gettransferMsg(TransferAnotherPersonMsg customMsg);

    public void gettransferMsgLocal(TransferAnotherPersonMsg customMsg) {
        // Serializes the whole message to JSON only to build the log line, and does so on every
        // call.
        WQSLog.i(TAG, "gettransferMsgLocal:" + JsonHelper.getInstance().Obj2Json(customMsg));
        gettransferMsg(customMsg);
    }

    /**
     * 转接状态监听
     * @param customMsg
     * @param TYPE_QUEUE
     * @param msg
     */
    public abstract void transferMsgStatue(TransferAnotherPersonMsg customMsg, int TYPE_QUEUE, String msg);

    public void transferMsgStatueLocal(TransferAnotherPersonMsg customMsg, int TYPE_QUEUE, String msg) {
        WQSLog.logCat(TAG, "transferMsgStatueLocal:null" + msg + "=msg=" + JsonHelper.getInstance().Obj2Json(customMsg));
        transferMsgStatue(customMsg,TYPE_QUEUE,msg);
    }

    public abstract void onSessionStats(SessionStats mYXSessionStats);

    public abstract void loadingViewFrame(long timestamp);
}
