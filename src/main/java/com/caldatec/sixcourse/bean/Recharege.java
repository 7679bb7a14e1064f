package com.caldatec.sixcourse.bean;

/**
 * Whole reply of selectCharge and updateOrderState: data is the coin balance after the order.
 */
public class Recharege {

    private boolean result;
    private int data;

    public boolean isResult() {
        return result;
    }

    public int getData() {
        return data;
    }
}
