/*
 * Models only the outcome: a success flag, false by default, and a message string, null by
 * default.
 */
package com.caldatec.sixcourse.bean;

/**
 * Whole reply of liveAlert.
 */
public class LiveAlertBean {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
