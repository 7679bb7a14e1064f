package com.caldatec.sixcourse.bean;

/**
 * Whole reply of getShieldStatus: code "200" means the query worked, data whether the user is
 * shielded.
 */
public class GetIsShield {

    private String code;
    private String msg;
    private boolean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isData() {
        return data;
    }
}
