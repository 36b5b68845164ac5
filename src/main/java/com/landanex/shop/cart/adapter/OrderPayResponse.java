/*
 * Handles the reply to the pay-parameters request. It hides the progress dialog and clears the
 * adapter's paying flag. On a "200" status with pay data, it builds a PayBean from the order and
 * starts payment through OnlinePayHelper, which reports to the adapter's payHandler. Any other
 * reply, or a network failure, shows a payment-failed toast.
 */
package com.landanex.shop.cart.adapter;

import android.app.Activity;
import android.widget.Toast;

import com.landanex.shop.bean.PayBean;
import com.landanex.shop.bean.order.PayInstAPIResult;
import com.landanex.shop.bean.order.SoEntityView;
import com.landanex.shop.bean.order.SoItemView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.ui.usercentre.order.MyOrderActivity;
import com.landanex.shop.util.NumberUtils;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.pay.OnlinePayHelper;

import java.math.BigDecimal;

/**
 * 获取支付的参数成功
 */
class OrderPayResponse implements IResponse {

    final OrderListAdapter outer;
    private final SoEntityView soEntity;

    OrderPayResponse(OrderListAdapter outer, SoEntityView soEntity) {
        this.outer = outer;
        this.soEntity = soEntity;
    }

    @Override
    public void onSuccess(String url, String result, Object data) {
        handlePayResult(url, result, (PayInstAPIResult) data);
    }

    public void handlePayResult(String url, String result, PayInstAPIResult payInstResult) {
        if (outer.context == null) {
            return;
        }

        ((MyOrderActivity) outer.context).hideProgressDialog();
        // Cleared before any outcome is checked, so every path below leaves the flag false.
        outer.paying = false;

        // When the network layer delivers no parsed object, the raw JSON text is parsed here
        // instead.
        if(payInstResult == null){
            payInstResult = JsonUtil.fromJson(result,PayInstAPIResult.class);
        }

        if (payInstResult != null && payInstResult.getStatusCode() != null && payInstResult.getStatusCode().equals("200")
                && payInstResult.getPayInstView() != null) {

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
            // With no item rows, a fixed product name is used; otherwise the first item's SKU name
            // names the whole order and also becomes the product info.
            if (soEntity.getSoItemView() == null || soEntity.getSoItemView().size() == 0) {
                mPayBean.setName("Acme的商品");
            } else {
                mPayBean.setName(((SoItemView) soEntity.getSoItemView().get(0)).getSaleSkuView().getSkuName());
            }
            // Rounds half up to two decimals; for example, 12.345 becomes 12.35.
            double price = NumberUtils.round(soEntity.getPayableTotal(), 2, BigDecimal.ROUND_HALF_UP);
            mPayBean.setTotalPrice(price);

            mPayBean.setProdInfo(mPayBean.getName());
            payHelper.pay(outer.payHandler, mPayBean);
        } else {
            ((MyOrderActivity) outer.context).hideProgressDialog();
            Toast.makeText(outer.context, "支付失败", Toast.LENGTH_SHORT).show();
            outer.paying = false;
        }
    }

    @Override
    public void onFailure(String url, int code, String errMsg) {
        // Without a context, no dialog or toast can be shown, so the failure is dropped.
        if (outer.context == null) {
            return;
        }
        ((MyOrderActivity) outer.context).hideProgressDialog();
        Toast.makeText(outer.context, "支付失败", Toast.LENGTH_SHORT).show();
        outer.paying = false;
    }
}
