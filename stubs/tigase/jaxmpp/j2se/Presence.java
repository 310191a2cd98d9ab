/* Stand-in for tigase jaxmpp (not served): gives a client its presence module. */
package tigase.jaxmpp.j2se;

import tigase.jaxmpp.core.client.JaxmppCore;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.presence.PresenceModule;

public class Presence {
    public static void initialize(JaxmppCore jaxmpp) throws JaxmppException {
        if (jaxmpp.getModule(PresenceModule.class) == null) {
            jaxmpp.getModulesManager().register(new PresenceModule());
        }
    }
}
