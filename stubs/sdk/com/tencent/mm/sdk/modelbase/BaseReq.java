// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase), which no registry serves.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	/**
	 * The SDK's BaseReq also has transaction, openId and checkArgs.
	 */
	public abstract int getType();
}
