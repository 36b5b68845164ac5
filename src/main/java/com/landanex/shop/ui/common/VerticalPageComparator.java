/*
 * Orders VerticalViewPager items by ascending position; for example, positions 3 and 5 give -2.
 * Arguments that are not ItemInfo fail the cast.
 */
package com.landanex.shop.ui.common;

import java.util.Comparator;

class VerticalPageComparator implements Comparator {

    public int compareItems(VerticalViewPager.ItemInfo itemInfo, VerticalViewPager.ItemInfo itemInfo2) {
        return itemInfo.position - itemInfo2.position;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareItems((VerticalViewPager.ItemInfo) obj, (VerticalViewPager.ItemInfo) obj2);
    }
}
