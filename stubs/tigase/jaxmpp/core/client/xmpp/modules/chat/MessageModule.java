/* Stand-in for tigase jaxmpp (not served): one-to-one messages, sent and received through Smack. */
package tigase.jaxmpp.core.client.xmpp.modules.chat;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jxmpp.jid.impl.JidCreate;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.UIDGenerator;
import tigase.jaxmpp.core.client.XmppModule;
import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

public class MessageModule extends XmppModule {
    public interface MessageReceivedHandler {
        void onMessageReceived(SessionObject sessionObject, Chat chat, Message stanza);

        class MessageReceivedEvent extends Event<MessageReceivedHandler> {
            public MessageReceivedEvent(Dispatch<MessageReceivedHandler> d) {
                super(d);
            }
        }
    }

    @Override
    protected void onConnection(XMPPConnection connection) {
        connection.addAsyncStanzaListener(stanza -> {
            org.jivesoftware.smack.packet.Message smack = (org.jivesoftware.smack.packet.Message) stanza;
            if (smack.getType() == org.jivesoftware.smack.packet.Message.Type.groupchat) {
                return;
            }
            final Message message = Message.of(smack);
            final Chat chat = new Chat(smack.getFrom() == null ? null : JID.jidInstance(smack.getFrom().toString()));
            fire(new MessageReceivedHandler.MessageReceivedEvent(h -> h.onMessageReceived(session(), chat, message)));
        }, StanzaTypeFilter.MESSAGE);
    }

    public void sendMessage(Message message) throws JaxmppException {
        XMPPConnection connection = connection();
        try {
            StanzaType type = message.getType() == null ? StanzaType.normal : message.getType();
            String id = message.getId() != null ? message.getId() : UIDGenerator.next();
            connection.sendStanza(StanzaBuilder.buildMessage(id)
                    .to(JidCreate.from(message.getTo().toString()))
                    .ofType(org.jivesoftware.smack.packet.Message.Type.valueOf(type.name()))
                    .setBody(message.getBody())
                    .build());
        } catch (JaxmppException e) {
            throw e;
        } catch (Exception e) {
            throw new JaxmppException(e);
        }
    }
}
