/*
 * Wraps the JDK's basic Base64 encoder, which returns ASCII bytes with '=' padding and turns every
 * 3 input bytes into 4 output characters.
 */
package com.calvonix.utils;

/** Standard Base64 (RFC 4648, with padding, no line breaks). */
public class Base64 {
    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
