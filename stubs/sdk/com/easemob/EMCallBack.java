// Stand-in for the Easemob chat SDK's EMCallBack (com.easemob), which no registry serves: the
// result callback of an asynchronous chat operation.
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
