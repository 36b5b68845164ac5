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

    public void onFailure(String url, int code, String paramString) {
        Message message = handler.obtainMessage();
        message.what = 404;
        Bundle localBundle = new Bundle();
        localBundle.putString("url", url);
        message.setData(localBundle);
        message.sendToTarget();
    }

    public void onSuccess(String url, String data, Object obj) {
        Message message = handler.obtainMessage();
        message.what = 200;
        Bundle localBundle = new Bundle();
        localBundle.putString("url", url);
        localBundle.putString("request_type", "get");
        localBundle.putString("data", data);
        message.setData(localBundle);
        message.obj = data;
        message.sendToTarget();
    }

}
