/* Stand-in for tigase jaxmpp (not served): handlers registered by event class, called when such an event fires. */
package tigase.jaxmpp.core.client.eventbus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventBus {
    private final Map<Class<?>, List<Object>> handlers = new ConcurrentHashMap<>();

    public <H> void addHandler(Class<? extends Event<H>> type, H handler) {
        handlers.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(handler);
    }

    @SuppressWarnings("unchecked")
    public void fire(Event<?> event) {
        List<Object> list = handlers.get(event.getClass());
        if (list == null) {
            return;
        }
        for (Object handler : list) {
            try {
                ((Event<Object>) event).dispatch(handler);
            } catch (Exception e) {
                Logger.getLogger("jaxmpp").log(Level.WARNING, "handler failed", e);
            }
        }
    }
}
