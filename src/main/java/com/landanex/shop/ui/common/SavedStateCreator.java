package com.landanex.shop.ui.common;

import android.os.Parcel;

/**
 * Builds VerticalViewPager.SavedState from a Parcel with a class loader. The two a methods only
 * forward to createFromParcel and newArray.
 */
class SavedStateCreator implements android.support.v4.os.ParcelableCompatCreatorCallbacks {
    SavedStateCreator() {
    }

    public VerticalViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new VerticalViewPager.SavedState(in, loader);
    }

    public VerticalViewPager.SavedState[] newArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }

    public Object a(Parcel parcel, ClassLoader classLoader) {
        return createFromParcel(parcel, classLoader);
    }

    public Object[] a(int i) {
        return newArray(i);
    }
}
