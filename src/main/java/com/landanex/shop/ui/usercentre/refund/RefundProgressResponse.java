/*
 * Handles an already parsed RefundEntityView. It binds the entity to the progress screen and fills
 * the progress list with a RefundLogAdapter over the entity's refund logs. A null entity shows a
 * failure toast, and request errors go to VolleyHelper's error hint.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.R;
import com.landanex.shop.bean.refund.RefundEntityView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.util.ToastUtils;

class RefundProgressResponse implements IResponse {

	final RefundProgressActivity activity;

	RefundProgressResponse(RefundProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, String json, Object obj) {
		updateRefundProgress(url, json, (RefundEntityView) obj);
	}

	public void updateRefundProgress(String url, String json, RefundEntityView refundEntity) {
		if (null != refundEntity) {
			activity.bindRefundEntity(refundEntity);
			// RefundLogAdapter is an inner class of RefundProgressActivity, so activity.new
			// supplies its outer instance.
			RefundProgressActivity.RefundLogAdapter adapter = activity.new RefundLogAdapter(activity, refundEntity.getRefundLogViews());
			activity.handleProgressList.setAdapter(adapter);
		} else {
			ToastUtils.showToast(R.string.get_info_failure);
		}
	}

	@Override
	public void onFailure(String url, int errId, String err) {
		VolleyHelper.handleErrorHint(errId, err);
	}

}
