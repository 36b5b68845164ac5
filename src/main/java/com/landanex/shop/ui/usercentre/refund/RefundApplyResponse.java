/*
 * Handles the reply to a refund application. The progress dialog is closed on every path. A status
 * code of "200" in the body shows a confirmation, sets RESULT_OK and closes the activity. Any
 * other code, or a transport failure, goes to the shared error hint.
 */
package com.landanex.shop.ui.usercentre.refund;

import android.app.Activity;

import com.landanex.shop.R;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.util.ToastUtils;

/**
 * 请求“申请退款”的response
 */
class RefundApplyResponse implements IResponse<Object> {

	final RefundApplyActivity activity;
	
	RefundApplyResponse(RefundApplyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String url, String json, Object result) {
		//关闭进度提示对话框
		activity.hideProgressDialog();
		
		String statusCode = JsonUtil.getStatusCode(json);
		if (String.valueOf(200).equals(statusCode)){
			//提交之后，等待处理
			ToastUtils.showToast(R.string.submit_success_awating_handle);
    		activity.setResult(Activity.RESULT_OK);
    		//退出当前页面
    		activity.finish();
		}else{
			VolleyHelper.handleErrorHint(-1, "服务器累坏了:");
		}
		
	}

	@Override
	public void onFailure(String url, int what, String msg) {
		//关闭进度提示对话框
		activity.hideProgressDialog();
		VolleyHelper.handleErrorHint(what, msg);
	}
}
