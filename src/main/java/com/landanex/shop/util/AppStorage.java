/*
 * Computes the app's folder paths under the external storage root once, when the class loads, and
 * creates some of them on demand. The string constants are only paths and create nothing. Each
 * getter builds a File for its path, creates the folder and any missing parents if absent, and
 * returns it.
 */
package com.landanex.shop.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 维护了应用的存储文件夹。<p>
 * 
 *         externalStorageDir()/com.landanex.shop/
 *         externalStorageDir()/com.landanex.shop/file
 *         externalStorageDir()/com.landanex.shop/apk
 *         externalStorageDir()/com.landanex.shop/cache  
 *         externalStorageDir()/com.landanex.shop/msg/file
 *         externalStorageDir()/com.landanex.shop/kb  
 *         externalStorageDir()/com.landanex.shop/personal/photo  
 *         externalStorageDir()/DCIM/Camera  
 * 
 */
public class AppStorage {

	/**
	 * Formatted once at class load as year/month/day, so the value does not change if the process
	 * outlives the day.
	 */
	static String today = new SimpleDateFormat("yyyy/MM/dd")
			.format(new Date());

	/**
	 * 存储路径
	 */
	public static final String rootDir = externalStorageDir() + File.separator
			+ "com.landanex.shop";
	public static final String fileDir = rootDir + File.separator + "file";
	public static final String apkDir = rootDir + File.separator + "apk";
	public static final String shareOrderDir = rootDir+"/shareorder";
	public static final String waterPullDir = rootDir+"/waterpull";
	public static final String cacheDir = rootDir + "/cache";
	public static final String msgFileDir = rootDir + "/msg/file";
	public static final String printScreenDir = rootDir + "/printscreen";
	public static final String tempDir = rootDir + "/temp";
	public static final String kbDir = rootDir + "/kb";// 知识库

	public static final String photoDir = rootDir + "/personal/photo"; // 用于存储用户自己拍一个或选取头像
	/**
	 * Points into the shared camera folder rather than under rootDir.
	 */
	public static final String cameraDir = externalStorageDir()
			+ "/DCIM/Camera";
	public static final String logDir = rootDir + File.separator + "log";
	public static final String downloadDir = rootDir + "/download";



	public static String externalStorageDir() {
		return Environment.getExternalStorageDirectory()
				.getAbsolutePath();
	}
	
	
	/**
	 * The mkdirs result is not checked, so the returned File may name a folder that could not be
	 * created; the other getters behave the same.
	 */
	public static File getShareOrderDir() {
		File dir = new File(shareOrderDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getTempDir() {
		File dir = new File(tempDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getPhotoDir() {
		File dir = new File(photoDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getRootDir() {
		File dir = new File(rootDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
	
	
}
