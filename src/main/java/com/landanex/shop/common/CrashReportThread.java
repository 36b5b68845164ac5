/*
 * Runs on its own thread after a crash: it shows a long toast, saves and logs the stack trace,
 * finishes every tracked activity and kills the process.
 */
package com.landanex.shop.common;

import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.Logger;

class CrashReportThread extends Thread {
	
	final CrashHandler crashHandler;

	private final Throwable error;

	CrashReportThread(CrashHandler crashHandler, final Throwable error) {
		
		this.crashHandler = crashHandler;
		
		this.error = error;
	}

	@Override
	public void run() {

		// Toast needs a Looper on the calling thread; without prepare, makeText on this background
		// thread throws.
		Looper.prepare();
		Toast.makeText(this.crashHandler.app, "程序出错啦...", Toast.LENGTH_LONG).show();

		// 保存崩溃信息
		com.landanex.shop.util.log.CrashHandler.getInstance().saveCrashInfo(this.error);
		Logger.verbose("UncaughtException",
				StringUtils.stackTraceToString(this.error));
		error.printStackTrace();

		SKGShopApplication.finishAllActivities();
		Process.killProcess(Process.myPid());

		Looper.loop();
	}

}
