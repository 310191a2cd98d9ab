/*
 * A Resources subclass whose AssetManager holds both plugin APK paths and the host APK, so
 * resource ids from any of them resolve through one object. inject builds that object, records the
 * context's original Resources, and installs the new object on the application. getResource
 * returns the instance from the latest call. Configuration queries go to the recorded original,
 * not to the snapshot taken when the object was built.
 */
package com.elrotec.framework.foundation;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.elrotec.framework.hack.AndroidHack;
import com.elrotec.framework.hack.SysHacks;
import com.elrotec.framework.plugable.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

public class MixedResources extends Resources {
	private static final String TAG = "MixdResource";
	
	/**
	 * Stays null until an inject call reaches construction.
	 */
	private static MixedResources resource;
	private Resources originResource = null;
	
	private MixedResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
		super(assets, metrics, config);
	}
	
	public static void inject(Application application, Collection<String> dexPaths) {
		try{ 
			// 创建AssetManager，并将插件路径植入，使MixedResources可以支持插件R文件获得资源
			AssetManager assetManager = AssetManager.class.newInstance();
			// addAssetPath is found by reflection and called once for each path, adding it to this
			// AssetManager.
			Method addAssetPathMethod = assetManager.getClass().getMethod("addAssetPath", String.class);
			for(String dexPath : dexPaths) {
				addAssetPathMethod.invoke(assetManager, dexPath);
			}
			// The host's sourceDir is added last, after every plugin path.
			addAssetPathMethod.invoke(assetManager, application.getApplicationInfo().sourceDir);
			// Display metrics and configuration are copied from the application's resources as
			// they are at this moment.
			resource = new MixedResources(assetManager, application.getResources().getDisplayMetrics(),
					application.getResources().getConfiguration());
			// 保存ContextImpl原有的Resources，然后将MixedResources植入
			resource.originResource = (Resources) SysHacks.ContextImpl_mResources.get(application.getBaseContext());
			AndroidHack.injectResources(application, resource);
		} catch (InstantiationException e) {
            Logger.e(TAG, "inject resource error:", e);
		}  catch (IllegalAccessException e) {
            Logger.e(TAG, "inject resource error:", e);
		} catch (NoSuchMethodException e) {
            Logger.e(TAG, "inject resource error:", e);
		} catch (InvocationTargetException e) {
            Logger.e(TAG, "inject resource error:", e);
		} catch (Exception e) {
            Logger.e(TAG, "inject resource error:", e);
        }
	}
	
	public static MixedResources getResource() {
		return resource;
	}
	
	@Override
	public Configuration getConfiguration() {
		// Falls back to this object's own configuration when no original Resources was recorded.
		if(originResource != null) {
			return originResource.getConfiguration();
		} else {
			return super.getConfiguration();
		}
	}
}
