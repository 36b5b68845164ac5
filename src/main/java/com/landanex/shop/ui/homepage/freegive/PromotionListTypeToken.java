/*
 * Captures List<PromotionDefView> by subclassing TypeToken, so getType() yields the full
 * parameterised type for parsing. The stored response reference is only assigned, never read.
 */
package com.landanex.shop.ui.homepage.freegive;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.PromotionDefView;

import java.util.List;

class PromotionListTypeToken extends TypeToken<List<PromotionDefView>> {
    final PromotionListResponse response;

    PromotionListTypeToken(PromotionListResponse promotionListResponse) {
        this.response = promotionListResponse;
    }
}
