package com.pribefen.callcenter.tencent.trtc.debug;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes a user signature on the device for tests: an HMAC-SHA256 over the app id, the user id,
 * the time and the expiry, signed with SECRETKEY. A real deployment signs on its server.
 */
public class GenerateTestUserSig {
    public static final int SDKAPPID = 0;
    public static final int EXPIRETIME = 604800;
    public static String SECRETKEY = "local-test-key";

    public static String genTestUserSig(String userId) {
        long time = System.currentTimeMillis() / 1000;
        String content = "TLS.identifier:" + userId + "\nTLS.sdkappid:" + SDKAPPID
                + "\nTLS.time:" + time + "\nTLS.expire:" + EXPIRETIME + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRETKEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sig = Base64.encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            return Base64.encodeToString((content + "TLS.sig:" + sig).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
