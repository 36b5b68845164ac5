/*
 * Shows the registration advert on LoginAndRegisterActivity. A successful response is cast to
 * AdEntityListAPIResult, and the key of the first ad position selects that position's entity list,
 * which is stored on the activity. The first entity's image is then loaded into advertImage with a
 * listener that receives loading events. onFailure takes no action.
 */
package com.landanex.shop.ui.usercentre;

import android.view.View;

import com.landanex.shop.R;
import com.landanex.shop.bean.slideshow.AdEntityListAPIResult;
import com.landanex.shop.bean.slideshow.AdEntityView;
import com.landanex.shop.bean.slideshow.AdPosView;
import com.landanex.shop.network.volley.IResponse;
import com.landanex.shop.ui.common.WaterfallImageLoader;
import com.landanex.shop.util.StringUtils;

import java.util.List;
import java.util.Map;

class RegisterAdResponse implements IResponse {

	
	final LoginAndRegisterActivity owner;
	
	RegisterAdResponse(LoginAndRegisterActivity activity) {
		owner = activity;
	}

	@Override
	public void onSuccess(String url, String result, Object obj) {
		this.handleAdResult(url, result, (AdEntityListAPIResult) obj);
	}

	@Override
	public void onFailure(String url, int code, String msg) {
		
	}
	
	public void handleAdResult(String url, String result, AdEntityListAPIResult adResult) {
		// Each step stops silently on null or empty data. No positions, no entity map, a blank
		// key, a key missing from the map, an empty list or a blank cloud path all leave
		// advertImage untouched.
		if (adResult != null) {
			List<AdPosView> posViews = adResult.getAdPosViews();
			Map<String, List<AdEntityView>> adEntityViews = adResult.getAdEntityViews();
			if (posViews != null && !posViews.isEmpty() && adEntityViews != null && !adEntityViews.isEmpty()) {
				String adPosKey = posViews.get(0).getKey();
				if (StringUtils.isNotEmpty(adPosKey)) {
					if(adEntityViews.containsKey(adPosKey)){
						owner.adEntities = adEntityViews.get(adPosKey);
						if (owner.adEntities != null && !owner.adEntities.isEmpty()) {
							//显示图片
							if(StringUtils.isNotEmpty(owner.adEntities.get(0).getCloudPath())){
								owner.advertImage.setVisibility(View.VISIBLE);
								WaterfallImageLoader loader = new WaterfallImageLoader();
								loader.displayImage(owner.advertImage, owner.adEntities.get(0).getCloudPath(), R.drawable.waterfall_deflaut);
								loader.setListener(new AspectRatioImageListener(this));
							}
						}
					}
				}
			}
		}
	}
}
