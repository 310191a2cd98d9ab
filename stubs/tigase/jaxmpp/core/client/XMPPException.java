/* Stand-in for tigase jaxmpp (not served): XMPP error conditions with their legacy codes. */
package tigase.jaxmpp.core.client;

public class XMPPException extends Exception {
    public enum ErrorCondition {
        bad_request(400), conflict(409), feature_not_implemented(501), forbidden(403), item_not_found(404),
        not_allowed(405), not_authorized(401), registration_required(407), service_unavailable(503),
        remote_server_timeout(504), undefined_condition(500);

        private final int errorCode;

        ErrorCondition(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }

        /** The condition of a Smack error name such as "item-not-found". */
        public static ErrorCondition byName(String name) {
            for (ErrorCondition c : values()) {
                if (c.name().replace('_', '-').equals(name)) {
                    return c;
                }
            }
            return undefined_condition;
        }
    }
}
