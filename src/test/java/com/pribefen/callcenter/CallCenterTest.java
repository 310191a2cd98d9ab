package com.pribefen.callcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.pribefen.callcenter.control.CalleeService;
import com.pribefen.callcenter.event.Event;
import com.pribefen.callcenter.event.MqttReceiveMsg;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.Login;
import com.pribefen.callcenter.listener.CalleeListenner;
import com.pribefen.callcenter.listener.MsgListener;
import com.pribefen.callcenter.mode.CallSession;
import com.pribefen.callcenter.msg.CallSessionMsg;
import com.pribefen.callcenter.msg.CustomMsg;
import com.pribefen.callcenter.msg.LoginMsg;
import com.pribefen.callcenter.server.IMServer;
import com.pribefen.callcenter.utils.AESOperator;
import com.pribefen.callcenter.utils.JsonHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;
import tigase.jaxmpp.j2se.Jaxmpp;

/**
 * The app's side (IMClient, bound to IMServer, signed in as ccuser1) talks to a second client
 * (ccuser2) through Debian's prosody on 127.0.0.1:5222, and to mosquitto on 127.0.0.1:1883.
 * Needs both servers running with the accounts made (see stubs/prosody/prosody.cfg.lua).
 */
@RunWith(RobolectricTestRunner.class)
public class CallCenterTest {
    static final String USER = "ccuser1@localhost";
    static final String PEER = "ccuser2@localhost";
    static final String PASSWORD = "cc123456";
    static final int UID = 7;

    static Jaxmpp peer;
    static final BlockingQueue<String> peerInbox = new LinkedBlockingQueue<>();

    @Before
    public void signIn() throws Exception {
        if (peer == null) {
            Application app = RuntimeEnvironment.getApplication();
            IMServer server = Robolectric.buildService(IMServer.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMServer.class),
                    server.onBind(new Intent(app, IMServer.class)));
            IMClient.getInstance().init(app, "127.0.0.1:5222", true);
            IMClient.getInstance().login(USER, PASSWORD, UID, 1, "tcp://127.0.0.1:1883", "callcenter-test", "user", "psw");

            peer = new Jaxmpp();
            peer.getProperties().setUserProperty("userBareJid", BareJID.bareJIDInstance(PEER));
            peer.getProperties().setUserProperty("password", PASSWORD);
            peer.getConnectionConfiguration().setServer("127.0.0.1");
            peer.getModulesManager().register(new MessageModule());
            peer.getEventBus().addHandler(MessageModule.MessageReceivedHandler.MessageReceivedEvent.class,
                    (MessageModule.MessageReceivedHandler) (session, chat, stanza) -> {
                        try {
                            peerInbox.add(stanza.getBody());
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    });
            peer.login(true);
        }
        waitFor(() -> IMClient.getInstance().isLogin());
        peerInbox.clear();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static void peerSends(Object msg) throws Exception {
        Message m = Message.create();
        m.setTo(JID.jidInstance(USER));
        m.setType(StanzaType.chat);
        m.setBody(JsonHelper.getInstance().Obj2Json(msg));
        peer.getModule(MessageModule.class).sendMessage(m);
    }

    @Test
    public void signedInUsersExchangeMessages() throws Exception {
        final BlockingQueue<CustomMsg> received = new LinkedBlockingQueue<>();
        IMClient.getInstance().setmMsgListener(new MsgListener() {
            @Override
            public void onDistanceLogin(LoginMsg msg) {
            }

            @Override
            public void onCustomMsg(CustomMsg cMsg) {
                received.add(cMsg);
            }
        });
        IMClient.getInstance().sendMessage(PEER, "{\"msgType\":26,\"data\":\"to peer\"}");
        assertEquals("{\"msgType\":26,\"data\":\"to peer\"}", peerInbox.poll(10, TimeUnit.SECONDS));

        CustomMsg msg = new CustomMsg();
        msg.setData("to user");
        peerSends(msg);
        CustomMsg got = received.poll(10, TimeUnit.SECONDS);
        assertNotNull(got);
        assertEquals("to user", got.getData());
    }

    public static class MqttSubscriber {
        final BlockingQueue<MqttReceiveMsg> received = new LinkedBlockingQueue<>();

        @Subscribe
        public void on(Event event) {
            if (event.getCode() == 2) {
                received.add((MqttReceiveMsg) event.getData());
            }
        }
    }

    @Test
    public void mqttMessageComesBackThroughTheBroker() throws Exception {
        MqttSubscriber subscriber = new MqttSubscriber();
        BlockingQueue<MqttReceiveMsg> received = subscriber.received;
        EventBus.getDefault().register(subscriber);
        try {
            waitFor(() -> IMClient.getInstance().isMqttLogin());
            IMClient.getInstance().sendMqttMessage("/userMes/" + UID, AESOperator.encrypt("measured", AESOperator.sKey));
            MqttReceiveMsg got = received.poll(10, TimeUnit.SECONDS);
            assertNotNull(got);
            assertEquals("/userMes/" + UID, got.getTopic());
            assertEquals("measured", got.getMsg());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void receivedCallIsAgreedAndTheCallerSeesIt() throws Exception {
        // Messages in the first 10 s after sign-in count as offline, and an offline invitation is dropped.
        waitFor(() -> System.currentTimeMillis() - Login.getInstance().getLoginTime() > 10500);
        final BlockingQueue<CallSession> seen = new LinkedBlockingQueue<>();
        IMClient.getInstance().setmCalleeListenner(new CalleeListenner() {
            @Override
            public void callerStatusChange(CallSession mCallSession) {
                seen.add(mCallSession);
            }

            @Override
            public void loadingViewFrame(long timestamp, long another) {
            }
        });
        CalleeService.getInstance().init(RuntimeEnvironment.getApplication(), null, null, UID, 0);

        CallSession invite = new CallSession();
        invite.setSessionID(4242);
        invite.setCallerAccount(PEER);
        invite.setCalleeAccount(USER);
        invite.setCallerStatus(1);
        invite.setCalleeStatus(1);
        CallSessionMsg msg = new CallSessionMsg();
        msg.setCallSession(invite);
        peerSends(msg);

        CallSession ringing = seen.poll(10, TimeUnit.SECONDS);
        assertNotNull(ringing);
        assertEquals(4242, ringing.getSessionID());
        CallSessionMsg received = JsonHelper.getInstance().json2obj(peerInbox.poll(10, TimeUnit.SECONDS), CallSessionMsg.class);
        assertEquals(37, received.getMsgType());
        assertEquals(6, received.getCallSession().getCalleeStatus());
        assertEquals(UID, received.getCallSession().getCalleeUid());

        CalleeService.getInstance().agree(ringing);
        CallSessionMsg agreed = JsonHelper.getInstance().json2obj(peerInbox.poll(10, TimeUnit.SECONDS), CallSessionMsg.class);
        assertEquals(4242, agreed.getCallSession().getSessionID());
        assertEquals(7, agreed.getCallSession().getCalleeStatus());
    }
}
