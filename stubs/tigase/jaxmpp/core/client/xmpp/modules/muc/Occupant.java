/* Stand-in for tigase jaxmpp (not served): someone in a room, with the presence that they sent there. */
package tigase.jaxmpp.core.client.xmpp.modules.muc;

import tigase.jaxmpp.core.client.xml.XMLException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;

public class Occupant {
    private final Presence presence;

    public Occupant(Presence presence) {
        this.presence = presence;
    }

    public Presence getPresence() {
        return presence;
    }

    public String getNickname() throws XMLException {
        return presence.getNickname();
    }
}
