/*
 * Handles the reply to the version check. Only a statusCode of "200" leads to parsing the full
 * reply into AppVersionApIResult and passing its version view to handleVersion. Any other code
 * reports a failed check, including the empty string JsonUtil returns when the JSON can't be read.
 */
package com.landanex.shop.network;

import com.landanex.shop.bean.AppVersionApIResult;
import com.landanex.shop.network.volley.IResponse;

class VersionResponse implements IResponse<Object> {
    final AppUpdater updater;

    VersionResponse(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onSuccess(String url, String json, Object obj) {
        if ("200".equals(JsonUtil.getStatusCode(json))) {
            AppVersionApIResult result = JsonUtil.fromJson(json, AppVersionApIResult.class);
            updater.handleVersion(result.getAppVersionView());
        } else {
            updater.callback.onCheckFailed(updater.context);
        }
    }

    @Override
    public void onFailure(String url, int errNo, String err) {

    }
}
