/*
 * Hosts plugin activities inside a host-declared activity. isNeedProxy decides whether an intent
 * targets an activity the package manager does not know, and generateProxyIntent swaps it for an
 * intent to a proxy class chosen by ProxyManager. When that proxy starts, onCreate builds the
 * plugin object through ProxyBase, sets itself as its proxy and base context, then each lifecycle
 * callback is forwarded by reflection to the plugin's method of the same name. Resources and
 * assets come from MixedResources when set.
 */
package com.elrotec.framework.foundation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.proxy.ProxyManager;

public class ProxyActivityBase extends Activity {

    private static final String TAG = "ProxyActivityBase";
    private ProxyBase base = new ProxyBase();


    /**
     * Implicit intents are resolved first. An activity the package manager cannot find throws
     * NameNotFoundException and is treated as needing a proxy; a declared activity, or an intent
     * that resolves to nothing, is started directly.
     */
    static boolean isNeedProxy(Context context, Intent intent) {
        if (null == context || null == intent) {
            return false;
        }

        ComponentName curComponent = intent.getComponent();
        boolean result = false;
        try {
            if (null == curComponent) {
                curComponent = intent.resolveActivity(context.getPackageManager());
            }

            if (null == curComponent) {
                return false;
            }

            ActivityInfo info = context.getPackageManager().getActivityInfo(curComponent, PackageManager.GET_ACTIVITIES);
            if (null == info) {
                result = true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            result = true;
        }

        return result;
    }

    /**
     * realIntent must name an explicit component, since ProxyBase reads its class name.
     */
    static Intent generateProxyIntent(Context context, Intent realIntent) {

        Class allocatedProxyActivityClass = ProxyManager.getInstance().getProxyActivity();

        Intent proxyIntent = ProxyBase.generateProxyIntent(context, realIntent, allocatedProxyActivityClass);

        // A start from a non-activity context, such as an application or service, needs
        // FLAG_ACTIVITY_NEW_TASK or Android rejects it.
        if (!(context instanceof Activity)) {
            proxyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return proxyIntent;
    }

    @Override
    public Resources getResources() {
        return null == MixedResources.getResource() ? super.getResources() : MixedResources.getResource();
    }

    @Override
    public AssetManager getAssets() {
        return null == MixedResources.getResource() ? super.getAssets() : MixedResources.getResource().getAssets();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.d(TAG, "onCreate time = " + System.currentTimeMillis());

        // If the plugin class is not found or cannot be instantiated, the proxy stays an empty
        // activity; later lifecycle forwards find no component and return null.
        if (null == base.generateRemoteComponent(getIntent())) {
            return;
        }

        if (!(base.remoteComponent instanceof BasePluginActivity)) {
            Logger.w(TAG, "remote component is not BasePluginActivity");
            return;
        }

        // Proxy, base context and extras are set before the plugin's onCreate runs, so the plugin
        // can already use its context and the original intent's extras inside onCreate.
        BasePluginActivity pluginActivity = (BasePluginActivity) base.remoteComponent;
        pluginActivity.setProxy(this);
        pluginActivity.setBaseContext(this);
        pluginActivity.setExtras(base.extraBundle);

        base.onLifecircleMethod("onCreate", new Class[]{Bundle.class}, new Object[]{savedInstanceState});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "onActivityResult resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Primitive types are given as int.class so the reflective lookup matches a plugin method
        // declared with int parameters.
        base.onLifecircleMethod("onActivityResult", new Class[]{int.class, int.class, Intent.class}, new Object[]{requestCode, resultCode, data});
    }

    @Override
    protected void onStart() {
        super.onStart();

        base.onLifecircleMethod("onStart", null, null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        base.onLifecircleMethod("onRestart", null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        base.onLifecircleMethod("onResume", null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();

        base.onLifecircleMethod("onPause", null, null);
    }

    @Override
    protected void onStop() {
        super.onStop();

        base.onLifecircleMethod("onStop", null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        base.onLifecircleMethod("onDestroy", null, null);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A missing plugin method or a null result leaves the key to the host's onKeyDown.
        Object result = base.onLifecircleMethod("onKeyDown", new Class[]{int.class, KeyEvent.class}, new Object[]{keyCode, event});
        return null != result ? (Boolean) result : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        base.onLifecircleMethod("onConfigurationChanged", new Class[]{Configuration.class}, new Object[]{newConfig});
    }

}
