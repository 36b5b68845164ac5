/*
 * Main-thread message handler for OrderInfoActivity: it logs every message that carries an object
 * and passes messages whose what is 1 on to handlePayResult.
 */
package com.landanex.shop.ui.usercentre.order;

import android.os.Handler;
import android.os.Message;

import com.landanex.shop.util.log.Logger;

class OrderInfoHandler extends Handler{
final OrderInfoActivity activity;
OrderInfoHandler(OrderInfoActivity param) {
        activity = param;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        Object obj = msg.obj;
        // A message with a null obj is dropped entirely, even when what is 1, so senders must
        // attach a payload for the result to be handled.
        if (obj != null) {
            Logger.debug(activity.TAG, msg.obj.toString());
            switch (what) {
            case 1:
                activity.handlePayResult(msg);
                break;
            default:
                break;
            }
        }
    }
}
