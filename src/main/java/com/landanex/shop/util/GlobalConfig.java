/*
 * Holds server-supplied configuration in a lazily created singleton. init stores the context and
 * starts an asynchronous GET. GlobalConfigResponse then fills configMap and sets loaded, and until
 * then every getter returns its default. Each configMap entry maps a config key to a small map
 * holding that same key with its value, plus dataType and name.
 */
package com.landanex.shop.util;

import android.content.Context;
import android.text.TextUtils;

import com.landanex.shop.network.volley.VolleyService;

import java.util.HashMap;

/**
 * 全局可配置项管理类<p>
 */
@SuppressWarnings({"rawtypes"})
public class GlobalConfig {

	//单态模式：
	private static GlobalConfig instance;
	private GlobalConfig(){
		
	}
	public synchronized static GlobalConfig getInstance(){
		if (instance == null){
			instance = new GlobalConfig();
		}
		return instance;
	}
	
	HashMap<String,Object> configMap  = new HashMap<String,Object>();
	
	public synchronized void init(Context context){
		//尚未加载，并且环境变量不为空
		if (!loaded && context != null ){
			//保存环境
			this.context = context;
			
			//解析配置信息
			fetchConfig();
		}
	}
	Context context;
	boolean loaded = false;
	
	
	private void fetchConfig() {
		try {
			String url = "https://api.shop.example/api/biz/gl/v1/glConfigs.htm";
			VolleyService.newInstance(url)
					.setTypeToken(new PayTypeListToken(this))
					.setResponse(new GlobalConfigResponse(this))
					.doGet();
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}


	/**
	 * 获取Float类型的值
	 * @param key
	 * @return
	 */
	public  float getFloat(String key,float defaultValue){
		if (!loaded || TextUtils.isEmpty(key) || configMap == null || configMap.size() < 1){
			return defaultValue;
		}
		Object tmpObj = configMap.get(key);
		// Entries are nested maps. For the item {key "rate", value "1.5"}, configMap["rate"] is
		// {rate="1.5", dataType, name}, so map.get(key) yields "1.5" and the result is 1.5.
		if (tmpObj instanceof HashMap){
			HashMap map = (HashMap)tmpObj;
			if (map != null && map.containsKey(key)){
				try{
					String str = ""+map.get(key);
					return Float.parseFloat(str);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		return defaultValue;
	}
	
	/**
	 * 获取Double类型的值
	 * @param key
	 * @return
	 */
	public  double getDouble(String key,double defaultValue){
		if (!loaded || TextUtils.isEmpty(key) || configMap == null || configMap.size() < 1){
			return defaultValue;
		}
		Object tmpObj = configMap.get(key);
		if (tmpObj instanceof HashMap){
			HashMap map = (HashMap)tmpObj;
			if (map != null && map.containsKey(key)){
				try{
					String str = ""+map.get(key);
					return Double.parseDouble(str);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		return defaultValue;
	}

	/**
	 * 获取Float类型的值，默认-1
	 * @param key
	 * @return
	 */
	public  float getFloat(String key){
		return getFloat(key,-1);
	}
	
	/**
	 * 获取Double类型的值，默认-1
	 * @param key
	 * @return
	 */
	public  double getDouble(String key){
		return getDouble(key,-1);
	}
	
	public boolean isLoaded(){
		return loaded;
	}
}
