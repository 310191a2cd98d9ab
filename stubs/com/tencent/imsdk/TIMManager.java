/* Replacement for Tencent IM (com.tencent.imsdk), not served by any registry: written from the project's callers.
 * Messages travel for real over MQTT (Eclipse Paho) through the broker at the system property
 * "timsdk.server" (default tcp://127.0.0.1:1883, Debian's mosquitto): each signed-in user reads the
 * topic timsdk/<sdkAppId>/c2c/<user id>, each group the topic timsdk/<sdkAppId>/group/<group id>. */
package com.tencent.imsdk;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private TIMSdkConfig sdkConfig = new TIMSdkConfig(0);
    private TIMUserConfig userConfig = new TIMUserConfig();
    private volatile MqttClient client;
    private volatile String identifier;

    public static TIMManager getInstance() {
        return instance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    /** Signs in: connects to the broker and reads the user's own topic. The user sig is not checked here. */
    public void login(final String id, String userSig, final TIMCallBack callBack) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String server = System.getProperty("timsdk.server", "tcp://127.0.0.1:1883");
                    MqttClient c = new MqttClient(server, "tim-" + UUID.randomUUID(), new MemoryPersistence());
                    c.setCallback(new Receiver());
                    MqttConnectOptions options = new MqttConnectOptions();
                    options.setCleanSession(true);
                    c.connect(options);
                    identifier = id;
                    client = c;
                    c.subscribe(topic(TIMConversationType.C2C, id), 1);
                    if (userConfig.connectionListener != null) {
                        userConfig.connectionListener.onConnected();
                    }
                    callBack.onSuccess();
                } catch (MqttException | RuntimeException e) {
                    callBack.onError(6014, "login failed: " + e);
                }
            }
        });
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(this, type, peer);
    }

    /** An id may hold MQTT's wildcards (+, #) and level separator (/), so those are escaped. */
    String topic(TIMConversationType type, String peer) {
        String id = peer.replace("%", "%25").replace("/", "%2F").replace("+", "%2B").replace("#", "%23");
        return "timsdk/" + sdkConfig.sdkAppId + (type == TIMConversationType.C2C ? "/c2c/" : "/group/") + id;
    }

    void join(final String groupId, final TIMCallBack callBack) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (client == null) {
                        callBack.onError(6014, "not logged in");
                        return;
                    }
                    client.subscribe(topic(TIMConversationType.Group, groupId), 1);
                    callBack.onSuccess();
                } catch (MqttException | RuntimeException e) {
                    callBack.onError(10010, "join failed: " + e);
                }
            }
        });
    }

    void publish(final String topic, final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (client == null) {
                        callBack.onError(6014, "not logged in");
                        return;
                    }
                    client.publish(topic, msg.encode(identifier), 1, false);
                    callBack.onSuccess(msg);
                } catch (Exception e) {
                    callBack.onError(6004, "send failed: " + e);
                }
            }
        });
    }

    private class Receiver implements MqttCallback {
        @Override
        public void connectionLost(Throwable cause) {
            client = null;
            if (userConfig.connectionListener != null) {
                userConfig.connectionListener.onDisconnected(6002, String.valueOf(cause));
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            TIMMessage msg = TIMMessage.decode(message.getPayload(), identifier);
            if (msg.isSelf()) {
                return;
            }
            List<TIMMessage> msgs = Collections.singletonList(msg);
            for (TIMMessageListener listener : messageListeners) {
                if (listener.onNewMessages(msgs)) {
                    break;
                }
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }
}
