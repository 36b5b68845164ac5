/*
 * Reacts to the UnionPay transaction-number request. On success it shows a toast, sets
 * payInProgress and firstLoad to true, and starts payment with the received number. On failure it
 * sets both flags to false.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.util.ToastUtils;
import com.landanex.shop.util.pay.UnionPayHelper;

class OrderCreateCallback implements UnionPayHelper.TnCallback {
	
			final OrderInfoActivity activity;
	
			OrderCreateCallback(OrderInfoActivity orderinfoactivity) {
				activity = orderinfoactivity;
			}
	
			@Override
			public void onTnReceived(String result) {
				ToastUtils.showToast("订单生成成功");
				activity.payInProgress = true;
				activity.firstLoad  = true;
				activity.payManager.pay(result);
			}
	
			@Override
			public void onTnFailure() {
				activity.payInProgress = false;
				activity.firstLoad  = false;
			}
		}
