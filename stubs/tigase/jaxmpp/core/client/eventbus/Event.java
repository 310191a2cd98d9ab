/* Stand-in for tigase jaxmpp (not served): an event that the EventBus hands to each handler of its class. */
package tigase.jaxmpp.core.client.eventbus;

public abstract class Event<H> {
    public interface Dispatch<H> {
        void to(H handler) throws Exception;
    }

    private final Dispatch<H> dispatch;

    protected Event(Dispatch<H> dispatch) {
        this.dispatch = dispatch;
    }

    void dispatch(H handler) throws Exception {
        dispatch.to(handler);
    }
}
