/*
 * A single-entry map whose key entry is RefundApplyActivity.itemKeys[4].
 */
package com.landanex.shop.ui.usercentre.refund;

import java.util.HashMap;

class RefundApplyThirdKeyMap extends HashMap<String, String> {

	RefundApplyThirdKeyMap() {
        put("key", RefundApplyActivity.itemKeys[4]);
    }

}
