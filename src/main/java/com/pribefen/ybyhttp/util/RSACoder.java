package com.pribefen.ybyhttp.util;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5 padding) with encoded keys: private keys in PKCS#8, public keys in X.509.
 * Data longer than one block is handled block by block.
 */
public class RSACoder {
    static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static byte[] encryptByPrivateKey(byte[] data, byte[] key) throws Exception {
        Key privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
        return run(Cipher.ENCRYPT_MODE, privateKey, data);
    }

    public static byte[] decryptByPublicKey(byte[] data, byte[] key) throws Exception {
        Key publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
        return run(Cipher.DECRYPT_MODE, publicKey, data);
    }

    static byte[] run(int mode, Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        int blockSize = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
        // PKCS#1 padding takes 11 bytes of each encrypted block.
        int step = mode == Cipher.ENCRYPT_MODE ? blockSize - 11 : blockSize;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += step) {
            out.write(cipher.doFinal(data, offset, Math.min(step, data.length - offset)));
        }
        return out.toByteArray();
    }
}
