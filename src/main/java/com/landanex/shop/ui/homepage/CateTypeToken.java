/*
 * Gson type token for List<MallMenu>, so the loadCates reply parses into the menus showMenus
 * receives.
 */
package com.landanex.shop.ui.homepage;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.mall.MallMenu;

import java.util.List;

class CateTypeToken extends TypeToken<List<MallMenu>>
{

	final HomeSortView3 owner;

	CateTypeToken(HomeSortView3 sortView)
	{
		this.owner = sortView;
	}
}
