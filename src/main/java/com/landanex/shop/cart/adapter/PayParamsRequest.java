/*
 * Builds the POST parameters for fetching an order's payment parameters: session id, order id and
 * number, pay type, payable total rounded to cents, the fixed values "pay" and "app", and a
 * payment description. The description comes from OnlinePayHelper.buildPayInfo on a PayBean filled
 * from the order, then is Base64-encoded and URL-encoded into "params".
 */
package com.landanex.shop.cart.adapter;

import android.app.Activity;
import android.widget.Toast;

import com.landanex.shop.bean.PayBean;
import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.bean.order.SoItemView;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.NumberUtils;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.pay.OnlinePayHelper;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.commons.codec.binary.Base64;

/**
 * 获取支付的参数
 */
class PayParamsRequest implements IRequest {
    private final SoEntityView soEntity;
    final OrderListAdapter outer;

    PayParamsRequest(OrderListAdapter outer, SoEntityView soEntity) {
        this.outer = outer;
        this.soEntity = soEntity;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        PayBean mPayBean = new PayBean();
        OnlinePayHelper payHelper = new OnlinePayHelper(((Activity) outer.context));
		/*
		 * 订单号或产品名称为空时
		 */
        if (StringUtils.isEmpty(soEntity.getSoNo())) {
            Toast.makeText(outer.context, "订单号为空，无法支付！", Toast.LENGTH_SHORT).show();
        } else {
            mPayBean.setSoNo(soEntity.getSoNo());
        }
        // The name comes from the first item's SKU name, or from a fixed fallback when the order
        // has no items; it is then copied into the product info.
        if (soEntity.getSoItemView() == null || soEntity.getSoItemView().size() == 0) {
            mPayBean.setName("Acme的商品");
        } else {
            mPayBean.setName(((SoItemView) soEntity.getSoItemView().get(0)).getSaleSkuView().getSkuName());
        }
        Double price = NumberUtils.round(soEntity.getPayableTotal(), 2, BigDecimal.ROUND_HALF_UP);
        mPayBean.setTotalPrice(price);

        mPayBean.setProdInfo(mPayBean.getName());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", SharedPrefs.getInstance(outer.context).getString("sid"));
        params.put("soEntityId", soEntity.getId());
        params.put("soNo", soEntity.getSoNo());
        params.put("payTypeId", soEntity.getPayTypeId());
        // Uses the same half-up rounding to two places as the bean price, turned into text by
        // concatenation; for example, 9.999 gives "10.0".
        params.put("money", NumberUtils.round(soEntity.getPayableTotal().doubleValue(), 2, BigDecimal.ROUND_HALF_UP) + "");
        params.put("type", "pay");
        params.put("callType", "app");
        String options = OnlinePayHelper.buildPayInfo(mPayBean);
        Base64 base64 = new Base64();
        // getBytes and the one-argument URLEncoder.encode both use the platform default charset
        // (UTF-8 on Android), so the receiving side must decode with the same charset.
        byte[] input = options.getBytes();
        byte[] encodeByte = base64.encode(input);
        String str2 = new String(encodeByte);
        str2 = URLEncoder.encode(str2);
        params.put("params", str2);
        return params;
    }
}
