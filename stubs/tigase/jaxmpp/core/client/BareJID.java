/* Stand-in for tigase jaxmpp (not served): a bare JID, user@domain. */
package tigase.jaxmpp.core.client;

public class BareJID {
    private final String jid;

    private BareJID(String jid) {
        this.jid = jid;
    }

    public static BareJID bareJIDInstance(String jid) {
        int slash = jid.indexOf('/');
        return new BareJID(slash < 0 ? jid : jid.substring(0, slash));
    }

    public String getLocalpart() {
        int at = jid.indexOf('@');
        return at < 0 ? null : jid.substring(0, at);
    }

    public String getDomain() {
        return jid.substring(jid.indexOf('@') + 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BareJID && jid.equals(((BareJID) o).jid);
    }

    @Override
    public int hashCode() {
        return jid.hashCode();
    }

    @Override
    public String toString() {
        return jid;
    }
}
