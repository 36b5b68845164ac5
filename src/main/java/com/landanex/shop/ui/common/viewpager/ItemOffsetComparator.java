/*
 * Orders VerticalViewPager.ItemInfo entries by ascending page position. The raw compare casts both
 * arguments, so any other type fails with ClassCastException.
 */
package com.landanex.shop.ui.common.viewpager;

import com.landanex.shop.ui.common.VerticalViewPager;

import java.util.Comparator;

class ItemOffsetComparator implements Comparator {
  @Override
  public int compare(Object paramObject1, Object paramObject2) {
    return compareOffsets((VerticalViewPager.ItemInfo) paramObject1, (VerticalViewPager.ItemInfo) paramObject2);
  }


  public int compareOffsets(VerticalViewPager.ItemInfo paramItemInfo1, VerticalViewPager.ItemInfo paramItemInfo2) {
    // The result is negative when the first item comes earlier. For example, positions 2 and 5
    // give -3.
    return paramItemInfo1.position - paramItemInfo2.position;
  }
}
