/*
 * A Gson type token for ArrayList<ReturnLogView>, keeping its element type at runtime.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.refund.ReturnLogView;

import java.util.ArrayList;

class ReturnLogListType extends TypeToken<ArrayList<ReturnLogView>> {

	ReturnLogListType() {}

}
