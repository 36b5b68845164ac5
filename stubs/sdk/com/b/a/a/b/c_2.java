// Stand-in for the old Aliyun OSS Android SDK's OSSException, under the obfuscated name
// com.b.a.a.b.c_2 by which the app uses it; no registry serves that SDK. Upload callbacks receive
// it when an upload fails.
package com.b.a.a.b;

public class c_2 extends Exception {

	public c_2(String message) {
		super(message);
	}
}
