/*
 * Handles a tap on a bonus tile. It reads the tile's url and login flag from the adapter's map at
 * its position, and stops if a login is needed and not granted. Otherwise it opens the url in an
 * outside viewer, opens the cookbook screen, or opens SpokerActivity with the url, depending on
 * the title stored in the view tag.
 */
package com.landanex.shop.adapter.booking;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.ui.homepage.classify.CookBookActivity;
import com.landanex.shop.ui.homepage.trial.SpokerActivity;
import com.landanex.shop.util.LoginGuard;
import com.landanex.shop.util.ToastUtils;

class BonusItemClickListener implements View.OnClickListener {

    private final int position;
    final BonusGridAdapter owner;

    BonusItemClickListener(BonusGridAdapter bonusGridAdapter, int position) {

        this.owner = bonusGridAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String title = (String) v.getTag();
        String url = this.owner.items.get(this.position).get("url").toString();
        // Boolean.valueOf yields true only for the text "true" in any case; any other value, e.g.
        // "1", means no login is asked for.
        boolean isNeedLogin = Boolean.valueOf(this.owner.items.get(this.position).get("login_flag").toString());
        // The owner's context is cast to Activity, so the adapter must be built with one; when
        // requireLogin returns false the tap ends here.
        if (isNeedLogin && !LoginGuard.requireLogin((Activity) this.owner.context)) {
            return;
        }
        if (title.equals("配件查询")) {
            // Hands the url to any app that can view it; when none is installed, a toast naming
            // the url is shown and the exception is caught.
            Intent intent01 = new Intent("android.intent.action.VIEW", Uri.parse(url));
            try {
                this.owner.context.startActivity(intent01);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showToast(this.owner.context.getString(R.string.activity_not_found, url));
                e.printStackTrace();
            }
        } else if (title.equals("菜谱")) {
            Intent intent = new Intent(this.owner.context, CookBookActivity.class);
            this.owner.context.startActivity(intent);
        } else if (title.equals(owner.items.get(position).get("title").toString())) {
            Intent intent = new Intent(this.owner.context, SpokerActivity.class);
            intent.putExtra("url", url);
            this.owner.context.startActivity(intent);
        }

    }
}
