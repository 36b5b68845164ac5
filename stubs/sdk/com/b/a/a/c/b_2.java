// Stand-in for the old Aliyun OSS Android SDK's OSSBucket, under the obfuscated name
// com.b.a.a.c.b_2 by which the app uses it; no registry serves that SDK. A bucket is a folder
// named after it under the local storage root (com.b.a.a.a_2.storageRoot()).
package com.b.a.a.c;

public class b_2 {

	final String name;

	public b_2(String name) {
		this.name = name;
	}

	/** setBucketHostId: there is no host to reach. */
	public void a(String hostId) {
	}

	/** setBucketACL: the local folder has no access control. */
	public void a(com.b.a.a.b.a_2 acl) {
	}

	/** setBucketTokenGen: requests to a local folder are not signed. */
	public void a(com.b.a.a.b.TokenGenerator tokenGenerator) {
	}
}
