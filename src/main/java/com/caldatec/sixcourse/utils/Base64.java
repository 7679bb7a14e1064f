/*
 * Char-array wrappers around android.util.Base64; encoding uses NO_WRAP, so the output carries no
 * line breaks, and decoding uses the DEFAULT flags.
 */
package com.caldatec.sixcourse.utils;

public class Base64 {

    public static char[] encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP).toCharArray();
    }

    /**
     * Null when the text is not Base64.
     */
    public static byte[] decode(char[] data) {
        try {
            return android.util.Base64.decode(new String(data), android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
