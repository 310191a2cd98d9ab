/* Stand-in for tigase jaxmpp (not served): a full JID, user@domain/resource. */
package tigase.jaxmpp.core.client;

public class JID {
    private final BareJID bareJid;
    private final String resource;

    private JID(BareJID bareJid, String resource) {
        this.bareJid = bareJid;
        this.resource = resource;
    }

    public static JID jidInstance(String jid) {
        int slash = jid.indexOf('/');
        if (slash < 0) {
            return new JID(BareJID.bareJIDInstance(jid), null);
        }
        return new JID(BareJID.bareJIDInstance(jid.substring(0, slash)), jid.substring(slash + 1));
    }

    public BareJID getBareJid() {
        return bareJid;
    }

    public String getDomain() {
        return bareJid.getDomain();
    }

    public String getResource() {
        return resource;
    }

    @Override
    public String toString() {
        return resource == null ? bareJid.toString() : bareJid + "/" + resource;
    }
}
