/*
 * Builds the form for a new review of one ordered item from the owner's state. It holds the
 * session id, product and SKU ids, order id, main image, the optional existing review id and
 * attributes, a fixed score and the trimmed text. Photo paths become a comma-separated list of
 * image URLs and set the type to show; without photos the type is review and imgUrls is empty.
 */
package com.landanex.shop.ui.usercentre;

import com.landanex.shop.bean.goodsdetial.SaleSkuView;
import com.landanex.shop.common.ShopTexts;
import com.landanex.shop.network.volley.IRequest;
import com.landanex.shop.util.SharedPrefs;

import java.util.HashMap;

class ReviewRequestParams implements IRequest{

	final EvaluateItemView owner;
	
	ReviewRequestParams(EvaluateItemView view) {
		owner = view;
	}

	@Override
	public HashMap<String, String> getParams(String url) {
		
		HashMap<String, String> reviewParams = new HashMap<String, String>();
		String sid = SharedPrefs.getInstance(owner.activity).getString2("sid");
		SaleSkuView sk = owner.saleItem.getSaleSkuView();
		reviewParams.put("sid", sid);
		if(owner.saleReview != null){
			reviewParams.put("id", owner.saleReview.getId());
		}
		reviewParams.put("prodId", sk.getSaleProdId());
		reviewParams.put("prodSkuId", sk.getId());
		String imgUrls = "";
		if (!owner.imagePaths.isEmpty()) {
			String tempImgUrls = "";
			for (String imgPath : owner.imagePaths) {
				// Only the file name is used, e.g. /a/b/x.jpg and /a/c/y.jpg give
				// buildGoodsImageUrl(x.jpg) and buildGoodsImageUrl(y.jpg) joined by a comma; the
				// final substring drops the trailing comma.
				String fileName = imgPath.substring(imgPath.lastIndexOf("/") + 1);
				String imgUrl = ShopTexts.ImageUrls.buildGoodsImageUrl(fileName);
				tempImgUrls += imgUrl + ",";
			}
			imgUrls = tempImgUrls.substring(0, tempImgUrls.length() - 1);			
			reviewParams.put("type", "show");
		}
		else{
			reviewParams.put("type", "review");
		}
		reviewParams.put("mainCloudPath", owner.saleItem.getMainCloudPath());
		reviewParams.put("soId", owner.saleItem.getSoId());
		if(owner.saleReview != null){
			reviewParams.put("attrNames", owner.saleReview.getAttrNames());
		}
		if(owner.saleReview != null){
			reviewParams.put("attrOpLabels", owner.saleReview.getAttrOpLabels());
		}
		reviewParams.put("score", "10");
		String content = owner.contentEdit.getText().toString().trim();
		reviewParams.put("content", content);
		reviewParams.put("imgUrls", imgUrls);
		return reviewParams;
	}

}
