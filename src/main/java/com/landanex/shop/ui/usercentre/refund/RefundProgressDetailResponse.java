/*
 * Handles the return-detail reply. When the JSON status code is 200, it binds the returnEntityView
 * object, shows the returnImgViews images, filters the returnLogViews list and sets a
 * ReturnLogAdapter on the progress list. Any other status shows a failure toast; request errors go
 * to VolleyHelper's error hint.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.landanex.shop.R;
import com.landanex.shop.bean.refund.ReturnEntityView;
import com.landanex.shop.bean.refund.ReturnImgView;
import com.landanex.shop.bean.refund.ReturnLogView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.util.ToastUtils;

import java.util.ArrayList;

class RefundProgressDetailResponse implements IResponse<Object> {

	final RefundProgressActivity activity;

	RefundProgressDetailResponse(RefundProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, String json, Object obj) {
		String status = JsonUtil.getStatusCode(json);
		// Success is judged by the body's status code compared with the string 200, not only by
		// the request completing.
		if (String.valueOf(200).equals(status)) {
			ReturnEntityView returnEntity = JsonUtil.fromJsonField(json, ReturnEntityView.class, "returnEntityView");
			activity.bindReturnEntity(returnEntity);
			// The type tokens carry the element types Gson needs to build the ReturnImgView and
			// ReturnLogView lists.
			ArrayList<ReturnImgView> imgList = JsonUtil.parseArrayList(json, new ReturnImgListType().getType(), "returnImgViews");
			activity.showReturnImages(imgList);
			ArrayList<ReturnLogView> logList = JsonUtil.parseArrayList(json, new ReturnLogListType().getType(), "returnLogViews");
			// The logs are filtered before the adapter is built, so only the filtered list reaches
			// the screen.
			logList = activity.filterValidLogs(logList);
			// The flag is true only when bizType equals return; calling equals on the literal
			// tolerates a null bizType, but returnEntity itself must be non-null. activity.new is
			// needed because ReturnLogAdapter is an inner class of the activity.
			RefundProgressActivity.ReturnLogAdapter adapter = activity.new ReturnLogAdapter(activity, logList, "return".equals(returnEntity.getBizType()));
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
