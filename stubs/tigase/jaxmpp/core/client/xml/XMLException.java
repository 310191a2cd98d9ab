/* Stand-in for tigase jaxmpp (not served): the members that the callcenter code calls, handing on to Smack. */
package tigase.jaxmpp.core.client.xml;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public class XMLException extends JaxmppException {
    public XMLException(String message) {
        super(message);
    }
}
