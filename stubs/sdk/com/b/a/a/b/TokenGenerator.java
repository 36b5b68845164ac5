// Stand-in for the old Aliyun OSS Android SDK's token generator type (the signer the app hands to
// OSSClient and OSSBucket), in the SDK's obfuscated model package com.b.a.a.b; no registry serves
// that SDK. The local storage of this stand-in signs nothing, so the type has no members.
package com.b.a.a.b;

public interface TokenGenerator {
}
