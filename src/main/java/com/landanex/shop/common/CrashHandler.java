/*
 * Installs itself as the process-wide default handler for uncaught exceptions and remembers the
 * handler it replaces. On a crash it starts a CrashReportThread, waits four seconds so that thread
 * can show its message and save the crash, then kills the process.
 */
package com.landanex.shop.common;

import android.os.Process;

import com.landanex.shop.util.StringUtils;
import com.landanex.shop.util.log.Logger;

class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	SKGShopApplication app;

	private static final CrashHandler INSTANCE = new CrashHandler();

	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(SKGShopApplication app) {
		this.app = app;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		// Any non-null exception starts a reporter and takes this branch; the previous handler is
		// reached only for a null exception when one was installed.
		if (launchReporter(exception) || defaultHandler == null) {
			try {
				Thread.sleep(4_000);
			} catch (InterruptedException e) {
				Logger.verbose(
						"UncaughtException",
						StringUtils.stackTraceToString(exception)
								+ "-->from: " + getClass().getName());
			}
			Process.killProcess(Process.myPid());
			System.exit(10);
		} else {
			defaultHandler.uncaughtException(thread, exception);
		}
	}

	private boolean launchReporter(Throwable exception) {
		if (exception == null)
			return false;
		new CrashReportThread(this, exception).start();
		return true;
	}

}
