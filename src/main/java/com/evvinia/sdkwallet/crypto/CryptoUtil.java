/*
 * Provides static helpers for hex and Base64 encoding, RSA public-key encryption with PKCS#1
 * padding through Bouncy Castle, and Triple-DES (DESede) encryption and decryption through the
 * JCE. The DESede methods all build their key with createDesEdeKey. Each crypto method catches its
 * own exceptions, prints the stack trace and returns null rather than throwing, so callers must
 * check the result for null.
 */
package com.evvinia.sdkwallet.crypto;

import java.math.BigInteger;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.util.encoders.Base64;

/**
 * 数据加解密工具类
 */
public class CryptoUtil {

	/*************************************************************************
	 * Byte -> hex conversion (for printout)
	 *************************************************************************/
	public static final String byteToHex(byte b) {
		char hexDigit[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		// The high nibble comes from an unsigned shift masked to four bits and the low nibble from
		// a mask, so negative bytes also map to two digits; (byte) 0xAB gives "AB".
		char[] array = { hexDigit[(b >>> 4) & 0x0f], hexDigit[b & 0x0f] };

		return new String(array);
	}

	public static final String bytesToHex(byte bytes[]) {
		StringBuffer sb = new StringBuffer();
		for (int index = 0; index < bytes.length; index++) {
			sb.append(byteToHex(bytes[index]));
		}
		return sb.toString();
	}

	/*************************************************************************
	 * Hex -> byte conversion
	 *************************************************************************/
	public static byte[] hexToBytes(String hex) {
		if (hex != null) {

			// Each output byte uses two characters, so an odd-length string drops its last
			// character; the length is taken from the string's bytes in the platform default
			// charset.
			byte ret[] = new byte[hex.getBytes().length / 2];

			for (int i = 0; i < ret.length; i++) {
				ret[i] = (byte) (hexDigitValue(hex.getBytes()[i * 2]) << 4 & 0xf0);
				ret[i] += hexDigitValue(hex.getBytes()[i * 2 + 1]);
			}
			return ret;
		} else
			return null;
	}

	/**
	 * Maps one ASCII hex digit of either case to 0-15; ':' and 'G'/'g' are the characters just
	 * after '9' and 'F'/'f'. Any other byte quietly yields 0.
	 */
	private static int hexDigitValue(byte hexValue) {
		if (hexValue >= '0' && hexValue < ':') {
			return hexValue - '0';
		}
		if (hexValue >= 'A' && hexValue < 'G') {
			return (hexValue - 'A') + 10;
		}
		if (hexValue >= 'a' && hexValue < 'g') {
			return (hexValue - 'a') + 10;
		}
		return 0;

	}

	/**
	 * base64编码模块
	 * 
	 * @param s
	 *            byte[] --base64编码前字节数组
	 */
	public static String base64Encode(byte[] s) {
		if (s == null)
			return null;
		try {
			return new String(Base64.encode(s));
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * RSA公钥加密（PKCS1填充）
	 * 
	 * @param n
	 *            十进制模数
	 * @param e
	 *            十进制公钥指数
	 * @param msg
	 *            待加密数据
	 * @return 加密结果，失败时返回null
	 */

	public static byte[] rsaEncrypt(String n, String e, byte[] msg) {
		// Both strings are parsed as base-10 integers. A non-numeric string throws
		// NumberFormatException here, outside the try block in rsaEncryptRaw, so it propagates
		// instead of becoming null.
		BigInteger bn = new BigInteger(n, 10);
		BigInteger be = new BigInteger(e, 10);

		return rsaEncryptRaw(bn, be, msg);

	}

	public static byte[] rsaEncryptRaw(BigInteger modulus,
			BigInteger publicExponent, byte[] msg) {
		try {

			RSAKeyParameters r = new RSAKeyParameters(false, modulus,
					publicExponent);

			RSAEngine rsa = new RSAEngine();
			AsymmetricBlockCipher a = new PKCS1Encoding(rsa);

			a.init(true, r);

			return a.processBlock(msg, 0, msg.length);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * DES加密
	 * 
	 * @param str
	 *            要加密的数据内容字节
	 * @param key
	 *            密钥的ASCII字节
	 * @return 加密结果
	 */

	public static byte[] desEncrypt(byte[] str, byte[] key) {
		try {
			// DESedeKeySpec reads the first 24 key bytes. With PKCS5Padding the output is rounded
			// up to the next multiple of 8 and always gains 1-8 bytes, so 13 bytes encrypt to 16
			// and 16 bytes encrypt to 24.
			Key desKey = createDesEdeKey(key);
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, desKey);
			byte[] ret = cipher.doFinal(str);
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * DES加密，方法传入加密模式
	 * 
	 * @param str
	 *            要加密的数据内容字节
	 * @param key
	 *            密钥的ASCII字节
	 * @param mode
	 *            加密模式
	 * @return 加密结果
	 */
	public static byte[] desEncryptWithMode(byte[] str, byte[] key, String mode) {

		byte[] bs = null;
		try {
			Key desKey = createDesEdeKey(key);
			// mode is a full JCE transformation string. With a NoPadding transformation the input
			// length must already be a multiple of 8, or doFinal throws and null is returned.
			Cipher cipher = Cipher.getInstance(mode);
			cipher.init(Cipher.ENCRYPT_MODE, desKey);
			bs = cipher.doFinal(str);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bs;
	}

	/**
	 * DES解密
	 * 
	 * @param str
	 *            要解密的数据内容字节
	 * @param key
	 *            密钥的ASCII字节
	 * @return 解密结果
	 */
	public static byte[] desDecrypt(byte[] str, byte[] key) {
		try {
			Key desKey = createDesEdeKey(key);
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, desKey);
			byte[] ret = cipher.doFinal(str);
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Key createDesEdeKey(byte[] key) throws Exception {
		DESedeKeySpec dks = new DESedeKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		Key desKey = keyFactory.generateSecret(dks);
		return desKey;
	}
	
}
