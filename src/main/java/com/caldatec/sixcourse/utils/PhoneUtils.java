/*
 * Format checks for sign-up input: a regular expression for mobile numbers and a length range for
 * passwords, with null failing both.
 */
package com.caldatec.sixcourse.utils;

import java.util.regex.Pattern;

public class PhoneUtils {

    /**
     * Anchored pattern of a 1, then a digit from 3 to 9, then nine digits: 13812345678 passes and
     * 12812345678 fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting with 13..19.
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 6 to 16 characters.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16;
    }
}
