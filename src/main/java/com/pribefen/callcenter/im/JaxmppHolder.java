/*
 * Keeps one process-wide XMPP client and exposes one-to-one chat plus multi-user room operations
 * on top of it. Most room actions run on the shared scheduled pool from IManager. They look rooms
 * up by the address roomName + "@" + IManager.mucServerName. Joining is a retry loop: joinRoom
 * schedules a join every three seconds, and onNewRoomCreated's configuration callback cancels that
 * loop once the room answers. It then reports success to the bound client through IMServer's
 * messenger. roomList and the joinRoom handle are shared by the join, leave and callback paths.
 */
package com.pribefen.callcenter.im;

import android.os.Bundle;
import android.util.Log;

import com.pribefen.callcenter.im.handler.MucEvent;
import com.pribefen.callcenter.server.IMServer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import tigase.jaxmpp.core.client.AsyncCallback;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.UIDGenerator;
import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.XMLException;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;
import tigase.jaxmpp.j2se.Jaxmpp;
import tigase.jaxmpp.j2se.Presence;

/***
 * 核心对象
 *
 */
public class JaxmppHolder {
    static String TAG = "YBYIMLOG_JaxmppHolder";

    /**
     * Eagerly created singleton; the constructor runs during class initialisation, so its log line
     * prints this field while it is still null.
     */
    private static JaxmppHolder instance = new JaxmppHolder();

    /**
     * Set by ondestroy before disconnecting, so it reads true even when the disconnect throws.
     */
    boolean destroy = false;

    /**
     * Handle of the repeating join task started by joinRoom. Cancelling it stops further join
     * attempts, which joinRoom, leaveRoom and both configuration callbacks do.
     */
    ScheduledFuture joinRoom;

    /**
     * Rooms returned by join, guarded by synchronizing on the list itself because the join task
     * and the leave task touch it from pool threads.
     */
    ArrayList<Room> roomList = new ArrayList<>();

    public JaxmppHolder() {
        Log.e(TAG, "JaxmppHolder()=" + instance);
        try {
            // jaxmpp is already non-null here: instance field initialisers run before the
            // constructor body, even though the field is declared below.
            Presence.initialize(jaxmpp);
        } catch (JaxmppException e) {
            e.printStackTrace();
        }
    }

    Jaxmpp jaxmpp = new Jaxmpp();

    public static JaxmppHolder getInstance() {
        return instance;
    }

    public Jaxmpp getJaxmpp() {
        return jaxmpp;
    }

    /**
     * 重新连接是完全重新初始化jaxmpp
     */
    public void initJaxmpp() {
        if (jaxmpp != null) {
            try {
                // Failures of the old connection's disconnect are ignored so that a fresh client
                // is always installed. Callers that kept an earlier getJaxmpp() result still hold
                // the old client.
                jaxmpp.disconnect(true);
            } catch (Exception e) {
            }
        }
        jaxmpp = new Jaxmpp();
        Log.e(TAG, "JaxmppHolder123()=" + instance);
        try {
            Presence.initialize(jaxmpp);
        } catch (JaxmppException e) {
            e.printStackTrace();
        }
    }

    /****
     * 1对1消息发送
     *
     * @param name
     * @param msg
     */
    public void sendMessage(String name, String msg) {
        try {
            Log.i(TAG, "sendMessage=name=" + name);
            // 创建消息包
            Message message = Message.create();
            // 设置接收者
            message.setTo(JID.jidInstance(name));
            // 设置消息类型
            message.setType(StanzaType.chat);
            // 设置消息内容
            message.setBody(msg);

            // Each stanza gets a fresh id from the library's generator so replies and errors can
            // be matched to it.
            message.setId(UIDGenerator.next());

            if (jaxmpp.isConnected()) {
                // 发送消息
                jaxmpp.getModule(MessageModule.class).sendMessage(message);
                Log.i(TAG, "msgSend=" + msg);
            } else {
                Log.i(TAG, "sendMessage =连接失败发信息");
                // When offline the message is dropped, not queued, and Login is told the session
                // is gone with the reason text.
                Login.getInstance().setLogin(false, "jaxmpp disConnected");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ondestroy() {
        destroy = true;
        try {
            jaxmpp.disconnect();
        } catch (JaxmppException e) {
            e.printStackTrace();
        }
    }

    public boolean isDestroy() {
        return destroy;
    }

    public void setDestroy(boolean destroy) {
        this.destroy = destroy;
    }

    /**
     * Synchronized because the retry loop can call it again every three seconds while an earlier
     * configuration request is still pending. A null form is passed to setRoomConfiguration.
     */
    public synchronized void onNewRoomCreated(final Room room) {
        try {
            jaxmpp.getModule(MucModule.class).setRoomConfiguration(room, null, new AsyncCallback() {
                @Override
                public void onError(Stanza responseStanza, XMPPException.ErrorCondition error) {
                    try {
                        Log.i(TAG, room.getTempOccupants().size() + "=setRoomConfiguration=onError=" + responseStanza.getFrom().toString() + "=" + error.getErrorCode());
                    } catch (XMLException e) {
                        e.printStackTrace();
                    }
                    // A 403 answer is handled like success: the retry loop is stopped and success
                    // is reported. Any other error code leaves the loop running, so join and
                    // configuration are tried again three seconds later.
                    if (error.getErrorCode() == 403) {
                        if (joinRoom != null) {
                            joinRoom.cancel(true);
                        }
                        joinRoomSuccese(room.getRoomJid().toString());
                    }
                }

                @Override
                public void onSuccess(Stanza responseStanza) {
                    try {
                        Log.i(TAG, room.getTempOccupants().size() + "=setRoomConfiguration=onSuccess=" + responseStanza.getFrom().toString());
                    } catch (XMLException e) {
                        e.printStackTrace();
                    }
                    if (joinRoom != null) {
                        joinRoom.cancel(true);
                    }
                    joinRoomSuccese(room.getRoomJid().toString());
                }

                @Override
                public void onTimeout() {
                    // A timeout does not cancel joinRoom, so the next scheduled attempt retries.
                    Log.i(TAG, "setRoomConfiguration=onTimeout");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void declineInvitation(final String InviterJID, final String declineReason) {
        IManager.getScheduledThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MucModule mucModule = getJaxmpp().getModulesManager().getModule(MucModule.class);
                    // Every stored invitation whose inviter JID text equals InviterJID is
                    // declined, so duplicates are all declined. With no match, nothing is sent.
                    for (MucModule.Invitation mInvitation : MucEvent.getInvitationList()) {
                        Log.i(TAG, "=mInvitation=" + mInvitation.getInviterJID() + "=" + mInvitation.getReason());
                        if (InviterJID.equals(mInvitation.getInviterJID().toString())) {
                            mucModule.declineInvitation(mInvitation, declineReason);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "declineInvitation=", e);
                }
            }
        });
    }

    public void inviteDirectly(final String roomName, final String jid, final String reason) {
        IManager.getScheduledThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MucModule mucModule = getJaxmpp().getModulesManager().getModule(MucModule.class);
                    for (Room room : mucModule.getRooms()) {
                        Log.i(TAG, "=inviteRoom=" + room.getRoomJid() + "=is in state " + room.getState());
                        // The match is exact. For example, roomName "sales" with mucServerName "m"
                        // matches only the room JID "sales@m". If no joined room matches, the call
                        // does nothing.
                        if (room.getRoomJid().toString().equals(roomName + "@" + IManager.mucServerName)) {
                            Log.i(TAG, roomName + "=invite");
                            // Sends a direct invitation to the room rather than the mediated one
                            // used by invite below. The final argument is passed as null.
                            mucModule.inviteDirectly(room, JID.jidInstance(jid), reason, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "invite=", e);
                }
            }
        });
    }

    public void kickOut(final String roomName, final String jid, final String reason) {
        IManager.getScheduledThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MucModule mucModule = getJaxmpp().getModulesManager().getModule(MucModule.class);
                    for (Room room : mucModule.getRooms()) {
                        Log.i(TAG, "=inviteRoom=" + room.getRoomJid() + "=is in state " + room.getState());
                        // The same exact-address lookup as in inviteDirectly; only rooms the
                        // MucModule currently tracks can be targeted.
                        if (room.getRoomJid().toString().equals(roomName + "@" + IManager.mucServerName)) {
                            Log.i(TAG, roomName + "=kick");
                            mucModule.kick(room, JID.jidInstance(jid), reason);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "kick=", e);
                }
            }
        });
    }

    public void invite(final String roomName, final String jid, final String reason) {
        IManager.getScheduledThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MucModule mucModule = getJaxmpp().getModulesManager().getModule(MucModule.class);
                    for (Room room : mucModule.getRooms()) {
                        Log.i(TAG, "=inviteRoom=" + room.getRoomJid() + "=is in state " + room.getState());
                        if (room.getRoomJid().toString().equals(roomName + "@" + IManager.mucServerName)) {
                            Log.i(TAG, roomName + "=invite");
                            // A mediated invitation is routed through the room, unlike
                            // inviteDirectly.
                            mucModule.invite(room, JID.jidInstance(jid), reason);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "invite=", e);
                }
            }
        });
    }

    public void joinRoom(final String roomName, final String nickName) {
        Log.i(TAG, IManager.mucServerName + "=joinRoom=" + System.currentTimeMillis());
        // Any earlier join loop is cancelled first, so at most one join task is scheduled by this
        // holder at a time.
        if (joinRoom != null) {
            joinRoom.cancel(true);
        }

        // Runs immediately and then every 3 seconds until a configuration callback or leaveRoom
        // cancels it. A join started at t=0 that is confirmed after the second attempt stops
        // before the t=6s run.
        joinRoom = IManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, nickName + "=joinRoom=" + roomName + "=" + IManager.mucServerName);
                    Room room = getJaxmpp().getModulesManager().getModule(MucModule.class).join(roomName, IManager.mucServerName, nickName, roomName);
                    synchronized (roomList) {
                        for (Iterator<Room> iterator = roomList.iterator(); iterator.hasNext(); ) {
                            Room proom = iterator.next();
                            // Entries whose JID text contains roomName are dropped before the new
                            // Room is added, so repeated attempts do not pile up entries for the
                            // same room.
                            if (proom.getRoomJid().toString().contains(roomName)) {
                                iterator.remove();
                            }
                        }
                        roomList.add(room);
                    }
                    // Configuration runs after the list update so leaveRoom can already find this
                    // Room while the callback is pending.
                    onNewRoomCreated(room);
                } catch (Exception e) {
                    // The exception is caught inside run; an exception escaping a fixed-rate task
                    // would suppress all later runs and end the retries.
                    e.printStackTrace();
                    Log.e(TAG, "joinRoom Can't join to MUC", e);
                }
            }
        }, 0, 3, TimeUnit.SECONDS);
    }

    public void sendRoomMessage(final String roomName, final String body) {
        IManager.getScheduledThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, roomName + "=RoomMessagedate=" + body);
                    MucModule mucModule = getJaxmpp().getModulesManager().getModule(MucModule.class);
                    for (Room room : mucModule.getRooms()) {
                        Log.i(TAG, "=Room=" + room.getRoomJid() + "=is in state " + room.getState());
                        if (room.getRoomJid().toString().equals(roomName + "@" + IManager.mucServerName)) {
                            Log.i(TAG, roomName + "=sendRoomMessage");
                            // The message goes to every tracked room whose address matches;
                            // exceptions are only logged, so a failed send gives the caller no
                            // signal.
                            room.sendMessage(body);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "sendRoomMessage =" + e.toString());
                }
            }
        });
    }

    public void leaveRoom(final String roomName) {
        // The retry is cancelled before leaving so a pending join attempt cannot rejoin the room
        // afterwards.
        if (joinRoom != null) {
            joinRoom.cancel(true);
        }
        IManager.getScheduledThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "=leaveRoom =");
                try {
                    // This matches the exact room address, and the rooms stay in
                    // roomList after leaving.
                    synchronized (roomList) {
                        for (Room room : roomList) {
                            if (room.getRoomJid().toString().equals(roomName + "@" + IManager.mucServerName)) {
                                // Uses the jaxmpp field as it is when the task runs, so after
                                // initJaxmpp this leaves through the new client.
                                jaxmpp.getModulesManager().getModule(MucModule.class).leave(room);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "leaveRoom =" + e.toString());
                }
            }
        });
    }

    /**
     * Called from the configuration callbacks on whatever thread the library delivers them.
     */
    public void joinRoomSuccese(String mRoomJid) {
        try {
            Log.i(TAG, "MUC=joinRoomSuccese=" + mRoomJid);
            Bundle bundle = new Bundle();
            bundle.putString("msgChannel", "joinRoomSuccess");
            bundle.putString("roomJid", mRoomJid);
            // The what code 16 and the bundle keys msgChannel and roomJid are what the receiving
            // side of IMServer's client messenger reads. Failures, such as the send throwing, are
            // only logged.
            android.os.Message message = android.os.Message.obtain(null, 16);
            message.setData(bundle);
            IMServer.getClientMessenger().send(message);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "MUC=Exception=" + e.toString());
        }
    }
}
