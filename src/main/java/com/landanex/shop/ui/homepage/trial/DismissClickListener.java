/*
 * Closes the given AgreementPopup on any click; the popup attaches it to its frame layout, so
 * tapping the content dismisses the agreement.
 */
package com.landanex.shop.ui.homepage.trial;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final TrialDetailActivity.AgreementPopup popup;

    DismissClickListener(TrialDetailActivity.AgreementPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
