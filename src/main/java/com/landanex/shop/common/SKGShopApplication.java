/*
 * Serves as the app's Application object: it keeps the signed-in user's session data, a static map
 * of cache lifetimes in milliseconds keyed by API URL, and a static list of open activities.
 * onCreate prepares storage directories, networking and image loading, and installs the crash
 * handler. Image display options are built lazily by one shared builder method and then reused.
 */
package com.landanex.shop.common;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.easemob.EMCallBack;
import com.landanex.shop.R;
import com.landanex.shop.msg.im.DemoHXSDKHelper;
import com.landanex.shop.network.OssConfig;
import com.landanex.shop.network.volley.VolleyService;
import com.landanex.shop.util.AppStorage;
import com.landanex.shop.util.GlobalConfig;
import com.landanex.shop.util.ToastUtils;
import com.landanex.shop.util.file.DirectoryUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用程序
 */
public class SKGShopApplication extends Application {

	/**
	 * 用户名
	 */
	public String userName;
	
	/**
	 * id
	 */
	public String userId;

	/**
	 * 手机号
	 */
	public String mobile;
	
	/**
	 * sessionId
	 */
	public String sessionId;

	public String accessToken;

	// 记录缓存的过期时间点
	public static HashMap<String, Long> cacheExpiryMap = new HashMap<>();

	/**
	 * 设备标识
	 */
	public String deviceId;
	/**
	 * Public, but created only through getHxHelper, so reading the field directly can give null
	 * before the first call.
	 */
	public DemoHXSDKHelper hxHelper;
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * 获取用户名
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 设置用户名
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Not named getUserId: that name is taken by ContextWrapper.getUserId() (int). Likewise
	 * getAppDeviceId below.
	 */
	public String getAppUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 获取Token
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * 设置Token
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * 设置设备编号
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getAppDeviceId() {
		return deviceId;
	}
	/**
	 * Shared static flag that stays at -1 until setFlagCode is called; being boxed, it can also be
	 * set to null.
	 */
	private static Integer flagCode = -1;

	public static Integer getFlagCode() {
		return flagCode;
	}

	public static void setFlagCode(Integer flagCode) {
		SKGShopApplication.flagCode = flagCode;
	}

	@Override
	public void onCreate() {

		super.onCreate();

		// 初始化目录
		DirectoryUtil.createDir(AppStorage.cacheDir);
		// The cache directory made just above also backs the image loader's disk cache, so it must
		// exist before initImageLoader runs.
		DirectoryUtil.createDir(AppStorage.downloadDir);
		DirectoryUtil.createDir(AppStorage.logDir);

		OssConfig.init(getApplicationContext());

		// Set only here, so getInstance returns null to any code that runs before onCreate.
		instance = this;
		ToastUtils.setAppContext(this);

		// 初始图像加载
		initImageLoader();

		VolleyService.init(getApplicationContext());

		// The util.log crash handler checks its crash file before this package's CrashHandler is
		// installed on the next line.
		com.landanex.shop.util.log.CrashHandler.getInstance().checkCrashFile();

		// From here on, uncaught exceptions on any thread go to CrashHandler, which keeps this
		// application to show its toast.
		CrashHandler.getInstance().init(this);

		GlobalConfig.getInstance().init(getApplicationContext());
	}

	
	
	
	/**
	 * Created lazily, on the first call of setHXId, setHxPassword or logoutHx.
	 */
	public DemoHXSDKHelper getHxHelper() {
		if(hxHelper == null){
			hxHelper = new DemoHXSDKHelper();
		}
		return hxHelper;
	}

	/**
	 * setHXId, setHxPassword and logoutHx all route through getHxHelper, so they act on the same
	 * helper instance.
	 */
	public void setHXId(String id){
		getHxHelper().setHXId(id);
	}
	
	public void setHxPassword(String pwd){
		getHxHelper().setPassword(pwd);
	}
	

	public void logoutHx(EMCallBack callBack) {
		getHxHelper().logout(callBack);
		
	}
	
	public void initImageLoader() {
		// Three download threads run at priority 3, newest request first. Files land in the app
		// cache directory named by the MD5 of their URI, memory holds weak references and one
		// decoded size per URI, and downloads use a 5 s connect and 30 s read timeout.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
		.threadPriority(3)
		.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(new File(AppStorage.cacheDir), null, new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()))					
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileCount(150)
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.diskCacheSize(50 * 1024 * 1024)					// 50Mb
		.defaultDisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions.createSimple())
		.imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(this, 5 * 1000,
				30 * 1000) {
			@Override
			protected java.io.InputStream getStreamFromNetwork(String imageUri, Object extra) throws java.io.IOException {
				// pictures come from the API's machine when the setting shop.api.server names one
				return super.getStreamFromNetwork(com.landanex.shop.network.volley.VolleyHelper.toServerUrl(imageUri), extra);
			}
		})
		.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
		.threadPoolSize(3)
		.build();
		// ImageLoader is a singleton, so this configuration applies to every image load in the
		// app.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}

	private static SKGShopApplication instance;

	/**
	 * 结束所有Activity
	 */
	public static void finishAllActivities() {
		// Walks the list by index and finishes each non-null activity; the list itself is left
		// unchanged.
		for (int i = 0; i < activityStack.size(); i++) {
			if (activityStack.get(i) != null) {
				activityStack.get(i).finish();
			}
		}
	}

	/**
	 * 获取应用实例
	 */
	public static SKGShopApplication getInstance() {
		return instance;
	}

	/**
	 * Returns the unbuilt builder so each caller finishes it with build(). The three option getters
	 * below differ only in drawable and the round flag.
	 */
	public com.nostra13.universalimageloader.core.DisplayImageOptions.Builder buildDisplayOptions(int defaultPicId, boolean toRound) {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder b = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		// The same drawable stands in both for an empty URI and for a failed load.
		b.showImageForEmptyUri(defaultPicId);
		b.showImageOnFail(defaultPicId);
		b.cacheInMemory(true);
		// The toRound flag only decides disk caching: true stores images on disk, false keeps them
		// in memory only; nothing here rounds corners.
		b.cacheOnDisk(toRound);
		// EXACTLY decodes each image scaled down to the exact size of its target view.
		b.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY);
		// RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory but dropping the
		// alpha channel.
		b.bitmapConfig(Bitmap.Config.RGB_565);
		b.considerExifParams(false);

		// Each image fades in over 100 ms when shown.
		b.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100));
		return b;
	}

	/**
	 * 构建活动堆栈
	 */
	public static List<Activity> activityStack = new ArrayList<Activity>();

	/**
	 * 构建过期时间
	 */
	static {

		// 分类缓存 2小时 = 1000 * 60 * 60 * 2 ms
		cacheExpiryMap
				.put("http://api.landanex.com/api/biz/gl/v1/glCates.htm", 7200000L);
		// 商品详情页缓存 1天 = 1000 * 60 * 60 * 24 ms
		cacheExpiryMap
				.put("http://api.landanex.com/api/ec/sale/v1/saleEntitys/{id}.htm",
						86400000L);
		// 商品介绍缓存 1天 = 1000 * 60 * 60 * 24 ms
		cacheExpiryMap
				.put("http://api.landanex.com/api/ec/sale/v1/saleEntitys/prod/{id}.htm",
						86400000L);
		// 商品图片组缓存 1天 = 1000 * 60 * 60 * 24 ms
		cacheExpiryMap.put(
				"https://api.shop.example/api/ec/product/v1/productMedias/",
				86400000L);
		// 2小时 = 1000 * 60 * 60 * 2 ms
		cacheExpiryMap.put(
				"http://api.landanex.com/api/ec/sale/v1/saleEntitys.htm", 7200000L);
		// 获取支付平台列表 1天 = 1000 * 60 * 60 * 24 ms
		cacheExpiryMap.put(
				"http://api.landanex.com/api/ec/pay/v1/payTypes.htm",
				86400000L);
	}

	// 图片配置信息瀑布流 -----------------------------------------------------------------------
	/**
	 * 瀑布流默认图片
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions waterfallOptions;

	/**
	 * @return 瀑布流默认图片
	 */
	public com.nostra13.universalimageloader.core.DisplayImageOptions getWaterfallOptions() {

		// Built on the first call and reused afterwards; round false means these images are not
		// cached on disk.
		if (waterfallOptions == null) {

			boolean round = false;
			waterfallOptions = buildDisplayOptions(
					R.drawable.waterfall_deflaut, round).build();

		}

		return waterfallOptions;
	}

	// 图片配置信息默认图片 -----------------------------------------------------------------------
	/**
	 * 默认图片
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions defaultPicOptions;

	/**
	 * @return 默认图片
	 */
	public com.nostra13.universalimageloader.core.DisplayImageOptions getDefaultPicOptions() {

		// Uses the same drawable as getRoundPicOptions; the two differ only in disk caching, which
		// is off here.
		if (defaultPicOptions == null) {

			boolean round = false;
			defaultPicOptions = buildDisplayOptions(
					R.drawable.default_pic_bg, round).build();

		}

		return defaultPicOptions;
	}

	// 图片配置信息圆角图片 -----------------------------------------------------------------------
	/**
	 * 圆角图片
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions roundPicOptions;

	/**
	 * @return 圆角图片
	 */
	public com.nostra13.universalimageloader.core.DisplayImageOptions getRoundPicOptions() {

		// round true turns on disk caching for these images.
		if (roundPicOptions == null) {

			boolean round = true;
			roundPicOptions = buildDisplayOptions(
					R.drawable.default_pic_bg, round).build();

		}

		return roundPicOptions;
	}
}
