// Stand-in for the old Aliyun OSS Android SDK's global settings (OSSClient), under the obfuscated
// name com.b.a.a.a_2 by which the app calls it; no registry serves that SDK. There is no cloud
// here: uploaded objects are kept in a local folder (see storageRoot; the setting shop.oss.dir, which
// the stand-in image host reads too, names it), so the host, access control and request signing the
// app sets up are accepted and not needed.
package com.b.a.a;

import android.content.Context;

import java.io.File;

public class a_2 {

	private static Context applicationContext;

	/** setGlobalDefaultTokenGenerator: requests to a local folder are not signed. */
	public static void a(com.b.a.a.b.TokenGenerator tokenGenerator) {
	}

	/** setGlobalDefaultHostId: there is no host to reach. */
	public static void a(String hostId) {
	}

	/** setGlobalDefaultACL: the local folder has no access control. */
	public static void a(com.b.a.a.b.a_2 acl) {
	}

	/** setApplicationContext: its files dir holds the stored objects. */
	public static void a(Context context) {
		applicationContext = context;
	}

	/**
	 * Not part of the SDK: the folder that stands in for the cloud storage: the one the system
	 * property shop.oss.dir names, else "oss" under the app's files dir, or under java.io.tmpdir
	 * before a context is set.
	 */
	public static File storageRoot() {
		if (System.getProperty("shop.oss.dir") != null) {
			return new File(System.getProperty("shop.oss.dir"));
		}
		File base = applicationContext != null ? applicationContext.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
		return new File(base, "oss");
	}
}
