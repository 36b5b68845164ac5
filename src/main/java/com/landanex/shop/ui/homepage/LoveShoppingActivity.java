/*
 * Hosts a GoodsListFragment under a styled title bar. onCreate sets the layout, then setupFragment
 * places the fragment into the frame and gives it a LoveShoppingProgressListener callback.
 * onDestroy cancels pending requests for three endpoints before calling super. The onResume,
 * onStop and onPause overrides only call super.
 */
package com.landanex.shop.ui.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseFragmentActivity;

/**
 * 爱淘页面
 */
public class LoveShoppingActivity extends BaseFragmentActivity implements View.OnClickListener {

    Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loveshopping);

        setupFragment();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setupFragment() {
        initTitle();
        titleHelper.setStyle(4);
        titleHelper.setTitle("全部爆款");

        fragment = new GoodsListFragment("",0);

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout, fragment);
        // commit only schedules the transaction, so the callback set right after this line is
        // already in place before the fragment is attached.
        transaction.commit();
        ((GoodsListFragment) fragment).setCallback(new LoveShoppingProgressListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {


            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels any pending requests tagged with these three endpoints before the activity is
        // torn down.
        VolleyService.newInstance().cancelAll("https://api.shop.example/api/biz/me/v1/meFavorites.htm");
        VolleyService.newInstance().cancelAll("https://api.shop.example/api/ec/sale/v1/saleEntitys.htm");
        VolleyService.newInstance().cancelAll("https://api.shop.example/api/biz/me/v1/meFavorites/del.htm");
        super.onDestroy();
    }


}
