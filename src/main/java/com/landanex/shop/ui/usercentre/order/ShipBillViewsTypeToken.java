package com.landanex.shop.ui.usercentre.order;

import com.landanex.shop.bean.order.SoShipBillViews;

class ShipBillViewsTypeToken extends com.a.a.g<SoShipBillViews> {
    final LogisticsCallback owner;

    ShipBillViewsTypeToken(LogisticsCallback param) {
        super();
        owner = param;
    }
}
