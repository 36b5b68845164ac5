/*
 * Response callback that casts a successful result to BaseAPIResult and passes it to handleResult,
 * which does nothing. Failures are ignored too, so neither outcome changes the screen.
 */
package com.landanex.shop.ui.mall;

import com.landanex.shop.bean.BaseAPIResult;
import com.landanex.shop.network.volley.IResponse;

class SearchSubmitResponse implements IResponse {
    final SearchActivity activity;

    SearchSubmitResponse(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, String msg, Object response) {
        handleResult(url, msg, (BaseAPIResult) response);
    }

    /**
     * 不处理返回结果
     */
    public void handleResult(String url, String msg, BaseAPIResult response) {
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {

    }
}
