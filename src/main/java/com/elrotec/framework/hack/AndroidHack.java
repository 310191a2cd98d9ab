package com.elrotec.framework.hack;

import android.app.Application;
import android.app.Instrumentation;
import android.content.res.Resources;

/**
 * Swaps the application's resources and the process's Instrumentation.
 */
public class AndroidHack {

    private AndroidHack() { }

    /** The application's ContextImpl gets the given resources. */
    public static void injectResources(Application application, Resources resources) throws Exception {
        SysHacks.ContextImpl_mResources.set(application.getBaseContext(), resources);
    }

    public static Instrumentation getInstrumentation() throws Exception {
        return (Instrumentation) SysHacks.ActivityThread_mInstrumentation.get(currentActivityThread());
    }

    public static void injectInstrumentationHook(Instrumentation instrumentation) throws Exception {
        SysHacks.ActivityThread_mInstrumentation.set(currentActivityThread(), instrumentation);
    }

    private static Object currentActivityThread() throws Exception {
        return SysHacks.ActivityThread_currentActivityThread.invoke(SysHacks.ActivityThread.getmClass());
    }
}
