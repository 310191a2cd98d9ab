/* Stand-in for tigase jaxmpp (not served): the connection's state, its events, and stopping it. */
package tigase.jaxmpp.core.client;

import tigase.jaxmpp.core.client.connector.StreamError;
import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xmpp.stanzas.StreamPacket;

public class Connector {
    public enum State {
        connecting, connected, disconnecting, disconnected
    }

    public interface ConnectedHandler {
        void onConnected(SessionObject sessionObject);

        class ConnectedEvent extends Event<ConnectedHandler> {
            public ConnectedEvent(Dispatch<ConnectedHandler> d) {
                super(d);
            }
        }
    }

    public interface DisconnectedHandler {
        void onDisconnected(SessionObject sessionObject);

        class DisconnectedEvent extends Event<DisconnectedHandler> {
            public DisconnectedEvent(Dispatch<DisconnectedHandler> d) {
                super(d);
            }
        }
    }

    public interface StateChangedHandler {
        void onStateChanged(SessionObject sessionObject, State oldState, State newState) throws JaxmppException;

        class StateChangedEvent extends Event<StateChangedHandler> {
            public StateChangedEvent(Dispatch<StateChangedHandler> d) {
                super(d);
            }
        }
    }

    public interface StanzaReceivedHandler {
        void onStanzaReceived(SessionObject sessionObject, StreamPacket stanza);

        class StanzaReceivedEvent extends Event<StanzaReceivedHandler> {
            public StanzaReceivedEvent(Dispatch<StanzaReceivedHandler> d) {
                super(d);
            }
        }
    }

    public interface StanzaSendingHandler {
        void onStanzaSending(SessionObject sessionObject, Element element) throws JaxmppException;

        class StanzaSendingEvent extends Event<StanzaSendingHandler> {
            public StanzaSendingEvent(Dispatch<StanzaSendingHandler> d) {
                super(d);
            }
        }
    }

    public interface ErrorHandler {
        void onError(SessionObject sessionObject, StreamError condition, Throwable caught) throws JaxmppException;

        class ErrorEvent extends Event<ErrorHandler> {
            public ErrorEvent(Dispatch<ErrorHandler> d) {
                super(d);
            }
        }
    }

    private final JaxmppCore jaxmpp;
    private volatile State state = State.disconnected;

    Connector(JaxmppCore jaxmpp) {
        this.jaxmpp = jaxmpp;
    }

    public State getState() {
        return state;
    }

    void setState(final State newState) {
        final State old = state;
        state = newState;
        if (old != newState) {
            jaxmpp.getEventBus().fire(new StateChangedHandler.StateChangedEvent(
                    h -> h.onStateChanged(jaxmpp.getSessionObject(), old, newState)));
        }
    }

    public void stop(boolean terminate) throws JaxmppException {
        jaxmpp.disconnect(terminate);
    }

    /** Sends a whitespace ping to keep the stream open. */
    public void keepalive() throws JaxmppException {
        jaxmpp.keepalive();
    }
}
