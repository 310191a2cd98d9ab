package com.pribefen.ybyuser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.nrtc.RtcEngineImpl;
import com.pribefen.callcenter.control.LineMonitor;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.mode.UserData;
import com.pribefen.callcenter.msg.BaseMsg;
import com.pribefen.callcenter.msg.JoinQueueMsg;
import com.pribefen.callcenter.msg.JoinQueueReplyMsg;
import com.pribefen.callcenter.server.IMServer;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.yixin.MYYXRtc;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

import im.yixin.tv.yrtc.endpoint.ServerEndpoints;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;
import tigase.jaxmpp.j2se.Jaxmpp;

/**
 * The queue at a doctor: the TV's user, sent by the call dialog, waits in the doctor's queue on the
 * server, hears its place from the doctor over IM (prosody, account doc1@localhost) and is called in
 * when the doctor's engine joins the channel (the stand-in video engine, no media).
 */
public class QueueForDoctorTest extends StandInScreenTest {
    static final String DOCTOR = "doc1@localhost";

    /** The messaging host that Android binds for the app's client, there before the app starts it. */
    @Override
    @Before
    public void startServerAndSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent im = new Intent(app, IMServer.class);
        IMServer host = Robolectric.buildService(IMServer.class, im).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(im, new ComponentName(app, IMServer.class), host.onBind(im));
        super.startServerAndSignIn();
        // the video engine's token server is the stand-in server; an engine that an earlier test left is let go
        ServerEndpoints.pubServer = "http://127.0.0.1:" + server.port();
        MYYXRtc.usingSDK.set(false);
    }

    @Test
    public void userWaitsInTheDoctorsQueueAndIsCalledIn() throws Exception {
        BlockingQueue<String> doctorInbox = new LinkedBlockingQueue<>();
        Jaxmpp doctorIM = new Jaxmpp();
        doctorIM.getProperties().setUserProperty("userBareJid", BareJID.bareJIDInstance(DOCTOR));
        doctorIM.getProperties().setUserProperty("password", "sig-doc1");
        doctorIM.getConnectionConfiguration().setServer("127.0.0.1");
        doctorIM.getModulesManager().register(new MessageModule());
        doctorIM.getEventBus().addHandler(MessageModule.MessageReceivedHandler.MessageReceivedEvent.class,
                (MessageModule.MessageReceivedHandler) (session, chat, stanza) -> {
                    try {
                        doctorInbox.add(stanza.getBody());
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
        doctorIM.login(true);
        waitFor(() -> IMClient.getInstance().isLogin());

        UserData doctor = new UserData();
        doctor.setDocAccount(DOCTOR);
        doctor.setDocUid(1);
        doctor.setCustom("视频问诊");
        doctor.setDocType(1);
        doctor.setDepartName("心内科");
        doctor.setDocName("王医生");
        Intent fromCallDialog = new Intent(MyApplication.instance, QueueActivity.class).putExtra("mUserData", doctor);
        QueueActivity queue = Robolectric.buildActivity(QueueActivity.class, fromCallDialog).setup().get();
        try {
            assertEquals("姓名：王医生为您服务", ((TextView) queue.findViewById(R.id.dyname)).getText().toString());
            String waiting = "\"uid\":" + MyApplication.getUserId() + ",";
            waitFor(() -> callServer("userTvController/checkQueueUpMes", "{\"docId\":1,\"uid\":" + MyApplication.getUserId() + "}").contains(waiting));

            // the user's side joins the doctor's line over IM, naming the channel that its engine opened
            String[] json = new String[1];
            waitFor(() -> (json[0] = doctorInbox.poll()) != null && JsonHelper.getInstance().json2obj(json[0], BaseMsg.class).getMsgType() == 0);
            JoinQueueMsg join = JsonHelper.getInstance().json2obj(json[0], JoinQueueMsg.class);
            JoinQueueReplyMsg place = new JoinQueueReplyMsg();
            place.setmQueueUser(join.getmQueueUser());
            place.setMsg("当前排在第1位");
            place.setjOIN_QUEUE_STATUS(1);
            Message reply = Message.create();
            reply.setTo(JID.jidInstance(join.getmQueueUser().getAccount()));
            reply.setType(StanzaType.chat);
            reply.setBody(JsonHelper.getInstance().Obj2Json(place));
            doctorIM.getModule(MessageModule.class).sendMessage(reply);
            TextView waitingText = queue.findViewById(R.id.waitingText);
            waitFor(() -> "当前排在第1位".equals(waitingText.getText().toString()));

            // the doctor calls the user in: the doctor's engine joins that channel and the call shows
            HttpURLConnection tokenServer = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/tv/token/get").openConnection();
            tokenServer.setDoOutput(true);
            tokenServer.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            tokenServer.getOutputStream().write(("userId=1&cn=" + join.getmQueueUser().getChannelName()).getBytes(StandardCharsets.UTF_8));
            String token;
            try (Scanner answer = new Scanner(tokenServer.getInputStream(), "UTF-8")) {
                token = new JSONObject(answer.useDelimiter("\\A").next()).getString("token");
            }
            RtcEngineImpl doctorsEngine = new RtcEngineImpl(queue, "", "", (com.netease.nrtc.engine.api.b) null);
            doctorsEngine.joinChannel(token, join.getmQueueUser().getChannelName(), 1);
            TextView closeText = queue.findViewById(R.id.button_close_text);
            waitFor(() -> "结束咨询".equals(closeText.getText().toString()));
            assertEquals(View.GONE, queue.findViewById(R.id.waitingView).getVisibility());
            doctorsEngine.f();
        } finally {
            LineMonitor.getInstance().exitLine(false);
            doctorIM.disconnect();
        }
    }
}
