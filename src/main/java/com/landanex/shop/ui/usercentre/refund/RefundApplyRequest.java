/*
 * Builds the form parameters for a refund application. It reads the session id from shared
 * preferences. It reads the current values of the activity's type, reason, amount, comment, count
 * and image fields. It also adds the order ids held by the activity's refund entity.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

/**
 * 请求“申请退款”的request
 */
class RefundApplyRequest implements IRequest{

	final RefundApplyActivity activity;
	
 	RefundApplyRequest(RefundApplyActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		String sid = SharedPrefs.getInstance(activity).getString2("sid");
		params.put("sid", sid);
		// The type's tag is sent, not its visible label; TypeSelectCallback stores the selected
		// "value" there, and the tag must be set before this runs.
		params.put("bizType", activity.typeView.getTag().toString());
    	params.put("reasonName", activity.reasonView.getText().toString());
    	//退货物流相关信息
    	params.put("shipAmount", activity.shipAmountView.getText().toString());
    	params.put("returnComment", activity.commentEdit.getText().toString());
    	params.put("skuCount", activity.skuCountView.getText().toString());

    	params.put("imgUrls", activity.getImageUrls());
		params.put("soId", activity.refundEntity.getSoId());
    	params.put("soNo", activity.refundEntity.getSoNo());
    	params.put("soItemId", activity.refundEntity.getSoItemId());
		return params;
	}

}
