/* Stand-in for tigase jaxmpp (not served): stream error conditions. */
package tigase.jaxmpp.core.client.connector;

public enum StreamError {
    conflict, connection_timeout, host_unknown, internal_server_error, not_authorized, undefined_condition
}
