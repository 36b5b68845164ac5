/*
 * Shows the after-sale policy screen: it sets the help layout, puts the policy string in the title
 * bar and registers the activity as the back button's click listener.
 */
package com.landanex.shop.ui.usercentre.refund;

import android.os.Bundle;
import android.widget.TextView;

import com.landanex.shop.R;
import com.landanex.shop.ui.base.BaseActivity;

public class SaleHelpActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_sale_help);
        ((TextView)findViewById(R.id.title)).setText(R.string.skg_sale_policy);

        findViewById(R.id.topBackButtonLayout).setOnClickListener(this);
    }
}
