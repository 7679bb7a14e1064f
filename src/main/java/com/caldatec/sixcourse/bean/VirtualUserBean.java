package com.caldatec.sixcourse.bean;

/**
 * Whole reply of getVirtualUserCount: data is the number of virtual viewers added to the room.
 */
public class VirtualUserBean {

    private boolean success;
    private int data;

    public boolean isSuccess() {
        return success;
    }

    public int getData() {
        return data;
    }
}
