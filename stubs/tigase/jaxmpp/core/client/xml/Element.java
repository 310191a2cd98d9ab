/* Stand-in for tigase jaxmpp (not served): an XML element sent or received, as its text. */
package tigase.jaxmpp.core.client.xml;

public interface Element {
    String getAsString() throws XMLException;
}
