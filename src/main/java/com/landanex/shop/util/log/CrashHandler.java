/*
 * Keeps crash reports as files in the app's log folder. saveCrashInfo writes one timestamped file
 * per crash. checkCrashFile, run on a later start, sends each such file's text to the error log
 * and then deletes the file. The crash- prefix and .log suffix are what tie the two methods
 * together.
 */
package com.landanex.shop.util.log;

import com.landanex.shop.util.AppStorage;
import com.landanex.shop.util.StringUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 崩溃信息文件：保存本次的崩溃信息，启动时检查上次留下的崩溃文件。<p>
 * 文件存放在 {@link AppStorage#logDir}。
 */
public class CrashHandler {

	private static final String TAG = "CrashHandler";
	private static final String FILE_PREFIX = "crash-";
	private static final String FILE_SUFFIX = ".log";

	private static final CrashHandler INSTANCE = new CrashHandler();

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * 保存崩溃信息到日志目录
	 */
	public void saveCrashInfo(Throwable error) {
		// Names have one-second resolution, so two crashes within the same second map to one file
		// name and the later write replaces the earlier file.
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
		File file = new File(AppStorage.logDir, FILE_PREFIX + time + FILE_SUFFIX);
		try {
			FileUtils.writeStringToFile(file, "time: " + time + "\n" + StringUtils.stackTraceToString(error), "UTF-8");
		} catch (IOException e) {
			Logger.error(TAG, StringUtils.stackTraceToString(e));
		}
	}

	/**
	 * 检查上次运行留下的崩溃文件：写入日志后删除
	 */
	public void checkCrashFile() {
		// listFiles returns null when the folder is missing or cannot be read, and then there is
		// nothing to report.
		File[] files = new File(AppStorage.logDir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName();
			if (file.isFile() && name.startsWith(FILE_PREFIX) && name.endsWith(FILE_SUFFIX)) {
				try {
					Logger.error(TAG, name + "\n" + FileUtils.readFileToString(file, "UTF-8"));
				} catch (IOException e) {
					Logger.error(TAG, StringUtils.stackTraceToString(e));
				}
				// The file is deleted even when reading it failed, so it is not retried on every
				// start.
				file.delete();
			}
		}
	}
}
