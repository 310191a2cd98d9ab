/*
 * Hooks into every stanza the connector receives and every element it sends. Both callbacks are
 * empty, so traffic passes through with no logging or change.
 */
package com.pribefen.callcenter.im.handler;

import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xmpp.stanzas.StreamPacket;

public class ReceivedSendingHandler implements Connector.StanzaReceivedHandler, Connector.StanzaSendingHandler {

    static  String TAG = "YBYIMLOG_"+ReceivedSendingHandler.class.getSimpleName();

    @Override
    public void onStanzaReceived(SessionObject sessionObject, StreamPacket stanza) {
    }

    /**
     * Returning without touching the element leaves outgoing data exactly as it was built.
     */
    @Override
    public void onStanzaSending(SessionObject sessionObject, Element elemen) throws JaxmppException {
    }

}
