/*
 * A single-entry map whose key entry is RefundApplyActivity.itemKeys[2].
 */
package com.landanex.shop.ui.usercentre.refund;

import java.util.HashMap;

class RefundApplyFirstKeyMap extends HashMap<String, String> {

	RefundApplyFirstKeyMap() {
        put("key", RefundApplyActivity.itemKeys[2]);
    }

}
