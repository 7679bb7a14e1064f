/*
 * Serializes any object to a JSON string with one shared Gson instance.
 */
package com.caldatec.sixcourse.utils;

public class GsonUtils {
    private static com.google.gson.Gson gson = new com.google.gson.Gson();

    /**
     * 将对象转换为json字符串
     *
     * @param object
     * @return 返回转换结果
     */
    public static String toJson(Object object) {
        String result = null;
        // A null object becomes the JSON literal null rather than a null return.
        if (object == null) {
            result = gson.toJson(com.google.gson.JsonNull.INSTANCE);
        } else {
            try {
                // If Gson throws JsonSyntaxException, the method logs it and returns null.
                result = gson.toJson(object);
            } catch (com.google.gson.JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
