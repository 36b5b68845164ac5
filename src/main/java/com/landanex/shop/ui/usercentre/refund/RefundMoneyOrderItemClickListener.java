/*
 * Starts the refund application screen for a whole order. It fills a RefundTempOrder with the
 * order's id, number, payment name, product quantity and pay total, plus the image and SKU name of
 * its first item, using request code 100.
 */
package com.landanex.shop.ui.usercentre.refund;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.bean.order.SoItemView;
import com.landanex.shop.bean.refund.RefundTempOrder;

import java.util.List;

class RefundMoneyOrderItemClickListener implements View.OnClickListener {

	final RefundMoneyOrderListActivity activity;
	private final SoEntityView entityView;
	private final List itemList;

	RefundMoneyOrderItemClickListener(RefundMoneyOrderListActivity activity, SoEntityView entityView, List itemList) {
		this.activity = activity;
		this.entityView = entityView;
		this.itemList = itemList;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RefundApplyActivity.class);
		RefundTempOrder temp = new RefundTempOrder();
		// True marks a money refund; unlike the goods listener, no item id, apply count or unit
		// price is set.
		temp.setRefundMoney(true);
		temp.setSoId(entityView.getId());
		temp.setSoNo(entityView.getSoNo());
		temp.setPayName(entityView.getPayTypeName());
		temp.setCount(entityView.getProdQty());
		// Only the first element is read, so itemList must hold at least one SoItemView; the raw
		// List is cast at each access.
		temp.setMainCloudUrl(((SoItemView) itemList.get(0)).getMainCloudPath());
		temp.setSkuName(((SoItemView) itemList.get(0)).getSaleSkuView().getSkuName());
		temp.setTotalAmount(entityView.getPayTotal());
		intent.putExtra("RefundTempOrder", temp);
		activity.startActivityForResult(intent, 100);
	}

}
