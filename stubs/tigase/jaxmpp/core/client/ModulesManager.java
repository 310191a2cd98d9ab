/* Stand-in for tigase jaxmpp (not served): the client's modules, one of each class. */
package tigase.jaxmpp.core.client;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModulesManager {
    private final JaxmppCore context;
    private final Map<Class<?>, XmppModule> modules = new ConcurrentHashMap<>();

    ModulesManager(JaxmppCore context) {
        this.context = context;
    }

    public <T extends XmppModule> T register(T module) {
        module.attach(context);
        modules.put(module.getClass(), module);
        return module;
    }

    @SuppressWarnings("unchecked")
    public <T extends XmppModule> T getModule(Class<T> type) {
        return (T) modules.get(type);
    }

    Collection<XmppModule> all() {
        return modules.values();
    }
}
