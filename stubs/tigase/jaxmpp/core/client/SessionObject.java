/* Stand-in for tigase jaxmpp (not served): the session's properties (account, password, bound JID). */
package tigase.jaxmpp.core.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionObject {
    public static final String BINDED_RESOURCE_JID = "BINDED_RESOURCE_JID";
    private final Map<String, Object> properties = new ConcurrentHashMap<>();

    public SessionObject setUserProperty(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(String key) {
        return (T) properties.get(key);
    }

    public BareJID getUserBareJid() {
        return getProperty("userBareJid");
    }
}
