package com.pribefen.ybyhttp.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS#5 padding) as the server's protocol uses it: the key is the text's UTF-8 bytes,
 * the cipher text travels as hex.
 */
public class AESUtil {
    static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** Encrypts content with key and gives the cipher text in hex. */
    public static String encrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return toHex(cipher.doFinal(content.getBytes("UTF-8")));
    }

    /** Decrypts the cipher bytes with the key bytes into UTF-8 text. */
    public static String decryptString(byte[] content, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(content), "UTF-8");
    }

    /** Hex text (two digits a byte) to bytes. */
    public static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }

    /** Bytes to upper-case hex text. */
    public static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder(2 * buf.length);
        for (byte b : buf) {
            result.append(String.format("%02X", b & 0xff));
        }
        return result.toString();
    }
}
