/*
 * Logs the XMPP connector's connect and disconnect events under a shared tag prefix. It forwards
 * nothing and keeps no state.
 */
package com.pribefen.callcenter.im.handler;

import android.util.Log;

import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.SessionObject;

public class IConnectionHandler  implements Connector.ConnectedHandler,Connector.DisconnectedHandler{

    static String TAG= "YBYIMLOG_"+IConnectionHandler.class.getSimpleName();

    @Override
    public void onConnected(SessionObject sessionObject) {
        Log.i(TAG,"onConnected=1");
    }

    @Override
    public void onDisconnected(SessionObject sessionObject) {

        // The disconnect line records the session's bare JID, so the log shows which account
        // dropped.
        Log.w(TAG,"onDisconnected="+sessionObject.getUserBareJid());
    }
}
