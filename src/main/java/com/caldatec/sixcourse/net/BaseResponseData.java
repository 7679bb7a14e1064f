/*
 * Generic wrapper for one API reply: a success flag, a message, a code, a count, the payload data
 * of type T and the echoed request parameters. isSuccess returns only the result flag.
 * ResultTransformer reads it to pass data on or to raise ApiException with msg. Because the class
 * is Serializable, T must also be Serializable for the whole object to serialize.
 */
package com.caldatec.sixcourse.net;

import java.io.Serializable;

public class BaseResponseData<T> implements Serializable {

    private boolean result;
    private String msg;
    private int count;
    private String code;
    private T data;
    private Object requestParams;


    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return isResult();
    }

    @Override
    public String toString() {
        return "BaseResponseData{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", count=" + count +
                ", code='" + code + '\'' +
                ", data=" + data +
                ", requestParams=" + requestParams +
                '}';
    }
}
