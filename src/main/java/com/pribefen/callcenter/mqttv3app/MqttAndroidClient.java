/*
 * Wraps a Paho MqttAsyncClient, holding the server URI, client id and message callback until
 * connect() builds the client. connect() first disconnects and force-closes any earlier client. It
 * then empties the on-disk persistence directory, creates a new client on that directory, attaches
 * the stored callback and starts the asynchronous connect. subscribe, publish and disconnect all
 * use that one client, so connect must have run first. The connected flag is not updated here;
 * callers set it from their own callbacks.
 */
package com.pribefen.callcenter.mqttv3app;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.sql.Timestamp;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

public class MqttAndroidClient {
    private static final String TAG = "MqttAndroidClient";
    Context mContext;
    String serverURI;
    String clientId;
    /**
     * Static, so every wrapper instance shares it: connecting through one wrapper closes and
     * replaces the client any other wrapper was using.
     */
    private static MqttAsyncClient client;

    public MqttCallback getCallback() {
        return callback;
    }

    public void setCallback(MqttCallback callback) {
        this.callback = callback;
    }

    /**
     * Set this before connect, because it is copied onto the new client only at that point. A
     * later change does not reach a client that already exists.
     */
    MqttCallback callback;

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * A plain flag with no link to the socket state. It stays false until a caller invokes
     * setConnected.
     */
    boolean connected ;

    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        mContext = context;
        this.serverURI = serverURI;
        this.clientId = clientId;

    }

    public boolean isConnected() {
        return connected;
    }

    public Context getmContext() {
        return mContext;
    }

    public MqttAsyncClient getClient() {
        return client;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public String getServerURI() {
        return serverURI;
    }

    public void setServerURI(String serverURI) {
        this.serverURI = serverURI;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * A disconnect failure is caught on its own so that close(true) still runs. The outer catch
     * keeps a close failure from stopping the new connection. token is passed to Paho as the user
     * context handed back to the listener.
     */
    public void connect(MqttConnectOptions options, String token, IMqttActionListener iMqttActionListener) throws MqttException {
        try {
            if (getClient() != null) {
                try {
                    getClient().disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getClient().close(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //清空本地消息持久化目录后再连接
        String path = getFilePath(mContext);
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Removes files left from the previous session before the persistence store opens on the
        // same directory.
        refreshFileList(path);
        MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(path);
        Log.i(TAG, "connect>" + serverURI + ">" + clientId);
        client = new MqttAsyncClient(serverURI, clientId, dataStore);
        client.setCallback(callback);
        client.connect(options, token, iMqttActionListener);
    }

    /**
     * Recurses into subdirectories and deletes only files, so the directory tree itself stays. If
     * the path is not a readable directory, listFiles returns null and that case is only logged.
     */
    public static void refreshFileList(String strPath) {
        File dir = new File(strPath);
        File[] files = dir.listFiles();
        if (files == null)
            Log.e(TAG, "该目录下没有任何一个文件！" + strPath);
        else {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    refreshFileList(files[i].getAbsolutePath());
                } else {
                    Log.e(TAG, "正在删除：" + files[i].getAbsolutePath());
                    files[i].delete();
                }
            }
        }


    }

    /**
     * mqtt消息本地持久化目录，不存在时创建
     *
     * @param context
     * @return
     */
    public static String getFilePath(Context context) {
        String sdcardDirPath = "";
        // A fixed subdirectory of internal app storage, always ending in a slash, such as the
        // files dir followed by /ybymqtt/.
        sdcardDirPath = context.getFilesDir().getAbsolutePath() + "/" + "ybymqtt" + "/";
        File dirFile = new File(sdcardDirPath);  //目录转化成文件夹
        if (!dirFile.exists()) {                //如果不存在，那就建立这个文件夹
            dirFile.mkdirs();
        }
        return sdcardDirPath;
    }

    /**
     * Topics and QoS levels are paired by index, so both arrays must have the same length.
     */
    public void subscribe(String[] topics, int[] qos) throws MqttException {
        System.out.println("Connected to " + serverURI + " with client ID " + client.getClientId());
        log("Subscribing to topic \"" + topics + "\" qos " + qos);
        client.subscribe(topics, qos);
    }

    public void disconnect() throws MqttException {
        client.disconnect();
    }

    /**
     * Delivery is asynchronous with no user context. The listener below only logs the outcome, so
     * a failed publish is never reported to the caller.
     */
    public void publish(String topic, byte[] message, int qos, Boolean retain) throws MqttException {
        log("Publishing at: " + new Timestamp(System.currentTimeMillis()).toString() + " to topic \"" + topic + "\" qos " + qos);
        MqttMessage msg = new MqttMessage(message);
        msg.setQos(qos);
        msg.setRetained(retain);
        client.publish(topic, msg, null, iMqttActionListener);

    }

    private void log(String message) {
        Log.i(TAG, message);
    }

    private IMqttActionListener iMqttActionListener=new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            Log.i(TAG, "发送成功 ");
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            throwable.printStackTrace();
            Log.i(TAG, "发送失败 ");
        }
    };
}
