package com.landanex.shop.ui.usercentre;

import android.graphics.Bitmap;

/**
 * Upload callback for the avatar. On success the uploaded profile path is passed to
 * {@link UserCenterFragment#saveProfile(String, Bitmap)}.
 */
class HeadUploadCallback extends com.b.a.a.a.g {
    final UserCenterFragment owner;
    private final Bitmap bitmap;

    HeadUploadCallback(UserCenterFragment owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void onProgress(String key, int percent, int total) {

    }

    @Override
    public void onFailure(String s, com.b.a.a.b.c_2 error) {
        // Only a failure resets uploadingImage here. On success the profile and bitmap go to
        // saveProfile and the flag is left untouched. Progress is ignored.
        owner.uploadingImage = false;
    }

    @Override
    public void onSuccess(String profile) {
        owner.saveProfile(profile, bitmap);
    }
}
