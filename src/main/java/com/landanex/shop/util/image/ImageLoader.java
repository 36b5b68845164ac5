/*
 * Loads bitmaps in the background on a three-thread pool, with a download-to-disk step and two
 * soft-reference memory caches keyed by URL: one for plain bitmaps and one for the gray variant.
 * loadBitmap returns a cached bitmap at once when there is one. Otherwise it queues a LoadTask and
 * returns null, and the result arrives later through a ResultHandler created on the calling
 * thread, which therefore needs a Looper. prefetch only downloads the file into the cache folder.
 */
package com.landanex.shop.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.landanex.shop.util.AppStorage;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    final String folderName;
    static final String baseDir = AppStorage.cacheDir;

    /**
     * These maps are static, so all loaders share them, and synchronized, as the worker threads fill
     * them while the caller reads them. Soft references let the VM reclaim bitmaps under memory
     * pressure, so a present key can still yield null.
     */
    static Map<String, SoftReference<Bitmap>> cache, roundedCache;

    /**
     * Each loader has its own pool, so the three-thread limit applies per instance, not to the
     * whole app.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    public interface LoadCallback {
        void onBitmapLoaded(Bitmap b, String url, String localUrl);
    }

    /**
     * The shared maps are created on first construction. folder is the subdirectory added to the
     * base cache path when a load passes no folder of its own.
     */
    public ImageLoader(Context context, String folder) {
        if(cache == null) cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
        if(roundedCache == null) roundedCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
        this.folderName = folder;
    }

    public ImageLoader(Context context) {
        this(context, "images");
    }

    public Bitmap load(String url, LoadCallback cb, String filename, String folder) {
        return this.loadBitmap(url, 0, 0, false, false, cb, filename, folder);
    }

    public Bitmap loadBitmap(String url, int reqWidth, int reqHeight, boolean colorful, boolean rounded, LoadCallback cb, String filename, String folder) {
        Bitmap b = null;

        // colorful decides which map is checked: false checks the plain map and true the gray one.
        // A key whose soft reference was cleared falls through to a new load.
        if(cache.containsKey(url) && !colorful) {
            b = cache.get(url).get();
            if(b != null) {
                return b;
            }
        }

        if(roundedCache.containsKey(url) && colorful) {
            b = roundedCache.get(url).get();
            if(b != null) {
                return b;
            }
        }

        Handler h = new ResultHandler(ImageLoader.this, cb, url);

        // A reqWidth or reqHeight of 0 makes LoadTask decode at full size.
        executor.submit(new LoadTask(ImageLoader.this, filename, url, folder, rounded, reqWidth, reqHeight, colorful, h));
        return null;
    }

    public void prefetch(String url) {
        // Only the memory cache is checked here. The task itself skips the download when the file
        // is already on disk.
        if(!cache.containsKey(url)) {
            executor.submit(new PrefetchTask(ImageLoader.this, url));
        }
    }
}
