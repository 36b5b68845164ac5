/*
 * Caches JSON responses in a local database, keyed by the request URL with its parameters
 * appended. Only three kinds of endpoint take part: sale entity URLs matched to an "{id}.htm"
 * template key in the application's expiry map, product media URLs sharing one expiry entry, and
 * any URL listed in that map exactly. queryCacheData returns stored text while it is younger than
 * its expiry and deletes it otherwise. onSaveCacheData inserts a row or refreshes an expired one.
 * Both use the constructor's url, not their own argument, and an empty string means no cached
 * data.
 */
package com.landanex.shop.network;

import com.landanex.shop.bean.URLDataCache;
import com.landanex.shop.common.SKGShopApplication;
import com.landanex.shop.db.dao.UrlDataCacheDao;
import com.landanex.shop.network.volley.IDataCache;
import com.landanex.shop.network.volley.VolleyHelper;

import java.util.Map;
import java.util.UUID;

/**
 * 获得缓存中的数据
 * Http得到的网络Json数据
 */
public class VolleyDataCache implements IDataCache {

    private String url;
    /**
     * The same endpoint with different parameters gets separate rows.
     */
    private String cacheKey;
    /**
     * One DAO is shared by all instances.
     */
    private static final UrlDataCacheDao cacheDao = new UrlDataCacheDao(SKGShopApplication
            .getInstance());

    public VolleyDataCache(String url, Map<String, String> params) {
        this.url = url;
        cacheKey = VolleyHelper.concatGetUrlParams(url, params);
    }

    @Override
    public String queryCacheData(String url) {
        // URLs outside the three cached kinds are never looked up.
        if (!this.url.startsWith("https://api.shop.example/api/ec/sale/v1/saleEntitys/") && !this.url.startsWith("https://api.shop.example/api/ec/product/v1/productMedias/") && !SKGShopApplication.cacheExpiryMap.containsKey(this.url)) {
            return "";
        }
        long cacheExpiryTime;
        if (this.url.startsWith("https://api.shop.example/api/ec/sale/v1/saleEntitys/")) {
            // Sale entity URLs are served from cache only in template form. The key is the text up
            // to the last slash plus "{id}.htm", so ".../saleEntitys/{id}.htm" maps to itself.
            if (this.url.contains("{id}.htm")) {
                cacheExpiryTime = SKGShopApplication.cacheExpiryMap.get(this.url.substring(0, this.url.lastIndexOf("/") + 1)+"{id}.htm").longValue();
            }else{
                return "";
            }
        } else if (this.url.startsWith("https://api.shop.example/api/ec/product/v1/productMedias/")) {
            // Every product media URL uses the expiry stored under the bare prefix.
            cacheExpiryTime = SKGShopApplication.cacheExpiryMap.get("https://api.shop.example/api/ec/product/v1/productMedias/")
                    .longValue();
        } else {
            cacheExpiryTime = SKGShopApplication.cacheExpiryMap.get(this.url)
                    .longValue();
        }

        URLDataCache urlDataCache = cacheDao.findByUrl(cacheKey);

        if (urlDataCache != null) {
            // Expiry is in milliseconds against the row's saved time. A row saved at 1,000 with
            // expiry 60,000 is served until 61,000. After that the row is deleted, so the next
            // save inserts a new one.
            if (System.currentTimeMillis() - urlDataCache.getTime() <= cacheExpiryTime) {
                return urlDataCache.getData();
            } else {
                cacheDao.delete(cacheKey);
            }
        }
        return "";

    }

    @Override
    public void onSaveCacheData(String url, String response) {
        // Unlike the query, a sale entity URL with a real id qualifies when its derived template
        // key is mapped. For example, ".../saleEntitys/42.htm" checks ".../saleEntitys/{id}.htm".
        if (!((this.url.startsWith("https://api.shop.example/api/ec/sale/v1/saleEntitys/") && SKGShopApplication.cacheExpiryMap
                .containsKey(this.url.substring(0, this.url.lastIndexOf("/") + 1)+"{id}.htm")) || this.url.startsWith
                ("https://api.shop.example/api/ec/product/v1/productMedias/") || SKGShopApplication.cacheExpiryMap
                .containsKey(this.url))) {
            return ;
        }
        // A response is stored only if its text contains "200" anywhere.
        if (response.contains("200")) {
            long cacheExpiryTime;
            if (this.url.startsWith("https://api.shop.example/api/ec/sale/v1/saleEntitys/")) {
                cacheExpiryTime = SKGShopApplication.cacheExpiryMap.get(this.url.substring(0, this.url.lastIndexOf("/") + 1)+"{id}.htm")
                    .longValue();
            } else if (this.url.startsWith("https://api.shop.example/api/ec/product/v1/productMedias/")) {
                cacheExpiryTime = SKGShopApplication.cacheExpiryMap.get("https://api.shop.example/api/ec/product/v1/productMedias/")
                    .longValue();
            } else {
                cacheExpiryTime = SKGShopApplication.cacheExpiryMap.get(this.url)
                    .longValue();
            }

            URLDataCache urlDataCache = cacheDao.findByUrl(cacheKey);
            if (urlDataCache == null) {
                urlDataCache = new URLDataCache();
                urlDataCache.setData(response);
                urlDataCache.setUrl(cacheKey);
                urlDataCache.setTime(System.currentTimeMillis());
                urlDataCache.setId(UUID.randomUUID().toString());
                cacheDao.insert(urlDataCache);
            } else {
                // A row still within its expiry is left as is, so a newer response neither
                // replaces it nor resets its time.
                if (System.currentTimeMillis() - urlDataCache.getTime() > cacheExpiryTime) {
                    urlDataCache.setData(response);
                    urlDataCache.setTime(System.currentTimeMillis());
                    cacheDao.update(urlDataCache);
                }
            }
        }
    }
}
