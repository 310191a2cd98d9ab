/*
 * The process-wide entry point for the plugin framework. The shared instance does a one-time
 * initialization and then answers plugin and service queries. init has to run on the main thread:
 * it checks the reflection helpers, finds the Application, and inserts an Interceptor as the
 * parent of the application class loader. It then wires one PluginClassFinder into the
 * interceptor, ProxyBase and a ServiceCenter, and calls loadPlugin, whose listener marks the
 * framework finished and notifies every queued listener. Until that finish, the query methods
 * return null or false, or do nothing. Subclasses may replace generateInterceptor and loadPlugin.
 */
package com.elrotec.framework.foundation;

import android.app.Application;
import android.content.Context;

import com.elrotec.framework.hack.AssertionArrayException;
import com.elrotec.framework.hack.ReflectionUtils;
import com.elrotec.framework.hack.SysHacks;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.ThreadUtil;
import com.elrotec.framework.versionsafe.AvailableAfterVersion;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class Framework {
    private static final String TAG = "Framework";

    /**
     * A failure before loading begins leaves the state at INIT_STATE_UNINITED, so init can be
     * called again to retry.
     */
    private static final int INIT_STATE_UNINITED = -1;
    private static final int INIT_STATE_PROCESSING = 1;
    private static final int INIT_STATE_FINISHED = 0;

    /**
     * Subclasses replace this by assignment, as ParasiticFramework.enable does.
     */
    protected static Framework instance = new Framework();

    private int initState = INIT_STATE_UNINITED;
    /**
     * Listeners wait here until notifyInitResult calls each one once and empties the list.
     */
    private List<OnInitListener> initListeners = new ArrayList<>();

    private PluginCenter pluginCenter;
    private ServiceCenter serviceCenter;

    protected Application application;

    public static Framework getInstance() {
        return instance;
    }

    protected Framework() { }

    public void init(Context appContext, OnInitListener listener) {
        // The listener is added before any check, so a call made while loading is in progress gets
        // the result when that load finishes.
        initListeners.add(listener);
        if(initState == INIT_STATE_PROCESSING) {
            Logger.d(TAG, "another init process running, notify result later");
            return;
        }
        if(initState == INIT_STATE_FINISHED) {
            Logger.d(TAG, "framework already inited");
            notifyInitResult(true);
            return;
        }
        if(appContext == null) {
            Logger.e(TAG, "context is null");
            notifyInitResult(false);
            return;
        }
        if(!ThreadUtil.isMainThread()) {
            Logger.e(TAG, "init must run on main thread");
            notifyInitResult(false);
            return;
        }
        // prepare
        ThreadUtil.prepareForRun();
        // Evaluation short-circuits, so the Application is looked up only after the reflection
        // helpers pass verification.
        if(!initHackTool() || !extractApplication(appContext)) {
            Logger.e(TAG, "init reflect tool failed");
            notifyInitResult(false);
            return;
        }
        // initial basic context, listener, interceptor
        Interceptor interceptor = generateInterceptor();
        if(!injectInterceptor(interceptor)) {
            Logger.e(TAG, "install interceptor failed");
            notifyInitResult(false);
            return;
        }
        // One finder is shared by the interceptor, ProxyBase and the service center. loadPlugin
        // also receives it, so it learns about installed plugins.
        PluginClassFinder observer = new PluginClassFinder();
        interceptor.setClassFinder(observer);
        ProxyBase.classFinderer = observer;
        PluginContextWrapper pluginContext = new PluginContextWrapper(application);
        serviceCenter = new ServiceCenter(pluginContext, observer);
        interceptor.setObserver(serviceCenter);
        // begin
        initState = INIT_STATE_PROCESSING;
        loadPlugin(observer, new PluginLoadListener() {
            @Override
            public void onLoadFinished() {
                Logger.d(TAG, "load plugin finished");
                // The state becomes finished before listeners are notified, so a listener can
                // query services straight away.
                initState = INIT_STATE_FINISHED;
                Logger.attachService();
                notifyInitResult(true);
            }
        });
    }

    public List<PluginInfo> getLoadedPluginInfo() {
        // Before initialization finishes this returns null, not an empty list.
        if(initState != INIT_STATE_FINISHED) {
            return null;
        }
        List<PluginInfo> result = new ArrayList<PluginInfo>();
        // pluginCenter is created inside loadPlugin, so its contents reflect whatever that load
        // found.
        for(PluginDetailInfo info : pluginCenter.getActivatedPluginInfo()) {
            result.add(info.toInfo());
        }
        return result;
    }

    public InputStream getLoadedPluginStream(PluginInfo info) {
        if(initState != INIT_STATE_FINISHED) {
            return null;
        }
        return pluginCenter.getInstalledPluginStream(info);
    }

    public void commitPendingPlugin(File apkFile) {
        if(initState != INIT_STATE_FINISHED) {
            return;
        }
        // A file that does not exist is ignored silently.
        if(!apkFile.exists()) {
            return;
        }
        pluginCenter.commitPendingPlugin(apkFile);
    }

    public Object findService(String action, String category) {
        return findService(action, category, 0);
    }

    public Object findService(String category) {
        return findService(null, category);
    }

    public void findService(final String action, final String category, final OnServiceFindListener listener) {
        findService(action, category, listener, 0);
    }

    public void findService(final String category, final OnServiceFindListener listener) {
        findService(null, category, listener);
    }

    /**
     * The overloads without a flag pass 0. For example, isServiceAvailable("c") leads to
     * findService(null, "c", 0).
     */
    public Object findService(String action, String category, int flag) {
        if(initState != INIT_STATE_FINISHED) {
            return null;
        }
        return serviceCenter.findService(action, category, flag);
    }

    public Object findService(String category, int flag) {
        return findService(null, category, flag);
    }

    public void findService(final String action, final String category, final OnServiceFindListener listener, int flag) {
        // The callback runs on the caller's thread before this method returns. With a null
        // listener the lookup still runs, but nothing is reported.
        Object service = findService(action, category, flag);
        if(service != null && listener != null) {
            listener.onFind(service);
        } else if(service == null && listener != null){
            listener.onNotFind();
        }
    }

    public void findService(final String category, final OnServiceFindListener listener, int flag) {
        findService(null, category, listener, flag);
    }

    public boolean isServiceAvailable(String action, String category) {
        return isServiceAvailable(action, category, 0);
    }

    public boolean isServiceAvailable(String category) {
        return isServiceAvailable(category, 0);
    }

    public boolean isServiceAvailable(String action, String category, int flag) {
        return findService(action, category, flag) != null;
    }

    public boolean isServiceAvailable(String category, int flag) {
        return findService(category, flag) != null;
    }

    public Context convertForPlugin(Context context) {
        if(initState != INIT_STATE_FINISHED) {
            return null;
        }
        // A context that is already wrapped is returned as is, so it is never wrapped twice.
        if(context instanceof PluginContextWrapper) {
            return context;
        } else {
            return new PluginContextWrapper(context);
        }
    }

    protected Interceptor generateInterceptor() {
        return new Interceptor(application.getClassLoader().getParent());
    }

    protected void loadPlugin(PluginClassFinder finder, PluginLoadListener listener) {
        // The parser passes service mappings to serviceCenter, which init creates before it calls
        // this method.
        ServiceMappingFileParser serviceFileParser = new ServiceMappingFileParser();
        serviceFileParser.setOnServiceListener(serviceCenter);
        pluginCenter = new PluginCenter(application);
        pluginCenter.addObserver(finder);
        pluginCenter.addMetaFileParser(serviceFileParser);
        // The listener is handed on, and its onLoadFinished completes init.
        pluginCenter.load(listener);
    }

    private void notifyInitResult(boolean isSuccess) {
        for(OnInitListener listener : initListeners) {
            listener.onInit(isSuccess);
        }
        // Clearing the list means each listener hears exactly one result.
        initListeners.clear();
    }

    private boolean initHackTool() {
        try {
            SysHacks.defineAndVerify();
        } catch (AssertionArrayException e) {
            Logger.e(TAG, "init hack tool failed: ", e);
            return false;
        }
        return true;
    }

    private boolean extractApplication(Context context) {
        // If the context's application context is not an Application, the current application is
        // taken from ActivityThread instead.
        Context appContext = context.getApplicationContext();
        if(appContext instanceof Application) {
            application = (Application) appContext;
            return true;
        } else {
            try {
                application = (Application) SysHacks.ActivityThread_currentApplication.invoke(SysHacks.ActivityThread.getmClass());
                return true;
            } catch (InvocationTargetException e) {
                Logger.e(TAG, "extract application failed: ", e);
                return false;
            }
        }
    }

    private boolean injectInterceptor(Interceptor interceptor) {
        try {
            // Replacing the application loader's parent field sends every parent-first lookup
            // through the interceptor before the original parent.
            ReflectionUtils.setFieldValue(application.getClassLoader(), "parent", interceptor, true);
            return true;
        } catch (IllegalAccessException e) {
            Logger.e(TAG, "inject interceptor failed, illegal access");
        } catch (NoSuchFieldException e) {
            Logger.e(TAG, "inject interceptor failed, no such field");
        }
        return false;
    }

    protected boolean substituteClassLoader(ClassLoader classLoader) {
        try {
            // Follows the mBase.mPackageInfo path from the application to reach the object whose
            // mClassLoader is replaced. Returns false if any field in that chain is missing or
            // inaccessible.
            Object realPackageInfo = ReflectionUtils.getFieldValue(application, "mBase.mPackageInfo", true);
            ReflectionUtils.setFieldValue(realPackageInfo, "mClassLoader", classLoader, true);
            return true;
        } catch (IllegalAccessException e) {
            Logger.e(TAG, "substitute classloader failed, illegal access");
        } catch (NoSuchFieldException e) {
            Logger.e(TAG, "substitute classloader failed, no such field");
        }
        return false;
    }

    @AvailableAfterVersion("0.4.0")
    public String getVersion() {
        return "0.5.2";
    }

    public interface OnInitListener {
        void onInit(boolean isInited);
    }

    public interface OnServiceFindListener {
        void onFind(Object service);

        void onNotFind();
    }
}
