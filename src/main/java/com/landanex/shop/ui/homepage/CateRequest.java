/*
 * Returns, for any url, the same parameter map that HomeSortView3.loadCates built and also used as
 * its cache key.
 */
package com.landanex.shop.ui.homepage;

import com.landanex.shop.network.volley.IRequest;

import java.util.HashMap;

class CateRequest implements IRequest
{

	final HomeSortView3 owner;
	private final HashMap params;

	CateRequest(HomeSortView3 sortView, HashMap params)
	{
		this.owner = sortView;
		this.params = params;
	}

	public HashMap<String, String> getParams(String url)
	{
		//直接返回参数
		return this.params;
	}
}
