/*
 * Chains the hot-sale reply into the recommendation request, passing the section's current page
 * and the returned category's id.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.bean.home.WaterFallInfo;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.util.StringUtils;

class HotSaleResponse implements IResponse<Object> {
    final HomeSortView2 homeView;

    HotSaleResponse(HomeSortView2 homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onSuccess(String httpUrl, String jsonResulet, Object obj){
        // An empty reply, or a failure, ends the chain, so goods are never requested and the
        // header and more button stay hidden.
        if (StringUtils.isNotEmpty(obj)) {
            WaterFallInfo result = (WaterFallInfo) obj;
            this.homeView.loadRecSale(this.homeView.currentPage, 3, 0, result.getGlCateViews().getId());
        }
    }

    @Override
    public void onFailure(String httpUrl, int code, String msg){}
}
