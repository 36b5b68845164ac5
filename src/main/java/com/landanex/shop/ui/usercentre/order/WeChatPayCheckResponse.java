/*
 * Turns the payment check reply into feedback on the order list fragment. A failed request or a
 * non-200 status code shows a fixed failure dialog. A trade state of SUCCESS shows the success
 * toast, and the other known trade states each show their own fixed dialog text.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.bean.order.WeChatPayChekParams;
import com.landanex.shop.network.volley.IResponse;

class WeChatPayCheckResponse implements IResponse {
     final OrderListFragment.PayResultReceiver receiver;

    WeChatPayCheckResponse(OrderListFragment.PayResultReceiver param) {
        receiver = param;
    }

    @Override
    public void onFailure(String url, int what, String msg) {
        receiver.fragment.showPayMessage("\u652F\u4ED8\u5931\u8D25");
    }

    @Override
    public void onSuccess(String url, String json, Object result) {
        handlePayResult(url, json, (WeChatPayChekParams)result);
    }
    
    public void handlePayResult(String string, String json, WeChatPayChekParams chekParams)
        {
            // The status code is compared as a string, so a null bean, a missing code or any code
            // other than "200" all count as failure.
            if(chekParams == null || chekParams.getStatusCode() == null || !chekParams.getStatusCode().equals("200"))
            {
                receiver.fragment.showPayMessage("\u652F\u4ED8\u5931\u8D25");
                return;
            }
            // SUCCESS shows only the toast; the adapter is not updated here, unlike the receiver's
            // handling of a payCode of 0.
            if(chekParams.getTrade_state().equals("SUCCESS"))
                receiver.fragment.showPaySuccess();
            else
                {
                // An unrecognised trade state leaves s2 empty, so the dialog opens with no
                // message. The checks are separate ifs on distinct values, so at most one matches.
                String s2="";
            if(chekParams.getTrade_state().equals("REFUND"))
                s2="\u8F6C\u5165\u9000\u6B3E";
            if(chekParams.getTrade_state().equals("NOTPAY"))
                s2="\u672A\u652F\u4ED8";
            if(chekParams.getTrade_state().equals("CLOSED"))
                s2="\u5DF2\u5173\u95ED";
            if(chekParams.getTrade_state().equals("REVOKED"))
                s2="\u5DF2\u64A4\u9500";
            if(chekParams.getTrade_state().equals("USERPAYING"))
                s2="\u7528\u6237\u652F\u4ED8\u4E2D";
            if(chekParams.getTrade_state().equals("PAYERROR"))
                s2="\u652F\u4ED8\u5931\u8D25";
            receiver.fragment.showPayMessage(s2);
        }
    }
}
