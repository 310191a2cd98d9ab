/*
 * Base class for plugin activities that run without being real activities. Window, view, intent
 * and navigation calls are forwarded to proxyComponent, the hosting ProxyActivityBase. Launch
 * calls first ask ProxyActivityBase whether the intent needs proxying and rewrite it if so. The
 * lifecycle methods are empty hooks for subclasses to override.
 */
package com.elrotec.framework.foundation;

import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elrotec.framework.versionsafe.AvailableAfterVersion;

public class BasePluginActivity extends BasePluginComponent<ProxyActivityBase> {
	/**
	 * These hooks do nothing by default and call no superclass method, so overriding them needs no
	 * super call.
	 */
	protected void onCreate(Bundle savedInstanceState) { }
	protected void onResume() { }
	protected void onStart() { }
	protected void onPause() { }
	protected void onStop() { }
	protected void onDestroy() { }
	protected void onActivityResult(int request, int result,Intent data) { }
	protected void onRestart() { }
	public void onConfigurationChanged(Configuration newConfig) { }

	/**
	 * By default the key is reported as not handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void startActivity(Intent intent) {
		// An intent that needs proxying is rewritten by generateProxyIntent before the hosting
		// activity launches it; any other intent is launched unchanged.
		if(ProxyActivityBase.isNeedProxy(proxyComponent, intent)) {
			Intent newIntent = ProxyActivityBase.generateProxyIntent(proxyComponent, intent);
			proxyComponent.startActivity(newIntent);
		} else {
			proxyComponent.startActivity(intent);
		}
	}

    @AvailableAfterVersion("0.5.0")
    public void startActivityForResult(Intent intent, int requestCode) {
        if(ProxyActivityBase.isNeedProxy(proxyComponent, intent)) {
            Intent newIntent = ProxyActivityBase.generateProxyIntent(proxyComponent, intent);
            proxyComponent.startActivityForResult(newIntent, requestCode);
        } else {
            proxyComponent.startActivityForResult(intent, requestCode);
        }
    }

    @AvailableAfterVersion("0.5.0")
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if(ProxyActivityBase.isNeedProxy(proxyComponent, intent)) {
            Intent newIntent = ProxyActivityBase.generateProxyIntent(proxyComponent, intent);
            proxyComponent.startActivityForResult(newIntent, requestCode, options);
        } else {
            proxyComponent.startActivityForResult(intent, requestCode, options);
        }
    }

	@Override
	public ComponentName startService(Intent intent) {
		// The need check uses the activity helper, but the rewrite uses ProxyServiceBase with this
		// component's base context.
		if(ProxyActivityBase.isNeedProxy(proxyComponent, intent)) {
			Intent newIntent = ProxyServiceBase.generateProxyIntent(getBaseContext(), intent);
			return proxyComponent.startService(newIntent);
		} else {
			return proxyComponent.startService(intent);
		}
	}
	
	public void finish() {
		// The plugin has no window of its own (getWindow returns the host's), so finishing means
		// finishing the hosting activity.
		proxyComponent.finish();
	}
	
	public Window getWindow() {
		return proxyComponent.getWindow();
	}
	
	public View findViewById(int resId) {
		// Searches the hosting activity's view tree, which holds whatever layout setContentView
		// installed there.
		return proxyComponent.findViewById(resId);
	}
	
	public void setContentView(int layoutResID) {
		proxyComponent.setContentView(layoutResID);
	}
	
	public boolean requestWindowFeature(int featureId) {
		return proxyComponent.requestWindowFeature(featureId);
	}
	
	public WindowManager getWindowManager() {
		return proxyComponent.getWindowManager();
	}
	
	public void setRequestedOrientation(int requestedOrientation) {
		proxyComponent.setRequestedOrientation(requestedOrientation);
	}
	
	/**
	 * Marked final so a subclass cannot replace this UI-thread posting through the hosting
	 * activity.
	 */
	public final void runOnUiThread(Runnable action) {
		proxyComponent.runOnUiThread(action);
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
        return proxyComponent.dispatchKeyEvent(event);
    }

	public FragmentManager getFragmentManager() {
	    return proxyComponent.getFragmentManager();
	}

    @AvailableAfterVersion("0.5.0")
    public Intent getIntent() {
        return proxyComponent.getIntent();
    }
}
