package com.landanex.shop.ui.homepage;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.me.MeFavoriteView;

import java.util.List;

/**
 * Subclassing TypeToken captures List<MeFavoriteView> as a runtime Type that Gson can read for the
 * list's element class.
 */
class FavoritesTypeToken extends TypeToken<List<MeFavoriteView>>{
	final FavoritesResponse response;

	FavoritesTypeToken(FavoritesResponse favoritesResponse) {
		response = favoritesResponse;
	}
}
