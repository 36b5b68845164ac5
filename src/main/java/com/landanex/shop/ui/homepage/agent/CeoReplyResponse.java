/*
 * Handles the reply-list response. It hides the progress dialog and, for a non-null list, marks
 * replies loaded, shows the reply layout if the list is non-empty, and appends one numbered text
 * view per entry.
 */
package com.landanex.shop.ui.homepage.agent;

import android.view.View;

import com.landanex.shop.bean.CeoReplyView;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

class CeoReplyResponse implements IResponse {

    final AgentFeedbackFragment fragment;

    CeoReplyResponse(AgentFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String requestCode, String message, Object data) {
        // The cast relies on CeoReplyTypeToken having parsed the data as ArrayList<CeoReplyView>.
        ArrayList<CeoReplyView> ceoReplyViews = (ArrayList<CeoReplyView>) data;
        handleCeoReplies(requestCode, message, ceoReplyViews);
    }

    public void handleCeoReplies(String requestCode, String message, ArrayList<CeoReplyView> ceoReplyViews) {

        fragment.hideProgressDialog();
        if (ceoReplyViews != null) {
            fragment.ceoLoaded = true;
            if (ceoReplyViews.size() > 0) {
                fragment.ceoReplyLayout.setVisibility(View.VISIBLE);
            }
            // Appends without clearing the layout and numbers entries from 1.
            for (int i = 0; i < ceoReplyViews.size(); i++) {
                fragment.ceoReplyLayout.addView(
                        fragment.createCeoReplyView(i + 1, ceoReplyViews.get(i)));
            }
        }
    }

    @Override
    public void onFailure(String requestCode, int errorCode, String message) {
        // ceoLoaded stays false, so the next visible onResume asks again.
        fragment.hideProgressDialog();

    }
}
