/*
 * Both public methods encode the text as UTF-8, run it through MessageDigest under the named
 * algorithm and hex-encode each digest byte.
 */
package com.galdenix.lib.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests of a text, as lower-case hexadecimal strings.
 */
public class Hash {

    public static String getMD5_Hash(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return digest("MD5", text);
    }

    public static String getSHA_1_Hash(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            // The mask makes the byte unsigned, so -1 prints as "ff". Two digits per byte give 32
            // characters for MD5 and 40 for SHA-1.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
