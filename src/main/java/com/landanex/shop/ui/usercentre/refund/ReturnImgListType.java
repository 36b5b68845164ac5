/*
 * A Gson type token for ArrayList<ReturnImgView>, keeping its element type at runtime.
 */
package com.landanex.shop.ui.usercentre.refund;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.refund.ReturnImgView;

import java.util.ArrayList;

class ReturnImgListType extends TypeToken<ArrayList<ReturnImgView>> {

	ReturnImgListType() {}

}
