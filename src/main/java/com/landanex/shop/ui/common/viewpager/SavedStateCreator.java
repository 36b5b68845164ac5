/*
 * Parcel callbacks that rebuild VerticalViewPager.SavedState. createFromParcel passes the parcel
 * and class loader to the SavedState constructor, and the array methods allocate SavedState arrays
 * of the requested size.
 */
package com.landanex.shop.ui.common.viewpager;

import android.os.Parcel;

import com.landanex.shop.ui.common.VerticalViewPager;

class SavedStateCreator implements android.support.v4.os.ParcelableCompatCreatorCallbacks {
  public VerticalViewPager.SavedState newSavedState(Parcel in, ClassLoader classLoader) {
    return new VerticalViewPager.SavedState(in, classLoader);
  }

  public VerticalViewPager.SavedState[] newArray(int size) {
    return new VerticalViewPager.SavedState[size];
  }

  @Override
  public Object createFromParcel(Parcel in, ClassLoader classLoader) {
    return newSavedState(in, classLoader);
  }

  /**
   * Same result as newArray: an array of size null slots.
   */
  public Object[] a(int size) {
    return newArray(size);
  }
}
