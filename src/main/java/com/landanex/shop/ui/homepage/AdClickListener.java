/*
 * Handles a tap on one banner image by logging an analytics event and reading the tapped ad from
 * the banner's list through the image's index tag. It then opens either the banner's web intent
 * with the ad's target URL or the goods detail screen for the ad's product.
 */
package com.landanex.shop.ui.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.landanex.shop.bean.slideshow.AdEntityView;
import com.landanex.shop.ui.homepage.goodsdetial.GoodsDetialActivity;
import com.landanex.shop.ui.usercentre.LoginAndRegisterActivity;
import com.landanex.shop.util.SharedPrefs;
import com.umeng.analytics.MobclickAgent;

class AdClickListener implements View.OnClickListener {
    final AdBannerResponse parent;
    private final ImageView imageView;

    AdClickListener(AdBannerResponse parent, ImageView imageView) {
        this.parent = parent;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v){
        MobclickAgent.onEvent(parent.bannerView.activity, "Homepage_Advert");

        Intent intent = new Intent();
        intent.putExtra("actionNeedLogin", true);
        SharedPrefs prefs = SharedPrefs.getInstance(this.parent.bannerView.activity);
        intent.setClass(this.parent.bannerView.activity, LoginAndRegisterActivity.class);
        prefs.getString2("sid");

        // An untagged image does nothing beyond the analytics event.
        if (this.imageView.getTag() != null) {
            int index = (Integer) this.imageView.getTag();
            AdEntityView entityView = (AdEntityView) this.parent.bannerView.adEntities.get(index);

            // Any target type other than "url" is treated as a product, and a null target type
            // throws NullPointerException here.
            if (entityView.getTargetType().equals("url")) {
                this.parent.bannerView.adTitle = entityView.getTargetUrl();
                // The banner's freeBuyIntent is shared, so each tap overwrites its url extra, and
                // the URL is also kept in adTitle.
                this.parent.bannerView.freeBuyIntent.putExtra("url", this.parent.bannerView.adTitle);
                this.parent.bannerView.activity.startActivity(this.parent.bannerView.freeBuyIntent);
            } else {
                Intent intent2 = new Intent(this.parent.bannerView.activity, GoodsDetialActivity.class);
                intent2.putExtra("skuId", entityView.getProdId());
                // The product id is sent as both skuId and saleId.
                intent2.putExtra("saleId", entityView.getProdId());
                this.parent.bannerView.activity.startActivity(intent2);
            }
        }
    }
}
