package com.landanex.shop.ui.usercentre;

import com.landanex.shop.common.ShopTexts;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

/**
 * {@link IRequest} implementation for the profile update. The {@link #profile} path is
 * turned into an image URL via {@link ShopTexts.ImageUrls#buildImageUrl(String)}.
 */
class ProfileUploadRequest implements IRequest {
    final UserCenterFragment owner;
    private final String profile;

    ProfileUploadRequest(UserCenterFragment owner, String profile) {
        this.owner = owner;
        this.profile = profile;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        // The raw profile path from the upload is expanded into a full image URL before sending.
        // The sid is read from prefs at build time instead of being passed to the constructor.
        String picturePath = ShopTexts.ImageUrls.buildImageUrl(profile);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sid", SharedPrefs.getInstance(owner.getActivity()).getString2("sid"));
        map.put("profile", picturePath);
        return map;
    }
}
