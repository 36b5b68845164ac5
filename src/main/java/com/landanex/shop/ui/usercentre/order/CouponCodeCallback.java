/*
 * Receives a chosen coupon as a HashMap and writes its "code" entry into the coupon input field of
 * the CouponDialog.
 */
package com.landanex.shop.ui.usercentre.order;

import android.widget.EditText;

import com.landanex.shop.callback.CouponSelectListener;

import java.util.HashMap;

class CouponCodeCallback implements CouponSelectListener {

    final CouponDialog activity;
    private final EditText codeView;

    CouponCodeCallback(CouponDialog activity, EditText codeView) {
        this.activity = activity;
        this.codeView = codeView;
    }

    @Override
    public void onCouponSelected(Object data) {
        // The data is cast without a check: it must be a HashMap, and its "code" value must be a
        // CharSequence, or a ClassCastException is thrown.
        HashMap couponMap = (HashMap) data;
        codeView.setText((CharSequence) couponMap.get("code"));
    }

}
