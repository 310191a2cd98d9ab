/* Stand-in for tigase jaxmpp (not served): a presence stanza. */
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.xml.XMLException;

public class Presence extends Stanza {
    public enum Show {
        away, chat, dnd, online, xa
    }

    Show show;
    String status;
    Integer priority;

    public static Presence of(org.jivesoftware.smack.packet.Presence smack) {
        Presence p = new Presence();
        p.copyAddresses(smack);
        p.type = smack.isAvailable() ? StanzaType.available : StanzaType.unavailable;
        p.show = smack.getMode() == null || smack.getMode() == org.jivesoftware.smack.packet.Presence.Mode.available
                ? Show.online : Show.valueOf(smack.getMode().name());
        p.status = smack.getStatus();
        p.priority = smack.getPriority();
        return p;
    }

    public Show getShow() throws XMLException {
        return show;
    }

    public String getStatus() throws XMLException {
        return status;
    }

    public Integer getPriority() throws XMLException {
        return priority;
    }

    /** The nickname in a room: the resource of the sender's room JID. */
    public String getNickname() throws XMLException {
        return from == null ? null : from.getResource();
    }
}
