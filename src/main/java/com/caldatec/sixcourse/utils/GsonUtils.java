package com.caldatec.sixcourse.utils;

public class GsonUtils {
    private static com.google.gson.f gson = new com.google.gson.f();

    /**
     * 将对象转换为json字符串
     *
     * @param object
     * @return 返回转换结果
     */
    public static String toJson(Object object) {
        String result = null;
        if (object == null) {
            result = gson.b(com.google.gson.n.aEJ);
        } else {
            try {
                result = gson.aA(object);
            } catch (com.google.gson.t jsonIOException) {
                jsonIOException.printStackTrace();
            }
        }
        return result;
    }
}
