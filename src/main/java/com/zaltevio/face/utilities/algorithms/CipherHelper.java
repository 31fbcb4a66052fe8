/*
 * Decrypts data laid out as a 16-byte IV followed by AES-CBC ciphertext, using only the first 16
 * bytes of the key. A key shorter than 16 bytes makes SecretKeySpec throw
 * IllegalArgumentException.
 */
package com.zaltevio.face.utilities.algorithms;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherHelper {
    /** AES-128-CBC with PKCS#5 padding; the first 16 bytes of data are the IV. */
    public static byte[] decryptAES128CBC(byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"),
                new IvParameterSpec(Arrays.copyOfRange(data, 0, 16)));
        return cipher.doFinal(data, 16, data.length - 16);
    }
}
