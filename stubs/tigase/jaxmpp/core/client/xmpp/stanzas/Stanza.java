/* Stand-in for tigase jaxmpp (not served): a message, presence or iq with its addresses, id and type. */
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.xml.XMLException;

public class Stanza extends StreamPacket {
    JID from;
    JID to;
    String id;
    StanzaType type;

    /** A stanza made from what Smack received or answered. */
    public static Stanza of(org.jivesoftware.smack.packet.Stanza smack) {
        Stanza s = new Stanza();
        s.copyAddresses(smack);
        return s;
    }

    void copyAddresses(org.jivesoftware.smack.packet.Stanza smack) {
        from = smack.getFrom() == null ? null : JID.jidInstance(smack.getFrom().toString());
        to = smack.getTo() == null ? null : JID.jidInstance(smack.getTo().toString());
        id = smack.getStanzaId();
    }

    public JID getFrom() throws XMLException {
        return from;
    }

    public void setFrom(JID from) throws XMLException {
        this.from = from;
    }

    public JID getTo() throws XMLException {
        return to;
    }

    public void setTo(JID to) throws XMLException {
        this.to = to;
    }

    public String getId() throws XMLException {
        return id;
    }

    public void setId(String id) throws XMLException {
        this.id = id;
    }

    public StanzaType getType() throws XMLException {
        return type;
    }

    public void setType(StanzaType type) throws XMLException {
        this.type = type;
    }

    @Override
    public String getAsString() throws XMLException {
        return getClass().getSimpleName().toLowerCase() + " from=" + from + " to=" + to + " id=" + id + " type=" + type;
    }
}
