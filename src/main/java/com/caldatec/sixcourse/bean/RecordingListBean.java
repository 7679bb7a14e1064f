/*
 * Holds one page of coin records, with the list and the PageBean side by side at the top level,
 * not under a nested DataBeanX.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Payload of getUserOrderPage: one page of the user's coin records.
 */
public class RecordingListBean {

    private List<DataBean> data;
    /**
     * The page is read straight from getPage() here, not from getData().getPage().
     */
    private PageBean page;

    public List<DataBean> getData() {
        return data;
    }

    public PageBean getPage() {
        return page;
    }

    public static class DataBean {

        /**
         * currency is an int, so it reads as 0 when absent. Its sign is kept as sent.
         */
        private int currency;
        private String inputDate;
        private String orderSubTypeStr;
        private String orderSubTypeImage;

        public int getCurrency() {
            return currency;
        }

        public String getInputDate() {
            return inputDate;
        }

        public String getOrderSubTypeStr() {
            return orderSubTypeStr;
        }

        public String getOrderSubTypeImage() {
            return orderSubTypeImage;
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
