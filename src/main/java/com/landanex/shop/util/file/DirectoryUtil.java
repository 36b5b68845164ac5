/*
 * Static file and stream helpers: directory creation, size formatting, saving a bitmap as PNG,
 * opening an HTTP stream and reading a stream fully. openStream and readBytes pair up: the caller
 * owns the returned stream until readBytes closes it.
 */
package com.landanex.shop.util.file;

import android.graphics.Bitmap;

import com.landanex.shop.network.volley.VolleyHelper;
import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.Logger;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 文件、目录与数据流工具类
 */
public class DirectoryUtil {

	private static final String TAG = "DirectoryUtil";

	/**
	 * 创建目录（含上级目录），已存在时不做任何事
	 */
	public static void createDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	/**
	 * 字节数转为显示文字，如 0B、512B、1.50KB、20.00MB
	 */
	public static String formatSize(Long bytes) {
		// A null size counts as 0.
		long size = bytes == null ? 0 : bytes.longValue();
		DecimalFormat df = new DecimalFormat("0.00");
		// Each band ends just below the next unit: 1536 bytes gives 1.50KB, and 1048576 gives
		// 1.00MB.
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/**
	 * 以 PNG 格式保存图片到文件
	 */
	public static void saveBitmap(File file, Bitmap bitmap) {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			// The quality argument has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			os.flush();
		} catch (IOException e) {
			Logger.verbose(TAG, StringUtils.stackTraceToString(e));
		} finally {
			// closeQuietly also copes with a stream that was never opened and is still null.
			IOUtils.closeQuietly(os);
		}
	}

	/**
	 * 打开网址的输入流，失败时返回 null。设置了 shop.api.server 时改连该服务器（见 VolleyHelper.toServerUrl）
	 */
	public static InputStream openStream(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(VolleyHelper.toServerUrl(url)).openConnection();
			// Connecting gives up after 5 seconds and reading after 30.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(30000);
			// Any status other than 200 gives null after disconnecting.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			return conn.getInputStream();
		} catch (IOException e) {
			Logger.verbose(TAG, StringUtils.stackTraceToString(e));
			return null;
		}
	}

	/**
	 * 读出流中全部字节，并关闭流
	 */
	public static byte[] readBytes(InputStream inputStream) throws IOException {
		try {
			return IOUtils.toByteArray(inputStream);
		} finally {
			// The stream is closed even when reading fails, and the IOException still reaches the
			// caller.
			IOUtils.closeQuietly(inputStream);
		}
	}
}
