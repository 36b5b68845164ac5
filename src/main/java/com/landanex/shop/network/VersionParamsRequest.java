/*
 * Supplies the query parameters for the version check: the installed version code as a string
 * under "var", and the app key under "key". The url argument is not used.
 */
package com.landanex.shop.network;

import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.DisplayUtil;

import java.util.HashMap;

class VersionParamsRequest implements IRequest {
    final AppUpdater updater;

    VersionParamsRequest(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public HashMap<String, String> getParams(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("var", DisplayUtil.getVersionCode(updater.context)+"");
        params.put("key", "YOUR_APP_KEY");
        return params;
    }
}
