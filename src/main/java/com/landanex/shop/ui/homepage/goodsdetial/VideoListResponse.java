/*
 * Applies the product video list reply to the summary fragment: the video count, its label and the
 * playback url.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.landanex.shop.R;
import com.landanex.shop.bean.goodsdetial.ProductMediaVideoView;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;

class VideoListResponse implements IResponse {
	final GoodsSummaryFragment owner;

    VideoListResponse(GoodsSummaryFragment paramGoodsSummaryFragment) {
		owner = paramGoodsSummaryFragment;
	}

	@Override
	public void onSuccess(String url, String json, Object result) {
		// The parsed result must be an ArrayList or the cast throws.
		onVideoListLoaded(url, json, (ArrayList) result);
	}

	public void onFailure(String url, int what, String msg) {
	}

    public void onVideoListLoaded(String s, String s1, ArrayList<ProductMediaVideoView> arraylist) {
		// Nothing is updated once the fragment is detached. The count and label change only for a
		// non-null list. For example, 3 videos give videoCount 3 and the goods_video_show text
		// formatted with 3.
		if (owner.getActivity() != null) {
            if (arraylist != null) {
				owner.videoCount = arraylist.size();
				owner.videoIntroText.setText(String.format(owner.getString(
						R.string.goods_video_show), Integer
								.valueOf(arraylist.size())));
			}
            // The url is read from the raw json's "appUrl" field even when the list is null.
            owner.videoUrl = JsonUtil.getField(s1, "appUrl");
		}
	}

}
