/*
 * Runs when the confirmation shown after a question is sent is closed: it empties and unfocuses
 * the question input, hides the question layout (8 is GONE), then dismisses the dialog.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.app.Dialog;

import com.landanex.shop.ui.common.UpdateDialog;

class QuestionSentDialogListener implements UpdateDialog.SingleButtonClickListener {

    final QuestionSentResponse response;

    QuestionSentDialogListener(QuestionSentResponse questionsentresponse) {
        response = questionsentresponse;
    }

    @Override
    public void onClick(Dialog dialog) {
        response.view.questionInput.setText("");
        response.view.questionInput.clearFocus();
        response.view.questionLayout.setVisibility(8);
        dialog.dismiss();
    }
}
