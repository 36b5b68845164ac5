package com.landanex.shop.ui.common;

import android.os.Parcel;

/**
 * Builds VerticalViewPager.SavedState from a Parcel with a class loader. The two a overrides only
 * forward to createFromParcel and newArray.
 */
class SavedStateCreator implements android.support.v4.b.b_2 {
    SavedStateCreator() {
    }

    public VerticalViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new VerticalViewPager.SavedState(in, loader);
    }

    public VerticalViewPager.SavedState[] newArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }

    @Override
    public Object a(Parcel parcel, ClassLoader classLoader) {
        return createFromParcel(parcel, classLoader);
    }

    @Override
    public Object[] a(int i) {
        return newArray(i);
    }
}
