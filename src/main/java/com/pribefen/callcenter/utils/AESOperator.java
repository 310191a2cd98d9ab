package com.pribefen.callcenter.utils;

import com.pribefen.ybyhttp.config.HttpConfig;
import com.pribefen.ybyhttp.util.AESUtil;

/**
 * AES 加密，与服务器的接口协议一致（见 ybyhttp 的 AESUtil），sKey 为密钥
 */
public class AESOperator {
    public static String sKey = HttpConfig.AESKey;
    private static AESOperator instance = new AESOperator();

    public static AESOperator getInstance() {
        return instance;
    }

    public static String encrypt(String content, String key) throws Exception {
        return AESUtil.encrypt(content, key);
    }
}
