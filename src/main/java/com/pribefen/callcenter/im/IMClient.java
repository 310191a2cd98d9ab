package com.pribefen.callcenter.im;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.pribefen.callcenter.event.Event;
import com.pribefen.callcenter.event.EventBusUtil;
import com.pribefen.callcenter.event.MqttReceiveMsg;
import com.pribefen.callcenter.im.handler.MucEvent;
import com.pribefen.callcenter.inerface.MUCListenner;
import com.pribefen.callcenter.listener.CalleeListenner;
import com.pribefen.callcenter.listener.MsgListener;
import com.pribefen.callcenter.listener.SingingListener;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.msg.LoginMsg;
import com.pribefen.callcenter.server.IMServer;
import com.pribefen.callcenter.server.MsgType;
import com.pribefen.callcenter.utils.JsonHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 应用一侧的即时通讯客户端：绑定 IMServer，把登录、消息、房间的请求发给它，
 * 把它转来的消息交给 ReceivedMsg、MUCMsgAnalysis 和各监听
 */
public class IMClient {
    static String TAG = "YBYIMLOG_IMClient";
    private static IMClient instance = new IMClient();

    Context mCtext;
    private Messenger serverMessenger;
    private final List<Message> pending = new ArrayList<>();
    private final Messenger clientMessenger;
    private final ReceivedMsg mReceivedMsg = new ReceivedMsg();
    private final MUCMsgAnalysis mMUCMsgAnalysis = new MUCMsgAnalysis();

    private String account;
    private int accountUid;
    private volatile boolean login;
    private volatile boolean mqttLogin;
    private long loginTime;

    private MsgListener mMsgListener;
    private CalleeListenner mCalleeListenner;
    private SingingListener singingListener;
    private MUCListenner mMUCListenner;

    public static IMClient getInstance() {
        return instance;
    }

    private IMClient() {
        clientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    onServerMessage(msg);
                } catch (Exception e) {
                    Log.i(TAG, "handleMessage=" + msg.what + "=" + e.toString());
                }
            }
        });
    }

    /**
     * 绑定 IMServer 并初始化：imServerIp 为 XMPP 服务器地址（可带端口），userClass 为是否用户端
     */
    public void init(Context context, String imServerIp, boolean userClass) {
        mCtext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        IManager.init(mCtext, true, imServerIp, userClass);
        Bundle b = new Bundle();
        b.putString("imIP", imServerIp);
        b.putBoolean("docOrUer", userClass);
        send(MsgType.IManager_Init, b);
        mCtext.bindService(new Intent(mCtext, IMServer.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                synchronized (pending) {
                    serverMessenger = new Messenger(service);
                    for (Message m : pending) {
                        deliver(m);
                    }
                    pending.clear();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                serverMessenger = null;
                login = false;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * 登录 IM（XMPP），并以同一用户连接 MQTT
     */
    public void login(String account, String psw, int uid, int appid, String mqttServer, String mqttClientId,
                      String mqttName, String mqttPsw) {
        this.account = account;
        this.accountUid = uid;
        Bundle b = new Bundle();
        b.putString("account", account);
        b.putString("psw", psw);
        b.putInt("uid", uid);
        b.putInt("appid", appid);
        b.putString("mqttServer", mqttServer);
        b.putString("mqttClientId", mqttClientId);
        b.putString("mqttName", mqttName);
        b.putString("mqttPsw", mqttPsw);
        send(MsgType.login_Loginin, b);
    }

    public void sendMessage(String name, String textmsg) {
        Bundle b = new Bundle();
        b.putString("name", name);
        b.putString("textmsg", textmsg);
        send(MsgType.JaxmppHolder_sendMessage, b);
    }

    public void sendMqttMessage(String topic, String message) {
        Bundle b = new Bundle();
        b.putString("topic", topic);
        b.putString("message", message);
        send(MsgType.mqtt_cleant2server_msg, b);
    }

    /** 以成员信息（JSON）为昵称加入房间 */
    public void joinRoom(String roomName, MucMember mucMember) {
        Bundle b = new Bundle();
        b.putString("roomName", roomName);
        b.putString("nickName", JsonHelper.getInstance().Obj2Json(mucMember));
        send(MsgType.joinRoom, b);
    }

    public void sendRoomMessage(String roomName, String body) {
        Bundle b = new Bundle();
        b.putString("roomName", roomName);
        b.putString("body", body);
        send(MsgType.sendRoomMessage, b);
    }

    public void leaveRoom(String roomName) {
        Bundle b = new Bundle();
        b.putString("roomName", roomName);
        send(MsgType.leaveRoom, b);
    }

    private void send(int what, Bundle data) {
        Message m = Message.obtain(null, what);
        m.setData(data);
        synchronized (pending) {
            if (serverMessenger == null) {
                pending.add(m);
            } else {
                deliver(m);
            }
        }
    }

    private void deliver(Message m) {
        m.replyTo = clientMessenger;
        try {
            serverMessenger.send(m);
        } catch (Exception e) {
            Log.i(TAG, "send=" + m.what + "=" + e.toString());
        }
    }

    void onServerMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case MsgType.receive_Message:
                if (data.getString("msg") != null) {
                    mReceivedMsg.receivedMsg(data.getString("msg"));
                }
                break;
            case MsgType.isLogin_status:
                boolean isLogin = data.getBoolean("isLogin");
                if (isLogin && !login) {
                    loginTime = System.currentTimeMillis();
                }
                login = isLogin;
                break;
            case MsgType.ondistanceLogin:
                login = false;
                if (mMsgListener != null) {
                    mMsgListener.onDistanceLogin(new LoginMsg());
                }
                break;
            case MsgType.receive_MUC_Message:
                onMucMessage(data);
                break;
            case MsgType.mqtt_server2clent_msg:
                EventBusUtil.sendEvent(new Event<>(2, new MqttReceiveMsg(data.getString("topic"), data.getString("msg"))));
                break;
            case MsgType.mqttLogin_status:
                mqttLogin = data.getBoolean("mqttLogin");
                break;
            default:
                break;
        }
    }

    private void onMucMessage(Bundle data) {
        String channel = data.getString("msgChannel");
        if (MucEvent.onMucMessageReceived.equals(channel)) {
            Date date = (Date) data.getSerializable("date");
            mMUCMsgAnalysis.receivedMsg(data.getString("msg"), date != null ? date : new Date());
            return;
        }
        MUCListenner listener = mMUCListenner;
        if (listener == null || channel == null) {
            return;
        }
        switch (channel) {
            case MucEvent.onNewRoomCreated:
                listener.onNewRoomCreated(data.getString("roomJid"));
                break;
            case MucEvent.joinRoomSuccess:
                listener.onJoinRoomSuccess(data.getString("roomJid"));
                break;
            case MucEvent.onOccupantComes:
                MucMember comes = JsonHelper.getInstance().json2obj(data.getString("nickname"), MucMember.class);
                if (comes != null) {
                    listener.onOccupantComes(comes);
                }
                break;
            case MucEvent.onOccupantLeaved:
                String jid = data.getString("userBareJid");
                MucMember leaved = jid == null || !jid.contains("/") ? null
                        : JsonHelper.getInstance().json2obj(jid.substring(jid.indexOf('/') + 1), MucMember.class);
                if (leaved != null) {
                    listener.onOccupantLeaved(leaved);
                }
                break;
            default:
                break;
        }
    }

    public String getAccount() {
        return account;
    }

    public int getAccountUid() {
        return accountUid;
    }

    public boolean isLogin() {
        return login;
    }

    public boolean isMqttLogin() {
        return mqttLogin;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public Context getmCtext() {
        return mCtext;
    }

    public MsgListener getmMsgListener() {
        return mMsgListener;
    }

    public void setmMsgListener(MsgListener mMsgListener) {
        this.mMsgListener = mMsgListener;
    }

    public CalleeListenner getmCalleeListenner() {
        return mCalleeListenner;
    }

    public void setmCalleeListenner(CalleeListenner mCalleeListenner) {
        this.mCalleeListenner = mCalleeListenner;
    }

    public SingingListener getSingingListener() {
        return singingListener;
    }

    public void setSingingListener(SingingListener singingListener) {
        this.singingListener = singingListener;
    }

    public void setMUCListenner(MUCListenner mMUCListenner) {
        this.mMUCListenner = mMUCListenner;
    }
}
