// Stand-in for the old Aliyun OSS Android SDK's SaveCallback, under the obfuscated name
// com.b.a.a.a.g by which the app extends it; no registry serves that SDK. An upload reports its
// progress as bytes are stored, then success or failure, on the upload's own thread.
package com.b.a.a.a;

public abstract class g {

	public abstract void onSuccess(String objectKey);

	public abstract void onProgress(String objectKey, int byteCount, int totalSize);

	public abstract void onFailure(String objectKey, com.b.a.a.b.c_2 exception);
}
