package com.caldatec.sixcourse.bean;

/**
 * Whole reply of cowOrder; only its own success flag and message are read.
 */
public class CowOrderBean {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
