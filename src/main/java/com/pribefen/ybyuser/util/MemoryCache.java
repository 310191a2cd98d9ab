package com.pribefen.ybyuser.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Two-level bitmap cache: up to five strong entries kept in access order, and entries pushed past
 * that limit move to a soft-reference map whose bitmaps the garbage collector may clear.
 */
public class MemoryCache {// 一级缓存中用最近最少使用(LRU)的算法，超出一级缓存限制则不抛弃,移入软引用二级缓存，只要JVM不发生内存溢出则不删除;

	/**
	 * Static, so every MemoryCache instance shares it, and clear() on any one of them empties it
	 * for all.
	 */
	private static Map<String, SoftReference<Bitmap>> mSecondLevelCache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	final int MAX_CAPACITY = 5;
	HashMap<String, Bitmap> mFirstLevelCache = new LinkedHashMap<String, Bitmap>(MAX_CAPACITY, 0.5f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			// Access order is on, so adding a sixth key moves the least recently read or written
			// entry down to this map.
			if (size() > MAX_CAPACITY) {
				mSecondLevelCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
				return true;
			}
			return false;
		}
	};

	public Bitmap get(String key) {

		if (!mFirstLevelCache.containsKey(key)) {
			if (!mSecondLevelCache.containsKey(key)) {
				return null;
			}
			// A hit here is not promoted back to the first level.
			SoftReference<Bitmap> reference = mSecondLevelCache.get(key);
			return reference.get();// 此处可能为null
		} else {
			return mFirstLevelCache.get(key);
		}

	}

	public void put(String key, Bitmap bitmap) {
		mFirstLevelCache.put(key, bitmap);
	}

	public void clear() {
		mFirstLevelCache.clear();
		mSecondLevelCache.clear();
	}
}
