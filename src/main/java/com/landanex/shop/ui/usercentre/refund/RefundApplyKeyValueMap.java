/*
 * A two-entry map, filled at construction, pairing key with RefundApplyActivity.pairKeys[0] and
 * value with pairValues[0].
 */
package com.landanex.shop.ui.usercentre.refund;

import java.util.HashMap;

class RefundApplyKeyValueMap extends HashMap<String, String> {

	RefundApplyKeyValueMap() {
        put("key", RefundApplyActivity.pairKeys[0]);
        put("value", RefundApplyActivity.pairValues[0]);
    }

}
