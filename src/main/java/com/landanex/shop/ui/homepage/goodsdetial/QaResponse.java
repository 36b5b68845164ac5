/*
 * Handles the reply to a question-list request for QuestionView: it extracts the qaPage field,
 * parses its result array into SolrQAEntity items and passes them on.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class QaResponse implements IResponse<Object> {

    final QuestionView view;

    QaResponse(QuestionView questionview) {
        view = questionview;
    }

    @Override
    public void onFailure(String url, int what, String msg) {
        // autoLoad is set back to true on failure as well as on success.
        view.autoLoad = true;
    }

    @Override
    public void onSuccess(String s, String s1, Object obj) {
        ArrayList arraylist;
        try {
            // Reads qaPage as a string from the body in s1, reusing the unused parameter s to hold
            // it; a JSON error leaves it null.
            s = (new JSONObject(s1)).getString("qaPage");
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            s = null;
        }
        arraylist = JsonUtil.parseArrayList(s, (new com.landanex.shop.ui.homepage.goodsdetial.QaListType(this)).getType(), "result");
        // The list is delivered before autoLoad is set back to true.
        view.onQuestionsLoaded(arraylist);
        view.autoLoad = true;
    }
}
