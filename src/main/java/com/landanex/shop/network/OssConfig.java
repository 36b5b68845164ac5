/*
 * Holds the static uploader object that ImageUploader builds requests from. The static block
 * creates it with a name string and passes a handler, a host and a PRIVATE setting to a_2. init
 * passes the context to a_2 and sets the same host, setting and a new handler on the uploader
 * itself.
 */
package com.landanex.shop.network;

import android.content.Context;

/**
 * 云存储
 */
public class OssConfig {

    static com.b.a.a.c.b_2 uploader;

    static {
        uploader = new com.b.a.a.c.b_2("img-bucket");
        com.b.a.a.a_2.a(new OssGlobalHandler());
        com.b.a.a.a_2.a("oss-cn-hangzhou.aliyuncs.com");//节点
        com.b.a.a.a_2.a(com.b.a.a.b.a_2.PRIVATE);
    }

    public static void init(Context context) {
        com.b.a.a.a_2.a(context);
        uploader.a("oss-cn-hangzhou.aliyuncs.com");
        uploader.a(com.b.a.a.b.a_2.PRIVATE);
        uploader.a(new OssGlobalHandler());
    }

}
