/*
 * Gson target holding the success flag and the message; they stay false and null when absent.
 */
package com.caldatec.sixcourse.bean;

/**
 * Whole reply of addLecturerApply.
 */
public class ApplicationLecturerBean {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
