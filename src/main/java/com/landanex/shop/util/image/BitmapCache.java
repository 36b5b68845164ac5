/*
 * Lazily creates one shared instance whose constructor sets up an in-memory LRU bitmap cache sized
 * at an eighth of the VM's heap limit, with each entry weighed by its byte count.
 */
package com.landanex.shop.util.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {
    private static BitmapCache instance;
    private static LruCache<String, Bitmap> lruCache;

    @SuppressLint("NewApi")
    private BitmapCache() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // Example: a 256 MiB heap limit gives a 32 MiB budget, counted in bytes because
        // BitmapLruCache weighs each entry by getByteCount.
        int cacheSize = maxMemory / 8;

        lruCache = new BitmapLruCache(BitmapCache.this, cacheSize);
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }
}
