/*
 * Computes an MD5 digest of a string's default-charset bytes and renders it as 32 lowercase hex
 * digits; any exception, including one from a null input, yields null.
 */
package com.landanex.shop.util;

import java.security.MessageDigest;

/**
 * 
 * MD5摘要相关的工具方法
 * 
 */
public class Md5Helper {

	private static final String[] strDigits = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	private static String toHex(byte[] bits) {

		StringBuffer result = new StringBuffer();
		for (int i = 0; i < bits.length; i++) {
			int bit = bits[i];
			// Maps the signed byte into 0..255; for example -1 becomes 255, which gives high 15
			// and low 15, so "ff".
			if (bit < 0) {
				bit += 256;
			}
			int high = bit / 16;
			int low = bit % 16;
			result.append(strDigits[high] + strDigits[low]);
		}
		return result.toString();
	}

	public static String md5(String command) {
		String result = null;
		try {
			byte[] originalBits = command.getBytes();
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			result = toHex(md5.digest(originalBits));
		} catch (Exception e) {
		}
		return result;
	}

}
