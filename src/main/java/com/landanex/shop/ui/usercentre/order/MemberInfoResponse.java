/*
 * Reads the member profile reply to learn how many points the user can spend. On a 200 status with
 * the nested point value present, it stores that value in the activity's pointCount and asks the
 * activity to recompute the points section. Both network and parsing failures are left silent.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.bean.me.MemberAPIResult;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.Logger;

class MemberInfoResponse implements IResponse {

    final OrderInfoActivity activity;

    MemberInfoResponse(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String tag, String response, Object t) {
        handleMemberInfo(tag, response, (MemberAPIResult) t);
    }

    public void handleMemberInfo(String tag, String response,
                                 MemberAPIResult t) {
        MemberAPIResult apiResult = null;
        // The passed-in object is ignored; the body is always parsed from the raw response.
        apiResult = JsonUtil.fromJson(response,
                MemberAPIResult.class);

        if (apiResult != null) {
            try {
                // 请求成功
                if (apiResult.getStatusCode() != null
                        && apiResult.getStatusCode().equals("200")) {
                    // Every level of the chain is null-checked, so a partial member view leaves
                    // pointCount unchanged.
                    if (apiResult.getMemberView() != null
                            && apiResult.getMemberView().getMeEntityView() != null
                            && apiResult.getMemberView().getMeEntityView()
                            .getPointUsable() != null) {
                        activity.pointCount = apiResult
                                .getMemberView().getMeEntityView()
                                .getPointUsable();

                        activity.computePoints();
                    }
                }
            } catch (Exception e) {
                // Exceptions from the lookup or from computePoints are only logged at verbose
                // level under the activity's TAG.
                Logger.verbose(this.activity.TAG,
                        StringUtils.stackTraceToString(e));
            }
        }
    }

    /**
     * A network failure does nothing, so pointCount keeps its earlier value.
     */
    @Override
    public void onFailure(String tag, int httpCode, String msg) {

    }
}
