/*
 * Returns, for any url, the same parameter map that reloadCates built with an empty parentId; that
 * map is also the request's cache key.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class ResetCateRequest implements IRequest
{

	final HomeSortView3 owner;
	private final HashMap params;

	ResetCateRequest(HomeSortView3 sortView, HashMap params)
	{
		this.owner = sortView;
		this.params = params;
	}

	public HashMap<String, String> getParams(String url)
	{
		return this.params;
	}
}
