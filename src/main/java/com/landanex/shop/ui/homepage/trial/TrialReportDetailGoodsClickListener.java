/*
 * Opens GoodsDetialActivity for the product of the report shown in TrialReportDetailActivity; taps
 * made before the report has loaded, or while it is null, do nothing.
 */
package com.landanex.shop.ui.homepage.trial;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.ui.homepage.goodsdetial.GoodsDetialActivity;

/**
 * 跳转产品详情
 */
class TrialReportDetailGoodsClickListener implements View.OnClickListener {
    final TrialReportDetailActivity activity;

    TrialReportDetailGoodsClickListener(TrialReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.report != null) {
            Intent intent = new Intent(activity, GoodsDetialActivity.class);
            // The product id is sent under the saleId key.
            intent.putExtra("skuId", activity.report.getProdSkuId());
            intent.putExtra("saleId", activity.report.getProdId());
            intent.putExtra("fromWhat", 3);
            activity.startActivity(intent);
        }
    }
}
