package com.pribefen.ybyhttp.config;

import android.content.Context;

/**
 * Settings of the ybyhttp library. The app sets them at start; the defaults point at this machine
 * (the stand-in server on 127.0.0.1:8090).
 */
public class HttpConfig {
    /** Root address of the server, without a trailing slash; paths start with "/". */
    public static String serverIP = "http://127.0.0.1:8090";
    /** Path that checks for a patch update (UpdateAppUtil.checkPatchUpgrade). */
    public static String updatAppUrl = "/ybysys/rest/commonAppController/getNewAPPPatch";
    /** The application context; HttpControl and MyPreferences need it. */
    public static Context mContext;
    /** AES key of the request and answer wrapping, taken as its UTF-8 bytes (16, 24 or 32). */
    public static String AESKey = "ybyhttpAESkey016";
    /** Hex of the PKCS#8 private key that RSA requests are encrypted with. */
    public static String RSAencryptPrivate = "";
    /** Hex of the X.509 public key that RSA answers are decrypted with. */
    public static String RSAdecodePublic = "";
}
