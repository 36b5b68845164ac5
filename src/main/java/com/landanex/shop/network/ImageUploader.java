/*
 * Singleton that queues image uploads on a background pool. uploadAsync wraps each request in an
 * UploadTask. The task calls the static upload, which builds a request from the uploader inherited
 * from OssConfig and the key, passes the file path with an image/jpeg type, then passes the
 * response handler.
 */
package com.landanex.shop.network;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片云存储上传
 */
public class ImageUploader extends OssConfig {

    private static ImageUploader instance;
    private ThreadPoolExecutor executor;
    private BlockingQueue<Runnable> taskQueue;
    public final static String TAG = ImageUploader.class.getName();
    Context context;
    private HashMap<String, SoftReference<File>> fileCache;

    private ImageUploader() {

    }

    /**
     * The fields are set only on the first call, so the context given on later calls is ignored.
     */
    public static synchronized ImageUploader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUploader();
            instance.fileCache = new HashMap<String, SoftReference<File>>();
            instance.context = context;
            instance.taskQueue = new LinkedBlockingQueue<Runnable>();
            // Because the queue is unbounded, the pool never grows past its one core thread, so
            // uploads run one at a time in submission order.
            instance.executor = new ThreadPoolExecutor(1, 2, 20, TimeUnit.SECONDS, instance.taskQueue);
        }
        return instance;
    }

    static void upload(String key, String filePath, com.b.a.a.a.g resp) throws com.b.a.a.b.c_2, IOException {

        com.b.a.a.c.c_2 req = new com.b.a.a.c.c_2(uploader, key);
        req.a(filePath, "image/jpeg");
        req.b(resp);
    }

    public void uploadAsync(String key, String filePath, com.b.a.a.a.g resp) {

        executor.execute(new UploadTask(this, key, filePath, resp));

    }

}
