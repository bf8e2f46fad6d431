/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or
 * returns the input itself if hashing throws.
 */
package com.braledex.base.common.utils;

import java.security.MessageDigest;

public final class Md5Utils {
	private static final char[] hexDigits = "0123456789abcdef".toCharArray();

	public static String md5(String string) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(string.getBytes());
			char[] md5bytes = new char[2 * 16];
			byte[] bytes = digest.digest();
			int i = 0;
			for (byte b : bytes) {
				// The high nibble is written first, so byte 0x3c gives '3' then 'c', and the mask
				// keeps the nibble correct for negative bytes despite sign extension.
				md5bytes[i++] = hexDigits[b >>> 4 & 0xf];
				md5bytes[i++] = hexDigits[b & 0xf];
			}
			return new String(md5bytes);
		} catch (Exception e) {
			return string;
		}
	}

}
