/* Stand-in for tigase jaxmpp (not served): the client, handing on to a Smack XMPPTCPConnection. */
package tigase.jaxmpp.j2se;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import java.net.InetAddress;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.JaxmppCore;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.XmppModule;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.PingModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;

public class Jaxmpp extends JaxmppCore {
    private final ConnectionConfiguration configuration = new ConnectionConfiguration();
    private volatile AbstractXMPPConnection connection;

    public Jaxmpp() {
        modulesManager.register(new PingModule());
    }

    public ConnectionConfiguration getConnectionConfiguration() {
        return configuration;
    }

    @Override
    public XMPPConnection getConnection() {
        return connection;
    }

    /** Connects and signs in with the session's userBareJid and password; sync false does it on a thread of its own. */
    public void login(boolean sync) throws JaxmppException {
        if (!sync) {
            new Thread(() -> {
                try {
                    login(true);
                } catch (JaxmppException e) {
                    e.printStackTrace();
                }
            }).start();
            return;
        }
        BareJID user = sessionObject.getUserBareJid();
        String password = sessionObject.getProperty("password");
        if (user == null) {
            throw new JaxmppException("userBareJid not set");
        }
        setState(Connector.State.connecting);
        try {
            String server = configuration.server != null ? configuration.server : user.getDomain();
            XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                    .setUsernameAndPassword(user.getLocalpart(), password)
                    .setXmppDomain(user.getDomain())
                    .setHostAddress(InetAddress.getByName(server))
                    .setPort(configuration.port)
                    .setSecurityMode(SecurityMode.disabled)
                    .build();
            final XMPPTCPConnection conn = new XMPPTCPConnection(config);
            conn.addConnectionListener(new ConnectionListener() {
                @Override
                public void connectionClosed() {
                    closed(conn);
                }

                @Override
                public void connectionClosedOnError(Exception e) {
                    closed(conn);
                }
            });
            conn.addAsyncStanzaListener(stanza -> eventBus.fire(new Connector.StanzaReceivedHandler.StanzaReceivedEvent(
                    h -> h.onStanzaReceived(sessionObject, Stanza.of(stanza)))), stanza -> true);
            connection = conn;
            for (XmppModule module : modules()) {
                moduleOnConnection(module, conn);
            }
            conn.connect();
            setState(Connector.State.connected);
            eventBus.fire(new Connector.ConnectedHandler.ConnectedEvent(h -> h.onConnected(sessionObject)));
            conn.login();
            sessionObject.setUserProperty(SessionObject.BINDED_RESOURCE_JID, JID.jidInstance(conn.getUser().toString()));
            eventBus.fire(new LoggedInHandler.LoggedInEvent(h -> h.onLoggedIn(sessionObject)));
        } catch (Exception e) {
            AbstractXMPPConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
            setState(Connector.State.disconnected);
            throw e instanceof JaxmppException ? (JaxmppException) e : new JaxmppException(e);
        }
    }

    private void closed(XMPPConnection conn) {
        if (conn != connection) {
            return;
        }
        connection = null;
        sessionObject.setUserProperty(SessionObject.BINDED_RESOURCE_JID, null);
        setState(Connector.State.disconnected);
        eventBus.fire(new Connector.DisconnectedHandler.DisconnectedEvent(h -> h.onDisconnected(sessionObject)));
        eventBus.fire(new LoggedOutHandler.LoggedOutEvent(h -> h.onLoggedOut(sessionObject)));
    }

    @Override
    public boolean isConnected() {
        AbstractXMPPConnection conn = connection;
        return conn != null && conn.isConnected() && conn.isAuthenticated();
    }

    @Override
    public void disconnect(boolean terminate) throws JaxmppException {
        AbstractXMPPConnection conn = connection;
        if (conn != null) {
            setState(Connector.State.disconnecting);
            conn.disconnect();
            closed(conn);
        }
    }

    /** Smack's PingManager keeps an idle stream alive by itself; this only checks that it is still open. */
    @Override
    public void keepalive() throws JaxmppException {
        if (!isConnected()) {
            throw new JaxmppException("not connected");
        }
    }
}
