/*
 * Reacts to the points checkbox on the order screen. Checking it first drops any applied coupon,
 * then shows the point deduction; unchecking it shows a zero deduction. Both paths then refresh
 * the pay and settle price views from getPayAmount.
 */
package com.landanex.shop.ui.usercentre.order;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.util.NumberUtils;

class PointCheckListener implements CompoundButton.OnCheckedChangeListener {

    final OrderInfoActivity activity;

    PointCheckListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            // An active coupon is removed from both the stored code and the applied pricing before
            // its checkbox is turned off.
            if (this.activity.couponCheckBox.isChecked()) {
                // 优惠券与积分互斥

                activity.couponCode = "";

                activity.useCoupon("");
                activity.couponCheckBox.setChecked(false);
            }
            TextView deductPointsView = (TextView) activity
                    .findViewById(R.id.deductPoints);
            // Only the displayed text goes through NumberUtils.round; pointDeductAmount itself is
            // left unchanged for the submit request.
            deductPointsView
                    .setText("－"
                            + activity
                            .getString(
                                    R.string.price,
                                    ""
                                            + NumberUtils
                                            .round(
                                                    activity.pointDeductAmount,
                                                    2,
                                                    4)));
        } else {
            TextView deductPointsView = (TextView) activity
                    .findViewById(R.id.deductPoints);
            deductPointsView.setText("－"
                    + activity.getString(R.string.price, "0"));
        }
        // Both price views are refreshed after either branch, so they follow getPayAmount whatever
        // the box state.
        activity.payMoneyView.setText(activity.getString(R.string.price,
                activity.getPayAmount() + ""));
        activity.settlePriceView.setText(activity.getString(
                R.string.price, activity.getPayAmount() + ""));
    }

}
