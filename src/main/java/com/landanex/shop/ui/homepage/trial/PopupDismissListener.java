/*
 * Dismisses the given agreement popup on click; TrialFragment attaches it to the popup's content
 * view, so a tap anywhere closes it.
 */
package com.landanex.shop.ui.homepage.trial;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final TrialFragment.AgreementPopupWindow popup;

    PopupDismissListener(TrialFragment.AgreementPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
