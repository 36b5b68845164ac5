/*
 * Handles messages for the order evaluation screen. Each message clears the activity's requesting
 * flag, which lets a new request start, before the message is passed to the base Handler.
 */
package com.landanex.shop.ui.usercentre;

import android.os.Handler;
import android.os.Message;

class EvaluateOrderHandler extends Handler {
    final EvaluateOrderActivity activity;

    EvaluateOrderHandler(EvaluateOrderActivity evaluateOrderActivity) {
        activity = evaluateOrderActivity;
    }

    @Override
    public void handleMessage(final Message message) {
        activity.requesting = false;
        switch (message.what) {
            case 200:
                if (message.getData().getString("url").equals("https://api.shop.example/api/ec/so/v1/saleReviews.htm")) {
                }
                break;
        }
        super.handleMessage(message);
    }
}
