/*
 * Shows a grid of life-service tiles whose link targets come from the server. onCreate binds an
 * initially empty items list to the grid adapter and starts a GET for the URL map with a
 * VolleyDataCache attached. handleUrlResponse turns each known key that has a non-empty URL into a
 * tile map, then passes the list to the adapter. Every tile holds image, title, login_flag and url
 * entries, and tiles are added in a fixed key order.
 */
package com.landanex.shop.ui.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.landanex.shop.R;
import com.landanex.shop.adapter.booking.BonusGridAdapter;
import com.landanex.shop.network.JsonUtil;
import com.landanex.shop.network.VolleyDataCache;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.ui.base.BaseActivity;
import com.landanex.shop.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活服务的页面
 */
public class LifeServiceActivity extends BaseActivity {

	GridView gridView;
	BonusGridAdapter adapter;
	/**
	 * This list is given to the adapter when it is constructed, and handleUrlResponse appends to
	 * the same list.
	 */
	List<Map<String,Object>> items = new ArrayList<Map<String,Object>>();
	LinearLayout topBackLayout;
	/**
	 * Holds the urlMap object from the last parsed response.
	 */
	public JSONObject urlMap;
	/**
	 * 初始化生活服务界面
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lifeservice);

		adapter = new BonusGridAdapter(this,items);
		gridView = (GridView)findViewById(R.id.welcome_grid);
		gridView.setAdapter(adapter);
		//返回按钮
		topBackLayout = (LinearLayout) findViewById(R.id.topBackButtonLayout);
		topBackLayout.setOnClickListener(this);
		//网络请求
		final String uri = "https://api.shop.example/api/ec/site/v1/getUrl.htm";
		showProgressDialog("正在加载");
		// The request and response are handled by LifeServiceRequest and LifeServiceResponse, each
		// constructed with this activity.
		VolleyService.newInstance(uri).setRequest(new LifeServiceRequest(this)).setResponse(new LifeServiceResponse(this)).setCache(new VolleyDataCache(uri,null)).doGet();
	}


	final void handleUrlResponse(final String res) {
		// Only a status code of "200" is processed; any other code leaves the grid as it was.
		final String code = JsonUtil.getStatusCode(res);
		// 根据http状态判断请求是否成功
		if ("200".equals(code)) {
			if (!TextUtils.isEmpty(res)) {

				try {
					JSONObject jObject = new JSONObject(res);
					// If the response has no urlMap key, the adapter is not updated.
					if (jObject.has("urlMap")) {
						urlMap = jObject.optJSONObject("urlMap");
						// Each block adds a tile only when its key exists and its value is
						// non-empty, so a missing URL drops that tile and later tiles move up. For
						// example, a map containing only lattice and cookbook yields two tiles.
						if(urlMap.has("install")&&StringUtils.isNotEmpty(urlMap.optString("install"))){
							Map<String,Object> map = new HashMap<String, Object>();
							map.put("image", R.drawable.skg_weixiu);
							map.put("title", "报装报修");
							map.put("login_flag",false);
							map.put("url", urlMap.optString("install"));
							items.add(map);
						}
						if(urlMap.has("lattice")&&StringUtils.isNotEmpty(urlMap.optString("lattice"))){
							Map<String,Object> map = new HashMap<String, Object>();
							map.put("image", R.drawable.skg_wangdian);
							map.put("title", "网点查询");
							map.put("login_flag",false);
							map.put("url", urlMap.optString("lattice"));
							items.add(map);
						}
						if(urlMap.has("warranty")&&StringUtils.isNotEmpty(urlMap.optString("warranty"))){
							Map<String,Object> map = new HashMap<String, Object>();
							map.put("image", R.drawable.skg_huanbao);
							map.put("title", "申请延保");
							// The warranty tile is the only one with login_flag set to true.
							map.put("login_flag",true);
							map.put("url", urlMap.optString("warranty"));
							items.add(map);
						}
						if(urlMap.has("logistics")&&StringUtils.isNotEmpty(urlMap.optString("logistics"))){
							Map<String,Object> map = new HashMap<String, Object>();
							map.put("image", R.drawable.skg_wuliu);
							map.put("title", "物流查询");
							map.put("login_flag",false);
							map.put("url", urlMap.optString("logistics"));
							items.add(map);
						}
						if(urlMap.has("product_knowledge")&&StringUtils.isNotEmpty(urlMap.optString("product_knowledge"))){
							Map<String,Object> map = new HashMap<String, Object>();
							map.put("image", R.drawable.skg_baike);
							map.put("title", "产品知识库");
							map.put("login_flag",false);
							map.put("url", urlMap.optString("product_knowledge"));
							items.add(map);
						}
						if(urlMap.has("product_file")&&StringUtils.isNotEmpty(urlMap.optString("product_file"))){
							Map<String,Object> map = new HashMap<String, Object>();
							map.put("image", R.drawable.skg_xiazai);
							map.put("title", "产品资料下载");
							map.put("login_flag",false);
							map.put("url", urlMap.optString("product_file"));
							items.add(map);
						}
						if(urlMap.has("component")&&StringUtils.isNotEmpty(urlMap.optString("component"))){
							Map<String,Object> map = new HashMap<String, Object>();
							map.put("image", R.drawable.skg_sousuo);
							map.put("title", "配件查询");
							map.put("login_flag",false);
							map.put("url", urlMap.optString("component"));
							items.add(map);
						}
						if(urlMap.has("cookbook")&&StringUtils.isNotEmpty(urlMap.optString("cookbook"))){
							Map<String,Object> map = new HashMap<String, Object>();
							// Reuses the drawable that the product_file tile also uses.
							map.put("image", R.drawable.skg_xiazai);
							map.put("title", "菜谱");
							map.put("login_flag",false);
							map.put("url", urlMap.optString("cookbook"));
							items.add(map);
						}
						// items is not cleared first, so each successful call appends to the tiles
						// already in the list.
						adapter.updateData(items);
					}

				} catch (JSONException e) {
					// A malformed body only prints the stack trace and leaves the grid unchanged.
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topBackButtonLayout://返回
			this.finish();
			break;
		default:
			break;
		}
	}
}
