/* Stand-in for tigase jaxmpp (not served): the client's session, modules, events and connection state. */
package tigase.jaxmpp.core.client;

import org.jivesoftware.smack.XMPPConnection;

import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.eventbus.EventBus;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public abstract class JaxmppCore {
    public interface LoggedInHandler {
        void onLoggedIn(SessionObject sessionObject);

        class LoggedInEvent extends Event<LoggedInHandler> {
            public LoggedInEvent(Dispatch<LoggedInHandler> d) {
                super(d);
            }
        }
    }

    public interface LoggedOutHandler {
        void onLoggedOut(SessionObject sessionObject);

        class LoggedOutEvent extends Event<LoggedOutHandler> {
            public LoggedOutEvent(Dispatch<LoggedOutHandler> d) {
                super(d);
            }
        }
    }

    protected final EventBus eventBus = new EventBus();
    protected final SessionObject sessionObject = new SessionObject();
    protected final ModulesManager modulesManager = new ModulesManager(this);
    protected final Connector connector = new Connector(this);

    public EventBus getEventBus() {
        return eventBus;
    }

    public SessionObject getSessionObject() {
        return sessionObject;
    }

    public SessionObject getProperties() {
        return sessionObject;
    }

    public ModulesManager getModulesManager() {
        return modulesManager;
    }

    public <T extends XmppModule> T getModule(Class<T> type) {
        return modulesManager.getModule(type);
    }

    public Connector getConnector() {
        return connector;
    }

    /** The Smack connection that carries the session, or null before login. */
    public abstract XMPPConnection getConnection();

    public abstract boolean isConnected();

    public abstract void disconnect(boolean terminate) throws JaxmppException;

    public void disconnect() throws JaxmppException {
        disconnect(false);
    }

    public abstract void keepalive() throws JaxmppException;

    protected void setState(Connector.State state) {
        connector.setState(state);
    }

    protected void moduleOnConnection(XmppModule module, XMPPConnection connection) {
        module.onConnection(connection);
    }

    protected Iterable<XmppModule> modules() {
        return modulesManager.all();
    }
}
