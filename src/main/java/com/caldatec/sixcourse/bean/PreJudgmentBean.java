/*
 * Maps the paged pre-judgment reply: success and msg on top, with data holding a DataBeanX of the
 * list and a PageBean. Every field is read-only after mapping.
 */
package com.caldatec.sixcourse.bean;

import java.util.List;

/**
 * Whole reply of getJudgeOrderPage: one page of the user's rise/fall pre-judgments.
 */
public class PreJudgmentBean {

    /**
     * Check success before reading data, which can be null on failure.
     */
    private boolean success;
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

            private String stockCode;
            /**
             * direction and guessState are plain ints, so they read as 0 when absent.
             */
            private int direction;
            private int guessState;
            private String remark;
            /**
             * updateDate stays server text and is not parsed.
             */
            private String updateDate;

            public String getStockCode() {
                return stockCode;
            }

            public int getDirection() {
                return direction;
            }

            public int getGuessState() {
                return guessState;
            }

            public String getRemark() {
                return remark;
            }

            public String getUpdateDate() {
                return updateDate;
            }
        }

        /**
         * A missing page object leaves getPage() null; missing fields inside it read as 0.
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
