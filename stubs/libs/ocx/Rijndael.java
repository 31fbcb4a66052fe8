// Stand-in for the vendor's ocx.Rijndael (not served): Rijndael with 128-bit blocks (AES) through the JDK, block by block, no padding.
package ocx;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Rijndael {
    private static final int BLOCK = 16;
    private SecretKeySpec key;

    /** Takes the first keyBits / 8 bytes of key: 128, 192 or 256 bits. */
    public void makeKey(byte[] key, int keyBits) {
        byte[] k = new byte[keyBits / 8];
        System.arraycopy(key, 0, k, 0, k.length);
        this.key = new SecretKeySpec(k, "AES");
    }

    /** Encrypts data from offset on; a last partial block is filled up with zero bytes. */
    public byte[] encryptArrayNP(byte[] data, int offset) {
        return transform(Cipher.ENCRYPT_MODE, data, offset);
    }

    /** Decrypts data from offset on; a last partial block is filled up with zero bytes. */
    public byte[] decryptArrayNP(byte[] data, int offset) {
        return transform(Cipher.DECRYPT_MODE, data, offset);
    }

    private byte[] transform(int mode, byte[] data, int offset) {
        int length = data.length - offset;
        byte[] blocks = new byte[(length + BLOCK - 1) / BLOCK * BLOCK];
        System.arraycopy(data, offset, blocks, 0, length);
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, key);
            return cipher.doFinal(blocks);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
