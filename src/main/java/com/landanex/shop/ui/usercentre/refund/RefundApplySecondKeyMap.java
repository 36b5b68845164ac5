/*
 * A single-entry map whose key entry is RefundApplyActivity.itemKeys[3].
 */
package com.landanex.shop.ui.usercentre.refund;

import java.util.HashMap;

class RefundApplySecondKeyMap extends HashMap<String, String> {

	RefundApplySecondKeyMap() {
        put("key", RefundApplyActivity.itemKeys[3]);
    }

}
