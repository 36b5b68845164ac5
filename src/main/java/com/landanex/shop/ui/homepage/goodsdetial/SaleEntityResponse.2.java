package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.bean.goodsdetial.SaleEntityView;
import com.landanex.shop.bean.goodsdetial.SaleSkuView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

import java.util.Iterator;

class SaleEntityResponse implements IResponse {

    final SkuSelectDialog dialog;

    SaleEntityResponse(SkuSelectDialog skuselectdialog) {
        dialog = skuselectdialog;
    }

    @Override
    public void onFailure(String s, int i, String s1) {

    }

    /**
     * obj must be a SaleEntityView or the cast throws. onSaleEntityLoaded then reads the entity
     * from s1, not from this argument.
     */
    @Override
    public void onSuccess(String s, String s1, Object obj) {
        onSaleEntityLoaded(s, s1, (SaleEntityView) obj);
    }

    public void onSaleEntityLoaded(String s, String s1, SaleEntityView saleentityview) {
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
    }

}
