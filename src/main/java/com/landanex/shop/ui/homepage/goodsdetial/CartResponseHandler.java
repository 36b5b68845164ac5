/*
 * Forwards cart request results to an Android Handler as messages, so the caller reacts on that
 * handler's thread.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.landanex.shop.network.volley.IResponse;

class CartResponseHandler implements IResponse<Object> {
    private final Handler handler;


    CartResponseHandler(Handler paramHandler) {
        this.handler = paramHandler;
    }

    /**
     * Any failure is reported as what 404 with only the url in the bundle. The failure code and
     * message are dropped.
     */
    public void onFailure(String url, int code, String paramString) {
        Message message = handler.obtainMessage();
        message.what = 404;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        message.setData(bundle);
        message.sendToTarget();
    }

    /**
     * A success is posted as what 200. The raw response body goes both into the bundle under
     * "data" and into message.obj, and "request_type" is always "get".
     */
    public void onSuccess(String url, String data, Object obj) {
        Message message = handler.obtainMessage();
        message.what = 200;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("request_type", "get");
        bundle.putString("data", data);
        message.setData(bundle);
        message.obj = data;
        message.sendToTarget();
    }

}
