/*
 * Encrypts UTF-8 text with AES in ECB mode with PKCS#5 padding and returns the ciphertext as
 * Base64 text, using the sibling Base64 class.
 */
package com.calvonix.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS#5 padding) of UTF-8 text with a 16-character key, given as Base64 text.
 */
public class AESUtil {
    public static String encrypt4AES(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes must number 16, 24 or 32, or init throws InvalidKeyException,
            // which reaches the caller as IllegalArgumentException; a non-ASCII character takes
            // more than one byte.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // Padding always adds 1 to 16 bytes: 5 bytes of text become one 16-byte block and 16
            // bytes become 32, giving 24 or 44 Base64 characters.
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return new String(Base64.encode(encrypted), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot encrypt with this key", e);
        }
    }
}
