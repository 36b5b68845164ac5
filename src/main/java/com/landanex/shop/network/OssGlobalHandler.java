package com.landanex.shop.network;

/**
 * The token generator that OssConfig gives the cloud storage, globally and for the image bucket,
 * to sign its requests.
 */
class OssGlobalHandler implements com.b.a.a.b.TokenGenerator {
}
