/*
 * Holds one page of top-up rows, each with the phone, the amount paid and the input date as text,
 * plus the page's current and total page numbers.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Payload of getWorkTableTopUp: one page of top-ups by the broker's users.
 */
public class WorkTableTopUp {

    private List<ShowOrderListBean> showOrderList;
    private PageBean page;

    public List<ShowOrderListBean> getShowOrderList() {
        return showOrderList;
    }

    public PageBean getPage() {
        return page;
    }

    public static class ShowOrderListBean {

        private String phone;
        /**
         * payMoney is a double, so it reads 0.0 when never set and sums of it carry floating-point
         * rounding.
         */
        private double payMoney;
        private String inputDate;

        public String getPhone() {
            return phone;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public String getInputDate() {
            return inputDate;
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
