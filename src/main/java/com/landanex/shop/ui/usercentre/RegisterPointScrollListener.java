/*
 * Paging trigger for RegisterPointActivity's record list. onScroll stores the last visible row
 * index. When scrolling stops (state 0), that index equals k and hasMore is set, the next page is
 * loaded.
 */
package com.landanex.shop.ui.usercentre;

import android.widget.AbsListView;

class RegisterPointScrollListener implements AbsListView.OnScrollListener
{
    final RegisterPointActivity activity;

    RegisterPointScrollListener(RegisterPointActivity registerpointactivity)
    {
        activity = registerpointactivity;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        int j = activity.recordAdapter.getCount();
        // k works out to the adapter count j. With first row 3 and 8 rows visible,
        // lastVisibleIndex is 10, which matches a 10-item adapter.
        int k = 1 + (j - 1);
        if (i == 0 && activity.lastVisibleIndex == k && activity.hasMore)
        {
            activity.loadRecords(activity.page);
        }

    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        activity.visibleItemCount = j;
        activity.lastVisibleIndex = i + j - 1;
    }
}
