/* Stand-in for tigase jaxmpp (not served): unique stanza ids. */
package tigase.jaxmpp.core.client;

import java.util.concurrent.atomic.AtomicLong;

public class UIDGenerator {
    private static final AtomicLong counter = new AtomicLong(System.currentTimeMillis());

    public static String next() {
        return Long.toString(counter.incrementAndGet(), 36);
    }
}
