/* Stand-in for tigase jaxmpp (not served): stanza types. */
package tigase.jaxmpp.core.client.xmpp.stanzas;

public enum StanzaType {
    chat, error, get, groupchat, headline, normal, result, set, available, unavailable
}
