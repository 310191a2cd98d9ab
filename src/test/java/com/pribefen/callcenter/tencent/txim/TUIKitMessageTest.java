package com.pribefen.callcenter.tencent.txim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.pribefen.callcenter.depot.QueueManager;
import com.pribefen.callcenter.mode.QueueUser;
import com.pribefen.callcenter.tencent.txim.config.TUIKitConfigs;
import com.pribefen.callcenter.tencent.txim.modules.MessageInfoUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tencent IM through the kit: a TV user queues with the doctor's desk and is told its place.
 * Needs the MQTT broker (mosquitto) on 127.0.0.1:1883.
 */
@RunWith(RobolectricTestRunner.class)
public class TUIKitMessageTest {

    @Test
    public void aUsersQueueRequestReachesTheDeskWhichAnswersIt() throws Exception {
        int appId = 1400000000 + (int) (System.nanoTime() % 1000000);
        TUIKit.init(RuntimeEnvironment.getApplication(), appId, TUIKitConfigs.getConfigs());
        TUIKit.login("100", "");
        // the desk reads its messages once it is signed in and has made its room
        for (long end = System.currentTimeMillis() + 10000; !TUIKit.onSuccess && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertTrue(TUIKit.onSuccess);

        final BlockingQueue<String> signedIn = new ArrayBlockingQueue<>(1);
        final BlockingQueue<String> received = new ArrayBlockingQueue<>(8);
        TIMManager user = new TIMManager();
        user.init(RuntimeEnvironment.getApplication(), new TIMSdkConfig(appId));
        user.addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                for (TIMMessage msg : msgs) {
                    received.add(msg.getSender() + " " + ((TIMTextElem) msg.getElement(0)).getText());
                }
                return false;
            }
        });
        user.login("txuser7", "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                signedIn.add(desc);
            }

            @Override
            public void onSuccess() {
                signedIn.add("ok");
            }
        });
        assertEquals("ok", signedIn.poll(10, TimeUnit.SECONDS));

        QueueUser request = new QueueUser();
        request.setUid(7);
        request.setUidType(2);
        request.setMsgType(0);
        final BlockingQueue<Boolean> sent = new ArrayBlockingQueue<>(1);
        user.getConversation(TIMConversationType.C2C, "100").sendMessage(
                MessageInfoUtil.buildTextMessage(new Gson().toJson(request)).getTIMMessage(),
                new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        sent.add(false);
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {
                        sent.add(msg.isSelf());
                    }
                });
        assertTrue(sent.poll(10, TimeUnit.SECONDS));

        String reply = received.poll(10, TimeUnit.SECONDS);
        assertTrue(reply, reply.startsWith("100 "));
        QueueUser answer = new Gson().fromJson(reply.substring(4), QueueUser.class);
        assertEquals(7, answer.getUid());
        assertEquals("queue message", 1, answer.getMsgType());
        boolean queued = false;
        for (QueueUser q : QueueManager.queueUserList) {
            queued |= q.getUid() == 7 && q.getsDKType() == 5;
        }
        assertTrue(queued);

        // a text that is no queue message does not lose the request that follows it
        TIMMessage both = MessageInfoUtil.buildTextMessage("hello").getTIMMessage();
        both.addElement(MessageInfoUtil.buildTextMessage(new Gson().toJson(request)).getTIMMessage().getElement(0));
        user.getConversation(TIMConversationType.C2C, "100").sendMessage(both, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage msg) {
            }
        });
        reply = received.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(reply), reply != null && reply.startsWith("100 "));
        assertEquals(1, new Gson().fromJson(reply.substring(4), QueueUser.class).getMsgType());
    }
}
