/*
 * Maps the paged purchase reply: data is a DataBeanX with the purchase list and a PageBean. Each
 * purchase has fields for gifts, rooms and stocks side by side, and orderType tells which kind it
 * is. Nothing has setters, so it is read-only after mapping.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Whole reply of getConsumePage: one page of the user's purchases.
 */
public class PurchaseBean {

    /**
     * There is no result or msg field here, unlike some other replies; only data is mapped.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;
        private PageBean page;

        public List<DataBean> getData() {
            return data;
        }

        public PageBean getPage() {
            return page;
        }

        public static class DataBean {

            /**
             * orderType is an int and reads as 0 when absent.
             */
            private int orderType;
            private String orderSubTypeStr;
            private String orderSubTypeImage;
            private String giftName;
            private int giftCount;
            private String roomName;
            private String stockName;
            /**
             * currency and money are separate ints; nothing here converts one into the other.
             */
            private int currency;
            private int money;
            /**
             * url and updateDate stay as text, and neither is parsed here.
             */
            private String url;
            private String updateDate;

            public int getOrderType() {
                return orderType;
            }

            public String getOrderSubTypeStr() {
                return orderSubTypeStr;
            }

            public String getOrderSubTypeImage() {
                return orderSubTypeImage;
            }

            public String getGiftName() {
                return giftName;
            }

            public int getGiftCount() {
                return giftCount;
            }

            public String getRoomName() {
                return roomName;
            }

            public String getStockName() {
                return stockName;
            }

            public int getCurrency() {
                return currency;
            }

            public int getMoney() {
                return money;
            }

            public String getUrl() {
                return url;
            }

            public String getUpdateDate() {
                return updateDate;
            }
        }

        /**
         * Missing fields read as 0, and a missing page object makes getPage() null.
         */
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
}
