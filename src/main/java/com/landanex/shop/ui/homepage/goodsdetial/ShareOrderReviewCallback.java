/*
 * Receives one page of sale reviews for the share-order page and hands the list to it. A non-null
 * list is always passed on, and when the total record count is above zero, that total is also
 * posted to the page's handler. On failure, the load mode decides whether more paging is allowed
 * or the page is marked unloaded.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.os.Message;

import com.landanex.shop.bean.goodsdetial.SaleReviewViewResult;
import com.landanex.shop.network.volley.IResponse;

class ShareOrderReviewCallback implements IResponse {
    final ShareOrderView page;

    ShareOrderReviewCallback(ShareOrderView page1) {
        page = page1;
    }

    public void onFailure(String url, int what, String msg) {
        // A failed next page is asked for again on the next scroll, a failed first page when the
        // list is next asked for.
        if (page.loadMode == 1) {
            page.canLoadMore = true;
        } else {
            page.setLoaded(false);
        }
    }

    public void onSuccess(String url, String json, Object result) {
        handleSaleReviews(url, json, (SaleReviewViewResult) result);
    }

    public void handleSaleReviews(String s, String s1, SaleReviewViewResult salereviewviewresult) {
        if (salereviewviewresult != null && salereviewviewresult.getSaleReviewViews() != null) {
            page.onReviewsLoaded(salereviewviewresult.getSaleReviewViews());
            // With a total of 12, a message with what 1 and obj 12 is queued; a total of 0 sends
            // nothing.
            if (salereviewviewresult.getTotalRecords() > 0) {
                page.handler.obtainMessage();
                Message message = page.handler.obtainMessage();
                message.what = 1;
                message.obj = Integer.valueOf(salereviewviewresult.getTotalRecords());

                message.sendToTarget();
            }
        }
    }
}
