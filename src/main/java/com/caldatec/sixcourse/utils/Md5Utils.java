/*
 * Hashes text with MD5 through the JDK MessageDigest and returns the raw 16-byte digest, which
 * HexUtils.toHexString can render as 32 hex characters.
 */
package com.caldatec.sixcourse.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * The MD5 digest of the text's UTF-8 bytes.
     */
    public static byte[] MD5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
