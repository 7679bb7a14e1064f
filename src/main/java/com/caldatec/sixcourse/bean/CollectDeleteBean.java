/*
 * Gson target with the result flag and the message; they stay false and null when absent.
 */
package com.caldatec.sixcourse.bean;

/**
 * Whole reply of deleteCollectData.
 */
public class CollectDeleteBean {

    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
