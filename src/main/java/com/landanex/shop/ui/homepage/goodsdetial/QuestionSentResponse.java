/*
 * Shows a note dialog with the question_sended message once a question is posted;
 * QuestionSentDialogListener handles its button.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.R;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.ui.common.NoteDialog;

class QuestionSentResponse implements IResponse<Object> {

    final QuestionView view;

    QuestionSentResponse(QuestionView questionview) {
        view = questionview;
    }

    @Override
    public void onFailure(String url, int what, String msg) {
    }

    @Override
    public void onSuccess(String url, String json, Object result) {
        (new NoteDialog(view.context, view.context.getString(R.string.question_sended), new QuestionSentDialogListener(this))).show();
    }
}
