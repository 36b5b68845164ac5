/*
 * Builds request parameters holding the session id, a fixed call type, and one JSON string that
 * packs the order ids, reason, comment and image URLs from the activity.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求“退款实体”的request
 */
class RefundEntityRequest implements IRequest {

	final RefundApplyActivity activity;
	
	RefundEntityRequest(RefundApplyActivity activity){
		this.activity =activity;
	}
	
	
	@Override
	public HashMap<String, String> getParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		String sid = SharedPrefs.getInstance(activity).getString2("sid");
		params.put("sid", sid);
		params.put("callType", "app");
		
		String value = null;
		JSONObject json = new JSONObject();
		// A JSONException is only logged, so any fields put before it are still sent in the
		// serialized object.
		try {
			json.put("soId", activity.refundEntity.getSoId());
			json.put("soNo", activity.refundEntity.getSoNo());
			value = activity.reasonView.getText().toString();
			json.put("reasonName", value);
			value = activity.commentEdit.getText().toString();
			json.put("logComment", value);
			//上传的截图
			json.put("imgUrls", activity.getImageUrls());
			
		}catch(JSONException jex){
			jex.printStackTrace();
		}
		
		params.put("refundEntityJson", json.toString());
		return params;
	}

}
