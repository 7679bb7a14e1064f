/*
 * Holds one page of earnings rows, each giving a phone, an amount, a recharge amount and a date as
 * text, together with the page's current and total page numbers.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Payload of getWorkTableEarnings: one page of the broker's earnings.
 */
public class WorkTableEarnings {

    private List<DataBean> data;
    private PageBean page;

    public List<DataBean> getData() {
        return data;
    }

    public PageBean getPage() {
        return page;
    }

    public static class DataBean {

        private String phone;
        /**
         * amount and rechargeAmount are double, so they default to 0.0 when never set and carry
         * binary floating-point rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double amount;
        private double rechargeAmount;
        private String createDate;

        public String getPhone() {
            return phone;
        }

        public double getAmount() {
            return amount;
        }

        public double getRechargeAmount() {
            return rechargeAmount;
        }

        public String getCreateDate() {
            return createDate;
        }
    }

    public static class PageBean {

        private int currentPage;
        private int totalPage;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
