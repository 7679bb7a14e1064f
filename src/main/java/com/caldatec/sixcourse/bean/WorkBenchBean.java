/*
 * Holds the getWorkBench reply: success and msg report the call, and data carries the broker's
 * today and total figures such as revenue, invites, top-ups and balance.
 */
package com.caldatec.sixcourse.bean;

/**
 * Whole reply of getWorkBench: the broker's figures for today and in total.
 */
public class WorkBenchBean {

    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * todayRevenue, balance and revenueRecord are Double and may be null when absent, while
         * the double and int fields default to 0 when never set; unboxing a null Double throws
         * NullPointerException, so check it before arithmetic.
         */
        private Double todayRevenue;
        private int isTop;
        private int todayInvite;
        private int todayTopUpPopulation;
        private double todayTopUpMoney;
        private Double balance;
        private Double revenueRecord;
        private int totalInvite;
        private double historyTopUpMoney;

        public Double getTodayRevenue() {
            return todayRevenue;
        }

        public int getIsTop() {
            return isTop;
        }

        public int getTodayInvite() {
            return todayInvite;
        }

        public int getTodayTopUpPopulation() {
            return todayTopUpPopulation;
        }

        public double getTodayTopUpMoney() {
            return todayTopUpMoney;
        }

        public Double getBalance() {
            return balance;
        }

        public Double getRevenueRecord() {
            return revenueRecord;
        }

        public int getTotalInvite() {
            return totalInvite;
        }

        public double getHistoryTopUpMoney() {
            return historyTopUpMoney;
        }
    }
}
