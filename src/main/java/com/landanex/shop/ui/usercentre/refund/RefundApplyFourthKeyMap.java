/*
 * A single-entry map whose key entry is RefundApplyActivity.optionKeys[0], read when constructed.
 */
package com.landanex.shop.ui.usercentre.refund;

import java.util.HashMap;

class RefundApplyFourthKeyMap extends HashMap<String, String> {

	RefundApplyFourthKeyMap() {
        put("key", RefundApplyActivity.optionKeys[0]);
    }

}
