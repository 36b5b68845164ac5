/*
 * Base adapter for a custom pager. Subclasses must supply getCount and isViewFromObject. Each
 * ViewGroup overload casts its argument and forwards to the matching View overload, so a subclass
 * may override either form. The defaults do nothing, save no state, and report 1.0 for page width
 * and page offset.
 */
package com.landanex.shop.ui.common.viewpager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPagerAdapter {

  public abstract int getCount();

  public void startUpdate(ViewGroup paramViewGroup){
    startUpdate((View) paramViewGroup);
  }

  public void startUpdate(View paramView){
  }

  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt){
    return instantiateItem((View) paramViewGroup, paramInt);
  }

  /**
   * Reached only when neither instantiateItem overload is overridden, so a subclass must override
   * one of them. The same rule applies to destroyItem.
   */
  public Object instantiateItem(View paramView, int paramInt){
    throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
  }

  public abstract boolean isViewFromObject(View paramView, Object paramObject);

  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject){
    destroyItem((View) paramViewGroup, paramInt, paramObject);
  }

  public void destroyItem(View paramView, int paramInt, Object paramObject){
    throw new UnsupportedOperationException("Required method destroyItem was not overridden");
  }

  public void setPrimaryItem(ViewGroup paramViewGroup, int paramInt, Object paramObject){
    setPrimaryItem((View) paramViewGroup, paramInt, paramObject);
  }

  public void setPrimaryItem(View paramView, int paramInt, Object paramObject){
  }

  public void finishUpdate(ViewGroup paramViewGroup){
    finishUpdate((View) paramViewGroup);
  }

  public void finishUpdate(View paramView){
  }

  public Parcelable saveState(){
    return null;
  }

  public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader){
  }

  public float getPageWidth(int paramInt){
    return 1.0F;
  }

  public float getPageOffset(int paramInt){
    return 1.0F;
  }


}
