/*
 * Converts UTF-8 text to unwrapped Base64 AES ciphertext (ECB mode, PKCS5 padding, a fixed 16-byte
 * key) and back. ep and dr are inverses, and each call builds a fresh Cipher through a.
 */
package com.leo;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 类描述：AES加解密，Base64文本
 */
public class Leo {
	private static final byte[] KEY = "sHaReInStAlL2018".getBytes();

	private static byte[] a(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"));
		return cipher.doFinal(data);
	}

	public static String ep(String data) throws Exception {
		return Base64.encodeToString(a(Cipher.ENCRYPT_MODE, data.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String dr(String data) throws Exception {
		return new String(a(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
	}
}
