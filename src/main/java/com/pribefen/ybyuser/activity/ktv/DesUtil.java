/*
 * Encrypts and decrypts raw byte blocks with single DES in ECB mode without padding, and returns
 * null instead of throwing on any failure. encode and decode build the key and cipher the same way
 * and differ only in cipher mode, so a block encoded with a key comes back unchanged from decode
 * with the same key. main is a local round-trip check that logs a checksum byte and then the
 * encoded and decoded arrays.
 */
package com.pribefen.ybyuser.activity.ktv;

import android.util.Log;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * @des DES工具类
 */

public class DesUtil {
    private static final String TAG = "DesUtil";

    public static void main(String[] args) {
        byte key[] = {0, 0, 0, 0, 0, 0, 0, 0};
        byte[] value = new byte[]{-28, 114, -125, -128, -122, 0, 0, 19};

        // The XOR of the first seven bytes is logged beside the eighth byte so the two can be
        // compared by eye; the eight-byte value is exactly one DES block.
        byte xor = (byte) (value[0] ^ value[1] ^ value[2] ^ value[3] ^ value[4] ^ value[5] ^ value[6]);
        Log.i(TAG, value[7] + "==xor==" + xor);

        byte[] data = encode(key, value);
        decode(key, data);
    }

    /**
     * Input length must be a multiple of 8 bytes because NoPadding adds none, otherwise doFinal
     * throws and, like any other failure here, the result is null, so callers must check for null.
     */
    public static byte[] encode(byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // 从原始密钥数据创建一个DESKeySpec对象
            SecureRandom sr = new SecureRandom();
            // DESKeySpec reads the first 8 bytes of key and throws when fewer than 8 are given.
            DESKeySpec dks = new DESKeySpec(key);
            // 创建一个密钥工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            // 用密钥初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
            byte[] bs = cipher.doFinal(data);

            Log.i(TAG, "encode=" + Arrays.toString(bs));

            return bs;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * ECB encrypts each 8-byte block on its own, so equal input blocks give equal output blocks;
     * encode and decode both read this string, so changing it changes both.
     */
    private static final String TRANSFORMATION = "DES/ECB/NoPadding";

    /**
     * 解密数据
     *
     * @param data 待解密数据
     * @param key  解密密钥
     * @return 解密后的数据
     */
    public static byte[] decode(byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // 从原始密钥数据创建一个DESKeySpec对象
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(key);

            // 创建一个密钥工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);

            // 用密钥初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

            // No padding is stripped, so output length equals input length, e.g. a 16-byte input
            // gives 16 bytes.
            byte[] bs = cipher.doFinal(data);

            Log.i(TAG, "decode=" + Arrays.toString(bs));
            return bs;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
