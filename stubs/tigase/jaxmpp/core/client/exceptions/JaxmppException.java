/* Stand-in for tigase jaxmpp (not served): the members that the callcenter code calls, handing on to Smack. */
package tigase.jaxmpp.core.client.exceptions;

public class JaxmppException extends Exception {
    public JaxmppException(String message) {
        super(message);
    }

    public JaxmppException(Throwable cause) {
        super(cause);
    }
}
