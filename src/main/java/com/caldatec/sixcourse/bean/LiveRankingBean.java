package com.caldatec.sixcourse.bean;

/**
 * Whole reply of getLeaderboardPage; the screens read only its flag and message.
 */
public class LiveRankingBean {

    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
