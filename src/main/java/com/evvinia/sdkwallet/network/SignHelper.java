/*
 * Produces the request signature from an app id, a timestamp and a random number. With
 * signAlgorithm at its initial SHA1WithRSA, the xml argument is key text for
 * RsaSigner.loadPrivateKey, and the three values are joined without separators and RSA-signed. The
 * other branch instead wraps the same values between two copies of xml and returns an uppercase
 * MD5 hex digest.
 */
package com.evvinia.sdkwallet.network;

import com.evvinia.sdkwallet.util.Logger;

import java.security.MessageDigest;
import java.security.PrivateKey;
import java.util.Locale;

public class SignHelper {
    private static final String TAG = SignHelper.class.getSimpleName();
    private static String signAlgorithm = "SHA1WithRSA";
    private static PrivateKey privateKey;

    public static String sign(String xml, String appId, String timestamp, String randomNumber) {
        String signature = "";
        try {
            StringBuilder sb = new StringBuilder();
            if ("SHA1WithRSA".equals(signAlgorithm)) {
                // 私钥签名
                sb.append(appId).append(timestamp).append(randomNumber);
                // The key is parsed again on every call and kept in the static privateKey field,
                // so concurrent calls share and overwrite it.
                privateKey = RsaSigner.loadPrivateKey(xml);
                Logger.d(TAG, "签名前字符串--->" + sb.toString());
                signature = RsaSigner.sign(privateKey, sb.toString());
            } else {
                // md5签名(秘钥拼接，不加密)
                sb.append(xml).append(appId).append(timestamp).append(randomNumber).append(xml);
                MessageDigest messageDigest;
                try {
                    messageDigest = MessageDigest.getInstance("MD5");
                } catch (Exception ex) {
                    return null;
                }
                messageDigest.update(sb.toString().getBytes("utf-8"));
                byte[] md5Byte = messageDigest.digest();
                signature = toHexString(md5Byte);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including bad key text, yields an empty signature, while a missing MD5
            // digest returns null instead.
            signature = "";
        }
        return signature;
    }

    /**
     * 字节数组转为十六进制字符串
     */
    public static String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps two with any leading
            // zero. Byte 0x0A gives 266, then "10a", then "0A"; byte -1 masks to 255, giving
            // "1ff", then "FF".
            buffer.append(Integer.toHexString((b[i] & 0xFF) + 0x100).substring(1).toUpperCase(Locale.getDefault()));
        }
        return buffer.toString();
    }
}
