/*
 * Builds the parameters for a cart request flagged for deletion, taken from an existing order. The
 * main items' SKU ids and counts become two parallel comma-separated lists, sent with the device's
 * cart id.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.bean.order.SoItemView;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.ui.homepage.goodsdetial.CartUtils;
import com.landanex.shop.util.StringUtils;

import java.util.HashMap;

class CartDeleteRequest implements IRequest {

    final OrderInfoActivity activity;
    private final SoEntityView soEntity;

    CartDeleteRequest(OrderInfoActivity activity, SoEntityView soEntity) {
        this.activity = activity;
        this.soEntity = soEntity;
    }

    @Override
    public HashMap<String, String> getParams(String tag) {
        String cartId = CartUtils.getCartId(activity);
        String skuIds = "";
        String qtys = "";
        // Only items whose isMain is "Y" are sent. Each one appends ",id" and ",count" in the same
        // step, so the two lists stay aligned by position.
        for (SoItemView item : soEntity.getSoItemView()) {
            // 主货品
            if (item.getIsMain().equals("Y")) {
                skuIds = skuIds + "," + item.getProdSkuId();
                qtys = qtys + "," + item.getCount();
            }

        }
        // The comma left by the first append is dropped, so ",11,12" becomes "11,12". With no main
        // items both lists stay empty strings.
        skuIds = StringUtils.isNotEmpty(skuIds) ? skuIds
                .substring(1, skuIds.length()) : skuIds;
        qtys = StringUtils.isNotEmpty(qtys) ? qtys.substring(1,
                qtys.length()) : qtys;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cartId", cartId);
        params.put("prodSkuIds", skuIds);
        params.put("qtys", qtys + "");
        params.put("callType", "app");
        params.put("delete", "Y");
        params.put("picType", "medium");
        return params;
    }
}
