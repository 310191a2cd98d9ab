/* Stand-in for tigase jaxmpp (not served): contacts' presence, from Smack's presence stanzas (room presences aside). */
package tigase.jaxmpp.core.client.xmpp.modules.presence;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smackx.muc.packet.MUCUser;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.XmppModule;
import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;

public class PresenceModule extends XmppModule {
    public interface ContactAvailableHandler {
        void onContactAvailable(SessionObject sessionObject, Presence stanza, JID jid, Presence.Show show, String status, Integer priority) throws JaxmppException;

        class ContactAvailableEvent extends Event<ContactAvailableHandler> {
            public ContactAvailableEvent(Dispatch<ContactAvailableHandler> d) {
                super(d);
            }
        }
    }

    public interface ContactChangedPresenceHandler {
        void onContactChangedPresence(SessionObject sessionObject, Presence stanza, JID jid, Presence.Show show, String status, Integer priority) throws JaxmppException;

        class ContactChangedPresenceEvent extends Event<ContactChangedPresenceHandler> {
            public ContactChangedPresenceEvent(Dispatch<ContactChangedPresenceHandler> d) {
                super(d);
            }
        }
    }

    public interface ContactUnavailableHandler {
        void onContactUnavailable(SessionObject sessionObject, Presence stanza, JID jid, String status);

        class ContactUnavailableEvent extends Event<ContactUnavailableHandler> {
            public ContactUnavailableEvent(Dispatch<ContactUnavailableHandler> d) {
                super(d);
            }
        }
    }

    private final Set<String> available = ConcurrentHashMap.newKeySet();

    public void addContactAvailableHandler(ContactAvailableHandler handler) {
        context.getEventBus().addHandler(ContactAvailableHandler.ContactAvailableEvent.class, handler);
    }

    public void addContactChangedPresenceHandler(ContactChangedPresenceHandler handler) {
        context.getEventBus().addHandler(ContactChangedPresenceHandler.ContactChangedPresenceEvent.class, handler);
    }

    public void addContactUnavailableHandler(ContactUnavailableHandler handler) {
        context.getEventBus().addHandler(ContactUnavailableHandler.ContactUnavailableEvent.class, handler);
    }

    @Override
    protected void onConnection(XMPPConnection connection) {
        available.clear();
        connection.addAsyncStanzaListener(stanza -> {
            if (MUCUser.from(stanza) != null || stanza.getFrom() == null) {
                return;
            }
            final Presence p = Presence.of((org.jivesoftware.smack.packet.Presence) stanza);
            final JID jid = JID.jidInstance(stanza.getFrom().toString());
            if (!((org.jivesoftware.smack.packet.Presence) stanza).isAvailable()) {
                available.remove(jid.toString());
                fire(new ContactUnavailableHandler.ContactUnavailableEvent(h -> h.onContactUnavailable(session(), p, jid, p.getStatus())));
            } else if (available.add(jid.toString())) {
                fire(new ContactAvailableHandler.ContactAvailableEvent(h -> h.onContactAvailable(session(), p, jid, p.getShow(), p.getStatus(), p.getPriority())));
            } else {
                fire(new ContactChangedPresenceHandler.ContactChangedPresenceEvent(h -> h.onContactChangedPresence(session(), p, jid, p.getShow(), p.getStatus(), p.getPriority())));
            }
        }, StanzaTypeFilter.PRESENCE);
    }
}
