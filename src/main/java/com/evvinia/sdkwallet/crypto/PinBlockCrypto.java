/*
 * Builds an encrypted PIN block in two layers. encryptWithKey first forms an 8-byte block by
 * XORing an encoded PIN with an encoded account number, or takes the raw UTF-8 PIN when no account
 * number is given, then RSA-encrypts it with exponent 65537 and Base64-encodes the result.
 * rijndaelTransform then runs the caller's key, or a random 32-char one, through decryption under
 * a built-in 256-bit Rijndael key. It takes the first 32 bytes of that output's Base64 text as a
 * second key and encrypts the Base64 RSA text with it. The caller gets back both the key string
 * and the final Base64 ciphertext.
 */
package com.evvinia.sdkwallet.crypto;

import android.util.Base64;

import com.evvinia.sdkwallet.util.StringUtils2;

import ocx.Rijndael;

public class PinBlockCrypto {
    private static String logTag = PinBlockCrypto.class.getSimpleName();

    /**
     * The decimal RSA modulus is chosen once, at class load, by ServerConfig.isProduction().
     */
    private static String publicKeyModulus = ServerConfig.isProduction()
            ? "139692467408029117276727234775408185265788583360693315923674753923420741299460389539541065959255860734159914984030728051112977755963014319502820581359359137523148000552655715538268379509894546496002216598777762461039909896712894989079359712053071286554423165340267924305304914691212765001109000584929723449569"
            : "152229569880457578291938437012607011627447242175569298257044426990600993602694650116457776045561601066209885535717923191068911067990232947521400519992855693108389081192906615015880973194197167662550815379211351289377691624162651490012005889919498445081241968407553850844198615673821811823619950706585245112383";

    /**
     * Each argument is an ASCII hex-digit char; both are decoded to 0-15 and joined high nibble
     * first, so '1','2' gives 0x12. XOR acts as OR here because the shifted high part has a zero
     * low nibble.
     */
    private static byte packNibbles(byte high, byte low) {
        byte b_high = (byte) (Byte.decode("0x" + new String(new byte[]{high})));
        byte b_low = (byte) (Byte.decode("0x" + new String(new byte[]{low})));
        return (byte) ((byte) (b_high << 4) ^ b_low);
    }


    /***
     * 以十六进制输出，每个字节后空一个空格
     *
     * @param s  输出前缀
     * @param bs 要输出的字节
     */
    public static void printHexDump(String s, byte[] bs) {
        System.out.print(s);
        for (int i = 0; i < bs.length; i++) {
            // Masking with 0xff turns negative bytes into 0-255, so -1 prints as "ff" rather than
            // a sign-extended int; single digits are padded to two.
            String t = Integer.toHexString(bs[i] & 0xff);
            if (t.length() == 1)
                t = "0" + t;

            System.out.print((t + " ").toUpperCase());
        }
        System.out.println("");
    }

    /**
     * Takes the 12 chars just before the last char, e.g. "6222020012345678" keeps "202001234567"
     * and packs it after two zero bytes into 00 00 20 20 01 23 45 67. An empty string makes
     * substring throw.
     */
    public static byte[] encodeAccountNumber(String accNo) {
        int accNoLen = accNo.length();
        byte[] accNoEffectiveSkipLastOne = accNo.substring(accNoLen < 13 ? 0 : accNoLen - 13, accNoLen - 1).getBytes();
        int mustAccNoLen = 12;
        byte[] mustAccNoEffectiveSkipLastOne = new byte[mustAccNoLen];
        for (int i = 0; i < mustAccNoLen; i++) {
            mustAccNoEffectiveSkipLastOne[i] = i < accNoEffectiveSkipLastOne.length ? accNoEffectiveSkipLastOne[i] : 0;
        }

        byte[] encodedPinAddHead = new byte[8];
        encodedPinAddHead[0] = 0;
        encodedPinAddHead[1] = 0;

        encodedPinAddHead[2] = packNibbles(mustAccNoEffectiveSkipLastOne[0], mustAccNoEffectiveSkipLastOne[1]);
        encodedPinAddHead[3] = packNibbles(mustAccNoEffectiveSkipLastOne[2], mustAccNoEffectiveSkipLastOne[3]);
        encodedPinAddHead[4] = packNibbles(mustAccNoEffectiveSkipLastOne[4], mustAccNoEffectiveSkipLastOne[5]);
        encodedPinAddHead[5] = packNibbles(mustAccNoEffectiveSkipLastOne[6], mustAccNoEffectiveSkipLastOne[7]);
        encodedPinAddHead[6] = packNibbles(mustAccNoEffectiveSkipLastOne[8], mustAccNoEffectiveSkipLastOne[9]);
        encodedPinAddHead[7] = packNibbles(mustAccNoEffectiveSkipLastOne[10], mustAccNoEffectiveSkipLastOne[11]);

        printHexDump("encoded accno：", encodedPinAddHead);
        return encodedPinAddHead;
    }

    public static String[] encrypt(String pin, String accNo) throws Exception {
        return encryptWithKey(pin, null, accNo);
    }

    /**
     * @param rijndaelKey 可以传null，自己生成一个rijndaelKey返回
     * @return {rijndaelKey, pinBlockEncryptedByRijndael}
     */
    public static String[] encryptWithKey(String pin, String rijndaelKey, String accNo) throws Exception {
        // An empty account number skips the PIN block, so the raw PIN text is RSA-encrypted
        // instead.
        byte[] pinBlock = StringUtils2.isEmpty(accNo) ? pin.getBytes("UTF-8") : buildPinBlock(pin, accNo);
        byte[] rsaEncryptedPinBlock = CryptoUtil.rsaEncrypt(publicKeyModulus, "65537", pinBlock);
        String rsaEncryptedPinBlockBase64 = new String(Base64.encodeToString(rsaEncryptedPinBlock, Base64.NO_WRAP));

        String _rijndaelKey = rijndaelKey;
        // A null or empty key is replaced by a random 32-char string; it is returned because it is
        // the input to the second layer.
        if (_rijndaelKey == null || "".equals(_rijndaelKey))
            _rijndaelKey = StringUtils2.randomString(32, null);

        String pinBlockEncryptedByRijndael = rijndaelTransform(_rijndaelKey, rsaEncryptedPinBlockBase64);
        return new String[]{_rijndaelKey, pinBlockEncryptedByRijndael};
    }


    /**
     * @param rijndaelKey                   经静态密钥解密后作为加密密钥
     * @param rsaEncryptedPinBlockBase64 经RSA加密并用Base64编码过的PinBlock
     */
    public static String rijndaelTransform(String rijndaelKey, String rsaEncryptedPinBlockBase64) {
        try {
            Base642 base642 = new Base642();

            String encryptedPinBlockBase64 = rsaEncryptedPinBlockBase64;

            // Turns any spaces in the Base64 text back into '+'.
            if (encryptedPinBlockBase64.contains(" "))
                encryptedPinBlockBase64 = encryptedPinBlockBase64.replaceAll(" ", "+");

            byte[] encryptedPinBlockBase64Bytes = encryptedPinBlockBase64.getBytes();

            Rijndael staticRijndael = new Rijndael();
            String staticRijndaelKey = "RIJNDAEL_KEY_PLACEHOLDER_32BYTES";

            staticRijndael.makeKey(staticRijndaelKey.getBytes(), 256);
            // The caller's key string is decrypted, not encrypted, under the built-in key, and
            // only the Base64 form of that output is used as key material.
            byte[] decryptedRijndaelKey = staticRijndael.decryptArrayNP(rijndaelKey.getBytes(), 0);

            byte[] pinRijndaelKey = new byte[32];
            byte[] rijndaelKeyBase64 = base642.encode(decryptedRijndaelKey);
            String rijndaelKeyBase64Text = new String(rijndaelKeyBase64);
            // Needs that Base64 text to be at least 32 bytes; if it is shorter, arraycopy throws
            // and the catch below returns null.
            System.arraycopy(rijndaelKeyBase64Text.getBytes(), 0, pinRijndaelKey, 0, 32);

            Rijndael pinRijndael = new Rijndael();
            pinRijndael.makeKey(pinRijndaelKey, 256);
            // The ASCII bytes of the Base64 RSA text are encrypted, not the raw RSA bytes.
            byte[] cipherPinBlockContext = pinRijndael.encryptArrayNP(encryptedPinBlockBase64Bytes, 0);

            byte[] encodedCipheredPinBlock = base642.encode(cipherPinBlockContext);
            return new String(encodedCipheredPinBlock).trim();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Lays out a length byte 0x06, the first six PIN digits packed two per byte, then four 0xFF
     * fill bytes, so "123456" gives 06 12 34 56 FF FF FF FF. The PIN needs at least six chars, and
     * the length byte is 6 whatever its length.
     */
    private static byte[] encodePin(String pin) {
        byte[] pinLengthSign = new byte[]{0x06};
        byte[] rPinLengthSign = pinLengthSign;
        byte[] payload = pin.getBytes();

        int payloadOffset = rPinLengthSign.length;
        byte[] encodedPinAddHead = new byte[8];
        System.arraycopy(rPinLengthSign, 0, encodedPinAddHead, 0, rPinLengthSign.length);

        encodedPinAddHead[payloadOffset + 0] = packNibbles(payload[0], payload[1]);
        encodedPinAddHead[payloadOffset + 1] = packNibbles(payload[2], payload[3]);
        encodedPinAddHead[payloadOffset + 2] = packNibbles(payload[4], payload[5]);

        encodedPinAddHead[payloadOffset + 3] = (byte) 0xFF;
        encodedPinAddHead[payloadOffset + 4] = (byte) 0xFF;
        encodedPinAddHead[payloadOffset + 5] = (byte) 0xFF;
        encodedPinAddHead[payloadOffset + 6] = (byte) 0xFF;

        return encodedPinAddHead;
    }


    /**
     * XORs the two blocks byte by byte; with the examples above, 06 12 34 56 FF FF FF FF and 00 00
     * 20 20 01 23 45 67 give 06 12 14 76 FE DC BA 98.
     */
    private static byte[] buildPinBlock(String pin, String accNo) {
        byte[] encodedAccountNumber = encodeAccountNumber(accNo);
        byte[] pinBytes = encodePin(pin);
        byte[] pinBlock = new byte[8];
        for (int i = 0; i < 8; i++) {
            pinBlock[i] = (byte) (pinBytes[i] ^ encodedAccountNumber[i]);
        }
        return pinBlock;
    }

}
