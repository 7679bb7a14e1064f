package com.caldatec.sixcourse.utils;

import java.lang.reflect.ParameterizedType;

public class TUtil {

    /**
     * A new instance of the i-th type argument of o's superclass, e.g. the presenter of
     * BaseActivity&lt;P, M&gt;. Null when the superclass has no type arguments or the type can't be
     * instantiated.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            return ((Class<T>) ((ParameterizedType) o.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[i]).newInstance();
        } catch (ClassCastException | InstantiationException | IllegalAccessException e) {
            return null;
        }
    }
}
