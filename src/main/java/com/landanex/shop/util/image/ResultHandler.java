/*
 * Receives LoadTask's message on the thread whose looper it was created on. It passes the bitmap,
 * which may be null, the requested URL and the local file path to the load callback.
 */
package com.landanex.shop.util.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ResultHandler extends Handler {
    final ImageLoader loader;
    private final ImageLoader.LoadCallback callback;
    private final String url;

    ResultHandler(ImageLoader loader, ImageLoader.LoadCallback callback, String url) {
        this.loader = loader;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void handleMessage(Message msg) {
        Bitmap bitmap = (Bitmap) msg.obj;
        callback.onBitmapLoaded(bitmap, url, (String) msg.getData().get("localUrl"));
    }
}
