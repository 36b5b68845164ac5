// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase), which no registry serves:
// the answer WeChat hands back to the app (errCode 0 done, -1 error, -2 cancelled by the user).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	/**
	 * The SDK's ErrCode also has ERR_SENT_FAILED, ERR_AUTH_DENIED and ERR_UNSUPPORT.
	 */
	public static final class ErrCode {
		public static final int ERR_OK = 0;
		public static final int ERR_COMM = -1;
		public static final int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String errStr;

	public abstract int getType();
}
