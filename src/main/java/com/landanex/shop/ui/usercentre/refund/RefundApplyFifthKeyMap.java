/*
 * A single-entry map whose key entry is RefundApplyActivity.optionKeys[1].
 */
package com.landanex.shop.ui.usercentre.refund;

import java.util.HashMap;

class RefundApplyFifthKeyMap extends HashMap<String, String> {

	RefundApplyFifthKeyMap() {
        put("key", RefundApplyActivity.optionKeys[1]);
    }

}
