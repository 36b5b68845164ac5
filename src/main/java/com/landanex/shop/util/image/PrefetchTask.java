/*
 * Downloads an image URL into the loader's default cache folder as a PNG, without filling the
 * memory caches or reporting back. The file is named after the URL's last path segment, and
 * nothing is fetched if that file already exists.
 */
package com.landanex.shop.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.landanex.shop.util.file.DirectoryUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

class PrefetchTask implements Runnable {
    final ImageLoader loader;
    private final String url;

    PrefetchTask(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void run() {
        String filename = "";

        if (url != null && url.length() != 0) {
            filename = url.substring(url.lastIndexOf("/") + 1);
        }

        /* 创建一个本地目录 */
        File targetDir = new File(Environment.getExternalStorageDirectory() + ImageLoader.baseDir + loader.folderName);

        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        File targetFile = new File(targetDir, filename);

        if (!targetFile.exists()) {
            try {
                InputStream inputStream = DirectoryUtil.openStream(url);
                byte[] data = null;
                if (inputStream != null) {
                    data = DirectoryUtil.readBytes(inputStream);
                }
                if (data != null) {
                    Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // Data that can't be decoded creates no file, so a later load tries the
                    // download again.
                    if (b != null) {
                        OutputStream os = new FileOutputStream(targetFile);
                        // If compress reports failure or closing throws, the file is deleted, so a
                        // partial PNG isn't taken as cached later.
                        boolean ok = false;
                        try {
                            ok = b.compress(Bitmap.CompressFormat.PNG, 100, os);
                        } finally {
                            try {
                                os.close();
                            } catch (Exception e) {
                                ok = false;
                            }
                            if (!ok) {
                                targetFile.delete();
                            }
                        }
                    }
                }
            }
            catch (Exception ex) {}
        }
    }
}
