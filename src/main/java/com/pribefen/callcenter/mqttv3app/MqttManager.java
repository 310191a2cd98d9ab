/*
 * Keeps one MQTT session alive and relays its events to IMServer's client Messenger. init stores
 * the settings, builds the wrapper and connect options, and starts a private Looper thread for
 * delayed retries before the first connect. A successful connect subscribes the stored topics at
 * QoS 1. A failed connect or a lost connection waits three seconds and then calls
 * doClientConnection, which allows at most one attempt every two seconds. Decoded messages go out
 * as what 18, and login status as what 20, which is also resent every five seconds.
 */
package com.pribefen.callcenter.mqttv3app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.server.IMServer;
import com.pribefen.ybyhttp.HttpControl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

public class MqttManager {

    public static final String TAG = "YBYIMLOG_" + MqttManager.class.getSimpleName();
    private MqttAndroidClient mqttAndroidClient;
    private MqttConnectOptions mMqttConnectOptions;
    public  String HOST = "tcp://im-test.example:1883";
    public  String USERNAME = "userName";
    public  String PASSWORD = "password";
    /**
     * Static, so the id from the latest init is shared by all instances. Each later init compares
     * its id against this value to skip a repeat init.
     */
    public static String CLIENTID;//连接服务器的唯一标识，不应该重复
    Handler mHandler;
    ScheduledFuture<?> mHeartFuture;
    /**
     * Time of the last attempt that passed the two-second throttle in doClientConnection. It
     * starts at 0, so the first call always passes.
     */
    long lastTime;
    Context mContext;
    /**
     * Filled from init's varargs and subscribed again after every successful connect.
     */
    String[] topics;

    /**
     * The heartbeat starts here, before init, but it reports status only once a wrapper exists.
     */
    public MqttManager(Context c) {
        this.mContext = c;
        heart();
    }

    public void init(String hOST, String cLIENTID, String uSERNAME, String pASSWORD,String... strings) {
        Log.i(TAG, "HOST=" + hOST);
        // A repeat init with the same client id returns early while a wrapper exists. It keeps the
        // current session and ignores the new host, credentials and topics, while a different id
        // rebuilds everything.
        if (mqttAndroidClient != null) {
            if (CLIENTID.equals(cLIENTID)) {
                Log.i(TAG, "CLIENTID alway login》" + cLIENTID);
                return;
            }
        }
        topics=strings;
        HOST = hOST;
        USERNAME = uSERNAME;
        PASSWORD = pASSWORD;
        CLIENTID = cLIENTID;
        mqttAndroidClient = new MqttAndroidClient(mContext, hOST, cLIENTID);
        mqttAndroidClient.setCallback(mqttCallback); //设置监听订阅消息的回调
        mMqttConnectOptions = new MqttConnectOptions();
        mMqttConnectOptions.setCleanSession(true); //设置是否清除缓存
        mMqttConnectOptions.setConnectionTimeout(10); //设置超时时间，单位：秒
        mMqttConnectOptions.setKeepAliveInterval(20); //设置心跳包发送间隔，单位：秒
        mMqttConnectOptions.setUserName(uSERNAME); //设置用户名
        mMqttConnectOptions.setPassword(pASSWORD.toCharArray()); //设置密码

        // Turns on Paho's own reconnect in addition to the manual retry logic in this class.
        mMqttConnectOptions.setAutomaticReconnect(true);
        //创建带Looper的线程，供延时重连使用
        if (mHandler != null) {
            mHandler.getLooper().quit();
        }
        // The latch blocks init until the new thread has created mHandler. Without it,
        // doClientConnection could post delayed retries to a null or stale handler.
        final CountDownLatch handlerReady = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                mHandler = new Handler();
                handlerReady.countDown();
                Looper.loop();
            }
        }).start();
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        doClientConnection("1");
    }

    public void publish(String clientId, String message) {
        if (mqttAndroidClient == null) {
            return;
        }
        Log.i(TAG, mqttAndroidClient.isConnected() + "," + clientId + "=publish=" + message);
        // Sent at QoS 1 and not retained. The clientId argument is used directly as the topic
        // name.
        Boolean retained = false;
        try {
            mqttAndroidClient.publish(clientId, message.getBytes(), 1, retained);
        } catch (MqttException e) {
            e.printStackTrace();
            Log.i(TAG, "publish>" + e.getMessage());
        }
    }


    // MQTT是否连接成功
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken token) {
            Log.i(TAG, "连接成功 " + token.getMessageId());
            // The wrapper does not track connection state itself, so the flag is set here and in
            // the failure and loss paths.
            mqttAndroidClient.setConnected(true);
            sendMqttLoginStatus(true);
            try {
                // Every stored topic gets QoS 1, and qoss has one entry per topic so the arrays
                // line up by index.
                int len=topics.length;
                int qoss[] = new int[len];
                for(int x=0;x<len;x++){
                    qoss[x]=1;
                }
                mqttAndroidClient.subscribe(topics, qoss);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(IMqttToken token, Throwable throwable) {
            throwable.printStackTrace();
            Log.i(TAG, "连接失败 " + "wqs:" + throwable.toString());
            mqttAndroidClient.setConnected(false);
            // This sleep blocks the callback thread for three seconds before the retry. Since at
            // least 3000 ms have then passed since lastTime, the two-second throttle always lets
            // the retry through.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            doClientConnection("5");
        }
    };

    /**
     * s only tags the log line with its caller: 1 from init, 2 after a connect exception, 3 with
     * no network, 5 after a connect failure, 6 after a lost connection.
     */
    private void doClientConnection(String s) {
        long time = System.currentTimeMillis() - lastTime;
        // Calls less than two seconds apart are dropped. For example, lastTime 10000 and now 11500
        // gives 1500, so only the AAAA line is logged and no retry is scheduled.
        if (time > 2000) {
            lastTime = System.currentTimeMillis();
            //没有连接如果断网也会回调这里
            sendMqttLoginStatus(false);
            Log.i(TAG, "doClientConnection doing>" + CLIENTID + ">" + mMqttConnectOptions.getUserName() + ">" + s);
            if (!mqttAndroidClient.isConnected()) {
                // With no active network, no connect is tried. A retry is posted to the Looper
                // thread three seconds later, and this repeats until a network appears.
                if (isConnectIsNomarl()) {
                    try {
                        mqttAndroidClient.setConnected(false);
                        // Any exception from the wrapper's connect, including one raised while
                        // building the client, schedules the same three-second retry as the
                        // no-network case.
                        mqttAndroidClient.connect(mMqttConnectOptions, null, iMqttActionListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "doClientConnection=1");
                                doClientConnection("2");
                            }
                        }, 3 * 1000);
                    }
                } else {
                    mqttAndroidClient.setConnected(false);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "doClientConnection=1");
                            doClientConnection("3");
                        }
                    }, 3 * 1000);
                }
            } else {
                Log.i(TAG, "已经连接=1");
            }

        } else {
            Log.i(TAG, "doClientConnection doing>AAAA");
        }
    }

    /**
     * Sends what 20 with a mqttLogin boolean. If sending fails, for example because the client
     * Messenger is unavailable, the exception is logged and the status is dropped.
     */
    public static void sendMqttLoginStatus(boolean mqttLogin) {
        Bundle b = new Bundle();
        b.putBoolean("mqttLogin", mqttLogin);
        Message msg2 = Message.obtain(null, 20);
        msg2.setData(b);
        try {
            Log.i(TAG,  mqttLogin+"=sendMqttLoginStatus=");
            IMServer.getClientMessenger().send(msg2);
        } catch (Exception e) {
            Log.i(TAG, mqttLogin+"=sendLoginStatus=Exception=" + e.toString());
        }
    }

    private MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable cause) {
            Log.i(TAG, "连接断开 " + cause.toString());
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mqttAndroidClient.setConnected(false);
            try {
                mqttAndroidClient.getClient().close(true);
                mqttAndroidClient.getClient().disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }

            doClientConnection("6");
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

        }

        @Override
        public void messageArrived(String topic, final MqttMessage message) throws Exception {
            // Payload bytes become a String in the platform default charset before decoding.
            String msgcontent = new String(message.getPayload());
            Log.i(TAG, "收到消息： " + msgcontent);
            server2client(topic, msgcontent);
        }
    };

    /**
     * Checks only that an active, available network exists. It does not test whether the broker
     * can be reached.
     */
    private boolean isConnectIsNomarl() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            Log.i(TAG, "当前网络名称：" + name);
            return true;
        } else {
            Log.i(TAG, "没有可用网络");
            return false;
        }
    }

    /**
     * Stops the heartbeat, ends the retry thread's Looper, then disconnects. The wrapper itself is
     * kept, so a later init with the same client id returns early.
     */
    public void onDestroy() {
        if (mHeartFuture != null) {
            mHeartFuture.cancel(false);
        }
        if (mHandler != null) {
            mHandler.getLooper().quit();
        }
        try {
            if (mqttAndroidClient != null) {
                // Only disconnects the client. The heartbeat scheduled in the constructor is
                // cancelled above.
                mqttAndroidClient.disconnect(); //断开连接
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only for its decode method; its response handler does nothing.
     */
    HttpControl mHttpControl = new HttpControl() {
        @Override
        public void handleResponse(String serviceName, JSONObject jsonObject, String s) {

        }
    };

    /**
     * A payload that fails to decode is logged and dropped. Otherwise the decoded text and its
     * topic are sent as what 18.
     */
    public void server2client(String receivedTopic, String msg) {
        String server2clientMsg;
        try {
            server2clientMsg = mHttpControl.decode(msg);
            Log.i(TAG, "server2clientMsg=" + server2clientMsg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "解码异常=Exception=" + e.toString());
            return;
        }
        try {
            replyBundle = new Bundle();
            // The decoded text goes under the key msg and the MQTT topic under the key topic.
            replyBundle.putString("msg", server2clientMsg);
            replyBundle.putString("topic", receivedTopic);
            replyMsg = Message.obtain(null, 18);
            replyMsg.setData(replyBundle);
            IMServer.getClientMessenger().send(replyMsg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "receivedMsg=Exception=" + e.toString());
        }
    }

    Message replyMsg;
    Bundle replyBundle;
    Gson gson = new Gson();

    /**
     * Reports first after one second and then every five seconds at a fixed rate, resending the
     * wrapper's connected flag as what 20. It runs until onDestroy cancels the future.
     */
    public void heart() {
        mHeartFuture = IManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
                                                                  @Override
                                                                  public void run() {
                                                                      if (mqttAndroidClient != null) {
                                                                          sendMqttLoginStatus(mqttAndroidClient.isConnected());
                                                                      }

                                                                  }
                                                              }, 1000,
                5000, TimeUnit.MILLISECONDS);
    }
}
