/*
 * Applies the member-info response to the user centre. When the status code is "200" and there is
 * an entity view, it sets the agent label's visibility, the level icon and the points line, which
 * converts usable points into money using the configured exchange percent. A failure hides the
 * points line.
 */
package com.landanex.shop.ui.usercentre;

import android.text.TextUtils;
import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.bean.UserFileInfo;
import com.landanex.shop.bean.me.MeEntityView;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.GlobalConfig;
import com.landanex.shop.util.StringUtils;

import java.text.DecimalFormat;

/**
 * {@link IResponse} implementation for the member-info endpoint. Updates the agent flag,
 * the level and the points shown in {@link UserCenterFragment#pointNumText}.
 */
class MemberInfoResponse implements IResponse {
    final UserCenterFragment owner;

    MemberInfoResponse(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String url, String responseString, Object o) {
        UserFileInfo userFileInfo = (UserFileInfo)o;
        updateMemberInfo(url, responseString, userFileInfo);
    }

    public void updateMemberInfo(String url, String responseString, UserFileInfo userFileInfo) {
        if (userFileInfo != null && StringUtils.isNotEmpty(userFileInfo.getStatusCode())
                && userFileInfo.getStatusCode().equals("200")) {
            MeEntityView meEntityView = userFileInfo.getMemberView().getMeEntityView();
            if (meEntityView != null) {
                // Only "Y" shows tvremen; a missing value or any other value hides it.
                if (StringUtils.isNotEmpty(meEntityView.getIsAgent()) && meEntityView.getIsAgent().equals("Y")) {
                    owner.tvremen.setVisibility(View.VISIBLE);
                } else {
                    owner.tvremen.setVisibility(View.GONE);
                }
                String levelName = userFileInfo.getCurLevelName();

                // An empty level name leaves the current icon unchanged.
                if (StringUtils.isNotEmpty(userFileInfo.getCurLevelName())) {
                    owner.setLevelIcon(levelName);
                }
                //得到积分转换比例交换比率值

                int pointNum = meEntityView.getPointUsable();
                String pointMonkey = "";
                // If the global config is not loaded yet, init is started and the points line is
                // hidden, so the money value can appear only on a later response.
                if (GlobalConfig.getInstance().isLoaded()) {
                    float percent = GlobalConfig.getInstance().getFloat("point_exchange_percent");
                    // A percent of zero or below leaves pointNumText as it was. Otherwise the
                    // product is formatted with two decimals, e.g. percent 0.01 and 250 points
                    // give "2.50", and both numbers are put into the point_to_monkey string.
                    if (!(percent <= 0)) {
                        DecimalFormat df = new DecimalFormat("##0.00");
                        pointMonkey = df.format(percent * pointNum);
                        if (TextUtils.isEmpty(pointMonkey)) {
                            pointMonkey = "0";
                        }
                        owner.pointNumText.setText(owner.getString(R.string.point_to_monkey, pointNum+"", pointMonkey));
                        owner.pointNumText.setVisibility(View.VISIBLE);
                    }
                } else {
                    GlobalConfig.getInstance().init(SKGShopApplication.getInstance());
                    owner.pointNumText.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onFailure(String url, int status, String responseString) {
        owner.pointNumText.setVisibility(View.GONE);
    }
}
