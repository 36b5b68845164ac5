/*
 * Gson type token for parsing a response into SoShipBillViews; it holds the LogisticsCallback that
 * created it.
 */
package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.bean.order.SoShipBillViews;

class ShipBillViewsTypeToken extends com.google.gson.reflect.TypeToken<SoShipBillViews> {
    final LogisticsCallback owner;

    ShipBillViewsTypeToken(LogisticsCallback param) {
        super();
        owner = param;
    }
}
