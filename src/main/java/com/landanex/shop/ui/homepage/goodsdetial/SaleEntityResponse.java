/*
 * Handles the sale entity reply for either the goods summary fragment or the SKU selection dialog.
 * Whichever target the constructor was given receives the parsed SaleEntityView. The dialog also
 * gets the SKU matching its goodsId.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.bean.goodsdetial.SaleEntityView;
import com.landanex.shop.bean.goodsdetial.SaleSkuView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

import java.util.Iterator;

/**
 * The sale entity reply, for the summary page (owner) or for the sku dialog (dialog); the other one is null.
 */
class SaleEntityResponse implements IResponse {
	final GoodsSummaryFragment owner;

    final SkuSelectDialog dialog;

    SaleEntityResponse(GoodsSummaryFragment paramGoodsSummaryFragment) {
		owner = paramGoodsSummaryFragment;
		dialog = null;
	}

    SaleEntityResponse(SkuSelectDialog skuselectdialog) {
        owner = null;
        dialog = skuselectdialog;
    }

	public void onFailure(String url, int what, String msg) {
	}

    /**
     * obj must be a SaleEntityView or the cast throws. onSaleEntityLoaded then reads the entity
     * from s1, not from this argument.
     */
	@Override
	public void onSuccess(String url, String json, Object result) {
		onSaleEntityLoaded(url, json, (SaleEntityView) result);
	}

    /**
     * The dialog branch returns before the owner branch, so exactly one target is updated. Both
     * branches parse the "saleEntityView" field of the raw json s1.
     */
    public void onSaleEntityLoaded(String s, String s1, SaleEntityView salentity) {
        if (dialog != null) {
            dialog.saleEntity = JsonUtil.fromJsonField(s1, SaleEntityView.class,
                    "saleEntityView");

            // find the SKU whose id matches the current one, null if none does
            Iterator<SaleSkuView> iterator = dialog.saleEntity.getSaleSkuViews().iterator();
            // goodsId must not be null. If ids repeat, the first matching SKU wins.
            SaleSkuView saleskuview;
            do {
                if (!iterator.hasNext()) {
                    saleskuview = null;
                    break;
                }
                saleskuview = iterator.next();
            } while (!dialog.goodsId.equals(saleskuview.getId()));

            // Receives null when no SKU id matches goodsId.
            dialog.updateSelectedSku(saleskuview);
            return;
        }
		// The owner is updated only while attached and with no refresh pending. applySaleEntity
		// runs after saleEntityView has been replaced.
		if (owner.getActivity() != null && !owner.pendingRefresh) {
            SaleEntityView salentitys = (SaleEntityView) JsonUtil.fromJsonField(s1, SaleEntityView.class, "saleEntityView");
			owner.saleEntityView = salentitys;
			owner.applySaleEntity();
		}
	}

}
