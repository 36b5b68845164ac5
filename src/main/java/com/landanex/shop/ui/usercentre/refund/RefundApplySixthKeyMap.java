/*
 * A single-entry map whose key entry is RefundApplyActivity.optionKeys[2].
 */
package com.landanex.shop.ui.usercentre.refund;

import java.util.HashMap;

class RefundApplySixthKeyMap extends HashMap<String, String> {

	RefundApplySixthKeyMap() {
        put("key", RefundApplyActivity.optionKeys[2]);
    }

}
