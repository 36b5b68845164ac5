/*
 * Background job that makes sure an image URL is on external storage, decodes it, stores it in the
 * loader's caches and posts the bitmap and local path to the handler. The file is named by the
 * given filename or by the URL's last path segment and placed in a folder under external storage.
 * It is downloaded only when missing, and downloads are saved as PNG, with rounded corners when
 * requested. A message is sent at the end even when the file couldn't be obtained, and then it
 * carries a null bitmap.
 */
package com.landanex.shop.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.landanex.shop.util.file.DirectoryUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;

class LoadTask implements Runnable {
    final ImageLoader loader;
    private final String fileName;
    private final String url;
    private final String folder;
    private final boolean rounded;
    private final int width;
    private final int height;
    /**
     * Holds the loader's colorful flag. When true, a gray copy is also stored in roundedCache.
     */
    private final boolean cacheRounded;
    private final Handler handler;

    LoadTask(ImageLoader loader, String filename, String url, String folder, boolean rounded, int reqWidth, int reqHeight, boolean cacheRound, Handler handler) {
        this.loader = loader;
        this.fileName = filename;
        this.url = url;
        this.folder = folder;
        this.rounded = rounded;
        this.width = reqWidth;
        this.height = reqHeight;
        this.cacheRounded = cacheRound;
        this.handler = handler;
    }

    @Override
    public void run() {
        boolean success = false;
        String filename = "";

        // Example: a URL ending in /a/pic.jpg gives the name pic.jpg.
        if(fileName != null) filename = fileName;
        else {
            if (url != null && url.length() != 0) {
                filename = url.substring(url.lastIndexOf("/") + 1);
            }
        }

        String localUrl = "";
        File targetDir;
        // A null folder means the base cache dir plus the loader's folder name. Otherwise folder
        // is appended directly to the external storage root, so it must bring its own leading
        // separator.
        if(folder == null) {
            targetDir = new File(Environment.getExternalStorageDirectory() + ImageLoader.baseDir + loader.folderName);
        }
        else {
            targetDir = new File(Environment.getExternalStorageDirectory() + folder);
        }

        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        // Built before any download, so a file already on disk can be decoded under this path.
        localUrl = targetDir + "/" + filename;
        File targetFile = new File(targetDir, filename);

        if (targetFile.exists()) {
            success = true;
        }

        // Download path: the bytes are fetched, decoded, rounded with a 6 px radius when
        // requested, and written as PNG. The quality value 100 has no effect for PNG.
        if (!success) {
            try {
                InputStream inputStream = DirectoryUtil.openStream(url);
                byte[] data = null;
                if (inputStream != null) {
                    data = DirectoryUtil.readBytes(inputStream);
                }
                if (data != null) {
                    Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (rounded) {
                        b = BitmapUtil.roundCorners(b, 6);
                    }
                    OutputStream os = new FileOutputStream(targetFile);
                    try {
                        b.compress(Bitmap.CompressFormat.PNG, 100, os);
                    } finally {
                        os.close();
                    }
                    localUrl = targetFile.getAbsolutePath();
                    success = true;
                }
            }
            catch (Exception ex) {
                // Removes a partly written file, so a later run doesn't take it as already
                // downloaded.
                targetFile.delete();
            }
        }

        Bitmap bm = null;
        if (success) {
            // A sampled decode is used only when both requested dimensions are nonzero.
            if(width != 0 && height != 0) {
                bm = BitmapUtil.decodeSampled(localUrl, width, height);
            }
            else {
                bm = BitmapFactory.decodeFile(localUrl);
            }

            // The plain cache always receives the decoded bitmap, even for a colorful request.
            // Held across remove and put, so a reader never finds the key gone in between.
            synchronized (loader.cache) {
                if (loader.cache.containsKey(url)) {
                    loader.cache.remove(url);
                }
                loader.cache.put(url, new SoftReference<Bitmap>(bm));
            }

            // The gray variant is made from the bitmap just decoded and cached separately. bm is
            // replaced, so in this case the handler receives the gray copy.
            if(cacheRounded) {
                bm = BitmapUtil.toGrayscale(bm);
                if(rounded) bm = BitmapUtil.roundCorners(bm, 6);

                synchronized (loader.roundedCache) {
                    if (loader.roundedCache.containsKey(url)) {
                        loader.roundedCache.remove(url);
                    }
                    loader.roundedCache.put(url, new SoftReference<Bitmap>(bm));
                }
            }
        }

        // what is 0. localUrl travels in the data bundle under the key "localUrl", which
        // ResultHandler reads.
        Message message = handler.obtainMessage(0, bm);

        Bundle data = new Bundle();
        data.putString("localUrl", localUrl);
        message.setData(data);
        handler.sendMessage(message);
    }
}
