package net.sourceforge.simcpux;

import java.security.MessageDigest;

/**
 * Stand-in for the WeChat pay sample's MD5 helper: the lower-case hex MD5 of a string.
 */
public class MD5Util {

    /**
     * A null charset gives null here; the sample uses the default charset.
     */
    public static String MD5Encode(String origin, String charsetname) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(charsetname));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
