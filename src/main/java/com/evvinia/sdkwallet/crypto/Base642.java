/*
 * Stateless wrapper returning Android Base64 bytes with NO_WRAP.
 */
package com.evvinia.sdkwallet.crypto;

import android.util.Base64;

/**
 * Base64编码（不换行）
 */
public class Base642 {

    public byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
