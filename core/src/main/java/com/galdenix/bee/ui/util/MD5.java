package com.galdenix.bee.ui.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a text as 32 lower-case hexadecimal digits.
 */
public class MD5 {

    /**
     * The text is turned into bytes with the given character set.
     */
    public static String encodeString(String text, String charset) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}
