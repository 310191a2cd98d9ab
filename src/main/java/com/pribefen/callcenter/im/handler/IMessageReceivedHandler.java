/*
 * Turns incoming XMPP chat message bodies into JSON, stamps each with an onLineMsg flag based on
 * the time since login, and forwards it through IMServer's client messenger as an Android Message
 * with code 6. onMessageReceived extracts the body and hands it to receivedMsg. receivedMsg then
 * parses the same text as a BaseMsg. For message type 41 it compares the carried login time with
 * the one Login holds, logging out and sending code 8 when they differ. Both the flag and that
 * comparison depend on the login time held by Login.getInstance().
 */
package com.pribefen.callcenter.im.handler;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.pribefen.callcenter.im.Login;
import com.pribefen.callcenter.msg.BaseMsg;
import com.pribefen.callcenter.msg.LoginMsg;
import com.pribefen.callcenter.server.IMServer;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.utils.WQSLog;

import org.json.JSONObject;

import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.xml.XMLException;
import tigase.jaxmpp.core.client.xmpp.modules.chat.Chat;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;

public class IMessageReceivedHandler implements  MessageModule.MessageReceivedHandler  {
    static String TAG = "YBYIMLOG_ServiceReceived";
    /**
     * Both fields are replaced on each received message rather than kept per message.
     */
    Message replyMsg;
    Bundle msgBundle;

    public IMessageReceivedHandler() {
    }

    @Override
    public void onMessageReceived(SessionObject sessionObject, Chat chat, tigase.jaxmpp.core.client.xmpp.stanzas.Message stanza) {

        // Exceptions from parsing or sending are caught and logged here rather than passed back to
        // the library.
        try {
            String msg = null;
            try {
                msg = stanza.getBody();
            } catch (XMLException e) {
                e.printStackTrace();
            }

            if (stanza == null) {
                WQSLog.logCat(TAG, "stanza为空");
                return;
            }

            // A stanza without a body produces nothing to forward.
            if (msg == null) {
                WQSLog.logCat(TAG, "msg为空");
                return;
            }
            receivedMsg(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "异常=" + e.toString());
        }

    }


    public void receivedMsg(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            // messages arriving within 10 seconds of login are treated as offline messages
            long time = System.currentTimeMillis() - Login.getInstance().getLoginTime();

            // Example: with login at T, a message at T+4000 ms gives time 4000, which is under
            // 10000, so onLineMsg is false; a message at T+12000 gives true.
            if (time < 10 * 1000) {
                WQSLog.logCat(TAG, "离线消息");
                jsonObject.put("onLineMsg", false);
            } else {
                jsonObject.put("onLineMsg", true);
            }

            msgBundle = new Bundle();
            msgBundle.putString("msg", jsonObject.toString());
            replyMsg = Message.obtain(null, 6);
            replyMsg.setData(msgBundle);
            // The client gets the parsed JSON plus onLineMsg before any type check, so every
            // parsable message is forwarded, type 41 included.
            IMServer.getClientMessenger().send(replyMsg);


            // The raw json, not the copy carrying onLineMsg, is parsed a second time to read the
            // message type.
            BaseMsg mBaseMsg = JsonHelper.getInstance().json2obj(json, BaseMsg.class);

            if (mBaseMsg == null) {

                WQSLog.i(TAG, "mBaseMsg==null");
                return;
            }

            if (mBaseMsg.getMsgType() == 41) {

                LoginMsg mlgMsg = JsonHelper.getInstance().json2obj(json, LoginMsg.class);
                WQSLog.i(TAG, Login.getInstance().getLoginTime()+"=YBYIMLOG_Login=" + mlgMsg.getLoginTime());

                // a login from elsewhere with a different login time forces this session out
                if(Login.getInstance().getLoginTime()!=mlgMsg.getLoginTime()) {
                    Login.getInstance().logout();

                    msgBundle = new Bundle();
                    replyMsg = Message.obtain(null, 8);
                    IMServer.getClientMessenger().send(replyMsg);
                }

                // Type 41 messages stop here whether or not the login times differ.
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "receivedMsg=Exception=" + e.toString());
        }

    }

}
