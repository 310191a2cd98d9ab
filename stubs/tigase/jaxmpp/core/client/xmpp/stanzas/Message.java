/* Stand-in for tigase jaxmpp (not served): a message stanza, turned into Smack's when sent. */
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.xml.XMLException;

public class Message extends Stanza {
    String body;

    public static Message create() {
        Message m = new Message();
        m.type = StanzaType.normal;
        return m;
    }

    public static Message of(org.jivesoftware.smack.packet.Message smack) {
        Message m = new Message();
        m.from = smack.getFrom() == null ? null : JID.jidInstance(smack.getFrom().toString());
        m.to = smack.getTo() == null ? null : JID.jidInstance(smack.getTo().toString());
        m.id = smack.getStanzaId();
        m.type = StanzaType.valueOf(smack.getType().name());
        m.body = smack.getBody();
        return m;
    }

    public String getBody() throws XMLException {
        return body;
    }

    public void setBody(String body) throws XMLException {
        this.body = body;
    }
}
