/*
 * Shows the trial agreement popup when the terms text is clicked. The popup is built once and
 * cached in the activity, with touch-modal turned off through setTouchModal, then shown at the top
 * of the window with the agreement view as anchor.
 */
package com.landanex.shop.ui.homepage.trial;

import android.view.Gravity;
import android.view.View;

class ShowAgreementListener implements View.OnClickListener {
    final TrialDetailActivity activity;
    private final View agreementView;

    ShowAgreementListener(TrialDetailActivity activity, View agreementView) {
        this.activity = activity;
        this.agreementView = agreementView;
    }

    @Override
    public void onClick(View v) {
        if (activity.agreementPopup == null) {
            // activity.new is required because AgreementPopup is an inner class; its height uses
            // the activity's popupHeight at this first creation and is not recomputed when the
            // cached popup is shown again.
            activity.agreementPopup = activity.new AgreementPopup();
            activity.setTouchModal(activity.agreementPopup, false);
        }
        activity.agreementPopup.showAtLocation(agreementView, Gravity.TOP, 0, 0);
    }
}
