/*
 * Lazily created shared holder for a list of goods summaries and a page number that starts at 1.
 * getInstance builds the instance on its first call and returns that same object after that.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.bean.goodsdetial.GoodsSummary;

import java.util.ArrayList;

public class GoodsSummaryHolder
{

    public static GoodsSummaryHolder getInstance()
    {
        if (instance == null)
        {
            instance = new GoodsSummaryHolder();
        }
        return instance;
    }

    public void setGoodsSummaries(ArrayList<GoodsSummary> goodssummaries)
    {
        goodsSummaries = goodssummaries;
    }

    private ArrayList<GoodsSummary> goodsSummaries = new ArrayList<>();
    static GoodsSummaryHolder       instance;
    int                             page = 1;
}
