/*
 * Runnable queued by ImageUploader.uploadAsync that performs one upload on a pool thread.
 */
package com.landanex.shop.network;

/**
 * 图片异步上传
 */
class UploadTask implements Runnable {
    private final String key;
    private final String filePath;
    private final com.b.a.a.a.g resp;
    final ImageUploader uploader;

    UploadTask(ImageUploader uploader, String key, String filePath, com.b.a.a.a.g resp) {
        this.uploader = uploader;
        this.key = key;
        this.filePath = filePath;
        this.resp = resp;
    }

    @Override
    public void run() {
        // Any exception from upload, including its checked ones, is printed and stops here, so the
        // caller of uploadAsync never sees it.
        try {
            ImageUploader.upload(key, filePath, resp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
