/*
 * Hashes a string's UTF-8 bytes with MessageDigest, using MD5 by default, and returns the digest
 * as lowercase hex.
 */
package com.landanex.shop.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

  
  //MessageDigest支持下列摘要算法：SHA-1，SHA-256，MD5。

  public static String md5(String info) {
    return digest(info, "md5");
  }


  private static String digest(String info, String algorithm) {
    // Null or blank input throws IllegalArgumentException; a blank algorithm name falls back to
    // md5.
    if (info == null || "".equals(info.trim())){
      throw new IllegalArgumentException("请输入要加密的内容");
    }
    if (algorithm == null || "".equals(algorithm.trim())){
      algorithm = "md5";
    }
    String digestInfo = null;
    try {
      MessageDigest md = MessageDigest.getInstance(algorithm);
      md.update(info.getBytes("UTF8"));
      byte[] digestBytes = md.digest();
         digestInfo = toHex(digestBytes);
    } catch (NoSuchAlgorithmException nsae) {
      nsae.printStackTrace();
    } catch (UnsupportedEncodingException uee) {
      uee.printStackTrace();
    }
    return digestInfo;
  }
  
  private static String toHex(byte[] bytes) {
    StringBuffer result = new StringBuffer();
    int len = bytes.length;
    //把byte数组中的每一个字节转为一个2位的16进制字符串，然后连起来
    for (int index = 0; index < len; index++) {
      // Adding 0x100 forces three hex digits, so the substring keeps two with any leading zero:
      // byte 5 gives "105" then "05", and byte -1 gives 0xFF, "1ff", then "ff".
      result.append(Integer.toHexString(0x100 + (bytes[index] & 0x00FF)).substring(1, 3));
    }
     return result.toString();
  }

}
