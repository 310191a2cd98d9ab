package com.elrotec.framework.hack;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stands in the process's Instrumentation: activities are made and created by the original one.
 */
public class InstrumentationHook extends Instrumentation {
    private final Instrumentation base;
    private final Context context;
    private final Application application;

    public InstrumentationHook(Instrumentation base, Context context, Application application) {
        this.base = base;
        this.context = context;
        this.application = application;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return base.newActivity(cl == null ? application.getClassLoader() : cl, className, intent);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        base.callActivityOnCreate(activity, icicle);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
