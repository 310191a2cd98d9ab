/*
 * Replacement for the data-binding runtime (android.databinding), which no registry serves as a
 * jar: the members that the generated binding classes call, written from them.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the binding of a layout through the app's mapper, &lt;package&gt;.DataBinderMapperImpl,
 * and the mappers it depends on.
 */
public class DataBindingUtil {
    private static DataBindingComponent defaultComponent;
    private static List<DataBinderMapper> mappers;

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    static synchronized List<DataBinderMapper> mappers(String packageName) {
        if (mappers == null) {
            mappers = new ArrayList<DataBinderMapper>();
            try {
                add((DataBinderMapper) Class.forName(packageName + ".DataBinderMapperImpl").newInstance());
            } catch (Exception e) {
                throw new IllegalStateException("no data binding mapper in " + packageName, e);
            }
        }
        return mappers;
    }

    private static void add(DataBinderMapper mapper) {
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(dependency);
        }
    }

    static ViewDataBinding bind(Object component, View root, int layoutId) {
        for (DataBinderMapper mapper : mappers(root.getContext().getPackageName())) {
            ViewDataBinding binding = mapper.getDataBinder((DataBindingComponent) component, root, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
