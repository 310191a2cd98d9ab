/* Stand-in for tigase jaxmpp (not served): a message stanza, turned into Smack's when sent. */
package tigase.jaxmpp.core.client.xmpp.stanzas;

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
        m.copyAddresses(smack);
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
