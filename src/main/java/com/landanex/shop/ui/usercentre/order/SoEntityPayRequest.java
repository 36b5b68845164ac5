/*
 * Payment-start parameters for an order that already exists. Unlike SaleOrderRequest, the id,
 * order number and amount all come from the SoEntityView, joined by the activity's pay type and
 * the stored sid.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.commons.codec.binary.Base64;

class SoEntityPayRequest implements IRequest {

    final OrderInfoActivity activity;
    private final SoEntityView soEntity;

    SoEntityPayRequest(OrderInfoActivity activity, SoEntityView soEntity) {
        this.activity = activity;
        this.soEntity = soEntity;
    }

    @Override
    public HashMap<String, String> getParams(String tag) {
        HashMap<String, String> params = new HashMap<String, String>();
        String sid = SharedPrefs.getInstance(activity).getString2("sid");
        params.put("soEntityId", soEntity.getId());// 订单id
        params.put("soNo", soEntity.getSoNo());// 订单编号
        params.put("payTypeId", activity.wechatType);// 支付方式
        // The payable total is turned into text with + "", so a null total is sent as "null".
        params.put("money", soEntity.getPayableTotal() + "");// 订单金额
        params.put("partyId", sid);// 下单人memberId
        // The description gets the same two steps: Base64 over its default-charset bytes, then URL
        // encoding.
        String saleEntityDesc = "Nova生活订单";
        byte[] buffer = saleEntityDesc.getBytes();
        Base64 base64 = new Base64();
        byte[] encode = base64.encode(buffer);
        params.put("saleEntityDesc", URLEncoder.encode(new String(encode)));// 商品描述
        params.put("tradeType", "APP");// 支付类型
        return params;
    }
}
