/*
 * Android bound service that runs a Handler on its own looper thread and hands clients a Messenger
 * for it. Clients send Messages whose what codes come from MsgType, with their arguments in a
 * Bundle. The handler routes them to IM initialisation, login followed by MQTT setup with per-uid
 * topics, one-to-one chat, MQTT publishing and chat-room actions. State shared by all of this is
 * static: the last reply target, the logged-in uid and the MQTT manager. sendLoginStatus pushes
 * login state back through that reply target.
 */
package com.pribefen.callcenter.server;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.im.JaxmppHolder;
import com.pribefen.callcenter.im.Login;
import com.pribefen.callcenter.mqttv3app.MqttManager;

import java.lang.ref.WeakReference;

public class IMServer extends Service {
	static String TAG = "YBYIMLOG_IMServer";
	/**
	 * Volatile because the looper thread writes it while onBind, on the main thread, polls it.
	 */
	private volatile Messenger mMessenger;
	/**
	 * Kept so onDestroy can stop the handler thread's loop.
	 */
	private volatile Looper mLooper;

	/**
	 * Static, and holding the service only through a weak reference, so queued messages do not
	 * keep the service reachable. mService.get() may therefore return null.
	 */
	static class BoundServiceHandler extends Handler {
		private final WeakReference<IMServer> mService;

		public BoundServiceHandler(IMServer s) {
			mService = new WeakReference<IMServer>(s);
		}

		@Override
		public void handleMessage(Message msg) {
			Bundle data;
			Log.i(TAG, "handleMessage=" + msg.what);
			try {
				// Every incoming message, whatever its code, overwrites the shared reply target. A
				// message without replyTo sets it to null.
				clientMessenger = msg.replyTo;
				switch (msg.what) {
				case MsgType.IManager_Init:
					data = msg.getData();
					String imIP = data.getString("imIP");
					// Read under the key "docOrUer" exactly. If the key is absent, getBoolean
					// returns false.
					Boolean docOrUser = data.getBoolean("docOrUer");
					IManager.init(mService.get(), true, imIP, docOrUser);
					Bundle b1 = new Bundle();
					b1.putString("msg", "this is the message reply from IManager_Init");
					// Replies with code 1, the same value as the request. If the sender gave no
					// replyTo, send throws a NullPointerException, which the catch below logs.
					relpyMesseger(msg.replyTo, MsgType.IManager_Init_Reply, b1);
					break;
				case MsgType.login_Loginin:
					data = msg.getData();
					String account = data.getString("account");
					String psw = data.getString("psw");
					// Stored in the shared static field. It also builds the MQTT topic names
					// below.
					userUid = data.getInt("uid");
					int appId = data.getInt("appid");
					Login.getInstance().login(account, psw, userUid, appId, null);
					Bundle b2 = new Bundle();
					b2.putString("msg", "this is the message reply from login_Loginin");
					// This reply goes out after login() returns and before MQTT is initialised.
					relpyMesseger(msg.replyTo, MsgType.login_Loginin_Reply, b2);
					Log.i(TAG, "imAccount=" + account + "+userUid=" + userUid);
					String mqttServer = data.getString("mqttServer");
					String mqttClientId = data.getString("mqttClientId");
					String mqttName = data.getString("mqttName");
					String mqttPsw = data.getString("mqttPsw");
					// For uid 42 the topics passed to MQTT init are /userMes/42 and
					// /realHealthData/42.
					String[] topics = new String[] { "/userMes/" + userUid, "/realHealthData/" + userUid };
					mMqttManager.init(mqttServer, mqttClientId, mqttName, mqttPsw, topics);
					break;
				case MsgType.JaxmppHolder_sendMessage:
					data = msg.getData();
					String name = data.getString("name");
					String textmsg = data.getString("textmsg");
					JaxmppHolder.getInstance().sendMessage(name, textmsg);
					Bundle b3 = new Bundle();
					b3.putString("msg", "this is the message reply from JaxmppHolder_sendMessage");
					relpyMesseger(msg.replyTo, MsgType.JaxmppHolder_sendMessage_reply, b3);
					break;
				// No reply is sent for an MQTT publish or for any of the room cases that follow.
				case MsgType.mqtt_cleant2server_msg:
					String topic = msg.getData().getString("topic");
					String message = msg.getData().getString("message");
					mMqttManager.publish(topic, message);
					break;
				case MsgType.joinRoom:
					data = msg.getData();
					String roomName = data.getString("roomName");
					String nickName = data.getString("nickName");
					JaxmppHolder.getInstance().joinRoom(roomName, nickName);
					break;
				case MsgType.sendRoomMessage:
					data = msg.getData();
					roomName = data.getString("roomName");
					String body = data.getString("body");
					JaxmppHolder.getInstance().sendRoomMessage(roomName, body);
					break;
				case MsgType.leaveRoom:
					data = msg.getData();
					roomName = data.getString("roomName");
					JaxmppHolder.getInstance().leaveRoom(roomName);
					break;
				case MsgType.inviteDirectly:
					data = msg.getData();
					roomName = data.getString("roomName");
					String jid = data.getString("jid");
					String reason = data.getString("reason");
					JaxmppHolder.getInstance().inviteDirectly(roomName, jid, reason);
					break;
				case MsgType.invite:
					data = msg.getData();
					roomName = data.getString("roomName");
					jid = data.getString("jid");
					reason = data.getString("reason");
					JaxmppHolder.getInstance().invite(roomName, jid, reason);
					break;
				case MsgType.declineInvitation:
					data = msg.getData();
					roomName = data.getString("roomName");
					jid = data.getString("jid");
					reason = data.getString("reason");
					JaxmppHolder.getInstance().declineInvitation(jid, reason);
					break;
				case MsgType.kickOut:
					data = msg.getData();
					roomName = data.getString("roomName");
					jid = data.getString("jid");
					reason = data.getString("reason");
					JaxmppHolder.getInstance().kickOut(roomName, jid, reason);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Any exception from a case, such as a missing replyTo, is logged and swallowed so
				// the looper thread keeps running.
				Log.i(TAG, "handleMessage=Exception=" + e.toString());
				e.printStackTrace();
			}
		}

	}

	public static void receiveMessageExt(Message msg) {

	}

	/**
	 * Written by each login request on the handler thread.
	 */
	static int userUid;
	/**
	 * Reply target of the most recent incoming message. sendLoginStatus reads it.
	 */
	static Messenger clientMessenger;

	/**
	 * Wraps the bundle in a pooled Message with the given code. A RemoteException from a dead
	 * client is printed and dropped, but a null messenger throws to the caller.
	 */
	public static void relpyMesseger(Messenger msger, int what_, Bundle b) {
		Message m = Message.obtain(null, what_);
		m.setData(b);
		try {
			msger.send(m);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static Messenger getClientMessenger() {
		return clientMessenger;
	}

	public IMServer() {

		Log.i(TAG, "IMServer()");
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "onBind()");
		// The messenger is created on a separate looper thread; wait until it exists
		while (mMessenger == null) {
			try {
				// Polls every 200 ms with no time limit. The main thread stays blocked here until
				// the looper thread has created the messenger.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return mMessenger.getBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate()");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// prepare must run before the Handler is built, because the Handler binds to this
				// thread's looper. loop then blocks, processing messages until onDestroy quits it.
				Looper.prepare();
				mLooper = Looper.myLooper();
				// Assigned only after the handler exists, so onBind never returns a messenger
				// without a ready handler.
				mMessenger = new Messenger(new BoundServiceHandler(IMServer.this));
				Looper.loop();
			}
		}).start();

		// Created after the thread starts. Each onCreate replaces the static instance.
		mMqttManager = new MqttManager(this);
	}

	/**
	 * Sends login state to the last client that messaged the service. Before any client has
	 * messaged, the reply target is null and the resulting exception is logged like a send
	 * failure.
	 */
	public static void sendLoginStatus(boolean isLogin) {
		Bundle data = new Bundle();
		data.putBoolean("isLogin", isLogin);
		Message m = Message.obtain(null, MsgType.isLogin_status);
		m.setData(data);
		try {
			getClientMessenger().send(m);
		} catch (Exception e) {
			Log.i(TAG, isLogin + "=sendLoginStatus=Exception=" + e.toString());

		}
	}

	/**
	 * Static so the static handler class can reach it without a service instance.
	 */
	static MqttManager mMqttManager;

	/**
	 * onStartCommand方法是在客户端每次调用startService(Intent)方法时执行。
	 * 
	 * 
	 * startId指明当前服务的唯一ID，与stopSelfResult (int startId)配合使用，
	 * stopSelfResult
	 * 可以更安全地根据ID停止服务。元素onStartCommand有一个整形的返回值，返回值会告诉系统如果服务被杀死后要如何重建服务。该返回值必是以下常量之一：
	 * 
	 * START_NOT_STICKY：如果在执行完onStartCommand后，服务被异常kill掉，系统不会自动重启该服务。
	 * START_STICKY：如果在执行完onStartCommand后，服务被异常kill掉，系统会自动重启该服务，但不会重传Intent。
	 * START_REDELIVER_INTENT：重传Intent。使用这个返回值时，如果在执行完onStartCommand后，服务被异常kill掉，系统会自动重启该服务，
	 * 并将Intent的值传入。
	 * 
	 * 
	 * onDestroy方法在服务被停止时调用。多次调用startService不会重复创建Service对象、不会重复执行onCreate，
	 * 但会重复执行onStartCommand。
	 * 
	 * 
	 * 
	 * 注意：在使用Service时需要将非UI操作放在非UI线程进行。
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand()");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, "onUnbind()");
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		Log.i(TAG, "onRebind()");
		super.onRebind(intent);
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy()");
		if (mLooper != null) {
			// Ends the handler thread's loop. Messages still queued are discarded.
			mLooper.quit();
		}
		// The MQTT heartbeat and reconnect thread of this lifecycle stop with it.
		try {
			if (mMqttManager != null) {
				mMqttManager.onDestroy();
			}
		} catch (Exception e) {
			Log.i(TAG, "onDestroy=Exception=" + e.toString());
		}
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		Log.i(TAG, "onLowMemory()");
		super.onLowMemory();

	}

	public static void startSubscribeMqtt() {
		new Thread(new Runnable() {

			@Override
			public void run() {
			}
		}).start();
	}

}
