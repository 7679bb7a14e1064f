/*
 * Holds the trades of one order as a list of TradesBean, each with its time and price.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * The trades of one trading order.
 */
public class OrderDetailBean {

    private List<TradesBean> trades;

    public List<TradesBean> getTrades() {
        return trades;
    }

    public static class TradesBean {

        private String tradeTime;
        /**
         * The price stays a String, so no rounding happens here.
         */
        private String price;

        public String getTradeTime() {
            return tradeTime;
        }

        public String getPrice() {
            return price;
        }
    }
}
