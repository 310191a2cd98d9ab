package com.pribefen.callcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.LinearLayout;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.content.Intent;
import android.os.Looper;

import com.pribefen.callcenter.control.CalleeService;
import com.pribefen.callcenter.control.CallerService;
import com.pribefen.callcenter.control.Call;
import com.pribefen.callcenter.control.LineMonitor;
import com.pribefen.callcenter.depot.QueueManager;
import com.pribefen.callcenter.msg.EndSessionMsg;
import com.pribefen.callcenter.msg.JoinQueueReplyMsg;
import com.pribefen.callcenter.msg.QueueListMsg;
import com.pribefen.callcenter.listener.CallerListenner;
import com.pribefen.callcenter.listener.QueueUserListenner;
import com.pribefen.callcenter.mode.QueueUser;
import com.pribefen.callcenter.mode.UserData;
import com.pribefen.callcenter.yixin.MYYXRtc;
import com.pribefen.callcenter.msg.ExitQueueMsg;
import com.pribefen.callcenter.msg.JoinQueueMsg;
import com.pribefen.callcenter.msg.TransferAnotherPersonMsg;
import com.pribefen.callcenter.msg.UserHeartMsg;
import com.pribefen.callcenter.msg.UserHeartMsgReply;
import im.yixin.tv.yrtc.endpoint.ServerEndpoints;
import im.yixin.tv.yrtc.stats.YXNetStats;
import java.nio.file.Paths;
import standin.server.StandInServer;
import com.pribefen.callcenter.control.VdeoConference;
import com.pribefen.callcenter.im.JaxmppHolder;
import com.pribefen.callcenter.listener.VdeoConferenceListener;
import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.mucmsg.RoomMessage;
import com.pribefen.callcenter.event.Event;
import com.pribefen.callcenter.event.MqttReceiveMsg;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.Login;
import com.pribefen.callcenter.listener.CalleeListenner;
import com.pribefen.callcenter.listener.MsgListener;
import com.pribefen.callcenter.mode.CallSession;
import com.pribefen.callcenter.control.ChatRoomServer;
import com.pribefen.callcenter.control.KTVService;
import com.pribefen.callcenter.listener.KTVListenner;
import io.vov.vitamio.widget.VideoView;
import com.pribefen.callcenter.control.MeetingAudienceServer;
import com.pribefen.callcenter.control.MeetingCompereServer;
import com.pribefen.callcenter.control.SingingInviter;
import com.pribefen.callcenter.control.StudentService;
import com.pribefen.callcenter.listener.SingingListener;
import com.pribefen.callcenter.mode.SingingUser;
import com.pribefen.callcenter.mode.VideoUrl;
import com.pribefen.callcenter.msg.SingingMsg;
import com.pribefen.callcenter.listener.MeetingListener;
import com.pribefen.callcenter.listener.StudentListenner;
import com.pribefen.callcenter.mode.Attendee;
import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.mode.StudentIM;
import com.pribefen.callcenter.msg.BaseMsg;
import com.pribefen.callcenter.msg.CallSessionMsg;
import com.pribefen.callcenter.msg.ChatRoomMsg;
import com.pribefen.callcenter.msg.ClassRoomMsg;
import com.pribefen.callcenter.msg.MeetingMsg;
import com.pribefen.callcenter.msg.PPTMsg;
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

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;
import tigase.jaxmpp.j2se.Jaxmpp;

/**
 * The app's side (IMClient, bound to IMServer, signed in as ccuser1) talks to a second client
 * (ccuser2) through Debian's prosody on 127.0.0.1:5222, and to mosquitto on 127.0.0.1:1883.
 * Needs both servers running with the accounts made (see stubs/prosody/prosody.cfg.lua). The video
 * engine's channels and tokens come from the stand-in server, started by the tests that need them.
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
            IBinder binder = server.onBind(new Intent(app, IMServer.class));
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMServer.class), binder);
            // a client that the app's service bound before the binder was there (an earlier test) gets it now
            for (ServiceConnection bound : shadowOf(app).getBoundServiceConnections()) {
                bound.onServiceConnected(new ComponentName(app, IMServer.class), binder);
            }
            IMClient.getInstance().init(app, "127.0.0.1:5222", true);
            IMClient.getInstance().login(USER, PASSWORD, UID, 1, "tcp://127.0.0.1:1883", "callcenter-test", "user", "psw");

            peer = new Jaxmpp();
            peer.getProperties().setUserProperty("userBareJid", BareJID.bareJIDInstance(PEER));
            peer.getProperties().setUserProperty("password", PASSWORD);
            peer.getConnectionConfiguration().setServer("127.0.0.1");
            peer.getModulesManager().register(new MessageModule());
            peer.getModulesManager().register(new MucModule());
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

    /** Waits for the next item, letting the main thread run meanwhile. */
    static <T> T next(BlockingQueue<T> queue) throws Exception {
        final Object[] item = new Object[1];
        waitFor(() -> (item[0] = queue.poll()) != null);
        @SuppressWarnings("unchecked") T t = (T) item[0];
        return t;
    }

    /** The peer enters the room once the app's side has made and opened it; its nickname is its member data. */
    static Room peerJoins(String roomName, MucMember member) throws Exception {
        waitFor(() -> JaxmppHolder.getInstance().getJaxmpp().getModule(MucModule.class).getRooms().stream()
                .anyMatch(r -> r.getRoomJid().getLocalpart().equals(roomName)));
        for (int i = 0; ; i++) {
            try {
                return peer.getModule(MucModule.class).join(roomName, "muc.localhost", JsonHelper.getInstance().Obj2Json(member), roomName);
            } catch (Exception locked) {
                assertTrue("room never opened", i < 40);
                Thread.sleep(250);
            }
        }
    }

    /** The next message of this type that the peer got, others skipped. */
    static <T extends BaseMsg> T peerGets(int msgType, Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            String json = next(peerInbox);
            if (JsonHelper.getInstance().json2obj(json, BaseMsg.class).getMsgType() == msgType) {
                return JsonHelper.getInstance().json2obj(json, type);
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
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
        assertEquals("{\"msgType\":26,\"data\":\"to peer\"}", next(peerInbox));

        CustomMsg msg = new CustomMsg();
        msg.setData("to user");
        peerSends(msg);
        CustomMsg got = next(received);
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
            MqttReceiveMsg got = next(received);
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

        CallSession ringing = next(seen);
        assertNotNull(ringing);
        assertEquals(4242, ringing.getSessionID());
        CallSessionMsg received = peerGets(37, CallSessionMsg.class);
        assertEquals(6, received.getCallSession().getCalleeStatus());
        assertEquals(UID, received.getCallSession().getCalleeUid());

        CalleeService.getInstance().agree(ringing);
        CallSessionMsg agreed = peerGets(37, CallSessionMsg.class);
        assertEquals(4242, agreed.getCallSession().getSessionID());
        assertEquals(7, agreed.getCallSession().getCalleeStatus());
    }

    @Test
    public void conferenceRoomCarriesMembersAndConversations() throws Exception {
        final BlockingQueue<Integer> members = new LinkedBlockingQueue<>();
        final BlockingQueue<Integer> speakers = new LinkedBlockingQueue<>();
        LinearLayout view = new LinearLayout(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        VdeoConference.getInstance().initData(view, UID, new VdeoConferenceListener() {
            @Override
            public void uesrsVideoChange(MucMember mMucMember, int status) {
            }

            @Override
            public void getSdkInfo(String log) {
            }

            @Override
            public void updateMucMemberList(CumCopyOnWriteArrayList<MucMember> mucMembers) {
                for (MucMember m : mucMembers) {
                    members.add(m.getUid());
                }
            }

            @Override
            public void notifyConversation(ArrayList<MucMember> mucMembers) {
                for (MucMember m : mucMembers) {
                    speakers.add(m.getUid());
                }
            }
        }, 1, false);
        String roomName = "conference" + System.currentTimeMillis();
        MucMember me = new MucMember();
        me.setUid(UID);
        VdeoConference.getInstance().joinRoom(roomName, me);
        MucMember other = new MucMember();
        other.setUid(9);
        other.setUserBareJid(PEER);
        Room room = peerJoins(roomName, other);
        waitFor(() -> members.contains(9));

        RoomMessage talk = new RoomMessage();
        talk.setMsgType(4);
        ArrayList<MucMember> speaking = new ArrayList<>();
        speaking.add(other);
        talk.setConversations(speaking);
        room.sendMessage(JsonHelper.getInstance().Obj2Json(talk));
        waitFor(() -> speakers.contains(9));
        peer.getModule(MucModule.class).leave(room);
    }

    @Test
    public void roomOwnerKicksTheOtherUserOut() throws Exception {
        String roomName = "kick" + System.currentTimeMillis();
        JaxmppHolder.getInstance().joinRoom(roomName, "tv");
        MucMember other = new MucMember();
        other.setUid(9);
        Room room = peerJoins(roomName, other);
        Room mine = JaxmppHolder.getInstance().getJaxmpp().getModule(MucModule.class).getRooms().stream()
                .filter(r -> r.getRoomJid().getLocalpart().equals(roomName)).findFirst().get();
        waitFor(() -> mine.getTempOccupants().containsKey(room.getNickname()));

        JaxmppHolder.getInstance().kickOut(roomName, PEER, "bye");
        waitFor(() -> !mine.getTempOccupants().containsKey(room.getNickname()) && !room.getTempOccupants().containsKey(room.getNickname()));
    }

    static final MeetingListener meetingListener = new MeetingListener() {
        @Override
        public void uesrsVideoChange(Attendee mAttendee, int uesrsVideoChange) {
        }

        @Override
        public void sdkPrepareOver(String attendeeOnlyID) {
        }

        @Override
        public void endMeeting(Attendee mAttendee) {
        }

        @Override
        public void attendeeChange(Attendee mAttendee) {
        }
    };

    @Test
    public void compereGivesTheChannelAndEndsTheMeeting() throws Exception {
        Attendee me = new Attendee();
        me.setUid(UID);
        Application app = RuntimeEnvironment.getApplication();
        MeetingCompereServer.getInstance().init(app, me, new LinearLayout(app), meetingListener);
        MeetingCompereServer.getInstance().setChannelName("meeting-2");
        Attendee audience = new Attendee();
        audience.setUid(9);
        audience.setAccont(PEER);
        MeetingMsg ask = new MeetingMsg();
        ask.setMeetingMsgType(5);
        ask.setAttendee(audience);
        peerSends(ask);
        MeetingMsg answer = peerGets(38, MeetingMsg.class);
        assertEquals(6, answer.getMeetingMsgType());
        assertEquals("meeting-2", answer.getChannelName());

        MeetingCompereServer.getInstance().endMeetingAll();
        assertEquals(4, peerGets(38, MeetingMsg.class).getMeetingMsgType());
    }

    @Test
    public void audienceGetsTheMeetingChannelFromTheCompere() throws Exception {
        Attendee me = new Attendee();
        me.setUid(UID);
        Attendee compere = new Attendee();
        compere.setUid(9);
        compere.setAccont(PEER);
        MeetingAudienceServer.getInstance().init(RuntimeEnvironment.getApplication(), me, compere, meetingListener);
        MeetingMsg ask = peerGets(38, MeetingMsg.class);
        assertEquals(5, ask.getMeetingMsgType());
        assertEquals(USER, ask.getAttendee().getAccont());

        ask.setMeetingMsgType(6);
        ask.setChannelName("meeting-1");
        peerSends(ask);
        waitFor(() -> MeetingAudienceServer.getInstance().getMyselfAttendee().getMyselfSatus() == 2);
    }

    @Test
    public void studentAsksTheTeacherAndIsCalledOn() throws Exception {
        final BlockingQueue<StudentIM> changes = new LinkedBlockingQueue<>();
        StudentIM student = new StudentIM();
        student.setStId(UID);
        student.setStAccount(USER);
        student.setTeAccount(PEER);
        LinearLayout view = new LinearLayout(RuntimeEnvironment.getApplication());
        StudentService.getInstance().init(student, view, view, UID, new StudentListenner() {
            @Override
            public void changeStudentStatus(StudentIM mStudentIM) {
                changes.add(mStudentIM);
            }

            @Override
            public void initPPt(PPTMsg mPPTMsg) {
            }

            @Override
            public void onSessionStats(SessionStats mSessionStat) {
            }

            @Override
            public void loadingViewFrame(long timestamp) {
            }
        });
        try {
            ClassRoomMsg ask = peerGets(39, ClassRoomMsg.class);
            assertEquals(1, ask.getmStudentIM().getStuStatus());

            ask.setMsgType(40);
            ask.getmStudentIM().setTeaStatus(2);
            peerSends(ask);
            assertEquals(2, next(changes).getTeaStatus());
        } finally {
            StudentService.getInstance().getGetRoomName().cancel(true);
        }
    }

    public static class ChatRoomSubscriber {
        final BlockingQueue<ChatRoomMsg> received = new LinkedBlockingQueue<>();

        @Subscribe
        public void on(ChatRoomMsg msg) {
            received.add(msg);
        }
    }

    @Test
    public void chatRoomInvitationGoesBothWays() throws Exception {
        MucMember me = new MucMember();
        me.setUid(UID);
        me.setNickname("tv");
        ChatRoomServer.getInstance().initData(new LinearLayout(RuntimeEnvironment.getApplication()), UID, 4, 1, 31, me);
        MucMember other = new MucMember();
        other.setUid(9);
        other.setUserBareJid(PEER);
        ChatRoomServer.getInstance().sendCatRoomMsg(other, 4);
        ChatRoomMsg invite = peerGets(55, ChatRoomMsg.class);
        assertEquals(31, invite.getCatRoomId());
        assertEquals(USER, invite.getSendUser().getUserBareJid());

        ChatRoomSubscriber subscriber = new ChatRoomSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            ChatRoomMsg answer = new ChatRoomMsg(31, 6, other);
            answer.setSendUser(other);
            peerSends(answer);
            ChatRoomMsg got = next(subscriber.received);
            assertEquals(6, got.getEventType());
            assertEquals(9, got.getSendUser().getUid());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void singingInvitationIsAnswered() throws Exception {
        final BlockingQueue<Integer> statuses = new LinkedBlockingQueue<>();
        SingingInviter.getInstance().init(new SingingListener() {
            @Override
            public VideoUrl getPlayVideoUrl() {
                return null;
            }

            @Override
            public void initVideoUrl(SingingUser mSingingUser) {
            }

            @Override
            public void startVideoUrl(SingingUser agentSession) {
            }

            @Override
            public void stopVideoUrl(SingingUser agentSession) {
            }

            @Override
            public void singingStatus(SingingUser agentSession) {
                statuses.add(agentSession.getStatus());
            }

            @Override
            public void allReadyComplete(SingingUser agentSession, boolean statue) {
            }
        });
        SingingUser invitee = new SingingUser();
        invitee.setCalleeAccount(PEER);
        ArrayList<SingingUser> invitees = new ArrayList<>();
        invitees.add(invitee);
        SingingInviter.getInstance().inviteSinging(invitees);

        SingingMsg invite = peerGets(30, SingingMsg.class);
        assertEquals(1, invite.getmSingingUser().getStatus());
        assertEquals(USER, invite.getmSingingUser().getCallerAccount());
        SingingMsg answer = new SingingMsg(31);
        invite.getmSingingUser().setStatus(2);
        answer.setmSingingUser(invite.getmSingingUser());
        peerSends(answer);
        assertEquals(2, (int) next(statuses));
    }

    @Test
    public void karaokeRoomReceivesTheSongList() throws Exception {
        final BlockingQueue<String> songs = new LinkedBlockingQueue<>();
        Application app = RuntimeEnvironment.getApplication();
        KTVService.getInstance().init(new VideoView(app), UID, new LinearLayout(app), new LinearLayout(app), new KTVListenner() {
            @Override
            public void uesrsVideoChange(MucMember mMucMember, int status) {
            }

            @Override
            public void trackStatus(int trackStatus) {
            }

            @Override
            public void notificationPlayChange(CumCopyOnWriteArrayList<VideoUrl> videoUrls) {
                for (VideoUrl url : videoUrls) {
                    songs.add(url.getUrl());
                }
            }

            @Override
            public void getSdkInfo(String log) {
            }

            @Override
            public void ktvhost(boolean handFlag) {
            }
        });
        String roomName = "ktv" + System.currentTimeMillis();
        MucMember me = new MucMember();
        me.setUid(UID);
        KTVService.getInstance().joinRoom(roomName, me);
        MucMember other = new MucMember();
        other.setUid(9);
        Room room = peerJoins(roomName, other);

        RoomMessage start = new RoomMessage();
        start.setMsgType(2);
        CumCopyOnWriteArrayList<VideoUrl> list = new CumCopyOnWriteArrayList<>();
        VideoUrl song = new VideoUrl();
        song.setUrl("http://127.0.0.1:8090/song.mp4");
        list.add(song);
        start.setVideoUrls(list);
        room.sendMessage(JsonHelper.getInstance().Obj2Json(start));
        assertEquals("http://127.0.0.1:8090/song.mp4", next(songs));
        peer.getModule(MucModule.class).leave(room);
    }

    /**
     * The video engine's token server: the stand-in server, on a free port. The engines that earlier
     * tests started are not released, and a process holds one, so the gate is opened again.
     */
    static StandInServer tokenServer() throws Exception {
        MYYXRtc.usingSDK.set(false);
        StandInServer server = StandInServer.start("127.0.0.1", 0, Paths.get(StandInServer.SEED));
        ServerEndpoints.pubServer = "http://127.0.0.1:" + server.port();
        return server;
    }

    /** The next session message (type 29) that the peer got with this caller status. */
    static CallSession peerGetsCallerStatus(int callerStatus) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            CallSession session = peerGets(29, CallSessionMsg.class).getCallSession();
            if (session.getCallerStatus() == callerStatus) {
                return session;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    @Test
    public void callPlacedFromTheTvIsAgreedAndEnded() throws Exception {
        waitFor(() -> System.currentTimeMillis() - Login.getInstance().getLoginTime() > 10500);
        StandInServer server = tokenServer();
        final BlockingQueue<CallSession> callerSees = new LinkedBlockingQueue<>();
        final BlockingQueue<CallSession> calleeSees = new LinkedBlockingQueue<>();
        IMClient.getInstance().setmCalleeListenner(new CalleeListenner() {
            @Override
            public void callerStatusChange(CallSession mCallSession) {
                calleeSees.add(mCallSession);
            }

            @Override
            public void loadingViewFrame(long timestamp, long another) {
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        CallerService.getInstance().init(app, new LinearLayout(app), new LinearLayout(app), UID, new CallerListenner() {
            @Override
            public void calleeStatusChange(CallSession mCallSession) {
                callerSees.add(mCallSession);
            }

            @Override
            public void loadingViewFrame(long timestamp, long another) {
            }
        }, 0);
        CallSession call = new CallSession();
        call.setCalleeAccount(PEER);
        call.setCalleeStatus(1);
        ArrayList<CallSession> calls = new ArrayList<>();
        calls.add(call);
        try {
            CallerService.getInstance().inviteVideoCall(calls);
            // The invitation names the channel that the engine joined, made by the token server.
            CallSession invite = peerGetsCallerStatus(1);
            assertEquals(USER, invite.getCallerAccount());
            assertTrue(invite.getChannelName().length() >= 5);
            // The other user's device hands the invitation on to the TV's account, where
            // CalleeService answers; one process holds one video engine, so it is not started there.
            CallSessionMsg relay = new CallSessionMsg();
            relay.setCallSession(invite);
            peerSends(relay);
            CallSession ringing = next(calleeSees);
            assertEquals(invite.getChannelName(), ringing.getChannelName());
            assertEquals(6, next(callerSees).getCalleeStatus());

            CalleeService.getInstance().agree(ringing);
            assertEquals(invite.getSessionID(), peerGetsCallerStatus(3).getSessionID());

            CallerService.getInstance().endVideoCall(true);
            relay.setCallSession(peerGetsCallerStatus(2));
            peerSends(relay);
            assertEquals(2, next(calleeSees).getCallerStatus());
        } finally {
            CallerService.getInstance().endVideoCall(false);
            server.stop();
        }
    }

    /** What the queue's listener hears: call statuses and the doctor's heartbeats. */
    static class QueueEvents extends QueueUserListenner {
        final BlockingQueue<String> seen = new LinkedBlockingQueue<>();

        public void updateHistoryQueueUserList(ArrayList<QueueUser> mList) {
        }

        public void joinQueueStatus(QueueUser queueUser, int TYPE_QUEUE, String msg) {
        }

        public void receiveuUserHeartMsg(UserHeartMsg queueUser) {
        }

        public void logCat(String msg) {
        }

        public void callStatus(QueueUser mQueueUser, int mStatus, String mMag) {
            seen.add("status " + mStatus);
        }

        public void receiveDocHeartMsg(UserHeartMsgReply user) {
            seen.add("doctor " + user.getmQueueUser().getSessionID());
        }

        public void onNetworkQuality(long timestamp, int networkQuality, YXNetStats mYXNetStats) {
        }

        public void gettransferMsg(TransferAnotherPersonMsg customMsg) {
        }

        public void transferMsgStatue(TransferAnotherPersonMsg customMsg, int TYPE_QUEUE, String msg) {
        }

        public void onSessionStats(SessionStats mYXSessionStats) {
        }

        public void loadingViewFrame(long timestamp) {
        }
    }

    /** The call centre's side (Call): the peer queues at the app's account, which takes the call. */
    @Test
    public void agentQueuesTheUserThenCallsTransfersAndEnds() throws Exception {
        QueueEvents events = new QueueEvents();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Call.getInstance().init(activity, new LinearLayout(activity), new LinearLayout(activity), 2, UID, null, 30000, events, null, null);
        Call.getInstance().setAcceptsState(0);
        QueueUser user = new QueueUser();
        user.setUid(9);
        user.setAccount(PEER);
        user.setToAccount(USER);
        user.setSessionID(6262);
        user.setChannelName("10000");
        user.setsDKType(4);
        user.setSdkVersion(1);
        JoinQueueMsg join = new JoinQueueMsg();
        join.setmQueueUser(user);
        peerSends(join);
        // Every queued user hears the queue, then the newcomer its place in it.
        assertTrue(peerGets(4, QueueListMsg.class).getQueueList().stream().anyMatch(u -> u.getSessionID() == 6262));
        assertEquals(1, peerGets(1, JoinQueueReplyMsg.class).getjOIN_QUEUE_STATUS());
        UserHeartMsg heart = new UserHeartMsg();
        heart.setmQueueUser(user);
        peerSends(heart);
        assertEquals(6262, peerGets(15, UserHeartMsgReply.class).getmQueueUser().getSessionID());

        QueueUser queued = QueueManager.queueUserList.stream().filter(u -> u.getSessionID() == 6262).findFirst().get();
        Call.getInstance().callUser(queued);
        assertEquals("status 13", next(events.seen));
        UserData other = new UserData();
        other.setDocAccount("doctor2@localhost");
        Call.getInstance().transferPerson(other);
        assertEquals("doctor2@localhost", peerGets(12, TransferAnotherPersonMsg.class).getmUserData().getDocAccount());
        Call.getInstance().endCall(queued, true);
        assertEquals(6262, peerGets(7, EndSessionMsg.class).getmQueueUser().getSessionID());
        assertTrue(QueueManager.queueUserList.stream().noneMatch(u -> u.getSessionID() == 6262));
    }

    @Test
    public void lineMonitorKeepsItsHeartbeatAndLeavesWhenTheDoctorFallsSilent() throws Exception {
        StandInServer server = tokenServer();
        QueueEvents events = new QueueEvents();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LineMonitor.getInstance().init(activity, 4, new LinearLayout(activity), new LinearLayout(activity), 0, events, 1);
        UserData doctor = new UserData();
        doctor.setUid(UID);
        doctor.setDocAccount(PEER);
        try {
            assertTrue(LineMonitor.getInstance().joinLine(doctor, 5151));
            JoinQueueMsg join = peerGets(0, JoinQueueMsg.class);
            assertEquals(5151, join.getmQueueUser().getSessionID());
            assertTrue(join.getmQueueUser().getChannelName().length() >= 5);

            UserHeartMsg heart = peerGets(14, UserHeartMsg.class);
            assertEquals(5151, heart.getmHeartData().getSessionID());
            UserHeartMsgReply answer = new UserHeartMsgReply();
            answer.setmQueueUser(heart.getmQueueUser());
            peerSends(answer);
            assertEquals("doctor 5151", next(events.seen));

            // No answer for 30 s: the monitor tells the doctor that it leaves and reports status 14.
            LineMonitor.getInstance().getmQueueUser().setHeartTime(System.currentTimeMillis() - 31000);
            assertEquals(5151, peerGets(2, ExitQueueMsg.class).getmQueueUser().getSessionID());
            assertEquals("status 14", next(events.seen));
        } finally {
            LineMonitor.getInstance().exitLine(false);
            server.stop();
        }
    }
}
