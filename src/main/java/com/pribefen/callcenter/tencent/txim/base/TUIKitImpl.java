/*
 * Sets up the Tencent IM SDK and turns incoming text messages into call-center queue actions. init
 * stores the context and configs, fills in a default GeneralConfig and cache directory, then
 * initIM builds the SDK and user configs, attaches listeners and registers a message listener.
 * That listener parses each text element as a JSON QueueUser, posts an event, and dispatches on
 * msgType: it replies to the sender, updates the shared QueueManager.queueUserList through
 * initQueue, or stops call timers. initQueue is synchronized and makes every list add or remove in
 * this class, notifying the queue listener after each change.
 */
package com.pribefen.callcenter.tencent.txim.base;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pribefen.callcenter.control.Call;
import com.pribefen.callcenter.depot.QueueManager;
import com.pribefen.callcenter.event.Event;
import com.pribefen.callcenter.event.EventBusUtil;
import com.pribefen.callcenter.im.ReceivedMsg;
import com.pribefen.callcenter.mode.QueueUser;
import com.pribefen.callcenter.tencent.txim.TUIKit;
import com.pribefen.callcenter.tencent.txim.config.GeneralConfig;
import com.pribefen.callcenter.tencent.txim.config.TUIKitConfigs;
import com.pribefen.callcenter.tencent.txim.modules.MessageRevokedManager;
import com.pribefen.callcenter.tencent.txim.utils.BackgroundTasks;
import com.pribefen.callcenter.tencent.txim.utils.FileUtil;
import com.pribefen.callcenter.tencent.txim.utils.UpWxLog;
import com.pribefen.callcenter.utils.WQSLog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSNSChangeInfo;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;
import com.tencent.imsdk.friendship.TIMFriendPendencyInfo;
import com.tencent.imsdk.friendship.TIMFriendshipListener;

import java.util.List;

import org.json.JSONObject;

public class TUIKitImpl {
	/**
	 * Created when the class loads, so it is bound to that thread's looper; initQueue posts its
	 * listener callbacks through it.
	 */
	static Handler mMainHandler = new Handler();
	private static Context sAppContext;
	private static TUIKitConfigs sConfigs;
	private static final String TAG = "YBYLOG_TXIMREC";
	static Gson mGson = new Gson();

	/**
	 * Counts type-56 count reports since the last type-57 message resets it; it is only logged.
	 */
	static int countTime = 0;

	/**
	 * Written only by the connection listener: true after connect, false after disconnect.
	 */
	static boolean sIMSDKConnected;

	/**
	 * The GeneralConfig must exist before initIM runs, because initIM reads the log level and log
	 * print flag from it.
	 */
	public static void init(Context context, int SDKAppID, TUIKitConfigs configs) {
		Log.e("TUIKit", "init tuikit version: 4.5.45");

		sAppContext = context;
		sConfigs = configs;
		if (sConfigs.getGeneralConfig() == null) {
			GeneralConfig generalConfig = new GeneralConfig();
			sConfigs.setGeneralConfig(generalConfig);
		}
		// Overwritten on every call, even when the caller supplied its own GeneralConfig.
		sConfigs.getGeneralConfig().setAppCacheDir(context.getFilesDir().getPath());
		initIM(context, SDKAppID);

		BackgroundTasks.initInstance();
		FileUtil.initPath();
	}

	/**
	 * Forwards the SDK result to callBack with TAG as the module name, so callBack must not be
	 * null.
	 */
	public static void login(String sdkAppId, String userSig, final IUIKitCallBack callBack) {

		TIMManager.getInstance().login(sdkAppId, userSig, new TIMCallBack() {
			@Override
			public void onError(int i, String s) {
				callBack.onError(TAG, i, s);
			}

			@Override
			public void onSuccess() {
				callBack.onSuccess(null);
			}
		});
	}

	public static void unInit() {

	}

	private static void initIM(Context context, int SDKAppID) {
		// A caller-supplied SDK config is reused; otherwise one is built from SDKAppID and stored
		// back so getConfigs returns it later.
		TIMSdkConfig sdkConfig = sConfigs.getSdkConfig();
		if (sdkConfig == null) {
			sdkConfig = new TIMSdkConfig(SDKAppID);
			sConfigs.setSdkConfig(sdkConfig);
		}
		GeneralConfig generalConfig = sConfigs.getGeneralConfig();
		sdkConfig.setLogLevel(generalConfig.getLogLevel());
		sdkConfig.enableLogPrint(generalConfig.isLogPrint());
		TIMManager.getInstance().init(context, sdkConfig);
		TIMUserConfig userConfig = new TIMUserConfig();
		// Read receipts are switched on, but the receipts received are only logged by count.
		userConfig.setReadReceiptEnabled(true);

		userConfig.setMessageReceiptListener(new TIMMessageReceiptListener() {
			@Override
			public void onRecvReceipt(List<TIMMessageReceipt> list) {
				Log.i(TAG, "onRecvReceipt: " + list.size());
			}
		});

		// A forced logout and an expired signature both go to unInit.
		userConfig.setUserStatusListener(new TIMUserStatusListener() {
			@Override
			public void onForceOffline() {
				unInit();
			}

			@Override
			public void onUserSigExpired() {
				unInit();
			}
		});

		userConfig.setConnectionListener(new TIMConnListener() {
			@Override
			public void onConnected() {
				sIMSDKConnected = true;

			}

			@Override
			public void onDisconnected(int code, String desc) {
				sIMSDKConnected = false;

			}

			@Override
			public void onWifiNeedAuth(String name) {

			}
		});

		userConfig.setRefreshListener(new TIMRefreshListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onRefreshConversation(List<TIMConversation> conversations) {
			}
		});

		userConfig.setGroupEventListener(new TIMGroupEventListener() {
			@Override
			public void onGroupTipsEvent(TIMGroupTipsElem elem) {

			}
		});
		userConfig.setFriendshipListener(new TIMFriendshipListener() {
			@Override
			public void onAddFriends(List<String> list) {
				Log.i(TAG, "onAddFriends: " + list.size());

			}

			@Override
			public void onDelFriends(List<String> list) {
				Log.i(TAG, "onDelFriends: " + list.size());
			}

			@Override
			public void onFriendProfileUpdate(List<TIMSNSChangeInfo> list) {
				Log.i(TAG, "onFriendProfileUpdate: " + list.size());

			}

			@Override
			public void onAddFriendReqs(List<TIMFriendPendencyInfo> list) {
				Log.i(TAG, "onAddFriendReqs: " + list.size());

			}
		});


		// Returns false for every batch, so the SDK can still pass the messages to other
		// listeners.
		TIMMessageListener TIMMessageListener = new TIMMessageListener() {
			@Override
			public boolean onNewMessages(List<TIMMessage> msgs) {
				try {
					for (TIMMessage message : msgs) {
						Log.i(TAG, "IM收到新消息: " + message.getSender() + ">" + message.toString());
						// Only Text elements are read; elements of any other type are passed over.
						for (int k = 0; k < message.getElementCount(); k++) {
							TIMElem elem = message.getElement(k);
							if (elem.getType() == TIMElemType.Text) {
								String txt = ((TIMTextElem) elem).getText();
								// Every text is reported with code "30" before parsing, so text
								// that is not JSON is reported too.
								UpWxLog.upWxLogNew("30", txt);
								QueueUser mQueueUser;
								try {
									mQueueUser = mGson.fromJson(txt, QueueUser.class);
								} catch (JsonSyntaxException e) {
									// A text that is no queue message is skipped; the rest are still read.
									continue;
								}
								// Gson gives null for empty text, which is skipped like unparsable
								// text.
								if (mQueueUser == null) {
									continue;
								}
								mQueueUser.setsDKType(5);

								// Event 13 goes out for every parsed message, whatever its
								// msgType.
								EventBusUtil.sendEvent(new Event(13, mQueueUser));
								// Type 0 is a queue request. initQueue may store this same object,
								// so switching it to type 1 for the reply also changes the stored
								// entry.
								if (mQueueUser.getMsgType() == 0) {
									initQueue(mQueueUser);
									//给客户发送排队的消息
									mQueueUser.setMsgType(1);//排队消息
									TUIKit.sendUserMessage(mQueueUser.getUid() + "", mGson.toJson(mQueueUser));
								} else if (mQueueUser.getMsgType() == 2) {
									//客户掉线后的消息处理
									mQueueUser.setMsgType(3);
									// The type 3 reply goes out first. Setting callStatus to 15
									// then makes initQueue remove the matching entry and end any
									// call with that user.
									TUIKit.sendUserMessage(mQueueUser.getUid() + "", mGson.toJson(mQueueUser));
									Log.i(TAG, "countTime>" + countTime + "收到用户退出排队，反馈消息3");
									mQueueUser.setCallStatus(15);
									initQueue(mQueueUser);

								} else if (mQueueUser.getMsgType() == 10) {
									//取消会话
									Call.getInstance().stopTimer(mQueueUser);
									EventBusUtil.sendEvent(new Event(10, mQueueUser));
								} else if (mQueueUser.getMsgType() == 8) {
									// Type 8 takes the same steps as type 10: stop the user's
									// timer, then send event 10.
									Call.getInstance().stopTimer(mQueueUser);
									//取消排队
									EventBusUtil.sendEvent(new Event(10, mQueueUser));
								} else if (mQueueUser.getMsgType() == 60) {
									// A type 60 message only gets a type 61 reply to the same uid.
									mQueueUser.setMsgType(61);
									TUIKit.sendUserMessage(mQueueUser.getUid() + "", mGson.toJson(mQueueUser));
								} else if (mQueueUser.getMsgType() == 56) {//客户数量反馈
									// The count is read from the raw text. If it is missing,
									// getInt throws, and the outer catch then drops the rest of
									// the batch.
									JSONObject jb = new JSONObject(txt);
									int count = jb.getInt("count");
									countTime++;
									Log.i(TAG, "countTime>" + countTime + ",count>" + count);
								} else if (mQueueUser.getMsgType() == 57) {
									countTime = 0;
								} else if (mQueueUser.getMsgType() == 64) {
									// A heartbeat updates every queued entry whose sessionID
									// matches, not just the first one.
									for (QueueUser q : QueueManager.queueUserList) {
										if (mQueueUser.getSessionID() == q.getSessionID()) {
											q.setSdkVersion(1);
											q.setHeartTime(System.currentTimeMillis());
											WQSLog.i(TAG, "更新用户在线心跳时间");
										}
									}
								} else if (mQueueUser.getMsgType() == 63) {

								} else {
									// Types 63 and 64 excepted, any type not handled above, such
									// as 1 or 3, ends up as event 10.
									EventBusUtil.sendEvent(new Event(10, mQueueUser));
								}
							}
						}
					}

				} catch (Exception e) {
					// A failure here ends processing of the whole batch, including later messages.
					e.printStackTrace();
				}
				return false;
			}
		};
		TIMManager.getInstance().addMessageListener(TIMMessageListener);

		userConfig.setMessageRevokedListener(MessageRevokedManager.getInstance());

		// Applied only after every listener is attached, so the SDK sees the complete user config.
		TIMManager.getInstance().setUserConfig(userConfig);
	}

	public static Context getAppContext() {
		return sAppContext;
	}

	/**
	 * Loads the configs lazily if init has not run yet.
	 */
	public static TUIKitConfigs getConfigs() {
		if (sConfigs == null) {
			sConfigs = TUIKitConfigs.getConfigs();
		}
		return sConfigs;
	}

	/**
	 * Serialised on the class so message callbacks cannot change the queue list concurrently. Only
	 * the first entry with the same uid and uidType is acted on.
	 */
	public static synchronized void initQueue(final QueueUser mQUser) {
		if (mQUser == null) {
			Log.i(TAG, "mQUser==null");
			return;
		}
		//判断是不是单个直接到中心的重连
		for (QueueUser mQueue : QueueManager.queueUserList) {
			// Removing from the list inside this for-each only works because every branch returns
			// before the iterator advances.
			if (mQueue.getUid() == mQUser.getUid() && mQueue.getUidType() == mQUser.getUidType()) {
				// callStatus 15 means the user leaves. The stored entry is removed, the listener
				// is updated, and event 4 carries the removed entry rather than the incoming one.
				if (mQUser.getCallStatus() == 15) {
					//移除
					QueueManager.queueUserList.remove(mQueue);
					Log.i(TAG, "  queueUserList.remove(mQueueUser);");
					if (ReceivedMsg.mQueueUserListenner != null) {
						ReceivedMsg.mQueueUserListenner.updateQueueUserListLocal(QueueManager.queueUserList);
					}
					//判断是否需要取消通知
					EventBusUtil.sendEvent(new Event(4, mQueue));
					if (ReceivedMsg.mQueueUserListenner != null) {
						ReceivedMsg.mQueueUserListenner.updateQueueUserListLocal(QueueManager.queueUserList);
					}

					//对正在通话中的人员进行处理
					if (mQUser.getUid() == Call.getInstance().getmQueueUser().getUid()) {
						// When the leaving user is the one on the current call, the call is ended
						// first. Call.getInstance().getmQueueUser() must not be null when this
						// branch runs.
						WQSLog.i(TAG, "用户发的退出排队的消息1");
						Call.getInstance().endInitSdk(mQUser);
						WQSLog.i(TAG, "用户发的退出排队的消息2");
						// Both branches post the same status-8 callback, so the listener runs on
						// the handler's thread rather than the IM callback thread.
						mMainHandler.post(new Runnable() {
							@Override
							public void run() {
								WQSLog.i(TAG, "用户发的退出排队的消息3");
								if (ReceivedMsg.getmQueueUserListenner() != null) {
									WQSLog.i(TAG, "用户发的退出排队的消息4=" + mQUser.getSessionID());
									ReceivedMsg.getmQueueUserListenner().callStatusLocal(mQUser, 8, "用户发送的结束会话");
								}
							}
						});

					} else {
						mMainHandler.post(new Runnable() {
							@Override
							public void run() {
								WQSLog.i(TAG, "用户发的退出排队的消息3");
								if (ReceivedMsg.getmQueueUserListenner() != null) {
									WQSLog.i(TAG, "用户发的退出排队的消息4=" + mQUser.getSessionID());
									ReceivedMsg.getmQueueUserListenner().callStatusLocal(mQUser, 8, "用户发送的结束会话");
								}
							}
						});
					}

				} else {
					//重新排队
					if (mQueue.getSessionID() != mQUser.getSessionID()) {
						// A new session for a queued user replaces the old record with the new
						// object, appended at the end. When the session is the same, the stored
						// entry is kept as it is.
						mQUser.setRemark("由于用户重新呼叫，移除之前的记录");
						QueueManager.queueUserList.remove(mQueue);
						Log.i(TAG, "1 add  mQUser " + mQUser.getSessionID());
						QueueManager.queueUserList.add(mQUser);
					}
					if (ReceivedMsg.mQueueUserListenner != null) {
						ReceivedMsg.mQueueUserListenner.updateQueueUserListLocal(QueueManager.queueUserList);
					}
				}
				return;
			}
		}
		// A leave message from a user who is not queued changes nothing.
		if (mQUser.getCallStatus() == 15) {
			return;
		}
		//用于验证是不是列表中是不是有之前的排队序列（用于更新身份）
		boolean isExist = false;
		for (QueueUser mQueue : QueueManager.queueUserList) {
			if (mQueue.getUid() == mQUser.getUid() && mQueue.getUidType() == mQUser.getUidType()) {
				isExist = true;
			}
		}
		if (!isExist) {
			// A new user is appended, so the list keeps arrival order.
			QueueManager.queueUserList.add(mQUser);
		}
		if (ReceivedMsg.mQueueUserListenner != null) {
			ReceivedMsg.mQueueUserListenner.updateQueueUserListLocal(QueueManager.queueUserList);
		}
	}

}
