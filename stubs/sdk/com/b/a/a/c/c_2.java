// Stand-in for the old Aliyun OSS Android SDK's OSSFile, under the obfuscated name com.b.a.a.c.c_2
// by which the app uses it; no registry serves that SDK. Uploading copies the file's bytes, in the
// background as the SDK does, to <storage root>/<bucket>/<key> and reports through the callback.
package com.b.a.a.c;

import com.b.a.a.a.g;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class c_2 {

	private final b_2 bucket;
	private final String key;
	private String uploadFilePath;

	public c_2(b_2 bucket, String key) {
		this.bucket = bucket;
		this.key = key;
	}

	/** setUploadFilePath: the content type is not kept, the folder stores bytes only. */
	public void a(String filePath, String contentType) {
		this.uploadFilePath = filePath;
	}

	/** uploadInBackground. */
	public void b(final g callback) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				upload(callback);
			}
		}, "oss-upload");
		thread.setDaemon(true);
		thread.start();
	}

	private void upload(g callback) {
		File source = new File(uploadFilePath);
		File target = new File(new File(com.b.a.a.a_2.storageRoot(), bucket.name), key);
		long total = source.length();
		long written = 0;
		// Missing bucket and key folders are created here, so no bucket has to exist first, unlike
		// the cloud service, where an upload to a missing bucket fails.
		target.getParentFile().mkdirs();
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				written += count;
				callback.onProgress(key, (int) written, (int) total);
			}
		} catch (IOException e) {
			callback.onFailure(key, new com.b.a.a.b.c_2(e.getMessage()));
			return;
		}
		callback.onSuccess(key);
	}
}
