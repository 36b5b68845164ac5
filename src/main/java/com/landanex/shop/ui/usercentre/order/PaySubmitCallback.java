/*
 * Reacts to submitting an order for payment on OrderInfoActivity. On success it starts the payment
 * flow that matches the activity's payType (Alipay, WeChat or UnionPay), using the order detail
 * already loaded. On failure it either treats the order as paid or shows the server's message in a
 * toast.
 */
package com.landanex.shop.ui.usercentre.order;

import android.content.Intent;
import android.widget.Toast;

import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.ui.usercentre.SettlePaySuccessDialogActivity;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.ToastUtils;

class PaySubmitCallback implements IResponse<Object> {

	final OrderInfoActivity activity;

	PaySubmitCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String url, String method, Object response) {
		if (StringUtils.isNotEmpty(activity.payType)) {
			if (activity.payType.equals(activity.alipayType)) {
				activity.submitAlipay(activity.orderDetailResult.getSoEntityView());
			} else if (activity.payType.equals(activity.wechatType)) {
				activity.payByWeChat(activity.orderDetailResult.getSoEntityView());
			} else if (activity.payType.equals(activity.unionPayType)) {
				// UnionPay goes through payManager.requestTnCode with the order id, order number,
				// payable total and pay type id.
				activity.payManager.requestTnCode(activity.orderDetailResult.getSoEntityView().getId(),
						activity.orderDetailResult.getSoNo(), activity.orderDetailResult.getSoEntityView()
								.getPayableTotal().doubleValue(), activity.orderDetailResult.getPayTypeId());
			}
		} else {
			Toast.makeText(activity, "获取支付方式失败", Toast.LENGTH_SHORT).show();
			// Only this branch clears payInProgress; a non-empty payType that matches none of the
			// three types starts nothing and leaves the flag unchanged.
			activity.payInProgress = false;
		}
	}

	@Override
	public void onFailure(String url, int errorNo, String errorMsg) {
		// 605: the order has already been paid
		if (errorNo==605) {
			// Opens the success dialog with the order's pay total and number, then finishes this
			// activity.
			Intent intent =new Intent(activity, SettlePaySuccessDialogActivity.class);
			intent.putExtra("orderMoney", activity.orderDetailResult.getPayTotal()+"");
			intent.putExtra("soNo", activity.orderDetailResult.getSoEntityView().getSoNo());
			activity.startActivity(intent);
			activity.finish();
		}else {
			// String.valueOf turns a null message into the text null instead of failing.
			ToastUtils.showToast(String.valueOf(errorMsg));
		}	
		}
	}
