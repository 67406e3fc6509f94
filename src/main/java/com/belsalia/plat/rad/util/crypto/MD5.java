/*
 * Hashes a string with MD5 and turns the digest into text through the character table below,
 * returning null when any exception occurs, including a null input.
 */
package com.belsalia.plat.rad.util.crypto;

import java.security.MessageDigest;

public class MD5 {
	public final static String encode(String values) {
		// the digest is encoded with a custom character table
		char HEX_DIGITS[] = {'d', '2', '9', 'a', '6', '0', '7', '1',
                 		   'c', '3', 'e', '5', 'f', '4', '8', 'b'};
		
		try {
			byte[] btInput = values.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			
			// Each digest byte adds two table characters, so the 16-byte MD5 digest yields a
			// 32-character string.
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				str[k++] = HEX_DIGITS[byte0 >>> 3 & 0xf];
				str[k++] = HEX_DIGITS[byte0 & 0xf];
			}
			
			return new String(str);
		} catch (Exception e) {
			return null;
		}
	}
}
