package com.pribefen.ybyuser.util;

import android.content.Context;

import java.io.File;

/**
 * The downloaded images, one file each, in the app's cache folder "images".
 */
public class FileCache {
    private final File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
    }

    /** The cache file of url, named by its hash; it may not exist yet. */
    public File getFile(String url) {
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            f.delete();
        }
    }
}
