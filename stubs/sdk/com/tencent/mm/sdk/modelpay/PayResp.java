// Stand-in for the WeChat SDK's PayResp (com.tencent.mm.sdk.modelpay), which no registry serves:
// WeChat's answer to a PayReq.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

	/**
	 * The SDK's PayResp also carries returnKey and extData.
	 */
	public String prepayId;

	@Override
	public int getType() {
		return PayReq.COMMAND_PAY_BY_WX;
	}
}
