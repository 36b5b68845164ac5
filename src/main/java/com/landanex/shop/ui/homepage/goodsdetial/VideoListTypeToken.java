/*
 * Subclasses Gson's TypeToken so that the generic type ArrayList<ProductMediaVideoView> is kept
 * for deserializing the video list.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.goodsdetial.ProductMediaVideoView;

import java.util.ArrayList;

class VideoListTypeToken extends TypeToken<ArrayList<ProductMediaVideoView>> {
	final GoodsSummaryFragment owner;

    VideoListTypeToken(GoodsSummaryFragment paramGoodsSummaryFragment) {
		owner = paramGoodsSummaryFragment;
	}
}
