// Stand-in for the old Aliyun OSS Android SDK's AccessControlList, under the obfuscated name
// com.b.a.a.b.a_2 by which the app uses it; no registry serves that SDK.
package com.b.a.a.b;

public enum a_2 {
	PRIVATE
}
