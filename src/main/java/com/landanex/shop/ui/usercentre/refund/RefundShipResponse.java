/*
 * Closes the progress dialog on either outcome. On success it shows a toast, returns RESULT_OK and
 * finishes the screen; on failure it leaves the screen open and delegates the error hint.
 */
package com.landanex.shop.ui.usercentre.refund;

import android.app.Activity;

import com.landanex.shop.R;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.util.ToastUtils;

class RefundShipResponse implements IResponse<Object> {

	final RefundProgressActivity activity;

	RefundShipResponse(RefundProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, String json, Object obj) {
		activity.hideProgressDialog();
		ToastUtils.showToast(R.string.submit_success_awating_handle);
		// RESULT_OK tells a screen that started this one for a result, such as the goods-return
		// list with request code 100, that the submission went through.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onFailure(String url, int errId, String err) {
		activity.hideProgressDialog();
		VolleyHelper.handleErrorHint(errId, err);
	}

}
