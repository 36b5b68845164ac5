/*
 * Worker run on DownloadManager's pool that fetches one URL into a file. It records the status,
 * total length and bytes read in the shared static maps under its key. It posts one delayed
 * message that starts the main-thread polling, and sends direct messages for a cancel (1) or a
 * failure (4).
 */
package com.landanex.shop.network;

import android.os.Bundle;
import android.os.Message;

import com.landanex.shop.network.volley.VolleyHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask implements Runnable {
    private final String key;
    private final String url;
    private final File file;
    final DownloadManager manager;

    DownloadTask(DownloadManager manager, String key, String url, File file) {
        this.manager = manager;
        this.key = key;
        this.url = url;
        this.file = file;
    }

    @Override
    public void run() {
        InputStream in = null;
        FileOutputStream out = null;
        HttpURLConnection con = null;
        // Status 0 must be in place before the first poll arrives, because the handler keeps
        // polling only while the status is 0 or 200.
        DownloadManager.statusMap.put(key, 0);
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("threadKey", key);
        msg.setData(data);
        try {
            con = (HttpURLConnection) new URL(VolleyHelper.toServerUrl(url)).openConnection();
            // getContentLength gives -1 when the server sends no length; the handler compares this
            // value with the byte count.
            DownloadManager.totalMap.put(key, (long) con.getContentLength());
            // A non-200 reply sends a failure message and returns without starting the polling;
            // the finally block still runs.
            if (con.getResponseCode() != 200) {
                msg.what = 4;
                manager.handler.sendMessage(msg);
                return;
            } else {
                in = con.getInputStream();
                out = new FileOutputStream(file);
                DownloadManager.progressMap.put(key, 0L);
                // progressMap is filled before the first poll so that the handler has both counts
                // to compare.
                manager.handler.sendMessageDelayed(msg, 100);
                int len = 0;
                byte[] buff = new byte[1024];
                long progress = 0;
                while ((len = in.read(buff)) != -1) {
                    // Checked once per chunk of up to 1024 bytes, so a cancel takes effect within
                    // one read.
                    if (DownloadManager.statusMap.get(key) == 1) {
                        msg = new Message();
                        msg.what = 1;
                        manager.handler.sendMessage(msg);
                        break;
                    }
                    out.write(buff, 0, len);
                    progress += len;
                    DownloadManager.progressMap.put(key, progress);
                }
            }
        } catch (Exception e) {
            msg = new Message();
            msg.what = 4;
            manager.handler.sendMessage(msg);
            e.printStackTrace();
        } finally {
            // Each resource is closed in its own try, so a null reference left by an earlier
            // failure, or a failing close, doesn't skip the others.
            try {
                con.disconnect();
            } catch (Exception ignored) {
            }
            try {
                in.close();
            } catch (Exception ignored) {
            }
            try {
                out.close();
            } catch (Exception ignored) {
            }
        }
        // Only a download still at status 0 is marked 200; a cancelled one stays at 1, so polling
        // ends without the final report.
        if (DownloadManager.statusMap.get(key) == 0) {
            DownloadManager.statusMap.put(key, 200);
        }
    }
}
