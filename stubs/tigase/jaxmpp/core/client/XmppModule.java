/* Stand-in for tigase jaxmpp (not served): a module of the client, joined to each new Smack connection. */
package tigase.jaxmpp.core.client;

import org.jivesoftware.smack.XMPPConnection;

import tigase.jaxmpp.core.client.eventbus.Event;

public abstract class XmppModule {
    protected JaxmppCore context;

    void attach(JaxmppCore context) {
        this.context = context;
    }

    /** Called for each new connection, before it connects, to add the module's listeners. */
    protected void onConnection(XMPPConnection connection) {
    }

    protected void fire(Event<?> event) {
        context.getEventBus().fire(event);
    }

    protected SessionObject session() {
        return context.getSessionObject();
    }

    protected XMPPConnection connection() throws tigase.jaxmpp.core.client.exceptions.JaxmppException {
        XMPPConnection c = context.getConnection();
        if (c == null || !c.isConnected()) {
            throw new tigase.jaxmpp.core.client.exceptions.JaxmppException("not connected");
        }
        return c;
    }
}
