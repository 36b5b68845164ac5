/*
 * Handles the praise-list response. It hides the progress dialog and, for a non-null list, marks
 * praise loaded, clears praiseLayout and adds one row per entry from createPraiseView. Unlike the
 * reply list, this one is cleared first, and an empty list still counts as loaded. A failure only
 * hides the dialog, leaving praiseLoaded false so onResume asks again.
 */
package com.landanex.shop.ui.homepage.agent;

import com.landanex.shop.bean.SiteSupportView;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

class SiteSupportResponse implements IResponse {
    final AgentFeedbackFragment fragment;

    SiteSupportResponse(AgentFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String requestCode, String message, Object data) {
        ArrayList<SiteSupportView> supportViews = (ArrayList<SiteSupportView>) data;
        handleSiteSupports(requestCode, message, supportViews);
    }

    public void handleSiteSupports(String requestCode, String message, ArrayList<SiteSupportView> supportViews) {


        fragment.hideProgressDialog();
        if (supportViews != null) {
            fragment.praiseLoaded = true;
            fragment.praiseLayout.removeAllViews();
            for (SiteSupportView siteSupport : supportViews) {
                fragment.praiseLayout.addView(fragment.createPraiseView(siteSupport));
            }
        }

    }

    @Override
    public void onFailure(String requestCode, int errorCode, String message) {
        fragment.hideProgressDialog();
    }
}
