/*
 * Lets the request layer read and store replies by url, keeping the cache's storage behind one
 * interface.
 */
package com.landanex.shop.network.volley;

/**
 * A cache of replies: asked before a request is sent (a non-empty answer is used as the reply and nothing is sent),
 * and given every body the network returns.
 */
public interface IDataCache {

	String queryCacheData(String url);

	void onSaveCacheData(String url, String response);
}
