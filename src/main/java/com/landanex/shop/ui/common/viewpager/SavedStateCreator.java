package com.landanex.shop.ui.common.viewpager;

import android.os.Parcel;

class SavedStateCreator implements android.support.v4.b.b_2 {
  /**
   * The class loader is passed on so that SavedState is read back with it.
   */
  public VerticalViewPager.SavedState newSavedState(Parcel in, ClassLoader classLoader) {
    return new VerticalViewPager.SavedState(in, classLoader);
  }

  public VerticalViewPager.SavedState[] newArray(int size) {
    return new VerticalViewPager.SavedState[size];
  }

  @Override
  public Object a(Parcel in, ClassLoader classLoader) {
    return newSavedState(in, classLoader);
  }

  /**
   * Returns a new array of the given size with every element null.
   */
  @Override
  public Object[] a(int size) {
    return newArray(size);
  }
}
