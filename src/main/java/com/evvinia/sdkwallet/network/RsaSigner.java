/*
 * Builds an RSA private key from hexadecimal modulus and exponent text and produces Base64
 * SHA1WithRSA signatures with it, always through the Bouncy Castle provider instance held in a
 * static field. loadPrivateKey parses the text, buildPrivateKey turns the two numbers into a key,
 * and sign applies that key to the UTF-8 bytes of a string.
 */
package com.evvinia.sdkwallet.network;

import com.evvinia.sdkwallet.util.Base64Utils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class RsaSigner {
    private static Provider PROVIDER = new BouncyCastleProvider();
    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * 签名
     */
    public static String sign(PrivateKey pk, String content) throws Exception {
        Signature sig = Signature.getInstance("SHA1WithRSA", PROVIDER);
        sig.initSign(pk);
        sig.update(content.getBytes("utf8"));

        byte[] signature = sig.sign();
        return Base64Utils.encode(signature);
    }

    /**
     * 从以空格分隔的十六进制模数与指数字符串解析private key
     */
    public static RSAPrivateKey loadPrivateKey(String keyPath) throws Exception {
        String keyInfo = keyPath;
        String[] keys = keyInfo.split(" ");
        // The text must split on single spaces into exactly two tokens, modulus first and private
        // exponent second; any extra space produces more tokens and fails here.
        if (keys.length != 2) {
            throw new Exception("密钥文件错误。");
        }

        byte[] bytes = hexToBytes(keys[0]);
        // Signum 1 keeps the number positive even when the first byte has its high bit set.
        // toByteArray then adds a leading zero byte: hex FF gives 255 and bytes {0x00, 0xFF}, so
        // new BigInteger(N) in buildPrivateKey also reads 255 instead of -1.
        BigInteger mod = new BigInteger(1, bytes);
        bytes = hexToBytes(keys[1]);
        BigInteger exp = new BigInteger(1, bytes);

        return buildPrivateKey(mod.toByteArray(), exp.toByteArray());
    }

    public static RSAPrivateKey buildPrivateKey(byte[] N, byte[] D) throws Exception {
        KeyFactory keyFactory = null;
        try {
            keyFactory = KeyFactory.getInstance("RSA", PROVIDER);
        } catch (NoSuchAlgorithmException e) {
            throw e;
        }
        RSAPrivateKeySpec pubKeySpec = new RSAPrivateKeySpec(new BigInteger(N), new BigInteger(D));
        try {
            return (RSAPrivateKey) keyFactory.generatePrivate(pubKeySpec);
        } catch (InvalidKeySpecException e) {
            throw e;
        }
    }

    public static byte[] hexToBytes(final String hex) {
        // Odd-length input drops its last character, so ABC yields the single byte 0xAB; a non-hex
        // pair throws NumberFormatException.
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            int charIdx = i * 2;
            // parseInt gives 0 to 255, and the byte cast turns values above 127 negative, so FF
            // becomes -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(charIdx,
                    charIdx + 2), 16);
        }
        return bytes;
    }
}
