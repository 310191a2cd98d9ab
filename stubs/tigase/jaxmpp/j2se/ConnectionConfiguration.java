/* Stand-in for tigase jaxmpp (not served): where to connect. */
package tigase.jaxmpp.j2se;

public class ConnectionConfiguration {
    String server;
    int port = 5222;
    boolean useSASL = true;

    public void setServer(String server) {
        this.server = server;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /** Kept for the callers; Smack always signs in with SASL, which prosody offers. */
    public void setUseSASL(boolean useSASL) {
        this.useSASL = useSASL;
    }
}
