/*
 * A Gson type token for ArrayList<RefundEntityBriefView>, so getType() keeps the element type.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.refund.RefundEntityBriefView;

import java.util.ArrayList;

class RefundEntityBriefListType extends TypeToken<ArrayList<RefundEntityBriefView>> {

	RefundEntityBriefListType() {}

}
