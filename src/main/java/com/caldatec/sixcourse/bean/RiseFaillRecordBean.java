/*
 * Maps the paged rise/fall guess reply: success and msg on top, with data holding a DataBeanX of
 * guesses and a PageBean. Only guessState has a setter, so it is the one field of a guess that can
 * be updated in place after parsing.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Whole reply of getStockOrderPage: one page of the user's rise/fall guesses.
 */
public class RiseFaillRecordBean {

    private boolean success;
    /**
     * Check success before trusting data, which can be null.
     */
    private String msg;
    private DataBeanX data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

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
             * A boxed Long, so it can be null and can hold ids beyond the int range.
             */
            private Long showBusinessOrderId;
            private String stockName;
            private String stockCode;
            /**
             * direction and guessState are ints and read as 0 when absent.
             */
            private int direction;
            private int guessState;
            private String updateDate;
            /**
             * roomId is a plain int here, so a missing room reads as 0, not null.
             */
            private int roomId;

            public Long getShowBusinessOrderId() {
                return showBusinessOrderId;
            }

            public String getStockName() {
                return stockName;
            }

            public String getStockCode() {
                return stockCode;
            }

            public int getDirection() {
                return direction;
            }

            public int getGuessState() {
                return guessState;
            }

            /**
             * The only mutator in this reply, so the guess state can be changed on the object
             * without refetching the page.
             */
            public void setGuessState(int guessState) {
                this.guessState = guessState;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public int getRoomId() {
                return roomId;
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
