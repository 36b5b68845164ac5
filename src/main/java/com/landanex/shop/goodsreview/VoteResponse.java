/*
 * Handles the vote post. On success it reads the new counts from the response JSON and works out
 * the new vote state locally from the clicked type and the prior vote. It then passes both to
 * updateVote, which redraws the list.
 */
package com.landanex.shop.goodsreview;

import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VoteResponse implements IResponse<Object> {
    final GoodsReviewAdapter adapter;
    private final String voteType;
    private final String currentVote;
    private final String reviewId;

    VoteResponse(GoodsReviewAdapter adapter, String voteType, String currentVote, String reviewId) {
        this.adapter = adapter;
        this.voteType = voteType;
        this.currentVote = currentVote;
        this.reviewId = reviewId;
    }

    @Override
    public void onSuccess(String url, String response, Object obj) {
        String _vote = "";
        int unuseCount = 0;
        int usefulCount = 0;
        // If the JSON cannot be parsed, both counts stay 0 and the vote update still runs with
        // them.
        try {
            JSONObject json = new JSONObject(response);
            usefulCount = json.getInt("userfulCount");
            unuseCount = json.getInt("unuserCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Tapping the vote already held clears it, and any other prior state sets the tapped one:
        // prior "useful" plus a tap on useful gives "", while prior "unuse" or empty plus a tap on
        // useful gives "useful".
        if (voteType.equals("useful")) {
            if (StringUtils.isEmpty(currentVote)) {
                _vote = "useful";
            } else {
                if (currentVote.equals("useful")) {
                    _vote = "";
                } else {
                    _vote = "useful";
                }
            }
        } else if (voteType.equals("unuse")) {
            if (StringUtils.isEmpty(currentVote)) {
                _vote = "unuse";
            } else {
                if (currentVote.equals("unuse")) {
                    _vote = "";
                } else {
                    _vote = "unuse";
                }
            }
        }
        ToastUtils.showToast("操作成功");
        adapter.updateVote(reviewId, _vote, unuseCount, usefulCount);
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        // On failure only a toast is shown; the adapter keeps its earlier vote and counts.
        ToastUtils.showToast("操作失败");
    }
}
