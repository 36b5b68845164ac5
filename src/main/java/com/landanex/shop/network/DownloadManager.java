/*
 * Runs file downloads on two background threads and reports their progress to one listener on the
 * main thread. Static maps keyed by the download key hold each download's status, total length and
 * bytes so far; DownloadTask writes them and ProgressHandler polls them. The statuses used are 0
 * running, 1 cancel requested, 4 failed and 200 finished.
 */
package com.landanex.shop.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 下载
 */
public class DownloadManager {

    private static DownloadManager instance;
    /**
     * All three maps are static, so every download shares them. Entries are removed only when a
     * what = 200 message is handled.
     */
    static HashMap<String, Integer> statusMap = new HashMap<String, Integer>();
    static HashMap<String, Long> totalMap = new HashMap<String, Long>();
    static HashMap<String, Long> progressMap = new HashMap<String, Long>();
    private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(2);
    ProgressHandler handler = new ProgressHandler();
    /**
     * One listener serves every download; setListener replaces it.
     */
    private ProgressListener listener;

    private DownloadManager() {

    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * The URL serves as both key and address, so two downloads of the same URL share one set of
     * map entries. The returned key is what cancel expects.
     */
    public String download(final String url, File file) {
        executor.execute(new DownloadTask(this, url, url, file));
        return url;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Only sets a flag; the running task sees it on its next read and stops.
     */
    public void cancel(String key) {
        statusMap.put(key, 1);
    }

    class ProgressHandler extends Handler {
        private ProgressHandler() {
            // Bound to the main looper, so listener callbacks run on the UI thread whichever
            // thread posts the message.
            super(Looper.getMainLooper());
        }

        @Override
        public void dispatchMessage(Message msg) {
            final String key = msg.getData().getString("threadKey");
            switch (msg.what) {
                // Poll message that re-posts itself every 100 ms while the status is 0 or 200.
                // Progress is reported while the byte count differs from the total and the task
                // hasn't finished; otherwise the follow-up becomes a 200 message. Any other
                // status, such as 1 after a cancel, ends the polling.
                case 0:
                    if (statusMap.get(key) == 0 || statusMap.get(key) == 200) {
                        Message newMsg = obtainMessage();
                        newMsg.getData().putString("threadKey", key);
                        if (!totalMap.get(key).equals(progressMap.get(key)) && !statusMap.get(key).equals(200)) {
                            listener.onProgress(key, totalMap.get(key), progressMap.get(key));
                        } else {
                            newMsg.what = 200;
                        }
                        sendMessageDelayed(newMsg, 100);
                    }
                    break;
                case 1:
                    listener.onStatus(key, 1);
                    break;

                case 4:
                    listener.onStatus(key, 4);
                    break;
                case 200:
                    // Sends a last report with the final counts, then clears the key from all maps
                    // so a later download of the same URL starts fresh.
                    listener.onProgress(key, totalMap.get(key), progressMap.get(key));
                    progressMap.remove(key);
                    statusMap.remove(key);
                    totalMap.remove(key);
                    break;
            }
        }
    }

    public interface ProgressListener {
        void onProgress(String key, long total, long progress);

        void onStatus(String key, int status);
    }

}
