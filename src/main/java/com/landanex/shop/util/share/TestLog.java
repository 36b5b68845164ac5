/*
 * Makes sure the log folder and an empty third_login.txt file exist. The path is fixed when the
 * class loads, using AppStorage.logDir as it is at that moment.
 */
package com.landanex.shop.util.share;

import com.landanex.shop.util.AppStorage;
import com.landanex.shop.util.file.DirectoryUtil;

import java.io.File;
import java.io.IOException;

/**
 * A log file in the app's log folder for following the third-party sign-in while testing it.
 */
public class TestLog {

	static final String LOG_FILE = AppStorage.logDir + File.separator + "third_login.txt";

	/** Makes the log folder and the file, if they are not there yet. */
	public static void initLogFile() {
		DirectoryUtil.createDir(AppStorage.logDir);
		try {
			// createNewFile leaves an existing file untouched; any failure is only printed.
			new File(LOG_FILE).createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
