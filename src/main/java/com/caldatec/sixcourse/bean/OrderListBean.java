/*
 * Holds the user's orders. Each DataBean also carries phone-side state: the order's trades and
 * whether they are shown.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * The user's trading orders.
 */
public class OrderListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * tradesBeans and openHistory are filled on the phone when the order's trades are opened.
     */
    public static class DataBean {

        private int orderId;
        private String contract;
        /**
         * Typed as OrderDetailBean.TradesBean, so an OrderDetailBean's getTrades() list can be
         * stored here as is. It is null until set.
         */
        private List<OrderDetailBean.TradesBean> tradesBeans;
        /**
         * A plain boolean that starts false, so every order begins with its trades closed.
         */
        private boolean openHistory;

        public int getOrderId() {
            return orderId;
        }

        public String getContract() {
            return contract;
        }

        public List<OrderDetailBean.TradesBean> getTradesBeans() {
            return tradesBeans;
        }

        public void setTradesBeans(List<OrderDetailBean.TradesBean> tradesBeans) {
            this.tradesBeans = tradesBeans;
        }

        public boolean isOpenHistory() {
            return openHistory;
        }

        public void setOpenHistory(boolean openHistory) {
            this.openHistory = openHistory;
        }
    }
}
