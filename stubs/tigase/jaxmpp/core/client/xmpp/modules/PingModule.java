/* Stand-in for tigase jaxmpp (not served): XMPP ping, through Smack's PingManager. */
package tigase.jaxmpp.core.client.xmpp.modules;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.ping.PingManager;
import org.jxmpp.jid.impl.JidCreate;

import tigase.jaxmpp.core.client.AsyncCallback;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.XmppModule;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public class PingModule extends XmppModule {
    /** Pings on a thread of its own and answers through the callback. */
    public void ping(final JID jid, final AsyncCallback callback) throws JaxmppException {
        final XMPPConnection connection = connection();
        new Thread(() -> {
            try {
                try {
                    if (PingManager.getInstanceFor(connection).ping(JidCreate.from(jid.toString()))) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(null, XMPPException.ErrorCondition.feature_not_implemented);
                    }
                } catch (SmackException | InterruptedException e) {
                    callback.onTimeout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
