/* Stand-in for tigase jaxmpp (not served): a packet of the XMPP stream. */
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.xml.Element;

public abstract class StreamPacket implements Element {
}
