/*
 * Parses the configuration reply into GlobalConfig. This happens only when the body's statusCode
 * is "200" and glConfigViews is a non-empty array. The raw array is saved to shared preferences,
 * each object with both key and value becomes a configMap entry, and loaded is set.
 */
package com.landanex.shop.util;

import android.text.TextUtils;

import com.landanex.shop.bean.order.PayTypeView;
import com.landanex.shop.network.volley.IResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统配置请求的结果回调处理
 */
class GlobalConfigResponse implements IResponse<ArrayList>{
	
	final GlobalConfig configManager;
	GlobalConfigResponse(GlobalConfig configManager){
		this.configManager = configManager;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String action, String jsonStr, ArrayList dataObj) {
		parseConfigs(action,jsonStr,dataObj);
	}
	
	public void parseConfigs(String action, String jsonStr, ArrayList<PayTypeView> dataObj){
		if (!TextUtils.isEmpty(jsonStr)){
			try{
				JSONObject json = new JSONObject(jsonStr);
				if (json.has("statusCode")
						&& "200".equals(json.optString("statusCode"))
						&& json.has("glConfigViews")){
					JSONArray array = json.optJSONArray("glConfigViews");
					if (array != null && array.length() > 0){
						//将整个glConfigViews数组持久化
						SharedPrefs.getInstance(configManager.context).saveString("prefs_system_config",array.toString());
						String key = null;
						JSONObject jObj = null;
						for (int index = 0,count = array.length();index < count;index++){
							jObj = array.optJSONObject(index);
							if (jObj == null){
								continue;
							}
							// Entries lacking key or value are skipped; a later entry with the
							// same key replaces an earlier one.
							if (!jObj.has("key")
									|| !jObj.has("value")){
								continue;
							}
							
							HashMap item = new HashMap();
							key = jObj.optString("key");//已知字段
							item.put(key, jObj.optString("value"));
							item.put("dataType", jObj.optString("dataType"));
							item.put("name", jObj.optString("name"));
							configManager.configMap.put(key, item);
						}
						configManager.loaded = true;
					}
				}
			}catch(JSONException jex){
				jex.printStackTrace();
			}
		}
	}

	/**
	 * Failures are ignored, so loaded stays false and the getters keep returning their defaults.
	 */
	@Override
	public void onFailure(String action, int errorCode, String errorMsg) {
		
		
	}
		
}
