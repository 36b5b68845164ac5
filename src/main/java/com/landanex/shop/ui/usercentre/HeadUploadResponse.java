package com.landanex.shop.ui.usercentre;

import android.widget.Toast;

import com.landanex.shop.R;
import com.landanex.shop.common.ShopTexts;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.image.ImageLoadTracker;

/**
 * {@link IResponse} implementation for the profile update. Stores the new profile,
 * shows a confirmation and reloads the avatar.
 */
class HeadUploadResponse implements IResponse<Object> {
    final UserCenterFragment owner;
    private final String profile;

    HeadUploadResponse(UserCenterFragment owner, String profile) {
        this.owner = owner;
        this.profile = profile;
    }

    @Override
    public void onSuccess(String url, String responseString, Object o) {
        // The new URL is set on userinfo before the stored member is replaced. That way the
        // saved copy and the avatar load both use the new URL. The body is not inspected, and a
        // failure leaves the old avatar in place.
        owner.userinfo.setProfile(ShopTexts.ImageUrls.buildImageUrl(profile));
        owner.dao.clear();
        owner.dao.insert(owner.userinfo);
        Toast.makeText(
                owner.getActivity(), "修改头像成功！",
                Toast.LENGTH_SHORT).show();
        new ImageLoadTracker().displayWithPlaceholder(owner.head,
                owner.userinfo.getProfile(), R.drawable.head_default_big);
    }

    @Override
    public void onFailure(String url, int status, String responseString) {
    }
}
