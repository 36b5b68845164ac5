/*
 * Builds the payment-start parameters for a newly created order. The order id comes from the
 * CreateOrder; the order number and amount come from the activity. The chosen pay type, the stored
 * sid as party, a fixed description and the trade type "APP" complete the map.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.bean.cart.CreateOrder;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.commons.codec.binary.Base64;

class SaleOrderRequest implements IRequest {

    final OrderInfoActivity activity;
    private final CreateOrder createOrder;

    SaleOrderRequest(OrderInfoActivity activity, CreateOrder createOrder) {
        this.activity = activity;
        this.createOrder = createOrder;
    }

    @Override
    public HashMap<String, String> getParams(String tag) {
        HashMap<String, String> params = new HashMap<String, String>();
        String sid = SharedPrefs.getInstance(activity).getString2("sid");
        params.put("soEntityId", createOrder.getSoId());// 订单id
        params.put("soNo", activity.getSoNo2());// 订单编号
        params.put("payTypeId", activity.wechatType);// 支付方式
        // The amount is getPayAmountWithCoupon turned into text with + "".
        params.put("money", activity.getPayAmountWithCoupon() + "");// 订单金额
        params.put("partyId", sid);// 下单人memberId
        String saleEntityDesc = "Nova生活订单";
        byte[] buffer = saleEntityDesc.getBytes();
        Base64 base64 = new Base64();
        byte[] encode = base64.encode(buffer);
        // The description is Base64-encoded from its default-charset bytes, then URL-encoded with
        // the one-argument URLEncoder.encode, which also uses the default charset.
        params.put("saleEntityDesc", URLEncoder.encode(new String(encode)));// 商品描述
        params.put("tradeType", "APP");// 支付类型
        return params;
    }

}
