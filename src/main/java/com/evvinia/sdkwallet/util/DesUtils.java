/*
 * Performs Triple-DES encryption and decryption of byte arrays in ECB mode with PKCS5 padding,
 * keyed by a string. buildKeyBytes turns the string into the 24-byte key that both methods use.
 * Any failure is printed and reported to the caller as a null result.
 */
package com.evvinia.sdkwallet.util;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesUtils {
	public static byte[] buildKeyBytes(String wk) throws UnsupportedEncodingException {
		// 密钥字节数组
		byte[] secretKey = new byte[24];
		// The UTF-8 bytes fill the 24-byte key from the start. A shorter string leaves the
		// remaining bytes at zero, and bytes past the 24th are dropped.
		byte[] temp = wk.getBytes("UTF-8");
		// 生成密钥
		if (24 > temp.length) {
			System.arraycopy(temp, 0, secretKey, 0, temp.length);
		} else {
			System.arraycopy(temp, 0, secretKey, 0, 24);
		}

		return secretKey;
	}

	/**
	 * DES3加密
	 *
	 * @param wk
	 *            工作秘钥
	 * @param src
	 *            明文（字节）
	 * @return 密文（字节），失败时返回null
	 */
	public static byte[] encrypt3Des(String wk, byte[] src) {
		try {
			Logger.debug("DES3Utils", "执行3des加密");
			SecretKeySpec key = new SecretKeySpec(buildKeyBytes(wk), "DESede/ECB/PKCS5Padding");
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// PKCS5 padding makes the output a multiple of 8 bytes; for example, 10 input bytes
			// give 16.
			byte[] bt = cipher.doFinal(src);
			return bt;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Also catches any other exception, including a null key string or null input, so
			// callers only ever see null.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * DES3解密
	 *
	 * @param wk
	 *            工作秘钥
	 * @param src
	 *            密文（字节）
	 * @return 明文（字节），失败时返回null
	 */
	public static byte[] decrypt3Des(String wk, byte[] src) {
		// ----解密---
		try {
			Logger.debug("DES3Utils", "执行3des解密");
			SecretKeySpec key = new SecretKeySpec(buildKeyBytes(wk), "DESede/ECB/PKCS5Padding");
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			// A wrong key or corrupted data normally fails the padding check here and ends in the
			// catch blocks, giving null.
			byte[] bt = cipher.doFinal(src);
			return bt;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
