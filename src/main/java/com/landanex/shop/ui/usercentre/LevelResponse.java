/*
 * Caches the member-level response on the fragment and shows, on accountText, the name of the
 * level whose number matches the value stored under "level" in SharedPrefs.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.bean.me.UserLevelAPI;
import com.landanex.shop.bean.me.UserLevelInfo;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.SharedPrefs;
import com.landanex.shop.util.StringUtils;

import java.util.List;

/**
 * {@link IResponse} implementation for the member-level endpoint. Caches the
 * {@link UserLevelInfo} and shows the name of the user's level on
 * {@link UserCenterFragment#accountText}.
 */
class LevelResponse implements IResponse<Object> {
    final UserCenterFragment owner;

    LevelResponse(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String url, String responseString, Object o) {
        // An empty result keeps the previously cached levelInfo, so the lookup below can reuse an
        // earlier response.
        if (StringUtils.isNotEmpty(o)) {
            owner.levelInfo = (UserLevelInfo)o;
        }
        if (owner.levelInfo != null && StringUtils.isNotEmpty(owner.levelInfo.getStatusCode())
                && owner.levelInfo.getStatusCode().equals("200")) {
            List<UserLevelAPI> views = owner.levelInfo.getMeLevelViews();
            // A stored level of "0" leaves accountText unchanged. Otherwise every matching entry
            // writes its name, so the last match wins; e.g. a stored "2" with levels 1, 2 and 3
            // shows the name of level 2.
            if (!SharedPrefs.getInstance(owner.getActivity()).getString2("level").equals("0")) {
                for (int i = 0; i < views.size(); i++) {
                    if (SharedPrefs.getInstance(owner.getActivity()).getString2("level").
                            equals(views.get(i).getLevel() + "")) {
                        owner.accountText.setText(views.get(i).getName());
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String url, int status, String responseString) {
    }
}
