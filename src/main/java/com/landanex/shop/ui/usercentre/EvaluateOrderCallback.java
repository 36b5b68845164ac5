/*
 * Builds one review entry for each eligible order item once the order's existing sale reviews
 * arrive. It uses the already parsed list, or else parses the "saleReviewViews" array from the raw
 * JSON. It then walks the order's items and adds an EvaluateItemView to the activity's container,
 * pairing items whose review flag is 1 with a matching existing review. Failures are ignored.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.bean.goodsdetial.SaleReviewView;
import com.landanex.shop.bean.order.SoItemView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class EvaluateOrderCallback implements IResponse {
    final EvaluateOrderActivity activity;

    EvaluateOrderCallback(EvaluateOrderActivity evaluateOrderActivity) {
        activity = evaluateOrderActivity;
    }

    @Override
    public void onSuccess(String url, String result, Object t) {
        handleSaleReviews(url, result, (ArrayList) t);
    }

    public void handleSaleReviews(String url, String result, ArrayList<SaleReviewView> saleReviewViews) {
        Type type = new ReviewListTypeToken(this).getType();
        // A parsed list passed in by the caller wins, and only a null list falls back to parsing
        // result.
        ArrayList<SaleReviewView> arrayList = saleReviewViews == null ? JsonUtil.parseArrayList(result, type, "saleReviewViews") : saleReviewViews;
        List<SoItemView> soItemView = activity.orderDetail.getSoItemView();
        for (int i = 0; i < soItemView.size(); i++) {
            // Items with a null review flag or a flag of 2 get no view at all.
            if (soItemView.get(i).getSaleReviewFlag() != null && soItemView.get(i).getSaleReviewFlag().intValue() != 2) {
                // When there are no existing reviews, every eligible item gets an empty form,
                // built with its index i and a null review.
                if (arrayList == null || arrayList.isEmpty()) {
                    EvaluateItemView evaluateItemView = new EvaluateItemView(activity,null, soItemView.get(i), i, null);
                    activity.itemContainer.addView(evaluateItemView);
                } else if (soItemView.get(i).getSaleReviewFlag().intValue() == 1) {
                    Iterator<SaleReviewView> it = arrayList.iterator();
                    while (it.hasNext()) {
                        SaleReviewView next = it.next();
                        if (next.getProdSkuId().equals(soItemView.get(i).getProdSkuId()) && (next.getType().equals("review") || next.getType().equals("show"))) {
                            EvaluateItemView evaluateItemView2 = new EvaluateItemView(activity,null, soItemView.get(i), i, next);
                            activity.itemContainer.addView(evaluateItemView2);
                            break;
                        }
                    }
                } else {
                    // Any other non-null flag gets an empty form with no review attached.
                    EvaluateItemView evaluateItemView3 = new EvaluateItemView(activity, null, soItemView.get(i), i, null);
                    activity.itemContainer.addView(evaluateItemView3);
                }
            }
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
    }
}
