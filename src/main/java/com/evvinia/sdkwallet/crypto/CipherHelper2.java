/*
 * Single shared instance doing 3DES with key material taken from AppConfig.secretKey on every
 * call, so a changed key applies at once. encrypt leaves the mode to the caller; with a NoPadding
 * mode the block length must be a multiple of 8 bytes. decrypt Base64-decodes with DEFAULT flags
 * and returns "" when decrypt3Des gives null.
 */
package com.evvinia.sdkwallet.crypto;

import android.util.Base64;

import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.DesUtils;

import java.io.UnsupportedEncodingException;

/**
 * 与钱包服务约定的3DES加解密（上传的文件块、付款码结果推送），工作密钥为接入方密钥AppConfig.secretKey
 */
public class CipherHelper2 {
    private static final CipherHelper2 INSTANCE = new CipherHelper2();

    public static CipherHelper2 getInstance() {
        return INSTANCE;
    }

    /** 按给定的模式（如DESede/ECB/NoPadding）加密一个数据块 */
    public byte[] encrypt(byte[] block, String mode) throws UnsupportedEncodingException {
        return CryptoUtil.desEncryptWithMode(block, DesUtils.buildKeyBytes(AppConfig.secretKey), mode);
    }

    /** 解密Base64编码的密文，返回UTF-8文本 */
    public String decrypt(String base64) throws UnsupportedEncodingException {
        byte[] plain = DesUtils.decrypt3Des(AppConfig.secretKey, Base64.decode(base64, Base64.DEFAULT));
        return plain == null ? "" : new String(plain, "UTF-8");
    }
}
