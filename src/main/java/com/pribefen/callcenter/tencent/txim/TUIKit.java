/*
 * Wraps the Tencent IM SDK to log a user in, get them a group room, and broadcast queue state to
 * it. login requests the SDK login and starts a 5-second broadcast thread. The login callback then
 * creates a new group or joins the stored one, and either way reports the room id to the server
 * through updateDoc. All state is static and shared with background threads: mGroupInfo holds the
 * room, time picks which broadcast loop lives, and onSuccess gates the test sender run by
 * startTest and endTest.
 */
package com.pribefen.callcenter.tencent.txim;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pribefen.callcenter.depot.QueueManager;
import com.pribefen.callcenter.event.Event;
import com.pribefen.callcenter.event.EventBusUtil;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.mode.QueueUser;
import com.pribefen.callcenter.tencent.trtc.debug.GenerateTestUserSig;
import com.pribefen.callcenter.tencent.txim.base.IUIKitCallBack;
import com.pribefen.callcenter.tencent.txim.base.TUIKitImpl;
import com.pribefen.callcenter.tencent.txim.config.TUIKitConfigs;
import com.pribefen.callcenter.tencent.txim.modules.GroupInfo;
import com.pribefen.callcenter.tencent.txim.modules.GroupMemberInfo;
import com.pribefen.callcenter.tencent.txim.modules.MessageInfo;
import com.pribefen.callcenter.tencent.txim.modules.MessageInfoUtil;
import com.pribefen.callcenter.tencent.txim.utils.UpWxLog;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.ybyhttp.BaseRequest;
import com.pribefen.ybyhttp.config.HttpConfig;
import com.pribefen.ybyhttp.util.MyPreferences;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TUIKit {


    public static final String TAG = "YBYLOG_TXIM";

    static Gson mGson=new Gson();



    /**
     * Start stamp of the newest broadcast loop; volatile so older loop threads see a newer stamp
     * and stop.
     */
    static volatile long time = 0L;
    /**
     * When true, the login callback skips both group creation and joining.
     */
    public static Boolean isGroup = false;

    static String user_id;
    static String TXTAG = "TxListenner";

    static QueueUser queueUser;

    /**
     * Shared room descriptor, filled by login and read by the group calls, the message sends and
     * updateDoc.
     */
    static GroupInfo mGroupInfo = new GroupInfo();



    /**
     * Every 5 seconds sends the current queue as JSON to the group, with uid type 2 and message
     * type 4. Example: a call at stamp 1000 starts loop A; a call at 6000 sets time to 6000, so A
     * exits after its current sleep while loop B carries on.
     */
    public static void startSendPD() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                time = System.currentTimeMillis();
                long this_tiem = time;
                // keeps running until a newer startSendPD call replaces the timestamp
                while (this_tiem == time) {
                    try {
                        QueueUser queueUser=new QueueUser();
                        queueUser.setUid(IMClient.getInstance().getAccountUid());
                        queueUser.setUidType(2);
                        queueUser.setMsgType(4);
                        queueUser.setQueueList(QueueManager.queueUserList);
                        sendGroupMessage(mGson.toJson(queueUser));
                        Log.i(TAG, "startSendPD>" + QueueManager.queueUserList.size());
                        Thread.sleep(5000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed send still waits 5 seconds, so errors do not make the loop
                        // spin.
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * On login success it creates or joins the group unless isGroup is set; a failure is only
     * logged.
     */
    static IUIKitCallBack mIUIKitCallBack = new IUIKitCallBack() {
        @Override
        public void onSuccess(Object data) {
            Log.i(TAG, "登录成功");

            if (!isGroup) {
                createGroupChat(mGroupInfo);
            } else {
                Log.i(TAG, "已经有房间不再创建");
            }
        }

        @Override
        public void onError(String module, final int errCode, String errInfo) {
            Log.i(TAG, "登录失败, errCode = " + errCode + ", errInfo = " + errInfo);
        }
    };


    public static void init(Context context, int sdkAppId, TUIKitConfigs configs) {
        TUIKitImpl.init(context, sdkAppId, configs);
    }

    /**
     * 反初始化
     */
    public static void unInit() {
        TUIKitImpl.unInit();
    }


    /**
     * 获取AppContext
     *
     * @return Context
     */
    public static Context getAppContext() {
        return TUIKitImpl.getAppContext();
    }

    /**
     * 获取TUIKitConfigs
     */
    public static TUIKitConfigs getConfigs() {
        return TUIKitImpl.getConfigs();
    }

    /**
     * Requests login with a locally generated signature, then fills mGroupInfo with the room type,
     * name, owner uid, given group id and join type 2 that the login callback uses, and restarts
     * the broadcast loop. A groupId that fails the length check leads to a new group being
     * created.
     */
    public static void login(String uid, String groupId) {
        user_id = uid;
        String userId = uid;
        TUIKitImpl.login(userId, GenerateTestUserSig.genTestUserSig(userId), mIUIKitCallBack);
        mGroupInfo.setGroupType("AVChatRoom");
        mGroupInfo.setGroupName("ybydoc" + user_id);
        mGroupInfo.setUid(user_id);
        mGroupInfo.setId(groupId);
        mGroupInfo.setJoinType(2);




        startSendPD();
    }


    /**
     * SDK parameters come from chat_Info, but the id check and logs read mGroupInfo; the login
     * callback passes mGroupInfo itself, so there both are the same object.
     */
    public static void createGroupChat(final GroupInfo chat_Info) {

        Log.i(TAG, "createGroupChat GroupName:" + mGroupInfo.getGroupName());
        Log.i(TAG, "  chat_Info.setId》" + mGroupInfo.getId());

        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam(chat_Info.getGroupType(), chat_Info.getGroupName());
        if (chat_Info.getJoinType() > -1) {
            // The join type is an ordinal into TIMGroupAddOpt, so 2 picks the third constant and a
            // value past the end throws.
            param.setAddOption(TIMGroupAddOpt.values()[chat_Info.getJoinType()]);
        }
        param.setIntroduction(chat_Info.getNotice());

        List<TIMGroupMemberInfo> members = new ArrayList<>();
        for (int i = 0; i < chat_Info.getMemberDetails().size(); ++i) {
            TIMGroupMemberInfo member = new TIMGroupMemberInfo(chat_Info.getMemberDetails().get(i).getAccount());
            members.add(member);
        }
        param.setMembers(members);

        // Cleared before the create or join starts, so the test sender pauses until a callback
        // below sets it again.
        onSuccess = false;


        // no usable group id yet: create a new group, otherwise join the existing one
        if (!TextYbyUtils.minLength(mGroupInfo.getId(), 3)) {

            TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
                @Override
                public void onError(int code, String desc) {
                    Log.e(TAG, "createGroup failed, code: " + code + "|desc: " + desc);
                }

                @Override
                public void onSuccess(String s) {
                    Log.e(TAG, "createGroup onSuccess =" + s);
                    onSuccess=true;
                    // The new id replaces the unusable one, is posted as event 11 and saved in
                    // preferences under "groupId" plus the uid, then reported to the server.
                    mGroupInfo.setId(s);

                    EventBusUtil.sendEvent(new Event(11, s));

                    MyPreferences.setSharedPreferencesString("groupId" + mGroupInfo.getUid(), s);
                    Log.i(TAG, mGroupInfo.getUid() + " onSuccess chat_Info.setId》" + s);
                    updateDoc(s);
                }
            });

        } else {
            // The existing room is reported and joined in parallel, since updateDoc runs on its
            // own thread.
            updateDoc(mGroupInfo.getId());
            applyJoinGroup(mGroupInfo.getId());
        }
    }


    /**
     * Sets onSuccess when joining works or when the SDK returns code 10013; any other error leaves
     * it false and the test sender idle.
     */
    public static void applyJoinGroup(final String groupId) {

        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "applyJoinGroup failed, code: " + code + "|desc: " + desc);
                if (code == 10013) {
                    onSuccess = true;
                }

            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "applyJoinGroup onSuccess =" + mGroupInfo.getId());
                onSuccess = true;

            }
        });
    }



    /**
     * Posts wxRoomId and docId as a form body to the upRoomId endpoint on a new thread, so the
     * caller returns at once. Failures are logged only, never retried.
     */
    public static void updateDoc(final String groupId) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String parm = "wxRoomId=" + groupId + "&docId=" + mGroupInfo.getUid();
                    Log.e(TAG, "JKDoctor_update parm =" + parm);
                    JSONObject jsonObject = BaseRequest.postText(HttpConfig.serverIP + "/ybysys/rest/docAppController/upRoomId", "", parm);
                    Log.e(TAG, "JKDoctor_update onSuccess =" + HttpConfig.serverIP + jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "JKDoctor_update failed =" + e.toString());
                }
            }
        }).start();
    }


    /**
     * Posts event 14 and uploads a log entry before sending to the group whose id is in
     * mGroupInfo; the outcome is posted as event 15 with the sent message or event 16 with the
     * error text.
     */
    public static void sendGroupMessage(String msg) {
        EventBusUtil.sendEvent(new Event(14, msg));
        UpWxLog.upWxLogNew("29", msg);
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, mGroupInfo.getId());
        MessageInfo info = MessageInfoUtil.buildTextMessage(msg);

        Log.i(TAG, "sendGroupMessage  开始:" + msg);
        conversation.sendMessage(info.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int errCode, String s) {
                Log.i(TAG, "sendGroupMessageState fail:" + errCode + "=" + s);
                EventBusUtil.sendEvent(new Event(16, s));
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Log.i(TAG, "sendGroupMessageState onSuccess " + timMessage.toString());
                EventBusUtil.sendEvent(new Event(15, timMessage));
            }
        });
    }



    public static void sendUserMessage(String uid, String msg) {
        EventBusUtil.sendEvent(new Event(14, msg));
        UpWxLog.upWxLogNew("29", msg);
        // The peer account is the uid with the "txuser" prefix, so uid 5 sends to txuser5.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "txuser" + uid);
        MessageInfo info = MessageInfoUtil.buildTextMessage(msg);

        Log.i(TAG, "sendUserMessage  开始:" + msg);
        conversation.sendMessage(info.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int errCode, String s) {
                Log.i(TAG, "sendUserMessage fail:" + errCode + "=" + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Log.i(TAG, "sendUserMessage onSuccess：" + timMessage.toString());


                // The first element is cast to a text element; its text is posted as event 15 when
                // isSelf is true and as event 16 otherwise.
                TIMTextElem elem = (TIMTextElem) timMessage.getElement(0);
                //获取文本信息
                if (timMessage.isSelf()) {
                    EventBusUtil.sendEvent(new Event(15, elem.getText()));
                } else {
                    EventBusUtil.sendEvent(new Event(16, elem.getText()));

                }
            }
        });
    }


    /**
     * Set when the group is created or joined, cleared when a new create or join starts; only the
     * test sender reads it.
     */
    static boolean onSuccess = false;
    /**
     * Running flag of the test sender; volatile so endTest on another thread stops the loop.
     */
    static volatile boolean startTest = false;

    static int count = 0;

    /**
     * Does nothing if already running. Each tick, while onSuccess holds, sends
     * {"count":n,"msgType":56} to user 19109 and posts it as event 12, then sleeps time ms; this
     * parameter hides the static time field. Example: startTest(1000) after a join sends counts 1,
     * 2, 3 about a second apart.
     */
    public static void startTest(final int time) {
        if (startTest) {
            return;
        }
        startTest = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (startTest) {
                    try {
                        if (onSuccess) {
                            count++;
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("count", count);
                            jsonObject.addProperty("msgType", 56);
                            sendUserMessage("19109", jsonObject.toString());
                            EventBusUtil.sendEvent(new Event(12, jsonObject));
                        }
                        Log.i(TAG, "startTest>" + onSuccess);
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Stops the test loop after its current sleep, resets the counter so the next run starts at 1,
     * and sends one message with msgType 57.
     */
    public static void endTest() {
        startTest = false;
        count = 0;

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("msgType", 57);
            sendUserMessage("19109", jsonObject.toString());
            EventBusUtil.sendEvent(new Event(12, jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
