package com.caldatec.sixcourse.bean;

/**
 * How many trading orders won and lost.
 */
public class WinResultBean {

    private int winCount;
    private int lossCount;

    public int getWinCount() {
        return winCount;
    }

    public int getLossCount() {
        return lossCount;
    }
}
