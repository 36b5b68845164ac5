/*
 * Shows the share-for-gift tab. Once the host activity is created, it reads the cash activity list
 * from AgentMainActivity and lists each prize entry with a receiver as the receiver's name and a
 * masked phone. It then fills the description and product image from the first activity.
 * ShareClickListener reads cashActivity, which stays null until a non-empty list arrives.
 */
package com.landanex.shop.ui.homepage.agent;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.bean.CashActivityView;
import com.landanex.shop.bean.CashEntityView;
import com.landanex.shop.ui.base.BaseFragment;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.image.ImageDisplayHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ShareToGiftFragment extends BaseFragment {

    /**
     * First entry of the host's cash activity list. It is package-private so ShareClickListener
     * can read it.
     */
    CashActivityView cashActivity;
    private LinearLayout awardListLayout;
    private TextView descText;
    private ImageView goodsImage;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the views filled by showAwardNames already
        // exist.
        showAwardNames();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_share_to_gift, container, false);
        descText = (TextView) contentView.findViewById(R.id.share_desc_text_view);
        goodsImage = (ImageView) contentView.findViewById(R.id.share_goods_image);
        awardListLayout = (LinearLayout) contentView.findViewById(R.id.award_name_list_layout);
        contentView.findViewById(R.id.share_weixin_btn).setOnClickListener(
                new ShareClickListener(this));
        return contentView;
    }

    private void showAwardNames() {
        AgentMainActivity agentActivity =
                (AgentMainActivity) getActivity();
        ArrayList<CashActivityView> activitys = agentActivity.getCashActivityViews();
        // A null or empty list shows nothing and leaves cashActivity null.
        if (activitys != null && activitys.size() > 0) {
            ArrayList<CashEntityView> entityViews = new ArrayList<CashEntityView>();
            // Merges entries from all activities in list order, skipping activities whose entity
            // list is null.
            for (CashActivityView cashActivityView : activitys) {
                if (cashActivityView.getCashEntityViews() != null) {
                    entityViews.addAll(cashActivityView
                            .getCashEntityViews());
                }
            }

            // Clearing first means a repeated call replaces the rows instead of duplicating them.
            awardListLayout.removeAllViews();
            for (CashEntityView entityView : entityViews) {
                // TextUtils.isEmpty treats null as empty, so entries without a receiver are
                // skipped.
                if (!TextUtils.isEmpty(entityView.getReceiver())
                        ) {
                    awardListLayout.addView(createAwardView(entityView));
                }
            }
            cashActivity = activitys.get(0);
            showShareDesc();
        }
    }

    private void showShareDesc() {
        if (cashActivity != null) {
            // Fills the HTML string with three values: the end date as month and day, the count,
            // and the send time as month, day, hour and minute.
            descText.setText(Html.fromHtml(getString(R.string.share_to_gift_content,
                    formatDate(cashActivity.getEndTime(), "MM月dd日"),
                    cashActivity.getCount(),
                    formatDate(cashActivity.getSendTime(), "MM月dd日 HH:mm"))));

            ImageDisplayHelper.getWaterfall(
                    true).display(cashActivity.getActImg(),
                    goodsImage);
        }
    }

    /**
     * Parses t as "yyyy-MM-dd HH:mm:ss" and reformats it with the given pattern. If t does not
     * parse, it returns an empty string.
     */
    private String formatDate(String t, String pattern) {
        SimpleDateFormat sdf = null;
        String formatDate = "";
        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(t);
            sdf = new SimpleDateFormat(pattern);
            formatDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatDate;
    }


    private View createAwardView(CashEntityView entityView) {
        TextView textView = new TextView(getActivity());
        textView.setLineSpacing(0, 1.2f);
        textView.setSingleLine();
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16);
        textView.setText(new StringBuilder(String.valueOf(entityView.getReceiver())).append(",   ").append(maskMobile(StringUtils.nullToEmpty(entityView.getMobile()))).toString());
        return textView;
    }

    /**
     * Keeps the first three and last three characters of an 11-character number. For example,
     * "12345678901" gives "123*****901". Strings of any other length, including empty, come back
     * unchanged.
     */
    private String maskMobile(String mobile) {
        if (mobile != null && mobile.length() == 11) {
            return new StringBuilder(String.valueOf(mobile.substring(0, 3))).append("*****").append(mobile.substring(8)).toString();
        }
        return mobile;
    }
}
