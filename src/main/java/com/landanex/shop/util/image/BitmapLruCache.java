/*
 * Weighs each cached bitmap by its byte count, so the capacity given to the constructor is a byte
 * budget rather than a number of entries.
 */
package com.landanex.shop.util.image;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache {
    final BitmapCache cache;

    BitmapLruCache(BitmapCache cache, int cacheSize) {
        super(cacheSize);
        this.cache = cache;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String) key, (Bitmap) value);
    }

    protected int sizeOfBitmap(String key, Bitmap value) {
        return value.getByteCount();
    }
}
