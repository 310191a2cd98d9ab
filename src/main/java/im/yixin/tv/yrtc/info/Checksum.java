package im.yixin.tv.yrtc.info;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The CheckSum header of the token requests: the SHA-1 of secret, nonce and time, in lower-case
 * hex.
 */
public class Checksum {

    public static String compute(String appSecret, String nonce, String curTime) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((appSecret + nonce + curTime).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
