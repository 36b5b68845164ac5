/*
 * Assembles the order-submission parameters from the activity's current state: session id, invoice
 * fields, the cart items as a JSON-style array string, the selected address, pay type, point use
 * and coupon code. The cart entity and the selected address must already be set on the activity,
 * because both are dereferenced directly.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.bean.cart.CartItemView;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class OrderSubmitRequest implements IRequest {

    final OrderInfoActivity activity;

    OrderSubmitRequest(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public HashMap<String, String> getParams(String tag) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", SharedPrefs.getInstance(activity)
                .getString2("sid"));
        // Invoice fields go through nullToEmpty, so unset values are sent as empty strings. addr,
        // person, phone and content are always sent empty.
        params.put("title", StringUtils.nullToEmpty(
                activity.invoiceTitle));
        params.put("addr", "");
        params.put("person", "");
        params.put("phone", "");
        params.put("type", StringUtils.nullToEmpty(
                activity.invoiceType));
        params.put("content", "");
        params.put("forType", StringUtils.nullToEmpty(
                activity.invoiceForType));
        params.put("receType", SharedPrefs.getInstance(activity)
                .getString2("receType"));
        // ids gathers non-gift SKU ids for buyNowSkuIds, while sb gathers every item not listed in
        // outOfStockIds. The two filters are independent, so an in-stock gift enters the array but
        // not ids.
        String ids = "";
        // With a null or empty item list, neither skuItemsStr nor buyNowSkuIds is put into the
        // map.
        if (activity.cartEntityView.getCartItemViews() != null
                && !activity.cartEntityView.getCartItemViews().isEmpty()) {
            StringBuffer sb = new StringBuffer();
            sb.append("[");
            for (CartItemView cartItemView : activity.cartEntityView.getCartItemViews()) {
                if (!cartItemView.getSaveType().equals("gift")) {
                    ids = ids + "," + cartItemView.getProdSkuId();
                }
                // The out-of-stock check matches the cart item's own id, not its SKU id.
                if (!activity.outOfStockIds.contains(cartItemView.getId())) {
                    sb.append("{");
                    // Values are joined in as they are, without escaping; one item yields
                    // {"skuId":"<sku>","qty":"<qty>","saveType":"<type>","mainId":"<main>"}
                    // followed by a comma.
                    sb.append("\"skuId\":\"" + cartItemView.getProdSkuId() + "\",");
                    sb.append("\"qty\":\"" + cartItemView.getQty() + "\",");
                    sb.append("\"saveType\":\"" + cartItemView.getSaveType() + "\",");
                    sb.append("\"mainId\":\"" + cartItemView.getMainId() + "\"");
                    sb.append("},");
                }
            }
            String str = sb.toString();
            // The comma after the last object is removed before the closing bracket. If every item
            // is out of stock, the result is "[]".
            if (str.endsWith(",")) {
                str = str.substring(0, str.length() - 1);
            }
            str = str + "]";
            params.put("skuItemsStr", str);
            // The leading comma from the first append is dropped, so ",11,12" is sent as "11,12".
            params.put(
                    "buyNowSkuIds",
                    StringUtils.isNotEmpty(ids) ? ids.substring(1,
                            ids.length()) : ids);
        }
        params.put("addrId", this.activity.selectedAddress.getId());
        params.put("payId", activity.payType);

        // pointDeductAmount is sent only while the point box is checked, and each such submit also
        // logs an analytics event; otherwise pointUse is "0".
        if (activity.pointCheckBox.isChecked()) {
            MobclickAgent.onEvent(activity, "Order_DedutionPoint");

            params.put("pointUse", activity.pointDeductAmount + "");
        } else {
            // 不使用积分
            params.put("pointUse", "0");
        }
        params.put("cartId", this.activity.cartEntityView.getId());
        params.put("fromType", "app_android");

        // Each field of the selected address is sent alongside its addrId.
        params.put("addrPerson", this.activity.selectedAddress.getPerson());
        params.put("addrMobile", this.activity.selectedAddress.getMobile());
        params.put("prRid", this.activity.selectedAddress.getPrRid());
        params.put("prName", this.activity.selectedAddress.getPrName());
        params.put("ciRid", this.activity.selectedAddress.getCiRid());
        params.put("ciName", this.activity.selectedAddress.getCiName());
        params.put("arRid", this.activity.selectedAddress.getArRid());
        params.put("arName", this.activity.selectedAddress.getArName());
        params.put("addrStreet", this.activity.selectedAddress.getAddr());
        params.put("couponCode",
                StringUtils.nullToEmpty(this.activity.couponCode));
        return params;
    }
}
