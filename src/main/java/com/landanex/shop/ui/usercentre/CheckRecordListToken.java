/*
 * Subclassing Gson's TypeToken captures the generic type ArrayList<UserCheckRecord>, so JSON can
 * be parsed into a typed list of check records.
 */
package com.landanex.shop.ui.usercentre;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.UserCheckRecord;

import java.util.ArrayList;

class CheckRecordListToken
    extends TypeToken<ArrayList<UserCheckRecord>>
{
    final RegisterPointActivity activity;

    CheckRecordListToken(RegisterPointActivity registerpointactivity)
    {
        activity = registerpointactivity;
    }
}
