/*
 * Receives stream errors from the XMPP connector. The callback body is empty, so errors reach no
 * log or listener from here.
 */
package com.pribefen.callcenter.im.handler;

import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.connector.StreamError;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public class IErrorHandler implements Connector.ErrorHandler {
    static String TAG= "YBYIMLOG_"+IErrorHandler.class.getSimpleName();

    /**
     * Returns without reading the session, the stream error or the throwable.
     */
    @Override
    public void onError(SessionObject sessionObject, StreamError streamError, Throwable throwable) throws JaxmppException {
    }
}
