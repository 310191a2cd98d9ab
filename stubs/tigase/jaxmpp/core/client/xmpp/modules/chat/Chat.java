/* Stand-in for tigase jaxmpp (not served): a one-to-one conversation with a JID. */
package tigase.jaxmpp.core.client.xmpp.modules.chat;

import tigase.jaxmpp.core.client.JID;

public class Chat {
    private final JID jid;

    public Chat(JID jid) {
        this.jid = jid;
    }

    public JID getJid() {
        return jid;
    }
}
