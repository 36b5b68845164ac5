/*
 * Gson type token for List<MallMenu>, used by reloadCates so its reply parses into the menus
 * showMenus receives.
 */
package com.landanex.shop.ui.homepage;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.mall.MallMenu;

import java.util.List;

class ResetCateTypeToken extends TypeToken<List<MallMenu>>
{

	final HomeSortView3 owner;

	ResetCateTypeToken(HomeSortView3 sortView)
	{
		this.owner = sortView;
	}
}
