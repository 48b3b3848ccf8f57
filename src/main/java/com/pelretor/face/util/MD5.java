/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters. Any failure, including a null input, is caught and yields an empty string.
 */
package com.pelretor.face.util;

import java.security.MessageDigest;

public class MD5 {
	
	public static String encode(String plainText) {

		MessageDigest md5;
		String md5String = "";
		try {
			md5 = MessageDigest.getInstance("MD5");

			md5.update(plainText.getBytes("UTF-8"));
			byte[] digestBytes = md5.digest();

			StringBuffer md5StringBuffer = new StringBuffer(digestBytes.length * 2);
			for (byte digestByte : digestBytes) {
				// 每个字节都输出两位十六进制，不足两位时补0
				if ((digestByte & 0xFF) < 0x10) {
					md5StringBuffer.append("0");
				}
				// Masking with 0xFF turns a negative byte such as -1 into 255, so the output is
				// "ff" rather than "ffffffff".
				String toHexString = Integer.toHexString(digestByte & 0xFF);
				md5StringBuffer.append(toHexString);
			}
			md5String = md5StringBuffer.toString();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return md5String;
	}
}
