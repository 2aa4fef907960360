/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the 20-byte digest as hex.
 */
package com.seldato.task.peilianteacher.utils;

import java.security.MessageDigest;

public class SecuritySHA1Utils {
    /**
     * SHA-1 of the UTF-8 bytes, as 40 lower-case hex digits.
     */
    public static String shaEncode(String input) throws Exception {
        // Both the unknown-algorithm and the unsupported-encoding errors are checked exceptions,
        // which is why the method declares Exception.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(input.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // "%02x" pads to two digits and prints a negative byte unsigned: 0x0a gives "0a" and
            // (byte)-1 gives "ff", so 20 bytes make 40 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
