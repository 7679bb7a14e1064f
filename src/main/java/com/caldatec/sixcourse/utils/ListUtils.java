/*
 * Null-tolerant emptiness check for lists, and conversion of a string list to a String array.
 */
package com.caldatec.sixcourse.utils;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String[] toArray(List<String> list) {
        return list.toArray(new String[list.size()]);
    }
}
