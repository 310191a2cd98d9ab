/*
 * Receives contact presence events from the jaxmpp presence module: available, changed presence
 * and unavailable. For each one it only prints a fixed marker to standard output, ignoring the
 * stanza, JID, show, status and priority it is given.
 */
package com.pribefen.callcenter.im.handler;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.presence.PresenceModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;

public class IContactHandler implements PresenceModule.ContactAvailableHandler
        , PresenceModule.ContactUnavailableHandler
        , PresenceModule.ContactChangedPresenceHandler {

    @Override
    public void onContactAvailable(SessionObject sessionObject, Presence stanza, JID jid, Presence.Show show, String status, Integer priority) throws JaxmppException {
        // The markers 1, 2 and 3 tell the three callbacks apart in standard output; nothing is
        // stored or passed on.
        System.out.println("1");
    }

    @Override
    public void onContactChangedPresence(SessionObject sessionObject, Presence stanza, JID jid, Presence.Show show, String status, Integer priority) throws JaxmppException {
        System.out.println("2");
    }

    @Override
    public void onContactUnavailable(SessionObject sessionObject, Presence stanza, JID jid, String status) {
        System.out.println("3");
    }
}
