/*
 * Manages one shared login to an XMPP server through a jaxmpp client kept in JaxmppHolder. login
 * stores the credentials and drops any live connection. init then configures the client from
 * IManager.IMServerip and registers the event handlers, and initListener starts a watcher thread
 * that logs in and re-checks the link about every 5 seconds. The jaxmpp callbacks (StatusHandler
 * and the ping callbacks) feed back into the fields that thread reads: isLogin, connecting,
 * lastPingSuccessTime and mSessionObject. currentTime marks which watcher thread is current, so a
 * later initListener or logout ends the older one.
 */
package com.pribefen.callcenter.im;

import android.util.Log;

import com.pribefen.callcenter.im.handler.IConnectionHandler;
import com.pribefen.callcenter.im.handler.IContactHandler;
import com.pribefen.callcenter.im.handler.IErrorHandler;
import com.pribefen.callcenter.im.handler.IMessageReceivedHandler;
import com.pribefen.callcenter.im.handler.MucEvent;
import com.pribefen.callcenter.im.handler.ReceivedSendingHandler;
import com.pribefen.callcenter.listener.LoginListener;
import com.pribefen.callcenter.msg.LoginMsg;
import com.pribefen.callcenter.server.IMServer;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.utils.NetConnectIMUtil;
import com.pribefen.callcenter.utils.WQSLog;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import tigase.jaxmpp.core.client.AsyncCallback;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.JaxmppCore;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.PingModule;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.presence.PresenceModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;
import tigase.jaxmpp.j2se.Jaxmpp;

public class Login {
    static String TAG = "YBYIMLOG_Login";
    /**
     * Eager instance returned by getInstance; StatusHandler and the ping callbacks update state
     * through it.
     */
    private static Login mLogin = new Login();
    String IMServerName;
    int uid;
    int appid;
    /**
     * Set true only in onLoggedIn. Set false by a disconnected state change, by onLoggedOut, or by
     * a ping timeout reported more than 60 s after sending. Writers are jaxmpp event threads and
     * the reader is the watcher thread, so an AtomicBoolean is used for visibility.
     */
    AtomicBoolean isLogin = new AtomicBoolean();
    LoginListener mLoginListener;
    private final Logger log = Logger.getLogger(getClass().getName());
    private String iMaccount;
    private final StatusHandler statusHandler = new StatusHandler();
    private String iMpsw = "";
    /**
     * Start time of the watcher's last pass; a pass runs only if at least 1000 ms have gone by
     * since then.
     */
    long mScheduledFutureTime1;

    public Login() {
        WQSLog.i(TAG, "public login()", true, 4);
    }

    public static Login getInstance() {
        return mLogin;
    }

    /**
     * If the same account is already logged in, only the listener is replaced: it gets code 1 and
     * status true is broadcast, with no reconnect. Any other call replaces the credentials, drops
     * the old connection and rebuilds the client. The account should be "user@host", because init
     * derives the MUC host from the part after "@".
     */
    public void login(String account, String psw, int uid, int appid, LoginListener mLoginListener) {
        WQSLog.i(TAG, "loginAccount>" + account);
        if (iMaccount != null && iMaccount.equals(account) && isLogin.get()) {
            this.mLoginListener = mLoginListener;
            if (this.mLoginListener != null) {
                this.mLoginListener.onConnectedLocal(iMaccount, 1, "和当前账号一样");
            }
            IMServer.sendLoginStatus(true);
            WQSLog.i(TAG, "此账号已经在登录");
            return;
        }
        this.mLoginListener = mLoginListener;//上一个账号的监听不再设置，登录时只需给一个新监听接口就可以

        this.iMaccount = account;
        this.iMpsw = psw;
        this.uid = uid;
        this.appid = appid;
        // An existing connection is disconnected before reconfiguring; a failure here is only
        // printed and login continues.
        Jaxmpp jaxmpp = JaxmppHolder.getInstance().getJaxmpp();
        if (jaxmpp != null && jaxmpp.isConnected()) {
            try {
                Log.i(TAG, "断开之前的登录连接=" + jaxmpp.getSessionObject().getUserBareJid());
                jaxmpp.disconnect(true);
            } catch (JaxmppException e) {
                e.printStackTrace();
            }
        }

        // init must run before initListener, because the watcher thread's first imLogin uses the
        // client that init configures.
        init();
        initListener();
    }

    /**
     * Standard XMPP client port, used when IMServerip carries no ":port" suffix; init overwrites
     * it on every call.
     */
    int imServerPort = 5222;

    /**
     * Splits IMServerip into host and port: "im.host:5223" gives IMServerName "im.host" and port
     * 5223, while a value without ":" keeps port 5222. A non-numeric port makes parseInt throw
     * NumberFormatException out of init and login.
     */
    public void init() {

        WQSLog.i(TAG, "login_init=" + IManager.IMServerip);
        if (IManager.IMServerip.contains(":")) {
            imServerPort = Integer.parseInt(IManager.IMServerip.split(":")[1]);
            IMServerName = IManager.IMServerip.split(":")[0];
        } else {
            imServerPort = 5222;
            IMServerName = IManager.IMServerip;
        }

        // Builds the MUC service name from the account's domain, e.g. "user@host" gives
        // "muc.host". With no "@", indexOf returns -1, so the whole account string is used.
        IManager.mucServerName = "muc." + iMaccount.substring(iMaccount.indexOf("@") + 1);

        // The settings below all go to whichever instance getJaxmpp returns after initJaxmpp.
        JaxmppHolder.getInstance().initJaxmpp();
        JaxmppHolder.getInstance().getJaxmpp().getProperties().setUserProperty("domainName", IMServerName);
        WQSLog.i(TAG, "login_init=" + iMaccount + "=***>IMServerName>" + IMServerName);
        JaxmppHolder.getInstance().getJaxmpp().getProperties().setUserProperty("userBareJid", BareJID.bareJIDInstance(iMaccount));
        JaxmppHolder.getInstance().getJaxmpp().getProperties().setUserProperty("password", iMpsw);
        JaxmppHolder.getInstance().getJaxmpp().getConnectionConfiguration().setServer(IMServerName);
        // The switch compares the whole IMServerip string. One exact host value gets a fixed port;
        // every other value, including that host written with a ":port" suffix, uses the parsed
        // imServerPort.
        switch (IManager.IMServerip) {
            case "192.168.5.12":
                JaxmppHolder.getInstance().getJaxmpp().getConnectionConfiguration().setPort(21705);
                break;
            default:
                JaxmppHolder.getInstance().getJaxmpp().getConnectionConfiguration().setPort(imServerPort);
                break;

        }

        JaxmppHolder.getInstance().getJaxmpp().getProperties().setUserProperty("domainName", IMServerName);// 域名
        JaxmppHolder.getInstance().getJaxmpp().getConnectionConfiguration().setUseSASL(false);
        // SSL连接只信任系统认可的服务器证书
        JaxmppHolder
                .getInstance()
                .getJaxmpp()
                .getProperties()
                .setUserProperty("TRUST_MANAGERS_KEY",
                        trustManagers);

        // Modules are registered before the handlers below are added. The single static mMucEvent
        // object receives every MUC event type listed.
        JaxmppHolder.getInstance().getJaxmpp().getModulesManager().register(new MessageModule());
        JaxmppHolder.getInstance().getJaxmpp().getModulesManager().register(new MucModule());
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(MucModule.MucMessageReceivedHandler.MucMessageReceivedEvent.class, mMucEvent);
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(MucModule.MessageErrorHandler.MessageErrorEvent.class, mMucEvent);

        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(MucModule.InvitationDeclinedHandler.InvitationDeclinedEvent.class, mMucEvent);
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(MucModule.InvitationReceivedHandler.InvitationReceivedEvent.class, mMucEvent);
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(MucModule.JoinRequestedHandler.JoinRequestedEvent.class, mMucEvent);
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(MucModule.NewRoomCreatedHandler.NewRoomCreatedEvent.class, mMucEvent);
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(MucModule.OccupantChangedNickHandler.OccupantChangedNickEvent.class, mMucEvent);
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(MucModule.OccupantChangedPresenceHandler.OccupantChangedPresenceEvent.class, mMucEvent);

        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(MucModule.OccupantComesHandler.OccupantComesEvent.class, mMucEvent);
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(MucModule.OccupantLeavedHandler.OccupantLeavedEvent.class, mMucEvent);
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(MucModule.PresenceErrorHandler.PresenceErrorEvent.class, mMucEvent);
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(MucModule.RoomClosedHandler.RoomClosedEvent.class, mMucEvent);
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(MucModule.YouJoinedHandler.YouJoinedEvent.class, mMucEvent);
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(MucModule.StateChangeHandler.StateChangeEvent.class, mMucEvent);

        // 监听好友
        JaxmppHolder.getInstance().getJaxmpp().getModulesManager().getModule(PresenceModule.class).addContactAvailableHandler(mIContactHandler);
        JaxmppHolder.getInstance().getJaxmpp().getModulesManager().getModule(PresenceModule.class).addContactChangedPresenceHandler(mIContactHandler);
        JaxmppHolder.getInstance().getJaxmpp().getModulesManager().getModule(PresenceModule.class).addContactUnavailableHandler(mIContactHandler);
        // 监听收发的报文
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(Connector.StanzaSendingHandler.StanzaSendingEvent.class, mReceivedSendingHandler);
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(Connector.StanzaReceivedHandler.StanzaReceivedEvent.class, mReceivedSendingHandler);
        // 监听好友消息
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(MessageModule.MessageReceivedHandler.MessageReceivedEvent.class, mIMessageReceivedHandler);
        // 监听ERROR
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(Connector.ErrorHandler.ErrorEvent.class, mIErrorHandler);
        // 监听链接
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(Connector.ConnectedHandler.ConnectedEvent.class, mIConnectionHandler);
        // Connection, state, login and logout events are wired here. StatusHandler is what moves
        // isLogin and connecting, and the watcher thread acts on them.
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(Connector.DisconnectedHandler.DisconnectedEvent.class, mIConnectionHandler);
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(Connector.StateChangedHandler.StateChangedEvent.class, statusHandler);

        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(JaxmppCore.LoggedOutHandler.LoggedOutEvent.class, statusHandler);
        JaxmppHolder.getInstance().getJaxmpp().getEventBus().addHandler(JaxmppCore.LoggedInHandler.LoggedInEvent.class, statusHandler);
    }

    /**
     * The thread captures the currentTime value set here and keeps looping only while the field
     * still holds it. A later initListener stamps a new time, and logout sets 0, so an older
     * thread leaves the loop at its next check.
     */
    void initListener() {
        WQSLog.i(TAG, "initListener start");
        currentTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    imLogin("first login");
                } catch (Exception e) {
                    e.printStackTrace();
                    WQSLog.i(TAG, "first login Exception " + e.toString());
                }
                // 再次调用 initListener 时旧线程结束
                long currentTime = Login.this.currentTime;
                while (currentTime == Login.this.currentTime) {
                    try {
                        Log.e(TAG, "initListener Thread start");
                        // Each pass ends with a 5000 ms sleep, so this gate normally passes. If it
                        // fails, control falls through to the break below and the thread ends.
                        if (System.currentTimeMillis() - mScheduledFutureTime1 >= 1000 * 1) {
                            Login.this.mScheduledFutureTime1 = System.currentTimeMillis();
                            try {
                                Connector mConnector;
                                // Branch order matters. With no network the connector is only
                                // stopped, and no login is tried. A network change stops it and
                                // logs in again. When logged in, an active connector gets
                                // keepalives and a ping, and any other connector state triggers a
                                // new login. When not logged in, a new login is tried.
                                if (!NetConnectIMUtil.isNetworkConnected()) {
                                    mConnector = JaxmppHolder.getInstance().getJaxmpp().getConnector();
                                    if (mConnector != null) {
                                        mConnector.stop(true);
                                    }
                                } else if (NetConnectIMUtil.isChangeConnected()) {//网络变化了
                                    mConnector = JaxmppHolder.getInstance().getJaxmpp().getConnector();
                                    if (mConnector != null) {
                                        mConnector.stop(true);
                                    }
                                    imLogin("保活线程登录中2");
                                } else if (isLogin()) {
                                    mConnector = JaxmppHolder.getInstance().getJaxmpp().getConnector();
                                    if (mConnector != null && (mConnector.getState() == Connector.State.connected || mConnector.getState() == Connector.State.connecting)) {
                                        mConnector.keepalive();
                                        JaxmppHolder.getInstance().getJaxmpp().keepalive();
                                        Log.e(TAG, "keepalive " + mConnector.getState());

                                        checkPingStatic();
                                    } else {
                                        imLogin("im  death 1");
                                    }
                                } else {
                                    imLogin("im  death 2");
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.w(TAG, "定时任务异常：" + e.toString());
                            }

                            if (!isLogin.get()) {
                                Log.w(TAG, "isLogin=" + isLogin);
                            }
                            // The current status is broadcast on every pass, whether or not
                            // anything changed.
                            IMServer.sendLoginStatus(isLogin.get());
                            // The continue skips the break, so the loop goes back to its
                            // currentTime check after the sleep.
                            Thread.sleep(5000);
                            continue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WQSLog.i(TAG, "initListener Exception " + e.toString());
                        continue;
                    }
                    break;
                }

            }
        }).start();
    }

    long lastloginTime = 0;
    boolean connecting = false;

    /**
     * Attempts are debounced. While connecting is true, calls within 10 s of the last start return
     * at once. connecting is cleared only by onLoggedOut, so after 10 s a new attempt goes ahead
     * anyway. lastloginTime and connecting are set before the null-account check, so even a call
     * that returns early starts the 10 s window.
     */
    void imLogin(String todo) {
        if (connecting) {
            if (System.currentTimeMillis() - lastloginTime < 1000 * 10) {
                WQSLog.i(TAG, "正在登录中>V0.0.2");
                return;
            }
        }
        lastloginTime = System.currentTimeMillis();
        connecting = true;
        WQSLog.i(TAG, "开始登录");
        if (iMaccount == null) {
            WQSLog.i(TAG, "iMaccount is null");
            return;
        }
        boolean isInternetReachable = NetConnectIMUtil.isNetworkConnected();
        long start1 = System.currentTimeMillis();
        if (isInternetReachable) {
            // Clears the destroy flag that logout sets, before reconnecting.
            JaxmppHolder.getInstance().setDestroy(false);
            try {
                // The connector is stopped before login(true) so the new attempt starts from a
                // stopped connector. Failures of either step are only logged and never reach the
                // caller.
                JaxmppHolder.getInstance().getJaxmpp().getConnector().stop(true);
            } catch (Exception e) {
                e.printStackTrace();
                WQSLog.i(TAG, "imLogin>JaxmppException1>" + e.toString());
            }
            try {
                JaxmppHolder.getInstance().getJaxmpp().login(true);
            } catch (Exception e) {
                e.printStackTrace();
                WQSLog.i(TAG, "imLogin>JaxmppException2>" + e.toString());
            }

        }
        WQSLog.i(TAG, todo + "=imLogin=" + isInternetReachable + "==" + (System.currentTimeMillis() - start1));
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    /**
     * Clearing iMaccount makes later imLogin calls return early. Setting currentTime to 0 ends the
     * watcher loop, since the stamp it holds is never 0. The disconnect runs on the shared
     * scheduled pool, not on the caller's thread, and the destroy flag is set before it.
     */
    public void logout() {
        iMaccount = null;
        currentTime = 0;
        IManager.getScheduledThreadPool().submit(new Runnable() {
            public void run() {
                try {
                    WQSLog.i(TAG, "logout");
                    JaxmppHolder.getInstance().setDestroy(true);
                    JaxmppHolder.getInstance().getJaxmpp().disconnect(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public String getAccount() {
        return iMaccount;
    }

    public boolean isLogin() {
        return isLogin.get();
    }

    /**
     * The reason string is logged only when the flag goes to false.
     */
    public void setLogin(boolean isLogin, String s) {

        if (!isLogin) {
            WQSLog.i(TAG, "setLogin=" + s);
        }
        this.isLogin.set(isLogin);
    }

    private class StatusHandler implements Connector.StateChangedHandler, JaxmppCore.LoggedInHandler, JaxmppCore.LoggedOutHandler {
        @Override
        public void onStateChanged(SessionObject sessionObject, Connector.State oldState, Connector.State newState) {

            Log.i(TAG, "Service onStateChanged1=" + newState);

            switch (newState) {
                // Only the disconnected state changes isLogin; other states are ignored here, and
                // onLoggedIn is what sets it back to true.
                case disconnected: {
                    Login.getInstance().setLogin(false, "onStateChanged disconnected");
                    break;
                }

                default:

                    break;
            }


        }

        @Override
        public void onLoggedIn(SessionObject sessionObject1) {

            mSessionObject = sessionObject1;
            Log.i(TAG, "onLoggedIn");
            lastPingSuccessTime = System.currentTimeMillis();

            if (mLoginListener != null) {
                mLoginListener.onConnectedLocal(iMaccount, 0, "在线");
            }
            Login.getInstance().setLogin(true, "IConnectionHandler");
            IMServer.sendLoginStatus(true);

            loginTime = System.currentTimeMillis();
            Log.i(TAG, "loginTime>" + loginTime);

            LoginMsg mLoginMsg = new LoginMsg();
            mLoginMsg.setLoginTime(loginTime);

            String LoginMsg = JsonHelper.getInstance().Obj2Json(mLoginMsg);
            JaxmppHolder.getInstance().sendMessage(Login.this.getAccount(), LoginMsg);
        }

        @Override
        public void onLoggedOut(SessionObject arg0) {
            Log.i(TAG, "onLoggedOut");
            connecting = false;
            Login.getInstance().setLogin(false, "onLoggedOut");
            if (mLoginListener != null) {
                mLoginListener.onDisconnectedLocal(iMaccount, 3, "断开连接了");
            }
        }

    }

    /**
     * Static handlers shared by every Login instance and reused on each init.
     */
    static IContactHandler mIContactHandler = new IContactHandler();
    static IMessageReceivedHandler mIMessageReceivedHandler = new IMessageReceivedHandler();
    static IErrorHandler mIErrorHandler = new IErrorHandler();
    static ReceivedSendingHandler mReceivedSendingHandler = new ReceivedSendingHandler();
    static MucEvent mMucEvent = new MucEvent();
    /**
     * Static and written from ping callbacks and onLoggedIn; getNetworkState compares it with the
     * current time.
     */
    static long lastPingSuccessTime = System.currentTimeMillis();

    public long getLoginTime() {
        return loginTime;
    }

    long loginTime;
    SessionObject mSessionObject;

    ScheduledFuture serverHeartScheduled;

    /**
     * At most one ping is in flight: checkPing is false while waiting, and each callback or a
     * thrown exception sets it back to true. A ping needs the session from onLoggedIn and its
     * bound resource JID, and it targets that JID's domain.
     */
    public void checkPingStatic() {
        if (mSessionObject == null || !checkPing) {
            WQSLog.i(TAG, "mSessionObject==null || " + checkPing);
            return;
        }
        JID mJID = (JID) mSessionObject.getProperty("BINDED_RESOURCE_JID");
        if (mJID == null) {
            return;
        }
        checkPingtime = System.currentTimeMillis();
        checkPing = false;
        try {
            PingModule mPingModule = JaxmppHolder.getInstance().getJaxmpp().getModulesManager().getModule(PingModule.class);
            mPingModule.ping(JID.jidInstance(mJID.getDomain()), new AsyncCallback() {
                @Override
                public void onError(Stanza responseStanza, XMPPException.ErrorCondition error) {
                    WQSLog.i(TAG, "ping ErrorCondition=" + error.getErrorCode() + (System.currentTimeMillis() - checkPingtime));
                    checkPing = true;
                }

                @Override
                public void onSuccess(Stanza responseStanza) {
                    WQSLog.i(TAG, "ping success=" + (System.currentTimeMillis() - checkPingtime));
                    lastPingSuccessTime = System.currentTimeMillis();
                    checkPing = true;
                }

                @Override
                public void onTimeout() {
                    WQSLog.i(TAG, "ping timeout=" + (System.currentTimeMillis() - checkPingtime));
                    // Example: a timeout reported 30 s after sending keeps isLogin, but one
                    // reported at 61 s clears it, and the watcher's next pass then calls imLogin.
                    if (System.currentTimeMillis() - checkPingtime > 1000 * 60) {
                        Login.getInstance().setLogin(false, "onTimeout");//未登录
                    }
                    checkPing = true;
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
            checkPing = true;
        }
    }

    long checkPingtime;
    boolean checkPing = true;

    public enum NetworState {connected, connectedUnusable, disconnected}

    /**
     * Example: last ping success at 100000 ms and now 170000 ms gives 70000 > 60000, so the result
     * is connectedUnusable. Every call that returns connectedUnusable also notifies the listener
     * with code 3.
     */
    public NetworState getNetworkState() {
        if (NetConnectIMUtil.isNetworkConnected()) {
            if (System.currentTimeMillis() - lastPingSuccessTime > 1000 * 60) {
                if (mLoginListener != null) {
                    mLoginListener.onDisconnectedLocal(iMaccount, 3, "connected unusable");
                }
                return NetworState.connectedUnusable;
            } else {
                return NetworState.connected;
            }
        }
        return NetworState.disconnected;
    }

    /**
     * Both overrides only delegate to the IConnectionHandler base methods.
     */
    IConnectionHandler mIConnectionHandler = new IConnectionHandler() {
        @Override
        public void onConnected(SessionObject sessionObject) {
            super.onConnected(sessionObject);
        }

        @Override
        public void onDisconnected(SessionObject sessionObject) {
            super.onDisconnected(sessionObject);
        }
    };

    /**
     * Start stamp of the current watcher thread; 0 after logout.
     */
    long currentTime;

    /**
     * Server certificate chains are checked against the platform's default trust store: a
     * TrustManagerFactory initialised with a null KeyStore loads it, and it is rebuilt on every
     * check.
     */
    TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                ((X509TrustManager) factory.getTrustManagers()[0]).checkServerTrusted(chain, authType);
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                // A failure to load the default store is rethrown as CertificateException, so the
                // handshake fails instead of skipping the check.
                throw new CertificateException(e);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }};

}
