/*
 * Inflates the static service-promise layout into this LinearLayout.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.landanex.shop.R;

public class ServerPromiseView extends LinearLayout {

	public ServerPromiseView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		View.inflate(paramContext, R.layout.layout_goods_detial_item_serverpromise,
				this);
	}
}
