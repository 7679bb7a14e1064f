/*
 * Holds a string num with three order counts: a total and separate red and blue counts.
 */
package com.caldatec.sixcourse.bean;

public class InstantOrderBean {
    private String num;
    private int orderNum;

    /**
     * Stores each value as given; redOrderNum and blueOrderNum are declared below, which Java
     * allows, and nothing checks that red plus blue equals orderNum.
     */
    public InstantOrderBean(String num, int orderNum, int redOrderNum, int blueOrderNum) {
        this.num = num;
        this.orderNum = orderNum;
        this.redOrderNum = redOrderNum;
        this.blueOrderNum = blueOrderNum;
    }

    private int  redOrderNum;
    private int  blueOrderNum;

    public void setNum(String num) {
        this.num = num;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setRedOrderNum(int redOrderNum) {
        this.redOrderNum = redOrderNum;
    }

    public void setBlueOrderNum(int blueOrderNum) {
        this.blueOrderNum = blueOrderNum;
    }

    public String getNum() {
        return num;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getRedOrderNum() {
        return redOrderNum;
    }

    public int getBlueOrderNum() {
        return blueOrderNum;
    }
}
