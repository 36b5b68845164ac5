/*
 * Click handler for recipe rows: it starts CookBookDetailActivity from the adapter's context with
 * an intent that carries no extras, so each row opens the same screen.
 */
package com.landanex.shop.cookbook;

import android.content.Intent;
import android.view.View;

import com.landanex.shop.ui.homepage.classify.CookBookDetailActivity;

class CookBookClickListener implements View.OnClickListener {
    final CookBookAdapter adapter;

    CookBookClickListener(CookBookAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CookBookDetailActivity.class);
        adapter.context.startActivity(intent);
    }

}
