/*
 * Subclassing Gson's TypeToken keeps the generic type ArrayList<UserCheckRecord> available at
 * runtime, so JSON can be parsed into a typed check-record list.
 */
package com.landanex.shop.ui.usercentre;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.UserCheckRecord;

import java.util.ArrayList;

class CheckRecordListTypeToken extends TypeToken<ArrayList<UserCheckRecord>>
{
    final RegisterPointActivity activity;

    CheckRecordListTypeToken(RegisterPointActivity registerpointactivity)
    {
        activity = registerpointactivity;
    }
}
