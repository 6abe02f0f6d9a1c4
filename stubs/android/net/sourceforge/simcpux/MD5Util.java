/** Stand-in for the WeChat pay sample's MD5Util (net.sourceforge.simcpux): lower-case hex MD5 of a string. */
package net.sourceforge.simcpux;

import java.security.MessageDigest;

public class MD5Util {

    public static String MD5Encode(String origin, String charsetname) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = charsetname == null || charsetname.isEmpty()
                    ? md.digest(origin.getBytes()) : md.digest(origin.getBytes(charsetname));
            StringBuilder b = new StringBuilder();
            for (byte x : bytes) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
