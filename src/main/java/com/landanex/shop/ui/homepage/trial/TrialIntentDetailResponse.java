/*
 * Fills TrialIntentActivity's detail screen from one JSON response that carries both the activity
 * definition (actDefView) and the user's join record (actJoinView). Each bean is parsed from the
 * raw response with JsonUtil and stored on the activity. The code then sets the price, name and
 * images, a score line with the score in red, the status note and the publish-or-edit action. When
 * a report already exists it asks the activity to load it, and TrialIntentReportResponse handles
 * that answer. A failed request does nothing here.
 */
package com.landanex.shop.ui.homepage.trial;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.bean.trial.ActDefView;
import com.landanex.shop.bean.trial.ActJoinView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

class TrialIntentDetailResponse implements IResponse<Object> {
    final TrialIntentActivity activity;

    TrialIntentDetailResponse(TrialIntentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, String response, Object object) {
        activity.actDef = JsonUtil.fromJsonField(response, ActDefView.class, "actDefView");
        activity.skgPriceText.setText(String.format(activity.getString(R.string.trial_skg_price), String.valueOf(activity.actDef.getSkuPrice())));
        activity.descText.setText(activity.actDef.getSkuName());
        activity.productImage.loadImage(activity.actDef.getSkuImgUrl(), R.drawable.waterfall_deflaut_goods);

        activity.actJoin = JsonUtil.fromJsonField(response, ActJoinView.class, "actJoinView");

        // The locally stored member profile wins; the join record's profile is used only when the
        // local one is empty.
        String avatar = activity.userDbHelper.getMember().getProfile();
        if (StringUtils.isEmpty(avatar)) {
            avatar = activity.actJoin.getProfile();
        }
        activity.memberImage.loadImage(avatar, R.drawable.head_default_big);

        // Score highlight example: if the formatted text is "score 85 points" and the score is 85,
        // indexOf gives pos 6 and the red span covers 6 to 8. Only the first occurrence of the
        // digits is coloured.
        String description = activity.getString(R.string.trial_intent_score, activity.actJoin.getScore());
        description = StringUtils.nullToEmpty(description);
        SpannableString span = new SpannableString(description);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.red));
        int pos = description.indexOf(String.valueOf(activity.actJoin.getScore()));
        span.setSpan(colorSpan, pos, pos + String.valueOf(activity.actJoin.getScore()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.intentLevelText.setText(span);

        // Status "success" shows the publish-report area and the done note; any other status shows
        // the in-progress note and its extra text.
        if (activity.actJoin.getStatus().equals("success")) {
            activity.publishReportLayout.setVisibility(View.VISIBLE);
            activity.activityNoteText.setText(activity.getString(R.string.trial_letter_done));
            activity.activityNoteMoreText.setVisibility(View.GONE);
        } else {
            activity.publishReportLayout.setVisibility(View.GONE);
            activity.activityNoteText.setText(activity.getString(R.string.trial_letter_going));
            activity.activityNoteMoreText.setVisibility(View.VISIBLE);
        }

        activity.memberNameText.setText(activity.actJoin.getPartyName());
        // reportId starts as the join record's id, and TrialIntentReportResponse replaces it with
        // the report's own id if a report is found.
        activity.reportId = activity.actJoin.getId();
        // isReport "Y" sets the action to edit and fetches the report by member id; any other
        // value sets it to publish.
        if (activity.actJoin.getIsReport().equals("Y")) {
            activity.actionText.setText(activity.getString(R.string.edit));
            activity.loadReport(activity.actJoin.getMemberId());
        } else {
            activity.actionText.setText(activity.getString(R.string.publish));
        }
        
        if (StringUtils.isNotEmpty(activity.actDef.getSkuId())) {
            activity.buyButton.setVisibility(View.VISIBLE);
        }
        
        if(activity.clingFlag){
            activity.clingShareButton.setVisibility(View.VISIBLE);
        }else{
            activity.clingShareButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String url, int statusCode, String response) {
    }
}
